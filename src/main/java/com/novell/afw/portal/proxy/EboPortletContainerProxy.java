package com.novell.afw.portal.proxy;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletConsumerContainer;
import com.novell.afw.portlet.api.EbiPortletContainer;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;

/**
 * Holds one initialized container per enabled type, keyed by container type string, and routes
 * entity requests to the matching container.
 */
public class EboPortletContainerProxy implements EbiProxyConstants
{

    public final static String PORTLET_CONTAINER_PROXY =
        "com.novell.afw.portal.proxy.EboPortletContainerProxy";

    private ServletContext m_servletContext = null;

    /**
     * Filled only by the private init with a type, so a type is present only if its container was
     * created and initialized.
     */
    private HashMap m_containers = new HashMap(5);

    private EboPortletRegistryProxy m_portletRegProxy = null;
    private EboWSRPRegistryProxy m_wsrpRegProxy = null;

    private EboRsrcBundleMgr m_rsrcMgr = null;
    private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;

    /**
     * Guards init so the factory can call it on every lookup without rebuilding containers; it is
     * set only after every container step succeeds, so a failed init is retried in full.
     */
    private boolean m_initialized = false;

    public EboPortletContainerProxy()
    {
        //empty constructor for stateless
    }

    public EboPortletContainerProxy(ServletContext servletctx)
    {
        init(servletctx);
    }

    /**
     * The portal context must also implement EbiRequestContext, or this cast throws
     * ClassCastException.
     */
    public EboPortletContainerProxy(EbiPortalContext ctx)
    {
        m_servletContext = ((EbiRequestContext) ctx).getServletContext();
        init(m_servletContext);
    }

    /**
     * Throws NullPointerException if init has not run, because the consumer container is then
     * missing from the map.
     */
    public void triggerTimeOut(Long seconds)
    {
        EbiPortletConsumerContainer c =
            (EbiPortletConsumerContainer) getPortletContainer(PORTLET_CONSUMER_CONTAINER);

        c.triggerTimeOut(seconds);
    }

    /**
     * A null type throws NullPointerException; an unknown type counts as disabled. Portlet and
     * component containers default on, WSRP defaults off.
     */
    public boolean isContainerEnabled(String containerType)
    {
        EbiConfig config = EboFactory.getConfig();

        if (containerType.equals(COMPONENT_CONTAINER))
        {
            return config.getBooleanProperty(COMPONENT_CONTAINER_ENABLE_KEY, true);
        }
        else if (containerType.equals(PORTLET_CONSUMER_CONTAINER) ||
                 containerType.equals(PORTLET_CONTAINER))
        {
            return config.getBooleanProperty(PORTLET_CONTAINER_ENABLE_KEY, true);
        }
        else if (containerType.equals(WSRP_CONSUMER_CONTAINER))
        {
            return config.getBooleanProperty(WSRP_CONTAINER_ENABLE_KEY, false);
        }
        else
            return false;
    }

    /**
     * performBlockingInteraction
     * <br>
     * <ul>
     *
     * <li/> perform an action(interaction) on a URL-based portlet which is represented by
     * the specified portlet entity<br/>
     *
     * <li/><i>portalCtx</i> contains the portal request context information<br/>
     *
     * <li/><i>entity</i> contains the portlet and user association information<br/>
     *
     * <li/><i>markupParms</i> specifies rendering options and characteristics<br/>
     *
     * <li/><i>interactionParms</i> specifies the action(interaction) parameters<br/><br/>
     *
     * </ul>
     * @param portalCtx  - contains the portal request context information
     * @param entity  - contains the portlet and user association information
     * @param markupParms - specifies rendering options and characteristics
     * @param interactionParms - specifies the action(interaction) parameters
     * @return EbiBlockingInteractionResponse
     * @throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
     *
     * @see EbiBlockingInteractionResponse
     */
    public EbiBlockingInteractionResponse performBlockingInteraction(
            EbiPortalContext portalCtx,
            EbiPortletEntity entity,
            EbiMarkupParams markupParms,
            EbiInteractionParams interactionParms)
                    throws EboUnrecoverableSystemException,
                            EboSecurityException,
                            EboPortletOperationException
    {
        //get the container type from the entity and instantiate the container
        String containerType = entity.getPortletContainerType();

        // Both the entity path and the map lookup rely on this fallback, so an entity with no type
        // always goes to the consumer container.
        if (containerType == null) // if a value is not specified in the entity, default to the portlet consumer container
        {
            containerType = PORTLET_CONSUMER_CONTAINER;
        }

        EbiPortletContainer container = getPortletContainer(containerType);

        // A null container means the type was never put into the map, either because it is unknown
        // or its configuration flag was off at init.
        if (container == null)
        {
            throw new EboUnrecoverableSystemException(
                    null, getRsrcMgr(), m_bdlid,
                    EboExceptionRsrc.ERR_PORTLET_CONTAINER_NOT_EXISTS, containerType, null);
        }

        return container.performBlockingInteraction(portalCtx,
                                                    entity,
                                                    markupParms,
                                                    interactionParms);
    }

