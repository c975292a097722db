/*
 * Holds a Path syntax value (NDS id 15) made of a name-space type, a volume name and a path
 * string. The three parts are exposed as a schema composite keyed by compositeIds, with the type
 * wrapped in NdsInteger and the names in NdsString. equals compares all three parts exactly, while
 * ordering and approximate matching throw. The type is stored as a signed int and read back by
 * getNameSpaceType as an unsigned 32-bit long.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsPath implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable {
  /**
   * Signed 32-bit storage for an unsigned number; it is -1 after the protected no-arg constructor.
   */
  protected int nameSpaceType;
  
  protected String volumeName;
  
  protected String path;
  
  private String name;
  
  private static final int matchingRules = 1;
  
  /**
   * The index order fixes the order used by getValue, getValues and count.
   */
  private static String[] compositeIds = new String[3];
  
  static {
    int i = 0;
    compositeIds[i++] = "nameSpaceType";
    compositeIds[i++] = "volumeName";
    compositeIds[i++] = "path";
  }
  
  protected NdsPath() {
    // Marks the type as unset; through getNameSpaceType it reads as 4294967295.
    this.nameSpaceType = -1;
  }
  
  public NdsPath(long nameSpaceType, String volumeName, String path) {
    this("", nameSpaceType, volumeName, path);
  }
  
  protected NdsPath(NdsPath other) {
    this.nameSpaceType = other.nameSpaceType;
    this.volumeName = other.volumeName;
    this.path = other.path;
    this.name = other.name;
  }
  
  private NdsPath(String name, long nameSpaceType, String volumeName, String path) {
    // The all-ones mask leaves the long as is, so the cast keeps only the low 32 bits: 4294967296
    // becomes 0.
    this.nameSpaceType = (int)(nameSpaceType & 0xFFFFFFFFFFFFFFFFL);
    this.volumeName = volumeName;
    this.path = path;
    this.name = name;
  }
  
  public boolean approximate(Object object) throws Exception {
    throw new Exception();
  }
  
  /**
   * All fields are Strings or an int, so the copy holds nothing mutable in common with the
   * original.
   */
  public Object clone() {
    try {
      NdsPath copy = (NdsPath)super.clone();
      copy.nameSpaceType = this.nameSpaceType;
      copy.volumeName = this.volumeName;
      copy.path = this.path;
      copy.name = this.name;
      return copy;
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      throw new InternalError();
    } 
  }
  
  public int compareTo(Object object) throws Exception {
    throw new Exception();
  }
  
  public int count() {
    return compositeIds.length;
  }
  
  /**
   * Volume and path are compared case-sensitively, and this object's volume and path must be
   * non-null or the call throws NullPointerException.
   */
  public boolean equals(Object object) {
    if (object != null && object instanceof NdsPath) {
      NdsPath other = (NdsPath)object;
      if (this.nameSpaceType != other.nameSpaceType)
        return false; 
      if (!this.volumeName.equals(other.volumeName))
        return false; 
      if (!this.path.equals(other.path))
        return false; 
      return true;
    } 
    return false;
  }
  
  public String getName() {
    return this.name;
  }
  
  /**
   * The mask removes sign extension, so a stored -1 returns 4294967295.
   */
  public long getNameSpaceType() {
    return this.nameSpaceType & 0xFFFFFFFFL;
  }
  
  public int getNdsSyntaxId() {
    return 15;
  }
  
  public String getPath() {
    return this.path;
  }
  
  public String getSyntaxId() {
    return "Path";
  }
  
  /**
   * Id lookup ignores case, and an unrecognised id returns null.
   */
  public SchemaValue getValue(String id) {
    if (id.equalsIgnoreCase(compositeIds[0]))
      return new NdsInteger(compositeIds[0], this.nameSpaceType); 
    if (id.equalsIgnoreCase(compositeIds[1]))
      return new NdsString(compositeIds[1], this.volumeName); 
    if (id.equalsIgnoreCase(compositeIds[2]))
      return new NdsString(compositeIds[2], this.path); 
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
    vector.addElement(new NdsInteger(compositeIds[0], this.nameSpaceType));
    vector.addElement(new NdsString(compositeIds[1], this.volumeName));
    vector.addElement(new NdsString(compositeIds[2], this.path));
    return vector.elements();
  }
  
  public String getVolumeName() {
    return this.volumeName;
  }
  
  /**
   * Only the rule values 0 and 1 pass; any other bit falls outside the mask.
   */
  public boolean supportsMatchingRules(int rules) {
    if ((rules & 0x1) == rules)
      return true; 
    return false;
  }
  
  public String toString() {
    // Prints the type as a signed int, so 4294967295 shows as -1, followed by the volume and the
    // path, all separated by semicolons.
    return new StringBuffer(String.valueOf(String.valueOf(this.nameSpaceType))).append(";").append(this.volumeName).append(";").append(
      this.path).toString();
  }
}
