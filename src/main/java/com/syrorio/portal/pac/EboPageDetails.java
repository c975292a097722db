/*
 * Portal component that shows one page's details as a read-only HTML form: display name, MIME
 * type, categories, style id and escaped page content. initialize must run first because it sets
 * the resource manager used for every label. getComponentData takes the whiteboard and action URL
 * from the context and stores them in fields. It then picks an error, the details or a status
 * message based on whiteboard values. getDetailsHtml reads those fields, so it depends on that
 * call. processRequest only updates whiteboard entries.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPageInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.manager.EboPageManager;

import java.util.Map;

/**
 * Component to list the details of a single page.
 */
public class EboPageDetails implements EbiPacConstants, EbiPortalComponent {
    /**
     * Used to enable debug statements
     **/
    private boolean m_debug = false;
    /**
     * URL to the component. Used in the forms on dynamic pages
     * throughout this component.
     **/
    private String m_actionPath = null;
    /**
     * Whiteboard taken from the context on each getComponentData or processRequest call;
     * getDetailsHtml reads validation messages from it, so it must be set before rendering.
     */
    private EbiWhiteboard m_portalSession = null;
    /**
     *  Log for this component
     */
    private transient EbiLog m_log;
    /**
     * Set in initialize; every label and message is built through it with m_bdlid and a key, so
     * rendering before initialize fails.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

    public void initialize(EbiPortalContext context, Map propMap)
    {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
    }

    /**
     * Transient fields are null after deserialization, so the log is created again on demand
     * rather than relying on initialize alone.
     */
    private EbiLog getLog()
    {
        if (m_log == null)
        {
            m_log = EboLogFactory.getLog("EboPacLog");
        }
        return m_log;
    }

    /**
     * Replaces & first so that entities added by later replacements are not escaped again: "<a>"
     * becomes "&lt;a&gt;", whereas replacing & last would give "&amp;lt;a&amp;gt;". A null input
     * returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        EboEditBuffer b = new EboEditBuffer(s);
        b.replace("&", "&amp;");
        b.replace("<", "&lt;");
        b.replace(">", "&gt;");
        b.replace("\"", "&quot;");
        return b.toString();
    }
    
    public void getComponentData(EbiPortalContext context, Map propMap) {

        m_portalSession = ((EbiContext)context).getEbiWhiteboard();
        // The form action points back to this component by name; encodeURL lets the servlet
        // container add a session id when cookies are not in use.
        m_actionPath = "PacPageDetails.html?C=" + context.getComponentInfo().getComponentName();
        m_actionPath = ((EbiContext)context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
        m_portalSession.setValue("page_id", "PacPageDetails.html");

        String page = (String) m_portalSession.getValue("pagelist");
        String webAppName = (String) m_portalSession.getValue("pagecat");
        String contextName = (String) m_portalSession.getValue("warctxt");
        String html = null;
        String errMsg = (String) m_portalSession.getValue("error_message");

        // An error left on the whiteboard takes priority over page details, and it is removed once
        // read so it is shown only once.
        if (errMsg != null) {
            m_portalSession.removeValue("error_message");
            html = EboPacUtility.getErrorHtml(errMsg);
        }
        else if (page != null) {
            html =  getDetailsHtml(context, page, contextName, webAppName);
        }
        else {
            // With no page selected, a resource message is shown in the centred status layout
            // instead of the details.
            errMsg = m_rsrcMgr.buildMessage(m_bdlid, "3.15");
            html = EboPacUtility.getMessageHtml(errMsg);
        }
        context.setContentType("text/html; charset=UTF-8");
        context.setComponentContent(html);
    }

    /**
     * Does only whiteboard bookkeeping: any pending validation message is dropped and the page id
     * is set again.
     */
    public void processRequest(EbiPortalContext context, Map propMap) {

        EbiRequest erq = null;

        m_portalSession = ((EbiContext)context).getEbiWhiteboard();
        erq = ((EbiContext)context).getEbiRequest();
        erq.getParameter("pgsave");

        m_portalSession.getValue("pagelist");
        m_portalSession.getValue("page_id");
        m_portalSession.removeValue("pagevalidmsg");
        m_portalSession.setValue("page_id", "PacPageDetails.html");
    }

