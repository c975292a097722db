package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.security.api.EbiAclPrincipalInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import java.sql.Timestamp;

/**
 * The Acl Info object is used to manage Principal/Permission associations to objects
 * within the core Framework.
 *
 * @see EbiAclPrincipalInfo
 */
public class EboAclPrincipalInfo extends EboFrameworkElement implements EbiAclPrincipalInfo, EbiConstants {

    // Private Members
    private Principal m_principal;
    private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    private String     m_bdlid          = EboSecurityExceptionRsrc.BUNDLE_ID;

    /**
     * Default constructor.
     */
    public EboAclPrincipalInfo() {
        super("com.syrorio.fw.security.api.EbiAclPrincipalInfo");
    }


    /**
     * Get the UUID for the element.
     *
     * @return a String containing the UUID of the target Framework element.
     */
    public String getElementUUID() {
        if (super.m_memento != null) {
            // The element UUID and the framework element UUID share the FWELEMENTIID property, so
            // setting one changes the other.
            return (String) super.m_memento.getProperty("SECURITYACCESSRIGHTS.FWELEMENTIID");
        } else {
            return null;
        }
    }

    /**
     * Set the UUID for the Element.
     */
    public void setElementUUID() {
        if (isReadOnly())
            throw new com.syrorio.fw.exception.EboApplicationException(null, getResourceManager(), m_bdlid, "3");
        // The UUID can be generated only once; a second call throws even if the object is
        // writable.
        if (getElementUUID() != null)
            throw new com.syrorio.fw.exception.EboApplicationException(null, getResourceManager(), m_bdlid, "2");
        getMemento().setProperty("SECURITYACCESSRIGHTS.FWELEMENTIID", generateUUID());
    }

    /**
     * Get the principal for the AclInfo.  Allows developers to resolve the
     * Principal object for this AclInfo entry.
     *
     * @return a Principal object for the identifer for this AclInfo.
     */
    public Principal getPrincipal() {
        // The principal is resolved once through the directory, using the stored name and type,
        // and then cached; changing the name or type afterwards does not refresh it.
        if (m_principal == null) {
            try {
                EbiDirectoryDelegate dirmgr = EboFactory.getDirectoryDelegate();
                EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
                m_principal = dirmgr.getEbiRealmUserByUniqueID(ctx, this.getPrincipalName(), this.getPrincipalType());
            } catch (com.syrorio.fw.exception.EboFactoryException fe) {
                throw new com.syrorio.fw.exception.EboRuntimeException(fe, "");
            } catch (com.syrorio.fw.exception.EboException e) {
                throw new com.syrorio.fw.exception.EboRuntimeException(e, "");
            }
        }
        return m_principal;
    }

