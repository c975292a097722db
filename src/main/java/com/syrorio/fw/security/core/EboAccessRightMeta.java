package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.security.acl.EboPermission;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements the access right meta.  An access right meta provides all the configured permissions
 * for a Component within the system.
 *
 * @see EbiAccessRightMeta
 */
public class EboAccessRightMeta extends EboFrameworkElement implements EbiAccessRightMeta, EbiConstants {
    // Private Constants
    private static final String ENTITY_ACL_META = "acl-meta";
    private static final String ENTITY_PERM_ENTRY = "permission";
    private static final String PROP_PERM_NAME = "name";
    private static final String PROP_PERM_ID = "id";

    // Private Members
    private static final boolean DEBUG = false;
    private static final String g_xml_header = "<?xml version=\"1.0\"?>";
    private static final String LBRACKET = "<";
    private static final String RBRACKET = ">";
    private static final String LBRACKET_SLASH = "</";

    private HashMap m_aclMeta = new HashMap();

    private ArrayList m_permissions;
    private int m_maxID;
    private boolean m_updated;
    private boolean m_initialized;
    
    private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    private String     m_bdlid          = EboSecurityExceptionRsrc.BUNDLE_ID;
    private String     m_bdlid2         = EboSecurityMsgRsrc.BUNDLE_ID;
    private transient EbiLog m_log;

    /**
     * Default constructor.
     */
    public EboAccessRightMeta() {
        super("com.syrorio.fw.security.api.EbiAccessRightMeta");
    }

    /**
     * Initialize the object from the Element Memento.
     *
     * @param memento an EbiElementMemento object.
     */
    public void initialize(EbiElementMemento memento) {
        // Initialization runs only once per instance, so a second memento passed later is ignored
        // and the permission map is never re-parsed from it.
        if (!m_initialized) {
            super.initialize(memento);
            parseAccessRightMeta();
            m_initialized = true;
        }
    }

    /**
     * Return the Element Memento.
     *
     * @return an EbiElementMemento object primed with values for the framework element.
     */
    public EbiElementMemento getMemento() {
        // update the memento
        if (super.m_memento != null && m_updated) {
            // The permission XML is rebuilt into the memento only after a local change; otherwise
            // the stored memento is returned untouched through the superclass.
            String aclXml = getAccessRightMetaXML();
            super.m_memento.setProperty("SECURITYPERMISSIONMETA.PERMISSIONMETA", aclXml);
            return super.m_memento;
        } else
            return super.getMemento();
    }

    /**
     * Get the UUID for the persisted object, which is stored as its element type.
     *
     * @return a String containing the UUID for the object.
     */
    public String getElementUUID() {
        if (super.m_memento != null) {
            // The UUID and the element type are both read from the same FWELEMENTTYPE property, so
            // the two getters always return the same value.
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONMETA.FWELEMENTTYPE");
        } else {
            return null;
        }
    }

