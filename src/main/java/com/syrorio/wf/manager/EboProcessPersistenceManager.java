/*
 * Persists workflow process run records through the provider that the base class returns for the
 * EbiProcessInfo class name. A single record is keyed by its run number under WFPROCESS.RUN, while
 * retrieveByProcessId gathers every run of one process name under WFPROCESS.PROCESS with
 * loadMultiple. Failures are caught and logged as a stack trace only when error logging is
 * enabled, so callers get a null, an empty list or a false result instead of an exception. No
 * constructor is declared, so the default one is used.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiProcessInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EboProcessPersistenceManager extends EboPersistenceManager
	implements EbiProcessPersistenceManager {

	public String getManagerName() {
	    return "com.syrorio.wf.manager.EbiProcessPersistenceManager";
	}
	/**
	 * 
	 * @param pInfo
	 */
	public void create(EbiProcessInfo pInfo) {
		try {
			getPersistenceProvider().create(pInfo);
		}
		catch (Exception e) {
		    // With error logging off, the exception is dropped and create returns as if it had
		    // succeeded.
		    if( getLog().isError() ) {
			getLog().logStackTrace(e);
		    }
		}
	}

	/**
	 * @param key the run number, not the process id
	 * @return EbiProcessInfo
	 */
	public EbiProcessInfo retrieve(String key) {
		EbiProcessInfo processinfo = null;
		try {
			EbiKey p_key = new EboKey();
			// Only the run number identifies one record; a process name here matches nothing under
			// WFPROCESS.RUN.
			p_key.setKeyValue("WFPROCESS.RUN", key);
			EbiElementMeta processmeta = getElementMeta( "com.syrorio.wf.core.EbiProcessInfo" );
			processinfo = (EbiProcessInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiProcessInfo", processmeta, p_key);
		}
		catch (Exception e) { 
		    if( getLog().isError() ) {
			getLog().logStackTrace(e); 
		    }
		}
		return processinfo;
	}
	
	/**
	 * @param processkey (i.e. the wf process name)
	 * @return Collection - of EbiProcessInfo for this process name
	 */
	public Collection retrieveByProcessId(String processkey) {
		// Stays null when the lookup fails, unlike retrieveAll, which returns an empty list on
		// failure.
		Collection processinfos = null;
		try {
			EbiKey p_key = new EboKey();
			p_key.setKeyValue("WFPROCESS.PROCESS", processkey);
			EbiElementMeta processmeta = getElementMeta( "com.syrorio.wf.core.EbiProcessInfo" );
			// loadMultiple returns every record whose WFPROCESS.PROCESS equals the name, one for
			// each stored run of that process.
			processinfos = getPersistenceProvider().loadMultiple("com.syrorio.wf.core.EbiProcessInfo", processmeta, p_key);
		}
		catch (Exception e) { 
		    if( getLog().isError() ) {
			getLog().logStackTrace(e); 
		    }
		}
		return processinfos;
	}   
	public List retrieveAll() {
		// A Vector is filled, so callers get an empty list when loadAll returns null, returns
		// nothing, or fails.
		List processinfos = new Vector();
		try {
			EbiElementMeta processmeta = getElementMeta( "com.syrorio.wf.core.EbiProcessInfo" );
			Collection processinfo = getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiProcessInfo", processmeta);
			if ( processinfo != null && processinfo.size() > 0 ) {
				for ( Iterator itr = processinfo.iterator(); itr.hasNext(); ) {
				    EbiProcessInfo pInfo = (EbiProcessInfo)itr.next();
					processinfos.add(pInfo); 
				}
			}
		}
		catch (Exception e) {
		    if( getLog().isError() ) {
			getLog().logStackTrace(e); 
		    }
		}
		return processinfos;
	}

	/**
	 * @param processInfo EbiProcessInfo
	 */
	public void update(EbiProcessInfo processInfo) {
		try {
			// The record is passed as a whole; no run-number key is built for the update.
			getPersistenceProvider().store(processInfo);
		}
		catch (Exception e) { 
		    if( getLog().isError() ) {
			getLog().logStackTrace(e); 
		    }
		}
	}

	public boolean delete(EbiProcessInfo processInfo) {
		boolean result = false;
		try {
			EbiKey key = new EboKey();
			// delete keys on getRunNumber under WFPROCESS.RUN, the same field retrieve uses, and a
			// null processInfo throws here and makes delete return false.
			key.setKeyValue("WFPROCESS.RUN", processInfo.getRunNumber());
			EbiElementMeta processmeta = getElementMeta( "com.syrorio.wf.core.EbiProcessInfo" );
		    getPersistenceProvider().remove("com.syrorio.wf.core.EbiProcessInfo", processmeta, key);
			result = true;
		}
		catch (Exception e) {
		    if( getLog().isError() ) {
			getLog().logStackTrace(e); 
		    }
		}
		return result;
	}
	/**
	 * Caches the provider for the process class name in the base class field pp on first use.
	 */
	private EbiPersistenceProvider getPersistenceProvider() {
		return getPersistenceProvider("com.syrorio.wf.core.EbiProcessInfo");
	}

}
