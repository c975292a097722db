package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiProcessRunInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Persistence manager for process runs, keyed on the WFPROCESSSTATE.RUN column. Each operation
 * swallows provider exceptions and logs them only when error logging is on, so callers see null,
 * an empty list or false instead of an exception.
 */
public class EboProcessRunPersistenceManager extends 
	EboPersistenceManager implements EbiProcessRunPersistenceManager
{

	/**
	* Gets the name of this EbiProcessRunPersistenceManager.
	*
	* @return Specific to this EbiProcessRunPersistenceManager
	*/
	public String getManagerName()
	{
		return "com.syrorio.wf.manager.EbiProcessRunPersistenceManager";
	}
	
	/**
	 * Creates a EbiProcessRunInfo object
	 */
	public void create(EbiProcessRunInfo processRun)
	{
		try
		{
			// A failing create is logged, not rethrown, so the caller cannot tell whether the run
			// was stored.
			getPersistenceProvider().create(processRun);
		}
		catch (Exception e)
		{
			if (getLog().isError())
			{
				getLog().logStackTrace(e);	
			}
		}
	}
	/**
	 * Method retrieve.  Retrieves a specific EbiProcessRunInfo object
	 * based on the run number.
	 */
	public EbiProcessRunInfo retrieve(String processRunId) {
		EbiProcessRunInfo processRun = null;
		
		try
		{
			EbiKey eboKey = new EboKey();
	
			// The run number is the only key column, so at most one run is expected per id.
			eboKey.setKeyValue("WFPROCESSSTATE.RUN", processRunId);
			EbiElementMeta rootMeta = getElementMeta(
	                "com.syrorio.wf.core.EbiProcessRunInfo");
       		// Stays null when the load throws; a caller must check for null before use.
       		processRun = (EbiProcessRunInfo) getPersistenceProvider()
       			.load("com.syrorio.wf.core.EbiProcessRunInfo", 
	            rootMeta, eboKey);
		}
		catch (Exception e)
		{
			if (getLog().isError())
			{
				getLog().logStackTrace(e);	
			}
		}
		
		return processRun;
	}
	
	/**
	 * Method retrieveAll.  Used to return a list of all the process runs.
	 * @return List - A list of EbiProcessRunInfo objects
	 */
	public List retrieveAll() {
		EbiProcessRunInfo processRun = null;
		List listProcessRun = new Vector();

		try
		{
			EbiElementMeta rootMeta = getElementMeta(
	                "com.syrorio.wf.core.EbiProcessRunInfo");
       		Collection collection = 
       			getPersistenceProvider().loadAll(
       				"com.syrorio.wf.core.EbiProcessRunInfo", rootMeta);
       		
       	   	// A null or empty collection falls through to the final return, which yields the empty
       	   	// Vector rather than null.
       	   	if (collection != null && (collection.size() > 0))
       	   	{
       			Iterator iterProcessStates = collection.iterator();
           		while (iterProcessStates.hasNext())
        	   	{
           			processRun = (EbiProcessRunInfo) iterProcessStates.next();
           			// Entries are copied one by one, so the caller gets its own Vector and not the
           			// provider's collection.
           			listProcessRun.add(processRun);
        	   	}
           		
       			return listProcessRun;
       	   	}
		}
		catch (Exception e)
		{
			if (getLog().isError())
			{
				getLog().logStackTrace(e);
			}
		}
     	   			
		return listProcessRun;
	}

	/**
	* This method updates a EbiProcessRunInfo object
	*/
	public void update(EbiProcessRunInfo processRun)
	{
  		try
		{
	        getPersistenceProvider().store(processRun);
		}
		catch( Exception e )
		{
			if (getLog().isError())
			{
				getLog().logStackTrace( e );
			}
		}
	}
	
	
	/**
	* This method deletes a EbiProcessRunInfo object
	* 
	* @param processRun - EbiProcessRunInfo
	*/
	public boolean delete( EbiProcessRunInfo processRun)
	{
		boolean rc = false;
		try
		{
			EbiKey eboKey = new EboKey();
			// A null processRun throws here, which the catch turns into a false return.
			String processRunName = processRun.getRunNumber();
			eboKey.setKeyValue("WFPROCESSSTATE.RUN", processRunName);
            EbiElementMeta rootMeta = 
            	getElementMeta("com.syrorio.wf.core.EbiProcessRunInfo");
  			getPersistenceProvider().remove(
                "com.syrorio.wf.core.EbiProcessRunInfo", 
                rootMeta, eboKey);
            // Reached only when remove returned without throwing; this does not prove a row
            // existed.
            rc = true;
		}
		catch( Exception e)
		{
			if (getLog().isError())
			{
				getLog().logStackTrace(e);
			}
		}
		return rc;
	}
	
    /**
     * Retrieves the EbiPersistenceProvider for use loading, storing and removing
     * EbiProcessRunInfo objects.
     * 
     * @return a EbiPersistenceProvider used in the processing of objects
     */
    private EbiPersistenceProvider getPersistenceProvider() 
    {
        // Every operation in this class goes through the provider registered for
        // EbiProcessRunInfo.
        return getPersistenceProvider( 
            	"com.syrorio.wf.core.EbiProcessRunInfo" );
    }
}