    /**
     * Provides access to the Elements Type.  This will return a class name or other identifier that is
     * described in an access right meta object.
     *
     * @return a String containing the Elements Type.
     */
    public String getElementType() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONMETA.FWELEMENTTYPE");
        } else {
            return null;
        }
    }

    /**
     * This is a qualified name or similar identifier that is spec'd by an access right meta.
     * This can only be set once.
     *
     * @param elementType an String value containing the elements type.
     */
    public void setElementType(String elementType) {
        if (isReadOnly())
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");
        if (elementType == null || elementType.length() == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");
        String etype = getElementType();
        // The element type can be set only once; a second call fails even when it passes the same
        // value.
        if (etype != null) {
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "40", etype, null);
        } else
            getMemento().setProperty("SECURITYPERMISSIONMETA.FWELEMENTTYPE", elementType);
    }

    /**
     * Validate a specified permission for an Access Right Meta object.  This will verify whether
     * a specified permission is valid or not.
     *
     * @param permission an int value containing the permission to check against an access right meta.
     */
    public boolean validatePermission(int permission) {
        // The permission list is built lazily from the map on first use and is discarded when
        // permissions are added or removed, so it is rebuilt on the next validation.
        if (m_permissions == null)
            constructPermissions();

        for (int i = 0; i < m_permissions.size(); i++) {
            EboPermission perm = (EboPermission) m_permissions.get(i);
            if (perm.intValue() == permission)
                return true;
        }
        return false;
    }

    /**
     * Add a permission entry to an Access Right Meta.
     *
     * @param name a String value specifying the name of the permission to add.
     * @param identifier an int value specifying the permissions associated identifier.
     *
     * @return a boolean value 'true' if the permission was added, otherwise returns 'false'.
     */
    public boolean addPermission(String name, int identifier) {
        if (isReadOnly())
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");
        if (name == null || name.length() == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

        EbiPermissionMeta pm = getPermissionMeta();
        // The name must be known to the global permission meta before it can be mapped here, which
        // means every add goes through the security manager.
        if (!pm.isPermissionValid(name))
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "15");

        Object obj = m_aclMeta.get(name);
        // A duplicate name is reported by returning false and the existing identifier is kept;
        // identifiers themselves are not checked for duplicates, so two names may share one id.
        if (obj != null) {
            return false;
        } else {
            m_aclMeta.put(name, new Integer(identifier));
            m_permissions = null;
            if (m_maxID < identifier)
                m_maxID = identifier;
            m_updated = true;
            return true;
        }
    }

    /**
     * Remove a specified permission from the Access Right Meta object.
     *
     * @param name a String value which describes the permission to remove from the Access Right Meta.
     *
     * @return a boolean value 'true' if the Permission was removed, otherwise it returns 'false'.
     */
    public boolean removePermission(String name) {
        if (isReadOnly())
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "3");
        if (name == null || name.length() == 0)
            throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

        Integer id = (Integer) m_aclMeta.get(name);
        if (id != null) {
            m_aclMeta.remove(name);
            m_permissions = null;
            int permId = id.intValue();
            // The maximum is only decremented by one, not recomputed from the remaining ids;
            // removing id 7 from {3, 7} leaves the maximum at 6.
            if (m_maxID == permId) {
                // the highest identifier was removed
                m_maxID--;
            }
            boolean ok = true;
            if (ok) {
                m_updated = true;
            }
            return ok;
        }

        // Removing an unknown name throws rather than returning false, so the false branch
        // described in the contract is never reached.
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "15", name, null);
    }

    /**
     * Get an array of the permission identifiers.
     *
     * @return an array of ints containing the permission identifiers.
     */
    public int[] getPermissionIDs() {
    	int[] retVal = null;
        // Returns null rather than an empty array when no permissions are defined; callers must
        // check for null.
        if (m_aclMeta != null && m_aclMeta.size() > 0) {
            retVal = new int[m_aclMeta.size()];
            // The order follows HashMap iteration and is unspecified, so the ids do not line up
            // with the order of getPermissionNames() unless neither map is modified in between.
            Object[] keys = m_aclMeta.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                retVal[i] = ((Integer) m_aclMeta.get(keys[i])).intValue();
            }
        }
        return retVal;
    }

    /**
     * Get an array of the permission names.
     *
     * @return an array of Strings containing the permission names.
     */
    public String[] getPermissionNames() {
        // Returns null rather than an empty array when there are no permissions.
        if (m_aclMeta != null && m_aclMeta.size() > 0) {
            Set keys = m_aclMeta.keySet();
            String[] names = new String[keys.size()];
            keys.toArray(names);
            return names;
        }
        return null;
    }

    /**
     * Get the numerical identifier for a specified Permission Name.
     *
     * @param name a String containing the name of a permission.
     * @return an int value for the numerical identifier of a permission.
     */
    public int getPermissionIdentifier(String name) {
        Integer id = (Integer) m_aclMeta.get(name);
        if (id != null)
            return id.intValue();
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "15", name, null);
    }

    /**
     * Get the name for a specified permission identifier.
     *
     * @param identifier an int containing the permission identifier.
     * @return a String value for permission name for the specified numerical permission identifier.
     */
    public String getPermissionName(int identifier) {
        // This is a linear scan over the map; if several names share the identifier, whichever the
        // HashMap yields first is returned.
        Object[] keys = m_aclMeta.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if (((Integer) m_aclMeta.get(keys[i])).intValue() == identifier) {
                return (String) keys[i];
            }
        }
        throw new EboApplicationException(null, getResourceManager(), m_bdlid, "41", new Integer(identifier).toString(), getElementType());
    }

    /**
     * Get the maximum PermissionID.
     *
     * @return an int value.
     */
    public int getMaxPermissionID() {
        return m_maxID;
    }

    /**
     * Get the XML Representation of the Access Right Meta.
     *
     * @return a String containing the acl-meta XML contents.
     */
    public String getAccessRightMetaXML() {
        // An empty map yields null, so getMemento() stores null for the permission meta once every
        // permission has been removed.
        if (m_aclMeta == null || m_aclMeta.size() == 0)
            return null;

        EboEditBuffer editb = new EboEditBuffer();
        editb.append(LBRACKET);
        editb.append(ENTITY_ACL_META);
        editb.append(RBRACKET);
        editb.append("\n");

        // iterate over the permissions
        Object[] keys = m_aclMeta.keySet().toArray();
        // Each entry is written as a permission element holding name and id child elements, which
        // is the layout parseAccessRightMeta() reads back. Names are appended without XML
        // escaping.
        for (int i = 0; i < keys.length; i++) {
            String pname = (String) keys[i];
            Integer id = (Integer) m_aclMeta.get(pname);
            editb.append("  ");
            editb.append(LBRACKET);
            editb.append(ENTITY_PERM_ENTRY);
            editb.append(RBRACKET);
            editb.append("\n");
            editb = constructPermissionEntry(editb, pname, id.toString());
            editb.append("  ");
            editb.append(LBRACKET_SLASH);
            editb.append(ENTITY_PERM_ENTRY);
            editb.append(RBRACKET);
            editb.append("\n");
        }

        editb.append(LBRACKET_SLASH);
        editb.append(ENTITY_ACL_META);
        editb.append(RBRACKET);
        editb.append("\n");
        return editb.toString();
    }

    /**
     * Get a Timestamp value for when the object was last modified.
     *
     * @return a Timestamp value from the update time.
     */
    public java.sql.Timestamp getLastModified() {
        if (super.m_memento != null) {
            return (Timestamp) super.m_memento.getProperty("SECURITYPERMISSIONMETA.UPDATETIME");
        } else
            return null;
    }

    /**
     * Set the time when the object was last modified to the current time.
     */
    public void setLastModified() {
        if (!isReadOnly()) {
            long now = new java.util.Date().getTime();
            getMemento().setProperty("SECURITYPERMISSIONMETA.UPDATETIME", new Timestamp(now));
        }
    }

    /**
     * Get a String representing the user who last modified the object.
     *
     * @return a String value for the login ID of the user.
     */
    public String getLastModifiedBy() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONMETA.UPDATEUSER");
        } else
            return null;
    }

    /**
     * The String value for the login ID of the user who last modified the object.
     */
    public void setLastModifiedBy(String userId) {
        if (!isReadOnly()) {
            getMemento().setProperty("SECURITYPERMISSIONMETA.UPDATEUSER", userId);
        }
    }

    /**
     * Provides the implemented version of the clone() method to support clonning deeper copies
     * of objects.
     */
    public Object clone() {
        EboAccessRightMeta o = (EboAccessRightMeta) super.clone();
        // The memento and the map are copied so that edits to the clone do not write through to
        // this instance. EboPermission entries in the list are shared between the two.
        o.m_memento = (EbiElementMemento) ((EboElementMemento) super.m_memento).clone();
        o.m_aclMeta = (HashMap) m_aclMeta.clone();
        o.m_maxID = m_maxID;
        if (m_permissions == null)
            o.m_permissions = null;
        else
            o.m_permissions = (ArrayList) m_permissions.clone();
        // The clone is made writable even when this instance is read-only.
        o.resetReadOnly();
        return o;
    }

    /**
     * Dump the String value for this object.
     */
    public String toString() {
        return new StringBuffer("SECURITY: ACL META ").append("{ Element Type=").append(
                getElementType()).append(", ACLMETA=").append(getAccessRightMetaXML()).append(", isReadOnly=").append(isReadOnly()).append(" }").toString();
    }

    // Workhorse method
    private void constructPermissions() {
        // The list is rebuilt only when it is null or empty, so an existing non-empty list is kept
        // as it is.
        if (m_permissions == null || m_permissions.size() == 0) {
            m_permissions = new ArrayList();
            Object[] keys = m_aclMeta.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                String pname = (String) keys[i];
                Integer id = (Integer) m_aclMeta.get(pname);
                EboPermission perm = new EboPermission(pname, id);
                m_permissions.add(perm);
            }
        }
    }

    private EboEditBuffer constructPermissionEntry(EboEditBuffer eb, String name, String id) {
        eb.append("    ");
        eb.append(LBRACKET);
        eb.append(PROP_PERM_NAME);
        eb.append(RBRACKET);
        eb.append(name);
        eb.append(LBRACKET_SLASH);
        eb.append(PROP_PERM_NAME);
        eb.append(RBRACKET);
        eb.append("\n    ");
        eb.append(LBRACKET);
        eb.append(PROP_PERM_ID);
        eb.append(RBRACKET);
        eb.append(id);
        eb.append(LBRACKET_SLASH);
        eb.append(PROP_PERM_ID);
        eb.append(RBRACKET);
        eb.append("\n");
        return eb;
    }

    private void parseAccessRightMeta() {
        if (super.m_memento == null)
            return;
        String aclSpec = (String) super.m_memento.getProperty("SECURITYPERMISSIONMETA.PERMISSIONMETA");
        if (aclSpec == null)
            return;

        // Construct the XML Doc
        Document doc = null;
        try {
            // The stored property holds only the acl-meta body, so the XML declaration is
            // prepended before parsing.
            doc = EboXmlHelper.getDocumentFromString(new StringBuffer(g_xml_header).append(aclSpec).toString());
        } catch (org.xml.sax.SAXException e) {
            throw new EboApplicationException(e, getResourceManager(), m_bdlid, "42", getElementType(), null);
        } catch (javax.xml.parsers.ParserConfigurationException pce) {
            throw new EboApplicationException(pce, getResourceManager(), m_bdlid, "42", getElementType(), null);
        } catch (java.io.IOException io) {
            throw new EboApplicationException(io, getResourceManager(), m_bdlid, "43", getElementType(), null);
        }

        Node docElement = doc.getDocumentElement();
        if (docElement == null)
            return;

        String nodeName = docElement.getNodeName();
        // The element names are matched case-insensitively, and any other root element leaves the
        // map empty without an error.
        if (nodeName.equalsIgnoreCase(ENTITY_ACL_META)) {
            NodeList permNodes = docElement.getChildNodes();
            if (permNodes == null || permNodes.getLength() <= 0)
                return;

            for (int i = 0; i < permNodes.getLength(); i++) {
                String name = null;
                String id = null;
                Node nd = permNodes.item(i);

                if (nd.getNodeName().equalsIgnoreCase(ENTITY_PERM_ENTRY)) {
                    NodeList vals = nd.getChildNodes();
                    // Non-short-circuit & is used here, so a null NodeList would still be
                    // dereferenced; the code relies on getChildNodes() never returning null.
                    if ((vals != null) & (vals.getLength() > 0)) {
                        for (int pos = 0; pos < vals.getLength(); pos++) {
                            Node vnd = vals.item(pos);
                            if (vnd.getNodeName().equalsIgnoreCase(PROP_PERM_NAME)) {
                                // An empty name or id element has no first child and throws a
                                // NullPointerException here.
                                name = vnd.getFirstChild().getNodeValue();
                            } else if (vnd.getNodeName().equalsIgnoreCase(PROP_PERM_ID)) {
                                id = vnd.getFirstChild().getNodeValue();
                            }
                        }
                    }

                    // An entry without a name is skipped. An entry with a name but no id passes
                    // null to Integer, which throws NumberFormatException, and so does a
                    // non-numeric id.
                    if (name != null && name.length() > 0) {
                        Integer iid = new Integer(id);
                        m_aclMeta.put(name, iid);
                        if (m_maxID < iid.intValue())
                            m_maxID = iid.intValue();
                    }
                }
            }
        }
    }

    private EboRsrcBundleMgr getResourceManager() {
        // The manager is transient, so it is null after deserialization and is looked up again on
        // demand.
        if (m_rsrcMgr == null)
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        return m_rsrcMgr;
    }

    private EbiPermissionMeta getPermissionMeta() {
        try {
            // Each call obtains a fresh context and permission meta from the factory; factory
            // failures surface as runtime exceptions.
            EbiSecurityManager secMgr = EboFactory.getSecurityManager();
            EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
            return secMgr.getPermissionMeta(ctx);
        } catch (com.syrorio.fw.exception.EboFactoryException me) {
            throw new EboRuntimeException(me, "");
        } catch (com.syrorio.fw.exception.EboUnrecoverableSystemException us) {
            throw new EboApplicationException(us, "");
        }
    }

    private EbiLog getLog() {
        if (m_log == null)
            m_log = EboLogFactory.getLog(EboLogFactory.SECURITY);
        return m_log;
    }
}
