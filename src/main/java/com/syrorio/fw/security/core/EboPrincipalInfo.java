/*
 * Holds one principal entry of a security permission in a persistence memento: the entry's own
 * IID, the IID of the permission it belongs to, the principal name and type, and the update time
 * and user. Each value is stored under a SECURITYPERMISSIONS.* property key. Getters read the
 * inherited memento and return null when it is absent. Setters write through getMemento(); all
 * except the two last-modified setters throw EboApplicationException with an
 * EboSecurityExceptionRsrc key when the element is read-only. getPrincipal turns the stored name
 * and type into a directory Principal on first use and caches it.
 */
package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.security.api.EbiPrincipalInfo;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Principal entry of a framework security permission: a principal name
 * and principal type bound to a permission UUID.<br>
 */
public class EboPrincipalInfo extends EboFrameworkElement 
	implements EbiPrincipalInfo, EbiConstants {  

    //framework resource manager
    private transient EboRsrcBundleMgr m_rsrcMgr;
	//resource manager bundle id
	private String m_bdlid;
	//directory service principal object (friendly runtime)
	private Principal m_principal;

    /**
     * Create an instance of EboPrincipalInfo
     */
    public EboPrincipalInfo() {       
        // Binds the element to its API interface name; the resource manager and bundle id set next
        // are what every setter's error path passes to EboApplicationException.
        super("com.syrorio.fw.security.api.EbiPrincipalInfo");

        //keep the resource manager
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        //resource manager bundle id
        m_bdlid = EboSecurityExceptionRsrc.BUNDLE_ID;
    }

    /**
     * Reads the entry's own IID, which is written only by setElementUUID; returns null before
     * generation or when no memento is attached.
     */
    public String getElementUUID() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.IID");
        }
        return null;
    }

    /**
     * Generates the IID at most once. Read-only is checked first, so a read-only element that
     * already has an IID reports the read-only error, while a writable one that already has an IID
     * gets ERR_UUID_ALREADY_GENERATED instead of a new value.
     */
    public void setElementUUID() {
        //prepare to check the readonly property
        if (!isReadOnly()) {            

            //iid is not modifiable
            if (getElementUUID() != null) {
                throw new EboApplicationException(
                        null, 
                        getResourceManager(),
                        m_bdlid, 
                        EboSecurityExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
            }

            //generate IID                      
            getMemento().setProperty(
                    "SECURITYPERMISSIONS.IID", 
                    generateUUID());
        } else {
            throw new EboApplicationException(
                    null,
                    getResourceManager(), 
                    m_bdlid,
                    EboSecurityExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    /**
     * Resolves the directory principal lazily from the stored name and type and caches it in
     * m_principal, so later calls skip the directory. The factory step and the lookup both wrap
     * their checked exceptions in EboRuntimeException with an empty message, so callers see
     * unchecked failures. If the lookup yields null, nothing is cached and the next call asks the
     * directory again.
     */
    public Principal getPrincipal() {
        // get the principal name, since this is all we have in our meta
        EbiDirectoryDelegate delegate = null;
        EbiContext context = null;
        if (m_principal == null) {
            // first get the directory delegate
            try {
                delegate = EboFactory.getDirectoryDelegate();
                //we're going to need a context
                context = com.syrorio.fw.factory.EboFactory.createEbiContext();
            } catch (EboFactoryException e) {
                throw new EboRuntimeException(e, "");
            }
            // now try and get the principal.
            try {
                // Name and type must already be in the memento; changing them afterwards does not
                // clear the cached principal.
                m_principal = delegate.getEbiRealmUserByUniqueID(context, getPrincipalName(), getPrincipalType());
            } catch (EboException e) {
                throw new EboRuntimeException(e, "");
            }
        }
        return m_principal;
    }

    public String getPermissionUUID() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.PERMISSIONIID");
        }
        return null;
    }

    /**
     * Links this entry to its permission, at most once, with the same read-only-then-already-set
     * order as setElementUUID, but the value comes from the caller rather than from generateUUID.
     */
    public void setPermissionUUID(String uuid) {
        //prepare to check the readonly property
        if (!isReadOnly()) {            

            //permission iid is already set
            if ( getPermissionUUID() != null) {
                throw new EboApplicationException(
                        null, 
                        getResourceManager(),
                        m_bdlid, 
                        EboSecurityExceptionRsrc.ERR_UUID_ALREADY_GENERATED);
            }

            //set permission iid                      
            getMemento().setProperty(
                    "SECURITYPERMISSIONS.PERMISSIONIID", 
                    uuid);          
        } else {
            throw new EboApplicationException(
                    null,
                    getResourceManager(), 
                    m_bdlid,
                    EboSecurityExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    public String getPrincipalName() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.PRINCIPALNAME");
        }
        return null;
    }

    /**
     * Rejects null and the empty string with ERR_NULL_NOTALLOWED; unlike the two IIDs, the name
     * may be overwritten any number of times.
     */
    public void setPrincipalName(String name) {
        //prepare to check the readonly property
        if (!isReadOnly()) {            
            //principal name is not null or empty
            if (name != null && name.length() != 0) {
                getMemento().setProperty(
                        "SECURITYPERMISSIONS.PRINCIPALNAME",
                        name);
            } else {
                throw new EboApplicationException(
                        null, 
                        getResourceManager(),
                        m_bdlid, 
                        EboSecurityExceptionRsrc.ERR_NULL_NOTALLOWED);              
            }
        } else {
            throw new EboApplicationException(
                    null,
                    getResourceManager(), 
                    m_bdlid,
                    EboSecurityExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    public String getPrincipalType() {
        //allow backend to return null string to client
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.PRINCIPALTYPE");
        }
        return null;
    }

    /**
     * Accepts null, so the type can be cleared; only the read-only check applies.
     */
    public void setPrincipalType(String type) {
        //prepare to check the readonly property
        if (!isReadOnly()) {            
            //allow framework to save null string to backend
            getMemento().setProperty(
                    "SECURITYPERMISSIONS.PRINCIPALTYPE", 
                    type);
        } else {
            throw new EboApplicationException(
                    null,
                    getResourceManager(), 
                    m_bdlid,
                    EboSecurityExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }       

    }
    
    public Timestamp getLastModified() {
        if (super.m_memento != null) {
            return (Timestamp) super.m_memento.getProperty(
                    "SECURITYPERMISSIONS.UPDATETIME");
        } else {
            return null; 
        }
    }

    /**
     * Stamps the current time in milliseconds; on a read-only element it does nothing and throws
     * nothing, unlike the other setters.
     */
    public void setLastModified() {
        if (!isReadOnly()) {
            long time = new Date().getTime();
            Timestamp ts = new Timestamp(time);
            getMemento().setProperty(
                    "SECURITYPERMISSIONS.UPDATETIME", 
                    ts);
        }
    }

    public String getLastModifiedBy() {
        if (super.m_memento != null) {
            return (String) super.m_memento.getProperty("SECURITYPERMISSIONS.UPDATEUSER");
        } else {
            return null; 
        }
    }

    /**
     * Also silently does nothing when read-only; any value, including null, is stored as given.
     */
    public void setLastModifiedBy(String userName) {
        if (!isReadOnly()) {
            getMemento().setProperty(
                    "SECURITYPERMISSIONS.UPDATEUSER", 
                    userName);
        }
    }    

    /**
     * Replaces the copy's memento with a clone of this element's memento, while the already
     * resolved principal object is shared by both instances.
     */
    public Object clone() {
        EboPrincipalInfo obj = (EboPrincipalInfo) super.clone();

        obj.m_memento = 
            (EbiElementMemento) ((EboElementMemento) super.m_memento).clone(); 
        obj.m_principal = m_principal;
        obj.resetReadOnly();

        return obj;
    }
    
    /**
     * Leaves out the element's own IID and the update fields.
     */
    public String toString() {
        return "FW " + "PrincipalInfo" + " { " +
               "permission UUID="+ getPermissionUUID() + ", " +
               "principal type="+ getPrincipalType() + ", " +
               "principal name=" + getPrincipalName() + ", "  +
               "isReadOnly=" + isReadOnly() +
               " }";     
    }
    
    /**
     * m_rsrcMgr is transient, so it may be null even though the constructor set it; this fetches
     * it again on demand.
     */
    private EboRsrcBundleMgr getResourceManager() {
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }
        
}
