package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.usermgr.core.EboUserManager;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;
import java.util.Properties;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.servlet.http.HttpServletRequest;

/**
 * Portal component that renders a form for registering a new user.
 */
public class NewUserComponent implements EbiPortalComponent, EbiConstants {

	// constants
	private static final String USER_ID = "uid";
	/**
	 * Request parameter names; buildScreen writes the same names into the form inputs, so the two
	 * must stay in step.
	 */
	private static final String PASSWORD = "pwd";
	private static final String PASSWORD2 = "pwd2";
	private static final String FIRST_NAME = "firstName";
	private static final String LAST_NAME = "lastName";
	private static final String EMAIL = "email";
	private static final String MODE = "mode";
	/**
	 * Prefix of the relative name under which a user ID is wrapped in the new-user container when
	 * the store is JNDI; an ID that already names an entry directly in that container is kept.
	 */
	private static final String CN_EQ = "cn=";

	private boolean m_debug = false;
	
	// label color CSS stylesheet class names
	private String m_userLabel = "componentName label";
	private String m_passwordLabel = "componentName label";
	private String m_password2Label = "componentName label";
	private String m_firstNameLabel = "componentName label";
	private String m_lastNameLabel = "componentName label";
	private String m_emailLabel = "componentName label";

	private String m_bannerImageURL;
	private String m_okImage1URL;
	private String m_okImage2URL;
	private String m_cancelImage1URL;
	private String m_cancelImage2URL;
	private boolean m_rebuild;
	private boolean m_isLoginNewUsersEnabled;
	private String m_newUserContainer;

	// form field variables
	private String m_uid = "";
	private String m_pwd = "";
	private String m_pwd2 = "";
	private String m_firstName = "";
	private String m_lastName = "";
	private String m_email = "";
	
	// general look & feel settings
	private String m_logoImg;
	private String m_cssStyleSheet;
	private String m_jsFile;
	private String m_pageTitle;

	public NewUserComponent() {
	}

