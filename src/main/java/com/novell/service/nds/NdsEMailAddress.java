/*
 * Holds an EMail Address value, a type and an address, and offers them as the named sub-values
 * "type" and "address". type is stored as a signed int and read back unsigned by getType. getValue
 * and getValues build new NdsInteger and NdsString wrappers on each call. equals and hashCode both
 * use type and address, and ordering or approximate matching throws.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * EMail Address syntax: type and address.
 */
public class NdsEMailAddress implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable {
  private static final int matchingRules = 0x00000001 /* Equality */;

  /**
   * These positions must match the order in which values() adds the parts.
   */
  private static final String[] compositeIds = { "type", "address" };

  protected int type;
  protected String address;
  /**
   * Set only by the copy constructor; the public constructor leaves it null.
   */
  private String name;

  protected NdsEMailAddress() {
  }

  protected NdsEMailAddress(NdsEMailAddress value) {
    type = value.type;
    address = value.address;
    name = value.name;
  }

  public NdsEMailAddress(long type, String address) {
    // Keeps the low 32 bits: a type of 4294967295L is stored as -1, and getType returns
    // 4294967295.
    this.type = (int) (type & 0xFFFFFFFFL);
    this.address = address;
  }

  public boolean approximate(Object obj) throws Exception {
    throw new Exception();
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public int compareTo(Object obj) throws Exception {
    throw new Exception();
  }

  public int count() {
    return compositeIds.length;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof NdsEMailAddress))
      return false;
    NdsEMailAddress v = (NdsEMailAddress) obj;
    return type == v.type && address.equals(v.address);
  }

  public int hashCode() {
    // Example: type 1 with a null address gives 31, since a null address counts as 0.
    return 31 * type + (address == null ? 0 : address.hashCode());
  }

  public long getType() {
    return (type & 0xFFFFFFFFL);
  }

  public String getAddress() {
    return address;
  }

  public String getName() {
    return name;
  }

  public int getNdsSyntaxId() {
    return 14;
  }

  public String getSyntaxId() {
    return "EMail Address";
  }

  public SchemaValue getValue(String id) {
    for (int i = 0; i < compositeIds.length; i++) {
      // "ADDRESS" matches index 1 because case is ignored. An unknown id gives null, and a null id
      // throws NullPointerException.
      if (id.equalsIgnoreCase(compositeIds[i]))
        return (SchemaValue) values().elementAt(i);
    }
    return null;
  }

  public Enumeration getValueIds() {
    Vector v = new Vector();
    for (int i = 0; i < compositeIds.length; i++)
      v.addElement(compositeIds[i]);
    return v.elements();
  }

  public Enumeration getValues() {
    return values().elements();
  }

  private Vector values() {
    Vector v = new Vector();
    v.addElement(new NdsInteger(compositeIds[0], type));
    v.addElement(new NdsString(compositeIds[1], address));
    return v;
  }

  public boolean supportsMatchingRules(int matchingRule) {
    return (matchingRules & matchingRule) == matchingRule;
  }

  public String toString() {
    return type + ";" + address;
  }
}
