package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiProcessStateInfo;
import com.syrorio.wf.exception.EboProcessStateRendererException;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * EboProcessStatePersistenceManager is a persistent class that handles the 
 * creation, storing and retrieving of objects which represent process states.
 * 
 * The EboProcessStatePersistenceManager relies on EboPersistenceManager to
 * setup all connections and mapping files.
 */
public class EboProcessStatePersistenceManager extends 
	EboPersistenceManager implements EbiProcessStatePersistenceManager
{
	/**
	 * Overwritten by each get...Processes call, so concurrent calls on one instance share this
	 * field.
	 */
	private EbiProcessStateRenderer processStateRenderer = null;
	/**
	 * getRunningProcesses returns the information about 
	 * all the processes currently running
	 * @return Document XML doc describing all all running processes
	 */
	public Document getRunningProcesses() 
		throws EboProcessStateRendererException {

		// Key fields combine, so each extra setKeyValue narrows the match; this one selects every
		// running state.
		EbiKey eboKey = new EboKey();
		eboKey.setKeyValue("WFPROCESSSTATE.STATUS", "running");
		// retrieveProcesses returns an empty list on failure, so a load error renders as an empty
		// processes element.
		processStateRenderer = new EboProcessStateRenderer(retrieveProcesses(eboKey));
		return processStateRenderer.render();
	}

	/**
	 * getSuspendedProcesses returns the information about
	 * all the processes currently suspended
	 * @return Document XML document describing all suspended processes
	 */
	public Document getSuspendedProcesses() 
		throws EboProcessStateRendererException {
		
		EbiKey eboKey = new EboKey();

		eboKey.setKeyValue("WFPROCESSSTATE.STATUS", "suspended");
		processStateRenderer = new EboProcessStateRenderer(retrieveProcesses(eboKey));
		return processStateRenderer.render();
	}

	/**
	 * getRunningProcesses returns the information about
	 * all the processes currently running for a specified process ID
	 * @param processId
	 * @return Document XML document describing the running processes
	 * @throws EboProcessStateRendererException
	 */
	public Document getRunningProcesses(String processId) 
		throws EboProcessStateRendererException {
		
		EbiKey eboKey = new EboKey();
		// Process and status together limit the result to running runs of one process.
		eboKey.setKeyValue("WFPROCESSSTATE.PROCESS", processId);
		eboKey.setKeyValue("WFPROCESSSTATE.STATUS", "running");
		processStateRenderer = new EboProcessStateRenderer(retrieveProcesses(eboKey));
		return processStateRenderer.render();
	}

	/**
	 * getRunningProcess returns the information about
	 * a running run of a specified process ID
	 * @param processId
	 * @param runNum
	 * @return Document XML document describing the running process
	 */
	public Document getRunningProcess(String processId, String runNum) 
	throws EboProcessStateRendererException {
		
		EbiKey eboKey = new EboKey();
		eboKey.setKeyValue("WFPROCESSSTATE.PROCESS", processId);
		// Adding the run number narrows the match to a single run, yet the result is still
		// rendered as a list.
		eboKey.setKeyValue("WFPROCESSSTATE.RUN", runNum);
		eboKey.setKeyValue("WFPROCESSSTATE.STATUS", "running");
		processStateRenderer = new EboProcessStateRenderer(retrieveProcesses(eboKey));
		return processStateRenderer.render();	
	}

/**
	 * getSuspendedProcesses returns the information about
	 * all the processes currently suspended for a specified process ID
	 * @param processId
	 * @return Document XML document describing all suspended processes
	 */
	public Document getSuspendedProcesses(String processId) 
		throws EboProcessStateRendererException {
		
		EbiKey eboKey = new EboKey();
		eboKey.setKeyValue("WFPROCESSSTATE.PROCESS", processId);
		eboKey.setKeyValue("WFPROCESSSTATE.STATUS", "suspended");
		processStateRenderer = new EboProcessStateRenderer(retrieveProcesses(eboKey));
		return processStateRenderer.render();
	}

	/**
	 * getOpenProcess returns the information about the state of a specific process
	 * @param processId
	 * @param runId
	 * @return Document XML document describing the specified process
	 */
	public Document getOpenProcess(String processId, String runId) 
	throws EboProcessStateRendererException {
		
		EbiKey eboKey = new EboKey();
		eboKey.setKeyValue("WFPROCESSSTATE.PROCESS", processId);
		eboKey.setKeyValue("WFPROCESSSTATE.RUN", runId);
		// get builds no document, so this always returns null whatever the stored state.
		return get(eboKey);
	}

	/**
	* Gets the name of this EbiProcessStatePersistenceManager.
	*
	* @return Specific to this EbiProcessStatePersistenceManager
	*/
	public String getManagerName()
	{
		return "com.syrorio.wf.manager.EbiProcessStatePersistenceManager";
	}
	

	/**
	 * Loads the process state of a single process.
	 * @return  Document The document for the process; no document is built, so this is null.
	 */
	private Document get(EbiKey key)
	{
		// The loaded state is kept only in this local and is not turned into the returned
		// document.
		EbiProcessStateInfo rc = null;
		Document transformedDocument = null;

		try
		{
			if (getLog().isTrace())
			{
				getLog().trace(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "0.19"));
			}
			// The inner catch handles load failures; the outer one covers failures in tracing or
			// message building.
			try
		    {
		     rc = (EbiProcessStateInfo) getPersistenceProvider().
        		load("com.syrorio.wf.core.EbiProcessStateInfo", 
            	getElementMeta(
                	"com.syrorio.wf.core.EbiProcessStateInfo"), 
            	key);
			}
			catch( Exception e )
			{
				if( getLog().isError() ) 
				{
					getLog().error(
						getRsrcBundleMgr().buildMessage(
							g_bldid, "0.19"));
					getLog().logStackTrace(e);
				}
			}
		}	    
		catch (Exception e)
		{
			if (getLog().isError())
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.20",""));
				getLog().logStackTrace(e);				
			}
		}	    
	    	    
		// Always null: nothing assigns transformedDocument.
		return transformedDocument;
	}

	/**
	 * Retrieve the EbiProcessStateInfo from the database.
	 * @param processRunId
	 */
	public EbiProcessStateInfo retrieve(String processRunId)
		{
			EbiProcessStateInfo processState = null;
			EbiKey processStateKey = new EboKey();
	    
			// Only the run number is keyed, so the first state stored for that run is what is
			// loaded.
			processStateKey.setKeyValue("WFPROCESSSTATE.RUN", processRunId);
			try
			{
				if (getLog().isTrace())
				{
					getLog().trace(
						getRsrcBundleMgr().buildMessage(
							g_bldid, "0.19"));
				}

				try
				{
		     		processState = (EbiProcessStateInfo) getPersistenceProvider().
		        		load("com.syrorio.wf.core.EbiProcessStateInfo", 
		            		getElementMeta(
		                		"com.syrorio.wf.core.EbiProcessStateInfo"), 
		            		processStateKey);
		     
				}
				catch( Exception e )
				{
					if( getLog().isError() ) 
					{
						getLog().error(
							getRsrcBundleMgr().buildMessage(
								g_bldid, "0.19"));

						getLog().logStackTrace(e);
					}
			}
		}	    
		catch (Exception e)
		{
			if (getLog().isError())
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.20",""));
				getLog().logStackTrace(e);				
			}
		}	    
    	    
		// Null when nothing matches or the load threw.
		return processState;
	}
	

	/**
	 * Returns a List of the EbiProcessStateInfo items matching the key.
	 * @param key - This is sufficient to loadMultiple
	 * @return - List
	 */
	public List retrieveProcesses(EbiKey key)
	{
		// Starts as an empty Vector so a failed load returns an empty list instead of null.
		List lisStateInfo = new Vector();
		if (getLog().isTrace())
		{
			getLog().trace(
				getRsrcBundleMgr().buildMessage(
					g_bldid, "0.22"));
		}
		try
	    {
	 		// The cast assumes loadMultiple returns a List; if it returns another Collection type,
	 		// the ClassCastException is caught and the empty list comes back.
	 		lisStateInfo = (List) getPersistenceProvider().
        		loadMultiple("com.syrorio.wf.core.EbiProcessStateInfo", 
            	getElementMeta(
                	"com.syrorio.wf.core.EbiProcessStateInfo"), 
            	key); 		    
	    }
		catch (Exception e)
		{
			if( getLog().isError() ) 
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.20"));
				getLog().logStackTrace(e);
			}
		}
		// The list may be the provider's own object, so changes made by the caller can reach it.
		return lisStateInfo;
	}

	/**
	 * Returns a Collection of all EbiProcessStateInfo items.
	 * @return - List  
	 */
	public List retrieveAll()
	{
		List lisStateInfo = new Vector();

		if (getLog().isTrace())
		{
			getLog().trace(
				getRsrcBundleMgr().buildMessage(
					g_bldid, "0.22"));
		}

		try
	    {
	 		// The same cast and fallback as in retrieveProcesses apply to loadAll.
	 		lisStateInfo = (List) getPersistenceProvider().
        		loadAll("com.syrorio.wf.core.EbiProcessStateInfo", 
            	getElementMeta(
                	"com.syrorio.wf.core.EbiProcessStateInfo"));
		    
	    }
		catch (Exception e)
		{
			if( getLog().isError() ) 
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.20"));

				getLog().logStackTrace(e);
			}
		}
		return lisStateInfo;
	}



	/**
	 * Delete a EbiProcessStateInfo from the database.
	 * 
	 * @param info
	 * @return boolean
	 */
	 public boolean delete(EbiProcessStateInfo info)
	 {
	 	boolean rc = false;
	 
	 	try
		{
			EbiKey processStateKey = new EboKey();
	        // Removal is keyed on the run only, so every state stored for that run matches the
	        // key.
	        processStateKey.setKeyValue(
	            "WFPROCESSSTATE.RUN", info.getProcessRun());
	        
            EbiElementMeta rootMeta = 
            	getElementMeta("com.syrorio.wf.core.EbiProcessStateInfo");
	        
            getPersistenceProvider().remove(
	        	"com.syrorio.wf.core.EbiProcessStateInfo", rootMeta, processStateKey);
		    	
		 	rc = true;
	 	}
		catch( Exception e )
		{
			if( getLog().isError() )
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.21", 
						info.getProcess()));
				getLog().logStackTrace(e);
			}
		}
		
		return rc;
	 }
	
	/**
	 * Create a new EbiProcessStateInfo
	 * @param processState
	 */
	 public void create(EbiProcessStateInfo processState) {
		
		try
		{
			 getPersistenceProvider().create(processState);
		}
		catch (Exception e)
		{
			if( getLog().isError())
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.18", processState.getProcess()));
				getLog().logStackTrace(e);
			}	
		}
	}
	
	/**
	 * Stores changes to an existing state; failures are logged with the process id and not
	 * rethrown.
	 */
	public void update(EbiProcessStateInfo processState) {
		try
		{
	        getPersistenceProvider().store(processState);
		}
		catch( Exception e )
		{
			if( getLog().isError() )
			{
				getLog().error(
					getRsrcBundleMgr().buildMessage(
						g_bldid, "1.19", processState.getProcess()));
				getLog().logStackTrace( e );
			}
		}
	}
	
	 
    /**
     * Retrieves the EbiPersistenceProvider for use loading, storing and removing
     * EbiProcessStateInfo objects.
     * 
     * @return a EbiPersistenceProvider used in the processing of objects
     */
    private EbiPersistenceProvider getPersistenceProvider() 
    {
        // All operations in this class use the provider registered for EbiProcessStateInfo.
        return getPersistenceProvider( 
            	"com.syrorio.wf.core.EbiProcessStateInfo" );
    }

}