    /**
     * Get the UUID for the object that this AclPrincipalInfo is setup for.
     *
     * @return a String containing the UUID of the target Framework element.
     */
    public String getFrameworkElementUUID() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYACCESSRIGHTS.FWELEMENTIID");
        } else {
            return null;
        }
    }

    /**
     * Set the UUID for the Framework Element.
     */
    public void setFrameworkElementUUID(String uuid) {
        // Unlike setElementUUID(), this setter skips the read-only and already-set checks and
        // overwrites any existing value.
        getMemento().setProperty("SECURITYACCESSRIGHTS.FWELEMENTIID", uuid);
    }

    /**
     * Get the permission id for this AclInfo.  Useful when getting
     * the permission name from the AccessRightMeta.
     *
     * @return an int with the permission id.
     */
    public int getPermissionID() {
        if (super.m_memento != null) {
            // -1 is returned when there is no memento or no permission id has been set.
            Integer id = (Integer) super.m_memento.getProperty("SECURITYACCESSRIGHTS.PERMISSIONID");
            return id != null ? id.intValue() : -1;
        } else {
            return -1;
        }
    }

    /**
     * Set the ID for the Permission.
     */
    public void setPermissionID(int permissionID) {
        Integer intid = new Integer(permissionID);
        getMemento().setProperty("SECURITYACCESSRIGHTS.PERMISSIONID", intid);
    }

    /**
     * Get the UUID for the Permission.
     *
     * @return a String value holding the Permission UUID
     */
    public String getPermissionUUID() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYACCESSRIGHTS.IID");
        } else {
            return null;
        }
    }

    /**
     * Set the Permission UUID.  This will bind this AclInfo object to a Permission object.
     *
     * @param pid a UUID String.
     */
    public void setPermissionUUID(String pid) {
        // The same UUID is written under both the access-rights and the permissions property sets
        // so that the two stay in step.
        getMemento().setProperty("SECURITYACCESSRIGHTS.IID", pid);
        getMemento().setProperty("SECURITYPERMISSIONS.PERMISSIONIID", pid);
    }

    /**
     * Get the Name of the Principal.  This is the identifier for the Principal and is
     * the value used to resolve the principal.
     *
     * @return a String containing identifier for the principal.
     */
    public String getPrincipalName() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.PRINCIPALNAME");
        } else {
            return null;
        }
    }

    /**
     * Set the name of the Principal.
     *
     * @param principalName a String containing the principal name.
     */
    public void setPrincipalName(String principalName) {
        getMemento().setProperty("SECURITYPERMISSIONS.PRINCIPALNAME", principalName);
    }

    /**
     * Get the Type for the Principal.
     *
     * @return a String containing the type of the target principal.
     */
    public String getPrincipalType() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.PRINCIPALTYPE");
        } else {
            return null;
        }
    }

    /**
     * Set the type of the target Principal.
     *
     * @param principalType a String containing the principal type name.
     */
    public void setPrincipalType(String principalType) {
        getMemento().setProperty("SECURITYPERMISSIONS.PRINCIPALTYPE", principalType);
    }


    /**
     * Get a Timestamp value for when the object was last modified.
     *
     * @return a Timestamp value from the update time.
     */
    public java.sql.Timestamp getLastModified() {
        if (super.m_memento != null) {
            return (Timestamp) super.m_memento.getProperty("SECURITYACCESSRIGHTS.UPDATETIME");
        } else {
            return null;
        }
    }

    /**
     * Set the time when the object was last modified to the current time.
     */
    public void setLastModified() {
        if (!isReadOnly()) {
            // A single timestamp is shared by both property sets so that their update times match
            // exactly.
            long now = new java.util.Date().getTime();
            java.sql.Timestamp ts = new java.sql.Timestamp(now);
            getMemento().setProperty("SECURITYACCESSRIGHTS.UPDATETIME", ts);
            // This uses m_memento directly, relying on the getMemento() call on the line above
            // having set it up.
            super.m_memento.setProperty("SECURITYPERMISSIONS.UPDATETIME", ts);
        }
    }

    /**
     * Get a String representing the user who last modified the object.
     *
     * @return a String value for the login ID of the user.
     */
    public String getLastModifiedBy() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYACCESSRIGHTS.UPDATEUSER");
        } else {
            return null;
        }
    }

    /**
     * The String value for the login ID of the user who last modified the object.
     */
    public void setLastModifiedBy(String userId) {
        if (!isReadOnly()) {
            getMemento().setProperty("SECURITYACCESSRIGHTS.UPDATEUSER", userId);
            // This mirrors the update user into the permissions properties, using the same
            // m_memento that the getMemento() call above made available.
            super.m_memento.setProperty("SECURITYPERMISSIONS.UPDATEUSER", userId);
        }
    }

    /**
     * Provides the implemented version of the clone() method to support clonning deeper copies
     * of objects.
     */

    public Object clone() {
        EboAclPrincipalInfo o = (EboAclPrincipalInfo) super.clone();
        // The memento is copied so that setters called on the clone do not change this object; the
        // resolved principal is shared by reference.
        o.m_memento = (EbiElementMemento) ((EboElementMemento) super.m_memento).clone();
        o.m_principal = m_principal;
        // The clone is always made writable, whatever the read-only state of the source.
        o.resetReadOnly();
        return o;
    }


    /**
     * Provides a default toString method for this clas.
     *
     * @return a String value containing the data members of this object.
     */
    public String toString() {
        return new StringBuffer("FW AclPrincipalInfo ").append("{ ").
                append(" Element UUID=").append(this.getFrameworkElementUUID()).
                append(", permission ID=").append(this.getPermissionID()).
                append(", permission UUID=").append(this.getPermissionUUID()).
                append(", Principal name=").append(this.getPrincipalName()).
                append(", principal type=").append(this.getPrincipalType()).
                append(", isReadOnly=").append(this.isReadOnly()).
                append(" }").toString();
    }

    // private methods
    private EboRsrcBundleMgr getResourceManager() {
        // The manager is transient, so it is looked up again after deserialization.
        if (m_rsrcMgr == null)
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        return m_rsrcMgr;
    }
}
