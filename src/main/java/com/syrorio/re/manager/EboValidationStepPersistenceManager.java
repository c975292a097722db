package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.re.factory.EboFactory;
import com.syrorio.re.validate.EboValidationStep;

import java.io.StringReader;
import java.util.Vector;

/**
 * Steps are not read from the persistence provider. They come from the fixed steps table, and each
 * one is instantiated by class name and initialized from its XML.
 */
public class EboValidationStepPersistenceManager extends EboPersistenceManager implements EbiValidationStepPersistenceManager {

    /**
     * Each row holds the name used as the load key, the class passed to EboFactory, and the XML
     * given to initialize. loadAll returns the steps in row order.
     */
    private static String[][] steps =  new String[][] {
        { "User",     "com.syrorio.re.validate.EboUserStep", "<step id=\"000f29e9ac1311d48e920010a4e61a13\" oid=\"2\" name=\"User\" description=\"User\" class=\"com.syrorio.re.validate.EboUserStep\" />" },
        { "Group",    "com.syrorio.re.validate.EboGroupStep", "<step id=\"000f29ecac1311d48e920010a4e61a13\" oid=\"1\" name=\"Group\" description=\"Group\" class=\"com.syrorio.re.validate.EboGroupStep\" />" },
        { "Pipeline", "com.syrorio.re.validate.EboPipelineStep", "<step id=\"257bbb0c2a7f11d48dc40010a4e61a13\" oid=\"0\" name=\"Pipeline\" description=\"Pipeline\" class=\"com.syrorio.re.validate.EboPipelineStep\" />" }
        };
        
    private EbiCacheHolder objectCache = null;
       
    /**
    Returns the name of the Manager as a String.
    @return                                  The name of the manager
    */    
   public String getManagerName()
    {
        StringBuffer objName = new StringBuffer();
        objName.append("com.syrorio.re.manager");
        objName.append(".EbiValidationStepPersistenceManager");
        return(objName.toString());
    }

    /**
    List returns a Vector of all the Step objects.
    Errors are not returned as an exception but are
    rather logged.

    @return                                The Vector of Step objects.
    */
    public Vector listAll() {
        return(loadAll());
        }

    /**
    List returns a Vector of all the Step objects.
    Errors are not returned as an exception but are
    rather logged.

    @return                                The Vector of Step objects.
    */
    public Vector loadAll() {
        return(retrieveAll());
        }

    /**
    load returns a Step object by looking in the cache
    if that is used. Errors are not returned as an exception but are
    rather logged.

    @param    stepid                       The ID of the Step object.
    @return                                The Step object.
    */
    public Object load(String stepid) {
        return(load(stepid, true));
        }

    /**
    load returns a Step object by looking in the cache
    if that is used. Errors are not returned as an exception but are
    rather logged.

    @param    stepid                       The ID of the Step object.
    @param    useCache                     <code>true</code> if the cache is used
    @return                                the Step object.
    */
    public Object load(String stepid, boolean useCache) {
        EboValidationStep action = null;

        // if the key given was not valid then just return null
        if(stepid == null)
            return(action);
        // Unlike the pipeline manager, only the caller's flag decides whether the cache is used.
        if(useCache == true) {
            try {
                // Any failure reading the cache is treated as a miss, and the step is then built
                // from the table.
                action = (EboValidationStep)getObjectCache().getObjectInCache(stepid);
                } catch(Exception e) {
                }
    
            if(action == null) {
                // action was not in the cache -
                // so just build it from the step definitions and put it in the cache
                action = retrieve(stepid);
                try {
                    // Only found steps are cached. A failed put is ignored and the built step is
                    // still returned.
                    if(action != null)
                        getObjectCache().putObjectInCache(stepid, action);
                    }
                catch(Exception e) {
                    // do nothing
                    }
                }
            } else {
            // ok so just build it from the step definitions
            action = retrieve(stepid);
            }

        return(action);
        }
        
    /**
     * Names are matched exactly with String.equals. An unknown name returns null and logs no
     * warning.
     */
    private EboValidationStep retrieve(String name) {
        EboValidationStep action = null;
        // if trace is set then issue a trace message
        if(this.getLog().isTrace() == true) {
            this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid, "0.13", name));
            }
        try {
            // The inner catch wraps the failure and the outer catch logs it, so any error ends the
            // search.
            for (int i=0; i<steps.length; i++) {
                try {
                    String[] step = steps[i];
                    if (step[0].equals(name)) {
                        action = (EboValidationStep)com.syrorio.re.factory.EboFactory.instantiate(step[1]);
                        action.initialize(new StringReader(step[2]));
                        return(action);
                        }
                    } catch(Exception e){
                        throw(new EboException(e));
                    }
                }
            } catch(Exception e) {
            // if ERROR is set then issue an ERROR Message
            if(this.getLog().isError()==true) {
                this.getLog().error(this.getRsrcBundleMgr().buildMessage(g_bldid, "1.13", name));
                this.getLog().error(e.toString());
                }
            }
            return(action);
        }
    
    /**
     * Builds new step objects on every call without using the cache. A failure in one row ends the
     * loop, leaving only the steps built before it.
     */
    private Vector retrieveAll() {
        Vector actions = new Vector();
        // if trace is set then issue a trace message
        if(this.getLog().isTrace() == true) {
            this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid, "0.14"));
            }
        try {
            for (int i=0; i<steps.length; i++) {
                try {
                    String[] step = steps[i];
                    EboValidationStep stepObj = (EboValidationStep)com.syrorio.re.factory.EboFactory.instantiate(step[1]);
                    stepObj.initialize(new StringReader(step[2]));
                    actions.addElement(stepObj);
                    } catch(Exception e){
                        throw(new EboException(e));
                    }
                }
            } catch(Exception e) {
            // if ERROR is set then issue an ERROR Message
            if(this.getLog().isError()==true) {
                this.getLog().error(this.getRsrcBundleMgr().buildMessage(g_bldid, "1.14"));
                this.getLog().error(e.toString());
                }
            }
            return(actions);
        }
    
    /**
     * return the persister object for this manager
     */
    private EbiPersistenceProvider getPersistenceProvider()    {
        return (super.getPersistenceProvider("com.syrorio.re.api.EbiValidationStepInfo"));
        }
        
    /**
    getObjectCache is a protected method that returns the cache holder used
    by this manager.
    
    @return                                reference to the cache holder
    */
    protected EbiCacheHolder getObjectCache() {
   
        // if the cache is not created then make it.
        if(isCacheCreated() == false) {
            try {
                 // The holder name differs from the pipeline manager's, so steps and pipelines are
                 // held under separate names.
                 objectCache = new EboSrvLifetimeCacheHolder("RuleService/CacheHolder/Step");
                } catch(RuntimeException e) {
                 // objectCache stays null after this failure, so the next call tries again.
                 throw(new EboApplicationException(e, this.getRsrcBundleMgr(),  g_bldid, "2.06"));
                }
            }
        
        return(objectCache);
    };

    /**
    isCacheCreated returns true if the cache holder is created; false otherwise.
    @return                                true or false
    */
    protected boolean isCacheCreated() {
        boolean result = false;
        if(objectCache != null)
            result = true;
        return result;
        }
}
