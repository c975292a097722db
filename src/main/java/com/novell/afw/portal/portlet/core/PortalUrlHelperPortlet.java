/*
 * Stores a string posted to an action as a context attribute shared by the whole portlet
 * application, and on each view prints that string after expanding its keywords against the
 * request's portal context. Until an action has stored a value, the view prints an empty string.
 * Each action replaces the shared value.
 */
package com.novell.afw.portal.portlet.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class PortalUrlHelperPortlet extends GenericPortlet {

    /**
     * Serves as both the request parameter name and the context attribute key.
     */
    public final static String  m_substString = "SUBST_STRING";
    private static EbiLog m_log = EboLogFactory.getLog (EboLogFactory.PORTLET);

    //
    // RenderPortlet
    //
    public void doView(RenderRequest request, RenderResponse response) {

        if (m_log.isTrace()) {
            m_log.trace("PortalUrlHelperPortlet doView() method");
        }

        try
        {
            PortletContext portletContext = getPortletContext();
            // The portal context comes from a request attribute keyed by the interface's full
            // name.
            EbiPortalContext context  = (EbiPortalContext)request.getAttribute ("com.syrorio.portal.api.EbiPortalContext");
            String substString = (String)portletContext.getAttribute(m_substString);
            // An empty default means a view with no stored string still writes empty output.
            String portletData = "";

            if (substString != null)
            {
                portletData = EboPortalUrlHelper.replaceAllKeywordStrings(context ,substString, true);
            }
            response.getWriter().print(portletData);
        }
        catch (Exception e)
        {
           // Errors are logged and not rethrown.
           m_log.error (e);
        }
    }

    
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        if (m_log.isTrace()) {
            m_log.trace ("PortalUrlHelperPortlet processAction() method");
        }
        // setAttribute must be set at the portlet application level so all portlets can view it
        try {
                // A missing parameter yields null, which removes the attribute under the Portlet
                // API.
                getPortletContext().setAttribute(m_substString,request.getParameter(m_substString));
        }
        catch (Exception e) {
            m_log.error(e);
        }   

    }
    
 }
