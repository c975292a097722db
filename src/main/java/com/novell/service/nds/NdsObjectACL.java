/*
 * Holds an Object ACL syntax value (NDS id 17), made of a protected attribute name, a subject name
 * and a privilege bit set. The three parts are exposed as a schema composite keyed by
 * compositeIds, with getValue and getValues wrapping them in NdsString and NdsInteger. equals
 * requires identical privileges, while approximate accepts when this ACL holds every bit the other
 * one has. Both methods skip the subject check when the other ACL's subject is null.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsObjectACL implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable {
  public static final String DS_ALL_ATTRS_NAME = "[All Attributes Rights]";
  
  public static final String DS_ENTRY_RIGHTS_NAME = "[Entry Rights]";
  
  public static final String DS_ROOT_NAME = "[Root]";
  
  public static final String DS_PUBLIC_NAME = "[Public]";
  
  public static final String DS_MASK_NAME = "[Inheritance Mask]";
  
  public static final String DS_CREATOR_NAME = "[Creator]";
  
  public static final String DS_SELF_NAME = "[Self]";
  
  protected String protectedAttrName;
  
  protected String subjectName;
  
  /**
   * Stored as a signed int; getPrivileges widens it back to an unsigned value.
   */
  protected int privileges;
  
  /**
   * Only the copy paths and the private constructor set this; the public constructor passes the
   * empty string.
   */
  private String name;
  
  /**
   * The fixed order matters: getValue, getValues and count rely on index 0 being the attribute, 1
   * the subject and 2 the privileges.
   */
  private static String[] compositeIds = new String[3];
  
  private static final int matchingRules = 3;
  
  static {
    int i = 0;
    compositeIds[i++] = "protectedAttrName";
    compositeIds[i++] = "subjectName";
    compositeIds[i++] = "privileges";
  }
  
  protected NdsObjectACL() {}
  
  protected NdsObjectACL(NdsObjectACL other) {
    this.protectedAttrName = other.protectedAttrName;
    this.subjectName = other.subjectName;
    this.privileges = other.privileges;
    this.name = other.name;
  }
  
  public NdsObjectACL(String protectedAttrName, String subjectName, long privileges) {
    // The all-ones mask leaves the long unchanged, so the cast keeps only the low 32 bits:
    // 4294967297 becomes 1.
    this("", protectedAttrName, subjectName, (int)(privileges & 0xFFFFFFFFFFFFFFFFL));
  }
  
  private NdsObjectACL(String name, String protectedAttrName, String subjectName, int privileges) {
    this.protectedAttrName = protectedAttrName;
    this.subjectName = subjectName;
    this.privileges = privileges;
    this.name = name;
  }
  
  /**
   * Matches when the attribute names are equal, the subjects are equal (any subject passes if the
   * other's is null), and this ACL's privileges cover all of the other's bits. So 0x7 approximates
   * 0x5, but 0x5 does not approximate 0x7. A null or non-ACL argument throws.
   */
  public boolean approximate(Object object) throws Exception {
    if (object != null && object instanceof NdsObjectACL) {
      NdsObjectACL other = (NdsObjectACL)object;
      if (!this.protectedAttrName.equals(other.protectedAttrName))
        return false; 
      if (other.subjectName != null)
        if (!this.subjectName.equals(other.subjectName))
          return false;  
      if ((this.privileges & other.privileges) != other.privileges)
        return false; 
      return true;
    } 
    throw new Exception();
  }
  
  /**
   * Every field is a String or an int, so the explicit copies give the same state that super.clone
   * already produced.
   */
  public Object clone() {
    try {
      NdsObjectACL copy = (NdsObjectACL)super.clone();
      copy.protectedAttrName = this.protectedAttrName;
      copy.subjectName = this.subjectName;
      copy.privileges = this.privileges;
      copy.name = this.name;
      return copy;
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      throw new InternalError();
    } 
  }
  
  /**
   * ACL values have no ordering, and every call throws.
   */
  public int compareTo(Object object) throws Exception {
    throw new Exception();
  }
  
  public int count() {
    return compositeIds.length;
  }
  
  /**
   * Unlike approximate, this returns false for a null or non-ACL argument instead of throwing.
   */
  public boolean equals(Object object) {
    if (object != null && object instanceof NdsObjectACL) {
      NdsObjectACL other = (NdsObjectACL)object;
      if (!this.protectedAttrName.equals(other.protectedAttrName))
        return false; 
      if (other.subjectName != null)
        if (!this.subjectName.equals(other.subjectName))
          return false;  
      if (this.privileges != other.privileges)
        return false; 
      return true;
    } 
    return false;
  }
  
  public String getName() {
    return this.name;
  }
  
  public int getNdsSyntaxId() {
    return 17;
  }
  
  /**
   * The mask removes sign extension, so a stored -1 reads back as 4294967295.
   */
  public long getPrivileges() {
    return this.privileges & 0xFFFFFFFFL;
  }
  
  public String getProtectedAttrName() {
    return this.protectedAttrName;
  }
  
  public String getSubjectName() {
    return this.subjectName;
  }
  
  public String getSyntaxId() {
    return "Object ACL";
  }
  
  /**
   * Id matching ignores case, so "SUBJECTNAME" finds the subject; an unknown id gives null.
   */
  public SchemaValue getValue(String id) {
    if (id.equalsIgnoreCase(compositeIds[0]))
      return new NdsString(compositeIds[0], this.protectedAttrName); 
    if (id.equalsIgnoreCase(compositeIds[1]))
      return new NdsString(compositeIds[1], this.subjectName); 
    if (id.equalsIgnoreCase(compositeIds[2]))
      return new NdsInteger(compositeIds[2], this.privileges); 
    return null;
  }
  
  public Enumeration getValueIds() {
    Vector<String> vector = new Vector();
    for (int i = 0; i < compositeIds.length; i++)
      vector.addElement(compositeIds[i]); 
    return vector.elements();
  }
  
  public Enumeration getValues() {
    Vector<Object> vector = new Vector();
    vector.addElement(new NdsString(compositeIds[0], this.protectedAttrName));
    vector.addElement(new NdsString(compositeIds[1], this.subjectName));
    vector.addElement(new NdsInteger(compositeIds[2], this.privileges));
    return vector.elements();
  }
  
  /**
   * True only when rules has no bits outside 0x3: the values 0 to 3 pass, and 4 or 5 fail.
   */
  public boolean supportsMatchingRules(int rules) {
    if ((rules & 0x3) == rules)
      return true; 
    return false;
  }
  
  /**
   * Joins the parts with semicolons and prints privileges as a signed int, so a value read as
   * 4294967295 appears as -1.
   */
  public String toString() {
    return new StringBuffer(String.valueOf(this.protectedAttrName)).append(";").append(this.subjectName).append(";").append(
      String.valueOf(this.privileges)).toString();
  }
}
