/*
 * Represents one audit record whose fields live in a memento under WFAUDIT keys: id, create time,
 * process, run, activity and XML. Getters return null when no memento is attached, and setters
 * throw EboApplicationException on a read-only element. The id comes either from setAuditID(),
 * which generates a UUID only if none is set, or from setAuditID(String), which rejects a second
 * or empty id. The create time doubles as the last-modified time, and the audit id doubles as the
 * element UUID.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;
import java.util.Date;

public class EboAuditInfo extends EboFrameworkElement implements EbiAuditInfo {
    
    /**
     * Bundle id passed with every error key raised by this class.
     */
    private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
	/** 
     * Default constructor that sets the element type for the framework.
     */
    public EboAuditInfo() {
        super("com.syrorio.wf.api.EbiAuditInfo");
    } // End Default Constructor

    /** 
     * Initialize method stores the memento reference within the element.
     */
    public void initialize(EbiElementMemento memento) {
        super.initialize(memento);
    }
    
    public EbiElementMemento getMemento() {
    	return super.getMemento();
    }
    
    // EbiElement
    /** 
     * Get the element UUID for this element object.
     * @return String - UUID
     */
    public String getElementUUID() {
        // Because the audit id is the element UUID, this is null until one of the setAuditID forms
        // has stored a value.
        return getAuditID();
    } // End getElementUUID
    
    // EbiAuditInfo
    /** 
     * @return The ID of the AuditInfo object.
     */
    public String getAuditID() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDIT.ID");
        else
        	return null;
    } // End getAuditID method

    /** 
     * Sets a generated ID if none is set yet.
     */
    public void setAuditID() {
        
        // The early return makes repeat calls harmless: a second call keeps the first generated id
        // and does not throw, even on a read-only element.
        if (getAuditID() != null)
            return;
            
        if (!isReadOnly()) {
            // Stores the base class's generated UUID under the same key that setAuditID(String)
            // writes.
            getMemento().setProperty("WFAUDIT.ID", generateUUID());
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        
        }

    } // End setAuditID
    
        /** 
     * Sets the ID.
     * @param id The ID value to be set.
     */
    public void setAuditID (String id) {

        // Here the read-only check comes first, the reverse of setAuditID(), so a read-only
        // element throws even when it already has an id.
        if (!isReadOnly()) {
            if (getAuditID() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
            // Both null and empty are rejected; for example, setAuditID("") on a writable element
            // without an id throws ERR_NULL_NOTALLOWED.
            if (id == null || id.length() == 0)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
            getMemento().setProperty("WFAUDIT.ID", id);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    } // End setAuditID

    /** 
     * @return The create time of the AuditInfo object.
     */
    public Timestamp getCreateTime() {
        
        if (super.m_memento != null)
            return (Timestamp)super.m_memento.getProperty("WFAUDIT.CREATETIME");
        else
        	return null;
    } // End getCreateTime method

    /** 
     * @param time Time that the create occurred.
     */
    public void setCreateTime(Timestamp time) {
        
        if (!isReadOnly()) {
            // No null check, so passing null clears the create time, which getLastModified then
            // also returns as null.
            getMemento().setProperty("WFAUDIT.CREATETIME", time);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    } // End setCreateTime

    public String getProcess() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDIT.PROCESS");
        else
        	return null;
    } // End getProcess

    public void setProcess (String Process) {
        
        if (!isReadOnly()) {
            // Process, run, activity and XML setters accept any value, including null, and may
            // overwrite earlier values.
            getMemento().setProperty("WFAUDIT.PROCESS", Process);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }

    } // End setProcess

    public String getRun() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDIT.RUN");
        else
        	return null;
    } // End getRun

    public void setRun (String run) {
        
        if (!isReadOnly()) {
            getMemento().setProperty("WFAUDIT.RUN", run);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }

    } // End setRun

    public String getActivity() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDIT.ACTIVITY");
        else
        	return null;
    } // End getActivity

    public void setActivity (String Activity) {
        
        if (!isReadOnly()) {
            getMemento().setProperty("WFAUDIT.ACTIVITY", Activity);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }

    } // End setActivity
    
    public String getXML() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFAUDIT.XML");
        else
        	return null;

    } // End getXML

    public void setXML (String xml) {
        
        if (!isReadOnly()) {
            getMemento().setProperty("WFAUDIT.XML", xml);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }

    } // End setXML
    
    public Object clone() {
        EboAuditInfo newObject = (EboAuditInfo)super.clone();
        // The copy gets its own cloned memento rather than sharing the original's, and
        // resetReadOnly is then called on the copy.
        newObject.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
        newObject.resetReadOnly();
        return newObject;        
    }
    
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Includes the full XML text, so the result can be as long as the stored audit document.
		buf.append("Audit { ID= ").append(getAuditID())
			.append(", create time= ").append(getCreateTime())
			.append(", process= ").append(getProcess())
			.append(", run= ").append(getRun())
			.append(", activity= ").append(getActivity())
			.append(", xml= ").append(getXML())
			.append(" }");
			
		return buf.toString();
	}
	
    /**
     * Who modified the record is not tracked: this ignores its argument and getLastModifiedBy
     * returns null.
     */
    public void setLastModifiedBy(String userIdentity) {}
    
    public String getLastModifiedBy() { return null; }
    
    public Timestamp getLastModified() { 
        // Last-modified time is the create time, so any setLastModified call overwrites the
        // creation stamp.
        return getCreateTime(); 
    }
    
    public void setLastModified() { 
        // Takes the current wall-clock time in milliseconds; like setCreateTime, this throws on a
        // read-only element.
        Timestamp now = new Timestamp((new Date()).getTime());
        setCreateTime(now);
    }
    
    public void setLastModified(Timestamp timeStamp) { 
        setCreateTime(timeStamp); 
    }

} // End EboAuditInfo Class
