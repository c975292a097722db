/*
 * A case-sensitive string value built on NdsString's value and name fields. Equality and ordering
 * use String.equals and compareTo, so "Abc" and "abc" differ.
 */
package com.novell.service.nds;

import java.io.Serializable;

public class NdsCaseExactString extends NdsString implements NdsAttributeValue, Cloneable, Serializable {
  private static final int matchingRules = 9;

  protected NdsCaseExactString() {}

  protected NdsCaseExactString(NdsCaseExactString other) {
    this.value = other.value;
    this.name = other.name;
  }

  public NdsCaseExactString(String value) {
    this.value = value;
  }

  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }

  public Object clone() {
    return (NdsCaseExactString)super.clone();
  }

  public int compareTo(Object object) throws Exception {
    // The cast throws ClassCastException for any other type, including other NdsString kinds. A
    // null argument fails with NullPointerException when its value is read.
    NdsString other = (NdsCaseExactString)object;
    return this.value.compareTo(other.value);
  }

  public boolean equals(Object object) {
    if (object != null && object instanceof NdsCaseExactString) {
      NdsString other = (NdsCaseExactString)object;
      return this.value.equals(other.value);
    }
    return false;
  }

  public int getNdsSyntaxId() {
    return 2;
  }

  public String getCaseExactString() {
    return this.value;
  }

  public String getSyntaxId() {
    return "Case Exact String";
  }

  public boolean supportsMatchingRules(int rules) {
    // matchingRules 9 has bits 1 and 8, so requests of 0, 1, 8 and 9 pass and a request of 2
    // fails.
    if ((rules & matchingRules) == rules)
      return true;
    return false;
  }
}
