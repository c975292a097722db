/*
 * Renders and processes the HTML forms of a user administration component: a two-tab details view
 * (general attributes and per-context portal defaults) for a selected user, and an add-user form
 * filled from the directory service. getComponentData chooses what to render from keys in the
 * session whiteboard. processRequest reads posted fields, dispatches to processUserDetails,
 * processPortalDefaults or processAddUser, and writes the outcome back to that whiteboard. The two
 * paths share results only through whiteboard keys such as userlist, userstate, userdetails,
 * uservalidmsg and error_message, which the render methods show and then remove. initialize must
 * run first, since it sets the resource bundle manager behind every label and message.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Portal component entry point. The fields m_portalSession and m_actionPath hold per-request
 * state: m_portalSession is overwritten at the start of getComponentData and processRequest, and
 * the private helpers read it during that call. m_actionPath is set only by getComponentData and
 * keeps its last value between calls.
 */
public class EboUserDetails implements EbiPacConstants, EbiPortalComponent
{
	// Constants -------------------------------------------------------------

	private static final String DUMMY_PASSWORD = "**********";

	/**
	 * Guards the System.out trace prints throughout the class. No setter is shown, so the prints
	 * stay off unless this initial value is changed.
	 */
	private boolean m_debug = false;   

	// Fields ----------------------------------------------------------------

	private boolean				m_isLdapUser		= false;

	/** Number of users displayed per page */
	private String batchofusers = "";
	/**
	 * Encoded relative URL, "PacUsers.html?C=" plus the component name, that is built in
	 * getComponentData. Every generated form posts to it, and links append "&action=..." or
	 * "&userdetails=..." to it. processRequest does not rebuild it, so the change branch there
	 * reuses the value from the last render.
	 */
	private String 				m_actionPath		= null;
	/**
	 * Session whiteboard of the current request. Every session key this class uses (userlist,
	 * userstate, userdetails, usercat, expand, userctxt, uid, fnm, lnm, eml, duid, uservalidmsg,
	 * error_message) is read and written through it.
	 */
	private EbiWhiteboard		m_portalSession		= null;
	/**
	 * Transient, so it is null again after deserialization. That is why callers go through
	 * getLog(), which recreates it on demand.
	 */
	private transient EbiLog 	m_log				= null;

	/** The resource bundle manager service. */
	private EboRsrcBundleMgr m_rsrcMgr;
	/**
	 * Bundle id passed to every m_rsrcMgr.buildMessage lookup. processAddUser assigns the same
	 * constant again after a successful create.
	 */
	private String           m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

	// Public Methods --------------------------------------------------------

	/**
	 * This method is intended to be used by the web client activation framework to perform
	 * component start up type operations.
	 * <p>
	 * @param context the portal context object associated with the given request
	 * @param map Map object containing component properties
	 */
	public void initialize(EbiPortalContext context, Map map)
	{
		// Initialize resources
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		// Uses the same log name as getLog(), so the eager and lazy paths return the same log.
		m_log = EboLogFactory.getLog("EboPacLog");
		// True only when the configured directory data store is "JNDI". This flag alone enables
		// the directory attribute prefill in getAddUserHtml.
		m_isLdapUser = EboDirectoryHelper.getDirectoryDataStore().equals("JNDI");
	} 
	
	
	/**
	 * Returns the portal component log to use for logging service operations.
	 * <p>
	 * @return the portal component log to use for logging service operations
	 */
	private EbiLog getLog()
	{
		// Lazy creation covers calls made before initialize and the null left by the transient
		// field after deserialization.
		if (m_log == null)
		{
			m_log = EboLogFactory.getLog("EboPacLog");
		}

		return m_log;
	} // End getLog() method


	/**
	 * Gets the component specific data used by the component and adds it to the
	 * <code>EbiPortalContext</code> object.
	 * <p>
	 * Content associated with the portal component is customized specifically
	 * for this component for the current user interacting with the application
	 * framework.
	 * <p>
	 * @param context the portal context object associated with the given
	 *        request
	 * @param map Map object containing customization parameters
	 */
	public void getComponentData(EbiPortalContext context, Map map)
    {
        String content = null;
        StringBuffer temp = null;

        /*
		 * Set the context object
		 */

		EbiContext ec = (EbiContext)context;
		// Refreshed on every render so the helper methods below work against this request's
		// session, not a previous one.
		m_portalSession = ec.getEbiWhiteboard();
        EbiRequest request = ec.getEbiRequest();

		temp = new StringBuffer();
		// Builds the form target. For a component named "Users" the string becomes
		// "PacUsers.html?C=Users". The servlet encodeURL on the next steps may then add a session
		// id when the client does not accept cookies.
		temp.append("PacUsers.html?C=");
		temp.append(context.getComponentInfo().getComponentName());
		m_actionPath = temp.toString();
		m_actionPath = ec.getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

		// Generate the UI code
        String selectedUserUUID = (String)m_portalSession.getValue("userlist");
        String userState = (String)m_portalSession.getValue("userstate");
        // An error message stored by a process method outranks every other view. It is removed
        // below once read, so it is shown for one render only.
        String errorMessage = (String)m_portalSession.getValue("error_message");

        // Realm (user category) chosen elsewhere on the page. It is passed through to the lookups
        // so users are resolved within that realm.
        String realmName = (String) m_portalSession.getValue("usercat");
        if (m_debug)
        	System.out.println("EboUserDetails:RealmName: "+realmName);
        
        //Get the user dropdown value from the drop down box. The Directory User
        String dirUser = request.getParameter("duid");
        if (m_debug)
        	System.out.println("EboUserDetails:dirUser: "+dirUser);
        
        // Set the unique name of the user page associated with this user editing session
        m_portalSession.setValue("page_id", "PacUsers.html");

        // Define the default start tab for user details
        String currentTab = (String)m_portalSession.getValue("userdetails");
        // The first render of a session defaults to tab "1" (general details) and stores it, so
        // later parseInt calls on this key see a number.
        if( currentTab == null )
        {
            currentTab = "1";
            m_portalSession.setValue("userdetails", currentTab);
        }

        // View choice in priority order: error page, details of the selected user, default message
        // when no user state is set, then the add-user form. If userstate holds any value other
        // than "adduser" and no user is selected, content stays null.
        if( errorMessage != null )
        {
            m_portalSession.removeValue("error_message");
			content = EboPacUtility.getErrorHtml(errorMessage);
        }
        else if( selectedUserUUID != null )
        {
            // The user id comes from the "userlist" key, which processUserDetails and
            // processAddUser also set after saving.
            content = getContentHtml(context, selectedUserUUID, realmName, currentTab);
         }
         else if( userState == null )
         {
            // Set the content to the default message
            content = EboPacUtility.getMessageHtml(m_rsrcMgr.buildMessage(m_bdlid,"10.01"));
        }
        else if( userState.equals("adduser") )
        {
            // dirUser is the "duid" drop-down value of this request. It is null when the request
            // did not come from that drop-down.
            content = getAddUserHtml(context,request,dirUser);
        }

        // Set the context object with the UI code

        context.setContentType("text/html; charset=UTF-8");
        // The content may be null in the unmatched-state case noted above.
        context.setComponentContent(content);

	} // End getComponentData() method


