/*
 * Creates, loads, updates and removes work records through the persistence provider that the base
 * manager returns for the EbiWorkInfo element type. Records are keyed by a single id under the
 * WFWORK.ID column, and the element metadata is looked up by the same type name before each load
 * or remove. Each operation runs its provider call inside nested try blocks and logs only the
 * stack trace when error logging is on, with no message. Failures become default returns: null
 * from retrieve, an empty list from retrieveAll, and false from delete.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiWorkInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * No constructor is declared, so the default one calls the base class's no-argument constructor.
 */
public class EboWorkPersistenceManager extends EboPersistenceManager implements EbiWorkPersistenceManager 
{
	//--------------------------------------------------------------------
	// Public Methods - Misc
	//--------------------------------------------------------------------
	public String getManagerName ()
	{
	  return ("com.syrorio.wf.manager.EbiWorkPersistenceManager");
	}
	
	
	//--------------------------------------------------------------------
	// Public main methods
	//--------------------------------------------------------------------
	/**
	 * @param ae_workInfo
	 */
	public void create ( EbiWorkInfo ae_workInfo)
	{
		try {
			if (getLog().isTrace()) {
			}
			
			try {
				// The object itself is handed to create; no key or metadata is built.
				getPersistenceProvider().create (ae_workInfo);			   
				
			} catch(Exception e) {
				
				if (getLog().isError()) {
					
					getLog().logStackTrace (e);
				}
			}
			
		} catch (Exception e) {
			if (getLog().isError()) {
				
				getLog().logStackTrace (e);
			}
		}
	}
	
	/**
	 * @param ac_WorkId
	 */
	public EbiWorkInfo retrieve (String ac_WorkId)
	{
		
		EbiWorkInfo cl_workInfo = null;
		
		
		try {
			if (getLog().isTrace()) {
			}
			
			try {
				
				EbiKey lookupKey = new EboKey();
				
				// The key holds only the work id; a null id is set as it is.
				lookupKey.setKeyValue("WFWORK.ID", ac_WorkId);				
				
				EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkInfo");
				
				// If no record matches and load returns null, retrieve returns null.
				cl_workInfo = (EbiWorkInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiWorkInfo", lo_elementMeta, lookupKey);
				
			} catch(Exception e) {
				
				if (getLog().isError()) {
					
					getLog().logStackTrace (e);
				}
			}
			
		} catch (Exception e) {
			if (getLog().isError()) {
				
				getLog().logStackTrace (e);
			}
		}
		
		return cl_workInfo;
	}

	
	public List retrieveAll ()
	{
	
		List cl_workInfoList = new Vector();
		
		if (getLog().isTrace()) {
		}
		
		try {
			EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkInfo");
			
			// Unlike the other managers, this one copies the results into its own Vector. A null
			// or empty collection therefore yields an empty list, not null.
			Collection cl_infoCollection = getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiWorkInfo", lo_elementMeta);
			
			if (cl_infoCollection != null && cl_infoCollection.size()>0){
				
				Iterator iterator = cl_infoCollection.iterator();
				
				while (iterator.hasNext()){
					
					// Each element is cast, so an element that is not an EbiWorkInfo throws
					// ClassCastException. That is caught below, and the list keeps only the
					// elements added before it.
					EbiWorkInfo cl_workInfo = (EbiWorkInfo)iterator.next();
					
					cl_workInfoList.add(cl_workInfo);					
					
				}
			}
		} catch (Exception pe) {
			
			//log error here and continue
			if (getLog().isError()) {
				
				getLog().logStackTrace(pe);
			}
		}
		
		return cl_workInfoList;
	}

	
	/**
	 * @param ae_workInfo
	 */
	public void update (EbiWorkInfo ae_workInfo)
	{
		try {
			if (getLog().isTrace()) {
			}
			try {
				
				getPersistenceProvider().store (ae_workInfo);
				
			} catch(Exception e) {
				
				if (getLog().isError()) {
					
					getLog().logStackTrace (e);
				}
			}
			
		} catch (Exception e) {
			if (getLog().isError()) {
				
				getLog().logStackTrace (e);
			}
		}
	}

	/**
	 * @param ae_workInfo
	 */
	public boolean delete(EbiWorkInfo ae_workInfo) 
	{
		boolean b_deleted = false;

		try {            
			if (getLog().isTrace()) {
			}
			try {
				EbiKey lookupKey = new EboKey();
				
				// If ae_workInfo is null, this call throws. The inner handler logs it, and delete
				// returns false.
				lookupKey.setKeyValue("WFWORK.ID", ae_workInfo.getId());
				
				
				EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkInfo");
				getPersistenceProvider().remove("com.syrorio.wf.core.EbiWorkInfo", lo_elementMeta, lookupKey);
				
				// This is reached only when remove returns without throwing, so true does not
				// confirm that a record was removed.
				b_deleted = true;
				
			} catch(Exception e) {

				if (getLog().isError()) {
					
					getLog().logStackTrace(e);
				}
			}
		} catch (Exception e) {
			if (getLog().isError()) {
				
				getLog().logStackTrace(e);   
			}
		}
		
		return b_deleted;
	}  
	
	//--------------------------------------------------------------------
	// Private Methods
	//--------------------------------------------------------------------
	private EbiPersistenceProvider getPersistenceProvider()
	{
		// The provider is fetched from the base manager by element type name on every call.
		return super.getPersistenceProvider("com.syrorio.wf.core.EbiWorkInfo");
	}
	
}
