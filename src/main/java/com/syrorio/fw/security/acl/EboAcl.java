package com.syrorio.fw.security.acl;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiAcl;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.Serializable;
import java.security.Principal;
import stubs.java.security.acl.AclEntry;
import stubs.java.security.acl.Group;
import stubs.java.security.acl.LastOwnerException;
import stubs.java.security.acl.NotOwnerException;
import stubs.java.security.acl.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The access control list implementation.
 */
public class EboAcl implements EbiAcl, EbiConstants, Serializable {

  private static final boolean DEBUG = false;

  protected static final String FRAMEWORK_ACL_TAG = "framework-acl";

  protected static final String ACL_ELEMENT_UUID_TAG = "acl-element-uuid";

  protected static final String ACL_ELEMENT_TYPE_TAG = "acl-element-type";

  protected static final String ACL_RESTRICTED_PERM_TAG = "acl-restricted-permissions";

  protected static final String ACL_ENTRY_TAG = "acl-entry";

  protected static final String ACL_PRINCIPAL_TAG = "acl-principal";

  protected static final String ACL_PERMISSION_TAG = "acl-permission";

  private EbiAccessRightMeta m_aclMeta;

  private EbiPermissionMeta m_permMeta;

  private String m_elementIID;

  private String m_elementType;

  private String m_name;

  /**
   * This maps each restricted permission name to the restriction marker. Keys are permission names
   * as produced by Permission.toString.
   */
  private HashMap m_rights = new HashMap(11);

  /**
   * Entry order matters. computePermissionSet keeps the last matching self and container entry of
   * each sign.
   */
  private Vector m_entries = new Vector();

  /**
   * This field is transient and is null after deserialisation. Always read it through
   * getResourceManager, which recreates it.
   */
  private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

  private String m_bdlid = EboACLExceptionRsrc.BUNDLE_ID;

  /**
   * Gets the object uuid identifies the aclable element
   */
  public String getElementUUID() {
    return m_elementIID;
  }

  /**
   * Sets the element uuid that uniquely identifies a business object
   */
  public void setElementUUID(String uuid) {
    m_elementIID = uuid;
  }

  /**
   * Gets the class name of the aclable element
   */
  public String getElementType() {
    return m_elementType;
  }

  /**
   * Sets the class name of aclbale element
   */
  public void setElementType(String clsName) {
    m_elementType = clsName;
  }

  /**
   * Gets the list of string representation of restricted permissions to this
   * ACL.
   */
  public String[] getRestrictedAclPermissions() {
    // This returns null rather than an empty array when nothing is restricted.
    String[] restrictedNames = null;
    if (m_rights != null && m_rights.size() > 0) {
      Set set = m_rights.keySet();
      restrictedNames = new String[set.size()];
      set.toArray(restrictedNames);
    }
    return restrictedNames;
  }

  /**
   * Returns true if this permission has been restricted for this particular ACL
   * object. False otherwise
   * 
   * @param name
   *          permission name to check
   */
  public boolean isAclPermissionRestricted(String name) {
    // Only the exact marker value stored by setRestrictedAclPermission counts as restricted. An
    // absent name is not restricted.
    String restrictedValue = (String) m_rights.get(name);
    if (restrictedValue != null
        && restrictedValue.equals("ffffffffffffffffffffffffffffffff")) {
      return true;
    }
    return false;
  }

  /**
   * Sets the restricted permission for this ACL
   * 
   * @param name
   *          permission name to restricted by this ACL
   */
  public void setRestrictedAclPermission(String name) {
    m_rights.put(name, "ffffffffffffffffffffffffffffffff");
  }

  /**
   * Re-sets the permission for this ACL. That is, removes the restriction on
   * this ACL.
   * 
   * @param name
   *          permission name to remove
   */
  public void resetAclPremission(String name) {
    m_rights.remove(name);
  }

  /**
   * Globalize and cached the EbiAccessRightMeta object
   * 
   * @return AccessRightMeta meta data reilvan to this acl
   */
  public EbiAccessRightMeta getAccessRightMeta() {
    // The meta is fetched once and cached. With no element type set and no meta supplied this
    // returns null, and getPermissionIDs and getAllowedPermissions then fail.
    if (m_aclMeta == null && m_elementType != null) {
      EbiSecurityMetaDelegate delegate = null;
      EbiContext ctx = null;
      try {
        delegate = EboFactory.getSecurityMetaDelegate();
        ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
      } catch (EboFactoryException e) {
        // Factory and lookup failures are rethrown unchecked, so callers see no checked exception.
        throw new EboRuntimeException(e, "");
      }
      try {
        m_aclMeta = delegate.getAccessRightMeta(ctx, m_elementType);
      } catch (EboException e) {
        throw new EboRuntimeException(e, "");
      }
    }
    return m_aclMeta;
  }

