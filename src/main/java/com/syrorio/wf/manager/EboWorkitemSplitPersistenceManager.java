package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiWorkitemSplitInfo;

import java.util.List;
import java.util.Vector;

/**
 * Manager of Workitem split records. Check EboPersistenceManager class
 * for the definition of this class's responsibilities
 **/
public class EboWorkitemSplitPersistenceManager extends EboPersistenceManager implements EbiWorkitemSplitPersistenceManager
{
    
    /**
     * Creates a Workitem Split Entry
     * 
     * @param tWorkitemSplit workitem split to create in the persistent store 
     * @pre arg passed in must not be null 
     **/
    public void create(EbiWorkitemSplitInfo tWorkitemSplit)
    {
        // Errors are rethrown to the caller. The log entry and stack trace are written only when
        // error logging is enabled.
        try 
	    {
	        getPersistenceProvider().create(tWorkitemSplit);
	    } 
	    catch (Exception e)
	    {
	        //Trace required info if error
            if(getLog().isError())
	        {                   
		        // The message text comes from EboWorkflowManagerRsrc by key. This key's template
		        // has no placeholder, so no details of the entry are included.
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,EboWorkflowManagerRsrc.ERR_CREATE_WORKITEMSPLIT));
	            getLog().logStackTrace(e);
            }            
	        throw new RuntimeException(e);
	    } //end try   
    }

    /**
     * Gets the workitem split record given the record id
     * 
     * @param id Workitem id to retrieve record
     * @return The entry associated to the id passed in
     **/
    public EbiWorkitemSplitInfo retrieve(String id)
    {
        EbiKey key = new EboKey();
	    // The lookup uses the WORKITEM column, the split workitem's own id, and not the ORIGINAL
	    // column used by getSplitWorkItemCount and deleteChildren.
	    key.setKeyValue("WFWORKITEMSPLIT.WORKITEM", id);
		return doQuery(key);
    }

    /**
     * This is the shared loader for single records. It returns null when the load throws, and logs
     * the retrieve text as the error message.
     */
    private EbiWorkitemSplitInfo doQuery(EbiKey key)
    {
        EbiWorkitemSplitInfo workitem = null;
        try 
	    {
		    EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemSplitInfo");
	        workitem = (EbiWorkitemSplitInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiWorkitemSplitInfo", 
	                                                                        elementMeta, 
	                                                                        key);
	    } 
	    catch (Exception e)
	    {
	        //Trace required info if error
		    if(getLog().isError())
	        {                   
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
		                                                       EboWorkflowManagerRsrc.RETRIEVE_WORKITEMSPLIT_MSG));
	            getLog().logStackTrace(e);
            }
	    } //end try  
		return workitem;
    }
    
    public int getSplitWorkItemCount(String original)
    {
        // The value -1 marks a failed count, which keeps it distinct from a real count of 0
        // matching rows. getElementMeta is called outside the try, so its exceptions propagate to
        // the caller instead of being logged.
        int count = -1;
        EbiKey key = new EboKey();
	    key.setKeyValue("WFWORKITEMSPLIT.ORIGINAL", original);
	    EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemSplitInfo");
	    
	    try
	    {
	        // The count covers every split row whose ORIGINAL equals the given id. A null id is
	        // passed to the key unchanged.
	        count = getPersistenceProvider().getCount("com.syrorio.wf.core.EbiWorkitemSplitInfo", elementMeta, key);
	    }
	    catch (Exception e)
	    {
	        //Trace required info if error
		    if(getLog().isError())
	        {                   
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
		                                                       EboWorkflowManagerRsrc.RETRIEVE_WORKITEMSPLIT_MSG));
	            getLog().logStackTrace(e);
            }
	    } //end try
	    
	    return count;
    }


    /**
     * Get all workitem split entries
     * 
     * @return List list of workitem split entries currently in the persistent store
     **/
    public List retrieveAll()
    {
        // This empty Vector is what the caller gets if loading throws.
        List workitemLst = new Vector();
	    
	    //Trace required info if trace is enabled
	    if(getLog().isTrace())
	        getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid,
                                    EboWorkflowManagerRsrc.RETRIEVE_ALL_WORKITEMSPLIT_MSG));

		try
		{
			//Retrieve all from the persistent store
			EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemSplitInfo");
		    // The provider's collection replaces the Vector. If that collection is not a List, the
		    // ClassCastException is logged and the empty Vector is returned. If loadAll returns
		    // null, null is returned.
		    workitemLst = (List)getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiWorkitemSplitInfo", elementMeta);
		} 		
		catch (Exception e)
		{
			//Trace required info if error
	        if(getLog().isError())
	        {                   
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                                    EboWorkflowManagerRsrc.RETRIEVE_ALL_WORKITEMSPLIT_MSG));
	            getLog().logStackTrace(e);
            }
		}	    
	    return workitemLst;
    }

    /**
     * Delete a workitem split record
     * 
     * @param tWorkitemSplitEntry Workitem split entry to delete
     **/
    public boolean delete(EbiWorkitemSplitInfo tWorkitemSplitEntry)
    {
        // A result of true only means remove did not throw. A null entry raises a
        // NullPointerException inside the try, which is logged, and the method returns false.
        boolean flag = false;
		try 
	    {
	        EbiKey key = new EboKey();
		    // Deletion uses the WORKITEM column, matching the key that retrieve uses, so it
		    // addresses the same row that retrieve returns.
		    key.setKeyValue("WFWORKITEMSPLIT.WORKITEM", tWorkitemSplitEntry.getWorkitem());
		    EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemSplitInfo");
	        getPersistenceProvider().remove("com.syrorio.wf.core.EbiWorkitemSplitInfo",elementMeta, key); 
			flag = true;
	    } 
	    catch (Exception e)
	    {
	        //Trace required info if error
	        if(getLog().isError())
	        {                   
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                                                   EboWorkflowManagerRsrc.ERR_DELETE_WORKITEMSPLIT));
	            getLog().logStackTrace(e);
            }

	    } //end try 	    
		return flag;
    }
    
    /**
     * Delete the workitem split records of the original work item
     * 
     * @param original Id of the original workitem
     **/
    public boolean deleteChildren(String original)
    {
        // Unlike delete, this keys on ORIGINAL, so it targets the split rows of one original
        // workitem rather than a single split row.
        boolean flag = false;
		try 
	    {
	        EbiKey key = new EboKey();
		    key.setKeyValue("WFWORKITEMSPLIT.ORIGINAL", original);
		    EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemSplitInfo");
	        getPersistenceProvider().remove("com.syrorio.wf.core.EbiWorkitemSplitInfo",elementMeta, key); 
			flag = true;
	    } 
	    catch (Exception e)
	    {
	        //Trace required info if error
	        if(getLog().isError())
	        {                   
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                                                   EboWorkflowManagerRsrc.ERR_DELETE_WORKITEMSPLIT));
	            getLog().logStackTrace(e);
            }

	    } //end try 	    
		return flag;
    }

    /**
     *  Updates a workitem split record
     * 
     *  @param tWorkitem workitem split to update  
     **/
    public void update(EbiWorkitemSplitInfo tWorkitem)
    {
        // Errors are rethrown to the caller. The log entry and stack trace are written only when
        // error logging is enabled.
        try 
	    {
	        getPersistenceProvider().store(tWorkitem);
	    } 
	    catch (Exception e)
	    {
	        //Trace required info if error
	        if(getLog().isError())
	        {                   
		        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                                                   EboWorkflowManagerRsrc.ERR_UPDATE_WORKITEMSPLIT));
	            getLog().logStackTrace(e);
            }
	        throw new RuntimeException(e);

	    } //end try 
    }
    
    /**
     *  The name of the interface corresponding to this class. Used for getting
     * caching relevant information from the manager frame work.
     * 
     * @return The name of the manager interface this class implements
     * @see EboPersistenceManager#getManagerName
     */
    public String getManagerName()
    {
        // This string must equal the interface name, because the base class uses it to look up
        // caching information for this manager.
        return "com.syrorio.wf.manager.EbiWorkitemSplitPersistenceManager";
    }
    
    /**
     * All operations in this class go to the provider registered for the workitem split element
     * type.
     */
    private EbiPersistenceProvider getPersistenceProvider(){
        return getPersistenceProvider("com.syrorio.wf.core.EbiWorkitemSplitInfo");
    }
}