	/**
	 * Processes the HTTP requests coming from the component. Errors should never
	 * be propagated out of this method. Exceptions thrown should be handled
	 * internally to the method in order to ensure HTTP responses get sent back
	 * to the user client.
	 * <p>
	 * @param context the portal context object associated with the given
	 *        request.
	 * @param map Map object containing component properties
	 */
	public void processRequest(EbiPortalContext context, Map map)
	{
		/*
		 * Set the context and request objects
		 */
		EbiContext ec = (EbiContext)context;
		// Must be set before any helper call below, because processUserDetails,
		// processPortalDefaults and processAddUser all write results into this whiteboard.
		m_portalSession = ec.getEbiWhiteboard();
        EbiRequest request = ec.getEbiRequest();

		// Set the unique Page ID
		m_portalSession.setValue("page_id", "PacUsers.html");

		// Clear any previous validation message
		m_portalSession.removeValue("uservalidmsg");

		// Read the request parameters
		String userTab = request.getParameter("userctxt");
        String currentTab = request.getParameter("userdetails");
        String actionValue = request.getParameter("action");
		// The realm is read from the session and written back unchanged at the next step. Posted
		// data never changes it here.
		String realmName = (String) m_portalSession.getValue("usercat");
        
        if (m_debug)
        	System.out.println("EboUserDetails:RealmName:processRequest: "+realmName);
        m_portalSession.setValue("usercat", realmName);

        // userState and selectedUserUUID decide the branch: cancel first, then an edit of the
        // selected user, then the add-user flow.
        String userState = (String)m_portalSession.getValue("userstate");
        String selectedUserUUID = (String)m_portalSession.getValue("userlist");
        
        // Directory user selected from the drop down
        String dirUser = request.getParameter("duid");
        if (m_debug)
        	System.out.println("EboUserDetails:dirUser:processRequest: "+dirUser);

        if (m_debug)
        	System.out.println("1. Current User UUID = "+selectedUserUUID);
        // Cancel is checked before the selection, so it applies in either view. It clears only
        // "userstate", which ends the add-user form while leaving any selected user in place.
        if (actionValue != null && (actionValue.equalsIgnoreCase("cancel" )))
        {
            m_portalSession.removeValue("userstate");

        }
		else if( selectedUserUUID != null )
        {
            // A tab number posted by the tab links replaces the stored tab. The value is then read
            // back, so a request without the parameter keeps the previous tab.
            if( currentTab != null )
            {
                m_portalSession.setValue("userdetails", currentTab);
            }

            currentTab = (String)m_portalSession.getValue("userdetails");

            if( currentTab != null )
            {
				// Only set if user context was changed
				if( userTab != null && userTab.equals("$PACNONE$") == false)
				{
					// "$PACNONE$" is the value of the placeholder option getPortalDefaultsHtml
					// emits when no contexts are configured. Skipping it keeps a real stored
					// context from being replaced by the placeholder.
					m_portalSession.setValue("userctxt", userTab );
					if( getLog().isInfo() )
					{
						StringBuffer temp = new StringBuffer();
						temp.append("Selected User Context (processRequest): ");
						temp.append(userTab);
						getLog().info(temp.toString());
					}
				}

                if( actionValue != null && actionValue.equalsIgnoreCase("save") )
                {
                    // currentTab must be an integer string, as written by getComponentData or the
                    // tab links. Tab 1 saves general details and tab 2 saves portal defaults; any
                    // other number saves nothing.
                    switch( Integer.parseInt(currentTab) )
                    {
                        case 1:
                            processUserDetails(request,context,selectedUserUUID,realmName);
                            break;
                        case 2:
                            processPortalDefaults(request,context,selectedUserUUID,realmName);
                            break;
                        default:
                            break;
                    }
                }
				else if( actionValue != null && actionValue.equalsIgnoreCase("expand") )
				{
					// Names the multi-valued attribute whose rows should gain an empty entry.
					// getGeneralDetailsHtml reads this key once and removes it.
					String expand = request.getParameter("expand");
					m_portalSession.setValue("expand",expand);
				}
                m_portalSession.setValue("userdetails", currentTab);
            }
        }
        else if( userState != null && userState.equals("adduser") )
        {
            // In the add-user flow, save creates the user. "change" is posted by the drop-down's
            // onchange handler when a different directory user is picked.
            if( actionValue != null && actionValue.equalsIgnoreCase("save") )
            {
				processAddUser(request,context,realmName);
			}
			else if( actionValue != null && actionValue.equalsIgnoreCase("change") )
			{
				// The HTML returned by getAddUserHtml is discarded here. Its whiteboard effects
				// remain: "duid" is set and any pending "uservalidmsg" is removed. The form itself
				// is rebuilt by the next getComponentData call.
				m_portalSession.setValue("duid",dirUser);
				getAddUserHtml(context,request,dirUser);
			}
        }


	} // End processRequest() method

