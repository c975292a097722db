package com.novell.afw.portal.portlet.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;

/**
 * Displays a portal page
 */
public class PortalUserPagePortlet extends GenericPortlet
{
    // Log
    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);

    /**
     * This is the Portal Page Display Portlet 'view' method.  It renders
     * the requested page, or the user's default page if none was requested.
     *
     */
    public void doView(RenderRequest req, RenderResponse res)
    {
        if (m_log.isTrace())
        {
            m_log.trace("PortalUserPagePortlet doView() method");
        }

        // CONTENT TO BE RENDERED
        String content = "";
        String pageName = "";

        // Any failure below, including a missing portal context attribute or an unknown page, is
        // caught and turned into a short error block instead of propagating to the portal.
        try
        {
            // Get Portal Context
            EbiPortalContext m_context = (EbiPortalContext)((PortletRequest)req).getAttribute("com.syrorio.portal.api.EbiPortalContext");

            // Get the request's page name
            pageName = m_context.getPageName();

            // If no page name was given, use the user's default page
            if (pageName == null)
            {
                // A null page name means no page was requested, so the user's configured default
                // page is shown instead.
                pageName = EboFactory.getPortalManager(m_context).getUserPortalInfo(m_context).getDefaultUserPageName();
            }

            // Create xml of Page contents
            EbiPresentationManager pm = EboFactory.getPresentationManager(m_context);
            // The type name selects user page information as the kind of page to build.
            Document xml = pm.getPortalPage(m_context, pageName, "com.syrorio.portal.api.EbiUserPageInfo");

            // Display the constructed Portal Page
            content = pm.renderPortalPage(m_context, xml);
        }
        catch (Exception ex)
        {
            // The page name comes from the request, so it is escaped before being placed in HTML;
            // it may still be empty if the failure occurred before it was read.
            content = "<DIV>Could not retrieve User Page: " + escapeHtml(pageName) + "</DIV>";
            m_log.error(ex);
        }

        // Send the constructed page to be displayed
        try
        {
            res.getWriter().print(content);
        }
        catch (Exception e)
        {
            m_log.error(e);
        }
    }

    /**
     * Encodes text for inclusion in HTML content.
     */
    private static String escapeHtml(String text)
    {
        if (text == null)
        {
            return "";
        }
        // Each of the five HTML-significant characters becomes an entity, e.g. a<b becomes a&lt;b;
        // all other characters pass through unchanged. Null yields an empty string.
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Action requests are ignored.
     */
    public void processAction(ActionRequest req, ActionResponse res) 
    throws PortletException, IOException
    {
    }
}
