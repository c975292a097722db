/*
 * Wraps one Boolean syntax value. Equality compares only the flag, not the name, and ordering or
 * approximate matching throws.
 */
package com.novell.service.nds;

import java.io.Serializable;

/**
 * Boolean syntax.
 */
public class NdsBoolean implements NdsAttributeValue, Cloneable, Serializable {
  private static final int matchingRules = 1;

  protected boolean value;
  /**
   * Set only by the copy constructor; the public constructor leaves it null.
   */
  protected String name;

  protected NdsBoolean() {}

  protected NdsBoolean(NdsBoolean other) {
    this.value = other.value;
    this.name = other.name;
  }

  public NdsBoolean(boolean value) {
    this.value = value;
  }

  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }

  public boolean booleanValue() {
    return value;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public int compareTo(Object object) throws Exception {
    throw new Exception();
  }

  public boolean equals(Object object) {
    return object instanceof NdsBoolean && ((NdsBoolean) object).value == value;
  }

  public boolean getBoolean() {
    return value;
  }

  public String getName() {
    return name;
  }

  public int getNdsSyntaxId() {
    return 7;
  }

  public String getSyntaxId() {
    return "Boolean";
  }

  /**
   * matchingRules is 1, so only a request of 0 or 1 passes; a request of 2 gives 2 & 1 = 0, not 2,
   * so it is false.
   */
  public boolean supportsMatchingRules(int rules) {
    return (rules & matchingRules) == rules;
  }

  /**
   * Gives, for example, "Boolean true".
   */
  public String toString() {
    return getSyntaxId() + " " + value;
  }
}
