package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.re.api.EbiValidationPipelineInfo;
import com.syrorio.re.validate.EboValidationPipeline;

import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Loads validation pipelines by name from the persistence provider, parsing each one from its
 * stored definition text, with an optional cache.
 */
public class EboValidationPipelinePersistenceManager extends EboPersistenceManager implements EbiValidationPipelinePersistenceManager {

    
    /**
     * Created on the first call to getObjectCache. Null means the cache has not been created yet.
     */
    private EbiCacheHolder objectCache = null;
       
    /**
    Returns the name of the Manager as a String.
    @return                                  The name of the manager
    */    
   public String getManagerName()
    {
        StringBuffer objName = new StringBuffer();
        objName.append("com.syrorio.re.manager");
        objName.append(".EbiValidationPipelinePersistenceManager");
        return(objName.toString());
    }

    /**
    List returns a Vector of all the Pipeline objects.
    Errors are not returned as an exception but are
    rather logged.

    @return                                The Vector of Pipeline objects.
    */
    public Vector listAll() 
    {
        return(loadAll());
    }

    /**
    List returns a Vector of all the Pipeline objects.
    Errors are not returned as an exception but are
    rather logged.

    @return                                The Vector of Pipeline objects.
    */
    public Vector loadAll() 
    {
        return(retrieveAll());
    }

    /**
    load returns a Pipeline object by looking in the cache
    if that is used. Errors are not returned as an exception but are
    rather logged.

    @param    name                         The name of the Pipeline object.
    @return                                The Pipeline object.
    */
    public Object load(String name)
    {
        return(load(name, true));
    }

    /**
    load returns a Pipeline object by looking in the cache
    if that is used. Errors are not returned as an exception but are
    rather logged.

    @param    name                           The name of the Pipeline object.
    @param    useCache                      <code>true</code> if the cache is used
    @return                                 the Pipeline object.
    */
    public Object load(String name, boolean useCache)
    {
        EboValidationPipeline pipeline = null;

        // if the key given was not valid then just return null
        if(name == null)
            return(pipeline);
            
        // The cache is consulted only when isCacheUsed accepts the caller's flag. Otherwise every
        // call goes to the provider.
        if(isCacheUsed(useCache) == true) {
            try {
                // Any failure reading the cache is ignored and treated as a miss, so the pipeline
                // is then loaded from the provider.
                pipeline = (EboValidationPipeline)getObjectCache().getObjectInCache(name);
                } catch(Exception e) {
                }
        
            if(pipeline == null) {
                // pipeline was not in the cache -
                // so just go get it from the persistence provider and put it in the cache
                pipeline = retrieve(name);
                try {
                    // Only found pipelines are cached, so an unknown name hits the provider on
                    // every call. A failed put is ignored and the loaded pipeline is still
                    // returned.
                    if(pipeline != null)
                        getObjectCache().putObjectInCache(name, pipeline);
                    }
                catch(Exception e) {
                    // do nothing
                    }
                }
            } else {
            // ok so just go get it from the persistence provider
            pipeline = retrieve(name);
            }

        return(pipeline);
    }

    /**
     * Returns null both when no record matches the name (logged as a warning) and when loading or
     * parsing fails (logged as an error).
     */
    private EboValidationPipeline retrieve(String name) {
        EboValidationPipeline pipeline = null;
        // if trace is set then issue a trace message
        if(getLog().isTrace() == true) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.16", name));
            }
        try {
            EbiElementMeta elementMeta = getElementMeta("com.syrorio.re.api.EbiValidationPipelineInfo");
            EbiKey key = new EboKey();
            // The record is looked up by the single key field "name".
            key.setKeyValue("name", name);
            EbiValidationPipelineInfo info = (EbiValidationPipelineInfo)getPersistenceProvider().load("com.syrorio.re.api.EbiValidationPipelineInfo", elementMeta, key);
            if (info != null) {
                pipeline = buildObject(info);
            } else {
                // if warning is set then issue a warning message
                if(getLog().isWarning() == true) {
                    getLog().warning(getRsrcBundleMgr().buildMessage(g_bldid, "1.16", name));
                    }
                }
            } catch(Exception e) {
                // if ERROR is set then issue an ERROR Message
                if(getLog().isError()==true) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.16", name));
                    getLog().error(e.toString());
                    }
                }
        return(pipeline);
    }
    
    /**
     * Never returns null: with no records or on failure the Vector is empty. One definition that
     * fails to parse ends the loop, leaving only the pipelines built before it.
     */
    private Vector retrieveAll() {
        Vector pipelines = new Vector();
        // if trace is set then issue a trace message
        if(getLog().isTrace() == true) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.17"));
            }
        try {
            EbiElementMeta elementMeta = getElementMeta("com.syrorio.re.api.EbiValidationPipelineInfo");
            Collection allPipelines = getPersistenceProvider().loadAll("com.syrorio.re.api.EbiValidationPipelineInfo", elementMeta);
                if (allPipelines != null && allPipelines.size() > 0) {
                    Iterator pipelineIter = allPipelines.iterator();
                    while (pipelineIter.hasNext()) {
                        EbiValidationPipelineInfo pipeline = (EbiValidationPipelineInfo)pipelineIter.next();
                        pipelines.addElement(buildObject(pipeline));
                        }
                    }

            } catch(Exception e) {
                // if ERROR is set then issue an ERROR Message
                if(getLog().isError()==true) {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.17"));
                    getLog().error(e.toString());
                    }
                }
        return(pipelines);
    }
    
    /**
     * return the persister object for this manager
     */
    private EbiPersistenceProvider getPersistenceProvider()    {
        return (super.getPersistenceProvider("com.syrorio.re.api.EbiValidationPipelineInfo"));
        }
        
    /**
     * Parses the definition text of info into a pipeline. Any parse failure is wrapped in an
     * EboException for the caller to log.
     */
    private EboValidationPipeline buildObject(EbiValidationPipelineInfo info)throws EboException {
        
        if(getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3.10","buildObject(info)<---: ", info.toString()));
            }
            
        EboValidationPipeline pipelineInfo = null;
        
        try {        
            java.io.StringReader r = new java.io.StringReader(info.getDefinition());
            pipelineInfo = new EboValidationPipeline(r);
        } catch(Exception e){
            throw(new EboException(e));
        }
        
        if(getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3.10","buildObject(info)--->: ", pipelineInfo.toString() + " " + pipelineInfo.isActive()));
            }
        return(pipelineInfo);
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
                 // The holder name differs from the step manager's, so pipelines and steps are
                 // held under separate names.
                 objectCache = new EboSrvLifetimeCacheHolder("RuleService/CacheHolder/Pipeline");
                } catch(RuntimeException e) {
                 // objectCache stays null after this failure, so the next call tries to create the
                 // holder again.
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
