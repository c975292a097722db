/*
 * Renders and handles a portal page for managing the user attribute schema: a list of regular
 * ("non-blob") and blob attributes, plus forms to add, edit or rename, and remove them. Each post
 * goes to processRequest, which reads the form parameters, records the next state and any messages
 * in the session whiteboard ("profile_state", "attrnm", "attrtype", "uservalidmsg", "errormsg"),
 * and calls addAttribute, editAttribute or removeAttribute. The following getComponentData call
 * reads those whiteboard keys and picks one page: a stored error, the attribute list, the add form
 * or the edit form. initialize must run first, because it sets the resource manager used for every
 * label and message, and the read-only flag that blocks every change. getComponentData also sets
 * the action URL that all three HTML builders append their query parameters to.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

/**
 * Portal component that serves the user profile attribute page; it gets its constant names from
 * EbiPacConstants.
 */
public class EboUserProfiles implements EbiPacConstants, EbiPortalComponent
{
    /**
     * Whiteboard used as per-session storage. Both getComponentData and processRequest reassign it
     * at entry, so the helper methods always work with the store of the request being handled.
     */
    private EbiWhiteboard m_portalSession = null;
    /**
     * Encoded URL of this component's own page, built in getComponentData only. getAddHtml,
     * getEditHtml and getAttributesHtml append "&..." parameters to it, so it must be set before
     * any of them runs.
     */
    private String m_actionPath = null;
    private boolean m_debug = false;
    /**
     * Transient, so it can be null after the object is deserialized. getLog re-creates it in that
     * case.
     */
    private transient EbiLog m_log;
    /**
     * Captured once in initialize. When it is true, addAttribute, editAttribute and
     * removeAttribute return without changes, and the list leaves out the remove, edit and add
     * links.
     */
    private boolean m_isReadOnlySchema;
    /**
     * Looks up every displayed label and message by bundle id and key.
     */
    private EboRsrcBundleMgr m_rsrcMgr;
    /**
     * Bundle id passed with each key to m_rsrcMgr.buildMessage.
     */
    private String m_bdlid;

    public EboUserProfiles()
    {
        // The bundle id is fixed at construction; only the resource manager waits for initialize.
        m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
    }

    /**
     * Must be called before processRequest or getComponentData, because both use m_rsrcMgr,
     * directly or through the helpers, and would fail while it is null.
     */
    public void initialize(EbiPortalContext ctx, Map params)
    {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

        // Get reference to the logging mechanism
        m_log = EboLogFactory.getLog("EboPacLog");

        // Read once here, so a schema that becomes writable or read-only later is only noticed
        // after initialize runs again.
        m_isReadOnlySchema = EboUserHelper.isReadOnlyUserSchema();
    }

    /**
     * Lazily restores the transient logger, so error paths never call through a null m_log.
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
     * Chooses and renders the page content from the whiteboard state left by processRequest. A
     * stored error wins over any state; with no state the list is shown; "addst" shows the add
     * form and "edtst" shows the edit form.
     */
    public void getComponentData(EbiPortalContext ctx, Map params)
    {
        // Stays null when the state is neither "addst" nor "edtst", and null is then set as the
        // component content.
        String userInstanceHtml = null;

        // Refreshes the session store for this request before any helper reads it.
        m_portalSession = ((EbiContext)ctx).getEbiWhiteboard();
        // Example: for a component named "Users" this gives "PacUserProfiles.html?C=Users" before
        // URL encoding.
        m_actionPath = new StringBuffer("PacUserProfiles.html?C=").append(ctx.getComponentInfo().getComponentName()).toString();

        // Encode the action path for the response
        m_actionPath = ((EbiContext)ctx).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
        // Records the current page in the session, the same way processRequest does.
        m_portalSession.setValue("page_id", "PacUserProfiles.html");

        // Figure out which html to send back
        String curState = (String)m_portalSession.getValue("profile_state");
        // Set by processRequest or by the add, edit and remove helpers when an exception is
        // caught.
        String errMsg = (String)m_portalSession.getValue("errormsg");

        // Debug trace, printed only when m_debug is true.
        if (m_debug) System.out.println("State = " + curState);

        // An error takes priority over the state, so a failed action shows the error page and not
        // the form.
        if (errMsg != null)
        {
            // An error was stored by a previous request
                userInstanceHtml = EboPacUtility.getErrorHtml(errMsg);
                // Removed once rendered, so the error is shown on a single page only.
                m_portalSession.removeValue("errormsg");
            }
        else if (curState == null)
        {
            // No pending add or edit, so the attribute list is shown. This is also where cancel,
            // remove and unknown actions lead.
            userInstanceHtml = getAttributesHtml(ctx);
        }
        else
        {
            // Each state value is checked with its own if; since the two values differ, at most
            // one branch runs.
            if (curState.equals("addst")) userInstanceHtml = getAddHtml();
            // The name and type come from the edit action, or from a failed edit that stored the
            // submitted name under "attrnm".
            if (curState.equals("edtst"))
            {
                // After an edit post, processRequest has overwritten "attrnm" with the submitted
                // new name. A re-shown edit form therefore looks up that name, not the old one.
                String name = (String) m_portalSession.getValue("attrnm");
                // "attrtype" is only written by the edit action, so it still holds the type of the
                // attribute chosen from the list.
                String type = (String) m_portalSession.getValue("attrtype");
                // Passes the current context so the edit form can read the attribute's description
                // and display flag from the user meta.
                userInstanceHtml = getEditHtml(ctx, name, type);
            }
        }

        // Send back the html of what to display
        ctx.setContentType("text/html; charset=UTF-8");
        // Content is set after the UTF-8 content type.
        ctx.setComponentContent(userInstanceHtml);
    }

