/*
 * Renders and handles a portal page that shows one directory user's details, optionally changes
 * that user's password, and adds new users to a realm. The portal calls processRequest with the
 * posted action. It reads the whiteboard keys authcat, authstate and authlist, validates the
 * input, and writes its outcome back as uservalidmsg, error_message, authlist and echoed form
 * values. getComponentData then reads the same keys and picks what to render: an error, the
 * details form, a default message or the add-user form. The whiteboard is the only state the two
 * phases share. getComponentData also sets m_actionPath, which both HTML builders use for every
 * URL they emit.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiWeblogicRealm;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A portal component. The whiteboard and the action path are kept in instance fields between
 * calls, and the realm name is also copied into a static field.
 */
public class EboAuthUserDetails implements EbiPacConstants, EbiPortalComponent
{
    /**
     * Written to the log in place of the entered passwords, so the real values are never logged.
     */
    private static final String DUMMY_PASSWORD = "**********";

    /**
     * Assigned from the authcat whiteboard key in processRequest and shared by every instance
     * because it is static; getComponentData, getDetailsHtml and processAddUser use locals of the
     * same name that shadow it.
     */
    private static String realmName = "";
    /**
     * Gates the System.out debug prints in getComponentData and processRequest.
     */
    private boolean m_debug = false;
    /**
     * Holds the auth_display_users batch size as text; processAddUser parses it when widening the
     * displayed user range.
     */
    private String batchofusers = "";
    /**
     * URL-encoded component URL built in getComponentData; it is the form action and the base of
     * the save, modify and cancel links.
     */
    private String m_actionPath = null;
    /**
     * Whiteboard of the current portal session, fetched again at the start of both
     * getComponentData and processRequest.
     */
    private EbiWhiteboard m_portalSession = null;
    /**
     * Transient, so it can be null after deserialization; getLog recreates it on demand.
     */
    private transient EbiLog m_log = null;
    private EboRsrcBundleMgr m_rsrcMgr;
    /**
     * Bundle id passed to every buildMessage lookup; processAddUser sets it back to the same
     * constant after a successful add.
     */
    private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

    /**
    * initialize all resources.
    */
    public void initialize(EbiPortalContext pcontext, Map pconfig)
    {
        // Sets up the message bundle manager and the named log before any rendering or request
        // handling.
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        m_log = EboLogFactory.getLog("EboPacLog");
    }

    /**
     * Escapes the five HTML-special characters, so a value can sit inside a double- or
     * single-quoted attribute. Example: a"b<c becomes a&quot;b&lt;c.
     */
    private static String escapeAttribute(String value)
    {
        if (value == null)
        {
            // String.valueOf on a null reference yields the text "null", so a null input becomes
            // those four characters rather than an exception.
            return String.valueOf(value);
        }
        // Sized to the input length as a starting capacity; the buffer grows when an entity such
        // as &quot; expands a character.
        StringBuffer out = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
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
     * Lazily fetches the same named log that initialize uses, covering the case where the
     * transient field was lost.
     */
    private EbiLog getLog()
    {
        if (m_log == null)
        {
            m_log = EboLogFactory.getLog("EboPacLog");
        }

        return m_log;
    }

    public void getComponentData(EbiPortalContext pcontext, Map pparams)
    {
        // Must run first: the branches below read and clear whiteboard keys.
        m_portalSession = ((EbiContext)pcontext).getEbiWhiteboard();

        // For component name Auth this builds "PacAuthUsers.html?C=Auth"; encodeURL may then add
        // the session id when the container needs URL rewriting.
        m_actionPath = "PacAuthUsers.html?C=" + pcontext.getComponentInfo().getComponentName();
        m_actionPath = ((EbiContext)pcontext).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);
		
        // authlist holds the user id whose details are shown, and authstate holds the page mode,
        // such as addauth.
        String userUUIDs = (String) m_portalSession.getValue("authlist");
        String userState = (String) m_portalSession.getValue("authstate");
        String errorMessage =  (String) m_portalSession.getValue("error_message");
		// This local shadows the static realmName and is used only for logging here.
		String realmName =(String) m_portalSession.getValue("authcat");

        if (m_debug)
        {
            System.out.println("EboUserDetails:RealmName: " + realmName);
        }

        if(getLog().isInfo())
        {
            getLog().info("Current Page Selected : PacAuthUsers.html");
            getLog().info("Current User Selected : " + userUUIDs);
            getLog().info("Current Realm Selected: " + realmName);
            getLog().info("Current state         : " + userState);
        }

        String componentHtml = null;

        // Records which page is current.
        m_portalSession.setValue("page_id", "PacAuthUsers.html");

        // An error takes precedence over every other view. It is removed after reading so it
        // appears on one render only.
        if (errorMessage != null)
        {
            m_portalSession.removeValue("error_message");
            componentHtml = EboPacUtility.getErrorHtml(errorMessage);
        }
		
        else if (userUUIDs != null)
        {
            // When a user is selected, its details form is shown even if authstate is also set.
            componentHtml = getDetailsHtml(pcontext, userUUIDs);
        }
        else if(userState == null)
        {
			// With no selected user and no mode, a plain message from key 10.01 is shown.
			componentHtml = EboPacUtility.getMessageHtml( m_rsrcMgr.buildMessage(m_bdlid, "10.01"));
        }
        else if(userState.equals("addauth"))
        {
            componentHtml = getAddUserHtml();
        }

        pcontext.setContentType("text/html; charset=UTF-8");
        pcontext.setComponentContent(componentHtml);
    }

