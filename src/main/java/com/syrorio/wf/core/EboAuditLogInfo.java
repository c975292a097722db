/*
 * Holds one audit log entry as memento properties under WFAUDITLOG keys: id, level, timestamp and
 * text. Getters return null when no memento is attached. Each setter writes through getMemento(),
 * or throws EboApplicationException if the element is read-only. Unlike
 * EboAuditInfo.setAuditID(String), setId accepts null, empty and repeated values. getElementUUID
 * returns the id, while the modification and creation tracking calls are no-ops.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;

public class EboAuditLogInfo extends EboFrameworkElement implements com.syrorio.wf.core.EbiAuditLogInfo  {
    
    /**
     * Bundle id passed with each error key when a write is refused.
     */
    private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
   
    public EboAuditLogInfo() {
        super("com.syrorio.wf.core.AuditLogInfo");
    }
 
    public void initialize(EbiElementMemento memento) {
        super.initialize(memento);
    }
   
    public String getId() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDITLOG.ID");
        else
        	return null;
    }

    public void setId(String id) {
        if (!isReadOnly()) {
            // Overwrites any previous id; null or empty values are stored as given.
            getMemento().setProperty("WFAUDITLOG.ID", id);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    public void setLevel(String level) {
        if (!isReadOnly()) {
            getMemento().setProperty("WFAUDITLOG.LVL", level);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    public String getLevel() {
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDITLOG.LVL");
        else
        	return null;
    }

    public void setTimestamp(Timestamp timeStamp) {
        if (!isReadOnly()) {
            // Stored under WFAUDITLOG.CREATETIME, the same key that getTimestamp reads and casts
            // back to Timestamp.
            getMemento().setProperty("WFAUDITLOG.CREATETIME", timeStamp);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    public Timestamp getTimestamp() {
        if (super.m_memento != null)
            return (Timestamp)super.m_memento.getProperty("WFAUDITLOG.CREATETIME");
        else
        	return null;
    }

    public void setText(String text) {
        if (!isReadOnly()) {
            getMemento().setProperty("WFAUDITLOG.TEXT", text);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }

    public String getText() {
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDITLOG.TEXT");
        else
        	return null;
    }

    /**
     * The id doubles as the element UUID, so this is null until setId stores a value.
     */
    public String getElementUUID() {
        return getId();
    }
    
    /**
     * Modification tracking is not kept: the setters ignore their arguments and the getters return
     * null.
     */
    public void setLastModifiedBy(String userIdentity) {}
    
    public String getLastModifiedBy() { return null; }
    
    public Timestamp getLastModified() { return null; }
    
    public void setLastModified() {}
    
    /**
     * Ignores its argument; only setTimestamp writes the CREATETIME property.
     */
    public void setCreation(Timestamp createTime) { }
    
} // End EboAuditLogInfo Class
