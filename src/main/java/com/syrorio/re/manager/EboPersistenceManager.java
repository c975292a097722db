/*
 * Base for the managers: the query methods return null by default, and flushMultiple and flushAll
 * report true, so a subclass overrides only what it supports. It supplies the persistence provider
 * and the log, each fetched lazily and kept, plus element metadata fetched on every call. flush
 * removes one cached entry through the isCacheCreated and getObjectCache hooks, which report no
 * cache here. isCacheUsed ties caching to the caller's loadObject flag.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.re.factory.EboFactory;

import java.util.Vector;

public abstract class EboPersistenceManager implements EbiPersistenceManager {

    protected static final String g_bldid = EboRuleManagerRsrc.BUNDLE_ID;
    /**
     * Set by the first getPersistenceProvider call and reused afterwards whatever name is passed
     * later, so each manager instance works with one provider.
     */
    protected EbiPersistenceProvider pp = null;
    protected EbiLog log = null;

    public abstract String getManagerName();

    public Vector loadAll(){
        return null;
    }

    public Vector loadAll(boolean loadObject){
        return null;
    }

    public Vector loadMultiple(EbiKey eboKey){
        return null;
    }

    public Vector loadMultiple(EbiKey eboKey, boolean loadObject){
        return null;
    }

    public Vector listAll(){
        return null;
    }

    public Vector listMultiple(EbiKey eboKey){
        return null;
    }

    public Object load(String objectName){
        return null;
    }

    public Object load(String objectName, boolean loadObject){
        return null;
    }

    /**
     * Returns true when no cache exists or the name is not cached, and false only when the cache
     * throws. For example, flush("a") on a manager that has never created its cache returns true
     * and does nothing.
     */
    public boolean flush(String objectName){
        boolean result = true;
        if(!isCacheCreated()){
            return result;
        }
        try{
            if(getObjectCache().containsContent(objectName)){
                getObjectCache().removeObjectInCache(objectName);
            }
        } catch (Exception e){result = false;}
        return result;
    }

    public boolean flushMultiple(EbiKey eboKey){
        return true;
    }

    public boolean flushAll(){
        return true;
    }

    protected EbiPersistenceProvider getPersistenceProvider(String managerName){
        if(pp == null)
            try{
                pp = EboFactory.getPersistenceProvider(managerName);
            }catch (EboFactoryException fe){
                throw new EboRuntimeException(fe, "");
            }
        return pp;
    }

    /**
     * Unlike the provider, the metadata is fetched from the factory on every call.
     */
    protected EbiElementMeta getElementMeta(String managerName) throws EboRuntimeException{
        EbiElementMeta elementMeta = null;
        try{
            elementMeta = EboFactory.getElementMeta(managerName);
        }catch (EboFactoryException fe){
            throw new EboRuntimeException(fe, "");
        }
        return elementMeta;
    }

    protected EbiLog getLog(){
        if(log == null)
            log = EboLogFactory.getLog(EboLogFactory.RE);
        return log;
    }

    /**
     * Caching is used exactly when the caller asks for full objects; a subclass can override this
     * to change that rule.
     */
    protected boolean isCacheUsed(boolean loadObject){
        return loadObject;
    }

    protected boolean isCacheCreated(){
        return false;
    }

    protected EbiCacheHolder getObjectCache(){
        return null;
    }

    protected EboRsrcBundleMgr getRsrcBundleMgr(){
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
