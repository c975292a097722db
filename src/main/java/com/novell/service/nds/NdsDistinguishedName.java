/*
 * A Distinguished Name value kept in NdsString's value field. equals and compareTo ignore case, so
 * "CN=Admin" and "cn=admin" are equal.
 */
package com.novell.service.nds;

import java.io.Serializable;

public class NdsDistinguishedName extends NdsString implements NdsAttributeValue, Cloneable, Serializable {
  private static final int matchingRules = 1;

  protected NdsDistinguishedName() {}

  protected NdsDistinguishedName(NdsDistinguishedName other) {
    this.value = other.value;
    this.name = other.name;
  }

  public NdsDistinguishedName(String value) {
    this.value = value;
  }

  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }

  public Object clone() {
    return (NdsDistinguishedName)super.clone();
  }

  public int compareTo(Object object) throws Exception {
    // Throws ClassCastException for any other type and NullPointerException for null.
    NdsString other = (NdsDistinguishedName)object;
    return this.value.compareToIgnoreCase(other.value);
  }

  public boolean equals(Object object) {
    if (object != null && object instanceof NdsDistinguishedName) {
      NdsString other = (NdsDistinguishedName)object;
      // Only the value counts; the name field is not compared.
      return this.value.equalsIgnoreCase(other.value);
    }
    return false;
  }

  public int getNdsSyntaxId() {
    return 1;
  }

  public String getDistinguishedName() {
    return this.value;
  }

  public String getSyntaxId() {
    return "Distinguished Name";
  }

  public boolean supportsMatchingRules(int rules) {
    // matchingRules is 1, so only requests of 0 or 1 return true.
    if ((rules & matchingRules) == rules)
      return true;
    return false;
  }
}
