/*
 * Specialises NdsString as a Printable String syntax value (NDS id 4), reusing its value and name
 * fields. It adds lexical ordering through String.compareTo, equality only with other
 * NdsPrintableString instances, and its own rule mask of 0x9.
 */
package com.novell.service.nds;

import java.io.Serializable;

public class NdsPrintableString extends NdsString implements NdsAttributeValue, Cloneable, Serializable {
  private static final int matchingRules = 9;
  
  protected NdsPrintableString() {}
  
  protected NdsPrintableString(NdsPrintableString other) {
    this.value = other.value;
    this.name = other.name;
  }
  
  public NdsPrintableString(String value) {
    // Leaves name unset, unlike the private constructor, which passes a name to NdsString.
    this.value = value;
  }
  
  private NdsPrintableString(String name, String value) {
    super(name, value);
  }
  
  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }
  
  public Object clone() {
    return (NdsPrintableString)super.clone();
  }
  
  public int compareTo(Object object) throws Exception {
    // The cast throws ClassCastException for any other type, including a plain NdsString.
    NdsString other = (NdsPrintableString)object;
    return this.value.compareTo(other.value);
  }
  
  public boolean equals(Object object) {
    if (object != null && object instanceof NdsPrintableString) {
      NdsString other = (NdsPrintableString)object;
      // The comparison is case-sensitive, and a null value in this object throws.
      if (!this.value.equals(other.value))
        return false; 
      return true;
    } 
    return false;
  }
  
  public int getNdsSyntaxId() {
    return 4;
  }
  
  public String getPrintableString() {
    return this.value;
  }
  
  public String getSyntaxId() {
    return "Printable String";
  }
  
  public boolean supportsMatchingRules(int rules) {
    // The rule values 0, 1, 8 and 9 pass, and anything with other bits fails.
    if ((rules & 0x9) == rules)
      return true; 
    return false;
  }
}
