/*
 * Wraps a component's rendered HTML in a title-bar frame showing its display name and, for
 * personalizable components, an Edit link to the personalize page that carries the current page's
 * URL. The three-argument method builds this frame from the context's current component info. The
 * variant taking a parameter map returns the data unchanged.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalDecorator;

import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class EboPortalDecorator implements EbiPortalDecorator {

    /**
     * compID plays no part in the lookup; the frame describes whichever component the context
     * currently has set. Any exception, such as missing component info, is printed and yields an
     * empty string, because nothing is appended before the table is built.
     */
    public String decorateComponentData(EbiPortalContext context, String compID, String data)
            throws EboUnrecoverableSystemException {
        StringBuffer html = new StringBuffer();

        try {

            EbiPortalComponentInfo compInfo = context.getComponentInfo();
            String titleText = compInfo.getComponentDisplayName();

            // Requires the context to also be an EbiContext in order to reach the servlet request.
            HttpServletRequest servletReq = ((EbiContext) context).getEbiRequest()
                                                   .getHttpServletRequest();

            String editURL = "";
            String titleHyperlink = "";

            if (compInfo.isComponentPersonalizable()) {
                String callingPageURL = compInfo.getPersonalizeURI();

                // A null personalize URI leaves editURL empty, so the link becomes a relative
                // ?PortalCallingPage=... on the current page.
                if (callingPageURL == null) {
                    editURL = "";
                } else {
                    editURL = EboRequestHelper.getFullPath(servletReq, callingPageURL);                    
                }

                // The current URL (context path, servlet path, path info) is URL-encoded so it
                // survives as a query value; for example, /main/home becomes %2Fmain%2Fhome.
                String encCallingPage = URLEncoder.encode(EboRequestHelper.getFullContextPath(servletReq)
                                                                          + servletReq.getServletPath()
                                                                          + servletReq.getPathInfo());

                String titleHyperlink2 = editURL + "?" 
                                         + "PortalCallingPage"
                                         + "=" + encCallingPage;

                titleHyperlink = "<a "
                                 + "style='text-decoration:none;color:#FFFFFF;' "
                                 + "onmouseout=\"this.style.color='#FFFFFF'\" "
                                 + "onmouseover=\"this.style.color='#E5E5E5'\" "
                                 + "href='" + titleHyperlink2 + "'>Edit</a>";
            }

            // The link is built before this check but used only when the title bar is enabled;
            // otherwise the data is returned without the frame.
            if (compInfo.isTitleBarEnabled() == false) {
                return data;
            }

            // Outer bordered table: the first row holds the title and the right-aligned link, and
            // the second row holds the component data inside its own full-width table.
            html.append("<table style='border-width:thin;border-style-solid;border-color:#336699;' cellpadding='0' cellspacing='0' border='1'>");
            html.append("  <tr>");
            html.append("    <td>");
            html.append("      <table bgcolor='#336699' width='100%' border='0' cellpadding='0' cellspacing='0'>");
            html.append("        <tr style='background-color:#336699;font-family:Verdana, Arial, Helvetica, sans-serif;font-size:10pt;color:#FFFFFF'>");
            html.append("          <td>&nbsp;" + titleText + "</td>");
            html.append("          <td style='font-size:8pt'>");
            html.append("            <div align='right'>" + titleHyperlink
                    + "&nbsp;</div>");
            html.append("          </td>");
            html.append("        </tr>");
            html.append("      </table>");
            html.append("    </td>");
            html.append("  </tr>");
            html.append("  <tr>");
            html.append("    <td>");
            html.append("      <table width='100%' border='0'>");
            html.append("        <tr>");
            html.append("          <td>");
            html.append(data);
            html.append("          </td>");
            html.append("        </tr>");
            html.append("      </table>");
            html.append("    </td>");
            html.append("  </tr>");
            html.append("</table>");

            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html.toString();

    }

    /**
     * This method allows for post-processing of the data of a component. A
     * common example is the decoration of the component with a title bar.
     * This implementation returns the data unchanged.
     */
    public String decorateComponentData(EbiPortalContext context,
            String componentID, String data, Map componentParameters)
            throws EboUnrecoverableSystemException {
        return data;
    }
}