  /**
   * Sets the EbiAccessRightMeta to this acl
   * 
   * @para aclmeta input to set to this acl
   */
  public void setAccessRightMeta(EbiAccessRightMeta aclmeta) {
    m_aclMeta = aclmeta;
  }

  /**
   * Globalize and cached the permission meta data
   * 
   * @return EbiPermissionMeta meta data relaviant to this acl
   */
  public EbiPermissionMeta getPermissionMeta() {

    // The meta is cached after the first fetch. setPermissionMeta replaces it and also enables the
    // PROTECT lookups in getPermissionIdentifier.
    if (m_permMeta == null) {
      EbiSecurityMetaDelegate delegate = null;
      EbiContext ctx = null;
      try {
        delegate = EboFactory.getSecurityMetaDelegate();
        ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
      } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, "");
      }
      try {
        m_permMeta = delegate.getPermissionMeta(ctx);
      } catch (EboException e) {
        throw new EboRuntimeException(e, "");
      }
    }
    return m_permMeta;
  }

  /**
   * Sets the EbiPermissionMeta to this acl
   * 
   * @para permMeta input to set to this acl
   */
  public void setPermissionMeta(EbiPermissionMeta permMeta) {
    m_permMeta = permMeta;
  }

  /**
   * Gets the permission identifiers from the access right meta data of this acl
   */
  public int[] getPermissionIDs() {
    return getAccessRightMeta().getPermissionIDs();
  }

  /**
   * Copy this AccessList
   * 
   * @param masks
   *          permission names on which to copy the access rights.
   */
  public EbiAcl copy(EbiContext ctx, String[] masks) {
    EboAcl acl = null;
    try {
      acl = (EboAcl) EboFactory.getAcl();
    } catch (EboException e) {
      throw new EboRuntimeException(e, "");
    }
    acl.setElementUUID(getElementUUID());
    acl.setElementType(getElementType());
    // A null mask array copies only uuid and type, with no restrictions and no entries.
    if (masks == null) {
      // nothing to copy in acl, masks == null means there is no permission
      // for this acl
      return acl;
    }
    // let's copy all the restricted acl permissions first
    for (int i = 0; i < masks.length; i++) {
      if (isAclPermissionRestricted(masks[i])) {
        acl.setRestrictedAclPermission(masks[i]);
      }
    }
    Enumeration entries = entries();
    if (entries != null && entries.hasMoreElements()) {
      ArrayList list = new ArrayList();
      // First we'll need to convert the masks to EboPermission(s)
      for (int i = 0; i < masks.length; i++) {
        EboPermission perm = null;
        try {
          // Mask names that resolve to no permission are dropped. Each entry is still copied with
          // its principal, holding only the surviving masks it grants, possibly none.
          perm = EboPermission.getPermission(ctx, masks[i]);
        } catch (EboUnrecoverableSystemException e) {
          throw new EboRuntimeException(e, "");
        }
        if (perm != null) {
          list.add(perm);
        }
      }
      EboPermission[] perms = new EboPermission[list.size()];
      list.toArray(perms);
      EbiRealmUser user = null;
      try {
        user = EboDirectoryHelper.getEbiRealmUser(ctx);
      } catch (EboException e) {
        throw new EboRuntimeException(e, "");
      }
      while (entries.hasMoreElements()) {
        AclEntry aclEntry = (AclEntry) entries.nextElement();
        // now we need to only add the entry that is accessable for these
        // permissions
        AclEntry newEntry = null;
        try {
          newEntry = EboFactory.getAclEntry();
        } catch (EboException e) {
          throw new EboRuntimeException(e, "");
        }
        newEntry.setPrincipal(aclEntry.getPrincipal());

        for (int i = 0; i < perms.length; i++) {

          if (aclEntry.checkPermission(perms[i])) {
            newEntry.addPermission(perms[i]);
          }
        }
        try {
          // Entries are added to the copy as the context's realm user, so the copy's own PROTECT
          // check applies to each add.
          acl.addEntry(user, newEntry);
        } catch (NotOwnerException e) {
          throw new EboRuntimeException(e, "");
        }
      }
    }
    return acl;
  }

  /**
   * Initialize this acl based on the input XML.
   */
  public void fromXML(EbiContext ctx, String xml) {
    Document doc = null;
    try {
      doc = EboXmlHelper.getDocumentFromString(xml);
    } catch (Exception e) {
      throw new EboRuntimeException(e, "");
    }
    NodeList list = doc.getElementsByTagName(FRAMEWORK_ACL_TAG);
    if (list.getLength() == 0) {
      return;
    }
    fromXML(ctx, list.item(0));
  }

  /**
   * Initialize this acl based on the input DOM Node.
   */
  public void fromXML(EbiContext ctx, Node rootNode) {
    // Loading is refused when entries already exist, so existing entries are never merged with or
    // replaced by XML ones.
    Enumeration entries = entries();
    if (entries != null && entries.hasMoreElements()) {
      // this class does not support acls with pre-existing
      // entries.
      return;
    }
    if (rootNode == null) {
      return;
    }
    if (!rootNode.getNodeName().equalsIgnoreCase(FRAMEWORK_ACL_TAG)) {
      return;
    }
    NodeList childNodes = rootNode.getChildNodes();
    if (childNodes == null) {
      return;
    }
    for (int i = 0; i < childNodes.getLength(); i++) {
      Node node = childNodes.item(i);
      if (node.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      String nodeName = node.getNodeName();
      // Tag names match case-insensitively. Unknown elements and non-element nodes are skipped. A
      // missing uuid or type value keeps the current value.
      if (nodeName.equalsIgnoreCase(ACL_ELEMENT_UUID_TAG)) {
        // uuid of the business object
        String value = EboXmlHelper.getElementValue(node);
        if (value != null) {
          setElementUUID(value);
        }
        continue;
      } else if (nodeName.equalsIgnoreCase(ACL_ELEMENT_TYPE_TAG)) {
        // class name of business object
        String value = EboXmlHelper.getElementValue(node);
        if (value != null) {
          setElementType(value);
        }
        continue;
      } else if (nodeName.equalsIgnoreCase(ACL_RESTRICTED_PERM_TAG)) {
        // need to process restricted permission acl
        NodeList permNodes = node.getChildNodes();
        if (permNodes == null) {
          continue;
        }
        for (int j = 0; j < permNodes.getLength(); j++) {
          Node permNode = permNodes.item(j);
          if (permNode.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          if (!permNode.getNodeName().equalsIgnoreCase(ACL_PERMISSION_TAG)) {
            continue;
          }
          setRestrictedAclPermission(EboXmlHelper.getElementValue(permNode));
        }
        continue;
      } else if (!nodeName.equalsIgnoreCase(ACL_ENTRY_TAG)) {
        continue;
      }
      NodeList attNodes = node.getChildNodes();
      if (attNodes == null) {
        continue;
      }
      EboAclEntry aclEntry = null;
      EbiRealmUser user = null;
      try {
        // Each entry is added as the context's realm user. The PROTECT check therefore runs
        // against the entries loaded so far, in document order.
        user = EboDirectoryHelper.getEbiRealmUser(ctx);
        aclEntry = (EboAclEntry) EboFactory.getAclEntry();
      } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, "");
      } catch (EboException e) {
        throw new EboRuntimeException(e, "");
      }
      for (int j = 0; j < attNodes.getLength(); j++) {
        Node attNode = attNodes.item(j);
        if (attNode.getNodeType() != Node.ELEMENT_NODE) {
          continue;
        }
        String attNodeName = attNode.getNodeName();
        if (attNodeName.equalsIgnoreCase(ACL_PRINCIPAL_TAG)) {
          // principal name
          processPrincipal(ctx, attNode, aclEntry);
          continue;
        } else if (attNodeName.equalsIgnoreCase(ACL_PERMISSION_TAG)) {
          // permission name
          processPermission(ctx, attNode, aclEntry);
          continue;
        }
      }
      try {
        addEntry(user, aclEntry);
      } catch (Exception e) {
        throw new EboRuntimeException(e, "");
      }
    }
  }

  /**
   * Process a EbiPrincipal object.
   */
  protected void processPrincipal(EbiContext ctx, Node node, AclEntry aclEntry) {

    try {
      if (!node.getNodeName().equalsIgnoreCase(ACL_PRINCIPAL_TAG)) {
        return;
      }
      String name = EboXmlHelper.getElementValue(node);
      if (name == null) {
        // something is not right, simply bailout since there is no
        // principal name
        return;
      }

      String realmName = null;
      String principalName = name;
      // The name is split at the first backslash into realm and principal. For example, "R\\bob"
      // gives realm "R" and principal "bob". This matches the realm-qualified form written by
      // createAclEntryNode, so the XML round-trips.
      int pos = name.indexOf("\\");
      if (pos != -1) {
        // realm name exist
        realmName = name.substring(0, pos);
        principalName = name.substring(pos + 1, name.length());
      }

      // we need to create the EbiPrincipal and insert this into
      // aclEntry
      EbiDirectoryDelegate delegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();

      if (realmName == null) {
        // if realm name is still null, obtain the
        // primary realm and do a user lookup
        realmName = delegate.getPrimaryRealmName();
      }
      // A user is tried before a group, so a user and a group sharing a name in one realm resolve
      // to the user.
      Principal principal = delegate.getUser(ctx, realmName, principalName);
      if (principal == null) {
        // no matching principal, look for group
        principal = delegate.getGroup(ctx, realmName, principalName);
      }
      if (principal == null) {
        // cannot find the name in the set of principals maintained
        // by Security framework

        throw new EboRuntimeException(null,
            getResourceManager(), m_bdlid,
            "4", principalName, null);
      }
      aclEntry.setPrincipal(principal);
    } catch (Exception e) {
      throw new EboRuntimeException(e, "");
    }
    return;
  }

  /**
   * Process a EbiPermission object.
   */
  protected void processPermission(EbiContext ctx, Node node, AclEntry aclEntry) {
    try {
      if (!node.getNodeName().equalsIgnoreCase(ACL_PERMISSION_TAG)) {
        return;
      }
      String permName = EboXmlHelper.getElementValue(node);
      if (permName == null) {
        // something is not right, simply bailout since there is no
        // permission name
        return;
      }
      EbiSecurityMetaDelegate delegate = EboFactory.getSecurityMetaDelegate();
      EbiPermissionMeta permMeta = delegate.getPermissionMeta(ctx);
      // Names unknown to the permission meta are silently dropped from the entry.
      Permission perm = permMeta.getPermission(permName);
      if (perm != null) {
        aclEntry.addPermission(perm);
      }
      return;
    } catch (Exception e) {
      throw new EboRuntimeException(e, "");
    }
  }

  /**
   * Dump this acl to XML string.
   * 
   * @return Document object containing XML acl
   */
  public Document toXML(EbiContext ctx) {

    Enumeration entries = entries();
    // An ACL with no entries serialises to null, even when uuid, type or restricted permissions
    // are set, so those are not written out alone.
    if (!entries.hasMoreElements()) {
      return null;
    }
    Document doc = EboXmlHelper.getNewDocument();
    Node parent = doc.createElement(FRAMEWORK_ACL_TAG);
    doc.appendChild(parent);

    createElementNode(doc, parent, ACL_ELEMENT_UUID_TAG, getElementUUID());
    createElementNode(doc, parent, ACL_ELEMENT_TYPE_TAG, getElementType());
    createRestrictedPermNode(doc, parent);

    while (entries.hasMoreElements()) {
      Element node = createAclEntryNode(doc, (AclEntry) entries.nextElement());
      parent.appendChild(node);
    }
    return doc;
  }

  /**
   * Create DOM nodes to hold ACLable element information to the input ACL
   * document.
   */
  protected void createElementNode(Document doc, Node parent, String tag, String text) {
    Element classNode = doc.createElement(tag);
    classNode.appendChild(doc.createTextNode(text));
    parent.appendChild(classNode);
  }

  /**
   * Create DOM nodes to hold restricted permissions information for this acl.
   */
  protected void createRestrictedPermNode(Document doc, Node parent) {
    String[] restricted = getRestrictedAclPermissions();
    if (restricted == null || restricted.length <= 0) {
      return;
    }
    Element rparent = doc.createElement(ACL_RESTRICTED_PERM_TAG);
    parent.appendChild(rparent);
    for (int i = 0; i < restricted.length; i++) {
      Element node = doc.createElement(ACL_PERMISSION_TAG);
      node.appendChild(doc.createTextNode(restricted[i]));
      rparent.appendChild(node);
    }
  }

  /**
   * Create DOM nodes to hold the input acl entury.
   */
  protected Element createAclEntryNode(Document doc, AclEntry entry) {
    Principal principal = entry.getPrincipal();
    EbiDirectoryDelegate delegate = null;
    String fullName = null;
    if (principal instanceof EbiRealmPrincipal) {
      fullName = ((EbiRealmPrincipal) principal).getFullQualifiedName();
    } else { // always have to name it with a realm name
      delegate = null;
      try {
        delegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
      } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, "");
      }
      String realmName = delegate.getPrimaryRealmName();
      fullName = new StringBuffer().append(realmName).append("\\").append(principal.getName())
          .toString();
    }
    Element entryNode = doc.createElement(ACL_ENTRY_TAG);
    EboXmlHelper.createTextValueNode(doc, entryNode, ACL_PRINCIPAL_TAG, fullName, true);
    Enumeration perms = entry.permissions();
    while (perms.hasMoreElements()) {
      Permission perm = (Permission) perms.nextElement();
      // This cast requires entry permissions to be EboPermission. Permissions whose value is 0 are
      // left out of the XML.
      if (perm == null || ((EboPermission) perm).intValue() == 0) {
        // this specific permission might have been
        // removed from this particular acl entry.
        // do not write it out to acl as permission
        continue;
      }
      String permName = perm.toString();

      Element permNode = doc.createElement(ACL_PERMISSION_TAG);
      permNode.appendChild(doc.createTextNode(permName));
      entryNode.appendChild(permNode);
    }
    return entryNode;
  }

  /**
   * Returns a string representation of the acl.
   * 
   * @return a string representation of the acl
   */
  public String toString() {
    StringBuffer ret = new StringBuffer();
    ret.append("FW EboAcl { ");
    ret.append("ACL for Element UUID=");
    ret.append(getElementUUID());
    ret.append(", Element Type=");
    ret.append(getElementType());
    int size = m_entries != null ? m_entries.size() : 0;
    ret.append(", number of acl entries=");
    ret.append(size);
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        AclEntry e = (EboAclEntry) m_entries.get(i);
        ret.append(new StringBuffer(", entry ").append(i).append(": ").toString());
        ret.append(e.toString());
      }
    }
    if (m_rights != null && m_rights.size() > 0) {
      Object[] pmasks = m_rights.keySet().toArray();
      ret.append(", number of restricted permissions is: ");
      ret.append(m_rights.size());
      for (int i = 0; i < m_rights.size(); i++) {
        ret.append(", restricted permission is: ");
        ret.append((String) pmasks[i]);
      }
    }
    ret.append(" }");
    return ret.toString();

  }

  /**
   * Given a permission name, there is a possibility that the permission is not
   * defined. If defined, returns the EboPermission in question. Otherwise,
   * return null
   * 
   * @param name
   *          name of permission to return
   * @return EbiPermission object null if permission cannot be found.
   */
  public EboPermission getDefinedPermission(String name) {
    // A result of -1 means the name is not defined, and callers treat null as "no PROTECT rule in
    // force".
    int mask = getPermissionIdentifier(name);
    if (mask != -1) {
      return new EboPermission(name, mask);
    }
    return null;
  }

  /**
   * Gets an Enumeration this Acla entries.
   * 
   * @return an Enumeration of the entries in this ACL.
   */
  public Enumeration entries() {
    return m_entries.elements();
  }

  /**
   * Get the name of this Acl.
   * 
   * @return the name of this Acl.
   */
  public String getName() {
    return m_name;
  }

  /**
   * Sets the name of this Acl. The caller needs the "PROTECT" permission if
   * that permission is defined.
   * 
   * @param caller
   *          the principal invoking this method.
   * @param name
   *          the name to be given to this Acl.
   * @exception NotOwnerException
   *              if the setName operation should not be allowed.
   */
  public void setName(Principal caller, String name) throws NotOwnerException {
    Enumeration entries = entries();
    // get access rights meta data
    EbiAccessRightMeta aclMeta = getAccessRightMeta();
    int mask = aclMeta.getPermissionIdentifier("PROTECT");
    EboPermission p = null;
    if (mask != -1) {
      p = new EboPermission(name, mask);
    }
    // let's try to check if the caller principal is a member of any of the original entries
    if (p != null && !checkPermission(caller, p)) {
      throw new NotOwnerException();
    }
    m_name = name;
  }

  /**
   * Checks if the specified target Principal has the specified permission based
   * on this ACL.
   * 
   * @return true if permission is given, false if denied
   */
  public boolean checkPermission(Principal target, Permission permission) {
    // With no context, container membership is checked with a null context.
    return checkPermission(null, target, permission);
  }

  /**
   * Special case of the above where we have an EBi Context. Checks if the
   * identier target has the specified permission based on this ACL. We have to
   * add this specific method since it is the cheapest way to get a target
   * member of a certain directory.
   * 
   * @return true if permission is given, false if denied
   */
  public boolean checkPermission(EbiContext ctx, Principal target, Permission permission) {

    // The checks run in a fixed order. A null permission is allowed. A restricted name is denied
    // even on an empty ACL. No entries, or no entry holding the permission, means allowed. A
    // non-EboPermission or a null target is denied. Only then is the computed set consulted.
    if (permission == null) {
      // null permission means, everyone has permission to access this object
      return true;
    }
    String pmask = permission.toString();
    // Restriction is keyed by the permission's toString, so it must match the names stored by
    // setRestrictedAclPermission.
    if (isAclPermissionRestricted(pmask)) {
      return false;
    }
    Enumeration entries = entries();
    if (entries == null || !entries.hasMoreElements()) {
      // if there is no ACL Entries, then the caller should have all the
      // permission on this object.
      return true;
    }

    boolean entryInAcl = false;
    while (entries.hasMoreElements()) {
      EboAclEntry tAclEntry = (EboAclEntry) entries.nextElement();
      if (tAclEntry.checkPermission(permission)) {
        entryInAcl = true;
        // one matching entry is enough
        break;
      }
    }

    if (!entryInAcl) {
      // no acl entry refers to this permission
      return true;
    }
    if (!(permission instanceof EboPermission)) {
      // This is a case where the target happen to have an acl entry
      // associated to the P-value, but the permission received
      // is not EboPermission type. Typicalling, this is a permission
      // that you implement, therefore, you don't know how to process
      // it.
      return false;
    }

    if (target == null) {
      // no target passed to this method,
      // because we cannot process it, we will return false.

      return false;
    }
    EboPermission p = (EboPermission) permission;
    EboPermissionSet perms = computePermissionSet(ctx, target);
    // A null set comes back for a null principal or an empty entry list; both are denied here.
    if (perms == null) {
      return false;
    }
    return perms.hasPerm(p);
  }

  /**
   * Adds the specified Principal as an owner of this ACL. This method requires
   * the caller has the "PROTECT" of the ACL before we allow the
   * operation to happen.
   * 
   * @return true if the owner was added, false if owner is already in list.
   * @exception NotOwnerException
   *              if this AclOperation should not be allowed.
   */
  public boolean addOwner(Principal caller, Principal owner) throws NotOwnerException {
    Enumeration entries = entries();

    EboPermission p = getDefinedPermission("PROTECT");

    // let's try to check if the caller principal is a member of any of the original entries
    if (p != null) {
      if (!checkPermission(caller, p)) {
        throw new NotOwnerException();
      }
    }
    AclEntry entry = findOrAddEntry(owner, false);
    return entry.addPermission(p);
  }

  /**
   * Deletes the specified principal as an owner of this ACL. This method
   * requires the caller has the "Protect" permission in order to complete the
   * namesake operation.
   * 
   * @return true if the given item was a member of the owners of the list
   * @exception NotOwnerException
   *              if operation should not be allowed
   * @exception LastOwnerException
   *              if operation results in removal of the last owner of Acl.
   */
  public boolean deleteOwner(Principal caller, Principal owner) throws NotOwnerException,
      LastOwnerException {
    EboPermission p = getDefinedPermission("PROTECT");
    // let's try to check if the caller principal is a member of any of the original entries
    if (p != null) {
      if (!checkPermission(caller, p)) {
        throw new NotOwnerException();
      }
    }
    if (soleOwner(owner)) {
      throw new LastOwnerException();
    }
    // Owner entries are positive entries, so an owner held only through a negative entry is not
    // found here and a new positive entry is created.
    AclEntry entry = findOrAddEntry(owner, false);
    return entry.removePermission(p);
  }

  /**
   * This method check if the caller principal has "PROTECT" permission in
   * effect before allowing.
   * 
   * @return true if the Principal is an owner of the Acl
   */
  public boolean isOwner(Principal owner) {
    EboPermission p = getDefinedPermission("PROTECT");
    // When PROTECT is not defined, every principal counts as an owner.
    if (p != null) {
      return checkPermission(owner, p);
    }
    return true; // if not "PROTECT" permission is defined, we dont' care
    // who is holding the ACL.
  }

  /**
   * Adds an entry to this ACL. The entry is associated with a p-b pair that
   * uniquely identifies the entry action.
   * 
   * @return true if the operation is successing, false otherwise
   * @exception NotOwnerException
   *              if the operation is not allowed
   */
  public boolean addEntry(Principal caller, AclEntry entry) throws NotOwnerException {
    Principal principal = entry.getPrincipal(); // this is a 100% valid
    // method of EbiAclEntry

    if (principal == null) {
      // the buck stops here, if the acl entry does not associate
      // with a EbiPrincipal, there is no way we can say how
      // permissions are associate to this acl entry.
      throw new EboRuntimeException(null,
          getResourceManager(), m_bdlid,
          "3", null,  null);
    }
    Enumeration entries = m_entries.elements();
    while (entries.hasMoreElements()) {
      AclEntry tentry = (AclEntry) entries.nextElement();
      // Adding the very same entry object again is reported as success and leaves the list
      // unchanged.
      if (tentry == entry) {
        // this is the same entry object, just simply use
        // the definition of the Java Security API
        return true;
      }
      // One entry per principal is allowed through this method, whatever its sign. Changing
      // permissions goes through the existing AclEntry, not through a second add.
      if (tentry.getPrincipal().equals(entry.getPrincipal())) {
        // if we end up here, it means caller has attempted
        // to add an acl entry with the same principal
        // if the permissions need to be updated,
        // it should be done via the AclEntry object
        // this obly case where this might cause a problem is when
        // two AclEntry holds the same EbiPrincipal, and the permissions
        // for one is positive, whereas the permissions for the other
        // is negative.
        // There is a chance that we end up with an acl entry with
        // a positive rule, whereas we attempting to set it negative,
        // and vice versus
        throw new EboRuntimeException(null,
            getResourceManager(), m_bdlid,
            "1", null, null);
      }
    }
    if (entry instanceof EboAclEntry) {
      ((EboAclEntry) entry).setOwnerAcl(this);
    }
    // check if we have the PROTECT permission
    // if so, check if the caller has PROTECT on this acl first
    EboPermission p = getDefinedPermission("PROTECT");

    // Once the permission is defined, the caller must hold PROTECT as computed from the entries
    // already present. An empty list grants everything, so the first entry always gets in.
    if (p != null) {
      // before we allow this to happen, let's try to check if the caller principal is a member of any of the
      // original entries
      if (!checkPermission(caller, p)) {
        throw new NotOwnerException();
      }
    }

    boolean entryExist = false;
    boolean isNegative = entry.isNegative();
    for (int i = 0; i < m_entries.size(); i++) {
      AclEntry e = (AclEntry) m_entries.elementAt(i);
      if (e.getPrincipal().equals(principal) && e.isNegative() == isNegative) {
        entryExist = true;
        break;
      }
    }

    if (entryExist) {
      return false;
    }

    m_entries.addElement(entry);
    return true;
  }

  /**
   * Add an entry internally, this el would decide if it is ok to add the
   * EbiPrincipal without checking if the caller holds PROTECT permission for
   * this acl object. If the the entry alrady exist, just return false;
   * 
   * @param entry
   *          The new EbiAclEntry to add to the list.
   */
  public boolean addEntryInternally(AclEntry entry) {
    // Unlike addEntry, this skips the PROTECT check and allows one positive and one negative entry
    // for the same principal.
    if (entry instanceof EboAclEntry) {
      ((EboAclEntry) entry).setOwnerAcl(this);
    }
    Principal principal = entry.getPrincipal();
    boolean isNegative = entry.isNegative();
    for (int i = 0; i < m_entries.size(); i++) {
      AclEntry e = (AclEntry) m_entries.elementAt(i);
      Principal tPrincipal = e.getPrincipal();
      // Any existing entry without a principal makes every later internal add return false.
      if (tPrincipal == null) {
        // this can happen
        return false;
      }
      if (tPrincipal.equals(principal) && e.isNegative() == isNegative) {
        return false;
      }
    }
    m_entries.addElement(entry);
    return true;
  }

  /**
   * Removes an entry from this ACL.
   */
  public boolean removeEntry(Principal caller, AclEntry entry) throws NotOwnerException {
    EboPermission p = getDefinedPermission("PROTECT");
    // let's try to check if the caller principal is a member of any of the original entries
    if (p != null) {
      if (!checkPermission(caller, p)) {
        throw new NotOwnerException();
      }
    }
    // Removal uses the entry's equals, and the PROTECT check comes first when the permission is
    // defined.
    return m_entries.removeElement(entry);
  }

  /**
   * Returns an enumeration of the permissions available to a specific
   * EbiPrincipal.
   * 
   * @param user
   *          the user whose permission is to be listed.
   */
  public Enumeration getPermissions(Principal user) {
    EboPermissionSet perms = computePermissionSet(user);
    if (perms == null) {
      return null;
    }
    return getAllowedPermissions(perms);
  }

  /**
   * Convenient method. Returns an enumeration of the permissions given a
   * permission set.
   * 
   * @param pset
   *          Permission set object on which to obtain the enum
   */
  public Enumeration getAllowedPermissions(EboPermissionSet pset) {
    // The enumeration is built from the set's bits and the access right meta, so element type or
    // meta must be available.
    int permBits = pset.getPermissionBits();
    // get access right meta data
    EbiAccessRightMeta aclMeta = getAccessRightMeta();
    return new EboAllowedPermissionEnumeration(permBits, aclMeta);
  }

  // ---------- private methods ------------- //
  /**
   * compute the resulting PermissionSet for the given EbiPrincipal. The
   * algorithm used over here is to OR all the positive acl entries. Then ORed
   * all the negative entries. The postive permissions will then minus out the
   * negative permissions to produce the require result.
   * 
   * @param pu
   *          The EbiPrincipal on which the permissions need to be computed.
   * @return a PermissionSet with resulting Permissions.
   */
  private EboPermissionSet computePermissionSet(Principal pu) {
    return computePermissionSet(null, pu);
  }

  /**
   * Special methods for EBi. This methods allows us to perform ACL comparison
   * with a context, used for realm container membership checks.
   * 
   * @param ctx
   *          context used for the realm container checks
   * @param pu
   *          Principal for the ACL to compute
   * @return a EboPermisionSet objejt that contain the set of permission on this
   *         ACL
   */
  private EboPermissionSet computePermissionSet(EbiContext ctx, Principal pu) {
    EboPermissionSet peristentPositive = null;
    EboPermissionSet peristentNegative = null;
    EboPermissionSet groupPositive = new EboPermissionSet();
    EboPermissionSet groupNegative = new EboPermissionSet();
    EboPermissionSet dirPositive = null;
    EboPermissionSet dirNegative = null;

    if (pu == null) {
      return null;
    }

    try {
      if (m_entries.size() == 0) {
        return null;
      }
      for (int i = 0; i < m_entries.size(); i++) {
        EboAclEntry e = (EboAclEntry) m_entries.elementAt(i);
        Principal p = e.getPrincipal();
        if (p == null) {
          // skip entries without a principal
          continue;
        }
        if (p instanceof EbiRealmPrincipal) {
          EbiRealmPrincipal currentPrincipal = (EbiRealmPrincipal) p;
        }
        // Group and container entries count only through membership. An entry for the principal
        // itself replaces the earlier value rather than merging, so the last positive and last
        // negative self entry in list order are the ones used.
        if (isSamePrincipal(pu, p)) {
          // this principal is self
          if (e.isNegative()) {
            peristentNegative = e.getPermissionSet();
          } else {
            peristentPositive = e.getPermissionSet();
          }
        } else if (p instanceof Group) {
          Group g = (Group) p;
          if (g.isMember(pu)) {
            if (e.isNegative()) {
              groupNegative.union(e.getPermissionSet());
            } else {
              groupPositive.union(e.getPermissionSet());
            }
          }
        } else if (p instanceof EbiRealmContainer) {
          EbiRealmContainer dir = (EbiRealmContainer) p;
          if (dir.isAncestorOf(ctx, pu)) {
            if (e.isNegative()) {
              // Container entries also replace rather than merge, so only the last matching
              // container entry of each sign takes part.
              dirNegative = e.getPermissionSet();
            } else {
              dirPositive = e.getPermissionSet();
            }
          }
        }
      } // end for loop

    } catch (Exception e) {
      // Failures in membership or ancestor checks surface with message key "2" and keep the cause.
      throw new EboRuntimeException(e, getResourceManager(), m_bdlid, "2",
          null, null);
    }
    // The order of inserts perhaps important. For consistent behavior,
    // we do the following:
    // determine positive union
    // determine negative union
    // lastly determine negative perm on persistent permissions
    groupPositive.delete(groupNegative);

    // Now for the persistent principal
    if (peristentPositive != null) {
      // do the last positive union
      groupPositive.union(peristentPositive);
    }
    if (peristentNegative != null) {
      groupPositive.delete(peristentNegative);
    }
    if (dirPositive != null) {
      groupPositive.union(dirPositive);
    }
    if (dirNegative != null) {
      groupPositive.delete(dirNegative);
    }
    return groupPositive;
  }

  /**
   * Given an Principal, find it if it exist in the acl. If the principal is
   * found, find it otherwise add a new entry to the end of the entry List and
   * return the new entry.
   * 
   * @param user
   *          The EbiPrincipal to search
   */
  private AclEntry findOrAddEntry(Principal user, boolean negativePrincipal) {
    // A match needs both the same principal and the same sign. A new entry is appended with no
    // PROTECT or duplicate check, so callers must do the PROTECT check first.
    AclEntry entry = null;
    for (int i = 0; i < m_entries.size(); i++) {
      entry = (AclEntry) m_entries.elementAt(i);
      if (entry.getPrincipal().equals(user) && entry.isNegative() == negativePrincipal) {
        // bingo, we have located the entry
        return entry;
      }
    }

    // since we are here, user does not exist in any of the entry
    entry = new EboAclEntry(this);
    entry.setPrincipal(user);
    if (negativePrincipal) {
      entry.setNegativePermissions();
    }
    m_entries.addElement(entry);
    return entry;
  }

  /**
   * Given a EbiPrincipal, let's determine if this user is the sole owner
   * 
   * @return boolean True if the specified EbiPrincipal is the sole owner.
   */
  private boolean soleOwner(Principal owner) {
    // This returns false only if another principal's entry holds PROTECT. When PROTECT is
    // undefined it always returns true, so deleteOwner then always throws LastOwnerException.
    for (int i = 0; i < m_entries.size(); i++) {
      AclEntry entry = (AclEntry) m_entries.elementAt(i);
      EboPermission p = getDefinedPermission("PROTECT");
      if (!entry.getPrincipal().equals(owner) && p != null && entry.checkPermission(p)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Gets the integer code bit mask for permission name
   * 
   * @return int code for the permission based on name
   */
  private int getPermissionIdentifier(String permName) {
    // This reads only the cached meta and does not load it. Until setPermissionMeta or
    // getPermissionMeta has run, it returns -1, getDefinedPermission returns null, and every
    // PROTECT check in this class is skipped.
    if (m_permMeta == null) {
      return -1;
    }
    return m_permMeta.getPermissionIdentifier(permName);
  }

  /**
   * Returns true if both principals denote the same principal, comparing
   * realm qualified names where available.
   */
  private boolean isSamePrincipal(Principal pu, Principal p) {
    // A group never matches a non-group. Realm principals compare by fully qualified name, and a
    // null name never matches. Otherwise the plain names are compared.
    if ((pu instanceof Group) != (p instanceof Group)) {
      return false;
    }
    if (pu instanceof EbiRealmPrincipal && p instanceof EbiRealmPrincipal) {
      String puName = ((EbiRealmPrincipal) pu).getFullQualifiedName();
      return puName != null && puName.equals(((EbiRealmPrincipal) p).getFullQualifiedName());
    }
    return pu.getName().equals(p.getName());
  }

  private void dp(String str) {
    System.out.println(new StringBuffer("**EboAcl: ").append(str).toString());
  }

  /**
   * Used internally by this implementation so that it is assured to obtain a
   * resource bundle manager that is of the same classloader as this implemention
   * class. This method gets called when the class implementation is
   * de-serialized, or simply that the member variable was not properly
   * initialized upon construction time.
   * 
   */
  private EboRsrcBundleMgr getResourceManager() {
    if (m_rsrcMgr == null) {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  // -------------end of private methods-------------//
}
