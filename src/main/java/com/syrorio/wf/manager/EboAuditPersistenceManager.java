package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiAuditInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is responsible for storing and removing instances of audit objects in and out
 * of the database.
 */
public class EboAuditPersistenceManager extends EboPersistenceManager implements EbiAuditPersistenceManager {
	
	@Override
	public String getManagerName() {
		// The name returned is the interface's class name, not this implementation's, so callers
		// look the manager up by its interface.
		return EbiAuditPersistenceManager.class.getName();
	}
	
	/**
	 * Creates the audit record for processes.
	 * @param o The data container for the audit record.
	 * @return The audit_info object which actually got created.
	 **/
	public Object create(Object o) {
        EbiAuditInfo myReturn = null;
        // The outer try catches a failed cast of the argument; the inner try catches a failed
        // provider call. Either failure is logged and leaves the result null, so a null return is
        // the only failure signal and no exception reaches the caller.
        try {
            EbiAuditInfo audit = (EbiAuditInfo) o;
            if (getLog().isTrace())
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.12",audit.getAuditID()));
         //Persist the audit
            try {
                getPersistenceProvider().create(audit);
                // Set only after the provider call returns, so a non-null result means the create
                // did not throw.
                myReturn=audit;
            } catch (Exception e) {
                if (getLog().isError()) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.13",audit.getAuditID()));
                    getLog().logStackTrace(e);
                }
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                // No audit ID is available here because the cast itself may have failed.
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.13",""));
                getLog().logStackTrace(e);
            }
        }
        return myReturn;
    }

	/**
	 * Updates the audit record for processes.
	 * @param o The data container for the audit record.
	 * @return The audit_info object which actually got updated.
	 **/
	public Object update(Object o) {
        EbiAuditInfo myReturn=null;
        try {
            EbiAuditInfo audit = (EbiAuditInfo) o;
            if (getLog().isTrace())
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.14",audit.getAuditID()));
            try {
                getPersistenceProvider().store(audit);
                // Set only after store returns, so a null result means the update failed or the
                // argument was not an EbiAuditInfo.
                myReturn=audit;
            } catch (Exception e) {
                if (getLog().isError()) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.15",audit.getAuditID()));
                    getLog().logStackTrace(e);
                }
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.15",""));
                getLog().logStackTrace(e);
            }
        }
        return myReturn;
    }

/**
 * Retrieves the audit info for a process instance.
 * @param o The data container for the audit record.
 * @return The audit_info object which actually got retrieved.
 **/
	public Vector retrieve(Object o) {
        // Always returns a Vector, never null; on any failure it is empty, so callers cannot tell
        // "not found" from "error" by size alone.
        Vector myReturn = new Vector();
        try {
            EbiAuditInfo audit = (EbiAuditInfo) o;
            if (getLog().isTrace())
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.13",audit.getAuditID()));
            try {
                EbiKey key = new EboKey();
                // Only the audit ID from the argument is used as the key; its other fields are
                // ignored.
                key.setKeyValue("WFAUDIT.ID",audit.getAuditID());
                EbiElementMeta ebiElementMeta = getElementMeta("com.syrorio.wf.api.EbiAuditInfo");
                // Whatever load returns, including null, is added, so a successful call can yield
                // a one-element Vector holding null.
                myReturn.addElement((EbiAuditInfo)getPersistenceProvider().load("com.syrorio.wf.api.EbiAuditInfo",ebiElementMeta,key));
            } catch (Exception e) {
                if (getLog().isError()) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.14",audit.getAuditID()));
                    getLog().logStackTrace(e);
                }
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.14",""));
                getLog().logStackTrace(e);
            }
        }
        return myReturn;
    }

	/**
	 * Retrieves all the audit info objects from the db.
	 * @return The audit_info_container object which actually got retrieved.
	 */
	public Vector retrieveAll() {
		Vector audits = new Vector();
        if (getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.16"));
    	try {
        	EbiElementMeta ebiElementMeta = getElementMeta("com.syrorio.wf.api.EbiAuditInfo");
            Collection c = getPersistenceProvider().loadAll("com.syrorio.wf.api.EbiAuditInfo",ebiElementMeta);
            // A null or empty collection from the provider leaves the result empty rather than
            // failing.
            if ((c != null) && (c.size() > 0)) {
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    EbiAuditInfo audit = (EbiAuditInfo)iterator.next();
                    audits.addElement(audit);
                }
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.10"));
                getLog().logStackTrace(e);
                }
        }
        return audits;
    }
	

/**
 * Deletes the audit record for a process instance.
 * @param o The data container for the audit record.
 * @return boolean to indicate success
 **/
	public boolean delete(Object o) {
        boolean myReturn = false;
        try {
            EbiAuditInfo audit = (EbiAuditInfo) o;
            if (getLog().isTrace())
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.15",audit.getAuditID()));
            try {
            	EbiKey key = new EboKey();
                key.setKeyValue("WFAUDIT.ID", audit.getAuditID());
                EbiElementMeta ebiElementMeta = getElementMeta("com.syrorio.wf.api.EbiAuditInfo");
                getPersistenceProvider().remove("com.syrorio.wf.api.EbiAuditInfo",ebiElementMeta,key);
                // True only if remove returned without throwing; whether a row actually existed is
                // not checked.
                myReturn=true;
            } catch (Exception e) {
                if (getLog().isError()) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.16",audit.getAuditID()));
                    getLog().logStackTrace(e);
                }
            }
        } catch (Exception e) {
            if (getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.16",""));
                getLog().logStackTrace(e);
            }
        }
        return myReturn;
    }
	private EbiPersistenceProvider getPersistenceProvider() {
		// Every audit operation goes through the provider registered for this element name.
		return getPersistenceProvider("com.syrorio.wf.api.EbiAuditInfo");
	} 
}
