/*
 * Holds an Octet String syntax value (NDS id 9) as one byte array. The public constructor, clone
 * and getOctetString all copy the array, while the protected copy constructor shares it. compareTo
 * gives a signed, byte-by-byte ordering. equals first requires equal lengths and then relies on
 * compareTo returning zero. getValues exposes the bytes one at a time as Byte objects.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaSequence;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsOctetString implements NdsAttributeValue, SchemaSequence, Cloneable, Serializable {
  protected byte[] value = null;
  
  private String name;
  
  private static final int matchingRules = 5;
  
  protected NdsOctetString() {}
  
  protected NdsOctetString(NdsOctetString other) {
    // Shares the other value's array instead of copying it.
    this.value = other.value;
    this.name = other.name;
  }
  
  private NdsOctetString(String name, byte[] octets) {
    try {
      this.value = octets.clone();
      this.name = name;
    } finally {}
  }
  
  public NdsOctetString(byte[] octets) {
    this("", octets);
  }
  
  /**
   * Approximate matching is not offered, and every call throws.
   */
  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }
  
  public Object clone() {
    try {
      NdsOctetString copy = (NdsOctetString)super.clone();
      copy.value = this.value.clone();
      copy.name = this.name;
      return copy;
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      throw new InternalError();
    } 
  }
  
  public int compareTo(Object object) throws Exception {
    // Bytes are compared as signed values, so 0x80 sorts below 0x01. The shorter length is
    // walked, and a value that is a prefix of the other sorts first.
    if (object instanceof NdsOctetString) {
      ((NdsOctetString)object).getLength();
      // Example: {1,2} against {1,5} returns 2-5 = -3, and {1,2} against {1,2,0} returns the
      // length difference -1.
      byte[] otherOctets = ((NdsOctetString)object).getOctetString();
      int n = Math.min(this.value.length, otherOctets.length);
      for (int i = 0; i < n; i++) {
        if (otherOctets[i] != this.value[i])
          return this.value[i] - otherOctets[i]; 
      } 
      return this.value.length - otherOctets.length;
    } 
    throw new Exception();
  }
  
  /**
   * Counts bytes, the same figure that getLength returns.
   */
  public int count() {
    return this.value.length;
  }
  
  public boolean equals(Object object) {
    // The length check comes first, so values of different lengths are unequal without a byte walk.
    if (object instanceof NdsOctetString && ((NdsOctetString)object).getLength() == this.value.length)
      try {
        // compareTo cannot throw here because the type was already checked, so the catch only
        // guards the declared exception.
        return (compareTo(object) == 0) ? true : false;
      } catch (Exception exception) {
        return false;
      }  
    return false;
  }
  
  public int getLength() {
    return this.value.length;
  }
  
  public String getName() {
    return this.name;
  }
  
  public int getNdsSyntaxId() {
    return 9;
  }
  
  public byte[] getOctetString() {
    byte[] copy = new byte[this.value.length];
    System.arraycopy(this.value, 0, copy, 0, copy.length);
    return copy;
  }
  
  public String getSyntaxId() {
    return "Octet String";
  }
  
  public Enumeration getValues() {
    Vector<Byte> vector = new Vector();
    for (int i = 0; i < this.value.length; i++)
      vector.addElement(new Byte(this.value[i])); 
    return vector.elements();
  }
  
  /**
   * Accepts only rule values within 0x5: 0, 1, 4 and 5 pass, and 2 fails.
   */
  public boolean supportsMatchingRules(int rules) {
    if ((rules & 0x5) == rules)
      return true; 
    return false;
  }
  
  public String toString() {
    // Decodes the bytes with the platform default charset, so the resulting text depends on the
    // machine's settings.
    return new String(this.value);
  }
}