    /**
     * Builds an html table containing page detail information.
     */
    public String getDetailsHtml(EbiPortalContext context, String page, String webAppName, String contextName) {
        StringBuffer buf = new StringBuffer();
        String thePage = page;
        String html = null;
        String disname = null;
        String mimetype = null;
        String categories[] = null;
        String styleid = null;
        String pagecontent = null;
        String contextNameSave = null;

        try {
            // Switches the context name to the page's web application so the page manager looks
            // the page up there; the finally block restores the saved name whether rendering
            // succeeds or throws.
            contextNameSave = context.getContextName();
            context.setContextName(webAppName);
            
            EbiPageInfo pageInfo = EboFactory.getPageManager(context).getPageInfo(context, thePage);
            // When no page is found, every field stays null and the defaults below fill the rows.
            if (pageInfo != null)
            {
                disname = pageInfo.getPageDisplayName();
                mimetype = pageInfo.getPageMimeType();
                categories = pageInfo.getPageCategories();
                styleid = pageInfo.getPageStyleID();
                // The cast requires the factory's page manager to be an EboPageManager; any other
                // type throws into the catch block, which returns the error fragment.
                pagecontent = ((EboPageManager)EboFactory.getPageManager(context)).getPageContent(context, pageInfo);
            }

            String validMsg = null;
            validMsg = (String) m_portalSession.getValue("pagevalidmsg");
            String validHtml = "";

            // A validation message becomes an extra first row and is then removed, so it appears
            // on one rendering only.
            if (validMsg != null) {
                validHtml = "<tr><td colspan=\"4\" width=\"100%\">"
                        + EboPacUtility.getValidationHtml(validMsg)
                        + "</td></tr>\n";
                m_portalSession.removeValue("pagevalidmsg");
            }

            if (m_debug) {
                System.out.println("---Page ID = " + thePage);
                System.out.println("---Page name = " + pageInfo.getPageID());
            }
            buf
                    .append("<form name=\"page_detail\" method=\"post\" action=\""
                            + m_actionPath + "\">\n");
            buf
                    .append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"360\">\n");
            buf.append("  <tr>\n");
            buf.append("    <td width=\"100%\">\n");
            buf
                    .append("      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"365\">\n");
            buf.append("  " + validHtml);
            buf.append("        <tr>\n");
            if (disname == null)
                disname = "";
            buf
                    .append("          <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>"
                            + m_rsrcMgr.buildMessage(m_bdlid, "0.2")
                            + "</strong></font></td>\n");
            buf
                    .append("          <td width=\"387\"><font face=\"Verdana\" size=\"2\">"
                            + escapeHtml(disname) + "</font></td>\n");
            buf.append("        </tr>\n");
            buf.append("        <tr>\n");
            buf
                    .append("          <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>"
                            + m_rsrcMgr.buildMessage(m_bdlid, "3.10")
                            + "</strong></font></td>\n");
            // A page without a MIME type is shown as text/html.
            if (mimetype == null)
                mimetype = "text/html";
            buf
                    .append("          <td width=\"387\"><font face=\"Verdana\" size=\"2\">"
                            + escapeHtml(mimetype) + "</font></td>\n");
            buf.append("        </tr>\n");
            // Each category becomes an option with an empty value, so the drop-down only displays
            // names; with no categories, the cell shows the "0.1" message instead.
            if (categories != null && categories.length > 0) {
                buf
                        .append("        <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>"
                                + m_rsrcMgr.buildMessage(m_bdlid, "1.14")
                                + "</strong></font></td>\n");
                buf.append("        <td width=\"100%\"\n>");
                buf
                        .append("          <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"categories\">\n");
                for (int i = 0; i < categories.length; i++) {
                    buf.append("          <option value=\"\">" + escapeHtml(categories[i])
                            + "</option>\n");
                }
                buf.append("          </select>\n");
                buf.append("        </td>\n");
            }
            else {
                buf
                        .append("        <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>"
                                + m_rsrcMgr.buildMessage(m_bdlid, "1.14")
                                + "</strong></font></td>\n");
                buf
                        .append("        <td width=\"387\"><font face=\"Verdana\" size=\"2\">"
                                + m_rsrcMgr.buildMessage(m_bdlid, "0.1" )
                                + "</font></td>\n");
            }
            buf.append("        </tr>\n");
            buf.append("        <tr>\n");
            // A missing style id shows the same "0.1" message used for an empty category list.
            if (styleid != null) {
                buf
                        .append("          <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>"
                                + m_rsrcMgr.buildMessage(m_bdlid, "3.11")
                                + "</strong></font></td>\n");
                buf
                        .append("          <td width=\"387\"><font face=\"Verdana\" size=\"2\">"
                                + escapeHtml(pageInfo.getPageStyleID()) + "</font></td>\n");
            }
            else {
                buf
                        .append("          <td width=\"89\"><font face=\"Verdana\" size=\"2\"><strong>"
                                + m_rsrcMgr.buildMessage(m_bdlid, "3.11")
                                + "</strong></font></td>\n");
                buf
                        .append("          <td width=\"387\"><font face=\"Verdana\" size=\"2\">"
                                + m_rsrcMgr.buildMessage(m_bdlid, "0.1")
                                + "</font></td>\n");
            }
            buf.append("        </tr>\n");
            buf.append("        <tr>\n");
            buf
                    .append("          <td width=\"500\" colspan=\"4\"><font face=\"Verdana\" size=\"2\"><strong>"
                            + m_rsrcMgr.buildMessage(m_bdlid, "3.12")
                            + "</strong></font></td>\n");
            buf.append("        </tr>\n");
            
            // The content sits inside a read-only textarea, so only &, < and > are escaped, again
            // with & first to avoid double escaping; quotes cannot end the element body.
            if (pagecontent == null) {
                pagecontent = "";
            } else {
                EboEditBuffer stringbuf = new EboEditBuffer(pagecontent);
                stringbuf.replace("&", "&amp;");
                stringbuf.replace("<", "&lt;");
                stringbuf.replace(">", "&gt;");
                pagecontent = stringbuf.toString();

            }
            buf.append("        <tr>\n");
            buf
                    .append("          <td width=\"525\" colspan=\"4\"><textarea readonly rows=\"12\" wrap=\"off\" style=\"font-family: Verdana; font-size: 10pt\" name=\"pgcontent\" cols=\"65\">"
                            + pagecontent + "</textarea></td>\n");
            buf.append("        </tr>\n");
            buf.append("      </table>\n");
            buf.append("    </td>\n");
            buf.append("  </tr>\n");
            buf.append("</table>\n");
            buf.append("</form>\n");
            html = buf.toString();
        }
        catch (Exception e) {
            // Any exception during lookup or rendering is logged when error logging is on and
            // replaced by the "3.16" resource message in the error layout.
            if (getLog().isError())
            {
                getLog().error(e);
            }
            html = EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid, "3.16"));
        }
        finally {
            context.setContextName(contextNameSave);
        }
        return html;
    }
}
