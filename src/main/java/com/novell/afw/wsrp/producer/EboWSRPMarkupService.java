/*
 * Serves markup and interaction calls by handing them to the servlet context's portlet container.
 * doPost pins the HTTP request and response to the current thread for the length of the SOAP
 * dispatch, and the operations read them back from there, so they only see them when invoked
 * inside that dispatch on the same thread. Each portlet handle is checked against the container's
 * portlet models before use; an unknown handle becomes InvalidHandleFault, and any other failure
 * becomes OperationFailedFault carrying the original exception as its cause.
 */
package com.novell.afw.wsrp.producer;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.core.EboPortletContainer;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboInteractionParams;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.core.BlockingInteractionResponse;
import com.novell.afw.wsrp.core.GetMarkup;
import com.novell.afw.wsrp.core.InitCookie;
import com.novell.afw.wsrp.core.InvalidHandleFault_Exception;
import com.novell.afw.wsrp.core.MarkupResponse;
import com.novell.afw.wsrp.core.OperationFailedFault_Exception;
import com.novell.afw.wsrp.core.PerformBlockingInteraction;
import com.novell.afw.wsrp.core.PortletContext;
import com.novell.afw.wsrp.core.ReleaseSessions;
import com.novell.afw.wsrp.core.ReturnAny;
import com.novell.afw.wsrp.core.WSRPV1MarkupPortType_ServiceSkeleton;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The WSRP v1 markup port of this web application's portlets: each SOAP call is answered by the
 * portlet container of the web application, for the portlet whose handle the consumer sends.
 */
public class EboWSRPMarkupService extends WSRPV1MarkupPortType_ServiceSkeleton
{
    /**
     * Per-thread holders that are filled only for the duration of doPost.
     */
    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();
    private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<HttpServletResponse>();

    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        REQUEST.set(req);
        RESPONSE.set(resp);
        try
        {
            super.doPost(req, resp);
        }
        finally
        {
            // Cleared in finally so a pooled thread carries no request into its next use, even
            // when dispatch throws.
            REQUEST.remove();
            RESPONSE.remove();
        }
    }

    public MarkupResponse getMarkup(GetMarkup m) throws InvalidHandleFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            // Builds a portal context from the pinned request and response; a missing runtime
            // context is passed on as null rather than wrapped.
            EboMarkupResponse r = (EboMarkupResponse) getContainer().getMarkup(
                com.syrorio.portal.factory.EboFactory.createPortalContext(REQUEST.get(), RESPONSE.get(), getServletContext()),
                getEntity(m.getPortletContext()), new EboMarkupParams(m.getMarkupParams()),
                m.getRuntimeContext() == null ? null : new EboRuntimeContext(m.getRuntimeContext()));
            return r.getMarkupResponse();
        }
        catch (InvalidHandleFault_Exception e)
        {
            // Rethrown unchanged so the general handler below doesn't wrap the handle fault into
            // an operation failure.
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    public BlockingInteractionResponse performBlockingInteraction(PerformBlockingInteraction p)
        throws InvalidHandleFault_Exception, OperationFailedFault_Exception
    {
        try
        {
            // Unlike getMarkup, the container gets the raw request and response here instead of a
            // portal context.
            EboBlockingInteractionResponse r = (EboBlockingInteractionResponse) getContainer().performBlockingInteraction(
                REQUEST.get(), RESPONSE.get(), getEntity(p.getPortletContext()), new EboMarkupParams(p.getMarkupParams()),
                new EboInteractionParams(p.getInteractionParams()));
            return r.getBlockingInteractionResponse();
        }
        catch (InvalidHandleFault_Exception e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw failed(e);
        }
    }

    /** The container keeps no consumer cookies: the HTTP session is the portlet session. */
    public ReturnAny initCookie(InitCookie c)
    {
        return new ReturnAny();
    }

    /** Invalidates the HTTP session that holds the portlet sessions. */
    public ReturnAny releaseSessions(ReleaseSessions r)
    {
        // getSession(false) avoids creating a session just to invalidate it; with no session
        // nothing happens.
        if (REQUEST.get().getSession(false) != null)
            REQUEST.get().getSession(false).invalidate();
        return new ReturnAny();
    }

    private EboPortletContainer getContainer() throws Exception
    {
        return (EboPortletContainer) EboPortletContainerFactory.getPortletContainer(getServletContext());
    }

    /** The entity of a portlet handle the container knows; any other handle is a WSRP fault. */
    private EboPortletEntity getEntity(PortletContext pc) throws Exception
    {
        EboPortletContainer c = getContainer();
        // A null portlet context and a handle with no model both end in the fault below.
        EbiNovellPortletModel model = pc == null ? null : c.getPortletInfoManager().getPortletModel(pc.getPortletHandle());
        if (model == null)
            throw new InvalidHandleFault_Exception();
        // The model is cast to EbiPortletModel to read the portlet name; the entity also carries
        // the container's portlet context name.
        return new EboPortletEntity(pc.getPortletHandle(), ((EbiPortletModel) model).getPortletName(),
                                    c.getPortletContext().getPortletContextName());
    }

    private static OperationFailedFault_Exception failed(Exception e)
    {
        // Keeps the original exception as the cause so it survives the conversion to a WSRP fault.
        OperationFailedFault_Exception f = new OperationFailedFault_Exception();
        f.initCause(e);
        return f;
    }
}
