/*
 * Routes portlet registry requests to the registry of the container that owns each portlet, and
 * merges results where a request spans containers. init fills a map from container-type name to
 * registry: the consumer registry is always stored (even when null), the component registry only
 * when the container proxy reports that container enabled, and the WSRP registry only when it is
 * enabled and non-null. The registries are read from that map, so init must run before they are
 * used. Most operations compare a container type string: the consumer and plain portlet container
 * names go to the consumer registry, the component container name goes to the component registry,
 * and any other name falls through with no registry call. Lookups with no known type try the
 * consumer registry first and fall back to the component registry.
 */
package com.novell.afw.portal.proxy;

import com.novell.afw.component.api.EbiComponentContainer;
import com.novell.afw.component.api.EbiComponentRegistry;
import com.novell.afw.component.core.EboComponentRegistry;
import com.novell.afw.portlet.api.EbiPortletConsumerContainer;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.consumer.core.EboPortletConsumerRegistry;
import com.novell.afw.portlet.consumer.core.EboPortletSettings;
import com.novell.afw.portlet.core.EboPortletRegistration;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletEntityException;
import com.novell.afw.portlet.exception.EboPortletRegistrationDuplicateException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerRegistry;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;

/**
 * Holds no registry itself; each call is forwarded through m_registries, which init fills once and
 * destroy empties.
 */
public class EboPortletRegistryProxy {

    /**
     * Its value is this class's own fully qualified name.
     */
    public static final String PORTLET_REGISTRY_PROXY = "com.novell.afw.portal.proxy.EboPortletRegistryProxy";

    private static final String SUPPORTED_OPTION_CACHEKEY = "javax.portlet.options";
	
    /**
     * Servlet context through which EboProxyFactory finds the container proxy and each container.
     */
    private ServletContext m_servletContext;
    /**
     * Created lazily on first use by getPortletContainerProxy and cleared by destroy.
     */
    private EboPortletContainerProxy m_portletContainerProxy;
    /**
     * Keys are container-interface names and values are registries; at most three entries are put
     * (consumer, component and WSRP). The consumer key may map to null. A missing component key
     * and a null component value both make getComponentRegistry return null.
     */
    private HashMap m_registries = new HashMap(3);
    /**
     * Obtained near the end of init and passed to each EboRuntimeException this class builds from
     * a message key.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
    /**
     * Makes init run its body only once; later calls return at once.
     */
    private boolean m_initialized;

    /**
     * Takes the consumer registry's model collection and appends the component registry's models
     * to that same collection, so the object returned is the one the consumer registry handed
     * back. If no component registry is stored, or it has no models, the consumer list is returned
     * unchanged.
     */
    public Collection getPortletModelList(EbiContext context)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        Collection portletModels;

        // consumer container
        EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
        portletModels = consumerRegistry.getPortletModelList(context);
        
        // component container
        EbiComponentRegistry componentRegistry =  getComponentRegistry();
        if (componentRegistry != null) {
            Collection models = componentRegistry.getPortletModelList(context);
            if (models != null && models.size() > 0) {
                portletModels.addAll(models);
            }
        }
        
        // Callers get a new empty ArrayList rather than null when the consumer side returned
        // nothing.
        if (portletModels == null)  {
            portletModels = new ArrayList();
        }

