/*
 * Holds a Back Link value, a remote id and an object name, and exposes the two parts as named
 * sub-values through the composite interface. remoteId is kept as a signed int but read back as an
 * unsigned 32-bit number. getValue and getValues build fresh NdsInteger and NdsString wrappers on
 * each call, so changing them leaves this object alone. Ordering and approximate matching throw.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Back Link syntax: remoteId and objectName.
 */
public class NdsBackLink implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable {
  private static final int matchingRules = 0x00000001 /* Equality */;

  /**
   * Positions matter: index 0 and 1 must match the order in which values() adds the two parts.
   */
  private static final String[] compositeIds = { "remoteId", "objectName" };

  protected int remoteId;
  protected String objectName;
  /**
   * Set only by the copy constructor, so objects built with the public constructor report a null
   * name.
   */
  private String name;

  protected NdsBackLink() {
  }

  protected NdsBackLink(NdsBackLink value) {
    remoteId = value.remoteId;
    objectName = value.objectName;
    name = value.name;
  }

  public NdsBackLink(long remoteId, String objectName) {
    // Keeps the low 32 bits: 4294967295L is stored as -1, and getRemoteId gives 4294967295 back.
    this.remoteId = (int) (remoteId & 0xFFFFFFFFL);
    this.objectName = objectName;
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
    if (!(obj instanceof NdsBackLink))
      return false;
    NdsBackLink v = (NdsBackLink) obj;
    return remoteId == v.remoteId && objectName.equals(v.objectName);
  }

  public long getRemoteId() {
    return (remoteId & 0xFFFFFFFFL);
  }

  public String getObjectName() {
    return objectName;
  }

  public String getName() {
    return name;
  }

  public int getNdsSyntaxId() {
    return 23;
  }

  public String getSyntaxId() {
    return "Back Link";
  }

  public SchemaValue getValue(String id) {
    for (int i = 0; i < compositeIds.length; i++) {
      // Case is ignored, so "REMOTEID" finds the first part. An unknown id gives null, and a null
      // id throws NullPointerException.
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
    v.addElement(new NdsInteger(compositeIds[0], remoteId));
    v.addElement(new NdsString(compositeIds[1], objectName));
    return v;
  }

  public boolean supportsMatchingRules(int matchingRule) {
    return (matchingRules & matchingRule) == matchingRule;
  }

  public String toString() {
    // Prints the signed int, so a remote id of 4294967295 shows as -1.
    return remoteId + ";" + objectName;
  }
}
