package com.novell.afw.portal.proxy;

import com.novell.afw.portlet.api.EbiPortletContainer;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.Serializable;

import javax.portlet.PortletContext;
import javax.servlet.ServletContext;

/**
 * Every getter looks up a service keyed as "<context name>.<class or interface name>", so each web
 * application context gets its own instances.
 */
public class EboProxyFactory implements Serializable
{
    private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

    /**
     * getPortletContainerProxy
     * <br>
     * <ul>
     *
     * <li/> get the Portlet Container Proxy given a portlet context<br/><br/>
     *
     * </ul>
     * @param ctx - PortletContext
     * @return EboPortletContainerProxy
     * @throws EboFactoryException
     */
    public static EboPortletContainerProxy getPortletContainerProxy(PortletContext ctx)
        throws EboFactoryException
    {
        // Works only with PortletContextImpl; any other PortletContext throws ClassCastException.
        PortletContextImpl pctx = (PortletContextImpl) ctx;
        ServletContext sctx = pctx.getServletContext();

        return getPortletContainerProxy(sctx);
    }

    /**
     * getPortletContainerProxy
     * <br>
     * <ul>
     *
     * <li/> get the Portlet Container Proxy given a servlet context
     *
     * <li/><i>ctx</i> servlet context for the application server's servlet engine<br/>
     *
     * </ul>
     *
     * @param ctx - Servlet Context
     * @return EboPortletContainerProxy
     * @throws EboFactoryException
     */
    public static EboPortletContainerProxy getPortletContainerProxy(ServletContext ctx)
        throws EboFactoryException
    {
        EboPortletContainerProxy container =
                (EboPortletContainerProxy) getSingleton().getServiceProvider(
                        ctx.getServletContextName() +
                        "." +
                        EboPortletContainerProxy.PORTLET_CONTAINER_PROXY);

        // init is called on every lookup and depends on the proxy's own guard to stay cheap.
        container.init(ctx);

        return container;
    }

    /**
     * getPortletContainerProxy
     * <br>
     *
     * @param ctx
     * @return EboPortletContainerProxy
     * @throws EboFactoryException
     *
     * @see EboPortletContainerProxy
     */
    public static EboPortletContainerProxy getPortletContainerProxy(EbiPortalContext ctx)
    throws EboFactoryException
    {
        // ctx is dereferenced for its name before the null check below, so a null ctx throws here
        // and that check never prevents it.
        EboPortletContainerProxy container =
            (EboPortletContainerProxy) getSingleton().getServiceProvider(
                                    ctx.getContextName() +
                                    "." +
                                    EboPortletContainerProxy.PORTLET_CONTAINER_PROXY);

        if (ctx != null)
            container.init(((EbiRequestContext)ctx).getServletContext());

        return container;
    }

    /**
     * getPortletRegistryProxy
     * <br>
     *
     * @param ctx
     * @return EboPortletRegistryProxy
     * @throws EboFactoryException
     *
     * @see EboPortletRegistryProxy
     */
    public static EboPortletRegistryProxy getPortletRegistryProxy(PortletContext ctx)
        throws EboFactoryException
    {
        PortletContextImpl pctx = (PortletContextImpl) ctx;
        ServletContext sctx = pctx.getServletContext();
        return getPortletRegistryProxy(sctx);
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
     * @throws EboFactoryException
     *
     * @see EboPortletRegistryProxy
     */
    public static EboPortletRegistryProxy getPortletRegistryProxy(ServletContext ctx)
        throws EboFactoryException
    {
        EboPortletRegistryProxy registryProxy =
            (EboPortletRegistryProxy) getSingleton().getServiceProvider(
                        ctx.getServletContextName() +
                        "." +
                        "com.novell.afw.portal.proxy.EboPortletRegistryProxy");

        // Each lookup re-runs init on the registry proxy.
        registryProxy.init(ctx);

        return registryProxy;
    }

    /**
     * getPortletRegistryProxy
     * <br>
     * <ul>
     *
     * <li/> get the Portlet Registry Proxy given a portal context(this will cause the
     * proxy object to get initialized if it has not been previously instantiated<br/>
     *
     * <li/><i>ctx</i> EbiPortalContext for the portal request<br/>
     *
     * </ul>
     *
     * @param ctx - EbiPortalContext for the portal request
     * @return EboPortletRegistryProxy
     * @throws EboFactoryException
     *
     * @see EboPortletRegistryProxy
     */
    public static EboPortletRegistryProxy getPortletRegistryProxy(EbiPortalContext ctx)
    throws EboFactoryException
    {
        EboPortletRegistryProxy registryProxy =
            (EboPortletRegistryProxy) getSingleton().getServiceProvider(
                        ctx.getContextName() +
                        "." +
                        "com.novell.afw.portal.proxy.EboPortletRegistryProxy");

        // The portal context must also be an EbiRequestContext for this cast to succeed.
        registryProxy.init(((EbiRequestContext)ctx).getServletContext());

        return registryProxy;
    }

    /**
     * getWSRPRegistryProxy
     * <br>
     *
     * @param ctx
     * @return EboWSRPRegistryProxy
     * @throws EboFactoryException
     *
     * @see EboWSRPRegistryProxy
     */
    public static EboWSRPRegistryProxy getWSRPRegistryProxy(ServletContext ctx)
    throws EboFactoryException
    {
        // Builds and initializes the container proxy only to read the configuration flag.
        boolean bWSRPEnabled = getPortletContainerProxy(ctx).isContainerEnabled
                                                                (EbiProxyConstants.WSRP_CONSUMER_CONTAINER);
         //throw a checked exception if WSRP should be disabled
        if (!bWSRPEnabled)
        {
            throw new EboFactoryException(null, getRsrcBundleMgr(),
                    g_bdlid, EboExceptionRsrc.ERR_DISABLE_WSRP_REGISTRY_PROXY, null);
        }

        try
        {
            // Passes the servlet context to the one-argument constructor, which initializes the
            // proxy at once, unlike the other lookups that use the no-argument form followed by
            // init.
            Object contextArgs[] = new Object[1];
            Class ctxClass[] = new Class[1];
            ctxClass[0] = Class.forName("javax.servlet.ServletContext");

            contextArgs[0] = ctx;

        EboWSRPRegistryProxy registryProxy =
                (EboWSRPRegistryProxy) getSingleton().getServiceProvider(
                        ctx.getServletContextName() +
                                "." + EboWSRPRegistryProxy.WSRP_REGISTRY_PROXY, ctxClass, contextArgs);

        return registryProxy;
        }
        catch (ClassNotFoundException ex)
        {
            throw new EboFactoryException(ex);
        }
    }

    public static EbiPortletContainer getPortletContainer(ServletContext ctx, String containerType)
    throws EboFactoryException
    {
        EbiPortletContainer container = null;

        // The key is the context name plus the container type constant, so the type string must
        // exactly equal the registered service name.
        container = (EbiPortletContainer) getSingleton().getServiceProvider(
                ctx.getServletContextName() + "." + containerType);

        container.init(ctx);

        return container;
    }


    /**
     * getSingleton
     * <br>
     *
     * @return EboBaseFactory
     */
    private static EboBaseFactory getSingleton()
    {
        return EboBaseFactory.getSingleton();
    }

    private static EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
