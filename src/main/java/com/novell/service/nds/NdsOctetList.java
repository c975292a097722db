/*
 * Holds an Octet List syntax value (NDS id 13) as an array of byte arrays. The public constructor
 * and getOctetList deep-copy the inner arrays. By contrast, clone, the copy constructor and
 * getValues share them. equals compares the entries position by position through compareByteArray.
 * approximate checks that every entry of this list appears in the other list in the same relative
 * order.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaSequence;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsOctetList implements NdsAttributeValue, SchemaSequence, Cloneable, Serializable {
  /**
   * Stays null after the protected no-arg constructor; count, equals and approximate all read
   * values.length.
   */
  protected byte[][] values = (byte[][])null;
  
  private String name;
  
  private static final int matchingRules = 3;
  
  protected NdsOctetList() {}
  
  protected NdsOctetList(NdsOctetList other) {
    // Shares the other list's arrays rather than copying them.
    this.values = other.values;
    this.name = other.name;
  }
  
  protected NdsOctetList(String name, byte[][] octets) {
    try {
      this.values = new byte[octets.length][];
      for (int i = 0; i < octets.length; i++)
        this.values[i] = octets[i].clone(); 
      this.name = name;
    } finally {}
  }
  
  public NdsOctetList(byte[][] octets) {
    this("", octets);
  }
  
  /**
   * True when this list is an ordered subsequence of the other. [A,C] approximates [A,B,C], but
   * [C,A] does not, because walking back from the end leaves A unmatched once j reaches 0. An
   * empty list approximates any list, and a non-list gives false.
   */
  public boolean approximate(Object object) {
    if (object instanceof NdsOctetList) {
      int i = this.values.length;
      int j = ((NdsOctetList)object).count();
      byte[][] otherOctets = ((NdsOctetList)object).getOctetList();
      // walk both lists from the end, consuming own entries found in the other list
      while (i > 0 && j > 0) {
        if (compareByteArray(this.values[i - 1], otherOctets[j - 1]))
          i--; 
        j--;
      } 
      return (i == 0) ? true : false;
    } 
    return false;
  }
  
  public Object clone() {
    try {
      NdsOctetList copy = (NdsOctetList)super.clone();
      // Only the outer array is copied, so the byte arrays inside are shared with this object.
      copy.values = this.values.clone();
      copy.name = this.name;
      return copy;
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      throw new InternalError();
    } 
  }
  
  /**
   * Equal only when the lengths match and every index holds the same byte.
   */
  private boolean compareByteArray(byte[] first, byte[] second) {
    if (first.length == second.length) {
      for (int i = 0; i < first.length; i++) {
        if (first[i] != second[i])
          return false; 
      } 
      return true;
    } 
    return false;
  }
  
  public int compareTo(Object object) throws Exception {
    throw new Exception();
  }
  
  public int count() {
    return this.values.length;
  }
  
  public boolean equals(Object object) {
    // Order matters: [A,B] does not equal [B,A], even though both hold the same entries.
    if (object instanceof NdsOctetList && this.values.length == ((NdsOctetList)object).count()) {
      byte[][] otherOctets = ((NdsOctetList)object).getOctetList();
      for (int i = 0; i < this.values.length; i++) {
        if (!compareByteArray(this.values[i], otherOctets[i]))
          return false; 
      } 
      return true;
    } 
    return false;
  }
  
  public String getName() {
    return this.name;
  }
  
  public int getNdsSyntaxId() {
    return 13;
  }
  
  /**
   * Builds a fresh copy of each byte array, so writes to the result leave this value unchanged.
   */
  public byte[][] getOctetList() {
    int count = this.values.length;
    byte[][] copy = new byte[count][];
    for (int j = 0; j < count; j++) {
      byte[] source = this.values[j];
      copy[j] = new byte[source.length];
      System.arraycopy(source, 0, copy[j], 0, source.length);
    } 
    return copy;
  }
  
  public String getSyntaxId() {
    return "Octet List";
  }
  
  /**
   * Unlike getOctetList, this hands out the stored arrays themselves.
   */
  public Enumeration getValues() {
    Vector<byte[]> vector = new Vector();
    for (int i = 0; i < this.values.length; i++)
      vector.addElement(this.values[i]); 
    return vector.elements();
  }
  
  /**
   * Accepts only rule values within 0x3, that is 0 to 3.
   */
  public boolean supportsMatchingRules(int rules) {
    if ((rules & 0x3) == rules)
      return true; 
    return false;
  }
  
  /**
   * Array toString gives a type-and-hash text, not the byte contents.
   */
  public String toString() {
    return this.values.toString();
  }
}