    /**
     * Handles one post or link click. It checks, in this order: cancel, a submitted add or edit
     * form (the "profile_state" parameter), a list action (the "action" parameter), and otherwise
     * no action. Any exception is caught and stored as "errormsg".
     */
    public void processRequest(EbiPortalContext ctx, Map data)
    {
        // Must be reassigned before the helpers run, because they write validation and error
        // messages through m_portalSession.
        m_portalSession = ((EbiContext)ctx).getEbiWhiteboard();

        // The request supplies all form and link parameters read below.
        EbiRequest request = ((EbiContext) ctx).getEbiRequest();

        // Debug-only dump of the request parameters.
        if (m_debug)
        {
			EboPacUtility.printRequestParams(request);
        }

        // Filled by saveAttribute in the add and edit forms, which writes "addst" or "edtst" into
        // the hidden field. The add form's link URL carries the same parameter.
        String curState = request.getParameter("profile_state");
        // Set by the list page's removeAttr and editAttr scripts, or by the add link as
        // "action=addst".
        String actionTobePerformed = request.getParameter("action");

        // Store the current page id in the session
        m_portalSession.setValue("page_id", "PacUserProfiles.html");

        // Clears any earlier validation message so it is not shown again. addAttribute and
        // editAttribute set it again if this post fails validation.
        m_portalSession.removeValue("uservalidmsg");

        // Only the cancel links on the add and edit forms send "cancel=true".
        String cancelValue = request.getParameter("cancel");

        try
        {
            // Cancel has been pressed so clear everything
            if (cancelValue != null && cancelValue.equalsIgnoreCase("true"))
            {
                // With the state gone, the next render shows the attribute list.
                m_portalSession.removeValue("profile_state");
            }
            // An add or edit form was submitted
            else if (curState != null)
            {
                // Clear out the state
                m_portalSession.removeValue("profile_state");

                // The form fields, named to match the inputs built by getAddHtml and getEditHtml.
                String attrName = request.getParameter("attrnm");
                String attrDesc = request.getParameter("attrdesc");
                String attrDisp = request.getParameter("attrdisp");
                String attrType = request.getParameter("attrtype");
                // Debug trace of the raw checkbox value.
                if (m_debug) System.out.println("Displayable = " + attrDisp);

                // An unchecked checkbox is not sent at all, so presence alone means true. Example:
                // a checked box sends attrdisp=ON, giving true; an unchecked box sends nothing,
                // giving false.
                boolean displayable = false;
                if (attrDisp != null) displayable = true;

                // Stored so that, if validation sets the state back to "edtst", getComponentData
                // renders the edit form for the name that was just submitted.
                m_portalSession.setValue("attrnm", attrName);
                // Stored in the session, although getEditHtml reads the description from the user
                // meta and not from this key.
                m_portalSession.setValue("attrdesc", attrDesc);
                // The state was cleared just above, so it only comes back if addAttribute fails
                // validation and sets "addst" again.
                if (curState.equals("addst")) addAttribute(ctx, attrName, attrDesc, attrType, displayable);
                // Edit submissions also carry the original name, so a rename can be told apart
                // from an update.
                if (curState.equals("edtst"))
                {
                    // Comes from the hidden "oldattrnm" field that getEditHtml writes with the
                    // name the form was opened for.
                    String oldName = request.getParameter("oldattrnm");
                    // Uses the submitted name as the new name. It equals oldName unless the user
                    // changed the name field.
                    editAttribute(ctx, oldName, attrName, attrDesc, attrType, displayable);
                }
            }
            // Pressed an action
            else if (actionTobePerformed != null)
            {
                // Add
                if (actionTobePerformed.equals("addst"))
                {
                    // Switches the next render to the add form; nothing is changed yet.
                    m_portalSession.setValue("profile_state", "addst");
                }
                // Edit
                else if (actionTobePerformed.equals("edtact"))
                {
                    // Name and type come from the hidden fields that editAttr filled in on the
                    // list page.
                    String attrName = request.getParameter("attrnm");
                    String attrType = request.getParameter("attrtype");
                    // Stored for getComponentData, which passes them to getEditHtml on the next
                    // render.
                    m_portalSession.setValue("attrnm", attrName);
                    m_portalSession.setValue("attrtype", attrType);
                    // Sets the state last, so getComponentData finds both the name and the type
                    // when it sees "edtst".
                    m_portalSession.setValue("profile_state", "edtst");
                }
                // remove
                else if (actionTobePerformed.equals("rmvact"))
                {
                    // Removal runs right away with no intermediate state. The confirmation happens
                    // in the browser, inside removeAttr.
                    String attrName = request.getParameter("attrnm");
                    String attrType = request.getParameter("attrtype");
                    // On success the state stays absent, so the list is shown again without the
                    // removed attribute.
                    removeAttribute(ctx, attrName, attrType);
                }
                else
                {
                    // An unrecognised action drops any pending state and falls back to the list.
                    m_portalSession.removeValue("profile_state");
                }
            }
            // Nothing to do, clear the state
            else
            {
                // A plain request with no parameters ends any add or edit in progress.
                m_portalSession.removeValue("profile_state");
            }
        }
        catch (Exception e)
        {
            // Logs only when error logging is enabled.
            if (getLog().isError()) getLog().error(e);
            // Resource text plus the exception message. A null message is appended as the text
            // "null" by string concatenation.
            String errMsg =   m_rsrcMgr.buildMessage(m_bdlid, "6.26") + " " + e.getMessage();
            // Picked up and then removed by the next getComponentData call.
            m_portalSession.setValue("errormsg", errMsg);
        }
    }

