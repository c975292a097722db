package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiWorkitemInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 
 * EboWorkitemPersistenceManager: Class containing workitem management functionality
 * 
 * @see EbiWorkitemPersistenceManager
 * @see EboPersistenceManager
 */
public class EboWorkitemPersistenceManager extends EboPersistenceManager implements EbiWorkitemPersistenceManager
{
    /**
     *  The name of the interface corresponding to this class. Used for getting
     * caching relevant information from the manager frame work.
     * 
     * @return The name of the manager interface this class implements
     * @see EboPersistenceManager#getManagerName
     */
    public String getManagerName() 
  	{
  		// This string must match the interface name exactly, because the base class uses it to
  		// find the caching settings for this manager.
  		return "com.syrorio.wf.manager.EbiWorkitemPersistenceManager";
  	}

    /**
     * Create a workitem
     * 
     * @param tWorkitem The workitem to create
     * @pre tWorkitem must not be null
     * @post A workitem will be persisted by the persistence service
     * @see EboPersistenceManager
     */
	public void create (EbiWorkitemInfo tWorkitem) 
    {
	    // Failures are logged and rethrown unchecked, so a caller can tell a failed create from a
	    // successful one.
	    try 
	    {
	        getPersistenceProvider().create(tWorkitem);
	    } 
	    catch (Exception e)
	    {
	        getLog().logStackTrace(e);
	        throw new RuntimeException(e);
	    } //end try    
	}
	
 	/**
 	 * Retrieve a workitem from the power persistence service with the specified id
 	 * @param tName The id of the workitem to retrieve 
 	 */
	public EbiWorkitemInfo retrieve(String tName) 
	{
		EbiWorkitemInfo workitem = null;
		try 
		{
		    // The key uses TABLE.COLUMN form. delete builds the same key from getId(), so retrieve
		    // and delete address the same row.
		    EbiKey key = new EboKey();
		    key.setKeyValue("WFWORKITEM.ID", tName);
		    EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemInfo");
	        workitem = ((EbiWorkitemInfo)getPersistenceProvider().load("com.syrorio.wf.core.EbiWorkitemInfo", elementMeta, key));
		} 
		catch (Exception e)
		{  
		    getLog().logStackTrace(e);
		}
		// The result is null if building the key, fetching the metadata or loading threw.
		return workitem;
	}

	/**
	 * Retrieve all worktiems from the power persistence service
	 */
	public List retrieveAll() 
	{
		// The returned list is never null. It is empty when the store returns null or no rows, or
		// when loading throws part way. Rows added before a failure stay in the list.
		List workitemLst = new Vector();
		try
		{
			EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemInfo");
		    Collection result = getPersistenceProvider().loadAll("com.syrorio.wf.core.EbiWorkitemInfo", elementMeta);
		    
		    // This guard keeps a null result from the provider from reaching iterator() and
		    // turning into a logged exception.
		    if(result != null && result.size() > 0)
		    {
		        EbiWorkitemInfo workitem = null;
			   	for(Iterator iterator = result.iterator(); iterator.hasNext(); )
			   	{
			   		workitem = (EbiWorkitemInfo)iterator.next();
				   	workitemLst.add(workitem);			
				}
			}
		}		
		catch (Exception e)
		{
		    getLog().logStackTrace(e);
		}
		return workitemLst;
	}


	/**
	 * Update a workitem using the power persistence service
	 */
	public void update(EbiWorkitemInfo tWorkitem) 
	{
		try 
	    {
	        getPersistenceProvider().store(tWorkitem);
	    } 
	    catch (Exception e)
	    {
	        getLog().logStackTrace(e);
	        throw new RuntimeException(e);
	    } //end try  
	}

	/**
	 * Delete a workitem using the power persistence service
	 */
	public boolean delete(EbiWorkitemInfo tWorkitem) 
	{
		// A result of true only means remove did not throw. Nothing here checks that a row
		// existed. A null tWorkitem raises a NullPointerException inside the try, which is logged,
		// and the method returns false.
		boolean flag = false;
		try 
	    {
	        EbiKey key = new EboKey();
		    key.setKeyValue("WFWORKITEM.ID", tWorkitem.getId());
		    EbiElementMeta elementMeta = getElementMeta("com.syrorio.wf.core.EbiWorkitemInfo");
	        getPersistenceProvider().remove("com.syrorio.wf.core.EbiWorkitemInfo", elementMeta, key); 
			flag = true;
	    } 
	    catch (Exception e)
	    {
	        getLog().logStackTrace(e);
	    } //end try 
	    
		return flag;
	}
    
    /**
     * Every call in this class goes to the provider registered for the workitem element type, not
     * to the base class default.
     */
    private EbiPersistenceProvider getPersistenceProvider(){
        return getPersistenceProvider("com.syrorio.wf.core.EbiWorkitemInfo");
    }
}
