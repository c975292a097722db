/*
 * Creates, loads, lists, updates and deletes message records through the persistence provider that
 * the base class returns for the EbiMessageInfo class name. Single records are addressed by a key
 * on the WFMESSAGE.ID field, and loading and removing use the element metadata registered under
 * the same class name. Failures from the persistence calls are caught and logged as a stack trace
 * only when error logging is enabled, so callers see a null, an empty list or a false result
 * instead of an exception.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiMessageInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EboMessagePersistenceManager extends EboPersistenceManager
	implements EbiMessagePersistenceManager {

	public EboMessagePersistenceManager() {
		super();
	}
	

	public String getManagerName() {
		return "com.syrorio.wf.manager.EbiMessagePersistenceManager";
	}
	
	/**
	 * 
	 * @param stateInfo com.syrorio.wf.core.EbiMessageInfo
	 */
	public void create(EbiMessageInfo stateInfo) {
		
		try {
			
			if ( getLog().isTrace() ) {}
			
			try {
				getPersistenceProvider().create(stateInfo);
			} catch (Exception e) {
			    // With error logging off, a failed create leaves no trace at all, since the method
			    // returns nothing.
			    if ( getLog().isError() )
				    getLog().logStackTrace(e);
			}
		}
		catch (Exception e) {
		    if ( getLog().isError() )
			    getLog().logStackTrace(e);
		}
	}

	/**
	 * Loads one message whose WFMESSAGE.ID equals the given string; returns null when building the
	 * key, getting the metadata or loading fails.
	 */
	public EbiMessageInfo retrieve(String key) {
		
		EbiMessageInfo enginestate = null;
		
		try {
			
			if ( getLog().isTrace() ) {}
			
			try {
				EbiKey p_key = new EboKey();
				p_key.setKeyValue("WFMESSAGE.ID", key);
				EbiElementMeta estatemeta = getElementMeta( "com.syrorio.wf.core.EbiMessageInfo" );
				enginestate = (EbiMessageInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiMessageInfo", estatemeta, p_key);
			}
			catch (Exception e) { 
			    if ( getLog().isError() )
				    getLog().logStackTrace(e); 
			}
		}
		catch (Exception e) {
		    if ( getLog().isError() )
			    getLog().logStackTrace(e);
		}
		
		return enginestate;
	}

	/**
	 * Copies the loaded records into a new Vector, so callers get an empty list rather than null
	 * when nothing is stored, loadAll returns null, or loading fails.
	 */
	public List retrieveAll() {
		
		List estateinfos = new Vector();
		
		if ( getLog().isTrace() ) {}
		
		try {
			
			EbiElementMeta estatemeta = getElementMeta( "com.syrorio.wf.core.EbiMessageInfo" );
			Collection finprocAll = getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiMessageInfo", estatemeta);
			
			if ( finprocAll != null && finprocAll.size() > 0 ) {
				
				for ( Iterator itr = finprocAll.iterator(); itr.hasNext(); ) {
					EbiMessageInfo stateinfo = (EbiMessageInfo)itr.next();
					estateinfos.add(stateinfo);
				}
			}
		}
		catch (Exception e) {
		    if ( getLog().isError() )
			    getLog().logStackTrace(e);
		}
		
		return estateinfos;
	}

	/**
	 * @param stateInfo EbiMessageInfo
	 */
	public void update(EbiMessageInfo stateInfo) {
		
		try {
			
			if ( getLog().isTrace() ) {}
			
			try { 
				// No key is built here, unlike delete; the provider's store receives the record
				// object itself.
				getPersistenceProvider().store(stateInfo);
			}
			catch (Exception e) { 
			    if ( getLog().isError() )
				    getLog().logStackTrace(e); 
			}
		}
		catch (Exception e) {
		    if ( getLog().isError() )
			    getLog().logStackTrace(e);
		}
	}

	/**
	 * Returns true only when remove returned without throwing; any failure, including a null
	 * stateInfo, leaves it false.
	 */
	public boolean delete(EbiMessageInfo stateInfo) {
		
		boolean result = false;
		
		try {
			
			if ( getLog().isTrace() ) {}
			
			try {
				EbiKey key = new EboKey();
				// getId() supplies the WFMESSAGE.ID value, the same field retrieve matches on.
				key.setKeyValue("WFMESSAGE.ID", stateInfo.getId());
				EbiElementMeta estatemeta = getElementMeta( "com.syrorio.wf.core.EbiMessageInfo" );
			    getPersistenceProvider().remove("com.syrorio.wf.core.EbiMessageInfo", estatemeta, key);
				result = true;
			}
			catch (Exception e) {
			    if ( getLog().isError() )
				    getLog().logStackTrace(e);
			}
		}
		catch (Exception e) {
		    if ( getLog().isError() )
			    getLog().logStackTrace(e);
		}
		
		return result;
	}
	
	/**
	 * Caches the provider for the message class name in the base class field pp on first use.
	 */
	private EbiPersistenceProvider getPersistenceProvider() {
		return getPersistenceProvider("com.syrorio.wf.core.EbiMessageInfo");
	}
	
}