    public void processRequest(EbiPortalContext pcontext, Map pparams)
    {
        // The whiteboard is refetched because this call can come before getComponentData on a
        // request.
        m_portalSession = ((EbiContext)pcontext).getEbiWhiteboard();
        EbiRequest request = ((EbiContext)pcontext).getEbiRequest();

        m_portalSession.setValue("page_id", "PacAuthUsers.html");
        // Clears any earlier validation text, so only a message produced by this request is shown
        // on the next render.
        m_portalSession.removeValue("uservalidmsg");

        String action = request.getParameter("action");
        // Updates the static realmName for the session's chosen realm.
        realmName = (String) m_portalSession.getValue("authcat");

        String userState = (String) m_portalSession.getValue("authstate");
		String userUUIDs = (String) m_portalSession.getValue("authlist");
         
        if (getLog().isInfo())
        {
            getLog().info("processRequest:STATE : " + userState);
            getLog().info("processRequest:ACTION: " + action);
        }

        if (m_debug)
        {
            System.out.println("1. Current User UUID = " + userUUIDs);
        }
		

        // The order of checks matters: cancel and modify are handled before the user or mode is
        // looked at. Cancel drops the add mode, so the next render falls back to the default
        // message unless authlist is set.
        if (action != null && action.equalsIgnoreCase("cancel") )
        {
            m_portalSession.removeValue("authstate");
        }		
		
        else if (action != null && action.equalsIgnoreCase("modify"))
        {
            // Nothing is saved on modify; getDetailsHtml shows the password rows only when the
            // request's action parameter is modify.
            getDetailsHtml(pcontext, userUUIDs);
        }
		//existing user
        else if (userUUIDs != null)
        {			
            if (action != null && action.equalsIgnoreCase("save"))
            {
                processUserDetails(request, pcontext, userUUIDs);
            }
        }
		//add user
        else if( userState != null && userState.equals("addauth"))
        {
            if(action != null && action.equalsIgnoreCase("save"))
            {
                processAddUser(request, pcontext);
            }
        }
    }

