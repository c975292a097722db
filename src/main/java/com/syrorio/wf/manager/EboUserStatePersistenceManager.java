/*
 * Stores, loads and removes workflow user-state records through the persistence provider that the
 * base manager returns for the EbiUserStateInfo element type. Records are keyed by an activity id
 * and a process-run id, set on an EboKey under the WFUSERSTATE column names. Load and remove calls
 * first look up the element metadata by the same type name and pass it with the key. Each public
 * operation catches any exception from the provider and logs it when error logging is on. Callers
 * then get a default instead of the exception: nothing from create or update, null from retrieve,
 * the initial empty Vector from retrieveAll, and false from delete.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiUserStateInfo;

import java.util.List;
import java.util.Vector;

public class EboUserStatePersistenceManager extends EboPersistenceManager implements EbiUserStatePersistenceManager 
{
	public EboUserStatePersistenceManager() 
	{
		super();
	}
	
	/**
	 * @param ae_UserStateInfo
	 */
	public void create (EbiUserStateInfo ae_UserStateInfo)
	{
		try {
		
			// No key is built here; the whole info object goes to the provider.
			getPersistenceProvider().create (ae_UserStateInfo);
			
		}catch(Exception e) {
			
			// The message and stack trace are written only when error logging is on, and the
			// exception is never rethrown, so the caller cannot tell that create failed.
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.33", 
						ae_UserStateInfo.getActivity()));
				getLog().logStackTrace (e);
			}
		}
	}
	
	/**
	 * @param ac_ActivityId
	 * @param ac_ProcessRunId
	 */
	public com.syrorio.wf.core.EbiUserStateInfo retrieve (String ac_ActivityId,
												String ac_ProcessRunId)
	{
		EbiUserStateInfo 			userStateInfo	= null;
		EbiKey 						lookupKey 		= new EboKey();

		// Both key parts are set even when an argument is null, unlike delete, which leaves null
		// parts out.
		lookupKey.setKeyValue("WFUSERSTATE.ACTIVITY", ac_ActivityId);
		lookupKey.setKeyValue("WFUSERSTATE.RUN", ac_ProcessRunId);

		try {
			
			if (getLog().isTrace()) {
				getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, 
						"0.30")); 
			}
			
			try {
				// The metadata is looked up under the same type name that getPersistenceProvider
				// uses, so the provider and the metadata match.
				EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiUserStateInfo");
				// If the provider finds no record and returns null, the cast passes null through
				// and retrieve returns null.
				userStateInfo = (EbiUserStateInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiUserStateInfo", lo_elementMeta, lookupKey);
				
			}catch (Exception pe) {
				
				//log error here and continue
				if (getLog().isError()) {
					getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "0.30"));
					getLog().logStackTrace(pe);
				}
			}
			
		}catch(Exception e) {
			
			//log error here and continue
			if (getLog().isError()) {
				// The outer handler logs with an empty argument because it has no single id to
				// report.
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.35", 
						""));
				getLog().logStackTrace (e);
			}
		}

		return userStateInfo;
	}
	
	public List retrieveAll()
	{
		List						userStateList	= new Vector();

		if (getLog().isTrace()) {
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, 
					"0.30")); 
		}
		
		try {
			EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiUserStateInfo");
			// The result replaces the initial empty Vector, so a null from loadAll is returned as
			// null; the empty Vector remains only when loadAll throws.
			userStateList = (List)getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiUserStateInfo", lo_elementMeta);

		}catch (Exception pe) {
			
			//log error here and continue
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "0.30"));
				getLog().logStackTrace(pe);
			}
		}
		
		return userStateList;
	}

	/**
	 * @param ae_UserStateInfo
	 */
	public boolean delete (EbiUserStateInfo ae_UserStateInfo)
	{
		boolean success = false;

		try {

			EbiKey lookupKey = new EboKey();
			
			// Only non-null parts go into the key. For example, with a null process run, remove
			// gets a key holding just the activity.
			if(ae_UserStateInfo.getActivity() != null)
			
				lookupKey
					.setKeyValue("WFUSERSTATE.ACTIVITY",
								 ae_UserStateInfo.getActivity());

			if(ae_UserStateInfo.getProcessRun() != null)
			
				lookupKey
					.setKeyValue("WFUSERSTATE.RUN",
								 ae_UserStateInfo.getProcessRun());
			
			EbiElementMeta lo_elementMeta = getElementMeta("com.syrorio.wf.core.EbiUserStateInfo");
			getPersistenceProvider().remove("com.syrorio.wf.core.EbiUserStateInfo", lo_elementMeta, lookupKey);
			// This is reached only when remove returns without throwing, so true does not show
			// that a matching record existed.
			success = true;

		} catch (Exception e) {
			
			//log error here and continue
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.21", 
						ae_UserStateInfo.getActivity()));
				getLog().logStackTrace (e);
			}
		}

		return success;
	}
	
	/**
	 * @param ae_userStateInfo
	 */
	public void update (EbiUserStateInfo ae_userStateInfo)
	{
		try {

			// store is given the object itself, as create is, with no key or metadata.
			getPersistenceProvider().store (ae_userStateInfo);
			
		}catch (Exception e) {

			//log error here and continue
			if (getLog().isError()) {
				getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, 
						"1.19", 
						ae_userStateInfo.getActivity()));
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
		return "com.syrorio.wf.manager.EbiUserStatePersistenceManager";
	}
	
	//--------------------------------------------------------------------
	// Private Methods
	//--------------------------------------------------------------------
	private EbiPersistenceProvider getPersistenceProvider()
	{
		// The provider is fetched from the base manager on every call rather than held in a field.
		return super.getPersistenceProvider("com.syrorio.wf.core.EbiUserStateInfo");
	}
}