    /**
     * getMarkup
     * <br>
     * <ul>
     *
     * <li/> obtain markup that corresponds to a specified entity with markup characteristics
     * specified in the markupParms<br/>
     *
     * <li/><i>portalCtx</i> contains the portal request context information<br/>
     *
     * <li/><i>entity</i> contains the portlet and user association information<br/>
     *
     * <li/><i>markupParms</i> specifies rendering options and characteristics<br/>
     *
     * <li/><i>runtimeContext</i> supplied by portal server runtime<br/><br/>
     *
     * </ul>
     * @param portalCtx  - contains the portal request context information
     * @param entity  - contains the portlet and user association information
     * @param markupParms - specifies rendering options and characteristics
     * @param runtimeContext - supplied by portal server runtime
     * @return EbiMarkupResponse
     * @throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
     *
     * @see EbiMarkupResponse
     */

    public EbiMarkupResponse getMarkup(EbiPortalContext portalCtx,
                                       EbiPortletEntity entity,
                                       EbiMarkupParams markupParms,
                                       EbiRuntimeContext runtimeContext)
                                               throws EboUnrecoverableSystemException,
                                                      EboSecurityException,
                                                      EboPortletOperationException
    {
        //get the container type from the entity and instantiate the container

        String containerType = entity.getPortletContainerType();

        // Same default as performBlockingInteraction; keep the two in step.
        if (containerType == null) // if a value is not specified in the entity, default to the portlet consumer container
        {
            containerType = PORTLET_CONSUMER_CONTAINER;
        }

        EbiPortletContainer container =
            getPortletContainer(containerType);

        if (container == null)
        {
            throw new EboUnrecoverableSystemException(
                    null, getRsrcMgr(), m_bdlid,
                    EboExceptionRsrc.ERR_PORTLET_CONTAINER_NOT_EXISTS,
                    containerType, null);
        }

        return container.getMarkup(portalCtx,
                                   entity,
                                   markupParms,
                                   runtimeContext);
    }

    /**
     * getPortletContainer
     * <br>
     * <ul>
     *
     * <li/> return a portlet container based on input container type<br/>
     *
     * <li/><i>ctx</i> servlet context<br/>
     *
     * <li/><i>containerType</i> container type that indicates the corresponding
     * portlet container implementation<br/><br/>
     *
     * </ul>
     * @param ctx
     * @param containerType
     */
    public EbiPortletContainer getPortletContainer(ServletContext ctx, String containerType)
    {
        EbiPortletContainer container = null;

        try
        {
            // The factory already calls init on the container; the private init calls it a second
            // time.
            container = EboProxyFactory.getPortletContainer(ctx, containerType);
        }
        catch (EboFactoryException ex)
        {
            // Prints the trace, then wraps the checked factory error so callers see an unchecked
            // exception carrying the container type.
            ex.printStackTrace();
            throw new EboRuntimeException(ex, getRsrcMgr(), m_bdlid,
                            EboExceptionRsrc.ERR_CREATE_PORTLET_CONTAINER,
                            containerType, null);
        }

        return container;
    }

    /**
     * getPortletRegistryProxy
     * <br>
     *
     * @return EboPortletRegistryProxy
     *
     * @see EboPortletRegistryProxy
     */
    public EboPortletRegistryProxy getPortletRegistryProxy()
    {
        // Lazily created from the servlet context saved by init; before init that context is null.
        if (m_portletRegProxy == null)
            getPortletRegistryProxy(m_servletContext);

        return m_portletRegProxy;
    }

    /**
    * getWSRPRegistryProxy
    * <br>
    * <ul>
    * <li/> return a WSRP registry proxy
    * </ul>
    *
    * @return EboWSRPRegistryProxy
    *
    * @see EboWSRPRegistryProxy
    */
    public EboWSRPRegistryProxy getWSRPRegistryProxy()
    {
        // Returns null when WSRP is disabled instead of throwing, so callers must check for null.
        if (this.isContainerEnabled(WSRP_CONSUMER_CONTAINER) && m_wsrpRegProxy == null)
            getWSRPRegistryProxy(m_servletContext);

        return m_wsrpRegProxy;
    }

    /**
     * getPortletContainer
     * <br>
     * <ul>
     *
     * <li/> return a portlet container based on input container type<br/>
     *
     * <li/><i>containerType</i> container type that indicates the corresponding
     * portlet container implementation<br/><br/>
     *
     * </ul>
     * @param containerType
     * @return EbiPortletContainer
     *
     * @see EbiPortletContainer
     */
    private EbiPortletContainer getPortletContainer(String containerType)
    {
        return (EbiPortletContainer) m_containers.get(containerType);
    }

