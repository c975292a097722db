/*
 * A string value that ignores case: equals uses equalsIgnoreCase and compareTo uses
 * compareToIgnoreCase, so "Abc" and "ABC" are equal and compare as 0. The value and name fields
 * come from NdsString.
 */
package com.novell.service.nds;

import java.io.Serializable;

public class NdsCaseIgnoreString extends NdsString implements NdsAttributeValue, Cloneable, Serializable {
  private static final int matchingRules = 9;

  protected NdsCaseIgnoreString() {}

  protected NdsCaseIgnoreString(NdsCaseIgnoreString other) {
    this.value = other.value;
    this.name = other.name;
  }

  public NdsCaseIgnoreString(String value) {
    this.value = value;
  }

  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }

  public Object clone() {
    return (NdsCaseIgnoreString)super.clone();
  }

  public int compareTo(Object object) throws Exception {
    // Any argument that is not an NdsCaseIgnoreString throws ClassCastException, and null throws
    // NullPointerException when its value is read.
    NdsString other = (NdsCaseIgnoreString)object;
    return this.value.compareToIgnoreCase(other.value);
  }

  public boolean equals(Object object) {
    if (object != null && object instanceof NdsCaseIgnoreString) {
      NdsString other = (NdsCaseIgnoreString)object;
      return this.value.equalsIgnoreCase(other.value);
    }
    return false;
  }

  public int getNdsSyntaxId() {
    return 3;
  }

  public String getCaseIgnoreString() {
    return this.value;
  }

  public String getSyntaxId() {
    return "Case Ignore String";
  }

  public boolean supportsMatchingRules(int rules) {
    // 9 holds bits 1 and 8, so requests of 0, 1, 8 or 9 pass and anything with another bit fails.
    if ((rules & matchingRules) == rules)
      return true;
    return false;
  }
}
