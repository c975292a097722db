/*
 * A Class Name value kept in NdsString's value field. Comparison and equality ignore case, so
 * "User" equals "USER".
 */
package com.novell.service.nds;

import java.io.Serializable;

public class NdsClassName extends NdsString implements NdsAttributeValue, Cloneable, Serializable {
  private static final int matchingRules = 1;

  protected NdsClassName() {}

  protected NdsClassName(NdsClassName other) {
    this.value = other.value;
    this.name = other.name;
  }

  public NdsClassName(String value) {
    this.value = value;
  }

  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }

  public Object clone() {
    return (NdsClassName)super.clone();
  }

  public int compareTo(Object object) throws Exception {
    // Throws ClassCastException for other types and NullPointerException for null.
    NdsString other = (NdsClassName)object;
    return this.value.compareToIgnoreCase(other.value);
  }

  public boolean equals(Object object) {
    if (object != null && object instanceof NdsClassName) {
      NdsString other = (NdsClassName)object;
      // The name field plays no part in equality.
      return this.value.equalsIgnoreCase(other.value);
    }
    return false;
  }

  public int getNdsSyntaxId() {
    return 20;
  }

  public String getClassName() {
    return this.value;
  }

  public String getSyntaxId() {
    return "Class Name";
  }

  public boolean supportsMatchingRules(int rules) {
    // With matchingRules 1, only requests of 0 and 1 pass; unlike the case strings, a request of 8
    // fails.
    if ((rules & matchingRules) == rules)
      return true;
    return false;
  }
}
