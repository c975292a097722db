package com.novell.afw.component.core;

import com.novell.afw.component.api.EbiComponentRegistry;
import com.novell.afw.component.factory.EboFactory;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.consumer.core.EboPortletSettings;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.core.EboPortletRegistration;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.persist.api.EbiPortletSettingInfo;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;

/**
 * Component-specific method implementations of the
 * <code>EbiComponentRegistry</code> interface.
 */
public class EboComponentRegistry implements EbiComponentRegistry,
        EbiStateChangeListener {

    /**
     * Cache holder id for component model
     */
    protected static final String COMPONENT_MODEL_CACHE_HOLDER_ID = "portal.registry.component.model";

    /**
     * Cache holder id for component registration
     */
    protected static final String COMPONENT_REGISTRATION_CACHE_HOLDER_ID = "portal.registry.component.registration";

    /**
     * Cache holder id for component entity
     */
    protected static final String COMPONENT_ENTITY_CACHE_HOLDER_ID = "portal.registry.component.entity";

    /**
     * Cache holder id for component settings
     */
    protected static final String COMPONENT_SETTINGS_CACHE_HOLDER_ID = "portal.registry.component.settings";

    /**
     * cache key to hold the entire list of PortletRegistration objects
     */
    protected static final String COMPONENT_REGISTRATIONS_CACHE_KEY =
        "portal.component.registrations.cache.key";

    /**
     * the servlet context
     */
    protected ServletContext m_servletContext;
    /**
     * the component manager
     */
    protected EbiComponentManager m_compMgr;

    /**
     * Component Entity Cache Holder
     */
    protected EbiSrvLifetimeCacheHolder m_entityCacheHolder;

    /**
     * Component model Cache Holder
     */
    protected EbiSrvLifetimeCacheHolder m_modelCacheHolder;
    /**
     * Component Registration Cache Holder
     */
    protected EbiSrvLifetimeCacheHolder m_registrationCacheHolder;
    /**
     * Component Settings cache holder
     */
    protected EbiSrvLifetimeCacheHolder m_settingsCacheHolder;

    /**
     * debug flag
     */
    protected boolean m_debug;

    /**
     * portlet persistence manager
     */
    protected EboRegistryPersistManager m_persistMgr;

    /**
     * The Castor XML helper.
     */
    protected EboCastorHelper m_castorHelper = new EboCastorHelper(
            "portlet-consumer-mapping.xml");

    /**
     * The resource set name for this subsystem
     */
    protected String m_resourceSetName = null;

    /**
     * The resource manager
     */
    protected transient EboRsrcBundleMgr m_rsrcMgr;

    // ID for the main exception resource bundle
    protected String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
    // ID for the message resource bundle
    protected String m_bdlid2 = EboMsgRsrc.BUNDLE_ID;

    /**
     * Default private constructor. Prevents direct instantiation.
     */
    private EboComponentRegistry() {
    }

    /**
     * Creates the registry and initializes it with the given servlet context.
     */
    public EboComponentRegistry(ServletContext sc) {
        init(sc);
    }

    /**
     * Get the list of current known portlet models.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @return a collection of <code>EbiPortletModel</code> objects
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     */
    public Collection getPortletModelList(EbiContext phContext)
            throws EboUnrecoverableSystemException, EboSecurityException {
        // A null context is let through and passed on as a null portal context; any other
        // non-portal context is rejected with message "2".
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }

        // cast context to the right stuff
        EbiPortalContext pContext = (EbiPortalContext) phContext;
        EbiPortalComponentInfo[] components = m_compMgr
                .getComponentInfoList(pContext);
        ArrayList portletModels = null;

        // Null or empty component arrays return null rather than an empty collection.
        if (components != null && components.length > 0) {
            portletModels = new ArrayList();

            for (int i = 0; i < components.length; i++) {
                String componentName = components[i].getComponentName();
                // Models are shared across the server and keyed by component name; a model is
                // built and cached only on a miss.
                EbiPortletModel portletModel = (EbiPortletModel) ((EbiCacheHolder) m_modelCacheHolder)
                        .getObjectInCache(componentName);
                if (portletModel == null) {
                    portletModel = new EboComponentModel(components[i],
                            m_servletContext);

                    ((EbiCacheHolder) m_modelCacheHolder).putObjectInCache(
                            componentName, portletModel);
                }
                portletModels.add(portletModel);
            }
        }
        return portletModels;
    }

    /**
     * Get the list of current known portlet models where the logged on user is a
     * member of the role.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @return a collection of <code>EbiPortletModel</code> objects
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     */
    public Collection getRestrictedPortletModelList(EbiContext phContext)
            throws EboUnrecoverableSystemException, EboSecurityException {
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }

        // cast context to the right stuff
        EbiPortalContext pContext = (EbiPortalContext) phContext;
        // Same as getPortletModelList, but the component manager restricts the list to the current
        // user's roles; the model cache is shared by both.
        EbiPortalComponentInfo[] components = m_compMgr
                .getRestrictedComponentInfoList(pContext);
        ArrayList portletModels = null;

        if (components != null && components.length > 0) {

            portletModels = new ArrayList();

            for (int i = 0; i < components.length; i++) {
                String componentName = components[i].getComponentName();
                EbiPortletModel portletModel = (EbiPortletModel) ((EbiCacheHolder) m_modelCacheHolder)
                        .getObjectInCache(componentName);
                if (portletModel == null) {
                    portletModel = new EboComponentModel(components[i],
                            m_servletContext);

                    ((EbiCacheHolder) m_modelCacheHolder).putObjectInCache(
                            componentName, portletModel);
                }
                portletModels.add(portletModel);
            }

        }
        return portletModels;
    }

    /**
     * Get a specific portlet model.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @param portletName
     *            The portlet name.
     * @return the specified <code>EbiPortletModel</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    public EbiPortletModel getPortletModel(EbiContext phContext,
            String portletName) throws EboUnrecoverableSystemException,
            EboSecurityException, EboPortletDefinitionException {
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }
        if (portletName == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "20", null, null);
        }

        // cast context to the right stuff
        EbiPortalContext pContext = (EbiPortalContext) phContext;
        // The component is checked to exist before the cache is consulted, so an unknown name
        // always throws even if a stale model is cached.
        EbiPortalComponentInfo component = m_compMgr.getComponentInfo(pContext,
                portletName, true);
        if (component == null) {
            throw new EboPortletDefinitionException(null,
                    this.getResourceManager(), m_bdlid, "21", portletName, null);
        }
        EbiPortletModel portletModel = null;
        portletModel = (EbiPortletModel) ((EbiCacheHolder) m_modelCacheHolder)
                .getObjectInCache(portletName);
        if (portletModel == null) {
            portletModel = new EboComponentModel(component, m_servletContext);

            ((EbiCacheHolder) m_modelCacheHolder).putObjectInCache(portletName,
                    portletModel);
        }

        return portletModel;
    }

    /**
     * Get the list of portlet registrations.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @return a collection of <code>EbiPortletRegistration<code> objects
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     */
    public Collection getPortletRegistrationList(EbiContext phContext)
            throws EboUnrecoverableSystemException, EboSecurityException {
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }

        Collection portletModels = this.getPortletModelList(phContext);
        // Null or empty model lists give null, not an empty collection.
        if (portletModels == null || portletModels.size() == 0) {
            return null;
        }

        Iterator modelIter = portletModels.iterator();
        ArrayList registrations = new ArrayList();
        while (modelIter.hasNext()) {
            // The cast assumes every model in the list is an EboComponentModel, which holds for
            // the models this class builds.
            EboComponentModel thisModel = (EboComponentModel) modelIter.next();
            String thisPortletName = thisModel.getPortletName();
            EbiPortletRegistration thisReg = null;
            thisReg = (EbiPortletRegistration) ((EbiCacheHolder) m_registrationCacheHolder)
                    .getObjectInCache(thisPortletName);
            if (thisReg == null) {
                thisReg = this.createPortletRegistrationInternally(phContext,
                        thisModel);

                ((EbiCacheHolder) m_registrationCacheHolder).putObjectInCache(
                        thisPortletName, thisReg);
            }

            registrations.add(thisReg);
        }

        return registrations;
    }

    /**
     * Get the list of restricted portlet registrations.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @return a collection of <code>EbiPortletRegistration<code> objects
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     */
    public Collection getRestrictedPortletRegistrationList(EbiContext phContext)
            throws EboUnrecoverableSystemException, EboSecurityException {
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }

        // check if full list of registrations has been cached in session
        Collection regList = (Collection) ((EbiCacheHolder) phContext
                .getEbiSession())
                .getObjectInCache(COMPONENT_REGISTRATIONS_CACHE_KEY);
        // A cached list is returned as is, so callers share and can alter the session's copy.
        if (regList != null) {
            return regList;
        }

        // there was no available list in session cache
        Collection portletModels = this
                .getRestrictedPortletModelList(phContext);
        // An empty or missing model list returns null and caches nothing, so the next call queries
        // the component manager again.
        if (portletModels == null || portletModels.size() == 0) {
            return null;
        }

        Iterator modelIter = portletModels.iterator();
        ArrayList registrations = new ArrayList();
        while (modelIter.hasNext()) {
            EboComponentModel thisModel = (EboComponentModel) modelIter.next();
            String thisPortletName = thisModel.getPortletName();
            EbiPortletRegistration thisReg = null;
            thisReg = (EbiPortletRegistration) ((EbiCacheHolder) m_registrationCacheHolder)
                    .getObjectInCache(thisPortletName);
            if (thisReg == null) {
                thisReg = this.createPortletRegistrationInternally(phContext,
                        thisModel);

                ((EbiCacheHolder) m_registrationCacheHolder).putObjectInCache(
                        thisPortletName, thisReg);
            }

            registrations.add(thisReg);
        }

        // cache the full registration list in session
        ((EbiCacheHolder) phContext.getEbiSession())
                .putObjectInCache(COMPONENT_REGISTRATIONS_CACHE_KEY,
                        registrations);

        return registrations;
    }

    /**
     * Return the list of possible component categories.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @return a collection of <code>EbiCategoryInfo</code> objects
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     */
    public Collection getComponentCategories(EbiContext phContext)
            throws EboUnrecoverableSystemException, EboSecurityException {
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }

        // cast context to the right stuff
        EbiPortalContext pContext = (EbiPortalContext) phContext;
        EbiCategoryInfo[] categories = m_compMgr
                .getComponentCategoryInfoList(pContext);

        ArrayList cats = new ArrayList();

        if (categories != null && categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                cats.add(categories[i]);
            }
        }
        return cats;
    }

    /**
     * Get the list of resource registrations restricted by category.
     * 
     * @param phContext
     *            The Portal Hub context.
     * @param category
     *            The category of interest.
     * @return a collection of <code>EbiPortletRegistration</code> objects
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     */
    public Collection getRestrictedPortletRegistrationListByCategory(
            EbiContext phContext, String category)
            throws EboUnrecoverableSystemException, EboSecurityException {
        if (phContext != null && !(phContext instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }

        // cast context to the right stuff
        EbiPortalContext pContext = (EbiPortalContext) phContext;
        Collection regs = this.getRestrictedPortletRegistrationList(phContext);
        // A null list becomes an empty list, so callers of this method never see null.
        if (regs == null) {
            return new ArrayList();
        }
        if (regs.size() == 0) {
            return regs;
        }
        ArrayList lst = new ArrayList();
        Iterator it = regs.iterator();
        // A null category selects only registrations with no categories at all, not every
        // registration.
        if (category == null) { // return only those with no categories
            while (it.hasNext()) {
                EbiPortletRegistration ebiReg = (EbiPortletRegistration) it
                        .next();
                String portletID = ebiReg.getPortletID();

                // The component info is fetched again for each registration; a null result would
                // throw a NullPointerException on the next line.
                EbiPortalComponentInfo compInfo = m_compMgr.getComponentInfo(
                        pContext, portletID, true);

                String[] cats = compInfo.getComponentCategories();

                if (cats == null || cats.length == 0) {
                    lst.add(ebiReg);
                }
            }

            return lst;
        } else {
            while (it.hasNext()) {
                EbiPortletRegistration ebiReg = (EbiPortletRegistration) it
                        .next();
                String portletID = ebiReg.getPortletID();
                EbiPortalComponentInfo compInfo = m_compMgr.getComponentInfo(
                        pContext, portletID, true);
                String[] cats = compInfo.getComponentCategories();

                if (cats == null || cats.length == 0) {
                    continue; // skip
                }
                // A registration listing the same category twice is added twice; there is no break
                // after a match.
                for (int i = 0; i < cats.length; i++) {
                    if (category.equals(cats[i])) {
                        lst.add(ebiReg);
                    }
                }
            }

            return lst;
        }
    }

    /**
     * Get a specific portlet registration for the given model.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletName
     *            The portlet name
     * @return the <code>EbiPortletRegistration</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    public EbiPortletRegistration getPortletRegistration(EbiContext context,
            String portletName) throws EboUnrecoverableSystemException,
            EboSecurityException, EboPortletDefinitionException {
        // Checked before getPortletModel, so a cached registration is returned without confirming
        // the portlet still exists.
        EbiPortletRegistration registration = (EbiPortletRegistration) ((EbiCacheHolder) m_registrationCacheHolder)
                .getObjectInCache(portletName);
        if (registration == null) {
            EboComponentModel portletModel = (EboComponentModel) this.getPortletModel(context,
                    portletName);
            // getPortletModel throws rather than returning null for an unknown portlet, so this
            // check does not turn that case into a null result.
            if (portletModel != null) {
                registration = this.createPortletRegistrationInternally(
                        context, portletModel);

                ((EbiCacheHolder) m_registrationCacheHolder).putObjectInCache(
                        portletName, registration);
            }
        }

        return registration;
    }

    /**
     * Initialize the registration.
     * 
     * @param servletContext
     *            The servlet context.
     */
    public void init(ServletContext servletContext) {
        m_servletContext = servletContext;

        try {
            // The component manager must load for the registry to work; a factory failure is
            // rethrown unchecked with the cause attached.
            m_compMgr = EboFactory.getComponentManager(servletContext);
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }

        m_persistMgr = new EboRegistryPersistManager();

        // Each of the four server-lifetime cache holders is cleared on init, so entries left from
        // an earlier registry never survive into this one.
        m_registrationCacheHolder = com.syrorio.fw.factory.EboFactory
                .getServerLifetimeCacheHolder(
                        "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
                        COMPONENT_REGISTRATION_CACHE_HOLDER_ID);
        ((EbiCacheHolder) m_registrationCacheHolder).clearCache(null, true);

        m_modelCacheHolder = com.syrorio.fw.factory.EboFactory
                .getServerLifetimeCacheHolder(
                        "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
                        COMPONENT_MODEL_CACHE_HOLDER_ID);
        ((EbiCacheHolder) m_modelCacheHolder).clearCache(null, true);

        m_entityCacheHolder = com.syrorio.fw.factory.EboFactory
                .getServerLifetimeCacheHolder(
                        "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
                        COMPONENT_ENTITY_CACHE_HOLDER_ID);
        ((EbiCacheHolder) m_entityCacheHolder).clearCache(null, true);

        m_settingsCacheHolder = com.syrorio.fw.factory.EboFactory
                .getServerLifetimeCacheHolder(
                        "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
                        COMPONENT_SETTINGS_CACHE_HOLDER_ID);
        ((EbiCacheHolder) m_settingsCacheHolder).clearCache(null, true);

        // listen for affected Portal resources
        m_resourceSetName = EboResourceBinding
                .getSubsystemResourceSetName(m_servletContext
                        .getServletContextName());
        // Registers this instance for resource change events; destroy must remove it again.
        EboResource.addStateChangeListener(m_resourceSetName, this);

    }

    /**
     * Create a portlet entity for the given model with a newly generated
     * instance ID.
     * 
     * @param context
     *            The Portal Hub context.
     * @param model
     *            The portlet model.
     * @return the <code>EbiPortletEntity</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    public EbiPortletEntity createPortletEntity(EbiContext context,
            EbiPortletModel model) throws EboUnrecoverableSystemException,
            EboSecurityException, EboPortletDefinitionException {
        if (context != null && !(context instanceof EbiPortalContext)) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "2", null, null);
        }
        if (model == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "1", null, null);
        }

        // Delegates by name, so a model whose name is null fails the name check with message "1".
        return createPortletEntity(context, model.getPortletName());
    }

    /**
     * Create a portlet entity for the given portlet name with a newly
     * generated instance ID.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletName
     *            The portlet name
     * @return the <code>EbiPortletEntity</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    public EbiPortletEntity createPortletEntity(EbiContext context,
            String portletName) throws EboUnrecoverableSystemException,
            EboSecurityException, EboPortletDefinitionException {
        if (portletName == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "1", null, null);
        }

        // generate an instance ID

        String instanceID = EboUUID.generate().toString();

        return createPortletEntity(context, portletName, instanceID);
    }

    /**
     * Create a portlet entity with the given portlet name. Uniquely
     * identify the portlet entity with the specified handle. This handle may be
     * null.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletName
     *            The portlet name
     * @param instanceID
     *            The instanceID for the portlet.
     * @return the <code>EbiPortletEntity</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    public EbiPortletEntity createPortletEntity(EbiContext context,
            String portletName, String instanceID)
            throws EboUnrecoverableSystemException, EboSecurityException,
            EboPortletDefinitionException {
        // The three-argument form also rejects an empty name; the two-argument form rejects only
        // null.
        if (portletName == null || portletName.length() == 0) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "1", null, null);
        }

        if (instanceID == null) {
            // generate an instance ID
            instanceID = EboUUID.generate().toString();
        }

        // check the cache
        EbiPortletEntity portletEntity = (EbiPortletEntity) ((EbiCacheHolder) m_entityCacheHolder)
                .getObjectInCache(portletName + "." + instanceID);
        if (portletEntity == null) {
            EboComponentModel model = (EboComponentModel) this.getPortletModel(
                    context, portletName);
            // getPortletModel throws for an unknown portlet and does not return null, so this
            // branch is not reached for that case.
            if (model == null) {
                throw new EboUnrecoverableSystemException(null,
                        this.getResourceManager(), m_bdlid, "20", portletName,
                        null);
            }

            portletEntity = this.createPortletEntityInternally(context, model,
                    portletName, instanceID);

            ((EbiCacheHolder) m_entityCacheHolder).putObjectInCache(
                    instanceID, portletEntity);
        }

        return portletEntity;
    }

    /**
     * Get the portlet configuration for a given component entity.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletEntity
     *            The portlet entity.
     * @return the <code>EbiPortletSettings</code>
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     * @exception EboRuntimeException
     *                if any other runtime problem occurs
     */
    public EbiPortletSettings getComponentSettings(EbiContext context,
            EbiPortletEntity portletEntity)
            throws EboUnrecoverableSystemException, EboSecurityException,
            EboPortletDefinitionException {
        if (portletEntity == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "22", null, null);
        }

        // check the cache
        String key = portletEntity.getPortletID() + "."
                + portletEntity.getInstanceID();
        EbiPortletSettings settings = (EbiPortletSettings) ((EbiCacheHolder) m_settingsCacheHolder)
                .getObjectInCache(key);
        if (settings == null) {
            EbiPortletModel model = this.getPortletModel(context,
                    portletEntity.getPortletID());
            if (model != null) {
                settings = getComponentSettingsInternally(context, model,
                        portletEntity.getInstanceID(),
                        portletEntity.getProducerID());
            }
        }

        ((EbiCacheHolder) m_settingsCacheHolder).putObjectInCache(key, settings);

        return settings;
    }

    /**
     * Get the portlet configuration for a given component registration.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletReg
     *            The portlet registration.
     * @return an <code>EbiPortletSettings</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboRuntimeException
     *                if any other runtime problem occurs
     */
    public EbiPortletSettings getComponentSettings(EbiContext context,
            EbiPortletRegistration portletReg)
            throws EboUnrecoverableSystemException, EboSecurityException {
        if (portletReg == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "23", null, null);
        }

        // check the cache
        String key = portletReg.getPortletID();
        EbiPortletSettings settings = (EbiPortletSettings) ((EbiCacheHolder) m_settingsCacheHolder)
                .getObjectInCache(key);
        if (settings == null) {
            EbiPortletModel model = portletReg.getPortletModel();
            if (model != null) {
                settings = getComponentSettingsInternally(context, model,
                        portletReg.getPortletHandle(), model.getProducerID());
            }
        }

        ((EbiCacheHolder) m_settingsCacheHolder).putObjectInCache(key, settings);

        return settings;
    }

    /**
     * Store the component configuration for the given portlet. The
     * configuration will be stored as an XML string.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletEntity
     *            The portlet entity.
     * @param settings
     *            The portlet settings.
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     * @exception EboRuntimeException
     *                if any other runtime problem occurs
     */
    public void storeComponentSettings(EbiContext context,
            EbiPortletEntity portletEntity, EbiPortletSettings settings)
            throws EboUnrecoverableSystemException, EboSecurityException,
            EboPortletDefinitionException {
        if (portletEntity == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "22", null, null);
        }

        String portletHandle = portletEntity.getInstanceID();
        String portletType = portletEntity.getProducerID();
        String portletID = portletEntity.getPortletID();
        // persist the settings
        storeComponentSettingsInternally(context, portletID, portletHandle,
                portletType, settings);

        // clear the cache entry
        String cacheKey = portletID + "." + portletHandle;
        ((EbiCacheHolder) m_settingsCacheHolder).removeObjectInCache(cacheKey);
    }

    /**
     * Retrieve a previously-registered portlet entity with the given model and
     * portlet name. Uniquely identify the portlet entity with the specified
     * handle.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletName
     *            The portlet name
     * @param portletHandle
     *            The instanceID for the portlet. We call instanceID the
     *            portletHandle in comps APIs.
     * @return the <code>EbiPortletEntity</code> object
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboSecurityException
     *                if no read privileges
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    public EbiPortletEntity getPortletEntity(EbiContext context,
            String portletName, String portletHandle)
            throws EboUnrecoverableSystemException, EboSecurityException,
            EboPortletDefinitionException {
        if (portletName == null) {
            throw new EboRuntimeException(null, this.getResourceManager(),
                    m_bdlid, "20", null, null);
        }

        // check the cache
        EbiPortletEntity portletEntity = (EbiPortletEntity) ((EbiCacheHolder) m_entityCacheHolder)
                .getObjectInCache(portletHandle);
        if (portletEntity == null) {
            EbiPortletModel portletModel = this.getPortletModel(context,
                    portletName);
            if (portletModel == null) {
                throw new EboPortletDefinitionException(null,
                        this.getResourceManager(), m_bdlid, "21", portletName,
                        null);
            }

            // The entity built here is returned but not put into the entity cache.
            portletEntity = this.createPortletEntityInternally(context,
                    portletModel, portletName, portletHandle);
        }

        return portletEntity;
    }

    /**
     * Retrieve the underlying component manager implementation.
     * 
     * @return an <code>EbiComponentManager</code> object
     */
    public EbiComponentManager getComponentManager() {
        return m_compMgr;
    }

    /**
     * Flush any cached objects if a resource change occurred.
     * 
     * @param event
     *            The state change event.
     */
    public void stateChanged(EboEvent event) {
        if (event instanceof EboResourceEvent) {
            EboResourceEvent rEvent = (EboResourceEvent) event;
            // Only events for this subsystem's own resource set matter; events for other resource
            // sets leave every cache untouched.
            if (rEvent.getResource().getName().equals(m_resourceSetName)) {
                // Only these two state codes trigger a flush; every other state of a matching
                // resource is ignored.
                if (((EboEvent) rEvent).getState() == EboState.UPDATE
                        || ((EboEvent) rEvent).getState() == EboState.CREATE) {
                    EboResourceElement res = rEvent.getResourceElement();
                    // Only resources in the "portal-component" directory map to cached component
                    // models and settings.
                    if ("portal-component".equals(res
                            .getDirectoryName())) {
                        // clear out any instance specific settings objects;
                        // the key is the primary key without its four
                        // character file extension
                        String key = res.getPrimaryKey().substring(
                                0,
                                res.getPrimaryKey().length()
                                        - 4);
                        ((EbiCacheHolder) m_settingsCacheHolder).clearCache(
                                key, true);
                        // Session cached options are flushed with a null argument after the
                        // settings cache is cleared, so that no stale per-session copy outlives
                        // the flushed settings.
                        EboComponentSettings.flushSessionCachedOptions(null);
                        ((EbiCacheHolder) m_modelCacheHolder)
                                .removeObjectInCache(key);
                    }
                }
            }
        }
    }

    /**
     * Clean up.
     */
    public void destroy() {
        EboResource.removeStateChangeListener(m_resourceSetName, this);
    }

    /**
     * Persist the entity configuration to the store.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletID
     *            The portlet model systemID.
     * @param portletHandle
     *            The portlet handle.
     * @param producerType
     *            The producer type.
     * @param settings
     *            The portlet settings to store.
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     * @exception EboPortletDefinitionException
     *                if the depicted portlet is unknown
     */
    private void storeComponentSettingsInternally(EbiContext context,
            String portletID, String portletHandle, String producerType,
            EbiPortletSettings settings)
            throws EboUnrecoverableSystemException, EboSecurityException,
            EboPortletDefinitionException {

        // Null settings are persisted as a null XML value rather than being skipped, so storing
        // null overwrites any earlier stored XML.
        String xmlSettings = (settings == null) ? null : m_castorHelper
                .objectToXml(settings);

        // check if the settings already exist in the store
        EbiPortletSettingInfo portletSettings = m_persistMgr
                .getPortletSettings(portletHandle, producerType);
        // Adds a row when none exists for this handle and producer type; otherwise updates the
        // existing row and stamps the modification time and the current user.
        if (portletSettings == null) {
            m_persistMgr.addPortletSettings(context, portletHandle, null,
                    portletID, producerType, xmlSettings);
        } else {
            portletSettings.setPortletProperties(xmlSettings);
            ((EbiFrameworkElement) portletSettings).setLastModified();
            ((EbiFrameworkElement) portletSettings).setLastModifiedBy(EboDirectoryHelper
                    .getUserID(context));
            m_persistMgr.modifyPortletSettings(context, portletSettings);
        }
    }

    /**
     * @param context
     *            Portal Hub Context.
     * @param model
     *            The Portal Hub portlet model depicting the portlet.
     * @return the portletRegistration
     */
    private EbiPortletRegistration createPortletRegistrationInternally(
            EbiContext context, EbiPortletModel model) {
        String modelID = model.getPortletName();
        // The model's portlet name is used for both identifiers of the registration.
        return new EboPortletRegistration(model,
                modelID, modelID);
    }

    /**
     * @param context
     *            Portal Hub Context.
     * @param model
     *            The Portal Hub portlet model depicting the portlet.
     * @param portletName
     *            The portlet name (systemID) for the portlet.
     * @param portletHandle
     *            The instance ID for the portlet.
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     */
    private EbiPortletEntity createPortletEntityInternally(EbiContext context,
            EbiPortletModel model, String portletName, String portletHandle)
            throws EboUnrecoverableSystemException {
        // define a comp consumer handle from the servlet context name here
        String subsystemID = m_servletContext.getServletContextName();
        // The servlet context name serves as the subsystem ID, so entities from different web
        // applications stay distinct.
        EboPortletEntity portletEntity = new EboPortletEntity(portletName,
                portletHandle, portletName, subsystemID);

        // The instance ID is set again explicitly after construction.
        portletEntity.setInstanceID(portletHandle);
        // set the handle for the container
        portletEntity.setPortletContainerType(
                "com.novell.afw.component.api.EbiComponentContainer");
        return portletEntity;
    }

    /**
     * Load the entity configuration from the store.
     * 
     * @param context
     *            The Portal Hub context.
     * @param portletModel
     *            The Portal Hub portlet model.
     * @param portletHandle
     *            The portlet handle.
     * @param producerType
     *            The producer type.
     * @exception EboUnrecoverableSystemException
     *                if a system component fails
     */
    private EbiPortletSettings getComponentSettingsInternally(
            EbiContext context, EbiPortletModel portletModel,
            String portletHandle, String producerType)
            throws EboUnrecoverableSystemException {
        // obtain some settings to create the new PortletSettings
        EboPortletSettings effSettings = null;

        // Stored settings are looked up by handle and producer type, not by portlet ID.
        EbiPortletSettingInfo portletSettings = m_persistMgr
                .getPortletSettings(portletHandle, producerType);

        // define a place to hold the (possibly null) xml settings for this
        // portlet
        String portletSettingsXml = (portletSettings == null) ? null
                : portletSettings.getPortletProperties();

        // get a PortletSettings object based in the buffer.
        if ((portletSettingsXml == null) || portletSettingsXml.equals("")) {
            // No stored row, a null property value and an empty string all give a fresh settings
            // object, so callers always receive non-null settings once a model is found.
            effSettings = new EboComponentSettings();
        } else {
            // Instantiate our settings fresh off disk
            effSettings = (EboComponentSettings) m_castorHelper
                    .xmlToObject(
                            portletSettingsXml,
                            componentSettingsClass != null ? componentSettingsClass
                                    : (componentSettingsClass = loadClass("com.novell.afw.component.core.EboComponentSettings")));
        }

        // establish the settings hierarchy: the settings handed back get the
        // component default settings found in the component info as parent.

        EboComponentSettings compSettings = new EboComponentSettings(
                ((EboComponentModel) portletModel).getComponentInfo());

        // Handle, parent and read-only flag are set after loading, so they apply both to fresh and
        // to unmarshalled settings; values missing here fall back to the component defaults held
        // by the parent.
        effSettings.setPortletHandle(portletHandle);
        effSettings.setParent(compSettings);
        // Settings handed out are marked read-only.
        effSettings.setReadOnly(true);

        return effSettings;
    }

    // Get resource manager and load resource bundle
    private EboRsrcBundleMgr getResourceManager() {
        // The bundle manager is fetched lazily; the field is transient and is refetched when it is
        // null.
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }

    /**
     * Resolves a class by name for the settings unmarshalling; a missing class surfaces as
     * NoClassDefFoundError (an Error, not a checked exception), keeping the original message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled by the settings load path on first use and reused afterwards; it starts out
     * null until then.
     */
    private static Class componentSettingsClass;

} // EboComponentRegistry