    /**
     * Builds the edit form for one attribute. For "non-blob" it loads the description and display
     * flag; for "blob" only the description; for any other type the description stays empty and no
     * attribute is read. Hidden fields send the original name and the type back to processRequest.
     */
    private String getEditHtml(EbiPortalContext ctx, String attrName, String attrType)
    {
        StringBuffer html = new StringBuffer();
        // Defaults that are kept when the type matches neither branch below.
        String attrDesc = "", attributeSelected = "";
        // A validation message left by a failed edit, shown once above the form fields.
        String uservalidmsg = (String) m_portalSession.getValue("uservalidmsg");
        String uservalidhtml = "";
        // Example: with action path "PacUserProfiles.html?C=Users" this is
        // "PacUserProfiles.html?C=Users&cancel=true".
        String cancelUrl = new StringBuffer().append(m_actionPath).append("&").append("cancel").append("=true").toString();

        if (uservalidmsg != null)
        {
            uservalidhtml = new StringBuffer().append("<tr><td colspan=\"2\" width=\"100%\">")
            .append(EboPacUtility.getValidationHtml(uservalidmsg)).append("</td></tr>\n").toString();
            // Removed after use, so the message does not show on later renders.
            m_portalSession.removeValue("uservalidmsg");
        }

        try
        {
            // Only the href of the save link. Its onclick submits the form by script and returns
            // false, so this URL is only followed when scripts do not run.
            String formUrl = new StringBuffer().append(m_actionPath).append("&state=edit").toString();
            // Only read here; changes go through getClonedUserMeta and modifyUserMeta in the edit
            // helpers.
            EbiUserMeta um = EboFactory.getUserMetaDelegate().getUserMeta(ctx);
            if (attrType != null && attrType.equals("non-blob"))
            {
            attrDesc = um.getUserAttributeDescription(attrName);
    
            // Pre-checks the checkbox when the attribute is currently displayable, so saving
            // without changes keeps the flag.
            if (um.isUserAttributeDisplayable(attrName))
            {
                attributeSelected = "checked";
            }
            else
            {
                attributeSelected = "";
            }
            }
            else if (attrType != null && attrType.equals("blob")) {
                // Blob attributes have only a description; they have no display flag.
                attrDesc = um.getUserBlobAttributeDescription(attrName);
            }

            // Keeps encodeHtml from writing the text "null" into the description field.
            if (attrDesc == null)
            {
                attrDesc = "";
            }

            html.append("<script language=\"JavaScript\">\n");
            html.append("<!--\n");
            // Puts the state into the hidden field before submitting, so processRequest takes its
            // form branch with "edtst".
            html.append("function saveAttribute(type){\n");
            html.append("  document.edit_attr.profile_state.value=type;\n");
            html.append("  document.edit_attr.submit();\n");
            html.append("  return false;\n");
            html.append("}\n");
            html.append("//-->\n");
            html.append("</script>\n");

            // The form posts back to this component's encoded URL.
            html.append("<form name=\"edit_attr\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");
            html.append("<input type=\"hidden\" name=\"profile_state\" value=\"\">\n");
            // Carries the name the form was opened for, so editAttribute can detect a rename.
            // encodeHtml escapes it for use inside the attribute value.
            html.append("<input type=\"hidden\" name=\"oldattrnm\" value=\"").append(encodeHtml(attrName)).append("\">\n");
            // Sent back unchanged, since the edit form offers no type choice. A null type is
            // written as the text "null" because of String.valueOf in encodeHtml.
            html.append("<input type=\"hidden\" name=\"attrtype\" value=\"").append(encodeHtml(attrType)).append("\">\n");
            html.append("<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"400\">\n");
            // Empty unless a validation message was found above.
            html.append("  ").append(uservalidhtml);
            html.append("  <tr>\n");
            html.append("    <td colspan=\"2\" width=\"100%\"  ><strong><font size=\"3\" face=\"Verdana\">Edit attribute (").append(encodeHtml(attrName)).append(")</font></strong></td>\n");
            html.append("  </tr>\n");

            html.append("  <tr>\n");
            html.append("    <td width=\"30\"><font size=\"2\" face=\"Verdana\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "6.06"))
                .append("</strong><font color=\"#FF0000\">*</font>  </font></td>\n");
            // Prefilled with the current name; changing it makes editAttribute rename the
            // attribute.
            html.append("    <td width=\"100%\"><input type=\"text\" name=\"attrnm\" size=\"30\" style=\"font-family: Verdana\" value=\"")
                .append(encodeHtml(attrName))
                .append("\"></td>\n");
            html.append("  </tr>\n");
                
            // The display checkbox is only offered for non-blob attributes, matching
            // editAttribute, which only sets the flag for that type.
            if (attrType != null && attrType.equals("non-blob")) {
              html.append("  <tr>\n");
              html.append("    <td width=\"30\"><font size=\"2\" face=\"Verdana\"><strong>")
                  .append(m_rsrcMgr.buildMessage(m_bdlid, "6.08"))
                  .append("</strong></font></td>\n");
              html.append("    <td width=\"100%\"><input type=\"checkbox\" name=\"attrdisp\" style=\"font-family: Verdana\" ")
                  .append(attributeSelected)
                  .append(" value=\"ON\"></td>\n");
              html.append("  </tr>\n");
            }

            html.append("  <tr>\n");
            html.append("    <td width=\"30\"><font size=\"2\" face=\"Verdana\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "6.09"))
                .append("</strong></font></td>\n");
            // Escaped so quotes or angle brackets in a description cannot break the value
            // attribute.
            html.append("    <td width=\"100%\"><input type=\"text\" name=\"attrdesc\" size=\"30\" style=\"font-family: Verdana\" value=\"")
            .append(encodeHtml(attrDesc)).append("\"></td>\n");
            html.append("  </tr>\n");

            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td colspan=\"2\" width=\"100%\" colspan=\"4\"><font face=\"verdana\" size=\"2\" color=\"#FF0000\">*&nbsp;").append(m_rsrcMgr.buildMessage(m_bdlid, "0.5")).append("</font></td>\n");
            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td colspan=\"2\" width=\"100%\" >&nbsp;</td>\n");
            html.append("  </tr>\n");
            html.append("</table>\n");
            html.append("<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\">\n");
            html.append("  <tr>\n");
            // Save link: saveAttribute('edtst') submits the form, and the image swaps between
            // imgSave and imgSaveHover on mouse over. Those script variables are expected on the
            // hosting page.
            html.append("    <td colspan=\"2\" width=\"100%\"><a onclick=\"saveAttribute('")
	            .append("edtst")
                .append("');return false;\" href=\"")
                .append(formUrl)
                .append("\" onmouseout=\"document.")
                .append("prfsaveimg")
                .append(".src=imgSave.src\" onmouseover=\"document.")
                .append("prfsaveimg")
                .append(".src=imgSaveHover.src\"><img name=\"")
                .append("prfsaveimg")
                .append("\" onmouseout=\"document.")
                .append("prfsaveimg")
                .append(".src=imgSave.src\" onmouseover=\"document.")
                .append("prfsaveimg")
                .append(".src=imgSaveHover.src\" border=\"0\" alt=\"")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "0.8"))
                .append("\" src=\"")
                .append("../../")
                .append("images/save.gif\" width=\"47\" height=\"20\"></a>\n");

