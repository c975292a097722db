/*
 * Serves the condition and action class metadata kept by the persistence provider. loadMultiple
 * reads the metadata class from the key's "meta_class_key" value and picks the matching interface
 * type. retrieveAll then loads every stored info element, keeps those of that type, and turns each
 * into action or condition metadata set up from the element's memento. listMultiple and the
 * one-argument loadMultiple both end in the two-argument loadMultiple.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.re.api.EbiCondActionMetadataInfo;
import com.syrorio.re.core.EboActionMetadata;
import com.syrorio.re.core.EboConditionActionMetadata;
import com.syrorio.re.core.EboConditionMetadata;
import com.syrorio.re.core.EboConstant;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Persistence manager for the metadata of condition and action classes (class, interface type,
 * description, help). The key "meta_class_key" names the metadata class wanted, action or
 * condition metadata; the entries of that interface type are returned.
 */
public class EboCondActionMetadataPersistenceManager extends EboPersistenceManager implements EbiCondActionMetadataPersistenceManager {

    public EboCondActionMetadataPersistenceManager(){}

    public String getManagerName(){
        return "com.syrorio.re.manager.EbiCondActionMetadataPersistenceManager";
    }

    public Vector loadMultiple(EbiKey key){
        return loadMultiple(key, true);
    }

    /**
     * loadObject is never read, so listing and loading give the same fully built metadata. A key
     * whose meta_class_key matches neither constant, null included, gives an empty vector rather
     * than an error, since equals is called on the constant.
     */
    public Vector loadMultiple(EbiKey key, boolean loadObject){
        Object metaClass = key.getKeyValue("meta_class_key");
        if(EboConstant.ACTION_META_CLASS.equals(metaClass))
            return retrieveAll(EboConstant.ACTION_INF);
        if(EboConstant.COND_META_CLASS.equals(metaClass))
            return retrieveAll(EboConstant.CONDITION_INF);
        return new Vector();
    }

    public Vector listMultiple(EbiKey key){
        return loadMultiple(key);
    }

    /**
     * Builds the metadata of every stored entry of the given interface type. A failed read is
     * logged and gives an empty vector.
     */
    private Vector retrieveAll(String interfaceType){
        Vector list = new Vector();
        if(getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, EboRuleManagerRsrc.RETRIEVE_ALL_CAMETAS_MSG));
        try{
            // All elements of the type are loaded and filtered here by interface type, so the work
            // grows with every stored entry, not only the wanted kind.
            Collection infos = getPersistenceProvider().loadAll(EbiCondActionMetadataInfo.EL_TYPE, getElementMeta());
            for(Iterator i = infos.iterator(); i.hasNext();){
                EbiCondActionMetadataInfo info = (EbiCondActionMetadataInfo)i.next();
                // Entries with a null interface type are skipped, because equals is called on the
                // wanted type rather than on the entry's value.
                if(!interfaceType.equals(info.getInterfaceType()))
                    continue;
                // The wanted type chooses the factory, not the entry: ACTION_INF gives action
                // metadata, and any other type gives condition metadata.
                EboConditionActionMetadata meta = EboConstant.ACTION_INF.equals(interfaceType)
                    ? (EboConditionActionMetadata)EboActionMetadata.create(info.getClassID(), interfaceType, info.getDescription(), info.getHelpString())
                    : (EboConditionActionMetadata)EboConditionMetadata.create(info.getClassID(), interfaceType, info.getDescription(), info.getHelpString());
                // The element's memento is handed over so the metadata carries the stored
                // properties beyond the four passed to create. The cast assumes the provider's
                // elements are framework elements.
                meta.initialize(((EbiFrameworkElement)info).getMemento());
                list.addElement(meta);
            }
        }catch (Exception e){
            // A failure ends the whole retrieval. If it comes part way through the loop, the
            // returned vector still holds the entries built before it.
            if(getLog().isError()){
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, EboRuleManagerRsrc.ERR_RETRIEVE_CAMETAS));
                getLog().error(e.toString());
            }
        }
        return list;
    }

    /**
     * Both helpers pass the same element type to the base class, so loadAll gets a provider and an
     * element meta for one type.
     */
    private EbiPersistenceProvider getPersistenceProvider(){
        return super.getPersistenceProvider(EbiCondActionMetadataInfo.EL_TYPE);
    }

    private EbiElementMeta getElementMeta(){
        return super.getElementMeta(EbiCondActionMetadataInfo.EL_TYPE);
    }
}
