/*
 * Renders a portal component page showing the details of the layout that an earlier step stored on
 * the session whiteboard under "layoutlist", along with its war context under "warctxt".
 * getComponentData builds the encoded form action URL and then chooses one of three outputs: error
 * html when "error_message" is set, which it also clears, a bundle message when no layout is
 * selected, or the details form from getDetailsHtml. getDetailsHtml switches the context name to
 * the war context while it queries the layout manager. It renders a properties table, an escaped
 * copy of the layout definition and role drop-downs, then restores the previous context name.
 * getDetailsHtml reads m_portalSession and m_actionPath, so it depends on getComponentData having
 * set them earlier in the same request.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.util.Map;

/**
 * Implements the portal component calls initialize, processRequest and getComponentData; the
 * fields below carry state from one of these calls to the next.
 */
public class EboLayoutDetails
    implements EbiPacConstants, EbiPortalComponent
{
    /**
     * Debug output to standard out is printed only when this is true, and nothing in this class
     * sets it.
     */
    private boolean m_debug = false;
    /**
     * Transient, so it is null after deserialization; getLog recreates it in that case.
     */
    transient EbiLog m_log = null;
    /**
     * Form action URL, rebuilt on each getComponentData call and passed through encodeURL, so it
     * can carry session tracking when cookies are not in use.
     */
    private String m_actionPath = null;
    /**
     * Whiteboard shared through the session; this class reads "layoutlist", "warctxt",
     * "error_message" and "layoutvalidmsg", and writes "page_id".
     */
    private EbiWhiteboard m_portalSession = null;

    /**
     * The resource bundle manager.
     */
    private EboRsrcBundleMgr m_rsrcMgr;

    /**
     * The resource bundle id.
     */
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

    /**
     * Implemented method to initialize
     *
     * @param context The portal context
     * @param config The config information
     */
    public void initialize(EbiPortalContext context, Map config)
    {
        // buildMessage is later called on m_rsrcMgr without a null check, so initialize must run
        // before any html is generated.
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
    } // initialize

    /**
     * Returns the log, creating it if needed.
     *
     * @return The log
     */
    private EbiLog getLog()
    {
        // Covers use before initialize and the transient field being reset after deserialization.
        if (m_log == null)
        {
            m_log = EboLogFactory.getLog("EboPacLog");
        }

        return m_log;
    } // getLog

    /**
     * Implemented method to generate html and pass it to the client
     *
     * @param context The portal context
     * @param state The portlet state
     */
    public void getComponentData(EbiPortalContext context, Map state)
    {
        String html_result       = null;
        String error_code        = null;
        String layout_id         = null;
        String war_context       = null;
        String errcde_str        = null;

        // The cast assumes the portal context also implements EbiContext; a context that does not
        // will throw ClassCastException here.
        m_portalSession = ((EbiContext) context).getEbiWhiteboard();
        // For a component named X the path becomes "PacLayout.html?C=X" before URL encoding.
        m_actionPath =  new StringBuffer("PacLayout.html?C=").append(context.getComponentInfo().getComponentName()).toString();
        m_actionPath = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

        // Get the selected layout and its war context.
        layout_id         = (String)m_portalSession.getValue("layoutlist");
        // getDetailsHtml uses this name as the context name while it looks up the layout.
        war_context       = (String)m_portalSession.getValue("warctxt");

        if (m_debug == true)
        {
            System.out.println(new StringBuffer("EboLayoutDetails:getComponentData:Selected Layout = ").append(layout_id).toString());
        } // end if

        // Check if there was an error message added.
        error_code = (String)m_portalSession.getValue("error_message");
        // errcde_str ends up as a plain copy of error_code, null or not.
        errcde_str = null;

        if (error_code != null)
        {
            errcde_str = error_code;
        } // end if
       // page_id is set before the branch, so it is written on every render path.
       m_portalSession.setValue("page_id", "PacLayout.html");

        // An error takes precedence even when a layout is selected; removing the key means the
        // error is shown once, and the next render falls through to the layout details.
        if (error_code != null)
        {
            // Generate the error html.
            m_portalSession.removeValue("error_message");
            html_result = EboPacUtility.getErrorHtml(errcde_str);
        } // end if
        else
        {
            // The details form is built only when a layout has been selected.
            if (layout_id != null)
            {
                // Get the layout details html.
                html_result = getDetailsHtml(context, layout_id, war_context);
            } // end if
            else // layout_id is null
            {
                // No layout selected, so message "10.21" from the bundle is shown in place of the
                // form.
                html_result = EboPacUtility.getMessageHtml(m_rsrcMgr.buildMessage(m_bdlid, "10.21"));
            } // end else
        } // end else

        // Return html to the client.
        context.setContentType("text/html; charset=UTF-8");
        // The content is whichever of the three html strings was chosen above.
        context.setComponentContent(html_result);
    } // getComponentData

    /**
     * Implemented method to get the changed state
     *
     * @param context The portal context
     * @param portletState The portlet State
     */
    public void processRequest(EbiPortalContext context, Map portletState)
    {
        String layoutlist = null;
        String warctxt = null;

        // Each request refreshes the whiteboard reference, because the field may still point at a
        // previous session.
        m_portalSession = ((EbiContext) context).getEbiWhiteboard();
        ((EbiContext) context).getEbiRequest();
        m_portalSession.setValue("page_id", "PacLayout.html");
        // Clearing the validation message here means the next details render shows no validation
        // row unless the key is set again first.
        m_portalSession.removeValue("layoutvalidmsg");

        layoutlist = (String)m_portalSession.getValue("layoutlist");
        warctxt = (String)m_portalSession.getValue("warctxt");
    } // end processRequest

    /**
     * Returns the html string.
     *
     * @param context The portal context
     * @param layout_id The layout id
     * @param war_context The war context
     * @return The html string
     */
    public String getDetailsHtml(EbiPortalContext context, String layout_id, String war_context)
    {
        EbiLayoutInfo layoutinfo = null;
        EbiLayoutManager layoutmgr = null;
        StringBuffer form_buffer = new StringBuffer();
        String info_layout_id = null;
        String layout_description = null;
        String preview_image = null;
        String defn_format = null;
        String defn_id = null;
        String[] section_ids = null;
        String[] run_roles = null;
        String[] list_roles = null;
        String defn = null;
        String defn_shtml = null;
        String form_html = null;
        String valid_html = null;
        String valid_msg = null;
        EboEditBuffer eb = null;
        String old_ctxt = null;

        try
        {
            // The current name is saved so the finally block can restore it, even if building the
            // form throws.
            old_ctxt = context.getContextName();
            context.setContextName(war_context);

            valid_html = "";

            // Get the manager.
            layoutmgr = EboFactory.getLayoutManager(context);

            // Get the layout info.
            layoutinfo = layoutmgr.getLayoutInfo(context, layout_id);

            // Get the layout validation messages.
            valid_msg = (String)m_portalSession.getValue("layoutvalidmsg");
            // A pending validation message becomes a full-width row at the top of the table and is
            // removed, so it is shown only once.
            if (valid_msg != null)
            {
                valid_html = new StringBuffer().append(
                    "<tr>" +
                    "<td colspan=\"2\" width=\"100%\">").append(EboPacUtility.getValidationHtml(valid_msg)).append(
                    "</td>" +
                    "</tr>\n").toString();
                m_portalSession.removeValue("layoutvalidmsg");
            } // end if

            // When no layout info is found, every field below stays null; only the id and the
            // description are defaulted to empty strings afterwards.
            if (layoutinfo != null)
            {
                info_layout_id = layoutinfo.getLayoutID();
                layout_description = layoutinfo.getLayoutDescription();
                preview_image = layoutinfo.getLayoutPreviewImage();
                defn_format = layoutinfo.getLayoutDefinitionFormat();
                defn_id = layoutinfo.getLayoutDefinitionID();
                section_ids = layoutmgr.getSectionIDs(context, layout_id);
                run_roles = layoutinfo.getLayoutRunRoles();
                list_roles = layoutinfo.getLayoutListRoles();
            }

            if (layout_description == null)
            {
                layout_description = "";
            } // end if

            if (info_layout_id == null)
            {
                info_layout_id = "";
            } // end if

            // Add the form.
            form_buffer.append("<form name=\"").append("layout_form").append("\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");

            // Add the layout properties table.
            form_buffer.append(
                "<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"500\">\n" +
                "  <tr>\n" +
                "    <td width=\"100%\">\n" +
                "      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"500\">\n" +
                "  ").append(valid_html).append(
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "0.2")).append("</strong></font></td>\n").append(
                "          <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(info_layout_id).append("</font></td>\n").append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "3.09")).append("</strong></font></td>\n").append(
                "          <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(layout_description).append("</font></td>\n").append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.22")).append(":</strong></font></td>\n").append(
                "          <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(preview_image).append("</font></td>\n").append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.23")).append("</strong></font></td>\n").append(
                "          <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(defn_format).append("</font></td>\n").append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.24")).append(":</strong></font></td>\n").append(
                "          <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(defn_id).append("</font></td>\n").append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.25")).append(":</strong></font></td>\n");

            // Sections are shown as a comma-separated list, while a null or empty array shows
            // message "0.1".
            if ((section_ids != null) &&
                (section_ids.length > 0))
            {
                form_buffer.append(
                "        <td width=\"375\">\n" +
                "          <font size=\"2\" face=\"Verdana\">\n");

                for (int i = 0; i < section_ids.length; i++)
                {
                    // Only the first id is written without a leading separator, so {"a","b","c"}
                    // renders as "a, b, c".
                    if ( i == 0 )
                    {
                      form_buffer.append(section_ids[i]);
                    } else
                    {
                      form_buffer.append(new StringBuffer(", ").append(section_ids[i]).toString());
                    }
                }
                form_buffer.append(
                "          </font>\n" +
                "        </td>\n");
            }
            else
            {
                form_buffer.append("        <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(m_rsrcMgr.buildMessage(m_bdlid, "0.1")).append("</font></td>\n");
            }

            form_buffer.append(
                "        </tr>\n" +
                "        <tr>\n").append(
                    "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.26")).append(":</strong></font></td>\n").append(
                    "        </tr>\n");

            // Generate the formatted definition.
            defn = null;

            // The comparison ignores case, so "TEXT/XML" also matches; both formats serialize the
            // definition document the same way, and any other format leaves defn null.
            if (defn_format.equalsIgnoreCase("text/xhtml"))
            {
                defn = EboXmlHelper.getXMLStringFromDocument(layoutmgr.getLayoutDefinition(context, layout_id), true);
            } // end if
            else if (defn_format.equalsIgnoreCase("text/xml"))
            {
                defn = EboXmlHelper.getXMLStringFromDocument(layoutmgr.getLayoutDefinition(context, layout_id), true);
            } // end if

            // A null definition gives an empty textarea rather than the text "null".
            if (defn == null)
            {
                defn_shtml = "";
            } // end if
            else
            {
                // Convert "&" to "&amp;", "<" to "&lt;", ">" to "&gt;"
                eb = new EboEditBuffer(defn);
                // "&" must be replaced first: "a<b" becomes "a&lt;b", but if "&" were replaced
                // last the result would be "a&amp;lt;b".
                eb.replace("&", "&amp;");
                eb.replace("<", "&lt;");
                eb.replace(">", "&gt;");
                defn_shtml = eb.toString();
            } // end else

            // The escaped definition sits in a read-only textarea, so the markup is displayed as
            // source rather than rendered.
            form_buffer.append(
                "        <tr>\n").append(
                "          <td width=\"525\" colspan=\"4\"><textarea readonly rows=\"12\" wrap=\"off\" style=\"font-family: Verdana; font-size: 10pt\" name=\"layout_def\" cols=\"65\">").append(defn_shtml).append("</textarea></td>\n").append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.27")).append(":</strong></font></td>\n");

            // Run roles fill a single-line drop-down with one option per role, while a null or
            // empty array shows message "0.1".
            if ( (run_roles != null) &&
                 (run_roles.length > 0) )
            {
                form_buffer.append(
                "        <td width=\"375\">\n" +
                "          <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"runRole\">\n");
                for (int i = 0; i < run_roles.length; i++)
                {
                    // Each option's visible text is the role name.
                    form_buffer.append("          " + "<option value=\"" + "" + "\">").append(run_roles[i]).append("</option>\n");
                }
                form_buffer.append(
                "          </select>\n" +
                "        </td>\n");
            }
            else
            {
                form_buffer.append("        <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(m_rsrcMgr.buildMessage(m_bdlid, "0.1")).append("</font></td>\n");
            }

            form_buffer.append(
                "        </tr>\n" +
                "        <tr>\n").append(
                "          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>").append(m_rsrcMgr.buildMessage(m_bdlid, "10.28")).append(":</strong></font></td>\n");

            // List roles are rendered in the same way as run roles, as a drop-down named
            // "listRole".
            if ((list_roles != null) &&
                (list_roles.length > 0))
            {
                form_buffer.append(
                "        <td width=\"375\">\n" +
                "          <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"listRole\">\n");

                for (int i = 0; i < list_roles.length; i++)
                {
                    form_buffer.append("          " + "<option value=\"" + "" + "\">").append(list_roles[i]).append("</option>\n");
                }
                form_buffer.append(
                "          </select>\n" +
                "        </td>\n");
            }
            else
            {
                form_buffer.append("        <td width=\"375\"><font size=\"2\" face=\"Verdana\">").append(m_rsrcMgr.buildMessage(m_bdlid, "0.1")).append("</font></td>\n");
            }

            // This closes the inner table, the outer table and the form opened at the start of the
            // method.
            form_buffer.append(
                "        </tr>\n" +
                "        <tr>\n" +
                "          <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n" +
                "        </tr>\n" +
                "      </table>\n" +
                "    </td>\n" +
                "  </tr>\n" +
                "</table>\n" +
                "</form>\n");
            // form_html is assigned only after the whole form has been built, so a failure partway
            // through discards the partial buffer.
            form_html = form_buffer.toString();
        } // end try
        catch (Exception e)
        {
            // The exception is logged only when error logging is enabled, but the error html is
            // returned in either case.
            if (getLog().isError())
            {
                getLog().error(e);
            } // end if

            // The page then shows the exception message in place of the form.
            form_html = EboPacUtility.getErrorHtml(e.getMessage());
        } // end catch
        finally
        {
          // Restoring the saved name runs on both the success path and the failure path, so later
          // users of the context see the original name.
          context.setContextName(old_ctxt);
        }

        // The result is either the complete form or the error html from the catch block.
        return form_html;
    } // end getDetailsHtml()
}
