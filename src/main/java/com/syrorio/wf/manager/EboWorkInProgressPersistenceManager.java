/*
 * Creates, finds, updates and removes work-in-progress records through the persistence provider
 * that the base manager returns for the EbiWorkInProgressInfo element type. A record can be found
 * in two ways: by its work-item id alone, or by an activity id plus a process-run id. Both lookups
 * build an EboKey and hand it to doQuery, which fetches the element metadata and loads one record.
 * Delete builds its key from whichever of the three id fields are non-null. Every provider call is
 * wrapped so that failures are logged at error level and turned into a default return of null, the
 * initial empty Vector, or false.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiWorkInProgressInfo;

import java.util.List;
import java.util.Vector;

public class EboWorkInProgressPersistenceManager extends EboPersistenceManager implements EbiWorkInProgressPersistenceManager
{
	/**
	 * Construct an EboWorkInProgressPersistenceManager instance.
	 */	 
	public EboWorkInProgressPersistenceManager ()
	{
	  super ();
	}

	//--------------------------------------------------------------------
	// Public main methods
	//--------------------------------------------------------------------
	/**
	 * @param ae_activeWorkInfo
	 */
	public void create (EbiWorkInProgressInfo ae_activeWorkInfo)
	{
		try {
			getPersistenceProvider().create (ae_activeWorkInfo);
			
		} catch(Exception e) {
			if (getLog().isError()){
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.29", 
						ae_activeWorkInfo.getActivity()));
				getLog().logStackTrace (e);
			}
		}

	}
	
	/**
	 * @param ac_WorkItemId
	 */
	public com.syrorio.wf.core.EbiWorkInProgressInfo retrieveByWorkItemId (String ac_WorkItemId) {
		
		// Create the Key
		EbiKey 						lookupKey 						= new EboKey();
		
		// Only the work-item column is set, so the provider matches on it alone.
		lookupKey.setKeyValue("WFWORKINPROGRESS.WORKITEM",ac_WorkItemId);
		
		return doQuery(lookupKey);
	}
	
	/**
	 * @param ac_ActivityId
	 * @param ac_ProcessRunId
	 */
	public com.syrorio.wf.core.EbiWorkInProgressInfo retrieve (String ac_ActivityId,
												 String ac_ProcessRunId)
	{
		
		EbiKey 				lookupKey 		= new EboKey();

		// Both parts are set unconditionally; a null argument is passed into the key as it is.
		lookupKey.setKeyValue("WFWORKINPROGRESS.ACTIVITY", ac_ActivityId);
		lookupKey.setKeyValue("WFWORKINPROGRESS.RUN", ac_ProcessRunId); 
		
		return doQuery (lookupKey);
		
	}	
	
	/**
	 * Loads one record for either lookup key and returns null when nothing is loaded or any step
	 * throws. The inner handler catches failures from the metadata lookup and the load. The outer
	 * one covers the trace logging before them.
	 */
	private EbiWorkInProgressInfo doQuery(EbiKey ae_key) {
		EbiWorkInProgressInfo 		cl_workInProgressInfo	= null;
		
		try {
			
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, 
						"0.29")); 
			}

			try {
				EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkInProgressInfo");
				// A null result from load is returned unchanged through the cast.
				cl_workInProgressInfo = (EbiWorkInProgressInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiWorkInProgressInfo", lo_elementMeta, ae_key);
				
			}catch (Exception pe) {
				
				//log error here and continue
				if (getLog().isError()) {
					getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "0.29"));
					getLog().logStackTrace(pe);
				}
			}

		}catch(Exception e) {
			
			//log error here and continue
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.31", 
						""));
				getLog().logStackTrace (e);
			}
		}

		// The caller cannot tell "not found" from "load failed", because both end as null.
		return cl_workInProgressInfo;

		
		
	}

	public List retrieveAll ()
	{
		List						cl_workInProgressList	= new Vector();

		if (getLog().isTrace()) {
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, 
					"0.29")); 
		}
		
		try {
			EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkInProgressInfo");
			// A null from loadAll replaces the empty Vector and is returned; the empty list
			// remains only when loadAll throws.
			cl_workInProgressList = (List)getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiWorkInProgressInfo", lo_elementMeta);

		}catch (Exception pe) {
			
			//log error here and continue
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "0.29"));
				getLog().logStackTrace(pe);
			}
		}

		return cl_workInProgressList;
	}

	/**
	 * @param ae_workInProgressInfo
	 */
	public boolean delete (EbiWorkInProgressInfo ae_workInProgressInfo)
	{
		boolean b_deleted = false;

		try {

			EbiKey lookupKey = new EboKey();
			
			// Each non-null id is added to the key. For example, an object with only a work item
			// set yields a key holding just WFWORKINPROGRESS.WORKITEM. If all three ids are null,
			// the key stays empty.
			if(ae_workInProgressInfo.getActivity() != null)
			
				lookupKey
					.setKeyValue("WFWORKINPROGRESS.ACTIVITY",
								 ae_workInProgressInfo.getActivity());

			if(ae_workInProgressInfo.getProcessRun() != null)
			
				lookupKey
					.setKeyValue("WFWORKINPROGRESS.RUN",
								 ae_workInProgressInfo.getProcessRun());
								 
			if(ae_workInProgressInfo.getWorkitem() != null)
			
				lookupKey
					.setKeyValue("WFWORKINPROGRESS.WORKITEM",
								 ae_workInProgressInfo.getWorkitem());			
			
			// The metadata is fetched under the same type name as the provider, so the remove call
			// matches its element type.
			EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkInProgressInfo");
			getPersistenceProvider().remove("com.syrorio.wf.core.EbiWorkInProgressInfo", lo_elementMeta, lookupKey);
			// This is set only after remove returns without throwing, whether or not a record
			// matched.
			b_deleted = true;

		} catch (Exception e) {

			//log error here and continue
			if (getLog().isError()) {
				// It logs with the same message code as the user-state delete, with the activity
				// as its argument.
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.21", 
						ae_workInProgressInfo.getActivity()));
				getLog().logStackTrace (e);
			}
		}

		return b_deleted;
	}
	
	/**
	 * @param ae_workInProgressInfo
	 */
	public void update (EbiWorkInProgressInfo ae_workInProgressInfo)
	{
		try {

			// The whole object goes to store; no key is built for updates.
			getPersistenceProvider().store (ae_workInProgressInfo);
			
		}catch (Exception e) {

			//log error here and continue
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.19", 
						ae_workInProgressInfo.getActivity()));
				getLog().logStackTrace(e);
			}
		}
	}

	//--------------------------------------------------------------------
	// Public Methods - Misc
	//--------------------------------------------------------------------
	public String getManagerName ()
	{
		// The interface name is returned, not this class's name.
		return "com.syrorio.wf.manager.EbiWorkInProgressPersistenceManager";
	}
	
	//--------------------------------------------------------------------
	// Private Methods
	//--------------------------------------------------------------------
	private EbiPersistenceProvider getPersistenceProvider()
	{
		// The provider is looked up by element type name on each call.
		return super.getPersistenceProvider("com.syrorio.wf.core.EbiWorkInProgressInfo");
	}
}