    /**
     * Returns Content HTML containing the user details user interface
     * for the current session.
     * <p>
     * @return Content HTML containing the user details form for the current session
     */
    private String getContentHtml(EbiPortalContext context,
                                  String userUUID, String realmName,
                                  String currentTab)
    {
        StringBuffer html = new StringBuffer();

        // Build the component content
        if( getLog().isInfo() )  getLog().info("Generating User details...");

        // getComponentData passes only non-null ids. The "No User Selected" branch covers direct
        // calls with null.
        if( userUUID != null )
        {
            html.append("\n");
            html.append("  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
            html.append("    <tr bgcolor=\"#FFFFFF\">\n");
            html.append("      <td width=\"100%\" colspan=\"2\">\n");

            // Each tab is a linked image whose _on or _off variant marks the active tab. Clicking
            // a tab posts userdetails=N, which processRequest stores as the current tab.
            if( currentTab.equals("1") )
            {
                html.append("        <a href=\"");
                html.append(m_actionPath);
                html.append("&");
                html.append("userdetails");
                html.append("=1\">");
                html.append("<img border=\"0\" alt=\"");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"7.06"));
                html.append("\" src=\"");
                html.append("../../");
                html.append("images/general_on.gif\" width=\"62\" height=\"18\"></a>\n");
            }
            else
            {
                html.append("        <a href=\"");
                html.append(m_actionPath);
                html.append("&");
                html.append("userdetails");
                html.append("=1\">");
                html.append("<img border=\"0\" alt=\"");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"7.06"));
                html.append("\" src=\"");
                html.append("../../");
                html.append("images/general_off.gif\" width=\"62\" height=\"18\"></a>\n");
            }

            if( currentTab.equals("2") )
            {
                html.append("        <a href=\"");
                html.append(m_actionPath);
                html.append("&");
                html.append("userdetails");
                html.append("=2\">");
                html.append("<img border=\"0\" alt=\"");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"7.11"));
                html.append("\" src=\"");
                html.append("../../");
                html.append("images/defaults_on.gif\" width=\"61\" height=\"18\"></a>\n");
            }
            else
            {
                html.append("        <a href=\"");
                html.append(m_actionPath);
                html.append("&");
                html.append("userdetails");
                html.append("=2\">");
                html.append("<img border=\"0\" alt=\"");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"7.11"));
                html.append("\" src=\"");
                html.append("../../");
                html.append("images/defaults_off.gif\" width=\"61\" height=\"18\"></a>\n");
            }

            html.append("      </td>\n");
            html.append("    </tr>\n");
            html.append("    <tr bgcolor=\"#FFFFFF\">\n");
            html.append("      <td width=\"100%\">\n");
            html.append("        ");
            // The body below the tab strip comes from getDetailsHtml for the same tab value.
            html.append(getDetailsHtml(context,userUUID,realmName,currentTab));
            html.append("\n");
            html.append("      </td>\n");
            html.append("    </tr>\n");
            html.append("  </table>\n");
        }
        else
        {
            html.append("\n");
            html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" height=\"395\">\n");
            html.append("  <tr bgcolor=\"#FFFFFF\">\n");
            html.append("    <td width=\"100%\" valign=\"middle\" align=\"center\">\n");
            html.append("      <font size=\"2\" face=\"Verdana\" color=\"#000000\"><strong>No User Selected</strong></font>\n");
            html.append("    </td>\n");
            html.append("  </tr>\n");
            html.append("</table>\n");
        }

        return html.toString();

     } // End getContentHtml() method



    /**
     * Returns the detail tab interface
     */
    private String getDetailsHtml(EbiPortalContext context,
                                  String userUUID, String realmName,
                                  String currentTab)
    {
        StringBuffer html = new StringBuffer();
        
		// Maps tab "1" to the general details form and "2" to the portal defaults form. Any other
		// integer leaves the buffer empty; a non-integer throws NumberFormatException to the
		// caller.
		switch( Integer.parseInt(currentTab) )
		{
			case 1:
                html.append(getGeneralDetailsHtml(context,userUUID,realmName));
				break;
            case 2:
                html.append(getPortalDefaultsHtml(context,userUUID,realmName));
                break;
		}		

        return html.toString();

     } // End getDetailsHtml() method


    /**
     * Returns HTML containing the user details form for the current
     * session.
     * <p>
     * @return Content HTML containing the user details form for the current session
     */
    public String getGeneralDetailsHtml(EbiPortalContext context, String userUUID, String realmName)
    {
        StringBuffer html = new StringBuffer();
        StringBuffer temp = null;

        try
        {
			temp = new StringBuffer();
			temp.append(m_actionPath);
			temp.append("&action=modify");

            String modifyURL = temp.toString();

			// The save link's href. The form actually submits through the doAction script below,
			// which fills the hidden action field instead.
			temp = new StringBuffer();
			temp.append(m_actionPath);
			temp.append("&action=save");
			String saveURL = temp.toString();

			EbiRequest request = ((EbiContext)context).getEbiRequest();

            EbiUserDelegate delegate = EboFactory.getUserDelegate();

            // Check to see if Directory Service contains this user
            EbiDirectoryDelegate delg = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
            
            String userID = null;  
            EbiUserInfo userInfo = null;
            // When a realm name is present and is not the "$PACNONE$" placeholder, the lookup is
            // scoped to that realm. Otherwise the overload without a realm is used.
            if ((realmName!=null) && (realmName!="") && (!realmName.equals("$PACNONE$")) )
            	userInfo = delegate.getUserInfoByUserID(context,userUUID,realmName);
            else
            	userInfo = delegate.getUserInfoByUserID(context,userUUID);
            
            String fName = null;
            String lName = null;
            String eMail = null;
           
            
            if( userInfo != null )
            {
                userID = userInfo.getUserID();  
                fName = userInfo.getUserFirstName();
                lName = userInfo.getUserLastName();
                eMail = userInfo.getUserEmailAddress();
                String userUUID1 = userInfo.getUserUUID();
            
			    EbiPortalManager portal = com.syrorio.portal.factory.EboFactory.getPortalManager(context);
			    
			    // Called before getUserPortalInfo, as getPortalDefaultsHtml also does. Its return
			    // value is not kept here.
			    portal.getGroupPageInfoListByUser(context, userUUID1);

				// Get the group page definition associated with this user
                String defaultName = null;
				// The group page name falls back from the user's own portal info to the
				// portal-wide default. The result, defaultName, feeds only the info log lines.
				EbiUserPortalInfo userPortalInfo = portal.getUserPortalInfo(context, userUUID1);
				if( userPortalInfo != null )
				{
				    defaultName = userPortalInfo.getGroupPageName();	// Default name
                    if( getLog().isInfo() )
                    {
                        temp = new StringBuffer();
                        temp.append("Default Group Page: ");
                        temp.append(defaultName);
                        getLog().info(temp.toString());
                    }
				}
				if( defaultName == null )
				{
					defaultName = portal.getPortalDefaultGroupPage(context);
                    if( getLog().isInfo() )
                    {
                        temp = new StringBuffer();
                        temp.append("Portal Default Group Page: ");
                        temp.append(defaultName);
                        getLog().info(temp.toString());
                    }
				}			
                
                EbiUserMeta usrRegMeta = EboFactory.getUserMetaDelegate().getUserMeta(context);
						
			    // Check to see if the user details has been "expanded"
				String expand = (String)m_portalSession.getValue("expand");
				// After an expand request the form is rebuilt from the posted fields, not the
				// stored user, so unsaved edits survive the round trip. Removing the key limits
				// that to this one render.
				if(expand!=null)
				{
					fName = request.getParameter("fnm");
					lName = request.getParameter("lnm");
					eMail = request.getParameter("eml");
					m_portalSession.removeValue("expand");
				}

				// Null names become empty strings so the value attributes never hold a missing
				// value.
				if( fName == null )
				{
					fName = "";
				}
				if( lName == null )
				{
					lName = "";
				}
				if( eMail == null )
				{
					eMail = "";
				}
				String validationMessage = (String)m_portalSession.getValue("uservalidmsg");
				String validationHtml = "";
				String[] displayAttributes = null;
				String[] blobAttributes = null;
   
		        // Flag a user that is not present in the directory
				Object dirInfo = delg.getUser(context,realmName,userID);
                if( dirInfo == null )
                {
                    validationMessage = userUUID+" "+m_rsrcMgr.buildMessage(m_bdlid,"10.34");
                    
                }

				// The validation row is rendered once, and the key is removed so the message does
				// not appear again on the next render.
				if( validationMessage != null )
				{
					validationHtml = "<tr><td colspan=\"4\" width=\"100%\">" +
									 EboPacUtility.getValidationHtml(validationMessage) +
									 "</td></tr>\n";
					m_portalSession.removeValue("uservalidmsg");
				}

				// Get all displayable attributes
				if( usrRegMeta != null )
				{
					displayAttributes = usrRegMeta.getDisplayableUserAttributes();
					blobAttributes = usrRegMeta.getUserBlobAttributes();
				}

				// doAction and doExpand write into the hidden action and expand inputs at the end
				// of the form, then submit to m_actionPath. processRequest reads those same
				// parameter names.
				html.append("<script language=\"JavaScript\">\n");
				html.append("<!--\n");
				html.append("function doAction(action){\n");
				html.append("  document.user_form.action.value=action;\n");
				html.append("  document.user_form.submit();\n");
				html.append("  return false;\n");
				html.append("}\n");
				html.append("function doExpand(attr){\n");
				html.append("  document.user_form.action.value='expand';\n");
				html.append("  document.user_form.expand.value=attr;\n");
				html.append("  document.user_form.submit();\n");
				html.append("  return false;\n");
				html.append("}\n");
				html.append("//-->\n");
				html.append("</script>\n");

		        html.append("<form name=\"user_form\" method=\"post\" action=\"");
		        html.append(m_actionPath);
		        html.append("\">\n");

		        html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"360\">\n");
                html.append("  ");
                html.append(validationHtml);

				// UserID
		        html.append("  <tr>\n");
		        html.append("    <td width=\"160\"><font face=\"Verdana\" size=\"2\"><strong>");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.01"));
                html.append("</strong></font></td>\n");
		        // Disabled inputs are not submitted by browsers, so the user ID cannot be edited
		        // from this form. processUserDetails takes the ID from the selected user instead.
		        html.append("    <td width=\"190\"><input disabled type=\"text\" name=\"uid\" value=\"");
				html.append(escapeAttribute(userID));
                html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
		        html.append("  </tr>\n");

               // First Name
		        html.append("  <tr>\n");
		        html.append("    <td width=\"160\"><font face=\"Verdana\" size=\"2\"><strong>");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.02"));
                html.append("</strong></font></td>\n");
                html.append("    <td width=\"190\"><input type=\"text\" name=\"fnm\"  value=\"");
                html.append(escapeAttribute(fName));
                html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
                html.append("  </tr>\n");

               // Last name
		        html.append("  <tr>\n");
		        html.append("    <td width=\"160\"><font face=\"Verdana\" size=\"2\"><strong>");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.03"));
                html.append("</strong></font></td>\n");
                html.append("    <td width=\"190\"><input type=\"text\" name=\"lnm\" value=\"");
                html.append(escapeAttribute(lName));
                html.append("\"  size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
                html.append("  </tr>\n");

               // e-mail
		        html.append("  <tr>\n");
		        html.append("    <td width=\"160\"><font face=\"Verdana\" size=\"2\"><strong>");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.04"));
                html.append("</strong></font></td>\n");
                html.append("    <td width=\"190\"><input type=\"text\" name=\"eml\" value=\"");
                html.append(escapeAttribute(eMail));
                html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
                html.append("  </tr>\n");

                // Blank Line
                html.append("  <tr>\n");
                html.append("    <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n");
                html.append("  </tr>\n");

                if( displayAttributes != null && displayAttributes.length > 0 )
                {
                    html.append("  <tr>\n");
                    html.append("    <td width=\"100%\" colspan=\"2\"><font face=\"Verdana\" size=\"3\"><strong>");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.05"));
                    html.append("</strong></font></td>\n");
                    html.append("  </tr>\n");
                    html.append("  <tr>\n");
                    html.append("    <td width=\"45%\"><font face=\"Verdana\" size=\"2\"><u>");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.06"));
                    html.append("</u></font></td>\n");
                    html.append("    <td width=\"55%\"><font face=\"Verdana\" size=\"2\"><u>");
					html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.07"));
					html.append("</u></font></td>\n");
                    html.append("  </tr>\n");

                    for( int i = 0; i < displayAttributes.length; i++ )
                    {
                        // The "att:" prefix on the parameter name matches the input names written
                        // by appendUserDetails and the names processUserDetails reads on save.
                        if( usrRegMeta.isUserAttributeSingleValued(displayAttributes[i]) )
                        {
							String value = null;
							if( expand != null )
							{
								value = request.getParameter("att:"+displayAttributes[i]);
							}
							else
							{
								value = userInfo.getAttributeValue(context,displayAttributes[i]);
							}
							appendUserDetails(html,displayAttributes[i],value,false);
                        }
                        else
						{
							String[] values = null;
							if( expand != null )
							{
								values = request.getParameterValues("att:"+displayAttributes[i]);
							}
							else
							{
								values = userInfo.getAttributeValues(context,displayAttributes[i]);
							}
                            // A multi-valued attribute counts as empty when it has no array, no
                            // entries, or a single blank entry. It is then drawn as one empty
                            // input row.
                            if( values == null ||
								values.length == 0 ||
                                (values.length == 1 && values[0].trim().length() == 0 ) )
							{
									// Multi-valued attribute with no value
									appendUserDetails(html,displayAttributes[i],null,false);
							}
							else
							{
								// Multi-valued attribute with values
                                boolean isExpand = false;
                                int showExpandIndex;
								// For the expanded attribute every value is listed with no expand
								// link, followed by one blank row for a new value. Otherwise the
								// link sits on the last value. Example: values {"a","b","c"}
								// collapsed gives showExpandIndex 2, so "c" gets the link;
								// expanded gives -1, so three plain rows plus a fourth empty one.
								if( expand != null && expand.trim().equals(displayAttributes[i]) )
								{
									// Attribute details were expanded
									isExpand = true;
                                    showExpandIndex = -1;
								}
								else
								{
									// Attribute details were collapsed or have not yet been expanded
                                    showExpandIndex = values.length-1;
								}

                                for(int j = 0; j <= (values.length-1); j++)
								{
                                    boolean showExpand = (j == showExpandIndex);

									// Append details
									appendUserDetails(html,displayAttributes[i],values[j],showExpand);

								}

								// Add an empty row for a new value when expanded
								if( isExpand == true )
								{
									appendUserDetails(html,displayAttributes[i],null,false);
								}
							}
                        }
                    }
                }

                // A footnote row is shown whenever the metadata defines any blob attributes. These
                // attributes are never rendered as inputs here.
                if( blobAttributes != null && blobAttributes.length > 0 )
                {
                    html.append("  <tr>\n");
                    html.append("    <td width=\"100%\" colspan=\"2\"><font face=\"Verdana\" color=\"#FF0000\" size=\"2\">* ");
                    html.append((m_rsrcMgr.buildMessage(m_bdlid,"6.38")));
					html.append("</font></td>\n");
                    html.append("  </tr>\n");
                }

                html.append("</table>\n");

                html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
		        html.append("  <tr>\n");
		        // The href is a fallback. The onclick handler submits the form with action=save
		        // and returns false so the link is not followed.
		        html.append("    <td width=\"100%\"><a href=\"");
		        html.append(saveURL);
		        html.append("\" onclick=\"doAction('save');return false\"><img name=\"");
		        html.append("save_image");
		        html.append("\" onmouseout=\"document.");
		        html.append("save_image");
		        html.append(".src=imgSave.src\" onmouseover=\"document.");
		        html.append("save_image");
		        html.append(".src=imgSaveHover.src\" alt=\"");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.8"));
		        html.append("\" src=\"");
		        html.append("../../");
		        html.append("images/save.gif\" border=\"0\" width=\"47\" height=\"20\"></a>\n");
		        html.append("  </tr>\n");
		        html.append("</table>\n");

		        // Both hidden fields start empty. A plain submit therefore posts an empty action,
		        // which processRequest treats as neither save nor expand.
		        html.append("<input type=\"hidden\" name=\"action\" value=\"\">\n");
		        html.append("<input type=\"hidden\" name=\"expand\" value=\"\">\n");
		        html.append("</form>\n");
            }
            else
            {
                // Shown when no user record matches the id. The message text is followed by the
                // raw id.
                html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" height=\"395\">\n");
                html.append("  <tr bgcolor=\"#FFFFFF\">\n");
                html.append("    <td width=\"100%\" colspan=\"2\" valign=\"top\">\n");
                html.append("      <font size=\"2\" color=\"#FF0000\" face=\"Verdana\">");
				html.append(m_rsrcMgr.buildMessage(m_bdlid,"8.21"));
                html.append(" ");
                html.append(userUUID);
                html.append("</font>\n");
                html.append("    </td>\n");
                html.append("  </tr>\n");
                html.append("</table>\n");
            }
        }
        catch( Exception e )
        {
            // Any failure while building the form is logged and returned as error HTML with the
            // exception message, so the page still renders.
            if( getLog().isError() )
            {
                getLog().error(e);
                getLog().error((m_rsrcMgr.buildMessage(m_bdlid,"6.15")));
            }

			return EboPacUtility.getErrorHtml(e.getMessage());
        }

        return html.toString();

     } // End getGeneralDetailsHtml() method
     

    /**
     * Returns HTML containing the user portal defaults form for the current
     * session.
     * <p>
     * @return Content HTML containing the user portal defaults form for the current session
     */
	public String getPortalDefaultsHtml(EbiPortalContext context, String userName, String realmName)
    {
        StringBuffer html = new StringBuffer();
        StringBuffer temp = null;
       
        // Holds the context name in force on entry. The finally block restores it after the method
        // switches contexts to read another context's data.
        String currentContext = null;

        try
        {
			temp = new StringBuffer();
			temp.append(m_actionPath);
			temp.append("&action=save");

            String saveURL = temp.toString();
			EbiRequest request = ((EbiContext)context).getEbiRequest();
            // The context chosen in the drop-down, stored by processRequest. When null it defaults
            // below to the current context name.
            String selectedContext = (String)m_portalSession.getValue("userctxt");

			// Save previous context so it can be restored
            currentContext = context.getContextName();

            EbiUserDelegate delegate = EboFactory.getUserDelegate();
            String userID = null;  
            EbiUserInfo userInfo = null;
            // Same realm rule as in getGeneralDetailsHtml: a realm-scoped lookup only when a real
            // realm name is set.
            if ((realmName!=null) && (realmName!="") && (!realmName.equals("$PACNONE$")) )
            	userInfo = delegate.getUserInfoByUserID(context,userName,realmName);
            else
            	userInfo = delegate.getUserInfoByUserID(context,userName);
            String userUUID = null; 
            
            if( userInfo != null )
            {
                String defaultUserPage = null;
                String defaultTheme = null;

                userID = userInfo.getUserID();  
                userUUID = userInfo.getUserUUID();

                if( getLog().isInfo() )
                {
                    temp = new StringBuffer();
                    temp.append("User ID  : ");
                    temp.append(userID);
                    getLog().info(temp.toString());
                }

               if( getLog().isInfo() )
                {
                    temp = new StringBuffer();
                    temp.append("User UUID: ");
                    temp.append(userUUID);
                    getLog().info(temp.toString());
                }
                
                if( getLog().isInfo() )
                {
                    temp = new StringBuffer();
                    temp.append("Realm    : ");
                    temp.append(realmName);
                    getLog().info(temp.toString());
                }
                

                // The message left by processPortalDefaults is shown once and then removed.
                String validationMessage = (String)m_portalSession.getValue("uservalidmsg");
                String validationHtml = "";

                if( validationMessage != null )
                {
                    validationHtml = "<tr><td colspan=\"4\" width=\"100%\">" +
                                     EboPacUtility.getValidationHtml(validationMessage) +
                                     "</td></tr>\n";
                    m_portalSession.removeValue("uservalidmsg");
                }

				html.append("<script language=\"JavaScript\">\n");
				html.append("<!--\n");
				html.append("function doAction(action){\n");
				html.append("  document.portal_default_form.action.value=action;\n");
				html.append("  document.portal_default_form.submit();\n");
				html.append("  return false;\n");
				html.append("}\n");
				html.append("//-->\n");
				html.append("</script>\n");

                html.append("<form name=\"portal_default_form\" method=\"post\" action=\"");
                html.append(m_actionPath);
                html.append("\">\n");

                html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"400\">\n");
                html.append("  ");
                html.append(validationHtml);

                html.append("  <tr>\n");
                html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>");
				html.append(m_rsrcMgr.buildMessage(m_bdlid,"10.35"));
                html.append(":</strong></font></td>\n");
                html.append("    <td width=\"200\"\n>");
                // Changing the context submits the form with the hidden action still empty.
                // processRequest then stores the new "userctxt" without saving, and the next
                // render lists that context's pages and themes.
                html.append("      <select style=\"font-family: Verdana; font-size: 10pt\" onchange=\"document.portal_default_form.submit()\" size=\"1\" name=\"userctxt\">\n");

                // Get all configured portal contexts
                Map contextsMap = com.syrorio.fw.factory.EboFactory.getConfig().getStartsWith("com.syrorio.portal.context");
                if (!contextsMap.isEmpty())
                {
	                Iterator contextIter = contextsMap.keySet().iterator();
	                Object key = null;
	                String keyVal = null;
	                if (selectedContext == null) 
	                	selectedContext = context.getContextName();
	                // Stored so later requests see the defaulted context even when the user never
	                // touched the drop-down.
	                m_portalSession.setValue("userctxt", selectedContext);
	                while( contextIter.hasNext())
	                {
	                	key = contextIter.next();
	                	keyVal = contextsMap.get(key).toString();
	                    if( selectedContext.equals(keyVal) )
	                    {
	                        html.append("       <option selected value=\"");
	                        html.append(keyVal);
	                        html.append("\">");
	                        html.append(keyVal);
	                        html.append("</option>\n");
	                    }
	                    else
	                    {
	                        html.append("       <option value=\"");
	                        html.append(keyVal);
	                        html.append("\">");
	                        html.append(keyVal);
	                        html.append("</option>\n");
	                    }
	                }
                }
                else
                {
                    // With no configured contexts the list holds only the "$PACNONE$" placeholder,
                    // which processRequest declines to store.
                    html.append("       <option selected value=\"");
                    html.append("$PACNONE$");
                    html.append("\">");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"10.05"));
                    html.append("</option>\n");
                }

                html.append("      </select>\n");          
                html.append("    </td>\n");
                html.append("  </tr>\n");
                
				// Switches the context so the portal and theme managers below read the selected
				// context's data. The finally block switches it back.
				context.setContextName(selectedContext);
                
	    		// Get all User Page information associated with this user in this new context.
	    		EbiPortalManager portal = com.syrorio.portal.factory.EboFactory.getPortalManager(context);
                portal.getGroupPageInfoListByUser(context, userUUID);
	    		// The user page list, theme list and user portal info are all fetched under the
	    		// selected context.
	    		EbiUserPageInfo[] userPageInfo = portal.getUserPageInfoList(context, userUUID);
                EbiThemeInfo[] themeInfo = com.syrorio.portal.factory.EboFactory.getThemeManager(context).getThemeInfoList(context);
                EbiUserPortalInfo userPortalInfo = portal.getUserPortalInfo(context, userUUID);
                // Missing portal info leaves both defaults null, which makes the placeholder
                // options below the selected ones.
                if( userPortalInfo != null )
                {
                	defaultUserPage = userPortalInfo.getDefaultUserPageName();
                	defaultTheme = userPortalInfo.getThemeID();
                    if( getLog().isInfo() )
                    {
                        temp = new StringBuffer();
                        temp.append("Default User Page : ");
                        temp.append(defaultUserPage);
                        getLog().info(temp.toString());
                    }
                    if( getLog().isInfo() )
                    {
                        temp = new StringBuffer();
                        temp.append("Default Theme     : ");
                        temp.append(defaultTheme);
                        getLog().info(temp.toString());
                    }
                }

                html.append("  <tr>\n");
                html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"10.38"));
                html.append(":</strong></font></td>\n");
                html.append("      <td width=\"200\"\n>");
                html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"defup\">\n");

                if( userPageInfo != null )
                {
                    if( getLog().isInfo() )  getLog().info("User Page Info is NOT NULL!");
                    for( int i = 0; i < userPageInfo.length; i++ )
                    {
                        // The cast to EbiPageLayoutInfo provides getPageName. The page name serves
                        // as both option value and label, and the option matching the stored
                        // default is preselected.
                        if( defaultUserPage != null && defaultUserPage.equals(((EbiPageLayoutInfo)userPageInfo[i]).getPageName()) )
                        {
                            html.append("          <option selected value=\"");
                            html.append(((EbiPageLayoutInfo)userPageInfo[i]).getPageName());
                            html.append("\">");
                            html.append(((EbiPageLayoutInfo)userPageInfo[i]).getPageName());
                            html.append("</option>\n");
                        }
                        else
                        {
                            html.append("          <option value=\"");
                            html.append(((EbiPageLayoutInfo)userPageInfo[i]).getPageName());
                            html.append("\">");
                            html.append(((EbiPageLayoutInfo)userPageInfo[i]).getPageName());
                            html.append("</option>\n");
                        }
                    }
                }
                else
                {
                    if( getLog().isInfo() )  getLog().info("User Page Info is NULL!");
                }

                // The placeholder option is always appended. It is preselected only when no
                // default page exists, and posting it makes processPortalDefaults clear the
                // default.
                if( defaultUserPage != null )  // Default page already selected
                {
                    html.append("          <option value=\"");
                    html.append("$PACNONE$");
                    html.append("\">");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"));
                    html.append("</option>\n");
                }
                else
                {
                    html.append("          <option selected value=\"");
                    html.append("$PACNONE$");
                    html.append("\">");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"));
                    html.append("</option>\n");
                }

                html.append("        </select>\n");
                html.append("      </td>\n");
                html.append("  </tr>\n");


                html.append("  <tr>\n");
                html.append("    <td width=\"200\"><font face=\"Verdana\" size=\"2\"><strong>");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"10.39"));
                html.append(":</strong></font></td>\n");
                html.append("      <td width=\"200\"\n>");
                html.append("        <select style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"deftheme\">\n");

                if( themeInfo != null )
                {
                    if( getLog().isInfo() )  getLog().info("Theme Info is NOT NULL!");
                    for( int i = 0; i < themeInfo.length; i++ )
                    {
                        // Theme options use the theme id as value and its display name as label,
                        // matching getThemeID in the stored defaults.
                        if( defaultTheme != null && defaultTheme.equals(themeInfo[i].getThemeID()) )
                        {
                            html.append("          <option selected value=\"");
                            html.append(themeInfo[i].getThemeID());
                            html.append("\">");
                            html.append(themeInfo[i].getThemeDisplayName());
                            html.append("</option>\n");
                        }
                        else
                        {
                            html.append("          <option value=\"");
                            html.append(themeInfo[i].getThemeID());
                            html.append("\">");
                            html.append(themeInfo[i].getThemeDisplayName());
                            html.append("</option>\n");
                        }
                    }
                }
                else
                {
                    if( getLog().isInfo() )  getLog().info("Theme Info is NULL!");
                }

                // Same placeholder rule as the page list: selected when no theme is set, and
                // posting it clears the stored theme.
                if( defaultTheme != null )  // Default theme already selected
                {
                    html.append("          <option value=\"");
                    html.append("$PACNONE$");
                    html.append("\">");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"));
                    html.append("</option>\n");
                }
                else
                {
                    html.append("          <option selected value=\"");
                    html.append("$PACNONE$");
                    html.append("\">");
                    html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.1"));
                    html.append("</option>\n");
                }

                html.append("        </select>\n");
                html.append("      </td>\n");
                html.append("  </tr>\n");

                html.append("  <tr>\n");
                html.append("    <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n");
                html.append("  </tr>\n");

                html.append("</table>\n");

                html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
                html.append("  <tr>\n");
                html.append("    <td width=\"100%\"><a href=\"");
                html.append(saveURL);
                html.append("\" onclick=\"doAction('save');return false\"><img name=\"");
                html.append("save_image");
                html.append("\" onmouseout=\"document.");
                html.append("save_image");
                html.append(".src=imgSave.src\" onmouseover=\"document.");
                html.append("save_image");
                html.append(".src=imgSaveHover.src\" alt=\"");
                html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.8"));
				html.append("\" src=\"");
				html.append("../../");
                html.append("images/save.gif\" border=\"0\" width=\"47\" height=\"20\"></a>\n");
                html.append("  </tr>\n");
                html.append("</table>\n");

		        html.append("<input type=\"hidden\" name=\"action\" value=\"\">\n");
                html.append("</form>\n");
            }
            else
            {
                html.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" height=\"395\">\n");
                html.append("  <tr bgcolor=\"#FFFFFF\">\n");
                html.append("    <td width=\"100%\" colspan=\"2\" valign=\"top\">\n");
                html.append("      <font size=\"2\" color=\"#FF0000\" face=\"Verdana\">");
				html.append(m_rsrcMgr.buildMessage(m_bdlid,"8.21"));
                html.append(" ");
                html.append(userName);
                html.append("</font>\n");
                html.append("    </td>\n");
                html.append("  </tr>\n");
                html.append("</table>\n");
            }
        }
        catch( Exception e )
        {
            if( getLog().isError() )
            {
                getLog().error(e);
                getLog().error((m_rsrcMgr.buildMessage(m_bdlid,"6.15")));
            }

			// The finally block below still runs before this value reaches the caller, so the
			// context name is restored on failure too.
			return EboPacUtility.getErrorHtml(e.getMessage());
		}
        finally
        {
			// Restore context
			context.setContextName(currentContext);
        }

        return html.toString();

     } // End getPortalDefaultsHtml()

    /**
     * Returns Content HTML containing the add user interface for the
     * current session.
     * <p>
     * @return Content HTML containing the add user form for the current session
     */
	 public String getAddUserHtml(EbiPortalContext context, EbiRequest request, String dirUser)
    {
        StringBuffer html = new StringBuffer();
        StringBuffer temp = null;

        try
        {
			temp = new StringBuffer();
			temp.append(m_actionPath);
			temp.append("&action=cancel");

			String cancelURL = temp.toString();

			temp = new StringBuffer();
			temp.append(m_actionPath);
			temp.append("&action=save");

			String addURL = temp.toString();

             // A directory user picked in the drop-down wins. Otherwise the ID stored by a failed
             // processAddUser is reused so the form keeps its entry.
             String currUserID = null;
            
			// Use the user selected from the drop down if there is one
			if((dirUser != null) && (!dirUser.equals("$PACNONE$")))
            {
            	currUserID = dirUser;
            }
            else
            {
                currUserID = (String)m_portalSession.getValue("uid");
            }
            
			
			// These session values exist only after a processAddUser attempt that did not succeed.
			// A successful add removes them.
			String fName = (String)m_portalSession.getValue("fnm");
			String lName = (String)m_portalSession.getValue("lnm");
			String eMail = (String)m_portalSession.getValue("eml");

			String realmName = (String) m_portalSession.getValue("usercat");
			
	        if (m_debug)
	        	System.out.println("EboUserDetails:dirUser:getAddUserHtml: "+currUserID);

			// The directory prefill runs only for a JNDI store, when a directory user was posted
			// and no name or email is in the session. This keeps values typed into a rejected form
			// from being overwritten.
			if( m_isLdapUser == true && dirUser!=null && fName == null && lName == null && eMail == null )
			{
				// Retrieve the information
				String[] fields =
				{
					"givenname",
					"sn",
					"mail"
				};

				// givenname, sn and mail are requested from the directory. getStringValue takes a
				// plain string or the first element of an array value.
				Map attributes = EboUserHelper.getDirectoryUserAttributes(context,dirUser,fields);
				if( attributes != null )
				{
					fName = getStringValue(attributes,"givenname");
					lName = getStringValue(attributes,"sn");
					eMail = getStringValue(attributes,"mail");
				}
			}
            
           //Set the User ID value from the Drop down
			m_portalSession.setValue("duid", currUserID);

            EbiUserDelegate userDelegate = EboFactory.getUserDelegate();
           // Construct the combobox containing the appropriate users from the directory service
            EbiDirectoryDelegate delg = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
            
            // Every directory user of the realm is fetched. The filter below drops those that
            // already have an account.
            Collection unregisteredUsers = delg.getUsers(context, realmName);
            
            if(currUserID==null)
            	currUserID = "";
			if(fName==null)
				fName = "";
			if(lName==null)
				lName = "";
			if(eMail==null)
				eMail = "";

            String validationMessage = (String)m_portalSession.getValue("uservalidmsg");
            String validationHtml = "";

            if( validationMessage != null )
            {
                validationHtml = "<tr><td colspan=\"4\" width=\"100%\">" +
                                 EboPacUtility.getValidationHtml(validationMessage) +
                                 "</td></tr>\n";
                m_portalSession.removeValue("uservalidmsg");
            }


			html.append("<script language=\"JavaScript\">\n");
			html.append("<!--\n");
			html.append("function doAction(action){\n");
			html.append("  document.principal_form.action.value=action;\n");
			html.append("  document.principal_form.submit();\n");
			html.append("  return false;\n");
			html.append("}\n");
			html.append("//-->\n");
			html.append("</script>\n");

			html.append("<script language=\"JavaScript\" src=\"");
			html.append("../../javascript/");
			html.append("principal.js\"></script>\n");

	        html.append("<form name=\"principal_form\" method=\"post\" action=\"");
	        html.append(m_actionPath);
	        html.append("\">\n");

	        html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"320\">\n");

			// Validation message(s)
		    html.append("  ");
		    html.append(validationHtml);

			// Add principal title
	        html.append("  <tr>\n");
            html.append("    <td colspan=\"4\" width=\"312\"><strong><font size=\"3\" face=\"Verdana\">");
			html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.39"));
			html.append("</font></strong></td>\n");
	        html.append("  </tr>\n");

            // Drop down box with Directory Users
            
            html.append("  <tr>\n");
            html.append("    <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>");
            html.append(m_rsrcMgr.buildMessage(m_bdlid,"9.23"));
            html.append(":</strong> (");
            html.append(m_rsrcMgr.buildMessage(m_bdlid,"9.24"));
            html.append(")</font></td>\n");
            html.append("    <td width=\"173\"\n>");
            html.append("       <select onchange=\"doAction('change');return false\" style=\"font-family: Verdana; font-size: 10pt\" size=\"1\" name=\"duid\">\n");
            
            String temporaryUserId = null;
            
            boolean isDefaultUserSelected = false;
            
            //list of directory users not already in Ebx Realm
            ArrayList filteredDirUserList = new ArrayList();
            
            // Filter through the list of directory users to remove users who have been already added into the Ebx realm. 
			if( unregisteredUsers != null && unregisteredUsers.isEmpty() == false )
			{
                // A directory user stays in the list only when isValidUserID reports no existing
                // account with that name. This makes one delegate call per directory user.
                Iterator itr = unregisteredUsers.iterator();

                while(itr.hasNext()){
					EbiRealmUser currentDirUser = (EbiRealmUser)itr.next();
					// Add only if the userid doesn't have a corresponding Ebx User Object.
					if(!(userDelegate.isValidUserID(context, currentDirUser.getName())))
						filteredDirUserList.add(currentDirUser);
            	}				
			}
        	
        	if(!(filteredDirUserList.isEmpty()))
		    {		  
            	for(int i=0;((i<filteredDirUserList.size())); i++) 
            	{
            		EbiRealmUser currentDirUser = (EbiRealmUser)filteredDirUserList.get(i);
		            // Remembers the name of the first filtered entry, taken before the realm test
		            // below. It becomes the fallback user ID when none was chosen.
		            if(i==0){
		            	temporaryUserId = ((java.security.Principal)currentDirUser).getName(); 
		            }	            
		            //check if the current userid belongs to the realm 
		            if(((EbiRealmPrincipal) currentDirUser).getRealm().equals(realmName)){
		            //Add the userid to the dropdown
		            	if((currUserID != null) && (currUserID!="") && (!currUserID.equals("$PACNONE$")) 
		            			&& (currUserID.equals(((java.security.Principal) currentDirUser).getName()))){
		            		html.append("        <option selected value=\"");
		            		html.append(((java.security.Principal) currentDirUser).getName());
		            		html.append("\">");
		            		html.append(((java.security.Principal) currentDirUser).getName());
		            		html.append("</option>\n");
		            		isDefaultUserSelected = true;
		            	}
		            	else
		            	{
		            		html.append("        <option value=\"");
		            		html.append(((java.security.Principal) currentDirUser).getName());
		            		html.append("\">");
		            		html.append(((java.security.Principal) currentDirUser).getName());
		            		html.append("</option>\n");
		            	}
		            }
	        	 
		        }
         }
            //end - Filter Code for directory Users

         else  // No directory users left to add
         {
            // When every directory user already has an account, the list holds only the
            // "$PACNONE$" placeholder, which getAddUserHtml ignores as a choice.
            html.append("        <option value=\"");
            html.append("$PACNONE$");
            html.append("\">");
            html.append(m_rsrcMgr.buildMessage(m_bdlid,"8.09"));
            html.append("</option>\n");
            
         }

            html.append("       </select>\n");          
            html.append("    </td>\n");
            html.append("  </tr>\n");
            // end - Combo box for the Directory Users

             //User ID
            
            //Debug message to print userId when it is not selected from the dropdown.
             if(getLog().isInfo()){
             	StringBuffer sb = new StringBuffer();
             	sb.append("User Id  : ");
             	sb.append(currUserID);
             	getLog().info(sb.toString());
            	}
            
             //Debug message to print the temporary userId as the active record is the first one in the drop down list.
            if(getLog().isInfo()){
             	StringBuffer sb = new StringBuffer();
             	sb.append("Temp User: ");
             	sb.append(temporaryUserId);
             	getLog().info(sb.toString());
            	}
            if(temporaryUserId == null)
            	temporaryUserId = "";
            
            // Handle the scenario, when no users are present in the drop down.
            if(currUserID!=null)
            {
            	// When currUserID is the empty literal assigned above because no ID was found, the
            	// text field shows the first filtered directory user instead.
            	if(currUserID == "")
            		currUserID = temporaryUserId;
            }
            html.append("  <tr>\n");
            html.append("    <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>");
            html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.01"));
	        html.append("</strong><font color=\"#FF0000\">*</font></font></td>\n");
	        // Unlike the details form this input is editable, and processAddUser reads it as
	        // "uid".
	        html.append("    <td width=\"173\"><input type=\"text\" name=\"uid\" value=\"");
			html.append(escapeAttribute(currUserID));
            html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
	        html.append("  </tr>\n");
            
	        // First Name
	        html.append("  <tr>\n");
	        html.append("    <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>");
	        html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.02"));
	        html.append("</strong></font></td>\n");
	        html.append("    <td width=\"173\"><input type=\"text\" name=\"fnm\"  value=\"");
	        html.append(escapeAttribute(fName));
	        html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
	        html.append("  </tr>\n");

            // Last Name
	        html.append("  <tr>\n");
	        html.append("    <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>");
	        html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.03"));
	        html.append("</strong></font></td>\n");
	        html.append("    <td width=\"173\"><input type=\"text\" name=\"lnm\" value=\"");
	        html.append(escapeAttribute(lName));
	        html.append("\"  size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
        	html.append("  </tr>\n");

            // e-mail
	        html.append("  <tr>\n");
	        html.append("    <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>");
	        html.append(m_rsrcMgr.buildMessage(m_bdlid,"6.04"));
	        html.append("</strong></font></td>\n");
	        html.append("    <td width=\"173\"><input type=\"text\" name=\"eml\" value=\"");
	        html.append(escapeAttribute(eMail));
	        html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");
	        html.append("  </tr>\n");

            // Comment for unique attributes
	        html.append("  <tr>\n");
	        html.append("    <td width=\"100%\" colspan=\"4\"><font face=\"verdana\" size=\"2\" color=\"#FF0000\">*&nbsp;");
            html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.5"));
            html.append("</font></td>\n");
	        html.append("  </tr>\n");

			html.append("</table>\n");

			html.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
	        html.append("  <tr>\n");
	        html.append("    <td width=\"100%\"><a href=\"");
	        html.append(addURL);
			html.append("\" onclick=\"doAction('save');return false\"><img name=\"");
			html.append("save_image");
			html.append("\" onmouseout=\"document.");
			html.append("save_image");
			html.append(".src=imgSave.src\" onmouseover=\"document.");
			html.append("save_image");
			html.append(".src=imgSaveHover.src\" alt=\"");
			html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.8"));
	        html.append("\" src=\"");
	        html.append("../../");
	        html.append("images/save.gif\" border=\"0\" width=\"47\" height=\"20\"></a>\n");

	        html.append("<input type=\"hidden\" name=\"action\" value=\"\">\n");
            // The cancel link posts action=cancel through doAction. processRequest then removes
            // "userstate", which closes this form.
            html.append("      &nbsp;<a href=\"");
            html.append(cancelURL);
			html.append("\" onclick=\"doAction('cancel');return false\"><img name=\"");
			html.append("action");
			html.append("\" onmouseout=\"document.");
			html.append("action");
			html.append(".src=imgCancel.src\" onmouseover=\"document.");
			html.append("action");
			html.append(".src=imgCancelHover.src\" value=\"");
            html.append("cancel\" border=\"0\" alt=\"");
            html.append(m_rsrcMgr.buildMessage(m_bdlid,"0.9"));
	        html.append("\" src=\"");
	        html.append("../../");
	        html.append("images/pac-cancel.gif\" width=\"54\" height=\"20\"></a>\n");
	        html.append("    </td>\n");
	        html.append("  </tr>\n");
	        html.append("</table>\n");

	        html.append("</form>\n");
        }
        catch( Exception e )
        {
            // Build failures are logged and returned as error HTML, as in the other form builders.
            if( getLog().isError() )
            {
                getLog().error(e);
                getLog().error((m_rsrcMgr.buildMessage(m_bdlid,"6.15")));
            }

			return EboPacUtility.getErrorHtml(e.getMessage());
		}

        return html.toString();

     } // End getAddUserHtml() method

    /**
     * Processes a request to modify a user.
     * <p>
     * @param request the HTTP request object associated with this request
     * @param context the portal context object associated with this request
     * @param userUUID the user id of the user to modify
     * @param realmName the realm of the user to modify
     */
	private void processUserDetails(EbiRequest request,
                                    EbiPortalContext context,
									String userUUID,
									String realmName)
    {
		String fName = null;
		String lName = null;
		String eMail = null;
		String newUserID = null;
		String validationMessage = null;
		String[] attributes = null;
		Object[] values = null;
		EbiUserInfo userInfo = null;

        try
        {
			EbiUserDelegate userDelegate = EboFactory.getUserDelegate();
            // Unlike the render methods, this lookup always passes realmName, including null or
            // the placeholder.
            userInfo = userDelegate.getUserInfoByUserID(context,userUUID,realmName);

            EbiUserMeta usrRegMeta = EboFactory.getUserMetaDelegate().getUserMeta(context);
			
			// Get user registration logon information if it is defined
			if( usrRegMeta != null )
			{
				// Get all user attributes
				attributes = usrRegMeta.getUserAttributes();
				if( attributes != null )
				{
					values = new Object[attributes.length];

					for( int i = 0; i < attributes.length; i++ )
					{
						if( usrRegMeta.isUserAttributeSingleValued(attributes[i]) )
						{
							// Single-valued attributes take one posted string. Multi-valued ones
							// take the full array, including the blank row added by an expand.
							values[i] = request.getParameter("att:"+attributes[i]);
						}
						else
						{
							values[i] = request.getParameterValues("att:"+attributes[i]);
						}
					}
				}
            }

            // The ID is not read from the form, since the uid input is disabled. It stays the
            // selected user's ID.
            newUserID = userUUID;
            fName = request.getParameter("fnm");
            lName = request.getParameter("lnm");
            eMail = request.getParameter("eml");

			// m_log is used directly here, so initialize or an earlier getLog call must have set
			// it.
			if( m_log.isInfo() )
			{
				StringBuffer temp = new StringBuffer();
				temp.append(">>> EboUserDetails:processUserDetails: User ID: ");
				temp.append(newUserID);
				m_log.info(temp.toString());
			}
              if( m_log.isInfo() )
            {
              StringBuffer temp = new StringBuffer();
                temp.append(">>> EboUserDetails:processUserDetails: First Name: ");
                temp.append(fName);
                m_log.info(temp.toString());
            }
            if( m_log.isInfo() )
            {
                StringBuffer temp = new StringBuffer();
                temp.append(">>> EboUserDetails:processUserDetails: Last Name: ");
                temp.append(lName);
                m_log.info(temp.toString());
            }
            if( m_log.isInfo() )
            {
                StringBuffer temp = new StringBuffer();
                temp.append(">>> EboUserDetails:processUserDetails: Email: ");
                temp.append(eMail);
                m_log.info(temp.toString());
            }
            if( m_log.isInfo() )
            {
                StringBuffer temp = new StringBuffer();
                temp.append(">>> EboUserDetails:processUserDetails: Realm Name: ");
                temp.append(realmName);
                m_log.info(temp.toString());
            }
            
            // A blank ID skips the save and stores a validation message instead.
            if( (newUserID != null) && (newUserID.trim().length() != 0) )
            {
                // An existing user ID cannot be taken by another user
                if( userDelegate.isValidUserID(context,newUserID) && !userInfo.getUserID().equals(newUserID) )
                { 
                    validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"6.17");
                }
                else
                {
					userInfo.setUserID(newUserID);
					userInfo.setUserFirstName(fName);
					userInfo.setUserLastName(lName);
					userInfo.setUserEmailAddress(eMail);

                    // Finally add any available user information
                    if( usrRegMeta != null )
                    {
						if( attributes != null )
						{
							for( int i = 0; i < attributes.length; i++ )
							{
								// Each value is dispatched by its runtime type: null goes through
								// the single-value setter, a String through setAttributeValue, and
								// a String array through setAttributeValues.
								Object value = values[i];
								if( value == null )
								{
									// Must set value to null to delete attribute
									userInfo.setAttributeValue(context,attributes[i],null);
								}
								else if( value instanceof String )
								{
									userInfo.setAttributeValue(context,attributes[i],(String)value);
								}
								else if( value instanceof String[] )
								{
									userInfo.setAttributeValues(context,attributes[i],(String[])value);
								}
							}
						}
                    }

                    // Save changes to user
                    userDelegate.modifyUser(context,userInfo);
					
                    // The user is reloaded after modifyUser and its ID stored as the selection, so
                    // the next render shows the saved record.
                    userInfo = userDelegate.getUserInfoByUserID(context,newUserID,realmName);
                    m_portalSession.setValue("userlist",userInfo.getUserID());

				    // Success
				    validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"0.4");
                }
                
            }
            else
            {
				validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"6.16");
            }

			// Both outcomes, rejected and saved, reach the form through this key.
			// getGeneralDetailsHtml shows it once and then removes it.
			m_portalSession.setValue("uservalidmsg",validationMessage);
        }
        catch( EboUnrecoverableSystemException ne )
        {
            // An unrecoverable error goes to "error_message", so getComponentData shows the error
            // page instead of the form.
            if( getLog().isError() )  getLog().error(ne);

			m_portalSession.setValue("error_message", ((ne.getMessage())));

            return;
        }
        catch( Exception e )
        {
            if( getLog().isError() )
            {
                getLog().error(e);
                getLog().error((m_rsrcMgr.buildMessage(m_bdlid,"6.18")));
            }

            StringBuffer sb = new StringBuffer();
            sb.append(m_rsrcMgr.buildMessage(m_bdlid,"6.18"));
            sb.append(e.toString());
            // Other failures store the bundle message followed by the exception text under the
            // ERROR_MESSAGE_KEY constant from EbiPacConstants.
            m_portalSession.setValue(EbiPacConstants.ERROR_MESSAGE_KEY, (sb.toString()));

            return;
        }

     } // End processUserDetails() method

    
    /**
     * Processes a request to modify a user's portal defaults.
     * <p>
     * @param request the HTTP request object associated with this request
     * @param context the portal context object associated with this request
     * @param userUUID the user id of the user to modify
     * @param realmName the realm of the user to modify
     */
    private void processPortalDefaults(EbiRequest request,
                                       EbiPortalContext context,
                                       String userUUID,
                                       String realmName)
    {
        EbiUserInfo userInfo = null;
        String newUserID = null;
        String previousContext = null;
        String validationMessage = null;

        try
        {
			EbiUserDelegate userDelegate = EboFactory.getUserDelegate();
            userInfo = userDelegate.getUserInfoByUserID(context,userUUID,realmName);

            newUserID = userUUID;
            // If the lookup returned null, this dereference throws and the generic catch below
            // records the error.
            String userUUID1 = userInfo.getUserUUID();

            // Get any available user portal information
            String currentContext = request.getParameter("userctxt");
            // "defup" and "deftheme" are the select names in getPortalDefaultsHtml. A value of
            // "$PACNONE$" means the placeholder option was posted.
            String defaultUserPage = request.getParameter("defup");
            String defaultTheme = request.getParameter("deftheme");

            if( getLog().isInfo() )
            {
                StringBuffer temp = new StringBuffer();
                temp.append("Current Context   : ");
                temp.append(currentContext);
                getLog().info(temp.toString());
            }
            if( getLog().isInfo() )
            {
                StringBuffer temp = new StringBuffer();
                temp.append("Default User Page : ");
                temp.append(defaultUserPage);
                getLog().info(temp.toString());
            }
            if( getLog().isInfo() )
            {
                StringBuffer temp = new StringBuffer();
                temp.append("Default Theme     : ");
                temp.append(defaultTheme);
                getLog().info(temp.toString());
            }

			// Save current context so that it can be restored later
			previousContext = context.getContextName();

			// Switch current context so that any data associated with the Portal
			// Engine will use the appropriate data store (must have already
			// been setup/initialized.
			context.setContextName(currentContext);

            if (m_debug)
            	System.out.println("EboUserDetails:userId:"+newUserID);
            
            if (m_debug)
            	System.out.println("EboUserDetails:RealmName:processUserDetails "+realmName);

			// The manager is obtained after the context switch, so the read and the modify both
			// act on the submitted context.
			EbiPortalManager portal = com.syrorio.portal.factory.EboFactory.getPortalManager(context);

			// Get the portal information associated with this user
			EbiUserPortalInfo userPortalInfo = portal.getUserPortalInfo(context, userUUID1);
			// Without portal info nothing is modified, yet the success message below is still
			// stored.
			if( userPortalInfo != null )
			{
				// Maybe set default user page
				if( defaultUserPage != null && !defaultUserPage.equals("$PACNONE$") )
				{
					userPortalInfo.setDefaultUserPageName(defaultUserPage);
					if( getLog().isInfo() )
					{
						StringBuffer s = new StringBuffer();
						s.append("Default User Page");
						s.append(": ");
						s.append(defaultUserPage);
						getLog().info(s.toString());
					}
				}
				else
				{
					userPortalInfo.setDefaultUserPageName(null);
					if( getLog().isInfo() )
					{
						StringBuffer s = new StringBuffer();
						s.append("Default User Page");
						s.append(": ");
						s.append(defaultUserPage);
						getLog().info(s.toString());
					}
				}
				// Maybe set default theme
				if( defaultTheme != null && !defaultTheme.equals("$PACNONE$") )
				{
					userPortalInfo.setThemeID(defaultTheme);
					if( getLog().isInfo() )
					{
						StringBuffer s = new StringBuffer();
						s.append("Default Theme");
						s.append(": ");
						s.append(defaultTheme);
						getLog().info(s.toString());
					}
				}
				else
				{
					userPortalInfo.setThemeID(null);
					if( getLog().isInfo() )
					{
						StringBuffer s = new StringBuffer();
						s.append("Default Theme");
						s.append(": ");
						s.append(defaultTheme);
						getLog().info(s.toString());
					}
				}

				// Save changes
				portal.modifyUserPortalInfo(context, userPortalInfo);
			}

			 // Success
			validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"0.4");
			// The message is read, shown and removed by getPortalDefaultsHtml on the next render.
			m_portalSession.setValue("uservalidmsg",validationMessage);
        }
        catch( EboUnrecoverableSystemException ne )
        {
            if( getLog().isError() )  getLog().error(ne);

			m_portalSession.setValue("error_message", ((ne.getMessage())));

            return;
        }
        catch( Exception e )
        {
             if( getLog().isError() )
            {
                getLog().error(e);
                getLog().error((m_rsrcMgr.buildMessage(m_bdlid,"6.18")));
            }

            StringBuffer sb = new StringBuffer();
            sb.append(m_rsrcMgr.buildMessage(m_bdlid,"6.18"));
            sb.append(e.toString());
            m_portalSession.setValue(EbiPacConstants.ERROR_MESSAGE_KEY, (sb.toString()));

            // The finally block restores the previous context name on this return as on the normal
            // path.
            return;
        }
        finally
        {
			// Restore context
			context.setContextName(previousContext);
        }

     } // End processPortalDefaults() method


    /**
     * Processes a request to add a user.
     * <p>
     * @param request the HTTP request object associated with this request
     * @param context the portal context object associated with this request
     */
    private void processAddUser(EbiRequest request, EbiPortalContext context, String realmName)
    {
        String fName = null;
        String lName = null;
        String eMail = null;
        String userID = null;
        String validationMessage = null;
        EbiUserInfo userInfo = null;
                        
        try
        {		
        	EbiUserDelegate userDelegate = EboFactory.getUserDelegate();
        	
        	// Used to check that the new user exists in the directory
        	EbiDirectoryDelegate delg = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();	
        	
            userID = request.getParameter("uid");
            fName = request.getParameter("fnm");
            lName = request.getParameter("lnm");
            eMail = request.getParameter("eml");
            // The realmName argument is replaced by the session's "usercat" value and then written
            // back unchanged.
            realmName = (String) m_portalSession.getValue("usercat");
            
			// The posted fields are stored before validation so a rejected add redisplays them
			// through getAddUserHtml. The ID is stored even when blank.
			m_portalSession.setValue("uid", userID);
			m_portalSession.setValue("fnm", fName);
			m_portalSession.setValue("lnm", lName);
			m_portalSession.setValue("eml", eMail);
			m_portalSession.setValue("usercat", realmName);
			
			if (m_debug)
			{
				System.out.println("1. New UserId length= "+userID.length());
				System.out.println("2. New UserId = "+userID);
				System.out.println("3. Realm Name = "+realmName);
			}
			
			// Check if the Directory User object exists
			EbiRealmUser dirUser = (EbiRealmUser)delg.getUser(context,realmName,userID);

            // Checks run in order. A blank ID, an ID that already has an account, and an ID
            // missing from the directory each stop with their own message. Only a new ID found in
            // the directory is created.
            if( (userID != null) && (userID.trim().length() != 0) )
            {           	
                if(userDelegate.isValidUserID(context,userID))
                { 
					validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"6.20");
                }
				// Handle the case when the Directory User doesn't exist
                else if(dirUser==null)
                {
                	validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"9.25",userID);                	
                }
                else
                {

                    // The new record carries the realm it was found in, so later realm-scoped
                    // lookups such as getUserInfoByUserID with realmName can find it.
                    userInfo = userDelegate.createUserInfo();
                    userInfo.setUserID(userID);
                    userInfo.setUserFirstName(fName);
                    userInfo.setUserLastName(lName);
                    userInfo.setUserEmailAddress(eMail);
                    
                    // Set the realm the user belongs to
                    userInfo.setUserAuthenticatedRealmName(realmName);
                    
                    userDelegate.createUser(context,userInfo);
                 
                    // Clearing "userstate" leaves the add-user view, and removing fnm, lnm and eml
                    // stops the next add form from reusing them. The "uid" key is kept.
                    m_portalSession.removeValue("userstate");
                    m_portalSession.removeValue("uservalidmsg");
                    m_portalSession.removeValue("fnm");
                    m_portalSession.removeValue("lnm");
                    m_portalSession.removeValue("eml");
                    m_portalSession.removeValue("error_message");
                    m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;
                    if (m_debug)
                    	System.out.println("EboUserDetails:processAddUser:m_bdlid "+m_bdlid);
                    
                    if (m_debug)
                    	System.out.println("EboUserDetails:processAddUser:USER_CREATED 6.21");
					// Update the paging of the user list
					userInfo = userDelegate.getUserInfoByUserID(context,userID,realmName);
					// Selects the created user, so the next render shows its details with the
					// success message.
					m_portalSession.setValue("userlist", userInfo.getUserID());
					validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"6.21");
					// When the show-all flag is set, the visible range grows by one if it is
					// narrower than a batch. Example: userstart "1", userend "5",
					// user_display_users "10": 5-1=4 is less than 9, so userend becomes "6". A
					// range of "1" to "10" stays unchanged.
					String showAllUsers = (String) m_portalSession.getValue("user_showall_users");
					if(showAllUsers!=null)
					{
						batchofusers = (String) m_portalSession.getValue("user_display_users");
						String userstart = (String) m_portalSession.getValue("userstart");
						String userend = (String) m_portalSession.getValue("userend");
						// Integer.valueOf on a missing or non-numeric value throws
						// NumberFormatException, which the catch below records as an error
						// message.
						int nstart = Integer.valueOf(userstart);
						int nend = Integer.valueOf(userend);
					
						if(nend-nstart<Integer.valueOf(batchofusers)-1)
						{
							String strend = Integer.toString(nend+1);
							m_portalSession.setValue("userend", strend);
						}
					}
                }
            }
            else
            {
                validationMessage = m_rsrcMgr.buildMessage(m_bdlid,"6.19");
            }

            // Every path that reaches here stores either a rejection message or the success
            // message for the next render.
            m_portalSession.setValue("uservalidmsg",validationMessage);
        }
        catch( Exception e )
        {
            if( getLog().isError() )
            {
                getLog().error(e);
            }

            // Any failure, including one after createUser, is reported only through
            // "error_message", which getComponentData shows first.
            m_portalSession.setValue("error_message", (e.getMessage()));
        }

     } // End processAddUser() method

        /**
         * Writes one two-column row with the attribute name and an "att:" input holding the
         * escaped value. A null value becomes an empty field. With showExpand a third cell holds a
         * link whose onclick calls doExpand, and whose href carries
         * action=expand&expand=<attribute> as a fallback.
         */
        private void appendUserDetails(StringBuffer html, String attribute, String value, boolean showExpand)
	{
		if( value == null )
		{
			value = "";
		}

		html.append("  <tr>\n");
		html.append("    <td width=\"160\"><font face=\"Verdana\" size=\"2\">");
		html.append(attribute);
		html.append("</font></td>\n");
		html.append("    <td width=\"190\"><input type=\"text\" name=\"att:");
		html.append(attribute);
		html.append("\" value=\"");
		html.append(escapeAttribute(value));
		html.append("\" size=\"30\" style=\"font-family: Verdana; font-size: 10pt\"></td>\n");

		if( showExpand )
		{
			html.append("<td><a href=\"");
			html.append(m_actionPath);
			html.append("&action=expand&");
			html.append("expand");
			html.append("=");
			html.append(attribute);
			html.append("\" onclick=\"doExpand('");
			html.append(attribute);
			html.append("');return false\"><img name=\"");
			html.append("expand_image");
			html.append("\" onmouseout=\"document.");
			html.append("expand_image");
			html.append(".src=imgExpand.src\" onmouseover=\"document.");
			html.append("expand_image");
			html.append(".src=imgExpandHover.src\" value=\"");
			html.append("expand_image");
			html.append("\" border=\"0\" alt=\"");
			html.append(m_rsrcMgr.buildMessage(m_bdlid,"1.0"));
			html.append("\" src=\"");
			html.append("../../");
			html.append("images/expand.gif\" width=\"33\" height=\"20\"></a></td>\n");
		}

		html.append("  </tr>\n");
	}

	/**
	 * Reduces a directory attribute to one string: a plain String as is, the first element of a
	 * String or Object array, or null for a missing key or a non-string first element.
	 */
	private String getStringValue(Map attributes, String key)
	{
           Object obj = attributes.get(key);
           if( obj == null )
           {
               return null;
           }
           else if( obj instanceof String )
           {
               return (String)obj;
           }
           else if( obj instanceof String[] )
           {
               return ((String[])obj)[0];
           }
           else if( obj instanceof Object[] )
           {
               // First item
               if( ((Object[])obj)[0] instanceof String )
                   return (String)((Object[])obj)[0];
           }
           return null;
	}

	/**
	 * Escapes the five characters that could end or alter a quoted HTML attribute value. Example:
	 * O'Neil & "Co" becomes O&#39;Neil &amp; &quot;Co&quot;. Null is returned as null.
	 */
	private static String escapeAttribute(String s)
	{
		if( s == null )
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for( int i = 0; i < s.length(); i++ )
		{
			char c = s.charAt(i);
			switch( c )
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	
} // EboUserDetails