    /**
     * Builds the details form for userId: a read-only id, a comma-separated group list, and, for
     * realms other than the WebLogic realm, a modify link plus the password rows when the action
     * is modify. Any exception is logged and replaced by error HTML built from message 6.15.
     */
    public String getDetailsHtml(EbiPortalContext pcontext, String userId)
    { 
         StringBuffer sb = new StringBuffer();

        try
        {
            // These query-string URLs are used only when the script does not run; otherwise
            // doAction posts the form with the hidden action field.
            String urlSave = m_actionPath + "&action=save";
            String urlModify = m_actionPath + "&action=modify";

            EbiRequest request = ((EbiContext)pcontext).getEbiRequest();

            EbiDirectoryDelegate dirDelegate  = EboFactory.getDirectoryDelegate();

            // A null user only leaves userRealmName null, and that value is used for logging
            // alone.
            EbiRealmPrincipal user = (EbiRealmUser)dirDelegate.getUser(pcontext, userId);

            String userRealmName = null;

            if(user != null)
            {
                userRealmName = user.getRealm();			
            }

            String uid = userId;

            if(getLog().isInfo())
            {
                getLog().info("Inside EboAuthUserDetails getDetailsHtml()");
                getLog().info("User: " + uid);
                getLog().info("Realm: " + userRealmName);
            }

            // A validation message from the last save is shown once in a full-width row and then
            // removed.
            String validMessage = (String)m_portalSession.getValue("uservalidmsg");
            String validRow = "";

            if(validMessage != null)
            {
                validRow = "<tr><td colspan=\"4\" width=\"100%\">" 
                                            + EboPacUtility.getValidationHtml(validMessage)
                                            + "</td></tr>\n";
                m_portalSession.removeValue("uservalidmsg");
            }

            sb.append("<script language=\"JavaScript\">\n");
            sb.append("<!--\n");
            // doAction copies the chosen action into the hidden field and submits auth_form;
            // returning false stops the link's own navigation.
            sb.append("function doAction(action){\n");
            sb.append("  document.auth_form.action.value=action;\n");
            sb.append("  document.auth_form.submit();\n");
            sb.append("  return false;\n");
            sb.append("}\n");
            sb.append("//-->\n");
            sb.append("</script>\n");
            sb.append("<form name=\"auth_form\" method=\"post\" action=\""
                              + m_actionPath + "\">\n");
            sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"340\">\n");
            sb.append("  " + validRow);
            sb.append("  <tr>\n");
            sb.append("    <td width=\"142\"><font face=\"Verdana\" size=\"2\"><strong>"
                              + m_rsrcMgr.buildMessage(m_bdlid, "6.01") + "</strong></font></td>\n");
            // A disabled input is not submitted with the form, so the save path takes the user id
            // from authlist, not from this field.
            sb.append("    <td width=\"186\"><input disabled type=\"text\" name=\"uid\" value=\"" + escapeAttribute(uid)
                              + "\" size=\"35\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
            sb.append("  </tr>\n");

            StringBuffer memberOfGroupSB = new StringBuffer();

            // The user is looked up again by the same id to get the groups it belongs to.
            Collection userGroups = dirDelegate.getGroupMembershipList(pcontext, dirDelegate.getUser(pcontext, uid));

            if(userGroups != null)
            {
                Iterator userGroupIt = userGroups.iterator();
                boolean firstTimeThru = true;

                // Joins the group names with ", " between them; for groups A and B this gives "A,
                // B".
                while(userGroupIt.hasNext())
                {
                    if(firstTimeThru == false)
                    {
                        memberOfGroupSB.append(", ");
                    }

                    Principal group = (Principal)userGroupIt.next();

                    memberOfGroupSB.append(group.getName());

                    firstTimeThru = false;
                }
            }

            String memberOfGroup = memberOfGroupSB.toString();

            // A length of zero means no groups were found or the list was null, and "None" is
            // shown instead.
            if(memberOfGroup.length() <= 0)
            {
                memberOfGroup = "None";
            }
    
            sb.append("  <tr>\n");
            sb.append("    <td width=\"142\"><font face=\"Verdana\" size=\"2\"><strong>"
                    + m_rsrcMgr.buildMessage(m_bdlid, "10.50") + "</strong></font></td>\n");
            sb.append("    <td width=\"360\"><font face=\"Verdana\" size=\"2\">" + memberOfGroup
                    + "</font></td>\n");
            sb.append("  </tr>\n");

            sb.append("  <br/>\n");

            String realmName = (String)m_portalSession.getValue("authcat");

            // The modify link and password rows are left out when no realm is chosen or the realm
            // is the WebLogic realm.
            if (realmName != null && !realmName.equals(EbiWeblogicRealm.WEBLOGIC_REALM))
            {
                sb.append("  <tr>\n");
                sb.append("    <td width=\"100%\" colspan=\"2\"><a name=\"action\" href=\"" + urlModify
                                  + "\" value=\"modify\" onclick=\"doAction('modify');return false\">"
                                  + "<font face=\"Verdana\" size=\"2\">" + m_rsrcMgr.buildMessage(m_bdlid, "6.28")
                                  + "</font></a></td>\n");
                sb.append("  </tr>\n");

                // Re-reads the posted values so that a redisplayed modify form keeps what the user
                // typed.
                String parm_action = request.getParameter("action");
                String parm_userpassword = request.getParameter("newpwd");
                String parm_confirmpassword = request.getParameter("confirmpwd");

                // An absent value becomes an empty string, so the field is blank rather than
                // showing "null" from escapeAttribute.
                if (parm_userpassword == null)
                {
                    parm_userpassword = "";
                }
                if (parm_confirmpassword == null)
                {
                    parm_confirmpassword = "";
                }
                // Password rows appear only on the modify action, and their field names newpwd and
                // confirmpwd are what processUserDetails reads.
                if(parm_action != null && parm_action.equalsIgnoreCase("modify"))
                {
                    sb.append("  <tr>\n");
                    sb.append("    <td width=\"142\"><font face=\"Verdana\" size=\"2\"><strong>"
                                      + m_rsrcMgr.buildMessage(m_bdlid, "6.29") + "</strong></font></td>\n");
                    sb.append("    <td width=\"186\"><input type=\"password\" name=\"newpwd\" value=\""
                                      + escapeAttribute(parm_userpassword) + "\" size=\"20\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
                    sb.append("  </tr>\n");
                    sb.append("  <tr>\n");
                    sb.append("    <td width=\"142\"><font face=\"Verdana\" size=\"2\"><strong>"
                                      + m_rsrcMgr.buildMessage(m_bdlid, "6.30") + "</strong></font></td>\n");
                    sb.append("    <td width=\"186\"><input type=\"password\" name=\"confirmpwd\" value=\""
                                      + escapeAttribute(parm_confirmpassword)
                                      + "\" size=\"20\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
                    sb.append("  </tr>\n");
                }
            }
			
			//select user-table closing tags
            sb.append("  <tr>\n");
            sb.append("    <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n");
            sb.append("  </tr>\n");
            sb.append("</table>\n");
			
			//save-user
            sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
            sb.append("  <tr>\n");
            // The save image link posts action=save through doAction.
            sb.append("    <td width=\"100%\"><a href=\"" + urlSave + "\" onclick=\"doAction('save');return false\"><img name=\"" + "asave_image"
                    + "\" onmouseout=\"document." + "asave_image"
                    + ".src=imgSave.src\" onmouseover=\"document." + "asave_image"
                    + ".src=imgSaveHover.src\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "0.8") + "\" src=\""
                    + "../../" + "images/save.gif" + "\" border=\"0\" width=\"47\" height=\"20\"></a>\n");
            sb.append("  </tr>\n");
            sb.append("</table>\n");
            // The hidden field that doAction fills; it is empty if the form is submitted some
            // other way.
            sb.append("<input type=\"hidden\" name=\"action\" value=\"\">\n");
            sb.append("</form>\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            // Any failure while building the page, including directory lookups, ends here.
            if(getLog().isError())
            {
                getLog().error(e);
                getLog().error( m_rsrcMgr.buildMessage(m_bdlid, "6.15"));
            }      
            return EboPacUtility.getErrorHtml( m_rsrcMgr.buildMessage(m_bdlid, "6.15"));
        }
    }
	
	

    /**
     * Builds the add-user form. It redisplays the id, passwords and, for LDAP realms, the last
     * name that processAddUser echoed to the whiteboard, so a failed save keeps the entered
     * values. Any exception gives error HTML built from message 6.15.
     */
    public String getAddUserHtml()
    {
        StringBuffer sb = new StringBuffer();

        try
        {
            // The realm type decides the id label (6.40 versus 6.01) and whether a required
            // last-name row appears.
            boolean ldapRealm = EboDirectoryHelper.isLdapRealm((String)m_portalSession.getValue("authcat"));
			
            String urlCancel = m_actionPath + "&action=cancel";
            String urlSave = m_actionPath + "&action=save";

            String uid = (String)m_portalSession.getValue("uid");
            String pwd = (String)m_portalSession.getValue("p");
            String cpwd = (String)m_portalSession.getValue("confirmp");

            String lnm = null;

            // The last name is read only for LDAP realms, so other realms always show it as empty.
            if(ldapRealm == true)
            {
                lnm = (String)m_portalSession.getValue("lnm");
            }

            // Missing echoes, as on a first visit, become empty strings so the inputs render
            // blank.
            if(uid == null)
            {
                uid = "";
            }

            if(pwd == null)
            {
                pwd = "";
            }

            if(cpwd == null)
            {
                cpwd = "";
            }

            if(lnm == null)
            {
                lnm = "";
            }            

            // The log level only gates a console print here.
            if(getLog().isInfo())
            {
                System.out.println("Inside EboAuthUserDetails getAddUserHtml()");
            }

            String validMessage = (String) m_portalSession.getValue("uservalidmsg");
            String validRow = "";

            // The validation text left by processAddUser is shown once above the fields and then
            // removed.
            if(validMessage != null)
            {
                validRow = "<tr><td colspan=\"4\" width=\"100%\">"
                             + EboPacUtility.getValidationHtml(validMessage)
                             + "</td></tr>\n";
                             
                m_portalSession.removeValue("uservalidmsg");
            }

            sb.append("<script language=\"JavaScript\">\n");
            sb.append("<!--\n");
            sb.append("function doAction(action){\n");
            sb.append("  document.auth_form.action.value=action;\n");
            sb.append("  document.auth_form.submit();\n");
            sb.append("  return false;\n");
            sb.append("}\n");
            sb.append("//-->\n");
            sb.append("</script>\n");

			//add userform
            sb.append("<form name=\"auth_form\" method=\"post\" action=\"" +
                              m_actionPath + "\">\n");
			//add user-table
            sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"320\">\n");
            // Empty unless a validation message was pending.
            sb.append("  " + validRow);
            sb.append("  <tr>\n");
            sb.append("    <td colspan=\"4\" width=\"312\"><strong><font size=\"3\" face=\"Verdana\">" +
                              m_rsrcMgr.buildMessage(m_bdlid, "6.10") + "</font></strong></td>\n");
            sb.append("  </tr>\n");

            sb.append("  <tr>\n");

            // The red asterisk marks required fields, and the footnote row built from message 0.5
            // explains it.
            if(ldapRealm)
            {
                sb.append("    <td width=\"100\"><font face=\"Verdana\" size=\"2\"><strong>" +
                                  m_rsrcMgr.buildMessage(m_bdlid, "6.40") +
                                  "</strong><font color=\"#FF0000\">*</font></font></td>\n");
            }
            else
            {
                sb.append("    <td width=\"100\"><font face=\"Verdana\" size=\"2\"><strong>" +
                                  m_rsrcMgr.buildMessage(m_bdlid, "6.01") +
                                  "</strong><font color=\"#FF0000\">*</font></font></td>\n");
            }

            // Field name uid matches the request parameter processAddUser reads.
            sb.append("    <td width=\"210\"><input type=\"text\" name=\"uid\" value=\"" + escapeAttribute(uid) +
                              "\" size=\"20\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
            sb.append("  </tr>\n");
			
            // The lnm field exists only for LDAP realms; processAddUser requires a non-blank value
            // there.
            if(ldapRealm)
            {
                sb.append("  <tr>\n");
                sb.append("    <td width=\"100\"><font face=\"Verdana\" size=\"2\"><strong>" +
                                  m_rsrcMgr.buildMessage(m_bdlid, "6.03") +
                                  "</strong><font color=\"#FF0000\">*</font></font></td>\n");
                sb.append("    <td width=\"210\"><input type=\"text\" name=\"lnm\" value=\"" + escapeAttribute(lnm) +
                                  "\" size=\"20\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
                sb.append("  </tr>\n");
            }

            sb.append("  <tr>\n");
            sb.append("    <td width=\"100\"><font face=\"Verdana\" size=\"2\"><strong>" +
                              m_rsrcMgr.buildMessage(m_bdlid, "6.27") + "</strong></font></td>\n");
            // Fields named p and confirmp are compared by processAddUser; a mismatch yields
            // message 6.43.
            sb.append("    <td width=\"210\"><input type=\"password\" name=\"p\" value=\"" + escapeAttribute(pwd) +
                              "\" size=\"20\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
            sb.append("  </tr>\n");
            sb.append("  <tr>\n");
            sb.append("    <td width=\"100\"><font face=\"Verdana\" size=\"2\"><strong>" +
                              m_rsrcMgr.buildMessage(m_bdlid, "6.30") + "</strong></font></td>\n");
            sb.append("    <td width=\"210\"><input type=\"password\" name=\"confirmp\" value=\"" + escapeAttribute(cpwd) +
                              "\" size=\"20\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
            sb.append("  </tr>\n");

            sb.append("  <tr>\n");
            sb.append("    <td width=\"100%\" colspan=\"4\"><font face=\"verdana\" size=\"2\" color=\"#FF0000\">*&nbsp;"
                              + m_rsrcMgr.buildMessage(m_bdlid, "0.5") + "</font></td>\n");
            sb.append("  </tr>\n");

			//add-user table closing tag
            sb.append("</table>\n");

			//Adduser//Cancel Button
            sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
            sb.append("  <tr>\n");

			//Save-Adduser
            sb.append("    <td width=\"100%\"><a href=\"" + urlSave + "\" onclick=\"doAction('save');return false\"><img name=\"" + "asave_image"
                    + "\" onmouseout=\"document." + "asave_image"
                    + ".src=imgSave.src\" onmouseover=\"document." + "asave_image"
                    + ".src=imgSaveHover.src\" alt=\"" + m_rsrcMgr.buildMessage(m_bdlid, "0.8") + "\" src=\""
                    + "../../" + "images/save.gif" + "\" border=\"0\" width=\"47\" height=\"20\"></a>\n");

            // The hidden action field must sit inside auth_form because doAction sets
            // document.auth_form.action.
            sb.append("<input type=\"hidden\" name=\"action\" value=\"\">\n");

			//Cancel-Adduser
            sb.append("      &nbsp;<a href=\"" + urlCancel + "\" " +
                         "onclick=\"doAction('cancel');return false\"><img name=\"" + "action"
                         + "\" onmouseout=\"document." + "action" + ".src=imgCancel.src\""
                         + " onmouseover=\"document." + "action" + ".src=imgCancelHover.src\""
                         + " value=\"" + "cancel" + "\" border=\"0\" alt=\""
                         + m_rsrcMgr.buildMessage(m_bdlid, "0.9") + "\" src=\""
                         + "../../" + "images/pac-cancel.gif" + "\" width=\"54\" height=\"20\"></a>\n");

            sb.append("    </td>\n");
            sb.append("  </tr>\n");
            sb.append("</table>\n");
            sb.append("</form>\n");

            return sb.toString();
        }
        catch (Exception e)
        {
            if(getLog().isError())
            {
                getLog().error(e);
                getLog().error( m_rsrcMgr.buildMessage(m_bdlid, "6.15"));
            }        
             
            return EboPacUtility.getErrorHtml( m_rsrcMgr.buildMessage(m_bdlid, "6.15"));
        }
    }

    /**
     * Saves the details form for the user in display, which comes from authlist. The result is
     * either a validation or success text in uservalidmsg, or an error text for getComponentData
     * to show.
     */
    private void processUserDetails(EbiRequest request, EbiPortalContext pcontext, String display)
    { 
        String parm_userpassword = null;
        String parm_confirmpassword = null;
        String key = null;

        try 
        {
            EbiDirectoryDelegate dirDelegate  = EboFactory.getDirectoryDelegate();

            String userid = display;

            // These are null when the form was posted without the password rows, that is, when
            // modify was not chosen first.
            parm_userpassword = request.getParameter("newpwd");
            parm_confirmpassword = request.getParameter("confirmpwd");

            if(getLog().isInfo())
            {
                getLog().info("Inside EboAuthUserDetails processUserDetails()");
                getLog().info("User Name: " + userid);
                getLog().info("New Password: " + DUMMY_PASSWORD);
                getLog().info("Confirm Password: " + DUMMY_PASSWORD);
            }

            // An exception from this lookup skips all validation and lands in one of the catch
            // blocks.
            dirDelegate.getUser(pcontext, userid);

            // A null or all-blank user id gives message 6.16, and nothing is changed.
            if ((userid == null) || ((userid != null) && (userid.trim().length() == 0)))
            {
                key = m_rsrcMgr.buildMessage(m_bdlid, "6.16");                
            }
            else
            {
                // Both passwords present and different gives mismatch message 6.31, and no change
                // is made.
                if((parm_userpassword !=null) && 
                   (parm_confirmpassword !=null) &&
                   !parm_userpassword.equals(parm_confirmpassword))
                {
                    key = m_rsrcMgr.buildMessage(m_bdlid, "6.31");                    
                }
                else
                {
                    // The password changes only when both values are present and equal. If either
                    // is missing, as when the form had no password rows, no change is made but the
                    // success message 0.4 is still set.
                    if((parm_userpassword !=null) && (parm_confirmpassword !=null) && parm_userpassword.equals(parm_confirmpassword))
                    {
                        dirDelegate.modifyUserPassword(pcontext, userid, parm_userpassword);
                    }

                    // Keeps the user selected, so the details page is shown again after the save.
                    m_portalSession.setValue("authlist", userid);

                    key = m_rsrcMgr.buildMessage(m_bdlid, "0.4");

                    if (getLog().isInfo())
                    {
                        System.out.println(m_rsrcMgr.buildMessage(m_bdlid, "0.4"));
                    }
                }
            }

            // getDetailsHtml shows this key on the next render and then removes it.
            m_portalSession.setValue("uservalidmsg", key);
        } 
        catch (EboUnrecoverableSystemException e)
        {
            if(getLog().isError())
            {
                getLog().error(e);
            }
            
            // The exception's own message becomes the error text, which makes getComponentData
            // show the error page instead of the details.
            m_portalSession.setValue("error_message", e.getMessage()) ;
        }
        catch (Exception e)
        {
            if(getLog().isError())
            {
                getLog().error(e);
            }

            // Other failures get message 6.18 followed by the exception's toString.
            String errorMessage = m_rsrcMgr.buildMessage(m_bdlid, "6.18") + e.toString();

            m_portalSession.setValue(EbiPacConstants.ERROR_MESSAGE_KEY, errorMessage);
        }
    }

    /**
     * Validates the posted add-user form and, if it is valid, creates the user. It stores a
     * validation or success text in uservalidmsg, or an exception message in error_message. The
     * entered values are echoed to the whiteboard first so getAddUserHtml can redisplay them after
     * a rejection.
     */
    private void processAddUser(EbiRequest request, EbiPortalContext pcontext)
    {
        String parm_uid = null;
        String parm_pwd = null;
        String parm_cpwd = null;
        String parm_lnm = null;
        String key = null;
        Principal ePri = null;
		
        try
        {
            EbiDirectoryDelegate dirDelegate  = EboFactory.getDirectoryDelegate();
			
            // The realm comes from the whiteboard, not from the form.
            String realmName = (String)m_portalSession.getValue("authcat");
			
            boolean ldapRealm = EboDirectoryHelper.isLdapRealm(realmName);

            parm_uid = request.getParameter("uid");
            parm_pwd = request.getParameter("p");
            parm_cpwd = request.getParameter("confirmp");

            if(ldapRealm)
            {
                parm_lnm = request.getParameter("lnm");
            }

            // The lookup runs before the blank-id checks; a non-null result means the id already
            // exists in that realm.
            ePri = dirDelegate.getUser(pcontext, realmName, parm_uid);

            // Echoes the entered values, including the realm as usercat, before validation, so
            // they survive a rejected save.
            m_portalSession.setValue("uid", parm_uid);
            m_portalSession.setValue("p", parm_pwd);
            m_portalSession.setValue("confirmp", parm_cpwd);
            m_portalSession.setValue("usercat", realmName);

            if(ldapRealm)
            {
                m_portalSession.setValue("lnm", parm_lnm);
            }

            if (getLog().isInfo())
            {
                getLog().info("Inside EboAuthUserDetails processAddUser()");

                getLog().info("1. New UserId length= " + parm_uid.length());
                getLog().info("2. New UserId = " + parm_uid);
                getLog().info("3. Realm Name = " + realmName);
                getLog().info("4. New Password = " + DUMMY_PASSWORD);
                getLog().info("5. Confirm Password = " + DUMMY_PASSWORD);

                if(ldapRealm)
                {
                    getLog().info("6. New Last Name = " + parm_lnm);
                }        
            }
			
            boolean lnmmissing = false;

            // A missing or blank last name counts only for LDAP realms.
            if(ldapRealm && ((parm_lnm == null) || ((parm_lnm != null) && (parm_lnm.trim().length() == 0))))
            {
                lnmmissing = true;
            }
			
            boolean addmissing = false;

            // A null or whitespace-only id counts as missing.
            if ((parm_uid == null) || ((parm_uid != null) && (parm_uid.trim().length() == 0)))
            {
                addmissing = true;
            }

            // The existence and password checks run only when every required field is present.
            if((addmissing == false) && (lnmmissing == false))
            {
				// check for existing user
                if(ePri != null)
                {
                    key = m_rsrcMgr.buildMessage(m_bdlid, "6.20");
                }
                else 
                {
                    // A mismatch is reported only when both passwords are present; if one is null
                    // the add proceeds.
                    if(parm_pwd != null &&
                        parm_cpwd != null && !parm_pwd.equals(parm_cpwd))
                    {
                        key = m_rsrcMgr.buildMessage(m_bdlid, "6.43");
                    }
                    else
                    {
            // Force flush the cache.
                        EbiCacheManager cacheManager = com.syrorio.fw.factory.EboFactory.getCacheManager();
			//add user to authstore
                        if (ldapRealm)
                        {
                            // LDAP users are created with a last name, and other realms go through
                            // the delegate with id and password only. The flush runs only after
                            // the add returns; if the add throws, the catch stores the error
                            // instead.
                            EboDirectoryHelper.addUser(pcontext, parm_uid, parm_pwd, parm_lnm);
                            cacheManager.flushAll();
                        }
                        else
                        {
                            dirDelegate.addUser(pcontext, parm_uid, parm_pwd);
                            cacheManager.flushAll();
                        }
                        // Clears the add mode, the echoed form values and any pending messages, so
                        // the next render leaves the add form.
                        m_portalSession.removeValue("authstate");
                        m_portalSession.removeValue("uservalidmsg");
                        m_portalSession.removeValue("uid");
                        m_portalSession.removeValue("error_message");
                        m_portalSession.removeValue("p");
                        m_portalSession.removeValue("confirmp");

                        if(ldapRealm)
                        {
                            m_portalSession.removeValue("lnm");
                        }
                        m_bdlid =  EboComponentPropertiesResource.BUNDLE_ID;
                        if (getLog().isInfo())
                        {
                            System.out.println( m_rsrcMgr.buildMessage(m_bdlid, "6.21"));
                        }
                        // Extend the displayed user range so the new user shows up in the list.
                        if ((String)m_portalSession.getValue("auth_showall_users")!= null)
                        {
                            String dispuser = (String)m_portalSession.getValue("auth_display_users");
                            batchofusers =  dispuser ;
                            String start= (String) m_portalSession.getValue("authstart");
                            String end= (String) m_portalSession.getValue("authend");
                            // Example: authstart 1, authend 10 and batch 20 give diff 9, which is
                            // below 19, so authend becomes 11. With authend 20, diff 19 is not
                            // below 19, so it stays 20. A null or non-numeric value makes
                            // Integer.valueOf throw, and the catch below turns that into
                            // error_message.
                            int userstart = Integer.valueOf(start);
                            int userend = Integer.valueOf(end);
                            int addbatch = Integer.valueOf(batchofusers) ;
                            int diff = (userend -userstart);
                            if(diff < addbatch-1 ) {
                               String authend = Integer.toString(userend + 1);
                               m_portalSession.setValue("authend", authend);
                            }
                        }
                        // Setting authlist makes getComponentData() show the new user's details instead of the add user form.
                        m_portalSession.setValue("authlist", parm_uid);
                        // Message 6.21 is shown with the new user's details on the next render.
                        key = m_rsrcMgr.buildMessage(m_bdlid, "6.21");
                    }
                }
            }
            else
            {
                // A missing id gives 6.41 for LDAP realms and 6.19 otherwise.
                if (addmissing)
                {
                    if(ldapRealm)
                    {
                        key = m_rsrcMgr.buildMessage(m_bdlid, "6.41");
                    }
                    else
                    {
                        key = m_rsrcMgr.buildMessage(m_bdlid, "6.19");
                    }
                }

                // A missing last name adds 6.42. When the id is also missing, the two texts are
                // joined with "<BR>"; for LDAP this gives the 6.41 text, a line break, then the
                // 6.42 text.
                if(lnmmissing)
                {
                    if(key != null)
                    {
                        key = key + "<BR>\n" + m_rsrcMgr.buildMessage(m_bdlid, "6.42");
                    }
                    else
                    {
                        key = m_rsrcMgr.buildMessage(m_bdlid, "6.42");
                    }
                }
            }

            // Every branch above sets key, and getAddUserHtml or getDetailsHtml shows it once.
            m_portalSession.setValue("uservalidmsg", key);
        }
        catch (Exception e)
        {
            if(getLog().isError())
            {
                getLog().error(e);
            }

            // Any failure, including one from the add itself, becomes the exception's message in
            // error_message, which getComponentData renders as the error page.
            EboEditBuffer sb = new EboEditBuffer();

            sb.append(EboException.getExceptionMessage(e));

            m_portalSession.setValue("error_message", sb.toString());
        }
    }
}