	/**
	 * Reads the look and feel settings and the directory flags once; any failure is only printed,
	 * leaving those fields null or false.
	 */
	public void initialize(EbiPortalContext pc, Map hints) throws EboUnrecoverableSystemException {
		try {
			EbiComponentManager cm = EboFactory.getComponentManager(pc);
			Properties props = cm.getComponentInfo(pc, pc.getComponentInfo().getComponentName(), false)
					.getComponentDefaultValues();
			// get a debug value if provided
			String v = props.getProperty("m_debug");
			if (v != null)
				m_debug = (new Boolean(v)).booleanValue();

			m_logoImg = props.getProperty("LOGO_IMAGE");
			m_cssStyleSheet = props.getProperty("CSS_STYLE_SHEET");
			m_jsFile = props.getProperty("JAVASCRIPT_FILE");
			m_pageTitle = props.getProperty("PAGE_TITLE");
			// Cached here and checked on every getComponentData call, which refuses to render at
			// all when this is false.
			m_isLoginNewUsersEnabled = EboDirectoryHelper.isLoginNewUsersEnabled();
			m_newUserContainer = EboDirectoryHelper.getNewUserContainer();
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Handles three modes from the hidden "mode" field: "cancel" clears and redirects, "ok"
	 * validates and creates the user, anything else renders an empty form. The page is built in
	 * the finally block unless a redirect cleared m_rebuild.
	 */
	public void getComponentData(EbiPortalContext pc, Map hints) {

		// Set before any work so that an exception in the try block still leads to the form being
		// rendered.
		m_rebuild = true;

		String screenTxt = "";
		String focusString = "document.form1.uid.focus()";

		if (!m_isLoginNewUsersEnabled) {
			throw new EboApplicationException(null, "Directory Service not configured to enable new user logins.");
		}
		
		// obtain the request and the mode
		HttpServletRequest request = ((EbiContext) pc).getEbiRequest().getHttpServletRequest();
		((EbiContext) pc).getEbiResponse().getHttpServletResponse();

		String callingPage = pc.getCallingPage();

		try {
			String mode = request.getParameter(MODE);

			EbiComponentManager cm = EboFactory.getComponentManager(pc);
			String componentName = pc.getComponentInfo().getComponentName();

			// retrieve the configuration info from the component manager
			String bannerImageURL = cm.getComponentParameter(pc, componentName, "BANNERIMAGEURL", hints);
			// convert the partial URL to a full URL path
			m_bannerImageURL = EboRequestHelper.getFullPath(request, bannerImageURL);

			String okImageURL = cm.getComponentParameter(pc, componentName, "OKIMAGEURL", hints);
			// convert the partial URL to a full URL path
			m_okImage1URL = EboRequestHelper.getFullPath(request, okImageURL);
			// Reads the same "OKIMAGEURL" key as above, so the second image is always the first
			// one; the empty check below only matters if that lookup returns nothing.
			String okImageURL2 = cm.getComponentParameter(pc, componentName, "OKIMAGEURL", hints);
			// convert the partial URL to a full URL path
			m_okImage2URL = EboRequestHelper.getFullPath(request, okImageURL2);
			if (m_okImage2URL == null || m_okImage2URL.equals(""))
				m_okImage2URL = m_okImage1URL;

			String cancelImageURL = cm.getComponentParameter(pc, componentName, "CANCELIMAGEURL", hints);
			// convert the partial URL to a full URL path
			m_cancelImage1URL = EboRequestHelper.getFullPath(request, cancelImageURL);
			String cancelImageURL2 = cm.getComponentParameter(pc, componentName, "CANCELIMAGEURL", hints);
			// convert the partial URL to a full URL path
			m_cancelImage2URL = EboRequestHelper.getFullPath(request, cancelImageURL2);
			if (m_cancelImage2URL == null || m_cancelImage2URL.equals(""))
				m_cancelImage2URL = m_cancelImage1URL;

			// replace any keywords in the look & feel settings with their values
			if (m_logoImg != null)
				m_logoImg = EboPortalUrlHelper.replaceAllKeywordStrings(pc, m_logoImg);
			if (m_cssStyleSheet != null)
				m_cssStyleSheet = EboPortalUrlHelper.replaceAllKeywordStrings(pc, m_cssStyleSheet);
			if (m_jsFile != null)
				m_jsFile = EboPortalUrlHelper.replaceAllKeywordStrings(pc, m_jsFile);

			if (mode != null && mode.equals("cancel")) {
				resetFormFields();
				resetLabels();
				// With no calling page the cancel falls through and re-renders the cleared form.
				if (callingPage != null) {
					((EbiContext) pc).getEbiResponse().sendRedirect(callingPage);
					m_rebuild = false;
					return;
				}
			} else if (mode != null && mode.equals("ok")) {
				// validate the form and create the new user
				resetLabels();
				// getParameter returns null for a field absent from the post, and the equals calls
				// below would then throw; the catch block turns that into a re-render.
				m_uid = request.getParameter(USER_ID);
				m_pwd = request.getParameter(PASSWORD);
				m_pwd2 = request.getParameter(PASSWORD2);
				m_firstName = request.getParameter(FIRST_NAME);
				m_lastName = request.getParameter(LAST_NAME);
				m_email = request.getParameter(EMAIL);
				// validate that all form fields have data
				boolean missingFields = false;
				// Empty fields are marked with the "labelRed" class, which the inline STYLE in
				// buildScreen colours red.
				if (m_uid.equals("")) {
					m_uid = "";
					m_userLabel = "labelRed";
					missingFields = true;
					focusString = "document.form1.uid.focus()";
				}
				if (m_pwd.equals("")) {
					m_pwd = "";
					m_passwordLabel = "labelRed";
					missingFields = true;
				}
				if (m_pwd2.equals("")) {
					m_pwd2 = "";
					m_password2Label = "labelRed";
					missingFields = true;
				}
				if (m_firstName.equals("")) {
					m_firstName = "";
					m_firstNameLabel = "labelRed";
					missingFields = true;
				}
				if (m_lastName.equals("")) {
					m_lastName = "";
					m_lastNameLabel = "labelRed";
					missingFields = true;
				}
				if (m_email.equals("")) {
					m_email = "";
					m_emailLabel = "labelRed";
					missingFields = true;
				}

				if (missingFields) {
					screenTxt = "<BR>Some required fields are missing and are noted in red above."
							+ "  Please complete all required fields and re-submit.";
				} else {

					// On a mismatch both passwords are cleared so the form comes back with empty
					// password boxes and focus on the first one.
					if (!m_pwd.equals(m_pwd2)) {
						m_pwd = "";
						m_pwd2 = "";
						screenTxt = "<BR>The Password and Confirmation Password fields do not match."
								+ "  Please re-enter the passwords.";
						focusString = "document.form1.pwd.focus()";
					} else {

						// no errors encountered, create the user
						EbiUserManager um = com.syrorio.fw.usermgr.client.EboFactory.getUserManager();
						String userStore = EboUserHelper.getUserDataStore();
						// For example uid "jsmith" with container "ou=users,o=org" becomes
						// "cn=jsmith,ou=users,o=org". The wrapped value is then what gets checked,
						// stored and shown.
						if (userStore.equals("JNDI") && !isNewUserName(m_uid)) {
							m_uid = (CN_EQ + Rdn.escapeValue(m_uid)) + "," + m_newUserContainer;
						}
						EbiDirectoryManager dm = com.syrorio.fw.directory.client.EboFactory.getDirectoryManager();
						String realmName = EboDirectoryHelper.getWriteableRealmName();

						// confirm the user doesn't already exist
						if (dm.getUser(pc, realmName, m_uid) != null) {
							screenTxt = "The User ID '" + escapeHtml(m_uid) + "' is " + "already taken or is invalid.  "
									+ "Please choose another User ID.";
						} else {
							//
							// If LDAP realm, use EboDirectoryHelper to add user
							// Else use the directory manager to add user
							//
							boolean isLdapRealm = EboDirectoryHelper.isLdapRealm(realmName);
							if (isLdapRealm) {
								EboDirectoryHelper.addUser(pc, m_uid, m_pwd, m_lastName);
							} else {
								// Non-LDAP realms are added through the directory manager, which
								// adds to its writeable realm.
								dm.addUser(pc, m_uid, m_pwd);
							}

							// create the portal profile for the user
							EbiUserDelegate ud = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
							// An existing UUID means portal profile data is already there, so no
							// new profile is created; the directory account added above stays.
							String uuid = ((EboUserManager) um).getUserUUID(pc, m_uid, realmName);
							if (uuid != null)
							{
								if (!m_uid.equalsIgnoreCase("sample")) {
									// This message is overwritten by the "has been created" text
									// below, so it is never shown.
									screenTxt = "Profile data already exists for this new user ID '" + escapeHtml(m_uid) + "' .";
								}
							} else {
								EbiUserInfo userInfo = ud.createUserInfo();
								userInfo.setUserID(m_uid);
								userInfo.setUserFirstName(m_firstName);
								userInfo.setUserLastName(m_lastName);
								userInfo.setUserEmailAddress(m_email);
								userInfo.setUserAuthenticatedRealmName(realmName);
								ud.createUser(pc, userInfo);
							}
							// Reached whether or not a new profile was made.
							screenTxt = "User '" + escapeHtml(m_uid) + "' has been created.";
							if (callingPage != null) {
								((EbiContext) pc).getEbiResponse().sendRedirect(callingPage);
								m_rebuild = false;
								return;
							}
						}
					}
				}
			} else { // this branch happens when the page is first rendered.
				// no form data has been submitted yet, so just reset the form fields and labels
				resetFormFields();
				resetLabels();
			}
		} catch (Exception e) {
			// Every failure, including the user creation steps, is only logged; the user sees the
			// form again, and screenTxt keeps whatever it held before the exception.
			System.out.println("Exception during the Portal New User.\n" + e.toString());
			e.printStackTrace();
		}
		finally {
			// False only after a redirect was sent; writing content then would follow a response
			// already committed to the redirect.
			if (m_rebuild) {
				// build the screen items into a String Buffer
				StringBuffer sb = new StringBuffer();
				buildScreen(sb, focusString, screenTxt);

				// convert the String Buffer into a String object to be displayed
				// as content by the portal.
				String content = sb.toString();

				// set the content type and content for the portal component.
				pc.setContentType("text/html");
				pc.setComponentContent(content);
			}
		}
	}
	public void processRequest(EbiPortalContext pc, Map hints) {

	}
	/**
	 * Writes the whole form into sb. Field values go through escapeHtml; the look and feel
	 * settings and screenTxt are written as they are.
	 */
	public void buildScreen(final StringBuffer sb, String focusString, String screenTxt) {
		
		// screen items
		String output;
		output = "";
		
		//create the string buffer string for the banner image 
		
		if (m_bannerImageURL!=null && m_bannerImageURL.equals("") == false) {
			// output is built but never appended to sb, so the banner does not appear.
			output = "<IMG SRC='" + m_bannerImageURL + "' BORDER=0>\n";
		}
		// build up the output for the portal page
		sb.append("<STYLE>\n");
		sb.append("\tTD.label {font-family:Verdana,Arial,Helvetica,sans-serif; color:#888888; font-size:10pt;}\n");
		sb.append("\tTD.labelRed {font-family:Verdana,Arial,Helvetica,sans-serif; color:red; font-size:10pt;}\n");
		sb.append("\tTD.stDirEntry {font-family:Verdana,Arial,Helvetica,sans-serif; font-size:8pt;}\n");
		sb.append("     A.actions,A.actions:active, A.actions:link, A.actions:visited,A.actions:hover {font-family : Verdana,Arial,Helvetica,sans-serif;font-size : 8pt;font-weight : bold;color : #000000;}\n");
		sb.append("</STYLE>\n");
		sb.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + m_cssStyleSheet + "\"/>\n");
		sb.append("<script language=\"JavaScript\" src=\"" + m_jsFile + "\"></script>\n");
		sb.append("<TITLE>" + m_pageTitle + "</TITLE>\n");
		sb.append("<form name='form1' method='post'>");
		sb.append("<script>\n");
		// writeHeader and writeFooter are expected to come from the script file loaded just above.
		sb.append("\twriteHeader(\"" + m_logoImg + "\",\"\",\"\",true,\"\");\n");
		sb.append("</script>\n");
		sb.append("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=700>\n");
		sb.append("\t<TR>\n");
		sb.append("\t\t<TD VALIGN=TOP>\n");
		sb.append("\t\t\t<P/>\n");
		sb.append("\t\t\t<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=5>\n");
		sb.append("\t\t\t\t<TR>\n");
		sb.append("\t\t\t\t\t<TD CLASS=\"" + m_userLabel + "\" ALIGN=\"LEFT\">User ID:</TD>\n");
		sb.append("\t\t\t\t\t<TD VALIGN=TOP><input type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(m_uid) + "\" name=\"" + USER_ID
				+ "\"></TD>\n");
		sb.append("\t\t\t\t\t<TD width=\"10\"></TD>\n");
		sb.append("\t\t\t\t\t<TD CLASS=\"" + m_emailLabel + "\" ALIGN=\"LEFT\">Email:</TD>\n");
		sb.append("\t\t\t\t\t<TD VALIGN=TOP><input type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(m_email)
				+ "\" name=\"" + EMAIL + "\"></TD>\n");
		sb.append("\t\t\t\t</TR>\n");
		sb.append("\t\t\t\t<TR>\n");
		sb.append("\t\t\t\t\t<TD CLASS=\"" + m_passwordLabel + "\" ALIGN=\"LEFT\">Password:</TD>\n");
		// The password values are written back so that a re-render after a missing-field error
		// keeps what was typed.
		sb.append("\t\t\t\t\t<TD VALIGN=TOP><input type=\"password\" style=\"width:100px;\" value=\"" + escapeHtml(m_pwd)
				+ "\" name=\"" + PASSWORD + "\"></TD>\n");
		sb.append("\t\t\t\t\t<TD width=\"10\"></TD>\n");
		sb.append("\t\t\t\t\t<TD CLASS=\"" + m_password2Label + "\" ALIGN=\"LEFT\">Confirm Password:</TD>\n");
		sb.append("\t\t\t\t\t<TD VALIGN=TOP><input type=\"password\" style=\"width:100px;\" value=\"" + escapeHtml(m_pwd2)
				+ "\" name=\"" + PASSWORD2 + "\"></TD>\n");
		sb.append("\t\t\t\t</TR>\n");
		sb.append("\t\t\t\t<TR>\n");
		sb.append("\t\t\t\t\t<TD CLASS=\"" + m_firstNameLabel + "\" ALIGN=\"LEFT\">First Name:</TD>\n");
		sb.append("\t\t\t\t\t<TD VALIGN=TOP><input type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(m_firstName)
				+ "\" name=\"" + FIRST_NAME + "\"></TD>\n");
		sb.append("\t\t\t\t\t<TD width=\"10\"></TD>\n");
		sb.append("\t\t\t\t\t<TD CLASS=\"" + m_lastNameLabel + "\" ALIGN=\"LEFT\">Last Name:</TD>\n");
		sb.append("\t\t\t\t\t<TD VALIGN=TOP><input type=\"text\" style=\"width:100px;\" value=\"" + escapeHtml(m_lastName)
				+ "\" name=\"" + LAST_NAME + "\"></TD>\n");
		sb.append("\t\t\t\t</TR>\n");
		sb.append("\t\t\t\t<TR>\n");
		sb.append("\t\t\t\t\t<TD colspan=\"5\" CLASS=\"componentName\" style=\"height:40;\" VALIGN=\"bottom\" ALIGN=\"CENTER\">");
		// Both links set the hidden mode field and submit, which drives the mode branches in
		// getComponentData.
		sb.append("<a class=\"actions\" href=\"javascript:document.form1.mode.value='ok';document.form1.submit()\">Ok</a>\n");
		sb.append("\t\t\t\t\t| <a class=\"actions\" href=\"javascript:document.form1.mode.value='cancel';document.form1.submit()\">Cancel</a></TD>\n");
		sb.append("\t\t\t\t</TR>\n");
		sb.append("\t\t\t</TABLE>\n");
		sb.append("\t\t</TD>\n");
		sb.append("\t</TR>\n");
		sb.append("\t<TR>\n");
		sb.append("\t\t<TD CLASS=\"labelRed\" VALIGN=\"TOP\" colspan=\"2\" height=\"25\">" + screenTxt + "</TD>\n");
		sb.append("\t</TR>\n");
		sb.append("</TABLE>\n");
		sb.append("<input type=\"hidden\" name=\"mode\">\n");
		sb.append("<script>\n");
		sb.append("\twriteFooter(true,\"\");\n");
		sb.append("</script>\n");
		sb.append("</form>\n");
	}

	/**
	 * Clears the values echoed into the form; the label classes are reset separately by
	 * resetLabels.
	 */
	public void resetFormFields() {
		m_uid = "";
		m_pwd = "";
		m_pwd2 = "";
		m_firstName = "";
		m_lastName = "";
		m_email = "";
	}

	public void resetLabels() {
		// label color CSS stylesheet class names
		m_userLabel = "componentName label";
		m_passwordLabel = "componentName label";
		m_password2Label = "componentName label";
		m_firstNameLabel = "componentName label";
		m_lastNameLabel = "componentName label";
		m_emailLabel = "componentName label";
	}

	/**
	 * True for a user ID that is already one cn name directly in the new-user container, as the
	 * form shows it again after a failed try.
	 */
	private boolean isNewUserName(String uid) {
		try {
			LdapName name = new LdapName(uid);
			return uid.startsWith(CN_EQ) && name.size() > 1
					&& name.getPrefix(name.size() - 1).equals(new LdapName(m_newUserContainer));
		} catch (Exception e) {
			return false;
		}
	}

	// escapes user-supplied text before it is written into the HTML output
	private static String escapeHtml(String value) {
		// Null passes through; in buildScreen it then prints as the text "null" inside the value
		// attribute.
		if (value == null)
			return null;
		// Covers all five characters that could end an attribute or open a tag, since values are
		// placed inside both single and double quoted contexts.
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '&':
				escaped.append("&amp;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

}
