/*
 * Holds an activity's state as memento properties under the keys WFACTIVITYSTATE.ACTIVITY, RUN,
 * STATUS and NAME. Getters read the memento directly and return null when none is attached.
 * Setters write through getMemento() and throw EboApplicationException when the element is
 * read-only. Activity and process run are write-once and reject null or empty values, while status
 * and name can be overwritten freely.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;

public class EboActivityStateInfo extends EboFrameworkElement implements EbiActivityStateInfo {
    
    /**
     * Bundle id passed with every error key when an EboApplicationException is thrown.
     */
    private static final String g_bdlid = EboResourceBundle.BUNDLE_ID;
	
    public EboActivityStateInfo() {
        // Passes the interface's qualified name as the element type string.
        super("com.syrorio.wf.core.EbiActivityStateInfo");
    }
    
    public void initialize(EbiElementMemento memento) {
    	super.initialize(memento);
    }
    
    public EbiElementMemento getMemento() {
    	return super.getMemento();
    }
    
    public String getActivity() {
    	
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFACTIVITYSTATE.ACTIVITY");
        else
        	return null;
    }
    
    public void setActivity(String id) {
    	
        if (!isReadOnly()) {
            // Rejects a second assignment, so setActivity("a") followed by setActivity("b") throws
            // ERR_UUID_ALREADY_GENERATED.
            if (getActivity() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
            // Checked after the already-set test, so on an element that already has an activity,
            // an empty id reports the already-set error instead.
            if (id == null || id.length() == 0)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
            getMemento().setProperty("WFACTIVITYSTATE.ACTIVITY", id);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }
    public String getProcessRun() {
    	
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFACTIVITYSTATE.RUN");
        else
        	return null;
    }
    
    public void setProcessRun(String id) {
    	
        if (!isReadOnly()) {
            // Same write-once rule as setActivity: once RUN holds a value, any further call
            // throws.
            if (getProcessRun() != null)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_UUID_ALREADY_GENERATED);
            if (id == null || id.length() == 0)
                throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_NULL_NOTALLOWED);
            getMemento().setProperty("WFACTIVITYSTATE.RUN", id);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }
    
    public String getStatus() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFACTIVITYSTATE.STATUS");
        else
        	return null;
    }
    
    public void setStatus(String status) {
        
        // Unlike activity and run, status has no write-once or null check, so it can be replaced
        // or cleared to null.
        if (!isReadOnly()) {
            getMemento().setProperty("WFACTIVITYSTATE.STATUS", status);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }
    
    public String getName() {
        
        if (super.m_memento != null)
            return (String)super.m_memento.getProperty("WFACTIVITYSTATE.NAME");
        else
        	return null;
    }
    
    public void setName(String name) {
        if (!isReadOnly()) {
            getMemento().setProperty("WFACTIVITYSTATE.NAME", name);
        } else {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, EboResourceBundle.ERR_ILLEGAL_WRITE_FOR_READONLY);
        }
    }
     
    /**
     * Modification tracking is not kept for this element: these setters do nothing, and the
     * getters, like getElementUUID, return null.
     */
    public void setLastModifiedBy(String userIdentity) { };

    public void setLastModified() { };

    public String getLastModifiedBy() { return null; };

    public Timestamp getLastModified() { return null; };

    public String getElementUUID() { return null; };
    
    public Object clone() {
        EboActivityStateInfo newObject = (EboActivityStateInfo)super.clone();
        // The copy gets its own cloned memento instead of sharing the original's reference, then
        // has resetReadOnly called on it.
        newObject.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();
        newObject.resetReadOnly();
        return newObject;        
    }

	/**
	 * Reports activity, run and status only; the name is left out.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("ActivityState { ID= ").append(getActivity())
			.append(", run= ").append(getProcessRun())
			.append(", status= ").append(getStatus())
			.append(" }");
			
		return buf.toString();
	}
}