            // The cancel link is a plain GET with cancel=true, so processRequest clears the state
            // without reading the form.
            html.append("      &nbsp;<a href=\"").append(cancelUrl)
                .append("\"><img name=\"")
                .append("cancel_image")
                .append("\" onmouseout=\"document.")
                .append("cancel_image")
                .append(".src=imgCancel.src\" onmouseover=\"document.")
                .append("cancel_image")
                .append(".src=imgCancelHover.src\" value=\"")
                .append("cancel_image")
                .append("\" border=\"0\" alt=\"")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "0.9"))
                .append("\" src=\"")
                .append("../../")
                .append("images/pac-cancel.gif\" width=\"54\" height=\"20\"></a>\n");
            html.append("    </td>\n");
            html.append("  </tr>\n");
            html.append("</table>\n");
            html.append("</form>\n");
        }
        catch (Exception e)
        {
            // Any failure while loading the meta or building the form discards the partial HTML.
            if (getLog().isError()) getLog().error(e);
            // Returns a generic error page built from a resource message, not the exception text.
            return (EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid, "6.22")));
        }

        return html.toString();
    }

	/**
	 * Escapes the five HTML-special characters, so the result is safe to place in element text and
	 * in quoted attribute values. Example: a"b<c becomes a&quot;b&lt;c. Null input gives "null"
	 * through String.valueOf. The buffer starts at the input length and grows when entities are
	 * added.
	 */
	private static String encodeHtml(String value)
	{
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
	}

	/**
	 * Builds an empty add form. The display checkbox starts checked and the type radio starts on
	 * "non-blob", so a bare submit adds a displayable regular attribute.
	 */
	private String getAddHtml()
	{
        StringBuffer html = new StringBuffer();
	    String cancelUrl = new StringBuffer().append(m_actionPath).append("&").append("cancel").append("=true").toString();
	    // Example: "PacUserProfiles.html?C=Users&profile_state=addst". Following it without
	    // scripts reaches processRequest's form branch with no field values, so addAttribute
	    // reports an empty name.
	    String addUrl = new StringBuffer().append(m_actionPath).append("&").append("profile_state").append("=").append("addst").toString();
        // Set by a failed add; shown once and then removed below.
        String uservalidmsg = (String) m_portalSession.getValue("uservalidmsg");
        String uservalidhtml = "";

        if (uservalidmsg != null)
		{
		    uservalidhtml = new StringBuffer().append("<tr><td colspan=\"2\" width=\"100%\">")
            .append(EboPacUtility.getValidationHtml(uservalidmsg)).append("</td></tr>\n").toString();
			m_portalSession.removeValue("uservalidmsg");
		}

        try
        {
            html.append("<script language=\"JavaScript\">\n");
            html.append("<!--\n");
            html.append("function saveAttribute(type){\n");
            // Same submit pattern as the edit form, but aimed at the form named add_attr.
            html.append("  document.add_attr.profile_state.value=type;\n");
            html.append("  document.add_attr.submit();\n");
            html.append("  return false;\n");
            html.append("}\n");
            html.append("//-->\n");
            html.append("</script>\n");

            html.append("<script language=\"JavaScript\" src=\"../../javascript/list.js\"></script>");

            // The form has no hidden old-name or action fields; processRequest only needs
            // profile_state, the fields and the radio value.
            html.append("<form name=\"add_attr\" method=\"post\" action=\"").append(m_actionPath).append("\">\n");
            html.append("<input type=\"hidden\" name=\"profile_state\" value=\"\">\n");
            html.append("<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"400\">\n");
            html.append("  ").append(uservalidhtml);
            html.append("  <tr>\n");
            html.append("    <td colspan=\"2\" width=\"100%\"  ><strong><font size=\"3\" face=\"Verdana\">")
            .append(m_rsrcMgr.buildMessage(m_bdlid, "6.11"))
            .append("</font></strong></td>\n");
            html.append("  </tr>\n");

            html.append("  <tr>\n");
            html.append("    <td width=\"30\"><font size=\"2\" face=\"Verdana\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "6.06"))
                .append("</strong><font color=\"#FF0000\">*</font> </font></td>\n");
            // The name field starts empty, including after a failed add.
            html.append("    <td width=\"100%\"><input type=\"text\" name=\"attrnm\" size=\"26\" style=\"font-family: Verdana\"> ");
            html.append("</td>\n");
            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td width=\"30\"><font size=\"2\" face=\"Verdana\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "6.08"))
                .append("</strong></font></td>\n");
            // Checked by default, so attrdisp=ON is sent unless the user clears it.
            html.append("    <td width=\"100%\"><input type=\"checkbox\" name=\"attrdisp\" size=\"69\" style=\"font-family: Verdana\" checked value=\"ON\"></td>\n");
            html.append("  </tr>\n");
            html.append("  <tr>\n");
            // The two radios share the name "attrtype" and send either "non-blob" or "blob", the
            // only values the helpers act on.
            html.append("    <td colspan=\"2\" width=\"100%\"><input type=\"radio\" name=\"attrtype\" size=\"69\" style=\"font-family: Verdana\" checked value=\"non-blob\">\n");
            html.append("    <font size=\"2\" face=\"Verdana\">").append(m_rsrcMgr.buildMessage(m_bdlid, "6.32")).append("</font>\n");
            html.append("    <input type=\"radio\" name=\"attrtype\" size=\"69\" style=\"font-family: Verdana\" value=\"blob\">\n");
            html.append("    <font size=\"2\" face=\"Verdana\">").append(m_rsrcMgr.buildMessage(m_bdlid, "6.33")).append("</font></td>\n");
            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td width=\"30\"><font size=\"2\" face=\"Verdana\"><strong>")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "6.09"))
                .append("</strong></font></td>\n");
            html.append("    <td width=\"100%\"><input type=\"text\" name=\"attrdesc\" size=\"30\" style=\"font-family: Verdana\"></td>\n");
            html.append("  </tr>\n");

            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td colspan=\"2\" width=\"100%\" colspan=\"4\"><font face=\"verdana\" size=\"2\" color=\"#FF0000\">*&nbsp;")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "0.5"))
                .append("</font></td>\n");
            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td colspan=\"2\" width=\"100%\" >&nbsp;</td>\n");
            html.append("  </tr>\n");
            html.append("</table>\n");
            html.append("<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\">\n");
            html.append("  <tr>\n");
            // saveAttribute('addst') sets the hidden state and submits, so processRequest calls
            // addAttribute with the typed values.
            html.append("    <td colspan=\"2\" width=\"100%\"><a onclick=\"saveAttribute('")
                .append("addst")
                .append("');return false;\" href=\"")
                .append(addUrl)
                .append("\" onmouseout=\"document.")
                .append("prfsaveimg")
                .append(".src=imgSave.src\" onmouseover=\"document.")
                .append("prfsaveimg")
                .append(".src=imgSaveHover.src\"><img name=\"")
                .append("prfsaveimg")
                .append("\" border=\"0\" alt=\"")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "0.8"))
                .append("\" src=\"")
                .append("../../")
                .append("images/save.gif\" width=\"47\" height=\"20\"></a>\n");

            // Same cancel link as in the edit form.
            html.append("      &nbsp;<a href=\"").append(cancelUrl)
                .append("\"><img name=\"")
                .append("cancel_image")
                .append("\" onmouseout=\"document.")
                .append("cancel_image")
                .append(".src=imgCancel.src\" onmouseover=\"document.")
                .append("cancel_image")
                .append(".src=imgCancelHover.src\" value=\"")
                .append("cancel_image")
                .append("\" border=\"0\" alt=\"")
                .append(m_rsrcMgr.buildMessage(m_bdlid, "0.9"))
                .append("\" src=\"")
                .append("../../")
                .append("images/pac-cancel.gif\" width=\"54\" height=\"20\"></a>\n");
            html.append("    </td>\n");
            html.append("  </tr>\n");
            html.append("</table>\n");
            html.append("</form>\n");
        }
        catch (Exception e)
        {
            // A failure discards the partial form and returns the generic error page.
            if (getLog().isError()) getLog().error(e);
            return (EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid, "6.22")));
        }
        
        return html.toString();
	}

	/**
	 * Builds the list page: one row per regular attribute, then one per blob attribute, then a
	 * message row chosen by which lists are missing, then the add link. The remove, edit and add
	 * links are left out when the schema is read-only.
	 */
	private String getAttributesHtml(EbiPortalContext ctx)
	{
        StringBuffer html = new StringBuffer();

        // Three GET URLs that differ only in the action value. Example:
        // "...?C=Users&action=rmvact". Each link's onclick submits the form by script instead.
        String addUrl = new StringBuffer().append(m_actionPath).append("&").append("action").append("=").append("addst").toString();
        String removeUrl = new StringBuffer().append(m_actionPath).append("&").append("action").append("=").append("rmvact").toString();
        String editUrl = new StringBuffer().append(m_actionPath).append("&").append("action").append("=").append("edtact").toString();

        try
        {
            // Javascript remove and edit entry callback functions
            html.append("<script language=\"JavaScript\">\n");
            html.append("<!--\n");
            // Called by each remove link with the attribute name and type. It fills the hidden
            // fields and submits only after the user confirms.
            html.append("function removeAttr(name,type){\n");
            // The link's onclick ends with "return false", so if the user declines the confirm,
            // the link is not followed and nothing is sent.
            html.append(" if (confirm(\"Are you sure you want to remove user attribute: \" + name + \"?\")) {\n");
            html.append("  document.profile.action.value=\"rmvact\";\n");
            html.append("  document.profile.attrnm.value=name;\n");
            html.append("  document.profile.attrtype.value=type;\n");
            html.append("  document.profile.submit();\n");
            html.append("  return false;\n");
            html.append(" }\n");
            html.append("}\n");
            // Fills the same hidden fields with "edtact", which makes processRequest store the
            // name and type and switch to the edit form.
            html.append("function editAttr(name,type){\n");
            html.append("  document.profile.action.value=\"edtact\";\n");
            html.append("  document.profile.attrnm.value=name;\n");
            html.append("  document.profile.attrtype.value=type;\n");
            html.append("  document.profile.submit();\n");
            html.append("  return false;\n");
            html.append("}\n");
            html.append("//-->\n");
            html.append("</script>\n");

            html.append("<script language=\"JavaScript\" src=\"../../javascript/list.js\"></script>");

            // The hidden attrnm, attrtype and action fields are the parameters processRequest
            // reads in its action branch.
            html.append("<form name=\"profile\" action=\"").append(m_actionPath).append("\" method=\"post\">\n");
            html.append("<input type=\"hidden\" name=\"attrnm\">\n");
            html.append("<input type=\"hidden\" name=\"attrtype\">\n");
            html.append("<input type=\"hidden\" name=\"action\">\n");
            html.append("<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"550\">\n");
            html.append("  <tr>\n");
            html.append("    <td width=\"100%\" colspan=\"5\" ><font face=\"Verdana\" size=\"3\"><u>").append(m_rsrcMgr.buildMessage(m_bdlid, "6.12")).append("</u></font></td>\n");
            html.append("  </tr>\n");
            html.append("  <tr>\n");
            html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\"><b>")
            	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.06"))
            	.append("</b></font></td>\n");
            html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\"><b>")
            	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.08"))
            	.append("</b></font></td>\n");
            html.append("    <td width=\"355\"><font size=\"2\" face=\"Verdana\"><b>")
            	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.35"))
            	.append("</b></font></td>\n");
            html.append("    <td width=\"355\"><font size=\"2\" face=\"Verdana\"><b>")
            	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.09"))
            	.append("</b></font></td>\n");
            html.append("    <td width=\"32\">&nbsp;</td>\n");
            html.append("    <td width=\"70\">&nbsp;</td>\n");
            html.append("  </tr>\n");

            // The delegate is kept because the loops below read descriptions through it.
            EbiUserMetaDelegate umdel = EboFactory.getUserMetaDelegate();
            EbiUserMeta m = umdel.getUserMeta(ctx);

            String[] attrs = null;
            String[] blobAttrs = null;
            // A null meta leaves both arrays null, which leads to the message row for that case
            // below.
            if (m != null) {
                attrs = m.getUserAttributes();
                blobAttrs = m.getUserBlobAttributes();
            }
            // Regular attributes are listed first; empty arrays skip the loop.
            if (attrs != null && attrs.length > 0)
            {
                for (int i = 0; i < attrs.length; i++)
                {
                    // Fixed per loop: these rows are always "non-blob" and the blob loop uses
                    // "blob". The same value goes back through removeAttr and editAttr.
                    String type = "non-blob";
                    String displayable = "no";
                    // Shown as the text yes or no, not as a checkbox.
                    if (m.isUserAttributeDisplayable(attrs[i]))
                    {
                        displayable = "yes";
                    }
                    else displayable = "no";

                    // Read through a fresh getUserMeta call on each pass, not through m.
                    String attrdesc = umdel.getUserMeta(ctx).getUserAttributeDescription(attrs[i]);

                    // A missing description becomes a non-breaking space so the cell still
                    // renders; otherwise the text is escaped.
                    if (attrdesc == null) attrdesc = "&nbsp;"; else attrdesc = encodeHtml(attrdesc);

                    html.append("  <tr>\n");
                    html.append("    <td width=\"200\"><font size=\"2\" face=\"Verdana\">")
                        .append(encodeHtml(attrs[i]))
                        .append("</font></td>\n");
                    html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\">")
                        .append(displayable)
                        .append("</font></td>\n");
                    html.append("    <td width=\"355\"><font size=\"2\" face=\"Verdana\">")
                        .append(type)
                        .append("</font></td>\n");
                    html.append("    <td width=\"355\"><font size=\"2\" face=\"Verdana\">")
                        .append(attrdesc)
                        .append("</font></td>\n");

                    // Read-only schemas get no remove or edit links, matching the early returns in
                    // the change helpers.
                    if (!m_isReadOnlySchema)
                    {
                        html.append("    <td width=\"1\"><a href=\"")
                            .append(removeUrl)
                            .append("\" onclick=\"javascript:removeAttr('")
                            .append(encodeHtml(attrs[i]))
                            .append("','")
                            .append(type)
                            .append("');return false\"><font size=\"2\" face=\"Verdana\">")
                    	    .append(m_rsrcMgr.buildMessage(m_bdlid, "0.6"))
                            .append("</font></a></td>\n");

                        html.append("    <td width=\"1\"><a href=\"")
                            .append(editUrl)
                            .append("\" onclick=\"javascript:editAttr('")
                            .append(encodeHtml(attrs[i]))
                            .append("','")
                            .append(type)
                            .append("');return false\"><font size=\"2\" face=\"Verdana\">")
                            .append(m_rsrcMgr.buildMessage(m_bdlid, "0.7"))
                            .append("</font></a></td>\n");
                    }

                    // A trailing spacer cell is added to every row, links or not.
                    html.append("    <td width=\"1\">&nbsp;</td>\n");
                    html.append("  </tr>\n");
                }
            }
            
            // Blob rows leave the display column empty, because blob attributes have no display
            // flag.
            if (blobAttrs != null && blobAttrs.length > 0) {

                for (int i = 0; i < blobAttrs.length; i++)
                {
                    // Blob descriptions use the blob-specific getter.
                    String attrdesc = umdel.getUserMeta(ctx).getUserBlobAttributeDescription(blobAttrs[i]);
                    String type = "blob";

                    if (attrdesc == null) attrdesc = "&nbsp;"; else attrdesc = encodeHtml(attrdesc);

                    html.append("  <tr>\n");
                    html.append("    <td width=\"212\"><font size=\"2\" face=\"Verdana\">").append(encodeHtml(blobAttrs[i])).append("</font></td>\n");
                    html.append("    <td width=\"70\"><font face=\"Verdana\" size=\"2\">&nbsp;</font></td>\n");
                    html.append("    <td width=\"355\"><font size=\"2\" face=\"Verdana\">").append(type).append("</font></td>\n");
                    html.append("    <td width=\"355\"><font size=\"2\" face=\"Verdana\">").append(attrdesc).append("</font></td>\n");

                    // Same read-only rule as for regular attributes.
                    if (!m_isReadOnlySchema)
                    {
                        html.append("    <td width=\"1\"><a href=\"")
                            .append(removeUrl)
                            .append("\" onclick=\"javascript:removeAttr('")
                            .append(encodeHtml(blobAttrs[i]))
                            .append("','")
                            .append(type)
                            .append("');return false\"><font size=\"2\" face=\"Verdana\">")
                            .append(m_rsrcMgr.buildMessage(m_bdlid, "0.6"))
                            .append("</font></a></td>\n");

                        html.append("    <td width=\"1\"><a href=\"")
                            .append(editUrl)
                            .append("\" onclick=\"javascript:editAttr('")
                            .append(encodeHtml(blobAttrs[i]))
                            .append("','")
                            .append(type)
                            .append("');return false\"><font size=\"2\" face=\"Verdana\">")
                            .append(m_rsrcMgr.buildMessage(m_bdlid, "0.7"))
                            .append("</font></a></td>\n");
                    }

                    html.append("    <td width=\"1\">&nbsp;</td>\n");
                    html.append("  </tr>\n");
                }
            }
            
            // Picks the message row by null checks only. Both arrays null gives "6.36"; only
            // regular null gives "6.14"; only blob null gives "6.34"; both present, even if empty,
            // gives no row.
            if (attrs == null && blobAttrs == null)
            {
                html.append("  <tr>\n");
                html.append("    <td width=\"100%\" colspan=\"4\">")
                	.append("<font size=\"2\" face=\"Verdana\">")
                	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.36"))
                	.append("</font></td>\n");
                html.append("  </tr>\n");
            }
            else if (attrs == null && blobAttrs != null) {
                html.append("  <tr>\n");
                html.append("    <td width=\"100%\" colspan=\"4\">")
                	.append("<font size=\"2\" face=\"Verdana\">")
                	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.14"))
                	.append("</font></td>\n");
                html.append("  </tr>\n");
            } else if (attrs != null && blobAttrs == null) {
                html.append("  <tr>\n");
                html.append("    <td width=\"100%\" colspan=\"4\">")
                	.append("<font size=\"2\" face=\"Verdana\">")
                	.append(m_rsrcMgr.buildMessage(m_bdlid, "6.34"))
                	.append("</font></td>\n");
                html.append("  </tr>\n");
            }

            html.append("</table>\n");

            // Footer table holding the add link.
            html.append("<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"60%\">\n");
            html.append("  <tr>\n");

            // No add link for a read-only schema.
            if (!m_isReadOnlySchema)
            {
                html.append("    <td width=\"212\">")
            		.append("&nbsp;<font face=\"Verdana\" size=\"3\" color=\"#FF0000\"><a href=\"")
            		.append(addUrl)
            		.append("\"><img name=\"")
            		.append("add_image")
            		.append("\" onmouseout=\"document.")
            		.append("add_image")
            		.append(".src=imgAdd.src\" border=\"0\" onmouseover=\"document.")
            		.append("add_image")
            		.append(".src=imgAddHover.src\" border=\"0\" alt=\"")
            		.append(m_rsrcMgr.buildMessage(m_bdlid, "3.08"))
            		.append("\" src=\"")
            		.append("../../")
            		.append("images/add.gif\" width=\"33\" height=\"20\"></a>")
            		.append("</font></td>\n");
            }

            html.append("    <td width=\"355\"></td>\n");
            html.append("    <td width=\"32\"></td>\n");
            html.append("    <td width=\"246\"></td>\n");
            html.append("  </tr>\n");
            html.append("</table>\n");

            html.append("</form>\n");
        }
        catch (Exception e)
        {
            if (getLog().isError()) getLog().error(e);
            // Returns the generic error page; rows built before the failure are discarded.
            return (EboPacUtility.getErrorHtml(m_rsrcMgr.buildMessage(m_bdlid, "6.22")));
        }

        return html.toString();
	}

	/*
	 * Adds a user attribute of the given type, creating the user meta if it is not yet defined
	 */
	private void addAttribute(EbiPortalContext ctx, String name, String desc, String type, boolean disp) {
		// Returns without any message. processRequest has already cleared the state, so the list
		// is shown again.
		if (m_isReadOnlySchema)
		    return;

		// An empty or missing name stores a validation message and restores "addst", so the add
		// form is shown again with the message.
		if (name==null || name.length()==0)
		{
            String uservalidmsg = m_rsrcMgr.buildMessage(m_bdlid, "6.23");
			m_portalSession.setValue("uservalidmsg", uservalidmsg);
			m_portalSession.setValue("profile_state", "addst");
		}
		else
		{
		    // Names with ' or " are refused, which keeps them usable inside the list page's quoted
		    // script arguments.
		    if (name.indexOf("'")!=-1 || name.indexOf("\"")!=-1) {
	            String uservalidmsg = m_rsrcMgr.buildMessage(m_bdlid, "6.24");
		        m_portalSession.setValue("uservalidmsg", uservalidmsg);
		        m_portalSession.setValue("profile_state", "addst");
		    } else {
		        try {
    		        EbiUserMetaDelegate umd = EboFactory.getUserMetaDelegate();
    		        // Changes are made on the object returned by getClonedUserMeta and are written
    		        // back through modifyUserMeta, or through addUserMeta below.
    		        EbiUserMeta um = umd.getClonedUserMeta(ctx);
    		        // With no meta defined yet, a new one is created, given this attribute, and
    		        // registered through addUserMeta rather than modified.
    		        if (!um.isUserMetaDefined())
    		        {
    		            um = umd.createUserMeta();
    		            // A type other than "blob" or "non-blob" adds nothing, but the meta is
    		            // still stored.
    		            if (type != null && type.equals("blob")) {
                            um.addUserBlobAttribute(name, desc);
                        }
    		            else if (type != null && type.equals("non-blob")) {
                            um.addUserAttribute(name, desc, disp);
                        }

    			        umd.addUserMeta(ctx, um);
    		        }
    		        else
    		        {
    		            // Debug dump of the meta before the change.
    		            if (m_debug) System.out.println("user meta = " + um);
    		            if (type != null && type.equals("blob")) { 
       		                um.addUserBlobAttribute(name, desc);
                        }
                        else if (type != null && type.equals("non-blob")) {
                            um.addUserAttribute(name, desc, disp);
                        }
    		            // Writes the whole modified copy back in one call.
    		            umd.modifyUserMeta(ctx, um);
    		        }
                
		        } catch (Exception e) {
                    // Failures are logged and stored as the raw exception message, without the
                    // resource prefix processRequest adds.
                    if (getLog().isError()) getLog().error(e);
	                // Shown once by the next getComponentData call; the state stays cleared, so no
	                // form is shown again.
	                m_portalSession.setValue("errormsg", e.getMessage());		            
		        }
		    }
		}
	}

	/*
	 * Renames an attribute if needed and updates its description and display flag
	 */
	private void editAttribute(EbiPortalContext ctx, String oldname, String newname, String desc, String type, boolean disp) {
		// Returns silently, so the list is shown with no message.
		if (m_isReadOnlySchema)
		    return;

		try
		{
			// An empty name restores "edtst". processRequest has already stored this empty name
			// under "attrnm", so the re-shown form is built for it.
			if (newname==null || newname.length()==0)
			{
			    String uservalidmsg = m_rsrcMgr.buildMessage(m_bdlid, "6.25");
			    m_portalSession.setValue("uservalidmsg", uservalidmsg);
			    m_portalSession.setValue("profile_state", "edtst");
			}
			else if (newname.indexOf("'")!=-1 || newname.indexOf("\"")!=-1)
			{
			    // The same quote rule as for adding, with the same message key.
			    String uservalidmsg = m_rsrcMgr.buildMessage(m_bdlid, "6.24");
			    m_portalSession.setValue("uservalidmsg", uservalidmsg);
			    m_portalSession.setValue("profile_state", "edtst");
			}
			else
			{
			    // Debug trace of the new values.
			    if (m_debug) System.out.println("Updating Name:"+newname+", Description: "+desc);

		        EbiUserMetaDelegate umd = EboFactory.getUserMetaDelegate();
		        // Works on the copy and writes it back once at the end, so the rename, the
		        // description and the flag are saved together.
		        EbiUserMeta um = umd.getClonedUserMeta(ctx);
		        // oldname comes from the hidden oldattrnm field. Renaming happens only when the
		        // name was changed.
		        if (!oldname.equals(newname))
		        {
	                if (type != null && type.equals("non-blob"))
	                    um.renameUserAttribute(oldname, newname);
	                else if (type != null && type.equals("blob"))
	                    um.renameUserBlobAttribute(oldname, newname);
		        }
                // Applied under the new name, which after a rename is the attribute's current
                // name. Example: old "dept", new "division" renames first, then sets the
                // description on "division".
                if (type != null && type.equals("non-blob"))
                {
                    um.setUserAttributeDescription(newname, desc);
                }
                else if (type != null && type.equals("blob"))
                {
                    um.setUserBlobAttributeDescription(newname, desc);
                }

                // Only regular attributes carry a display flag; the edit form offers no checkbox
                // for blobs.
                if (type != null && type.equals("non-blob"))
                    um.setUserAttributeDisplayable(newname, disp);

		        // A type matching neither value changes nothing but still writes the copy back.
		        umd.modifyUserMeta(ctx, um);
			}
		} catch (Exception e) {
            if (getLog().isError()) getLog().error(e);
            // Stored for the next render in place of any form.
            m_portalSession.setValue("errormsg", e.getMessage());		            
		}
	}

	/**
	 * Remove the specified attribute according to name and type
	 */
	private void removeAttribute(EbiPortalContext ctx, String name, String type)
	{
		// Read-only schemas are left untouched and the list is shown again.
		if (m_isReadOnlySchema)
		    return;

		try
		{
	        EbiUserMetaDelegate umd = EboFactory.getUserMetaDelegate();
	        // Removes from the copy, then saves it with modifyUserMeta.
	        EbiUserMeta um = umd.getClonedUserMeta(ctx);
            // The type chooses which list the name is removed from. Another type leaves the copy
            // unchanged before it is saved.
            if (type != null && type.equals("blob"))
                um.removeUserBlobAttribute(name);
            else if (type != null && type.equals("non-blob"))
                um.removeUserAttribute(name);
	        umd.modifyUserMeta(ctx, um);
		} catch (Exception e) {
            if (getLog().isError()) getLog().error(e);
            // The raw exception message is shown once on the next render.
            m_portalSession.setValue("errormsg", e.getMessage());		            
		}
	}
}
