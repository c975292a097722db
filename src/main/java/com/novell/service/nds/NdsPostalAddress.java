package com.novell.service.nds;

import com.novell.service.schema.SchemaSequence;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsPostalAddress implements NdsAttributeValue, SchemaSequence, Cloneable, Serializable {
  /**
   * This is the expected line count, but the methods below use the literal 6 rather than this
   * constant.
   */
  public static final int postalAddressCount = 6;
  
  protected String[] value;
  
  private String name;
  
  private static final int matchingRules = 1;
  
  protected NdsPostalAddress() {
    // Starts with six null lines; equals on such a value throws at the first null line.
    this.value = new String[6];
  }
  
  protected NdsPostalAddress(NdsPostalAddress other) {
    try {
      this.value = other.value.clone();
      this.name = other.name;
    } finally {}
  }
  
  private NdsPostalAddress(String name, String[] lines) {
    try {
      this.name = name;
      this.value = lines.clone();
    } finally {}
  }
  
  public NdsPostalAddress(String[] lines) {
    try {
      // Leaves name null, whereas most public constructors in this package set it to the empty
      // string.
      this.value = lines.clone();
    } finally {}
  }
  
  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }
  
  /**
   * The array is cloned after super.clone, so these assignments write into the copy's own array.
   * The copy does not share its lines array with the original, and there must be at least six of
   * them.
   */
  public Object clone() {
    try {
      NdsPostalAddress copy = (NdsPostalAddress)super.clone();
      copy.value = this.value.clone();
      copy.value[0] = this.value[0];
      copy.value[1] = this.value[1];
      copy.value[2] = this.value[2];
      copy.value[3] = this.value[3];
      copy.value[4] = this.value[4];
      copy.value[5] = this.value[5];
      copy.name = this.name;
      return copy;
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      throw new InternalError();
    } 
  }
  
  public int compareTo(Object object) throws Exception {
    throw new Exception();
  }
  
  public int count() {
    return this.value.length;
  }
  
  public boolean equals(Object object) {
    if (object != null && object instanceof NdsPostalAddress) {
      NdsPostalAddress other = (NdsPostalAddress)object;
      // Compares exactly the first six lines and ignores any beyond them; a null line in this
      // value throws NullPointerException.
      for (int i = 0; i < 6; i++) {
        if (!this.value[i].equals(other.value[i]))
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
    return 18;
  }
  
  public String[] getPostalAddress() {
    // No copy is made, so callers receive the live array.
    return this.value;
  }
  
  public String getSyntaxId() {
    return "Postal Address";
  }
  
  public Enumeration getValues() {
    Vector<String> vector = new Vector();
    for (int i = 0; i < 6; i++)
      vector.addElement(this.value[i]); 
    return vector.elements();
  }
  
  public boolean supportsMatchingRules(int rules) {
    if ((rules & 0x1) == rules)
      return true; 
    return false;
  }
  
  public String toString() {
    // Joins the six lines with a semicolon and a newline between each pair.
    return new StringBuffer(String.valueOf(this.value[0])).append(";\n").append(this.value[1]).append(";\n").append(this.value[2]).append(";\n").append(this.value[3]).append(";\n").append(this.value[4]).append(";\n").append(this.value[5]).toString();
  }
}
