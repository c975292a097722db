/*
 * Keeps the consumer container's registry of portlet producers (web application contexts reached
 * through the servlet context), portlet registrations (a producer's portlet model bound to a
 * portlet ID and a handle) and portlet entities (instances of a registration). Lookups try one of
 * three server-lifetime cache holders first, then the database persist managers, and then rebuild
 * objects from the producer's portlet info manager, which is created lazily per producer in
 * m_infoMgrs alongside a change listener in m_listeners. The restricted registration lists filter
 * by admin right, per-item LIST right and the hidden-from-user setting, and are stored in the
 * user's session, so changes that affect visibility call flushPortletRegistrationSessionCache.
 * init must have run with the servlet context before any other call, because almost every method
 * reads m_servletContext; the one-argument constructor does this, the no-argument one leaves it to
 * the caller.
 */
package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletProducerInfo;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.core.EboPortletInfoManager;
import com.novell.afw.portlet.core.EboPortletInfoManagerRemote;
import com.novell.afw.portlet.core.EboPortletRegistration;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletEntityException;
import com.novell.afw.portlet.exception.EboPortletRegistrationDuplicateException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.novell.afw.portlet.persist.api.EbiPortletInstanceInfo;
import com.novell.afw.portlet.persist.api.EbiPortletRegistrationInfo;
import com.novell.afw.portlet.persist.jdbc.impl.EboPortletProducerInfo;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.portlet.shared.event.EboPortletChangeProducer;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSessionManager;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboUUID;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;

/**
 * Registry through which the consumer container registers portlet producers,
 * portlet registrations and portlet entities.
 */
public class EboPortletConsumerRegistry implements EbiPortletConsumerRegistry, EbiPortletConstants {

    /**
     * IDs of the three server-lifetime cache holders fetched in the getXxxCacheHolder methods:
     * producers are keyed by producer ID, registrations by portlet ID, and entities by instance
     * ID.
     */
    protected static final String PORTLET_PRODUCER_CACHE_HOLDER_ID      = "portal.registry.portlet.producer";
    protected static final String PORTLET_REGISTRATION_CACHE_HOLDER_ID  = "portal.registry.portlet.registration";
    protected static final String PORTLET_ENTITY_CACHE_HOLDER_ID        = "portal.registry.portlet.entity";

    /**
     * Session cache keys for the restricted lists. The plain key holds the list over all producers
     * and the key plus ";" plus a producer ID holds one producer's list. The category key is
     * combined with a scope and ";" plus a category name, and the map and ID keys with a scope.
     * Every key here starts with the clear key, which is what flushPortletRegistrationSessionCache
     * hands to the session manager.
     */
    protected static final String RESTRICTED_PORTLET_REGS_CACHE_KEY                 = "restricted.portlet.registrations.session.cache";
    protected static final String RESTRICTED_PORTLET_REGS_CATEGORY_CACHE_KEY        = "restricted.portlet.registrations.session.cache.category";
    protected static final String RESTRICTED_PORTLET_REGS_CACHE_MAP_KEY             = "restricted.portlet.registrations.session.cache.map";
    protected static final String RESTRICTED_PORTLET_REGS_CACHE_IDS_KEY             = "restricted.portlet.registrations.session.prid.array";
    protected static final String RESTRICTED_PORTLET_REGS_CLEAR_KEY                 = "restricted.portlet.registrations.session";

    /**
     * Category name that categorizePortletRegistrations substitutes for a null or empty name; it
     * selects the registrations in no category instead of filtering by a named one.
     */
    public static final String PORTAL_UNCATEGORIZED_CATEGORYNAME = "NONE";

    //---------------------------------------------------------

    /** Servlet context of the container this registry belongs to */
    protected ServletContext m_servletContext;

    /** Stores the portlet producer info in memory */
    protected EbiSrvLifetimeCacheHolder m_producerCacheHolder;

    /** Stores the portlet registration info in memory */
    protected EbiSrvLifetimeCacheHolder m_registrationCacheHolder;

    /** Stores the vaildated portlet entities in memory */
    protected EbiSrvLifetimeCacheHolder m_entityCacheHolder;

    /** Flag indicating whether the service has been initialized or not */
    protected boolean m_initialized;

    /** Responsible for persisting portlet information in the database */
    protected EboRegistryPersistManager m_persistMgr;

    /** Responsible for persisting portlet preferences in the database */
    protected EboProducerPersistManager m_producerPersistMgr;

   /**
    * Stores all of the portlet info managers. Every portlet producer can
    * potentially have its own portlet info manager for accessing portlet
    * properties from the producer's portlet.xml descriptor.
    */
    protected HashMap m_infoMgrs = new HashMap(11);

   /**
    * Stores all of the portlet state change listeners, one per portlet
    * producer.
    */
    protected HashMap m_listeners = new HashMap(11);

   /**
    * Stores information about the local container as a portlet producer.
    */
    protected EbiPortletProducerInfo m_localInfo;

   /**
    * Log object
    */
    protected EbiLog m_log;

    /**
     * The settings manager caches and stores registration and instance settings; it is the only
     * path to settings reads, while the persist manager only adds or removes settings rows.
     */
    protected EboCastorHelper m_castorHelper = new EboCastorHelper();
    protected EboPortletSettingsManager m_settingsMgr = new EboPortletSettingsManager();
    protected EboRsrcBundleMgr m_rsrcMgr;
    /**
     * m_bdlid is the bundle for exception texts and for error and warning logs that reuse those
     * keys; m_bdlid2 is the bundle for trace and info messages.
     */
    protected String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
    protected String m_bdlid2 = EboMsgRsrc.BUNDLE_ID;

    /**
     * Zero-length arrays used only as monitors: lock serialises the lazy creation of remote info
     * managers in getPortletInfoManager, lock2 the creation of the local producer's change
     * listener in getLocalPortletInfoManager.
     */
    private byte[] lock = new byte[0];
    private byte[] lock2 = new byte[0];

    /**
     * Returns a list of portlet producer info objects representing all of the
     * portlet producers currently registered with the container.
     */
    public Collection getPortletProducerList(EbiContext context
                                            ,boolean include_local)
                                                        throws EboUnrecoverableSystemException
                                                               ,EboSecurityException {
        // With include_local the producer cache is emptied and refilled from the database plus the
        // synthetic local producer, so the result also holds disabled producers, which init leaves
        // out; without it the current cache contents are returned unchanged.
        if (include_local) {
            ((EbiCacheHolder)getProducerCacheHolder()).clearCache(null, true);

            // Clearing before reloading drops producers that were removed from the database since
            // the cache was filled.
            Collection ps = m_persistMgr.getPortletProducers();
            if (ps != null && ps.size() > 0) {
                for (java.util.Iterator itr = ps.iterator();itr.hasNext();) {
                    EbiPortletProducerInfo p = (EbiPortletProducerInfo)itr.next();
                    ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(p.getPortletProducerID(),p);
                }
            }

            //Put in local.
            EbiPortletProducerInfo local = getLocalPortletProducerInfo();
            ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(local.getPortletProducerID(),local);
        }

        // Returns the cache holder's own collection of cached values, so later cache changes may
        // show through it.
        return ((EbiCacheHolder)getProducerCacheHolder()).getCachedObjects();
    }

    /**
     * Returns the portlet producer info object for a specific portlet producer.
     * If <i>reload</i> is set to <b>true</b>, the producer info is
     * reloaded from the database, otherwise the registry looks in the cache for
     * the producer info
     */
    public EbiPortletProducerInfo getPortletProducerInfo(EbiContext context
                                                        ,String producerID
                                                        ,boolean reload)
                                                              throws EboUnrecoverableSystemException
                                                                    ,EboSecurityException {
        // The context is not used; no access check is made before the lookup.
        return getPortletProducerInfoInternally(producerID,reload);
    }

    /**
     * For Internal use to get around ACLs.
     */
    private EbiPortletProducerInfo getPortletProducerInfoInternally(String producerID
                                                        ,boolean reload)
                                                              throws EboUnrecoverableSystemException {
        // A null producer ID is refused before any lookup, since the comparison with the context
        // name below would otherwise fail.
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", producerID, null);
        }