        return portletModels;
    }

    /**
     * Queries only the registry chosen by containerType, and a null type counts as the consumer
     * container. containerId is not passed to the component registry, which returns all of its
     * models. An unrecognised type, or a component type with no stored component registry, yields
     * a new empty list.
     */
    public Collection getPortletModelList(EbiContext context, String containerId, String containerType)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        Collection portletModels = null;

        // verify container type
        if (containerType == null  ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            portletModels = consumerRegistry.getPortletModelList(context, containerId);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            EbiComponentRegistry componentRegistry =  getComponentRegistry();
            if (componentRegistry != null) {
                portletModels = componentRegistry.getPortletModelList(context);
            }
        }

        if (portletModels == null)  {
            portletModels = new ArrayList();
        }

        return portletModels;
    }

    /**
     * Tries the consumer registry first and falls back to the component registry only when that
     * gives null or fails with a definition exception. For example, when a portletId is known only
     * to the component container, the consumer call returns null or throws, and the second call
     * with the component type supplies the model. A definition exception from the component lookup
     * reaches the caller.
     */
    public EbiPortletModel getPortletModel(EbiContext context, String containerId, String portletId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletDefinitionException {

        EbiPortletModel portletModel = null;

        // In the context of proxy, we don't know the type of container,
        // so we have to try each container type.
        try {
            portletModel = getPortletModel(context,
                                           containerId,
                                           portletId,
                                           "com.novell.afw.portlet.api.EbiPortletConsumerContainer");
        } catch(EboPortletDefinitionException exc) {
            // ignore, the component container is tried next
        }
        
        if (portletModel == null) {
            portletModel = getPortletModel(context,
                                           containerId,
                                           portletId,
                                           "com.novell.afw.component.api.EbiComponentContainer");
        }

        return portletModel;
    }

    /**
     * Dispatches on containerType, with null meaning the consumer container. The component
     * registry is asked only when the container proxy reports that container enabled and the
     * registry was stored; it is queried by portletId alone, without containerId. An unknown type
     * returns null.
     */
    public EbiPortletModel getPortletModel(EbiContext context, String containerId, String portletId, String containerType)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletDefinitionException {

        EbiPortletModel portletModel = null;

        // verify container type
        if (containerType == null  ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            if (consumerRegistry != null) {
                portletModel = consumerRegistry.getPortletModel(context, containerId, portletId);
            }
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            if (isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
                EbiComponentRegistry componentRegistry =  getComponentRegistry();
                if (componentRegistry != null) {
                    portletModel = componentRegistry.getPortletModel(context, portletId);
                }
            }
        }

        return portletModel;
    }

    /**
     * Builds a fresh registration id and delegates to the three-argument overload.
     */
    public EbiPortletRegistration registerPortlet(EbiContext context, EbiPortletModel portletModel)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationDuplicateException,
               EboPortletDefinitionException {

        String uuid = EboUUID.generate().toString();
        // The id is the portlet name, a dot and a newly generated UUID: a model named Clock with
        // UUID u1 gives Clock.u1. Repeated registrations of one model therefore get distinct ids.
        String registrationId = portletModel.getPortletName() + "." + uuid;
        return registerPortlet(context, portletModel, registrationId);
    }

    /**
     * Only the consumer and plain portlet container types are registered, through the consumer
     * registry. For the component container or any other type, nothing is registered and null is
     * returned. The model's container type must be non-null, since equals is called on it.
     */
    public EbiPortletRegistration registerPortlet(EbiContext context, EbiPortletModel portletModel, String registrationId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationDuplicateException,
               EboPortletDefinitionException {

        EbiPortletRegistration registration = null;

        String containerType = portletModel.getPortletContainerType();
		
		if (containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();		
            registration = consumerRegistry.registerPortlet(context, portletModel, registrationId);
        }

        return registration;
    }

    /**
     * Does nothing when getPortletRegistration finds no registration, and any exception that
     * lookup throws propagates before anything is removed. Only registrations whose model has a
     * consumer or plain portlet container type are removed; others are left in place without an
     * error.
     */
    public void deregisterPortlet(EbiContext context, String registrationId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        // Get the relevant registry 
        // This will also verify that the registration id is valid.
        EbiPortletRegistration registration = getPortletRegistration(context, registrationId);
        if (registration == null) return;

        String containerType = registration.getPortletModel().getPortletContainerType();
		
		if (containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            consumerRegistry.deregisterPortlet(context, registrationId);
        }
    }

    /**
     * Looks in the consumer registry first and falls back to the component registry. A definition
     * failure from the consumer side is ignored; a registration failure is kept and rethrown only
     * if there is no component registry or its lookup also fails with a definition exception.
     */
    public EbiPortletRegistration getPortletRegistration(EbiContext context, String registrationId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        EbiPortletRegistration registration = null;

        EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
        // Holds a registration failure from the consumer registry, so the component registry can
        // still be tried before deciding whether to throw it.
        EboPortletRegistrationException pre = null;

        try {
           registration = consumerRegistry.getPortletRegistration(context, registrationId);
        }
        catch (EboPortletDefinitionException e) {
            // ignore
        }
        catch (EboPortletRegistrationException e) {
            // throw later, if registration is not found by other container
            pre = e;
        }

        EbiComponentRegistry componentRegistry = getComponentRegistry();
        // With no component registry to fall back on, a stored consumer failure is thrown now;
        // without such a failure, the null registration is returned.
        if (registration == null && componentRegistry == null && pre != null) {
            throw pre;
        }

        if (registration == null && componentRegistry != null) {
            try {
                // The component registry is asked only when it was stored at init.
                registration = componentRegistry.getPortletRegistration(context, registrationId);
            }
            catch (EboPortletDefinitionException e) {
                if (pre != null) {
                    throw pre; // prefer to throw EboPortletRegistrationException
                }
                throw e;
            }
        }

        // Null here means no stored registry found the id, and the only failures seen were
        // consumer-side definition exceptions.
        return registration;
    }

    /**
     * Merges both registries into the consumer registry's collection. When the consumer returned
     * null, the component collection is used as is. The result can therefore still be null if no
     * component registry is stored or both sides returned null.
     */
    public Collection getPortletRegistrationList(EbiContext context)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        Collection registrations;

        // consumer container
        EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
        registrations = consumerRegistry.getPortletRegistrationList(context);
        
        // component container
        EbiComponentRegistry componentRegistry =  getComponentRegistry();
        if (componentRegistry != null) {
            Collection regs = componentRegistry.getPortletRegistrationList(context);
            if (registrations != null) {
                if (regs != null && regs.size() > 0) {
                    registrations.addAll(regs);
                }
            } else {
                registrations = regs;
            }
        }
        
        return registrations;
    }

    /**
     * Returns one registry's list only, with null treated as the consumer container type. The
     * consumer path runs only when the plain portlet container type is reported enabled, even when
     * the consumer type was requested. Unlike the model list lookup, this returns null rather than
     * an empty list when the type is unknown or the registry is absent.
     */
    public Collection getPortletRegistrationList(EbiContext context, String containerId, String containerType)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        Collection registrations = null;

        // verify container type
        if (containerType == null) containerType = "com.novell.afw.portlet.api.EbiPortletConsumerContainer";

        if ( containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
             containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            if (isContainerEnabled("com.novell.afw.portlet.api.EbiPortletContainer")) {
                EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
                registrations = consumerRegistry.getPortletRegistrationList(context, containerId);
            }
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer")) {
            EbiComponentRegistry componentRegistry =  getComponentRegistry();
            if (componentRegistry != null) {
                registrations = componentRegistry.getPortletRegistrationList(context);
            }
        }

        return registrations;
    }

    /**
     * Component registrations are appended to the consumer registry's collection only when that
     * collection is non-null. If the consumer side returns null, null is returned and any
     * component results are dropped.
     */
    public Collection getRestrictedPortletRegistrationList(EbiContext context)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        Collection registrations = null;

        // consumer container
        EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
        registrations = consumerRegistry.getRestrictedPortletRegistrationList(context);
        
        // component container
        EbiComponentRegistry componentRegistry =  getComponentRegistry();
        if (componentRegistry != null) {
            Collection regs = componentRegistry.getRestrictedPortletRegistrationList(context);
            if (registrations != null && regs != null && regs.size() > 0) {
                registrations.addAll(regs);
            }
        }
        
        return registrations;
    }

    /**
     * Categories come only from the component registry, so this relies on init having stored one.
     */
    public Collection getPortletCategories(EbiPortalContext ctx)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        EbiComponentRegistry registry =  getComponentRegistry();
        return registry.getComponentCategories(ctx);
    }

    /**
     * Keeps the component registry's categories whose names appear in names, in the registry's
     * iteration order. Example: names {News, Tools} against categories News, Games, Tools gives
     * News and Tools. Duplicate names collapse in the map, an empty array yields an empty list,
     * and a null array throws a NullPointerException.
     */
    public Collection getPortletCategories(EbiPortalContext ctx, String[] names)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        ArrayList ctyries = new ArrayList();
        EbiComponentRegistry registry =  getComponentRegistry();
        Collection categories = registry.getComponentCategories(ctx);
        
        // Used only as a set of wanted names, so each key maps to itself and each membership test
        // is a hash lookup.
        HashMap categoryMap = new HashMap();
        for(int i=0; i<names.length; ++i) {
             categoryMap.put(names[i], names[i]);
        }
        
        Iterator itr = categories.iterator();
        while(itr.hasNext()) {
            EbiCategoryInfo info = (EbiCategoryInfo)itr.next();
            if(categoryMap.containsKey(info.getCategoryName())) {
                 ctyries.add(info);			
            }
        }

        return ctyries;
    }

    public Collection getRestrictedPortletRegistrationListByCategory(EbiContext context, String categoryName)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        // Always returns a new list. The component registry is consulted only when it was stored
        // at init.
        Collection registrations = new ArrayList();

        // consumer container
        EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
        // Both results are copied into the new list, so neither registry's collection is modified
        // here, unlike the other merging methods.
        Collection regs = consumerRegistry.getRestrictedPortletRegistrationListByCategory(context, categoryName);
        if (regs != null && regs.size() > 0) {
            registrations.addAll(regs);
        }

        // component container
        EbiComponentRegistry componentRegistry = getComponentRegistry();
        if (componentRegistry != null) {
            regs = componentRegistry.getRestrictedPortletRegistrationListByCategory(context, categoryName);
            if (regs != null && regs.size() > 0) {
                registrations.addAll(regs);
            }
        }

        return registrations;
    }
	
    /**
     * Returns null for a null registration. The branch comes from the registration's model: a null
     * or consumer type uses the consumer registry and passes the shared-setting flag. The
     * component type, when enabled and stored, builds the entity from the model alone and ignores
     * the flag. Any other type returns null.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context, EbiPortletRegistration portletRegistration, boolean useDefaultSharedSetting)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        // Validate the registration
        if (portletRegistration == null) {
            return null;
        }

        // Get the portlet model
        EbiPortletModel portletModel = portletRegistration.getPortletModel();
        String containerType = portletModel.getPortletContainerType();
        EbiPortletEntity portletEntity = null;
        
        // A missing container type is treated as the consumer container
        if (containerType == null  ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            if (consumerRegistry != null) {
                portletEntity = consumerRegistry.createPortletEntity(context, portletRegistration, useDefaultSharedSetting);
            }
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            if (isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
                EbiComponentRegistry componentRegistry = getComponentRegistry();
                if (componentRegistry != null) {
                    portletEntity = componentRegistry.createPortletEntity(context, portletModel);
                }
            }
        }

        return portletEntity;
    }

    /**
     * Resolves the id to a registration first. When none exists, the id is tried as a portlet id
     * in the consumer registry. If a model is found, it is wrapped in a new EboPortletRegistration
     * that receives registrationId for both id arguments. If neither lookup succeeds, the null
     * registration makes the delegated call return null.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context, String registrationId, boolean useDefaultSharedSetting)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        EbiPortletRegistration portletRegistration = getPortletRegistration(context, registrationId);
        if (portletRegistration == null) {
            EbiPortletModel portletModel = getPortletModel(context, null, registrationId, "com.novell.afw.portlet.api.EbiPortletContainer");
            if (portletModel != null) portletRegistration = new EboPortletRegistration(portletModel, registrationId, registrationId);
        }
        return createPortletEntity(context, portletRegistration, useDefaultSharedSetting);
    }

    /**
     * Takes the container type from an existing registration with id portletId. Failing that, it
     * uses a consumer-registry model with that id, which fixes the type to the plain portlet
     * container. With neither, it returns null before anything is created. The chosen registry
     * then creates the entity from portletId and loginId.
     */
    public EbiPortletEntity createPortletEntity(EbiContext context, String portletId, String loginId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        EbiPortletEntity portletEntity = null;

        // determine the type of container for the portlet ID
        String containerType = null;
        
        EbiPortletRegistration registration = getPortletRegistration(context, portletId);
        if (registration != null) {
            containerType = registration.getPortletModel().getPortletContainerType();
        } else {
            EbiPortletModel model = getPortletModel(context, null, portletId, "com.novell.afw.portlet.api.EbiPortletContainer");
            if (model == null) return null;
            else containerType = "com.novell.afw.portlet.api.EbiPortletContainer";
        }

        // Create portlet entity according to the type of container
        if (containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
            containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            if (consumerRegistry != null) {
                portletEntity = consumerRegistry.createPortletEntity(context, portletId, loginId);
            }
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            if (isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
                EbiComponentRegistry componentRegistry = getComponentRegistry();
                if (componentRegistry != null) {
                    portletEntity = componentRegistry.createPortletEntity(context, portletId, loginId);
                }
            }
        }

        return portletEntity;
    }

    /**
     * Passes no portlet id and no type, so only the consumer registry can answer; the component
     * fallback in the four-argument overload needs a portlet id.
     */
    public EbiPortletEntity getPortletEntity(EbiContext context, String entityId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletEntityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        // NOTE: we cannot suggest from here what type of registry can return entity;
        EbiPortletEntity portletEntity = getPortletEntity(context, null, entityId, null);

        return portletEntity;
    }
	
    /**
     * Leaves the type null, so the four-argument overload tries the consumer registry first and
     * can fall back to the component registry with this portletId.
     */
    public EbiPortletEntity getPortletEntity(EbiContext context, String portletId, String entityId)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletEntityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        // NOTE: we cannot suggest from here what type of registry can return entity;
        EbiPortletEntity portletEntity = getPortletEntity(context, portletId, entityId, null);

        return portletEntity;
    }
	
    /**
     * With a null type, the consumer lookup swallows definition, registration and entity
     * exceptions; the component registry is then asked only if it is enabled and portletId is
     * given. With an explicit consumer type, consumer exceptions reach the caller. With the
     * component type and the container enabled, a null portletId raises a runtime exception; with
     * the container disabled, null is returned.
     */
    public EbiPortletEntity getPortletEntity(EbiContext context, String portletId, String entityId, String containerType)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletEntityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        EbiPortletEntity portletEntity = null;

        if (containerType == null) { // proxy not sure which registry, so brute-force;

            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            try {
                portletEntity = consumerRegistry.getPortletEntity(context, entityId);
            }
            catch (EboPortletDefinitionException e) {
                // ignore
            }
            catch (EboPortletRegistrationException e) {
                // ignore
            }
            catch (EboPortletEntityException e) {
                // ignore
            }

            // component container doesn't return entity without portletId
            if (portletEntity == null && isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
                if (portletId != null) {
                    EbiComponentRegistry componentRegistry = getComponentRegistry();
                    portletEntity = componentRegistry.getPortletEntity(context, portletId, entityId);
                }
            }

        } else if (containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
                   containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            portletEntity = consumerRegistry.getPortletEntity(context, entityId);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            if (isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
                if (portletId == null) {
                    throw new EboRuntimeException(null, m_rsrcMgr, m_bdlid, "16", null, null);
                } else {
                    EbiComponentRegistry componentRegistry = getComponentRegistry();
                    portletEntity = componentRegistry.getPortletEntity(context, portletId, entityId);
                }
            }
        }

        return portletEntity;
    }
	
    /**
     * Only consumer-side entities are actually cloned; a null entity returns null. For the
     * component type, an enabled container makes this throw a runtime exception that names this
     * method. A disabled component container or an unknown type returns null.
     */
    public EbiPortletEntity clonePortletEntity(EbiContext context, EbiPortletEntity portletEntity)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletRegistrationException,
               EboPortletDefinitionException {

        if (portletEntity == null) {
           return null;
        }
        EbiPortletEntity clonedEntity = null;
        String containerType = portletEntity.getPortletContainerType();
        
        // consumer container
        if ( containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
             containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            clonedEntity = consumerRegistry.clonePortletEntity(context, portletEntity);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) { // component container
            if (isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
                throw new EboRuntimeException(null, m_rsrcMgr, m_bdlid, "11", "clonePortletEntity", null);
            }
        }
        return clonedEntity;
    }

    /**
     * Clears the read-only flag on the copy made by clone, not on the settings object the registry
     * returned. The cast requires that copy to be an EboPortletSettings, otherwise a
     * ClassCastException is thrown. Null settings give null.
     */
    public EbiPortletSettings getUpdateablePortletEntitySettings(EbiContext context, EbiPortletEntity portletEntity)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletDefinitionException {

       EbiPortletSettings updatablePortletSettings = null;
       EbiPortletSettings portletSettings = getPortletEntitySettings(context, portletEntity);
       if (portletSettings != null) {
           updatablePortletSettings = (EbiPortletSettings)portletSettings.clone();
           ((EboPortletSettings)updatablePortletSettings).setReadOnly(false);
       }
       return updatablePortletSettings;
    }

    /**
     * A null entity is an error here and raises a runtime exception. Component entities read their
     * settings through getComponentSettings and give null if no component registry was stored.
     * Unknown types also give null.
     */
    public EbiPortletSettings getPortletEntitySettings(EbiContext context, EbiPortletEntity portletEntity)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletDefinitionException {

        if (portletEntity == null) {
            throw new EboRuntimeException(null, m_rsrcMgr, m_bdlid, "13", null, null);
        }
		
        String containerType = portletEntity.getPortletContainerType();
        EbiPortletSettings portletSettings = null;
		
        if ( containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
             containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            portletSettings = consumerRegistry.getPortletEntitySettings(context, portletEntity);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            EbiComponentRegistry componentRegistry = getComponentRegistry();
            if (componentRegistry != null) {
                portletSettings =  componentRegistry.getComponentSettings(context, portletEntity);
            }
        }

        return portletSettings;
    }
	
    /**
     * Writes through the registry of the entity's container type, and a null entity raises a
     * runtime exception. With the component type and no stored component registry, or with an
     * unknown type, the settings are not stored and no error is raised.
     */
    public void storePortletEntitySettings(EbiContext context, EbiPortletEntity portletEntity, EbiPortletSettings portletSettings)
        throws EboUnrecoverableSystemException,
               EboSecurityException,
               EboPortletDefinitionException {

        if (portletEntity == null) {
            throw new EboRuntimeException(null, m_rsrcMgr, m_bdlid, "13", null, null);
        }

        String containerType = portletEntity.getPortletContainerType();
        if ( containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
             containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            consumerRegistry.storePortletEntitySettings(context, portletEntity, portletSettings);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            EbiComponentRegistry componentRegistry = getComponentRegistry();
            if (componentRegistry != null) {
                componentRegistry.storeComponentSettings(context, portletEntity, portletSettings);
            }
        }
    }

    /**
     * Applies the same clone-and-unlock pattern as the entity variant to registration settings.
     * getPortletRegistrationSettings throws for a null registration, so that case never reaches
     * the clone.
     */
    public EbiPortletSettings getUpdateablePortletRegistrationSettings(EbiContext context, EbiPortletRegistration registration)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        EbiPortletSettings updatableSettings = null;
        EbiPortletSettings portletSettings = getPortletRegistrationSettings(context, registration);
        if (portletSettings != null) {
            updatableSettings = (EbiPortletSettings)portletSettings.clone();
            ((EboPortletSettings)updatableSettings).setReadOnly(false);
        }
        return updatableSettings;
    }

    /**
     * A null registration raises a runtime exception. The container type comes from the
     * registration's model. Component registrations read their settings through
     * getComponentSettings, and unknown types give null.
     */
    public EbiPortletSettings getPortletRegistrationSettings(EbiContext context, EbiPortletRegistration registration)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        EbiPortletSettings portletSettings = null;

        if (registration == null) {
            throw new EboRuntimeException(null, m_rsrcMgr, m_bdlid, "15", null, null);
        }

        String containerType = registration.getPortletModel().getPortletContainerType();
        if ( containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
             containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            portletSettings = consumerRegistry.getPortletRegistrationSettings(context, registration);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            EbiComponentRegistry componentRegistry = getComponentRegistry();
            if (componentRegistry != null) {
                portletSettings = componentRegistry.getComponentSettings(context, registration);
            }
        }

        return portletSettings;
    }

    /**
     * A null registration is ignored here, while the matching getter throws for it. Component
     * registrations always make this throw, whether or not that container is enabled; unknown
     * types store nothing.
     */
    public void storePortletRegistrationSettings(EbiContext context, EbiPortletRegistration portletRegistration, EbiPortletSettings portletSettings)
        throws EboUnrecoverableSystemException,
               EboSecurityException {

        if (portletRegistration == null) {
            return;
        }

        String containerType = portletRegistration.getPortletModel().getPortletContainerType();
        if ( containerType.equals("com.novell.afw.portlet.api.EbiPortletConsumerContainer") ||
             containerType.equals("com.novell.afw.portlet.api.EbiPortletContainer") ) {
            EbiPortletConsumerRegistry consumerRegistry = getPortletConsumerRegistry();
            consumerRegistry.storePortletRegistrationSettings(context, portletRegistration, portletSettings);
        } else if (containerType.equals("com.novell.afw.component.api.EbiComponentContainer") ) {
            throw new EboRuntimeException(null, m_rsrcMgr, m_bdlid, "11", "storePortletRegistrationSettings", null);
        }
    }

    /**
     * Asks the lazily created container proxy. The first call may therefore build it from
     * m_servletContext and throw a runtime exception if the factory fails.
     */
    private boolean isContainerEnabled(String type) {
        return getPortletContainerProxy().isContainerEnabled(type);
    }

    /**
     * Initialize this EboPortletRegistryProxy. 
     * 
     * @param servletContext the servlet context used to look up the containers
     */	 
    public void init(ServletContext servletContext) {   

        if ( m_initialized ) return;

        // Must be set before getPortletContainerProxy and the container getters below, which all
        // pass it to EboProxyFactory.
        m_servletContext = servletContext;
        
        EboPortletContainerProxy portletContainerProxy = getPortletContainerProxy();
        
        // consumer container
        EbiPortletConsumerContainer consumerContainer = getPortletConsumerContainer();
        EbiPortletConsumerRegistry consumerRegistry = consumerContainer!=null ? consumerContainer.getPortletConsumerRegistry()
                                                                              : null;
        // The consumer key is stored even when its registry is null, unlike the WSRP key below.
        m_registries.put("com.novell.afw.portlet.api.EbiPortletConsumerContainer", consumerRegistry);
                
        // component container
        if (portletContainerProxy.isContainerEnabled("com.novell.afw.component.api.EbiComponentContainer")) {
            EbiComponentContainer componentContainer = getComponentContainer();
            EbiComponentRegistry componentRegistry = componentContainer!=null ? componentContainer.getComponentRegistry()
                                                                              : null;
            m_registries.put("com.novell.afw.component.api.EbiComponentContainer", componentRegistry);
        }

        // wsrp consumer container
        if (portletContainerProxy.isContainerEnabled("com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer")) {
            EbiWSRPConsumerContainer wsrpConsumerContainer = getWSRPConsumerContainer();
            EbiWSRPConsumerRegistry wsrpConsumerRegistry = wsrpConsumerContainer!=null ? wsrpConsumerContainer.getWSRPConsumerRegistry()
                                                                              : null;
            // A null WSRP registry is not stored, so this key is either absent or maps to a
            // registry.
            if (wsrpConsumerRegistry != null) m_registries.put("com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer", wsrpConsumerRegistry);
        }

        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

        // Set only after every lookup above has succeeded, so a factory failure leaves the proxy
        // uninitialized and a later init call runs the body again.
        m_initialized = true;
    }

    /**
     * Created once from m_servletContext and then reused. A factory failure is rethrown as an
     * unchecked EboRuntimeException with an empty message and leaves the field null, so the next
     * call retries.
     */
    private EboPortletContainerProxy getPortletContainerProxy(){
        if (m_portletContainerProxy == null) {
            try {
                m_portletContainerProxy = EboProxyFactory.getPortletContainerProxy(m_servletContext);
            }
            catch (EboFactoryException e) {
                 throw new EboRuntimeException(e,"");
            }
        }
        return m_portletContainerProxy;
    }

    /**
     * Fetches the consumer container from the factory on every call, with no caching; init is the
     * only caller and keeps just its registry.
     */
    private EbiPortletConsumerContainer getPortletConsumerContainer() {

        EbiPortletConsumerContainer container = null;

        try {
            container = (EbiPortletConsumerContainer)EboProxyFactory.getPortletContainer(m_servletContext,
                                                                                         "com.novell.afw.portlet.api.EbiPortletConsumerContainer");
        } catch(EboFactoryException exc) {
            throw new EboRuntimeException(exc, "");
        }
        return container;
    }

    /**
     * Reads the entry init stored; returns null before init, after destroy, or when the consumer
     * container supplied no registry.
     */
    private EbiPortletConsumerRegistry getPortletConsumerRegistry() {
        return (EbiPortletConsumerRegistry)m_registries.get("com.novell.afw.portlet.api.EbiPortletConsumerContainer");
    }

    /**
     * Same factory lookup as for the consumer container, here for the WSRP consumer container;
     * init calls it only when that container is enabled.
     */
    private EbiWSRPConsumerContainer getWSRPConsumerContainer() {

        EbiWSRPConsumerContainer container = null;

        try {
            container = (EbiWSRPConsumerContainer)EboProxyFactory.getPortletContainer(m_servletContext,
                                                                                      "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer");
        } catch(EboFactoryException exc) {
            throw new EboRuntimeException(exc, "");
        }
        return container;
    }

    private EbiWSRPConsumerRegistry getWSRPConsumerRegistry() {
        return (EbiWSRPConsumerRegistry)m_registries.get("com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer");
    }

    /**
     * Same factory lookup as for the consumer container, here for the component container; init
     * calls it only when that container is enabled.
     */
    private EbiComponentContainer getComponentContainer() {

        EbiComponentContainer container = null;

        try {
            container = (EbiComponentContainer)EboProxyFactory.getPortletContainer(m_servletContext,
                                                                                   "com.novell.afw.component.api.EbiComponentContainer");
        } catch(EboFactoryException exc) {
            throw new EboRuntimeException(exc, "");
        }
        return container;
    }

    /**
     * Returns null when the component container is disabled or supplied no registry, and before
     * init or after destroy; the component branches above check for this in most places.
     */
    private EbiComponentRegistry getComponentRegistry() {
        return (EbiComponentRegistry)m_registries.get("com.novell.afw.component.api.EbiComponentContainer");
    }

    /**
     * Destroys the consumer and component registries held in the map, through casts to
     * EboPortletConsumerRegistry and EboComponentRegistry, which they must be instances of. WSRP
     * registries are left untouched. The map is then emptied, and the container proxy is dropped
     * so it is rebuilt on next use. A null consumer entry matches no instanceof test and is
     * skipped.
     */
    public void destroy() {
        m_portletContainerProxy = null;
        Collection regColl = m_registries.values();
        if (regColl != null) {
            Iterator itr = regColl.iterator();
            while (itr.hasNext()) {
                Object obj = itr.next();
                if (obj instanceof EbiPortletConsumerRegistry) {
                    ((EboPortletConsumerRegistry)obj).destroy();
                } else if (obj instanceof EbiWSRPConsumerRegistry) {
                    // WSRP consumer registries are left as they are
                } else if (obj instanceof EbiComponentRegistry) {
                    ((EboComponentRegistry)obj).destroy();
                }
            }
        }
        m_registries.clear();
    }

    //--private methods--
    private EboRsrcBundleMgr getRsrcMgr() {
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }

    /**
     * Leaves the proxy uninitialized; init must be called before any registry operation.
     */
    public EboPortletRegistryProxy() {}
    public EboPortletRegistryProxy(ServletContext servletContext) {
        init(servletContext);
    }

    /**
     * The portal context must also be an EbiRequestContext, since it is cast to one to reach the
     * servlet context.
     */
    public EboPortletRegistryProxy(EbiPortalContext ctx) {
        m_servletContext = ((EbiRequestContext)ctx).getServletContext();
        init(m_servletContext);
    }

}