    /**
     * init
     * <br>
     *
     * @param ctx
     */
    public void init(ServletContext ctx)
    {
        // The first call wins; a later call with a different context is ignored.
        if (m_initialized)
            return;

        // Saved before any container work so the lazy registry getters have a context even if init
        // fails partway.
        m_servletContext = ctx;

        //always create a Java portlet container
        init(ctx, PORTLET_CONTAINER);

        //always create a portlet consumer container

        init(ctx, PORTLET_CONSUMER_CONTAINER);

        //create a component container if enabled in the configuration

        if (this.isContainerEnabled(COMPONENT_CONTAINER))
            init(ctx, COMPONENT_CONTAINER);

        //check if a WSRP container should be created based on configuration setting
        try
        {
            if (this.isContainerEnabled(WSRP_CONSUMER_CONTAINER))
            {
                init(ctx, WSRP_CONSUMER_CONTAINER);
            }
        }
        //wrap any runtime exception from the WSRP container setup

        catch (RuntimeException ex)
        {
            throw new EboRuntimeException(ex, getRsrcMgr(), m_bdlid,
                            EboExceptionRsrc.ERR_GET_PORTLET_CONTAINER,
                            WSRP_CONSUMER_CONTAINER, null);
        }

        m_initialized = true;
    }

    /**
     * init
     * <br>
     *
     * @param ctx
     */
    private void init(ServletContext ctx, String containerType)
    {
        // A factory failure comes back as EboRuntimeException from getPortletContainer, so this
        // null branch handles only a factory that returned null.
        EbiPortletContainer container = getPortletContainer(ctx, containerType);

        if (container != null)
        {
            // Initialized before it is stored, so the map never holds an uninitialized container.
            container.init(ctx);
            m_containers.put(containerType, container);
        }
        else
        {
            throw new EboRuntimeException(null, getRsrcMgr(), m_bdlid,
                                        EboExceptionRsrc.ERR_GET_PORTLET_CONTAINER,
                                        containerType, null);
        }
    }

    /**
     * getPortletRegistryProxy
     * <br>
     * <ul>
     *
     * <li/> get the Portlet Registry Proxy given a servlet context(this will cause the
     * proxy object to get initialized if it has not been previously instantiated<br/>
     *
     * <li/><i>ctx</i> servlet context for the application server's servlet engine<br/>
     *
     * </ul>
     *
     * @param ctx - servlet context
     * @return EboPortletRegistryProxy
     *
     * @see EboPortletRegistryProxy
     */
    private EboPortletRegistryProxy getPortletRegistryProxy(ServletContext ctx)
    {
        if (m_portletRegProxy == null)
        {
            try
            {
                m_portletRegProxy = EboProxyFactory.getPortletRegistryProxy(ctx);
            }
            catch (EboFactoryException ex)
            {
                throw new EboRuntimeException(null, getRsrcMgr(), m_bdlid,
                            EboExceptionRsrc.ERR_CREATE_PORTLET_REGISTRY_PROXY,
                            null, null);
            }
        }
        return m_portletRegProxy;
    }

    /**
     * getWSRPRegistryProxy
     * <br>
     * <ul>
     *
     * <li/> get the WSRP Registry Proxy. This will cause the proxy object to get initialized
     * if it has not been previously created
     * <li/>
     *
     * @param ctx - servlet context for the application server's servlet engine
     * @return EboWSRPRegistryProxy
     *
     * @see EboWSRPRegistryProxy
     */
    private EboWSRPRegistryProxy getWSRPRegistryProxy(ServletContext ctx)
    {
        if (m_wsrpRegProxy == null)
        {
            try
            {
                m_wsrpRegProxy = EboProxyFactory.getWSRPRegistryProxy(ctx);
            }
            catch (EboFactoryException ex)
            {
                throw new EboRuntimeException(null, getRsrcMgr(), m_bdlid,
                                EboExceptionRsrc.ERR_CREATE_WSRP_REGISTRY_PROXY,
                                null, null);
            }
        }
        return m_wsrpRegProxy;
    }

    /**
     * destroy
     * <br>
     */
    public void destroy()
    {
        if (m_portletRegProxy != null)
            m_portletRegProxy.destroy();

        m_portletRegProxy = null;
        // The WSRP proxy is released without a destroy call, unlike the portlet registry proxy.
        m_wsrpRegProxy = null;

        EbiPortletContainer container = null;

        Collection c = m_containers.values();

        if (c != null)
        {
            Iterator itr = c.iterator();

            while (itr.hasNext())
            {
                // A container that throws from destroy stops the loop, and the remaining
                // containers and the clear call are skipped.
                container = (EbiPortletContainer) itr.next();

                container.destroy();
            }
        }
        // The initialized flag stays true, so a later init call will not refill the map.
        m_containers.clear();

    }



    private EboRsrcBundleMgr getRsrcMgr()
    {
        if (m_rsrcMgr == null)
            m_rsrcMgr     = EboRsrcBundleMgr.getResourceBundleManager();

        return m_rsrcMgr;
    }
}
