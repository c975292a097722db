package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiRuleBindingsInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboRuleBinding;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboRuleBindingsPersistenceManager extends EboPersistenceManager
                                               implements EbiRuleBindingsPersistenceManager {
    private static final String DASH = "-";
    private static final String EMPTY = "";

    /**
     * The cache holds all RuleBindings associated to the owners.
     *
     * The key for the cache is ownerType-ownerID.
     * The value stored in the cache is a Vector containing the bindings.
     */
    private EbiCacheHolder objectCache = null;


    /**
     * This returns the EbiPersistenceManager interface name.
     * The interface name is used as a unique key for referencing the manager.
     *
     * @return An interface name.
     */
    public String getManagerName() {
        return "com.syrorio.re.manager.EbiRuleBindingsPersistenceManager";
    }


    /**
     * This is called to extract multiple objects from the persistence mechanism. The list of
     * objects returned is based on the EbiKey passed in. The key should contain the sourceClass
     * and sourceID for the requested objects.
     *
     * @param key The EbiKey which stores the search criteria.
     * @return A Vector of available objects, or null if the key is incomplete.
     */
    public Vector listMultiple(EbiKey key) {
        return loadMultiple(key);
    }


    /**
     * Calls the loadMultiple method passing in the flag indicating if the cache
     * should be used or not.
     *
     * @param key The EbiKey which stores the search criteria.
     * @return A Vector of available objects, or null if the key is incomplete.
     */
    public Vector loadMultiple(EbiKey key) {
        return loadMultiple(key, true);
    }


    /**
     * Loads the objects from the cache or the persistent store, depending on
     * whether the cache is used for the given flag.
     *
     * @param key The EbiKey which stores the search criteria.
     * @param cacheFlag Use the cache when loading rule bindings or not.
     * @return A Vector of available objects, or null if the key is incomplete.
     */
    public Vector loadMultiple(EbiKey key, boolean cacheFlag) {
        String          ownerID          = null;
        String          ownerType        = null;
        Vector          vResults         = null;

        if (key != null) {
            try {
                ownerType = (String)key.getKeyValue("sourceClass");
                ownerID   = (String)key.getKeyValue("sourceID");

                // Both values must be non-null and not blank after trimming; otherwise nothing is
                // looked up and null is returned.
                if ((ownerType != null) && (ownerID != null) &&
                    (!ownerType.trim().equals(EMPTY)) && (!ownerID.trim().equals(EMPTY))) {

                    if (isCacheUsed(cacheFlag)) {
                        // The cache key joins type and ID with a dash, so a type ending in "-a"
                        // with ID "b" and a type ending in "a" with ID "a-b" map to the same
                        // entry; keep the separator if the key format changes.
                        String   cacheKey = ownerType + DASH + ownerID;
                        Object   cObject  = getObjectCache().getObjectInCache(cacheKey);
                        if (cObject != null) {
                            vResults = (Vector)cObject;
                        }
                        else {
                            // A miss falls through to the store, and retrieve returns a Vector,
                            // even an empty one, when the load succeeds, so owners with no bindings
                            // are cached too and later calls skip the store. A failed load returns
                            // null and is not cached.
                            vResults = retrieve(ownerID, ownerType);

                            if (vResults != null) {
                                // The cached Vector is the same instance returned to the caller,
                                // so changes the caller makes to it show up in later cache hits.
                                getObjectCache().putObjectInCache(cacheKey, vResults);
                            }
                        }
                    }
                    else {
                        vResults = retrieve(ownerID, ownerType);
                    }
                    if (vResults == null) {
                        vResults = new Vector();
                    }
                }
            }
            catch (Exception e) {
            }
        }// end if (key != null)
        return vResults;
    }


    /**
     * Returns an empty Vector when no bindings record exists, and null when loading fails; errors
     * are logged.
     */
    private Vector retrieve(String ownerID, String ownerType) {
        EbiElementMeta  meta   = null;
        EbiKey          pKey   = null;
        Vector          vResults         = new Vector();

        try {
            if ((getLog()).isTrace()) {
                (getLog()).trace((getRsrcBundleMgr()).buildMessage(g_bldid, "0.06", ownerType, ownerID));
            }

            // The element metadata depends on the owner type, while the provider and the loaded
            // interface stay fixed; the owner ID is the record's "name" key.
            meta   = getElementMeta(resolveElementType(ownerType));
            pKey   = new EboKey();
            pKey.setKeyValue("name", ownerID);

            EbiRuleBindingsInfo pObj =
                (EbiRuleBindingsInfo)getPersistenceProvider().load("com.syrorio.re.api.EbiRuleBindingsInfo", meta,
                    pKey);

            Vector          ruleBindings     = null;
            if (pObj != null) {
                ruleBindings = buildObjects(ownerType, ownerID, pObj);
                if (ruleBindings != null && ruleBindings.size() > 0) {
                    Iterator     itr         = ruleBindings.iterator();
                    EboRuleBinding ruleBinding = null;
                    while (itr.hasNext()) {
                        ruleBinding = (EboRuleBinding)itr.next();
                        if (ruleBinding != null) {
                            // Each binding is added in resolved form, not as the EboRuleBinding
                            // itself, in the order the rule IDs appear in the XML.
                            vResults.addElement(ruleBinding.resolve());
                        }
                    }// end while (itr.hasNext())
                }// end if(ruleBindings != null && ruleBindings.size() > 0)
            }
            else {
                if ((getLog()).isTrace()) {
                    (getLog()).trace((getRsrcBundleMgr()).buildMessage(g_bldid, "1.22", ownerType, ownerID));
                }
            }
        }
        catch (Exception e) {
            if ((getLog()).isError()) {
                (getLog()).error((getRsrcBundleMgr()).buildMessage(g_bldid, "1.06"));
                (getLog()).error(e.toString());
            }
            vResults = null;
        }
        return vResults;
    }


    /**
     * Instantiates a Vector full of EboRuleBinding objects based on information
     * retrieved from the EbiRuleBindingsInfo object loaded from the persistent store.
     * The sourceClass and sourceID values are used to create the EboRuleBinding objects.
     *
     * @param sourceClass The sourceClass for the EboRuleBinding objects.
     * @param sourceID The sourceID for the EboRuleBinding objects.
     * @param info The EbiRuleBindingsInfo object which have the rule IDs for the EboRuleBinding
     * objects as well.
     *
     * @return A Vector with a list of EboRuleBinding objects.
     *
     * @exception EboException If an error occurs while instantiating the objects.
     */
    private Vector buildObjects(String sourceClass, String sourceID, EbiRuleBindingsInfo info) throws EboException {
        if ((getLog()).isTrace()) {
            (getLog()).trace((getRsrcBundleMgr()).buildMessage(g_bldid, "3.10", "buildObject(info)<---: ", info.toString()));
        }

        // Stays null when the definition has no rule elements, which retrieve treats the same as
        // an empty list.
        Vector          vBindingObjects = null;

        try {
            Vector   vRuleIDs        = getRuleIDs(info.getDefinition());

            if (vRuleIDs != null && vRuleIDs.size() > 0) {
                vBindingObjects = new Vector();

                Iterator itr    = vRuleIDs.iterator();
                String   ruleID = null;
                EboRuleBinding pObj  = null;
                while (itr.hasNext()) {
                    ruleID = (String)itr.next();
                    if (ruleID != null) {
                        pObj   = new EboRuleBinding(sourceClass, sourceID, ruleID);
                        vBindingObjects.add(pObj);
                    }
                }
            }
        }
        catch (Exception e) {
            // Parse errors and construction errors are wrapped so retrieve's catch logs them as
            // one load failure.
            throw new EboException(e);
        }

        if ((getLog()).isTrace()) {
            (getLog()).trace((getRsrcBundleMgr()).buildMessage(g_bldid, "3.10", "buildObjects(info)--->: ", String.valueOf(vBindingObjects)));
        }
        return vBindingObjects;
    }


    /**
     * Extracts the rule IDs out of the rule bindings XML definition information.
     *
     * @param xmlDef The XML definition information in string form.
     * @return A Vector with all the rule IDs.
     * @exception Exception If an error occurs while extracting the rule IDs.
     */
    private Vector getRuleIDs(String xmlDef) throws Exception {
        Document   doc         = null;
        Element    element     = null;
        NodeList   children    = null;
        String     ruleID      = null;
        Vector     vResults    = new Vector();
        int        size        = 0;

        doc        = EboXmlHelper.getDocumentFromString(xmlDef);
        element    = doc.getDocumentElement();
        // getElementsByTagName searches all descendants, so nested "rule" elements count as well,
        // in document order.
        children   = element.getElementsByTagName("rule");
        size       = children.getLength();
        for (int i = 0; i < size; i++) {
            if (children.item(i) instanceof Element) {
                // getAttribute returns an empty string rather than null when the attribute is
                // missing, so such rules still add an entry.
                ruleID = ((Element)children.item(i)).getAttribute(EboConstant.ATT_ID);
                if (ruleID != null){
                    vResults.add(ruleID);
                }
            }
        }
        return vResults;
    }


    /**
     * Returns the com.syrorio.re.api.EbiRuleBindingsInfo EbiPersistenceProvider.
     */
    private EbiPersistenceProvider getPersistenceProvider() {
        return super.getPersistenceProvider("com.syrorio.re.api.EbiRuleBindingsInfo");
    }


    /**
     * Returns the data interface name corresponding to the passing ownerType.
     *
     * @param ownerType The ownerType.
     *
     * @return The name of the data interface.
     */
    private String resolveElementType(String ownerType) {
        // Unknown owner types fall back to the generic bindings interface.
        String returnValue = "com.syrorio.re.api.EbiRuleBindingsInfo";
        if (ownerType.equals("com.syrorio.fw.directory.realm.EboRealmUser")){
            returnValue = "com.syrorio.re.api.EbiUserRuleBindingsInfo";
        } else if (ownerType.equals("com.syrorio.fw.directory.realm.EboRealmGroup")){
            returnValue = "com.syrorio.re.api.EbiGroupRuleBindingsInfo";
        } else if (ownerType.equals("com.syrorio.re.validate.EboValidationPipeline")){
            returnValue = "com.syrorio.re.api.EbiPipelineRuleBindingsInfo";
        }
        return returnValue;
    }


    /**
     * Returns the cache used to store the rule information.
     *
     * We first check to see if a cache has been created. If not, we create the
     * EbiCacheHolder object.
     *
     * @return The EbiCacheHolder object.
     */
    protected EbiCacheHolder getObjectCache() {
        // Creation is lazy and unsynchronized; two threads may each build a holder and the last
        // assignment wins.
        if (!isCacheCreated()) {
            try {
                objectCache = new EboSrvLifetimeCacheHolder("RuleService/CacheHolder/RuleBinding");
            }
            catch (RuntimeException e) {
                // A failure building the holder becomes an application exception, which
                // loadMultiple's catch turns into a null result.
                throw new EboApplicationException(e,
                                                  getRsrcBundleMgr(),
                                                  g_bldid,
                                                  "2.06");
            }// end try -- catch
        }// end if

        return objectCache;
    }


    /**
     * Returns <code>true</code> if the cache has been created, something
     * other than <code>null</code>, or <code>false</code> if the cache
     * has not been created yet.
     */
    protected boolean isCacheCreated() {
        boolean returnValue = false;

        if (objectCache != null) {
            returnValue = true;
        }

        return returnValue;
    }
}
