/*
 * Sends markup and blocking-interaction calls for remote portlet entities to WSRP producers. init
 * looks up the consumer registry once and must run before the other calls, which all use it. For
 * each call, the registry maps the entity's producer ID to a producer URL, and a fresh SOAP stub
 * is aimed at that URL's markup port. The registration context, portlet handle and markup params
 * then go into the WSRP request. Registry lookup failures pass through unchanged; any other
 * failure is wrapped with the producer ID in its message.
 */
package com.novell.afw.wsrp.consumer.core;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboInteractionParams;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer;
import com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerRegistry;
import com.novell.afw.wsrp.core.GetMarkup;
import com.novell.afw.wsrp.core.InteractionParams;
import com.novell.afw.wsrp.core.PerformBlockingInteraction;
import com.novell.afw.wsrp.core.PortletContext;
import com.novell.afw.wsrp.core.RegistrationContext;
import com.novell.afw.wsrp.core.RuntimeContext;
import com.novell.afw.wsrp.core.StateChange;
import com.novell.afw.wsrp.core.WSRPV1MarkupBindingSOAP_Stub;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.portal.api.EbiPortalContext;

import javax.servlet.ServletContext;
import javax.xml.rpc.Stub;

/**
 * The consumer container of remote WSRP portlets: a markup or an action on an entity goes over
 * SOAP to the markup port of the producer the entity's registration handle (its producer ID) was
 * made with.
 */
public class EboWSRPConsumerContainer implements EbiWSRPConsumerContainer
{
    private ServletContext m_servletContext;
    private EbiWSRPConsumerRegistry m_registry;

    public String getContainerType()
    {
        return WSRP_CONSUMER_CONTAINER;
    }

    public String getPortletApplicationID()
    {
        return m_servletContext.getServletContextName();
    }

    /** The registry is the web application's service <context>.EbiWSRPConsumerRegistry. */
    public void init(ServletContext ctx)
    {
        // Repeated calls are ignored once a registry is set. After a failed lookup the field stays
        // null, so a later init tries again.
        if (m_registry != null)
            return;
        m_servletContext = ctx;
        try
        {
            EbiWSRPConsumerRegistry registry = (EbiWSRPConsumerRegistry) EboBaseFactory.getSingleton().getServiceProvider(
                ctx.getServletContextName() + "." + EbiWSRPConsumerRegistry.WSRP_CONSUMER_REGISTRY);
            registry.init(ctx);
            // Assigned only after registry.init returns, so getWSRPConsumerRegistry gives null
            // rather than a registry whose init failed.
            m_registry = registry;
        }
        catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }
    }

    public EbiWSRPConsumerRegistry getWSRPConsumerRegistry()
    {
        return m_registry;
    }

    public ServletContext getServletContext()
    {
        return m_servletContext;
    }

    public EbiMarkupResponse getMarkup(EbiPortalContext portalContext, EbiPortletEntity entity,
                                       EbiMarkupParams params, EbiRuntimeContext runtimeContext)
        throws EboUnrecoverableSystemException, EboPortletOperationException
    {
        try
        {
            // getMarkupPort is evaluated before the request arguments. An entity with no known
            // producer URL therefore fails here with EboUnrecoverableSystemException before any
            // registration context is built. The portlet context carries only the handle, with no
            // state.
            return new EboMarkupResponse(getMarkupPort(entity).getMarkup(new GetMarkup(getRegistrationContext(entity),
                new PortletContext(entity.getPortletHandle(), null, null), toWsrp(runtimeContext), null,
                ((EboMarkupParams) params).getMarkupParams())));
        }
        catch (EboUnrecoverableSystemException e)
        {
            // Rethrown as is, so a missing registration is not reported as a portlet operation
            // failure.
            throw e;
        }
        catch (Exception e)
        {
            throw new EboPortletOperationException(e, "producer " + entity.getProducerID() + ": " + e);
        }
    }

    public EbiBlockingInteractionResponse performBlockingInteraction(EbiPortalContext portalContext, EbiPortletEntity entity,
                                                                     EbiMarkupParams params, EbiInteractionParams interactionParams)
        throws EboUnrecoverableSystemException, EboPortletOperationException
    {
        // WSRP requires the consumer's answer to a change of the portlet's state: the producer may clone first
        InteractionParams ip = ((EboInteractionParams) interactionParams).getInteractionParams();
        // This changes the caller's InteractionParams, so the default stays set on that object
        // afterwards.
        if (ip.getPortletStateChange() == null)
            ip.setPortletStateChange(StateChange.cloneBeforeWrite);
        try
        {
            // No runtime context is passed for interactions.
            return new EboBlockingInteractionResponse(getMarkupPort(entity).performBlockingInteraction(
                new PerformBlockingInteraction(getRegistrationContext(entity),
                    new PortletContext(entity.getPortletHandle(), null, null), toWsrp(null), null,
                    ((EboMarkupParams) params).getMarkupParams(), ip)));
        }
        catch (EboUnrecoverableSystemException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EboPortletOperationException(e, "producer " + entity.getProducerID() + ": " + e);
        }
    }

    public void destroy()
    {
        // The servlet context is kept; clearing the registry lets init run again.
        m_registry = null;
    }

    private WSRPV1MarkupBindingSOAP_Stub getMarkupPort(EbiPortletEntity entity) throws EboUnrecoverableSystemException
    {
        String url = m_registry.getWSRPProducerURL(entity.getProducerID());
        if (url == null)
            throw new EboUnrecoverableSystemException("no WSRP registration " + entity.getProducerID());
        // A new stub is made per call; for example, producer URL U gives the endpoint U/markup.
        WSRPV1MarkupBindingSOAP_Stub port = new WSRPV1MarkupBindingSOAP_Stub();
        port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, url + "/markup");
        return port;
    }

    /** The context the producer returned for the entity's registration. */
    private RegistrationContext getRegistrationContext(EbiPortletEntity entity) throws EboUnrecoverableSystemException
    {
        // The registry returns the context of the first handle it finds for that URL. When two
        // registrations share one URL, that may be a different handle, so the check below falls
        // back to a context holding only the entity's handle. It does the same when no context is
        // stored.
        RegistrationContext rc = m_registry.getRegistrationContext(m_registry.getWSRPProducerURL(entity.getProducerID()));
        if (rc == null || !entity.getProducerID().equals(rc.getRegistrationHandle()))
        {
            rc = new RegistrationContext();
            rc.setRegistrationHandle(entity.getProducerID());
        }
        return rc;
    }

    /** WSRP requires the user authentication of the runtime context; none is sent for the user. */
    private static RuntimeContext toWsrp(EbiRuntimeContext runtimeContext)
    {
        // The null passed by performBlockingInteraction starts from an empty RuntimeContext.
        RuntimeContext rc = runtimeContext == null ? new RuntimeContext() : ((EboRuntimeContext) runtimeContext).getRuntimeContext();
        if (rc.getUserAuthentication() == null)
            rc.setUserAuthentication("wsrp:none");
        return rc;
    }
}
