/*
 * Creates, loads, lists, updates and deletes engine state records through the persistence provider
 * that the base class returns for the EbiEngineStateInfo class name. Single records are addressed
 * by a key on the WFENGINESTATE.ID field, and loading and removing first look up the element
 * metadata registered under that same class name. Failures from the persistence calls are caught
 * and written to the workflow log as a stack trace, so callers see a null, an empty list or a
 * false result instead of an exception.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiEngineStateInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EboEngineStatePersistenceManager extends EboPersistenceManager
	implements EbiEngineStatePersistenceManager {

	public EboEngineStatePersistenceManager() {
		super();
	}
	

	public String getManagerName() {
		return "com.syrorio.wf.manager.EbiEnginePersistenceManager";
	}
	
	/**
	 * 
	 * @param stateInfo com.syrorio.wf.core.EbiEngineStateInfo
	 */
	public void create(EbiEngineStateInfo stateInfo) {
		
		// The inner catch already takes every Exception, so the outer catch only receives an
		// exception thrown while logging inside the inner catch.
		try {
			
			try {
				getPersistenceProvider().create(stateInfo);
			} catch (Exception e) {
				getLog().logStackTrace(e);
			}
		}
		catch (Exception e) {
			getLog().logStackTrace(e);
		}
	}

	/**
	 * Builds a key holding the given string under WFENGINESTATE.ID and loads one record with it;
	 * null is returned when building the key, getting the metadata or loading fails.
	 */
	public EbiEngineStateInfo retrieve(String key) {
		
		EbiEngineStateInfo enginestate = null;
		
		try {
			
			try {
				EbiKey p_key = new EboKey();
				p_key.setKeyValue("WFENGINESTATE.ID", key);
				EbiElementMeta estatemeta = getElementMeta( "com.syrorio.wf.core.EbiEngineStateInfo" );
				enginestate = (EbiEngineStateInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiEngineStateInfo", estatemeta, p_key);
			}
			catch (Exception e) { getLog().logStackTrace(e); }
		}
		catch (Exception e) {
			getLog().logStackTrace(e);
		}
		
		return enginestate;
	}

	/**
	 * Copies the provider's collection into a new Vector, so an empty list comes back both when
	 * loadAll returns null or nothing and when it fails.
	 */
	public List retrieveAll() {
		
		List estateinfos = new Vector();
		
		try {
			
			EbiElementMeta estatemeta = getElementMeta( "com.syrorio.wf.core.EbiEngineStateInfo" );
			Collection finprocAll = getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiEngineStateInfo", estatemeta);
			
			if ( finprocAll != null && finprocAll.size() > 0 ) {
				
				for ( Iterator itr = finprocAll.iterator(); itr.hasNext(); ) {
					EbiEngineStateInfo stateinfo = (EbiEngineStateInfo)itr.next();
					estateinfos.add(stateinfo);
				}
			}
		}
		catch (Exception e) {
			getLog().logStackTrace(e);
		}
		
		return estateinfos;
	}

	/**
	 * @param stateInfo EbiEngineStateInfo
	 */
	public void update(EbiEngineStateInfo stateInfo) {
		
		try {
			
			try { 
				getPersistenceProvider().store(stateInfo);
			}
			catch (Exception e) { getLog().logStackTrace(e); }
		}
		catch (Exception e) {
			getLog().logStackTrace(e);
		}
	}

	/**
	 * Removes the record whose getId() value matches under WFENGINESTATE.ID; true means remove
	 * returned without throwing.
	 */
	public boolean delete(EbiEngineStateInfo stateInfo) {
		
		boolean result = false;
		
		try {
			
			try {
				EbiKey key = new EboKey();
				// A null stateInfo throws a NullPointerException here, which is caught and logged,
				// so delete returns false.
				key.setKeyValue("WFENGINESTATE.ID", stateInfo.getId());
				EbiElementMeta estatemeta = getElementMeta( "com.syrorio.wf.core.EbiEngineStateInfo" );
				getPersistenceProvider().remove("com.syrorio.wf.core.EbiEngineStateInfo", estatemeta, key);
				result = true;
			}
			catch (Exception e) {  getLog().logStackTrace(e); }
		}
		catch (Exception e) {
			getLog().logStackTrace(e);
		}
		
		return result;
	}
	
	/**
	 * Passes the engine-state class name to the base class, which keeps the first provider it
	 * obtains in the field pp and returns that cached provider on every later call.
	 */
	private EbiPersistenceProvider getPersistenceProvider() {
		return getPersistenceProvider("com.syrorio.wf.core.EbiEngineStateInfo");
	}
	
}
