/*
 * Holds a Case Ignore List value as a String array. Equality compares the lists element by
 * element, in order, ignoring case. getValues wraps each entry as an NdsCaseIgnoreString, and
 * toString joins the entries with semicolons.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaSequence;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Case Ignore List syntax: an ordered list of strings, compared ignoring case.
 */
public class NdsCaseIgnoreList implements NdsAttributeValue, SchemaSequence, Cloneable, Serializable {
  protected String[] values = new String[0];

  private String name;

  private static final int matchingRules = 1;

  protected NdsCaseIgnoreList() {}

  protected NdsCaseIgnoreList(NdsCaseIgnoreList other) {
    // Shares the other object's array rather than copying it.
    this.values = other.values;
    this.name = other.name;
  }

  public NdsCaseIgnoreList(String[] values) {
    // Copies the caller's array, so later changes to it don't reach this value; a null array
    // throws NullPointerException.
    this.values = values.clone();
  }

  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }

  public Object clone() {
    try {
      NdsCaseIgnoreList copy = (NdsCaseIgnoreList) super.clone();
      // The array is copied so the clone and the original can't change each other's entries; the
      // strings themselves are shared.
      copy.values = values.clone();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public int compareTo(Object object) throws Exception {
    throw new Exception();
  }

  public int count() {
    return values.length;
  }

  public boolean equals(Object object) {
    if (!(object instanceof NdsCaseIgnoreList))
      return false;
    String[] other = ((NdsCaseIgnoreList) object).values;
    if (other.length != values.length)
      return false;
    // Example: ["A","b"] equals ["a","B"] but not ["b","a"], since order counts.
    for (int i = 0; i < values.length; i++)
      if (!values[i].equalsIgnoreCase(other[i]))
        return false;
    return true;
  }

  public String[] getCaseIgnoreList() {
    // Returns the held array itself, not a copy.
    return values;
  }

  public String getName() {
    return name;
  }

  public int getNdsSyntaxId() {
    return 6;
  }

  public String getSyntaxId() {
    return "Case Ignore List";
  }

  public Enumeration getValues() {
    Vector v = new Vector();
    for (int i = 0; i < values.length; i++)
      v.addElement(new NdsCaseIgnoreString(values[i]));
    return v.elements();
  }

  public boolean supportsMatchingRules(int rules) {
    return (rules & matchingRules) == rules;
  }

  public String toString() {
    StringBuffer s = new StringBuffer();
    // ["a","b"] gives "a;b", and an empty list gives an empty string.
    for (int i = 0; i < values.length; i++)
      s.append(i == 0 ? "" : ";").append(values[i]);
    return s.toString();
  }
}
