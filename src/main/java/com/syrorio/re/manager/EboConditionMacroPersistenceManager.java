/*
 * Loads condition macros by name from a persistence provider, rebuilding each from the XML
 * definition held in its info record and then initializing it with that record's memento.
 * load(name, true) checks a server-lifetime cache first and stores any newly retrieved macro
 * there, while load(name, false), listAll and loadAll go straight to the provider through retrieve
 * or retrieveAll. Both retrieval paths log and swallow failures, so callers get null or a shorter
 * list rather than an exception. The cache holder is created lazily and kept in objectCache, and
 * the inherited flush reaches it through the overridden isCacheCreated and getObjectCache.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.re.api.EbiConditionMacroInfo;
import com.syrorio.re.core.EboConditionMacro;
import com.syrorio.re.xml.EboImportException;
import com.syrorio.re.xml.EboXMLImporter;

import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class EboConditionMacroPersistenceManager extends EboPersistenceManager implements EbiConditionMacroPersistenceManager {
    /**
     * Stays null until the first getObjectCache call; until then isCacheCreated is false, so the
     * inherited flush returns true without touching any cache.
     */
    private EbiCacheHolder objectCache = null;

    public EboConditionMacroPersistenceManager(){}

    public String getManagerName(){
        return "com.syrorio.re.manager.EbiConditionMacroPersistenceManager";
    }

    /**
     * Returns fully built macros, exactly as loadAll does, not just their names.
     */
    public Vector listAll() {
        return loadAll();
    }

    public Vector loadAll(){
        return retrieveAll();
    }

    public Object load(String macroName){
        return load(macroName, true);
    }

    /**
     * A null name returns null without touching cache or provider. When isCacheUsed(loadObject) is
     * true (the base returns loadObject itself), a cache hit is returned directly; a miss falls
     * back to retrieve, and the result is cached under the same name. Exceptions from both the
     * cache get and the cache put are ignored, so a failing cache just means a provider read on
     * every call.
     */
    public Object load(String macroName, boolean loadObject){
        EboConditionMacro macro = null;
        if(macroName != null){
            if(isCacheUsed(loadObject)){
                try{
                    macro = (EboConditionMacro)(getObjectCache().getObjectInCache(macroName));
                } catch (Exception e){}
                if(macro == null){
                    macro = retrieve(macroName);
                    // Only non-null macros are cached, so a name that has no stored record is
                    // looked up in the provider again on each call.
                    if(macro != null){
                        try{
                            getObjectCache().putObjectInCache(macroName, macro);
                        } catch (Exception e){}
                    }
                }
            }else {
                macro = retrieve(macroName);
            }
        }
        return macro;
    }

    /**
     * Looks up the single info record whose "name" key equals macroName. Returns null both when no
     * record exists, which is logged as a warning, and when the lookup or the build throws, which
     * is logged as an error together with the exception text.
     */
    private EboConditionMacro retrieve(String macroName){
        EboConditionMacro macro = null;
        if(getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.09", macroName));
        }
        try{
            EbiElementMeta elementMeta = getElementMeta();
            EbiKey eMKey = new EboKey();
            eMKey.setKeyValue("name", macroName);
            EbiConditionMacroInfo macroInfo = (EbiConditionMacroInfo)getPersistenceProvider().load("com.syrorio.re.api.EbiConditionMacroInfo", elementMeta, eMKey);
            if(macroInfo != null){
                macro = buildObject(macroInfo);
            }else{
                if(getLog().isWarning())
                    getLog().warning(getRsrcBundleMgr().buildMessage(g_bldid, "1.09", macroName));
            }
        }catch (Exception e){
            if(getLog().isError()){
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.09", macroName));
                getLog().error(e.toString());
            }
        }
        return macro;
    }

    /**
     * Builds every stored macro. An entry that fails to cast or parse is logged and skipped, so
     * the vector can hold fewer macros than the store. A failure before iteration starts, or an
     * empty or null result from the provider, gives an empty vector.
     */
    private Vector retrieveAll() {
        Vector macros = new Vector();
        Collection macroInfo;
        Iterator list;
        EboConditionMacro macro = null;
        Object macroObj = null;
        if(getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.10"));
        try{
            EbiElementMeta elementMeta = getElementMeta();
            macroInfo = getPersistenceProvider().loadAll("com.syrorio.re.api.EbiConditionMacroInfo", elementMeta);
            if(macroInfo == null || macroInfo.size() <= 0){
                return macros;
            }
            list = macroInfo.iterator();
            while(list.hasNext()){
                try{
                    macroObj = null;
                    macroObj = (EbiConditionMacroInfo)list.next();
                    macro = buildObject((EbiConditionMacroInfo)macroObj);
                    macros.addElement(macro);
                    macro = null;
                }catch (Exception e){
                    if(getLog().isError())
                        getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.09", e.toString()));
                }
            }
        }catch (Exception e){
            if(getLog().isError()) {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.10"));
                getLog().error(e.toString());
            }
        }
        return macros;
    }

    /**
     * With no existing macro, a new one is parsed from the definition XML. With an existing macro
     * whose checking-sync flag is set, a freshly parsed macro replaces it. Otherwise its
     * conditions are emptied and the XML is parsed into that same instance, so references already
     * held to it see the new content. In every case the result is then initialized from the
     * record's memento.
     */
    private EboConditionMacro buildObject(EbiConditionMacroInfo macroInfo, EboConditionMacro macro) throws EboImportException, EboException{
        if(getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3.10", "buildObject(macroinfo, macro)<---: ",
                    macroInfo.toString()));
        }
        if(macro == null) {
            StringReader sReader = new StringReader(macroInfo.getDefinition());
            macro = EboXMLImporter.processConditionMacro(sReader);
        }else{
            if(macro.isCheckingSync()){
                StringReader sReader = new StringReader(macroInfo.getDefinition());
                EboConditionMacro newMacro = EboXMLImporter.processConditionMacro(sReader);
                // the sync flag is cleared on the macro that was passed in
                macro.setCheckingSync(false);
                // The caller receives the new instance; the one passed in, with its flag now
                // cleared, is not returned.
                macro = newMacro;
            } else{
                macro.setConditions(new Vector());
                EboXMLImporter.processXML(macro, macroInfo.getDefinition());
            }
        }
        try{
            // The record must also be an EbiFrameworkElement. A ClassCastException here is wrapped
            // in EboException, like any other failure from initialize.
            macro.initialize(((EbiFrameworkElement)macroInfo).getMemento());
        }catch (Exception e){
             throw new EboException(e);
        }
        if(getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "3.10", "buildObject(macroinfo, macro)--->: ",
                    macro.toString()));
        }
        return macro;
    }

    private EboConditionMacro buildObject(EbiConditionMacroInfo macroInfo) throws EboImportException, EboException {
        return buildObject(macroInfo, null);
    }

    /**
     * The base class keeps the first provider it obtains in pp, so this type name matters only on
     * the first call.
     */
    private EbiPersistenceProvider getPersistenceProvider(){
        return super.getPersistenceProvider("com.syrorio.re.api.EbiConditionMacroInfo");
    }

    private EbiElementMeta getElementMeta(){
        return super.getElementMeta("com.syrorio.re.api.EbiConditionMacroInfo");
    }

    /**
     * Creates the holder named "RuleService/CacheHolder/CMacro" on first use. A RuntimeException
     * from its construction becomes EboApplicationException; objectCache then stays null, so the
     * next call tries again. In load, that exception is swallowed by the surrounding catch blocks.
     */
    protected EbiCacheHolder getObjectCache() {
        if(!isCacheCreated()) {
            try {
                objectCache = (EbiCacheHolder)new EboSrvLifetimeCacheHolder("RuleService/CacheHolder/CMacro");
            } catch(RuntimeException ex) {
                throw new EboApplicationException(ex, getRsrcBundleMgr(), g_bldid, "2.06");
            }
        }
        return objectCache;
    }

    protected boolean isCacheCreated(){
        boolean result = false;
        if(objectCache != null){
           result = true;
        }
        return result;
    }
}