        EbiPortletProducerInfo p = null;
        // The container itself is a producer whose ID is its servlet context name; its info is
        // built in memory and never read from the database.
        if (producerID.equals(m_servletContext.getServletContextName())) {
            return getLocalPortletProducerInfo();
        }
        // reload true skips the cache and always reads the database; when the database has no row
        // the method returns null and the cache is left as it was.
        if (!reload) {
            p = (EbiPortletProducerInfo) ((EbiCacheHolder)getProducerCacheHolder()).getObjectInCache(producerID);
        }
        if (p == null) {
            p = m_persistMgr.getPortletProducer(producerID);
            if (p != null) {
                ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(producerID, p);
            }
        }
        return p;
    }

    /**
     * Switches a registered producer on or off in cache and database, then drops or rebuilds its
     * info manager. Enabling the local producer is refused with an exception; disabling it is not
     * refused here.
     */
    public void enablePortletProducer(EbiContext context, String producerID, boolean b)
                                                                     throws EboUnrecoverableSystemException
                                                                            ,EboSecurityException {
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
        }
        if (producerID.equals(m_servletContext.getServletContextName()) && b) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "18", null, null);
        }

        // A cache miss is already filled from the database by the lookup; an ID unknown to both
        // ends in an EboRuntimeException carrying the producer ID.
        EbiPortletProducerInfo info = getPortletProducerInfo(context, producerID, false);
        if (info == null) {
            info = m_persistMgr.getPortletProducer(producerID);
            if (info == null) {
                throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "24", producerID, null);
            }
            ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(producerID, info);
        }

        // The flag is changed on the cached object before it is persisted, so cache and database
        // hold the same state afterwards.
        info.enable(b);
        m_persistMgr.modifyPortletProducer(context, info);

        if (getLog().isTrace()) {
            if (b) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "51", producerID, null));
            } else {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "52", producerID, null));
            }
        }

        // Disabling drops the info manager so that a later enable reparses the producer's
        // descriptor; enabling builds it at once, which works because getPortletInfoManager reads
        // the same cached info object that now reports enabled.
        if (!b) {
            //Just remove the info manager so we reparse it later.
            m_infoMgrs.remove(producerID);
        } else {
            getPortletInfoManager(producerID);
        }

        return;
    }

    /**
     * Returns <b>true</b> if this producer is enabled for portlet consumption,
     * <b>false</b> otherwise.
     */
    public boolean isPortletProducerEnabled(EbiContext context
                                           ,String producerID)
                                                   throws EboUnrecoverableSystemException
                                                          ,EboSecurityException {
        // An unknown producer is reported as not enabled rather than raising an error.
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
        }
        EbiPortletProducerInfo info = getPortletProducerInfo(context, producerID, false);
        boolean isEnabled = false;
        if (info != null) {
            isEnabled = info.isEnabled();
        }
        return isEnabled;
    }

    /**
     * Configures a portlet producer context so it is available to consume
     */
    public void registerPortletProducer(EbiContext context
                                       ,String producerID)
                                               throws EboUnrecoverableSystemException
                                                      ,EboSecurityException {
        // Registration is refused for the local producer and for any ID whose context "/" plus the
        // ID is not reachable from this container, e.g. "news" must resolve through
        // getContext("/news").
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
        }
        if (producerID.equals(m_servletContext.getServletContextName())) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "19", null, null);
        }

        if (m_servletContext.getContext("/" + producerID) == null) {
            if (getLog().isError()) {
                getLog().error(getResourceManager().buildMessage(m_bdlid, "26", producerID));
            }
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "26", producerID, null);
        }

        // The producer row is added first so that the lookup below can load it from the database
        // into the cache.
        m_persistMgr.addPortletProducer(context,producerID);
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "53", producerID, null));
        }

        EbiPortletProducerInfo pinfo;
        // On a cache miss this call loads and caches the new row, so the explicit put that follows
        // stores the same object again.
        pinfo = getPortletProducerInfo(context, producerID, false);
        ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(producerID,pinfo);

        //Create a listener to watch for changes to the producer
        EboPortletChangeListener listener = new EboPortletChangeListener(m_servletContext, producerID);
        // Replaces any listener already stored for this producer ID.
        m_listeners.put(producerID, listener);

        // Models are only found when getPortletInfoManager yields a valid manager, which needs the
        // new producer's info to report enabled; otherwise the list is empty and nothing is
        // auto-registered.
        Iterator itr = getPortletModelList(context, producerID).iterator();

        //List models
        while (itr.hasNext()) {
           EbiNovellPortletModel nm = (EbiNovellPortletModel)itr.next();
           // Auto-registered portlets get the ID producer plus "." plus portlet name, e.g.
           // producer "news" and portlet "Headlines" give "news.Headlines", used as both portlet
           // ID and handle. registerPortletInternally skips the duplicate check that
           // registerPortlet makes.
           if (nm.isAutoRegistered()) {
               //Register portlet
               String prid = new StringBuffer().append(producerID).append(".").append(((EbiPortletModel)nm).getPortletName()).toString();

               EbiPortletRegistration reg = new EboPortletRegistration(nm, prid, prid);

               reg = registerPortletInternally(context, reg);
               ((EbiCacheHolder)getRegistrationCacheHolder()).putObjectInCache(prid, reg);
           }
        }
    }

    /**
     * Removes a portlet producer context from the set a producers consumed by the
     * container.
     */
    public void deregisterPortletProducer(EbiContext context, String producerID)
                                                 throws EboUnrecoverableSystemException
                                                        ,EboSecurityException {
        // The local producer cannot be deregistered; the exception is raised before any data is
        // touched.
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", producerID, null);
        }
        if (producerID.equals(m_servletContext.getServletContextName())) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "25", null, null);
        }

        // The registration list is built before the info manager is dropped below, because turning
        // registration rows into registrations needs that manager; rows whose model cannot be
        // resolved are not in this list and so are not removed here.
        Iterator itr = getPortletRegistrationList(context, producerID).iterator();

        //Remove all of the registry entries for the portlet registrations and their
        //instances.
        while (itr.hasNext()) {
            EbiPortletRegistration reg = (EbiPortletRegistration)itr.next();
            // deregisterPortlet removes each registration's settings, preferences, instances,
            // cache entries, categories and ACLs.
            deregisterPortlet(context, reg.getPortletID());
        }

        m_infoMgrs.remove(producerID);

        m_listeners.remove(producerID);

        // The database row goes before the cache entry; the producer is then gone from both.
        m_persistMgr.removePortletProducer(producerID);
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "54", producerID, null));
        }
        ((EbiCacheHolder)getProducerCacheHolder()).removeObjectInCache(producerID);

    }

    /**
     * Returns a list of portlet producer info objects representing all of the
     * portlet producers which have been registered but no longer have a valid
     * portlet application, except accessible producers which are disabled.
     */
    public Collection getOrphanPortletProducerList(EbiContext context)
                                                        throws EboUnrecoverableSystemException
                                                              ,EboSecurityException {
        // Reloads every producer, local included, from the database so disabled producers are
        // examined too.
        List list = new ArrayList();
        Collection portletProducers = getPortletProducerList(context, true);
        for (Iterator itr = portletProducers.iterator(); itr.hasNext();) {
            EbiPortletProducerInfo producer = (EbiPortletProducerInfo) itr.next();
            String rpid = producer.getPortletProducerID();

            // A producer counts as orphaned when it has no info manager or its manager reports an
            // invalid application, except when it is disabled but its application is reachable and
            // valid. Example: a disabled producer whose application is still deployed has no
            // manager yet is left out; an enabled producer whose manager reports invalid is
            // listed.
            EbiPortletInfoManager iman = getPortletInfoManager(rpid);
            if ((iman == null || !iman.isValidPortletApp()) &&
                !(isPortletProducerAccessible(context, rpid) && !producer.isEnabled())) {
                list.add(producer);
            }
        }
        return list;
    }

    /**
     * Returns <b>true</b> if the producer is available for consumption,
     * <b>false</b> otherwise.
     */
    public boolean isPortletProducerAccessible(EbiContext context
                                              ,String producerID)
                                                      throws EboUnrecoverableSystemException
                                                             ,EboSecurityException {
        // Checks the producer's web application directly, so it works for disabled and
        // unregistered producers too.
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
        }
        boolean b = false;
        ServletContext producerContext = m_servletContext.getContext("/" + producerID);

        if (producerContext != null) {
            // A fresh info manager is built on every call and not stored in m_infoMgrs; true is
            // returned only when the context is reachable and the descriptor is a valid portlet
            // application.
            PortletContextImpl sc = new PortletContextImpl(producerContext);
            EbiPortletInfoManager iman = null;
            try {
                iman = new EboPortletInfoManager(sc);
            } catch (EboUnrecoverableSystemException ex) {
                throw new EboRuntimeException(ex, ex.getMessage());
            }
            if (iman.isValidPortletApp()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * This method clean up regeistry data on missing / disabled producer.
     */
    public void cleanOrphanPortletProducer(EbiContext context, String producerID)
                                                       throws EboUnrecoverableSystemException
                                                              ,EboSecurityException {
        // Removes all database data of a producer whose application is no longer reachable; a
        // reachable producer is refused, so live producers must go through
        // deregisterPortletProducer instead.
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
        }

        //Is producer accessible then don't clean
        if (isPortletProducerAccessible(context, producerID)) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "36", producerID, null);
        }

        // Uses raw registration rows, not registration objects, so registrations whose model can
        // no longer be resolved are cleaned as well.
        Collection regs = getOrphanPortletRegistrationList(context, producerID);
        for (java.util.Iterator itr = regs.iterator();itr.hasNext();) {
            EbiPortletRegistrationInfo reg = (EbiPortletRegistrationInfo)itr.next();
            cleanOrphanPortletRegistration(context, reg.getPortletID());
        }

        // The producer row, info manager and listener are removed only after every registration
        // has been cleaned.
        m_persistMgr.removePortletProducer(producerID);

        m_infoMgrs.remove(producerID);

        m_listeners.remove(producerID);
    }

    /**
     * This method cleans up a registration for a missing producer (including
     * missing portlets, instances and settings
     */
    public void cleanOrphanPortletRegistration(EbiContext context, String portletID) throws
            EboUnrecoverableSystemException, EboSecurityException {

        // Removes a registration straight from its database rows, which works even when its
        // producer or model is gone. Only callers holding the PROTECT right on the portal service
        // admin object may do this.
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }
        
        //Restricted to the site administrator
        if (!checkAdminAccess(context, "PROTECT")) {
            throw new EboSecurityException(null, getResourceManager(), m_bdlid, "42");
        }

        // The row is read before anything is removed because its handle and producer ID are needed
        // for the preference and ACL steps later on.
        EbiPortletRegistrationInfo regInfo = m_persistMgr.getPortletRegistrationInfo(portletID);

        // Preferences are keyed by instance handle and producer, so they are removed while the
        // instance rows that name them still exist.
        Iterator itr = m_persistMgr.getPortletInstances(portletID).iterator();
        while (itr.hasNext()) {
            EbiPortletInstanceInfo instanceInfo = (EbiPortletInstanceInfo) itr.next();
            String entityID = instanceInfo.getPortletHandle();
            String producerID = instanceInfo.getProducerID();
            try {
                // A failure for one instance is logged at info level and the loop goes on with the
                // next one.
                m_producerPersistMgr.removePortletPreferenceInfo(entityID, producerID);
            } catch (Exception e) {
                if (getLog().isInfo()) {
                    getLog().info(getResourceManager().buildMessage(m_bdlid2, "90", entityID, null));
                }
            }
        }


        try{
            // From here each step catches its own failures, so one missing piece of data does not
            // stop the later steps; only removing the registration row itself can end the method
            // with an exception.
            m_persistMgr.removePortletSettingsForRegistration(portletID);
        } catch (Exception e) {
            if (getLog().isInfo()) {
                getLog().info(getResourceManager().buildMessage(m_bdlid2, "91", portletID, null));
            }
        }
        
        try {
            m_persistMgr.removePortletInstances(portletID);
        } catch (Exception e) {
            if (getLog().isInfo()) {
                getLog().info(getResourceManager().buildMessage(m_bdlid2, "92", portletID, null));
            }
        }
        
        try {
            // Removes the preferences kept for the registration's own handle; a failure here is
            // ignored without logging.
            m_producerPersistMgr.removePortletPreferenceInfo(regInfo.getPortletHandle(), regInfo.getPortletProducerID());
        } catch (Exception e) {}
        
        m_persistMgr.removePortletRegistrationInfo(portletID);

        try {
            // ACLs are removed last, after the registration row is gone.
            cleanPortletRegistrationACL(context, portletID, regInfo.getPortletHandle());
        } catch (Exception e) {
            if (getLog().isInfo()) {
                getLog().info(getResourceManager().buildMessage(m_bdlid2, "93", portletID, null));
            }
        }

    }

    /**
     * Removes the two ACLs belonging to a registration: the one on its portlet ID under the
     * registration type and the one on its handle under the entity type, where
     * registerPortletInternally set PROTECT and WRITE restrictions.
     */
    public void cleanPortletRegistrationACL(EbiContext context, String portletID, String portletHandle) throws EboUnrecoverableSystemException
            ,EboSecurityException {
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }
        
        EbiSecurityAclDelegate sad = null;
        try {
            // A factory failure is rethrown unchecked, so callers see an EboRuntimeException
            // rather than a declared exception.
            sad = EboFactory.getSecurityAclDelegate();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, e.getMessage());
        }

        sad.removeAcl(context, portletID, "com.novell.afw.portlet.api.EbiPortletRegistration");
        sad.removeAcl(context, portletHandle, "com.novell.afw.portlet.api.EbiPortletEntity");

    }

    /**
     * Returns a list of portlet model definitions that represent the portlets
     * for a given portlet producer.
     */
    public Collection getPortletModelList(EbiContext context
                                         ,String producerID)
                                                 throws EboUnrecoverableSystemException
                                                        ,EboSecurityException {
        // Yields an empty list, not null, when the producer is unknown, disabled or has an invalid
        // application.
        if (producerID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
        }
        EbiPortletInfoManager iman = getPortletInfoManager(producerID);
        if (iman != null && iman.isValidPortletApp()) {
            return iman.getPortletModelList();
        }
        return new ArrayList();
    }

    /**
     * Returns a list of portlet model definitions that represent the portlets
     * of all portlet producers.
     */
    public Collection getPortletModelList(EbiContext context) throws EboUnrecoverableSystemException
                ,EboSecurityException {

        // All producers are reloaded from the database; disabled ones contribute nothing because
        // they have no info manager.
        Iterator itr = getPortletProducerList(context, true).iterator();
        List allmodels = new ArrayList();
        while (itr.hasNext()) {
            EbiPortletProducerInfo p = (EbiPortletProducerInfo)itr.next();
            //List models
            Collection models = getPortletModelList(context, p.getPortletProducerID());
            if (models != null && models.size() > 0) {
                allmodels.addAll(models);
            }
        }
        return allmodels;
    }

    /**
     * Returns the portlet model definition for a specific portlet granting
     * that it exists in a validated portlet.xml descriptor
     */
    public EbiPortletModel getPortletModel(EbiContext context
                                          ,String producerID
                                          ,String portletName)
                                                   throws EboUnrecoverableSystemException
                                                          ,EboSecurityException
                                                          ,EboPortletDefinitionException {
        // Unlike the internal lookup, a missing model is reported as an
        // EboPortletDefinitionException naming the producer and portlet.
        EbiPortletModel portlet = getPortletModelInternally(producerID, portletName);
        if (portlet == null) {
            throw new EboPortletDefinitionException(null, getResourceManager(), m_bdlid, "33", producerID, portletName);
        }
        return portlet;
    }

    /**
     * Resolves a model through the producer's info manager; returns null when the manager is
     * missing or invalid or the portlet is not defined.
     */
    private EbiPortletModel getPortletModelInternally(String producerID
                                          ,String portletName)
                                                   throws EboUnrecoverableSystemException {
        if (portletName == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "5", portletName, null);
        }
        // A null producer ID means the local container.
        if (producerID == null) {
            producerID = m_servletContext.getServletContextName();
        }
        EbiPortletInfoManager iman = getPortletInfoManager(producerID);
        if (iman != null && iman.isValidPortletApp()) {
            EbiNovellPortletModel model = iman.getPortletModel(portletName);
            if (getLog().isTrace()) {
                if (model != null) {
                    getLog().trace(getResourceManager().buildMessage(m_bdlid2, "55", portletName, model.toString()));
                } else {
                    getLog().trace(getResourceManager().buildMessage(m_bdlid2, "56", producerID, portletName));
                }
            }
            return model;
        }
        return null;
    }

    /**
     * Registers a portlet model with the container under a generated portlet ID.
     */
    public EbiPortletRegistration registerPortlet(EbiContext context
                                                 ,EbiPortletModel portlet)
                                                          throws EboUnrecoverableSystemException
                                                                 ,EboSecurityException
                                                                 ,EboPortletRegistrationDuplicateException
                                                                 ,EboPortletDefinitionException {
        // The portlet ID is a newly generated UUID string.
        return registerPortlet(context, portlet, EboUUID.generate().toString());
    }

    /**
     * Registers a portlet model with the container under the given portlet ID.
     */
    public EbiPortletRegistration registerPortlet(EbiContext context
                                                 ,EbiPortletModel model
                                                 ,String prid)
                                                          throws EboUnrecoverableSystemException
                                                                 ,EboSecurityException
                                                                 ,EboPortletRegistrationDuplicateException
                                                                 ,EboPortletDefinitionException {
        // Registers a model under a caller-chosen portlet ID with a new UUID handle, unlike
        // auto-registration where handle and ID are equal.
        if (model == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "4", null, null);
        }
        if (prid == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }

         String handle = EboUUID.generate().toString();

        // The duplicate check goes through cache and database. If a row for the ID exists but its
        // model cannot be resolved, the lookup throws EboPortletDefinitionException instead of the
        // duplicate exception.
        if (getPortletRegistrationInternally(prid) != null) {
            throw new EboPortletRegistrationDuplicateException(null, getResourceManager(), m_bdlid, "16", prid, null);
        }
        EbiPortletRegistration reg = new EboPortletRegistration(model, prid, handle);
        // The registration is cached only after all persistence and ACL steps succeed.
        reg = registerPortletInternally(context, reg);
        ((EbiCacheHolder)getRegistrationCacheHolder()).putObjectInCache(prid, reg);
        return reg;
    }

    //This method does not do all the validation and does not put the
    //registration into the caches; callers take care of that.
    private EbiPortletRegistration registerPortletInternally(EbiContext context
                                                 ,EbiPortletRegistration reg)
                                                          throws EboUnrecoverableSystemException
                                                                 ,EboSecurityException{
        // Runs four steps in order: the handle is stored with the producer's info manager, a
        // settings row is added, the registration row is added, and PROTECT and WRITE are
        // restricted on the handle. Any failure becomes an EboUnrecoverableSystemException naming
        // the handle.
        EbiSecurityAclDelegate securityAclDelegate = null;
        try {
            // For a disabled or unknown producer no info manager exists; the resulting exception
            // is caught here and rethrown as the unrecoverable exception.
            addPortletRegistration(context, reg);
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "15", reg.getPortletHandle(), null);
        }

        try {
            String phand = reg.getPortletHandle();
            String prid = reg.getPortletID();
            String pmodelid = reg.getPortletModel().getProducerID();
            // The registration's settings row has no parent handle; entity settings rows later
            // name the registration handle as their parent.
            m_persistMgr.addPortletSettings(context, phand, null, prid, pmodelid, null);
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "20", reg.getPortletHandle(), null);
        }

        try {
            m_persistMgr.addPortletRegistrationInfo(context, reg);
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "8", reg.getPortletHandle(), null);
        }
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "57", reg.toString(), null));
        }

        try {
            securityAclDelegate = EboFactory.getSecurityAclDelegate();
            // Restrictions are placed on the handle under the entity type, matching what
            // cleanPortletRegistrationACL removes.
            securityAclDelegate.setRestrictedAccess(context, reg.getPortletHandle(),
                "com.novell.afw.portlet.api.EbiPortletEntity", "PROTECT");
            securityAclDelegate.setRestrictedAccess(context, reg.getPortletHandle(),
                "com.novell.afw.portlet.api.EbiPortletEntity", "WRITE");
        } catch (Exception e) {
            if (getLog().isError()) {
                e.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "35", reg.getPortletHandle(), null);
        }

        return reg;
    }

    /**
     * Retrieves the preference settings associated with each portlet definition.
     */
    public EbiPortletSettings getPortletRegistrationSettings(EbiContext context,
                                          EbiPortletRegistration reg)
                                                   throws EboUnrecoverableSystemException
                                                          ,EboSecurityException {
        // A null registration is refused; the settings manager resolves settings by portlet ID,
        // handle and model.
        if (reg == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "7", null, null);
        }

        EbiPortletModel m = reg.getPortletModel();
        EbiPortletSettings settings = 
              m_settingsMgr.getPortletSettingsForRegistration(context, 
                                                              reg.getPortletID(),
                                                              reg.getPortletHandle(),
                                                              m);

        return settings;
    }

    /**
     * Retrieves an updateble copy of the preference settings for a portlet
     * definition. Subsequent calls to this method return cloned updateable 
     * copy of stored preferences based on the passed in portlet registration.
     */
    public EbiPortletSettings getUpdateablePortletRegistrationSettings(EbiContext context, EbiPortletRegistration reg)
                                                throws EboUnrecoverableSystemException,
                                                       EboSecurityException {

        // The caller gets a writable clone, so edits do not change the object the settings manager
        // returned and reach storage only through storePortletRegistrationSettings.
        EboPortletSettings settings = (EboPortletSettings) getPortletRegistrationSettings(context, reg).clone();
        settings.setReadOnly(false);
        return settings;
    }

    /**
     * Stores preferences for a portlet definition in the persistent 
     * application database. Any subsequent calls to retrieve preference settings
     * from the same portlet definition retrieve the updated values.
     */
    public void storePortletRegistrationSettings(EbiContext context,
                                          EbiPortletRegistration reg
                                          ,EbiPortletSettings settings)
                                                    throws EboUnrecoverableSystemException
                                                           ,EboSecurityException {
        if (reg == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "7", null, null);
        }

        // Stores new settings and, when the hidden flag changes, flushes the restricted lists in
        // the sessions because they filter on that flag.
        String pmodelid = reg.getPortletModel().getProducerID();
        String phand = reg.getPortletHandle();
        String prid = reg.getPortletID();
        EbiPortletModel m = reg.getPortletModel();

        // The flag is read before storing so the two values can be compared; e.g. false before and
        // true after flushes, true before and true after does not.
        boolean before = m_settingsMgr.getPortletSettingsForRegistration(context, prid, phand, m).isHiddenFromUser();
        boolean after = m_settingsMgr.storePortletSettingsForRegistration(context, phand, reg.getPortletID(), pmodelid, m, settings).isHiddenFromUser();
        if (before != after) {
            System.out.println("FLUSHED REG SESSION BECAUSE HIDDEN CHANGED");
            //need to flush session caches for for registrations
            flushPortletRegistrationSessionCache();
        }

    }


    /**
     * Removes a registered portlet from the consumer
     */
    public void deregisterPortlet(EbiContext context, String portletID)
                                                 throws EboUnrecoverableSystemException
                                                        ,EboSecurityException {
        // Removes a registration and everything that hangs off it. A registration that does not
        // exist, or whose model cannot be resolved, is treated as already removed and the method
        // returns quietly; cleanOrphanPortletRegistration works from the raw rows for such cases.
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }

        EbiPortletRegistration reg = null;
        try {
            reg = getPortletRegistrationInternally(portletID);
        } catch (EboPortletDefinitionException ex) {
            //Means registration does not exist. So consider clean
            return;
        }

        if (reg == null) {
            //No registration exists. So consider clean
            return;
        }

        // Handle and producer ID are taken from the registration before its rows are removed
        // because every later step is keyed by them.
        String phand = reg.getPortletHandle();
        String pmodelid = reg.getPortletModel().getProducerID();

        m_persistMgr.removePortletSettings(phand, pmodelid);

        m_producerPersistMgr.removePortletPreferenceInfo(phand, pmodelid);

        m_persistMgr.removePortletRegistrationInfo(portletID);

        //Clean up the instances of the registration
        removePortletEntities(context, portletID);
        ((EbiCacheHolder)getRegistrationCacheHolder()).removeObjectInCache(portletID);
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "58", portletID, null));
        }

        // After the database work the settings manager's cache for the registration is dropped,
        // then category links and finally the ACLs.
        m_settingsMgr.removePortletSettingsForRegistration(context, portletID, phand);

        removePortletRegistrationFromCategories(context, portletID);

        cleanPortletRegistrationACL(context, portletID, phand);
    }

    /**
     * Returns the portlet registration associated with a unique portlet
     * identification. If no registration exists for the ID, an
     * EboPortletRegistrationException is thrown.
     */
    public EbiPortletRegistration getPortletRegistration(EbiContext context
                                                        ,String portletID)
                                                 throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException {
        // Turns the internal null result for an unknown ID into an
        // EboPortletRegistrationException.
        EbiPortletRegistration reg = getPortletRegistrationInternally(portletID);
        if (reg == null) {
            throw new EboPortletRegistrationException(null, getResourceManager(), m_bdlid, "32", portletID, null);
        }
        return reg;
    }

    /**
     * Looks in the registration cache, then the database. A cache hit is returned without
     * re-resolving its model. A row whose producer has no valid info manager, or whose portlet is
     * no longer defined, ends in EboPortletDefinitionException; a missing row gives null.
     */
    private EbiPortletRegistration getPortletRegistrationInternally(String portletID)
                                                 throws EboUnrecoverableSystemException
                                                        ,EboPortletDefinitionException {
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }

        EbiPortletRegistration reg = (EbiPortletRegistration) ((EbiCacheHolder)getRegistrationCacheHolder()).getObjectInCache(portletID);
        if (reg != null) {
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "84", portletID, null));
            }
            return reg;
        }

        EbiPortletRegistrationInfo info = m_persistMgr.getPortletRegistrationInfo(portletID);
        if (info == null) {
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "60", portletID, null));
            }
            return null;
        }

        String phand = info.getPortletHandle();
        String pname = info.getPortletName();
        String pmodelid = info.getPortletProducerID();
        // A row without a producer ID belongs to the local container.
        if (pmodelid == null) {
            pmodelid = m_servletContext.getServletContextName();
        }
        EbiPortletInfoManager iman = getPortletInfoManager(pmodelid);
        if (iman != null && iman.isValidPortletApp()) {
            EbiNovellPortletModel model = iman.getPortletModel(pname);
            if (model == null) {
                if (getLog().isTrace()) {
                    getLog().trace(getResourceManager().buildMessage(m_bdlid2, "56", pmodelid, pname));
                }
                throw new EboPortletDefinitionException(null, getResourceManager(), m_bdlid, "33", pmodelid, pname);
            }
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "55", model.toString(), null));
            }

            // A registration rebuilt from its row is cached so later lookups skip the database and
            // the descriptor.
            EboPortletRegistration ereg = createPortletRegistrationObjectInternally(model, portletID, phand);
            ((EbiCacheHolder)getRegistrationCacheHolder()).putObjectInCache(portletID, ereg);

            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "59", ereg.toString(), null));
            }

            return ereg;
        }

        throw new EboPortletDefinitionException(null, getResourceManager(), m_bdlid, "26", pmodelid, null);
    }

    /**
     * Re-resolves the model through the current info manager; the model becomes null when the
     * producer is disabled, invalid or no longer defines the portlet.
     */
    private void refreshPortletRegistration(EbiPortletRegistration reg) throws EboUnrecoverableSystemException {
        EbiPortletModel model = getPortletModelInternally(reg.getPortletModel().getProducerID(),
            reg.getPortletModel().getPortletName());
        reg.setPortletModel(model);
    }

    /**
     * Returns a collection of the portlet registrations of a portlet producer.
     * Each portlet registration provides the information necessary to retrieve
     * a portletModel and all preference settings to generate a portlet UI.
     */
    public Collection getPortletRegistrationList(EbiContext context,
                                                 String producerID)
                                                        throws EboUnrecoverableSystemException
                                                               ,EboSecurityException{
        // A null portlet name means all portlets of the producer.
        return getPortletRegistrationList(context, producerID, null);
    }

    public Collection getPortletRegistrationList(EbiContext context,
                                                 String producerID,
                                                 String portletName)
                                                        throws EboUnrecoverableSystemException
                                                               ,EboSecurityException{
        return getPortletRegistrationListInternally(producerID, portletName);
    }

    /**
     * Only registrations of the consumer container type are read; a null producer ID means the
     * local container.
     */
    private Collection getPortletRegistrationListInternally(String producerID, String portletName)
                                                        throws EboUnrecoverableSystemException {
        if (producerID == null) {
           producerID = m_servletContext.getServletContextName();
        }

        Collection list = null;
        try {
            if (portletName == null) {
                list = m_persistMgr.getPortletRegistrationListByContainerType("com.novell.afw.portlet.api.EbiPortletConsumerContainer", producerID);
            } else {
                list = m_persistMgr.getPortletRegistrationListByContainerType("com.novell.afw.portlet.api.EbiPortletConsumerContainer", producerID, portletName);
            }
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "13");
        }
        // An empty or null result gives a new empty list rather than null.
        if (list == null || list.size() == 0) {
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "64"));
            }
            return new ArrayList();
        } else {
            return convertRegInfoListToRegList(list);
        }
    }

    /**
     * Convenience method to return all of the registrations from the database.
     */
    public Collection getPortletRegistrationList(EbiContext context) throws EboUnrecoverableSystemException
                ,EboSecurityException {
           return getPortletRegistrationListInternally();
    }

    /**
     * Reads every registration row regardless of producer; init calls this only to fill the
     * registration cache.
     */
    private Collection getPortletRegistrationListInternally() throws EboUnrecoverableSystemException {
        Collection list = null;
        try {
            list = m_persistMgr.getPortletRegistrationList();
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "13");
        }
        if (list == null || list.size() == 0) {
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "64"));
            }
            return new ArrayList();
        } else {
            return convertRegInfoListToRegList(list);
        }

    }

    /**
     * Cached registrations are refreshed and those whose model is gone are dropped from list and
     * cache; uncached ones are built and cached only when their model resolves, otherwise they are
     * skipped without caching.
     */
    private Collection convertRegInfoListToRegList(Collection list) throws EboUnrecoverableSystemException {
        //Registrations whose portlet model can no longer be found are skipped.
        ArrayList l = new ArrayList();
        for (java.util.Iterator itr = list.iterator();itr.hasNext();) {
            EbiPortletRegistrationInfo info = (EbiPortletRegistrationInfo)itr.next();

            String id = info.getPortletID();
            EbiPortletRegistration r = (EbiPortletRegistration)((EbiCacheHolder)getRegistrationCacheHolder()).getObjectInCache(id);
            if (r != null) {
               // Refreshing can set the model to null if the producer no longer defines the
               // portlet, or is disabled or invalid. Such registrations are left out.
               refreshPortletRegistration(r);
               if (r.getPortletModel() != null) {
                  l.add(r);
               } else {
                  ((EbiCacheHolder)getRegistrationCacheHolder()).removeObjectInCache(id);
               }
            } else {
               EbiNovellPortletModel m = (EbiNovellPortletModel)getPortletModelInternally(info.getPortletProducerID(), info.getPortletName());
               if (m != null) {
                  EboPortletRegistration part = createPortletRegistrationObjectInternally(m, id, info.getPortletHandle());
                  ((EbiCacheHolder)getRegistrationCacheHolder()).putObjectInCache(id, part);
                  l.add(part);
               }
            }

        }
        return l;
    }

    /**
     * Returns the per-producer list stored by getRestrictedPortletRegistrationList, or null when
     * the session holds none.
     */
    public Collection getRestrictedPortletRegistrationListFromCache(EbiContext context, String producerID) {
        return (Collection)((EbiCacheHolder)context.getEbiSession()).getObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_KEY+";"+producerID);
    }

    /**
     * Administrators with PROTECT see every registration that is not hidden; other users also need
     * LIST access to each one. The result is stored in the session under the key plus ";" plus the
     * producer ID, e.g. "restricted.portlet.registrations.session.cache;news".
     */
    public Collection getRestrictedPortletRegistrationList(EbiContext context, String producerID) throws EboUnrecoverableSystemException,
                                                                      EboSecurityException {
          if (producerID == null) {
              throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "2", null, null);
          }
          Collection list = getPortletRegistrationList(context, producerID);
          if (checkAdminAccess(context, "PROTECT")) {
              list = getFilteredPortletRegistrationList(context, list);
          } else {
              list = getRestrictedPortletRegistrationListInternally(list, context);
          }
          ((EbiCacheHolder)context.getEbiSession()).putObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_KEY+";"+producerID, list);
          return list;

    }

    /**
     * Keeps the registrations whose settings are not hidden from the user, in their original
     * order.
     */
    private Collection getFilteredPortletRegistrationList(EbiContext context, Collection list) throws EboUnrecoverableSystemException,
                                                                      EboSecurityException{
        List list2 = new ArrayList();
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            EbiPortletRegistration reg = (EbiPortletRegistration)itr.next();
            EbiPortletSettings settings = getPortletRegistrationSettings(context, reg);
            if (!settings.isHiddenFromUser()) {
                list2.add(reg);
            }
        }
        return list2;
    }

    /**
     * Returns the all-producer list from the session, or null when none is stored.
     */
    public Collection getRestrictedPortletRegistrationListFromCache(EbiContext context) {
        Collection c = (Collection)((EbiCacheHolder)context.getEbiSession()).getObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_KEY);
        if (c != null) {
          return c;
        }
        return null;
    }

    /**
     * Returns all of the registrations from the database which are not hidden
     * from the user and, for non-administrators, to which the user has list
     * access.
     */
    public Collection getRestrictedPortletRegistrationList(EbiContext context) throws EboUnrecoverableSystemException
                ,EboSecurityException {

        // Same filtering as the per-producer variant, over all registrations, stored under the
        // plain session key.
        Collection list = getPortletRegistrationList(context);
        if (checkAdminAccess(context, "PROTECT")) {
            list = getFilteredPortletRegistrationList(context, list);
        } else {
            list = getRestrictedPortletRegistrationListInternally(list, context);
        }
        ((EbiCacheHolder)context.getEbiSession()).putObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_KEY, list);
        return list;

    }

    /**
     * inCache is true only when the base list came from the session; only then may a category
     * result already stored in the session be reused.
     */
    public Collection getRestrictedPortletRegistrationListByCategory(EbiContext context, String categoryname)
        throws EboUnrecoverableSystemException, EboSecurityException {
        boolean inCache = false;
        Collection c = getRestrictedPortletRegistrationListFromCache(context);
        if (c != null) {
            inCache = true;
        } else {
            c = getRestrictedPortletRegistrationList(context);
            // A null restricted list gives an empty result without touching the category caches.
            if (c == null) return new ArrayList();
        }

        return categorizePortletRegistrations(context, categoryname, c, inCache);
    }

    /**
     * Uses the scope ":" plus the producer ID, so the per-producer category results and maps are
     * stored apart from the all-producer ones, e.g.
     * "restricted.portlet.registrations.session.cache.category:news;Sports".
     */
    public Collection getRestrictedPortletRegistrationListByCategory(EbiContext context, String producerID, String categoryname)
        throws EboUnrecoverableSystemException, EboSecurityException{
        boolean inCache = false;
        Collection c = getRestrictedPortletRegistrationListFromCache(context, producerID);
        if (c != null) {
            inCache = true;
        } else {
            c = getRestrictedPortletRegistrationList(context, producerID);
            if (c == null) return new ArrayList();
        }

        return categorizePortletRegistrations(context, categoryname, c, inCache, ":" + producerID);
    }

    /**
     * Asks the session manager to clear session caches for the clear key, which every
     * restricted-list key in this class begins with.
     */
    public void flushPortletRegistrationSessionCache() {
        EbiSessionManager sm = null;
        try {
            // A failing factory is rethrown unchecked.
            sm = com.syrorio.fw.factory.EboFactory.getSessionManager();
        } catch (EboFactoryException ex) {
            throw new EboRuntimeException(ex, ex.getMessage());
        }
        sm.clearSessionCaches(RESTRICTED_PORTLET_REGS_CLEAR_KEY, true);
    }

    /**
     * A null context is refused; the category manager is asked which categories list this portlet
     * ID under the registration type.
     */
    public String[] getCategoriesByPortletRegistration(EbiContext context, String prid) throws EboUnrecoverableSystemException,
                                                                        EboSecurityException  {
        if (context == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "30", null, null);
        }
        EbiPortalCategoryManager catmng = getCategoryManager(context);
        return catmng.getCategoriesByElementID(context, "com.novell.afw.portlet.api.EbiPortletRegistration", prid);

    }

    private Collection categorizePortletRegistrations(EbiContext context, String categoryname, Collection list, boolean useSessionCache) throws EboUnrecoverableSystemException,
                             EboSecurityException {
        return categorizePortletRegistrations(context, categoryname, list, useSessionCache, "");
    }

    /**
     * Picks from the restricted list the registrations in one category, or in no category for an
     * empty name, and stores the result in the session under the category key, scope and name.
     */
    private Collection categorizePortletRegistrations(EbiContext context, String categoryname, Collection list, boolean useSessionCache, String scope) throws EboUnrecoverableSystemException,
                             EboSecurityException {

        // An empty or null name selects the uncategorized registrations.
        if (EboStringMisc.isEmpty(categoryname)) {
           categoryname = PORTAL_UNCATEGORIZED_CATEGORYNAME;
        }

        if (useSessionCache) {
            // Category results are keyed by scope and category name. The session cache
            // is only consulted when the base list itself came from the session cache.
            Collection c = (Collection)((EbiCacheHolder)context.getEbiSession()).getObjectInCache(RESTRICTED_PORTLET_REGS_CATEGORY_CACHE_KEY+scope+";"+categoryname);
            if (c != null) {
               return c;
            }
        }

        List l = new ArrayList();
        // An empty input list stores and returns an empty result without asking the category
        // manager.
        if (list == null || list.size() == 0) {
            ((EbiCacheHolder)context.getEbiSession()).putObjectInCache(RESTRICTED_PORTLET_REGS_CATEGORY_CACHE_KEY+scope+";"+categoryname, l);
            return l;
        }

        // The map and ids list are built once per session and scope from the first list seen for
        // that scope, then reused for every category until the session cache is cleared.
        HashMap map = (HashMap)((EbiCacheHolder)context.getEbiSession()).getObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_MAP_KEY+scope);
        // The map from portlet ID to registration and the ID list are built from the first list
        // seen for a scope and then reused for every category of that scope until the session
        // cache is cleared.
        ArrayList ids = (ArrayList)((EbiCacheHolder)context.getEbiSession()).getObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_IDS_KEY+scope);

        if (map == null || ids == null) {
            map = new HashMap();
            ids = new ArrayList();
            Iterator it = list.iterator();

            while (it.hasNext()) {
               EbiPortletRegistration reg = (EbiPortletRegistration)it.next();
               ids.add(reg.getPortletID());
               map.put(reg.getPortletID(), reg);
            }
            ((EbiCacheHolder)context.getEbiSession()).putObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_MAP_KEY+scope, map);
            ((EbiCacheHolder)context.getEbiSession()).putObjectInCache(RESTRICTED_PORTLET_REGS_CACHE_IDS_KEY+scope, ids);
        }

        EbiPortalCategoryManager catmng = getCategoryManager(context);

        Collection ids2 = null;
        // The category manager returns IDs out of the given list, either those in no category or
        // those in the named category.
        if (categoryname.equals(PORTAL_UNCATEGORIZED_CATEGORYNAME)) {
            ids2 = catmng.getUncategorizedElements(context, "com.novell.afw.portlet.api.EbiPortletRegistration", ids);
        } else {
            ids2 = catmng.getFilteredElementsByCategory(context, "com.novell.afw.portlet.api.EbiPortletRegistration", ids, categoryname);
        }

        // IDs not in the map are skipped; the result follows the order of the IDs the category
        // manager returns.
        if (ids2 != null && ids2.size() > 0) {
            Iterator itr = ids2.iterator();
            while (itr.hasNext()) {
                String s = (String)itr.next();
                if (map.containsKey(s)) {
                   l.add(map.get(s));
                }
            }
        }

        ((EbiCacheHolder)context.getEbiSession()).putObjectInCache(RESTRICTED_PORTLET_REGS_CATEGORY_CACHE_KEY+scope+";"+categoryname, l);

        return l;
    }

    /**
     * Builds a registration object without touching cache or database.
     */
    private EboPortletRegistration createPortletRegistrationObjectInternally(EbiPortletModel m,
                                                        String id,
                                                        String handle) throws EboUnrecoverableSystemException {
        return new EboPortletRegistration(m, id, handle);
    }

    /**
     * Keeps the registrations the user may LIST whose settings are not hidden. Handles are
     * collected into an array in iteration order and checkAccess returns a BitSet whose bit i
     * answers for element i.
     */
    private Collection getRestrictedPortletRegistrationListInternally(Collection list, EbiContext context) throws EboUnrecoverableSystemException,
                                                                      EboSecurityException {
        Iterator itr = list.iterator();

        String[] ids = new String[list.size()];
        int i = 0;
        while (itr.hasNext()) {
            EbiPortletRegistration reg = (EbiPortletRegistration)itr.next();
            ids[i++]= reg.getPortletHandle();
        }

        BitSet set = checkAccess(context, ids, "com.novell.afw.portlet.api.EbiPortletRegistration", new String[]{"LIST"});

        // The list is walked again in the same order so each bit lines up with its registration;
        // e.g. for [A, B, C] with bits 0 and 2 set, A and C are kept unless hidden.
        itr = list.iterator();
        i = 0;
        List l = new ArrayList();
        while (itr.hasNext()) {
            EbiPortletRegistration reg = (EbiPortletRegistration)itr.next();
            if (set.get(i++)) {
                //get is hidden user setting from user
                EbiPortletSettings settings = getPortletRegistrationSettings(context, reg);
                if (!settings.isHiddenFromUser()) {
                   l.add(reg);
                }
            }
        }
        return l;
    }

    /**
     * Associates a PortletRegistration with the given portal category
     */
    public void addPortletRegistrationToCategory(EbiContext context, String prid, String category)
                  throws EboUnrecoverableSystemException, EboSecurityException,
                         EboItemExistenceException, EboPortletRegistrationException, EboPortletDefinitionException {
        // Null category or portlet ID is refused, and an unknown portlet ID ends in
        // EboPortletRegistrationException before the category manager is called.
        if (category == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "27", null, null);
        }
        if (prid == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }
        EbiPortletRegistration reg = getPortletRegistration(context, prid);
        if (reg == null) {
            throw new EboPortletRegistrationException(null, getResourceManager(), m_bdlid, "32", prid, null);
        }
        EbiPortalCategoryManager catmng = getCategoryManager(context);
        catmng.addElementToCategory(context, "com.novell.afw.portlet.api.EbiPortletRegistration", prid, category);
    }

    /**
     * Disassociates a PortletRegistration from the given portal category
     */
    public void removePortletRegistrationFromCategory(EbiContext context, String prid, String category)
                       throws EboUnrecoverableSystemException, EboSecurityException
                                 ,EboItemExistenceException {
        // Only the category is checked for null; the portlet ID is passed on as it is.
        if (category == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "27", null, null);
        }

        EbiPortalCategoryManager catmng = getCategoryManager(context);
        catmng.removeElementFromCategory(context, "com.novell.afw.portlet.api.EbiPortletRegistration", prid, category);
    }

    /**
     * Disassociates a PortletRegistration from any/all existing portal category
     */
    public void removePortletRegistrationFromCategories(EbiContext context, String prid)
                              throws EboUnrecoverableSystemException, EboSecurityException {
        // Used by deregisterPortlet to drop every category link of a removed registration.
        EbiPortalCategoryManager catmng = getCategoryManager(context);
        catmng.removeElementFromCategories(context, "com.novell.afw.portlet.api.EbiPortletRegistration", prid);
    }

    /**
     * Fetches the portal category manager for the context; a factory failure is rethrown
     * unchecked.
     */
    private EbiPortalCategoryManager getCategoryManager(EbiContext ctx) {
        EbiPortalCategoryManager catmng = null;
        try {
            catmng = com.syrorio.portal.factory.EboFactory.getPortalCategoryManager(ctx);
        } catch (EboFactoryException ex) {
            throw new EboRuntimeException(ex, getResourceManager(), m_bdlid, "28", null, null);
        }
        return catmng;
    }



    /**
     * Returns the persisted registration infos of a portlet producer.
     */
    public Collection getOrphanPortletRegistrationList(EbiContext context, String producerID)
                                                        throws EboUnrecoverableSystemException
                                                               ,EboSecurityException {
        // Returns the raw registration rows of a producer without resolving models, so
        // registrations whose portlet is gone are included; the result is never null.
        List list = new ArrayList();
        Collection col = m_persistMgr.getPortletRegistrationList(producerID);
        if (col != null && col.size() > 0) {
            for (java.util.Iterator itr = col.iterator();itr.hasNext();) {
                EbiPortletRegistrationInfo i = (EbiPortletRegistrationInfo)itr.next();
                list.add(i);
            }
        } else {
            return list;
        }

        return list;
    }

    /**
     * Creates a new portlet entity with a unique identification string to group
     * all optional preferences for the object.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context
                                               ,EbiPortletRegistration portlet
                                               ) throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException  {
        // The generated UUID cannot match an existing entity, so this always creates a new one.
        return createPortletEntity(context, portlet, EboUUID.generate().toString());
    }

    /**
     * Creates a new instance of a portlet.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context
                                               ,String portletID
                                               ) throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException {
        return createPortletEntity(context, portletID, EboUUID.generate().toString());
    }

    /**
     * Creates a new instance of a portlet, or returns the existing one with the
     * given entity ID.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context
                                               ,String portletID
                                               ,String entityID
                                               ) throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException {
        // Resolves the registration first; an unknown ID ends in EboPortletRegistrationException.
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", portletID, null);
        }
        EbiPortletRegistration p = getPortletRegistration(context, portletID);
        if (p == null) {
            throw new EboPortletRegistrationException(null, getResourceManager(), m_bdlid, "32", portletID, null);
        }
        return createPortletEntity(context, p, entityID);
    }

    /**
     * Creates a new instance of a portlet, or returns the existing one with the
     * given entity ID.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context
                                               ,EbiPortletRegistration portlet
                                               ,String entityID
                                               ) throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException  {
        // Get-or-create: a non-empty entity ID that already names an entity returns that entity;
        // otherwise a new one is built whose settings name the registration handle as parent.
        if (portlet == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "7", null, null);
        }
        String portletID = portlet.getPortletID();
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "77", entityID, portletID));
        }
        if (entityID != null && entityID.length() > 0) {
            //Check for instance
            EbiPortletEntity hand = null;
            // Only the not-found exception is swallowed; other failures of the lookup propagate.
            try {
               hand = getPortletEntity(context, entityID);
            } catch (EboPortletEntityException ex) {
               //No Entity Exists
            }
            if (hand != null) {
               if (getLog().isTrace()) {
                   getLog().trace(getResourceManager().buildMessage(m_bdlid2, "76", entityID, portletID));
               }
               return hand;
            }
        }
        // A null or empty entity ID is replaced by a UUID inside clonePortletEntityInternally.
        return clonePortletEntityInternally(context, portlet, entityID, portlet.getPortletHandle());
    }

    /**
     * Creates a new instance of a portlet.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context
                                               ,String portletID
                                               ,boolean isRegistration
                                               ) throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException {
        // Resolves the registration by ID and then delegates; an unknown ID ends in
        // EboPortletRegistrationException.
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }
        EbiPortletRegistration p = getPortletRegistration(context, portletID);
        if (p == null) {
            throw new EboPortletRegistrationException(null, getResourceManager(), m_bdlid, "32", portletID, null);
        }
        return createPortletEntity(context, p, isRegistration);
    }

    /**
     * Creates a new instance of a portlet.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context
                                               ,EbiPortletRegistration part
                                               ,boolean isRegistration
                                               ) throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletRegistrationException
                                                        ,EboPortletDefinitionException {
        EbiPortletEntity p = null;

        // true creates a new persisted entity with a UUID ID. false gives one entity per portlet
        // whose instance ID is producer plus "." plus portlet name, e.g. "news.Headlines", and
        // whose handle is the registration handle.
        if (isRegistration) {
            p = createPortletEntity(context, part);
        } else {
            String prid = part.getPortletID();
            EbiPortletModel m = part.getPortletModel();
            String pe = part.getPortletHandle();
            String entity = new StringBuffer().append(m.getProducerID()).append(".").append(m.getPortletName()).toString();
            try {
                p = getPortletEntity(context, entity);
            } catch (EboPortletEntityException ex) {
                //No Entity Exists
            }
            // An existing entity for that name, from cache or database, is returned as it is.
            if (p != null) {
                if (getLog().isTrace()) {
                    getLog().trace(getResourceManager().buildMessage(m_bdlid2, "76", entity, prid));
                }
                return p;
            }
            // When none exists the entity is built and put only in the entity cache; no instance
            // row, settings row or producer handle is written for it.
            String pmodel = m.getProducerID();
            p = new EboPortletEntity(prid, pe, m.getPortletName(), pmodel);
            p.setPortletContainerType("com.novell.afw.portlet.api.EbiPortletConsumerContainer");
            ((EboPortletEntity)p).setInstanceID(entity);
            p.setPortletAppContextName(m.getPortletAppContextName());
            ((EbiCacheHolder)getPortletEntityCacheHolder()).putObjectInCache(entity, p);
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "82", p.getPortletHandle(), null));
            }
        }
        return p;

    }

    /**
     * Replicates a portlet instance so it can be used elsewhere in the site.
     */
    public EbiPortletEntity clonePortletEntity(EbiContext context
                                              ,EbiPortletEntity portlet
                                              ) throws EboUnrecoverableSystemException
                                                       ,EboSecurityException
                                                       ,EboPortletRegistrationException
                                                       ,EboPortletDefinitionException {
        // Creates a new entity for the same registration with a UUID instance ID; its settings row
        // names the source entity's handle as parent.
        if (portlet == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "3", null, null);
        }
        EbiPortletRegistration part = getPortletRegistration(context, portlet.getPortletID());
        EbiPortletEntity ent = null;
        if (part != null) {
           ent = clonePortletEntityInternally(context, part, null, portlet.getPortletHandle());
        }
        return ent;
    }

    /**
     * Retrieves an updateble copy of the preference settings for a portlet
     * instance. Subsequent calls to this method return cloned updateable
     * copy of stored preferences based on the passed in portlet instance id.
     */
    public EbiPortletSettings getUpdateablePortletEntitySettings(
                                           EbiContext context
                                          ,EbiPortletEntity instance)
                                                 throws EboUnrecoverableSystemException
                                                        ,EboSecurityException
                                                        ,EboPortletDefinitionException {
        // The clone is made writable so edits stay off the returned settings object until
        // storePortletEntitySettings is called.
        EboPortletSettings settings = (EboPortletSettings) getPortletEntitySettings(context, instance).clone();
        settings.setReadOnly(false);
        return settings;
    }

    /**
     * Retrieves the preference settings associated with each portlet instance.
     */
    public EbiPortletSettings getPortletEntitySettings(EbiContext context
                                                      ,EbiPortletEntity id
                                                      ) throws EboUnrecoverableSystemException
                                                               ,EboSecurityException
                                                               ,EboPortletDefinitionException  {

        // Resolves the model through the entity's producer and portlet name; a producer that no
        // longer defines it ends in EboPortletDefinitionException.
        EbiPortletModel portlet = getPortletModel(context, id.getProducerID(), id.getPortletName());
        EbiPortletSettings s = m_settingsMgr.getPortletSettingsForInstance(context,
                                          id.getPortletID(),
                                          id.getPortletHandle(),
                                          portlet);

        return s;
    }

    /**
     * Stores preferences for a portlet instance in the persistent application
     * database. Any subsequent calls to retrieve preference settings from the
     * same portlet instance retrieve the updated values.
     */
    public void storePortletEntitySettings(EbiContext context
                                          ,EbiPortletEntity id
                                          ,EbiPortletSettings settings)
                                                  throws EboUnrecoverableSystemException
                                                         ,EboSecurityException
                                                         ,EboPortletDefinitionException {
        // Stores instance settings together with the handle of their parent settings, if any, so
        // the stored row keeps its link to the parent.
        if (id == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "3", null, null);
        }

        String prid = id.getPortletID();
        String phand = id.getPortletHandle();
        String pmodelid = id.getProducerID();
        EbiPortletSettings pparent = settings.getParent();
        EbiPortletModel p = getPortletModel(context, pmodelid, id.getPortletName());

        String pshand = null;
        // Settings without a parent are stored with a null parent handle.
        if (pparent != null) {
            pshand = ((EboPortletSettings)pparent).getPortletHandle();
        }

        m_settingsMgr.storePortletSettingsForInstance(context, phand, pshand, prid,  pmodelid, p, settings);
    }

    /**
     * Returns a validated portlet entity with name and portlet registration ID
     * assigned. If the instance does not exist, an EboPortletEntityException
     * is thrown.
     */
    public EbiPortletEntity getPortletEntity(EbiContext context, String handle)
                                          throws EboUnrecoverableSystemException
                                                 ,EboSecurityException
                                                 ,EboPortletEntityException
                                                 ,EboPortletRegistrationException
                                                 ,EboPortletDefinitionException {
        // Looks in the entity cache, then in the instance rows. An unknown handle, or an instance
        // whose type is not "portlet", ends in EboPortletEntityException; registration or model
        // failures of the conversion propagate.
        if (handle == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "9", null, null);
        }

        EbiPortletEntity entity;

        entity = (EbiPortletEntity) ((EbiCacheHolder)getPortletEntityCacheHolder()).getObjectInCache(handle);
        if (entity != null) {
           if (getLog().isTrace()) {
               getLog().trace(getResourceManager().buildMessage(m_bdlid2, "85", entity.toString(), null));
           }
            return entity;
        }

        EbiPortletInstanceInfo inst = m_persistMgr.getPortletInstance(handle);
        if (inst != null) {
            entity = convertInstanceInfoToEntity(inst);
            ((EbiCacheHolder)getPortletEntityCacheHolder()).putObjectInCache(handle, entity);
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "63", entity.toString(), null));
            }
        } else {
            if (getLog().isTrace()) {
              getLog().trace(getResourceManager().buildMessage(m_bdlid2, "66", handle, null));
            }
            throw new EboPortletEntityException(null, getResourceManager(), m_bdlid, "34", handle, null);
        }
        if (entity == null) {
            throw new EboPortletEntityException(null, getResourceManager(), m_bdlid, "34", handle, null);
        }
        return entity;
    }

    /**
     * Returns all of the portlet instances for a portlet registrations.
     */
    public Collection getPortletEntities(EbiContext context, String portletID)
                                          throws EboUnrecoverableSystemException
                                                 ,EboSecurityException {
        if (portletID == null) {
            throw new EboRuntimeException(null, getResourceManager(), m_bdlid, "6", null, null);
        }

        // Entities of one registration: cached ones are reused and the rest are built from their
        // rows. Instances whose registration or model cannot be resolved, or whose type is not
        // "portlet", are left out, and entities built here are not cached.
        Collection cluster = m_persistMgr.getPortletInstances(portletID);
        List resp = new ArrayList();
        Iterator itr = cluster.iterator();
        while (itr.hasNext()) {
            EbiPortletInstanceInfo in = (EbiPortletInstanceInfo)itr.next();

            String phand = in.getPortletInstanceID();
            EbiPortletEntity entity = (EbiPortletEntity) ((EbiCacheHolder)getPortletEntityCacheHolder()).getObjectInCache(phand);
            if (entity != null) {
                resp.add(entity);
                continue;
            }

            entity = null;
            try {
              entity = convertInstanceInfoToEntity(in);
            } catch (EboPortletDefinitionException ex) {
              //Skip this one
            } catch (EboPortletRegistrationException ex) {
              //Skip this one
            }
            if (entity != null) {
               resp.add(entity);
            }
        }
        return resp;

    }

    /**
     * Retrieves the portlet info manager object associated with a portlet
     * producer.
     */
    public EbiPortletInfoManager getPortletInfoManager(String producerID) {
        // The local producer always uses the container's own manager; a remote producer gets a
        // manager only while its info exists and reports enabled, otherwise null.
        if (producerID.equals(m_servletContext.getServletContextName())) {
            return getLocalPortletInfoManager();
        }

        EbiPortletProducerInfo pinfo;
        try {
            pinfo = getPortletProducerInfoInternally(producerID, false);
        } catch (EboUnrecoverableSystemException ex) {
            throw new EboRuntimeException(ex, ex.getMessage());
        }

        if (pinfo != null && pinfo.isEnabled()) {
           // The map is read without the lock first and again inside it, so only one manager is
           // created per producer when threads race on the first access.
           EbiPortletInfoManager iman = (EbiPortletInfoManager)m_infoMgrs.get(producerID);

           if (iman == null) {
              synchronized (lock) {
                 iman = (EbiPortletInfoManager)m_infoMgrs.get(producerID);
                 if (iman == null) {
                     ServletContext sc = m_servletContext.getContext("/" + producerID);

                     PortletContextImpl newsc = null;

                     // An unreachable context is only warned about; a manager is still created
                     // with a null context and cached, so callers must test isValidPortletApp.
                     if (sc == null) {
                         if (getLog().isWarning()) {
                             getLog().warning(getResourceManager().buildMessage(m_bdlid, "26", producerID));
                         }
                     } else {
                         newsc = new PortletContextImpl(sc);
                     }

                     try {
                         iman = new EboPortletInfoManagerRemote(newsc);
                     } catch (EboUnrecoverableSystemException ex) {
                         throw new EboRuntimeException(ex, ex.getMessage());
                     }

                     m_infoMgrs.put(producerID, iman);

                     // A listener is added only for a reachable context that has none yet.
                     if (sc != null && m_listeners.get(producerID) == null) {
                        EboPortletChangeListener listener = new EboPortletChangeListener(m_servletContext, producerID);
                        m_listeners.put(producerID, listener);
                     }
                 }
              }
           }

           if (iman != null) {
               if (getLog().isTrace()) {
                   getLog().trace(getResourceManager().buildMessage(m_bdlid2, "80", producerID, null));
               }
           } else {
              if (getLog().isTrace()) {
                  getLog().trace(getResourceManager().buildMessage(m_bdlid2, "81", producerID, null));
              }
           }
           return iman;
        }
        return null;
    }

    /**
     * Drops the portlet info manager of a producer and clears the session
     * caches of the registrations.
     */
    public void flushPortletProducer(String producerID) {
        // Drops the producer's info manager so the next getPortletInfoManager call reparses its
        // descriptor, then flushes the restricted lists in the sessions.
        synchronized (this) {
            m_infoMgrs.remove(producerID);
        }
        flushPortletRegistrationSessionCache();
    }

    /**
     * Provides a means to notify consumers of a change in a resource bundle
     * by a portlet producer, so that the producer can clear the cache for that
     * portlet model definition.
     */
    public void flushPortletProducerCache(String producerName, EboResourceElement resElement)
                      throws EboUnrecoverableSystemException {

        // The portlet name is the resource key without its last four characters, e.g. "Headlines"
        // followed by a four-character suffix gives "Headlines"; a key shorter than four
        // characters throws StringIndexOutOfBoundsException.
        String pname = resElement.getPrimaryKey().substring(0, resElement.getPrimaryKey().length() - 4);

        EbiPortletInfoManager iman = getPortletInfoManager(producerName);
        // A disabled or unknown producer has no manager, so there is nothing to reload.
        if (iman == null) {
            //Well the producer could be disabled
            return;
        }

        // Only remote producers' managers are reloaded from the changed resource here; the local
        // manager is left as it is.
        if (!producerName.equals(m_servletContext.getServletContextName())) {
            ((EboPortletInfoManager)iman).reloadPortletModelFromResource(resElement);
        }

        //Now update the models referenced by the registered portlets.
        Collection rs = getPortletRegistrationListInternally(producerName, pname);
        // Registrations of that producer and portlet get the reloaded model and their cached
        // settings are flushed, so the next read reflects the changed resource.
        Iterator itr = rs.iterator();
        while (itr.hasNext()) {
           EbiPortletRegistration reg = (EbiPortletRegistration)itr.next();
           reg.setPortletModel(iman.getPortletModel(pname));

           //Flush settings cache
           m_settingsMgr.flushPortletSettingsForRegistration(reg.getPortletID());
        }

        flushPortletRegistrationSessionCache();
    }

    /**
     * Initializes the registry: caches the local and the persisted enabled
     * portlet producers and the registrations, and starts listening for
     * producer changes.
     * @param s ServletContext for the container where this call originated.
     */
    public void init(ServletContext s) {

      // The flag is tested without and then with the monitor so that concurrent calls run the
      // setup only once.
      if (m_initialized) {
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "67"));
        }
        return;
      }

      synchronized (this) {

        if (m_initialized) {
            if (getLog().isTrace()) {
                getLog().trace(getResourceManager().buildMessage(m_bdlid2, "67"));
            }
            return;
        }

        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "68", s.getServletContextName(), null));
        }

        // The servlet context is stored first because the local producer info and the later
        // lookups read its name.
        m_servletContext = s;
        String cfg = "PortletService/validate-portlet-descriptors-on-startup";
        // The setting, defaulting to true, is only used to log a warning when it is off.
        boolean validate = com.syrorio.fw.factory.EboFactory.getConfig().getBooleanProperty(cfg, true);

        if (!validate && getLog().isWarning()) {
            String msg = getResourceManager().buildMessage(m_bdlid2, "200", cfg);
            getLog().warning(msg);
        }

        // The local producer is cached under the context name so producer lists always include the
        // container.
        EbiPortletProducerInfo ninfo = getLocalPortletProducerInfo();
        ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(m_servletContext.getServletContextName(), ninfo);

        //Now lets get all of the persisted portlet producers for the site.
        try {
            Collection ps = m_persistMgr.getPortletProducers();
            if (ps != null && ps.size() > 0) {
                for (java.util.Iterator itr = ps.iterator();itr.hasNext();) {
                    EbiPortletProducerInfo p = (EbiPortletProducerInfo)itr.next();
                    String prname = p.getPortletProducerID();

                    // Only enabled producers are cached; an enabled producer whose context is
                    // unreachable is warned about but still cached.
                    if (p.isEnabled()) {
                         ServletContext sc = m_servletContext.getContext("/" + prname);
                         if (sc == null) {
                             if (getLog().isWarning()) {
                                 getLog().warning(getResourceManager().buildMessage(m_bdlid, "26", prname));
                             }
                         }
                         ((EbiCacheHolder)getProducerCacheHolder()).putObjectInCache(prname, p);
                    } else {
                        if (getLog().isTrace()) {
                            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "78", prname));
                        }
                    }

                }

                if (getLog().isTrace()) {
                    getLog().trace(getResourceManager().buildMessage(m_bdlid2, "69"));
                }

            } else {
                if (getLog().isTrace()) {
                    getLog().trace(getResourceManager().buildMessage(m_bdlid2, "70"));
                }
            }
        } catch (EboUnrecoverableSystemException exs) {
            throw new EboRuntimeException(exs, getResourceManager(), m_bdlid, "11", null, null);
        }

        //Cache all the registrations
        try {
            // The result is discarded; the call fills the registration cache for every
            // registration whose model resolves.
            getPortletRegistrationListInternally();
        } catch (EboUnrecoverableSystemException ex) {
            throw new EboRuntimeException(ex, getResourceManager(), m_bdlid, "22", null, null);
        }

        //Now add a listener to watch for changes to the portlet producers.

        EboPortletProducerChangeListener prlistener = new EboPortletProducerChangeListener(m_servletContext);
        // Registers a listener for producer state changes on the shared change producer.
        EboPortletChangeProducer.getSingleton().addStateChangeListener(prlistener);

        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "74"));
        }

        // The flag is set last, so an exception during setup leaves it false and a later call runs
        // the setup again.
        m_initialized = true;
      }

    }

    /**
     * Convert a EbiPortletInstanceInfo object to a EboPortletEntity and
     * populate all needed data into the entity. Returns null for instances
     * that are not of the portlet type.
     */
    private EbiPortletEntity convertInstanceInfoToEntity(EbiPortletInstanceInfo inst)
                throws EboUnrecoverableSystemException, EboPortletRegistrationException,
                       EboPortletDefinitionException {
        // Builds an entity from an instance row; the portlet name comes from the registration's
        // model, not the row, and an unknown registration ends in EboPortletRegistrationException.
        String phand = inst.getPortletHandle();
        String prid = inst.getPortletID();
        String entity = inst.getPortletInstanceID();

        EbiPortletRegistration part = getPortletRegistrationInternally(prid);
        if (part == null) {
           throw new EboPortletRegistrationException(null, getResourceManager(), m_bdlid, "32", prid, null);
        }

        String producerID = inst.getProducerID();
        EboPortletEntity pe = new EboPortletEntity(prid, phand, null, producerID);
        pe.setInstanceID(entity);
        String m_portletName = part.getPortletModel().getPortletName();
        pe.setPortletName(m_portletName);

        String pctype = null;

        // Only instances of type "portlet" are converted; any other type gives null, which callers
        // treat as missing.
        if (inst.getPortletType().equals("portlet")) {
          pctype = "com.novell.afw.portlet.api.EbiPortletConsumerContainer";
        } else {
          if (getLog().isTrace()) {
              getLog().trace(getResourceManager().buildMessage(m_bdlid2, "66", entity, null));
          }
            return null;
        }
        pe.setPortletContainerType(pctype);

        return pe;
    }

    /**
     * Creates and persists a new entity: it is cached, then the instance row, the settings row
     * with the parent handle and the handle at the producer are written in that order. Each
     * failure becomes an EboUnrecoverableSystemException naming the handle.
     */
    private EbiPortletEntity clonePortletEntityInternally(EbiContext context
                                               ,EbiPortletRegistration partRegistration
                                               ,String instanceID
                                               ,String parentEntityID) throws EboUnrecoverableSystemException{
        // A null or empty instance ID gets a new UUID, which also serves as the entity's handle.
        if (instanceID == null || instanceID.length() == 0) {
           instanceID = EboUUID.generate().toString();
        }
        EbiPortletModel m = partRegistration.getPortletModel();
        EbiPortletEntity pent = new EboPortletEntity(partRegistration.getPortletID(), instanceID, m.getPortletName(), m.getProducerID());
        pent.setPortletContainerType("com.novell.afw.portlet.api.EbiPortletConsumerContainer");
        ((EboPortletEntity)pent).setInstanceID(instanceID);
        pent.setPortletAppContextName(m.getPortletAppContextName());

        ((EbiCacheHolder)getPortletEntityCacheHolder()).putObjectInCache(instanceID, pent);

        if (getLog().isTrace()) {
           getLog().trace(getResourceManager().buildMessage(m_bdlid2, "61", pent.getPortletHandle(), null));
        }

        try {
            m_persistMgr.addPortletInstance(context, pent);
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "8", pent.getPortletHandle(), null);
        }

        try {
            String phand = pent.getPortletHandle();
            String prid = pent.getPortletID();
            String pmodelid = pent.getProducerID();
            // parentEntityID is the registration handle for new instances and the source entity's
            // handle for clones.
            m_persistMgr.addPortletSettings(context, phand, parentEntityID, prid, pmodelid, null);
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "20", pent.getPortletHandle(), null);
        }

        try {
           addPortletHandle(context, pent, parentEntityID);
        } catch (Exception ex) {
            if (getLog().isError()) {
                ex.printStackTrace();
            }
            throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "14", pent.getPortletHandle(), null);
        }

        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "62", pent.toString(), null));
        }

        return pent;

    }

    /**
     * Records the registration handle with the producer's info manager, with no parent handle and
     * this container's context name; a producer without an info manager makes this call fail.
     */
    private void addPortletRegistration(EbiContext context, EbiPortletRegistration reg)
                throws EboUnrecoverableSystemException {
        EbiPortletModel model = reg.getPortletModel();
        String rmodelid = model.getProducerID();

        EbiPortletInfoManager iman = getPortletInfoManager(rmodelid);
        iman.storePortletHandle(context, reg.getPortletHandle(), model.getPortletName(), null, m_servletContext.getServletContextName(), null);
    }

    /**
     * Records an entity handle with its producer, naming the parent handle so the producer can
     * link the two.
     */
    private void addPortletHandle(EbiContext context,
                              EbiPortletEntity entity,
                              String rhandle) throws EboUnrecoverableSystemException {

        EbiPortletInfoManager iman = getPortletInfoManager(entity.getProducerID());

        iman.storePortletHandle(context, entity.getPortletHandle(), entity.getPortletName(), rhandle, m_servletContext.getServletContextName(), null);
    }

    /**
     * Each instance's cache entry, keyed by instance ID, and its producer preferences, keyed by
     * handle and producer, are removed while its row still exists; the rows are removed together
     * at the end.
     */
    private void removePortletEntities(EbiContext context, String portletID)
                                        throws EboUnrecoverableSystemException, EboSecurityException {
        Collection entities = m_persistMgr.getPortletInstances(portletID);
        Iterator itr = entities.iterator();
        while (itr.hasNext()) {
            EbiPortletInstanceInfo info = (EbiPortletInstanceInfo)itr.next();
            String entity = info.getPortletHandle();
            String producerContext = info.getProducerID();

            ((EbiCacheHolder)getPortletEntityCacheHolder()).removeObjectInCache(info.getPortletInstanceID());
            m_producerPersistMgr.removePortletPreferenceInfo(entity,producerContext);
        }
        m_persistMgr.removePortletInstances(portletID);
    }

    /**
     * Asks whether the current user holds the given right on the portal service admin object;
     * callers in this class pass "PROTECT".
     */
    private boolean checkAdminAccess(EbiContext context, String right) throws EboUnrecoverableSystemException {
        EbiSecurityMetaDelegate met = null;
        EbiSecurityDelegate sec = null;
        try {
            met = EboFactory.getSecurityMetaDelegate();
            sec = EboFactory.getSecurityDelegate();
        } catch (EboFactoryException ex) {
            throw new EboRuntimeException(ex, "");
        }
        EbiElementTypeMeta meta = met.getElementTypeMeta(context);
        String resource = meta.getAdminType("PortalService");
        return sec.userHasAccessRight(context, right, meta.getAdminID("PortalService"), resource);
    }

    /**
     * Checks all given rights for many elements of one type in one call; bit i of the result
     * answers for parts[i].
     */
    private BitSet checkAccess(EbiContext context, String[] parts, String type, String[] rights) throws EboUnrecoverableSystemException {
        EbiSecurityDelegate sec = null;
        try {
            sec = EboFactory.getSecurityDelegate();
        } catch (EboFactoryException ex) {
            throw new EboRuntimeException(ex, "");
        }
        return sec.userHasAccessRights(context, parts, type, rights);
    }


    /**
     * Returns the portlet info manager used by the container for accessing
     * descriptor information locally.
     */
    private EbiPortletInfoManager getLocalPortletInfoManager() {
        // Besides returning the container's manager, makes sure a change listener exists for the
        // local producer, created at most once under lock2.
        EbiPortletContainerLocal pc = null;
        try {
            pc = EboPortletContainerFactory.getPortletContainer(m_servletContext);
        } catch (EboFactoryException ex) {
            throw new EboRuntimeException(ex, "");
        }

        String producerID = m_servletContext.getServletContextName();
        if (m_listeners.get(producerID) == null) {
           synchronized (lock2) {
               if (m_listeners.get(producerID) == null) {
                  EboPortletChangeListener listener = new EboPortletChangeListener(m_servletContext, producerID);
                      m_listeners.put(producerID, listener);
               }
           }
        }

        return pc.getPortletInfoManager();
    }

    /**
     * Returns the portlet producer info for the container.
     */
    private EbiPortletProducerInfo getLocalPortletProducerInfo() {
        // Built once, marked read-only, with the context name as ID; it is never stored in the
        // database.
        if (m_localInfo == null) {
            String producerID = m_servletContext.getServletContextName();
            m_localInfo = new EboPortletProducerInfo();
            m_localInfo.setPortletProducerID(producerID);
            ((EbiFrameworkElement)m_localInfo).setLastModified();
            ((EbiFrameworkElement)m_localInfo).setReadOnly();
        }
        return m_localInfo;
    }

    //------------------------------------------------------------------------
    //                           PROTECTED METHODS
    //------------------------------------------------------------------------

    protected EbiSrvLifetimeCacheHolder getProducerCacheHolder() {
        // The holder is fetched lazily by its ID and cleared on first access from this registry,
        // so earlier contents are not reused.
        if (m_producerCacheHolder == null) {
            m_producerCacheHolder = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(com.syrorio.fw.api.EbiSrvLifetimeCacheHolder.class.getName(), PORTLET_PRODUCER_CACHE_HOLDER_ID);
            ((EbiCacheHolder)m_producerCacheHolder).clearCache(null, true);
        }
        return m_producerCacheHolder;
    }

    protected EbiSrvLifetimeCacheHolder getRegistrationCacheHolder() {
        // Same lazy fetch and first-access clearing as the producer cache holder, for
        // registrations.
        if (m_registrationCacheHolder == null) {
            m_registrationCacheHolder = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(com.syrorio.fw.api.EbiSrvLifetimeCacheHolder.class.getName(), PORTLET_REGISTRATION_CACHE_HOLDER_ID);
            ((EbiCacheHolder)m_registrationCacheHolder).clearCache(null, true);
        }
        return m_registrationCacheHolder;
    }

    protected EbiSrvLifetimeCacheHolder getPortletEntityCacheHolder() {
        // Same lazy fetch and first-access clearing, for entities keyed by instance ID.
        if (m_entityCacheHolder == null) {
            m_entityCacheHolder = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(com.syrorio.fw.api.EbiSrvLifetimeCacheHolder.class.getName(), PORTLET_ENTITY_CACHE_HOLDER_ID);
            ((EbiCacheHolder)m_entityCacheHolder).clearCache(null, true);
        }
        return m_entityCacheHolder;
    }


    //------------------------------------------------------------------------
    //                           PRIVATE METHODS
    //------------------------------------------------------------------------

    private EboRsrcBundleMgr getResourceManager() {
        // Fetched lazily on first use.
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }

    private EbiLog getLog() {
       if (m_log == null) {
           // Fetched lazily from the portlet registry log category.
           m_log = EboLogFactory.getLog(EboLogFactory.PORTLETREGISTRY);
       }
       return m_log;
    }

    /**
     * Releases all objects associated with the registry.
     */
    public void destroy() {
        // Cache holder references are dropped, not cleared; info managers, listeners and the
        // settings manager are destroyed, and the persist managers are released, so calls that
        // reach the database cannot be served after this.
        m_producerCacheHolder = null;
        m_registrationCacheHolder = null;
        m_entityCacheHolder = null;
        m_persistMgr = null;
        m_producerPersistMgr = null;

        Collection mgrs = m_infoMgrs.values();

        Iterator itr = mgrs.iterator();
        while (itr.hasNext()) {
            // Every stored manager is cast to EboPortletInfoManager before being destroyed.
            EboPortletInfoManager iman = (EboPortletInfoManager)itr.next();
            iman.destroy();
        }
        m_infoMgrs.clear();

        itr = m_listeners.values().iterator();
        while (itr.hasNext()) {
            EboPortletChangeListener l = (EboPortletChangeListener)itr.next();
            l.destroy();
        }
        m_listeners.clear();

        m_localInfo = null;
        m_castorHelper = null;

        m_settingsMgr.destroy();
        m_settingsMgr = null;
    }

    //------------------------------------------------------------------------
    // Constructors

    public EboPortletConsumerRegistry() {
        // Creates the persist managers only; init must still be called with a servlet context
        // before use.
        super();
        m_persistMgr = new EboRegistryPersistManager();
        m_producerPersistMgr = new EboProducerPersistManager();
    }

    public EboPortletConsumerRegistry(ServletContext s) {
        super();
        m_persistMgr = new EboRegistryPersistManager();
        m_producerPersistMgr = new EboProducerPersistManager();
        // Runs init at once, so the registry is ready when the constructor returns.
        init(s);
    }

}
