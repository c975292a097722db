/*
 * Holds the user attribute schema that is read from a cached memento and answers questions about
 * it. initialize(memento) runs once: it fills the built-in blob and exclude sets, then sorts each
 * entry of the memento's "usermeta" map into string or blob attributes. While doing so it also
 * records which of those are multi-valued. Entries whose syntax is in a configured exclude list
 * are skipped. That list is read from configuration on first use. The setters and
 * add/rename/remove methods change nothing, so the schema is read-only apart from the modify
 * timestamp.
 */
package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class EboUserMeta extends EboFrameworkElement implements EbiUserMeta {

  private static final boolean DEBUG = false;
  // list of attributes to exclude
  private static final String g_excludeList[] = new String[] {
      "objectclass", "mail", "sn", "givenName", "userPassword"};
  // supported blob attributes (at least those we want to exclude from SFW cache)
  private static final String g_builtin_blobAttrs[] = new String[] {
      "photo", "personalSignature", "audio", "jpegPhoto", "javaSerializedData",
      "thumbnailPhoto", "thumbnailLogo"};

  // instance members here
  private boolean m_initialized;
  private transient EboRsrcBundleMgr m_rsrcMgr = null;
  private String m_bdlid = null;
  // top level of attributes and their properties
  private HashMap m_extendedAttributes = new HashMap(89);
  /**
   * Each HashMap below is keyed by attribute name. The attribute maps hold the String[] {syntax,
   * description, single-value} from the memento. The multi-value and built-in maps are used as
   * sets, with the value equal to the key.
   */
  private HashMap m_extendedMultiValueAttrs = new HashMap(89);
  private HashMap m_blobAttributes = new HashMap(89);
  private HashMap m_blobMultiValueAttrs = new HashMap(89);
  // initialized internal/built in attribute value pairs
  private HashMap m_builtin_excList = new HashMap(89);
  // initialize built-in blob attribute list
  private HashMap m_builtin_blobAttrs = new HashMap(89);
  // syntax definition exclude list
  private HashMap m_exSyntaxDefList = new HashMap(89);
  /**
   * Set once the exclude-syntax list has been read from configuration, so it is read at most once
   * per instance.
   */
  private boolean m_configured;
  private boolean m_defined;

  public boolean isUserMetaDefined() {
    return m_defined;
  }

  public void initialize(EbiElementMemento memento) {
    // we only read the list from SFW cache set up the lists for backward compatibility
    // and for manage & enforce read-only  condition
    if (!m_initialized) {
      super.initialize(memento);

      // initialize built in blob attribute
      for (int i = 0; i < g_builtin_blobAttrs.length; i++) {
        m_builtin_blobAttrs.put(g_builtin_blobAttrs[i],
                                g_builtin_blobAttrs[i]);
      }
      // initialize built in exclusive list
      for (int i = 0; i < g_excludeList.length; i++) {
        m_builtin_excList.put(g_excludeList[i], g_excludeList[i]);
      }

      // get the user meta attributes stored in the memento
      getUserMetaAttributes(memento);

      // set usermeta property
      m_defined = true;

      m_initialized = true;
    }
  }

  /**
   * Fills only the built-in sets: it reads no attributes and leaves m_defined false.
   */
  public void initialize() {
    super.initialize();

    // initialize built in blob attribute
    for (int i = 0; i < g_builtin_blobAttrs.length; i++) {
      m_builtin_blobAttrs.put(g_builtin_blobAttrs[i], g_builtin_blobAttrs[i]);
    }
    // initialize built in exclusive list
    for (int i = 0; i < g_excludeList.length; i++) {
      m_builtin_excList.put(g_excludeList[i], g_excludeList[i]);
    }
    m_initialized = true;
  }

  public String getElementUUID() {
    return "USER_ATTRIBUTE_META";
  }

  public String[] getUserAttributes() {
    return getExtendedUserAttributes();
  }

  public boolean validateUserAttribute(String name) {
    return m_extendedAttributes.containsKey(name);
  }

  public String[] getBaseUserAttributes() {
    return getExtendedUserAttributes();
  }

  /**
   * Returns null, not an empty array, when no string attributes were loaded; the order follows
   * HashMap key order.
   */
  public String[] getExtendedUserAttributes() {
    String[] attrList = null;
    if (m_extendedAttributes != null && m_extendedAttributes.size() > 0) {
      attrList = new String[m_extendedAttributes.size()];
      m_extendedAttributes.keySet().toArray(attrList);
    }
    return attrList;
  }

  public String[] getDisplayableUserAttributes() {
    return getExtendedUserAttributes();
  }

  public boolean isUserAttributeDisplayable(String name) {
    return true;
  }

  public String getUserAttributeDescription(String name) {
    String val[] = (String[]) m_extendedAttributes.get(name);
    if (val != null) {
      // Index 1 of the stored array is the description.
      return val[1];
    }
    else {
      return null;
    }
  }

  public String getSearchableFieldID(String fieldID) {
    return fieldID;
  }

  public boolean isBaseUserAttribute(String name) {
    return m_extendedAttributes.containsKey(name);
  }

  public boolean isUserAttributeSingleValued(String name) {
    // An attribute is single-valued unless getUserMetaAttributes put it in one of the multi-value
    // sets. A name that is not in the schema also answers true.
    return ( (!m_extendedMultiValueAttrs.containsKey(name)) &&
            (!m_blobMultiValueAttrs.containsKey(name)));
  }

  public boolean setUserAttributeDisplayable(String name,
                                             boolean isDisplayable) {
    return true;
  }

  public void setUserAttributeDescription(String name, String descr) {
  }

  public boolean addUserAttribute(String name, String descr,
                                  boolean singleValued) {
    return false;
  }

  public void removeUserAttribute(String name) {
  }

  public void renameUserAttribute(String oldName, String newName) {
  }

  public String[] getUserBlobAttributes() {
    String[] attrList = null;
    if (m_blobAttributes != null && m_blobAttributes.size() > 0) {
      attrList = new String[m_blobAttributes.size()];
      m_blobAttributes.keySet().toArray(attrList);
    }
    return attrList;
  }

  public boolean validateUserBlobAttribute(String name) {
    return m_blobAttributes.containsKey(name);
  }

  public String getBlobFieldID(String fieldID) {
    return fieldID;
  }

  public String getUserBlobAttributeDescription(String name) {
    String val[] = (String[]) m_blobAttributes.get(name);
    if (val != null) {
      return val[1];
    }
    else {
      return null;
    }
  }

  public boolean addUserBlobAttribute(String name, String description) {
    return false;
  }

  public void renameUserBlobAttribute(String oldName, String newName) {
  }

  public void setUserBlobAttributeDescription(String name, String description) {
  }

  public void removeUserBlobAttribute(String name) {
  }

  public void setUserMetaUsed() {
  }

  public boolean isUserMetaUsed() {
    return true;
  }

  public Timestamp getLastModified() {
    return null;
  }

  public void setLastModified() {
    // Stores the current time as a Timestamp under "modifytimestamp" in the memento; a read-only
    // instance is left untouched.
    if (!isReadOnly()) {
      Date now = new Date();
      long currentMillis = now.getTime();
      Timestamp ts = new Timestamp(currentMillis);
      String key = "modifytimestamp";
      getMemento().setProperty(key, ts);
    }
  }

  public String getLastModifiedBy() {
    if (m_memento == null) {
      return null;
    }
    else {
      // Returns the modify timestamp's text form, or null when there is no memento or no
      // timestamp.
      Object modified = m_memento.getProperty("modifytimestamp");
      return modified == null ? null : modified.toString();
    }
  }

  public void setLastModifiedBy(String modifier) {
  }

  public Object clone() {
    EboUserMeta clone = (EboUserMeta) super.clone();
    // Swaps the memento reference copied by super.clone for a clone of it; the cast requires the
    // memento to be an EboElementMemento.
    clone.m_memento = (EbiElementMemento) ( (EboElementMemento) m_memento).
        clone();
    // The copy has read-only mode cleared, so setLastModified works on it even if the source was
    // read-only.
    clone.resetReadOnly(); // assume that the clone won't be in read-only mode either !!!
    return clone;
  }

  public String toString() {

    // string attributes
    StringBuffer buf = new StringBuffer();
    getAttributes(m_extendedAttributes, buf);

    // blob attributes
    StringBuffer blobbuf = new StringBuffer();
    getAttributes(m_blobAttributes, blobbuf);
    StringBuffer output = new StringBuffer();
    output.append("FW USER META { ");
    output.append("Attribute Meta =\n");
    output.append("String attributes: ").append(buf.toString()).append(", ");
    output.append("Blob Attributes: ").append(blobbuf.toString());
    output.append(", isReadOnly=").append(isReadOnly());
    output.append(" }");
    return output.toString();
  }

  private void getAttributes(HashMap map, StringBuffer buf) {
    Set keys = map.keySet();
    Iterator it = keys.iterator();
    String attrNam = null;
    String value[] = null;
    while (it.hasNext()) {
      attrNam = (String) it.next();
      // Each value must have at least three elements: syntax, description, single-value flag.
      value = (String[]) map.get(attrNam);
      buf.append("attribute: name: ").append(attrNam);
      buf.append(", syntax: ").append(value[0]);
      buf.append(", description: ").append(value[1]);
      buf.append(", single-value: ").append(value[2]);
      buf.append("\n");
    }
  }

  private void dp(String msg) {
    System.out.println(
        new StringBuffer("**EboUserMeta.parseUserMeta: ").append(msg).
        toString());
  }

  protected EboRsrcBundleMgr getResourceManager() {
    if (m_rsrcMgr == null) {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  /**
   * get user meta cached attribute data
   */
  private void getUserMetaAttributes(EbiElementMemento memento) {
    // Only a HashMap under "usermeta" is parsed; any other value, or none, leaves every attribute
    // map empty.
    Object o = memento.getProperty("usermeta");
    if (o instanceof HashMap) { // SFW cached mode
    }
    else {
      return;
    }

    HashMap map = (HashMap) o;
    Set keys = map.keySet();
    Iterator it = keys.iterator();
    String attrNam = null;
    String value[] = null;
    while (it.hasNext()) {
      attrNam = (String) it.next();
      value = (String[]) map.get(attrNam);
      // Index 0 is the syntax; it is passed to validateSyntax and isBlobAttribute without a null
      // check.
      String syntax = value[0];

      // exclude built-in list attributes
      if ( (!m_builtin_excList.containsKey(attrNam)) && (validateSyntax(syntax))) {
        if (isBlobAttribute(attrNam, syntax)) { // blob type
          m_blobAttributes.put(attrNam, value);
          // multi-value
          String multi = value[2];
          // A null or "false" single-value flag marks the attribute as multi-valued. Example:
          // {"abc", "desc", "false"} lands in both m_extendedAttributes and
          // m_extendedMultiValueAttrs.
          if (multi == null || multi.equals("false")) {
            m_blobMultiValueAttrs.put(attrNam, attrNam);
          }

        }
        else { // string type

          m_extendedAttributes.put(attrNam, value);
          // multi-value
          String multi = value[2];
          if (multi == null || multi.equals("false")) {
            m_extendedMultiValueAttrs.put(attrNam, attrNam);
          }

        }
      }
    }

  }

  /**
   * validateSyntax
   * verify syntax attribute, whether if it is from the exclusive syntax list
   */
  private boolean validateSyntax(String syntax) {

    // configure exclude list
    if (!m_configured) {
      getExcludeSyntaxDefnitionList();
      m_configured = true;
    }
    // empty list
    if (m_exSyntaxDefList.size() == 0) {
      return true;
    }

    boolean ok = true;
    String subSyntax = null;

    // only check the syntax string
    int found = syntax.indexOf("{");
    if (found != -1) {
      subSyntax = syntax.substring(0, found);

    }
    else {
      subSyntax = syntax;
    }
    if (m_exSyntaxDefList.containsKey(subSyntax)) {
      ok = false;
    }

    return ok;

  }

  /**
   * get syntax exclude definition list
   */
  private void getExcludeSyntaxDefnitionList() {
    // The value is a comma-separated list split into entries; a missing or empty property leaves
    // the list empty, so nothing is excluded.
    String prop = EboFactory.getConfig().getProperty("UserService.jndi.exclude.syntax.definitions");
    if (prop != null) {
      if (prop.length() != 0) {
        String[] syntaxList = EboStringMisc.split(prop, ",");
        if (syntaxList != null && syntaxList.length > 0) {
          for (int i = 0; i < syntaxList.length; i++) {
            m_exSyntaxDefList.put(syntaxList[i], syntaxList[i]);
          }
        }
      }
    }

  }

  /**
   * check BLOB attribute
   */
  private boolean isBlobAttribute(String key, String syntax) {

    boolean isBlob = false;
    // The built-in name list is checked first. Otherwise any syntax ending in "binary" makes the
    // attribute a blob.
    if (m_builtin_blobAttrs.containsKey(key)) {
      isBlob = true;
    }
    else if (syntax.endsWith("binary")) {
      isBlob = true;
    }
    return isBlob;
  }

  public EboUserMeta() {
    // The interface name given to the superclass identifies this element type. The resource
    // manager is fetched eagerly here, and getResourceManager fetches it again only if it is null,
    // as after deserialization.
    super("com.syrorio.fw.api.EbiUserMeta");

    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
  }
}
