/*
 * Stores, loads, lists, removes and rewrites XFlow activity state records through the persistence
 * provider registered for the EbiXFlowActivityStateInfo element type. Single records are found by
 * a two-part key of activity and process run, built the same way in retrieve and delete. Each
 * operation gets the provider through the private helper. Before load, loadAll or remove, it also
 * fetches element metadata from the base manager, while create and update hand the whole object to
 * the provider. Log output goes through the inherited log and resource bundle manager under the
 * g_bldid bundle id.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiXFlowActivityStateInfo;

import java.util.List;
import java.util.Vector;

/**
 * Persists XFlow activity state records keyed by activity and process run. The read and delete
 * methods log failures and return a default instead of throwing, so callers cannot tell a failure
 * from an empty result; create and update log failures and rethrow them unchecked.
 */
public class EboXFlowActivityStatePersistenceManager
    extends EboPersistenceManager
        implements EbiXFlowActivityStatePersistenceManager
{
    /**
     * Failures are logged and rethrown as an unchecked exception.
     */
    public void create(EbiXFlowActivityStateInfo xflowState)
    {
        try
        {
        	getPersistenceProvider().create(xflowState);
        }
        catch (Exception exp)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(
                    g_bldid, "1.33", xflowState.getActivity()));
                getLog().logStackTrace(exp);
            }
            // The original failure is kept as the cause, so callers see an unchecked exception
            // without losing the provider's stack trace.
            throw new RuntimeException(exp);
        }
    }   
    
    public EbiXFlowActivityStateInfo retrieve(String activity, String process)
    {
        EbiXFlowActivityStateInfo xflowActivityStateInfo = null;
        
        // Both key parts are needed to address one record, and delete builds the same two-column
        // key from the object's getActivity and getProcessRun.
        EbiKey key = new EboKey();   
        key.setKeyValue(
            "WFXFLOWSTATE.ACTIVITY", 
            activity);  
        key.setKeyValue(
        	"WFXFLOWSTATE.RUN", 
        	process); 
     
        // The inner try already catches every Exception from getElementMeta and load, so this
        // outer catch is reached only if the trace call or the inner catch's own logging throws.
        try
        {
            if (getLog().isTrace())
            {
                getLog().trace(getRsrcBundleMgr().
                    buildMessage(g_bldid, "0.30"));
            }    
        
            try
            {    
            	String elementType = "com.syrorio.wf.core.EbiXFlowActivityStateInfo";
            	EbiElementMeta elementMeta = getElementMeta(elementType);
                // If load throws, this assignment never happens and the method returns the initial
                // null.
                xflowActivityStateInfo = 
                		(EbiXFlowActivityStateInfo)getPersistenceProvider().
                			load(elementType, elementMeta,key);    
            }
            catch (Exception exp)
            {     
                if (getLog().isError())
                {
                    getLog().error(getRsrcBundleMgr().buildMessage(
                        g_bldid, "0.30")); 
                    getLog().logStackTrace(exp);
                }                
            }        
        }
        catch (Exception exp)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(
                    g_bldid, "1.35", "")); //$NON-NLS-1$
                getLog().logStackTrace(exp);
            }
        }         
        return xflowActivityStateInfo;
    } 
    
    public List retrieveAll()
    {
        // Starting from an empty Vector means a failure in getElementMeta or loadAll yields an
        // empty list rather than null.
        List xflowActivityStateInfos = new Vector();
        EbiElementMeta elementMeta;
        String elementType = "com.syrorio.wf.core.EbiXFlowActivityStateInfo";
        
        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.30"));
        }   
        
        try
        {
        	elementMeta = getElementMeta(elementType);
            xflowActivityStateInfos = (List)getPersistenceProvider().
                            loadAll(elementType, elementMeta);
        }            
        catch (Exception exp)                
        {        
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "0.30"));                
                getLog().logStackTrace(exp);            
            }
        }            
        return xflowActivityStateInfos;
    }   
    
    public boolean delete(EbiXFlowActivityStateInfo xflowActivityStateInfo)
    {
        // This is set only after remove returns normally, so true just means no exception was
        // thrown, and any earlier failure, including building the key, leaves it false.
        boolean deleteStatus = false;
        
        try
        {
        	EbiKey objKey = new EboKey();  
        	objKey.setKeyValue("WFXFLOWSTATE.ACTIVITY", 
            		xflowActivityStateInfo.getActivity());
        	objKey.setKeyValue("WFXFLOWSTATE.RUN", 
            		xflowActivityStateInfo.getProcessRun());
        	
        	String elementType = "com.syrorio.wf.core.EbiXFlowActivityStateInfo";
        	EbiElementMeta elementMeta = getElementMeta(elementType);
        	
            getPersistenceProvider().
                remove(elementType, elementMeta, objKey);

            deleteStatus = true;
        }
        catch (Exception exp)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(
                    g_bldid, "1.21", 
                    xflowActivityStateInfo.getActivity()));
                getLog().logStackTrace(exp);
            }    
        }
        return deleteStatus;
    }   
    
    /**
     * Like create, a failed store is logged and rethrown as an unchecked exception.
     */
    public void update(EbiXFlowActivityStateInfo xflowActivityStateInfo)
    {
        try
        {
        	// Unlike create, an existing record is rewritten with store, and again the whole
        	// object is passed instead of a key.
        	getPersistenceProvider().store(xflowActivityStateInfo);
        }
        catch (Exception exp)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(
                    g_bldid, "1.19", 
                    xflowActivityStateInfo.getActivity())); //$NON-NLS-1$
                getLog().logStackTrace(exp);
            }                
            throw new RuntimeException(exp);
        }
    }              
    
    /**
     * Returns the interface's fully qualified name rather than this class's name.
     */
    public String getManagerName()
    {
        return "com.syrorio.wf.manager.EbiXFlowActivityStatePersistenceManager";
    }    
    
    /**
     * Every operation here goes through this helper, so all of them use the provider the base
     * class maps to the activity state element type.
     */
    private EbiPersistenceProvider getPersistenceProvider()
    {
    	String elementType = "com.syrorio.wf.core.EbiXFlowActivityStateInfo";
    	return super.getPersistenceProvider(elementType);
    }
}
