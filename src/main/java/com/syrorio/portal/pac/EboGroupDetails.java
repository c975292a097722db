/*
 * Renders and updates a portal component that shows one group page in two tabs. The general tab
 * shows read-only page properties and the page's selected-components XML. The security tab edits
 * which users and groups hold READ permission on that page. State lives in the session whiteboard:
 * "grouplist" holds the selected group, "warctxt" the context to look it up in, and
 * "grppage_details" the tab number. "error_message" and "grpvalidmsg" carry one-shot messages from
 * processRequest to the next getComponentData. Each lookup switches the portal context name to the
 * stored context and restores it in a finally block, so later code sees the original name even
 * after an exception.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class EboGroupDetails implements EbiPacConstants, EbiPortalComponent {
	/**
	 * Set only to false here. When true, processRequest dumps the request parameters and the
	 * security tab prints a line for each null principal.
	 */
	private boolean m_debug = false;
	/**
	 * May be null, since it is transient. getLog recreates it on demand, so the other methods read
	 * it through getLog rather than directly.
	 */
	transient EbiLog m_log;
	/**
	 * Assigned at the start of both getComponentData and processRequest. The private helpers read
	 * it, so they only work once one of those two has run for the current request.
	 */
	private EbiWhiteboard  m_portalSession = null;
	/**
	 * Built only in getComponentData and used as the target of every tab link and form on the
	 * rendered page. Tab links append "&grppage_details=N" to it.
	 */
	private String  m_actionPath = null;
	private String  m_ruleName = null;
	private String  m_ruleParam = null;
	/**
	 * Filled by initialize. Every label lookup calls buildMessage on it, so initialize must run
	 * before any rendering.
	 */
	private EboRsrcBundleMgr m_rsrcMgr;
	private String m_bdlid = EboComponentPropertiesResource.BUNDLE_ID;

	/**
	 * Sets up the resource manager and the log that the rendering methods depend on; the portal is
	 * expected to call this before getComponentData.
	 */
	public void initialize(EbiPortalContext pContext, Map pComponentAttributeMap) {
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_log = EboLogFactory.getLog("EboPacLog");		
	}
	/** The text with &, <, >, " and ' written as HTML entities; null gives "". */
	private static String escapeHtml(String s) {
		if (s == null)
			return "";
		// The buffer starts at the input length and grows as characters expand into entities. For
		// example, "a<b" becomes "a&lt;b", six characters.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Lazily recreates the log when m_log is null, so callers never need a null check before
	 * isInfo or error.
	 */
	private EbiLog getLog() {
		if (m_log==null) {
			m_log = EboLogFactory.getLog("EboPacLog");
		}
		return m_log;
		
	}
	/**
	 * Builds the component's HTML for the current request from session state. It shows a stored
	 * error once if one is pending, and otherwise renders the tab strip and the selected tab.
	 */
	public void getComponentData(EbiPortalContext pContext, Map pComponentAttributeMap) {
		String componentContent = "";
		m_portalSession = ((EbiContext)pContext).getEbiWhiteboard();
   		// The URL takes the form "PacGroups.html?C=<component name>". Links and forms append their
   		// own parameters, so this must already contain the "?".
   		m_actionPath = new StringBuffer()
								.append("PacGroups.html?")
								.append("C=")
								.append(pContext.getComponentInfo().getComponentName()).toString();
		// Under the servlet API, encodeURL may add a session identifier when cookies are not in
		// use, so links keep the session.
		m_actionPath = ((EbiContext)pContext).getEbiResponse().getHttpServletResponse().encodeURL(m_actionPath);

		String currSelectedGroup = (String)m_portalSession.getValue("grouplist");
		String warCtxt = (String)m_portalSession.getValue("warctxt");
		// Marks the current page so other parts of the portal can tell which admin page is
		// showing.
		m_portalSession.setValue("page_id", "PacGroups.html");

		String currPageDetails = (String)m_portalSession.getValue("grppage_details");
		// The first visit has no stored tab, so it defaults to "1" (general) and saves that.
		// getContentHtml can then call equals on it without a null check.
		if (currPageDetails==null) {
			currPageDetails = "1";
			m_portalSession.setValue("grppage_details", currPageDetails);	
		}
		// Diagnostic output goes to standard output, gated only by the log's info level.
		if (getLog().isInfo()) System.out.println(new StringBuffer().append("EboGroupDetails:getComponentData:Current Selected Group Page = ")
														.append(currSelectedGroup).toString());

		String errMsg = (String)m_portalSession.getValue("error_message");
		// Consuming the error removes it, so the next render shows normal content again instead of
		// repeating the message.
		if (errMsg != null) {
			m_portalSession.removeValue("error_message");
			componentContent = EboPacUtility.getErrorHtml(errMsg);
			// After an error, the stored lookup context is reset to the current context name, so
			// the next render looks the group up there.
			m_portalSession.setValue("warctxt", pContext.getContextName());
		}
		else {
			// warCtxt or currSelectedGroup may be null here; getContentHtml turns either case into
			// the "10.18" message instead of a tab view.
			componentContent = getContentHtml(pContext, currSelectedGroup, currPageDetails, warCtxt);
		}
		// The charset is declared because group names and labels from the resource bundle may hold
		// non-ASCII text.
		pContext.setContentType("text/html; charset=UTF-8");
		pContext.setComponentContent(componentContent);
	}
	/**
	 * Handles a request addressed to this component before rendering. It records a tab switch if
	 * one was sent and, on the security tab, applies any submitted ACL changes.
	 */
	public void processRequest(EbiPortalContext pContext, Map pComponentAttributeMap) {
		m_portalSession = ((EbiContext)pContext).getEbiWhiteboard();
		EbiRequest request = ((EbiContext)pContext).getEbiRequest();

		m_portalSession.setValue("page_id", "PacGroups.html");
		// Clears the last confirmation, so a "grpvalidmsg" seen during the following render can
		// only come from a save made in this request.
		m_portalSession.removeValue("grpvalidmsg");

		String currSelectedGroup = (String)m_portalSession.getValue("grouplist");
		String warCtxt = (String)m_portalSession.getValue("warctxt");
		if (this.m_debug) EboPacUtility.printRequestParams(request);


		// The tab links send this parameter; it is null for plain form posts that do not change
		// tab.
		String newPageDetails = request.getParameter("grppage_details");
		// Despite its name, this holds the selected group from "grouplist". The tab handling below
		// runs only when a group is selected.
		String currPageDetails = (String)m_portalSession.getValue("grouplist");

		if (getLog().isInfo()) System.out.println(new StringBuffer().append("EboGroupDetails:processRequest:Selected Group Page = ")
														.append(currPageDetails).toString());
		if (currPageDetails!=null) {
			if (newPageDetails!=null) {
				// A new tab number replaces the stored one. Without this the next render would
				// stay on the old tab.
				m_portalSession.setValue("grppage_details", newPageDetails);
			}
			currPageDetails = (String)m_portalSession.getValue("grppage_details");
		if (getLog().isInfo()) System.out.println(new StringBuffer().append("Processing Group Page Properties.  current selection = ")
														.append(currPageDetails).toString());

			if (currPageDetails!=null) {
				// A value that is not a number makes parseInt throw NumberFormatException, which
				// is not caught here.
				int pageSelector = Integer.parseInt(currPageDetails);
				switch (pageSelector) {
					// Only the security tab accepts input; the general tab is display-only, so any
					// other number falls through with no action.
					case 2: // security
						processSecurity(pContext, currSelectedGroup, warCtxt, request);
						break;
					default:
						break;
				}
				// Writes back the value just read, which leaves the stored tab unchanged.
				m_portalSession.setValue("grppage_details", currPageDetails);	
			}
		}
	}
	/**
	 * Returns the tab strip plus the selected tab's body when both a context and a group are
	 * known. If either is missing, it returns a centred "10.18" message.
	 */
	private String getContentHtml(EbiPortalContext pContext, String pGroupId, String paramPageSelection, String pCtxt) {
		StringBuffer uiBuff = new StringBuffer();
		if (getLog().isInfo()) System.out.println("Generating Group Page details...");
		if (pCtxt!=null) {
			if (pGroupId != null) {
				uiBuff.append("\n");
				uiBuff.append("  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
				uiBuff.append("    <tr>\n");
				uiBuff.append("      <td width=\"100%\" colspan=\"2\">\n");
				// Each tab is a link carrying its own number. The selected tab uses the "_on"
				// image and the other the "_off" image. For example, a selection of "2" gives
				// general_off.gif and acl_on.gif.
				if (paramPageSelection.equals("1")) {
					uiBuff.append(new StringBuffer()
									.append("        <a href=\"")
									.append(m_actionPath)
									.append("&")
									.append("grppage_details")
									.append("=")
									.append(1)
									.append("\"><img border=\"0\" alt=\"")
									.append(m_rsrcMgr.buildMessage(m_bdlid, "7.06"))
									.append("\" src=\"")
									.append("../../")
									.append("images/general_on.gif\" width=\"62\" height=\"18\"></a>\n")
									.toString());
				}
				else {
					uiBuff.append(new StringBuffer()
									.append("        <a href=\"")
									.append(m_actionPath)
									.append("&")
									.append("grppage_details")
									.append("=")
									.append(1)
									.append("\"><img border=\"0\" alt=\"")
									.append(m_rsrcMgr.buildMessage(m_bdlid, "7.06"))
									.append("\" src=\"")
									.append("../../")
									.append("images/general_off.gif\" width=\"62\" height=\"18\"></a>\n")
									.toString());
				}

				// The same on/off choice applies to the security tab, which always links with
				// grppage_details=2.
				if (paramPageSelection.equals("2")) {
					uiBuff.append(new StringBuffer()
									.append("        <a href=\"")
									.append(m_actionPath)
									.append("&")
									.append("grppage_details")
									.append("=")
									.append(2)
									.append("\"><img border=\"0\" alt=\"")
									.append(m_rsrcMgr.buildMessage(m_bdlid, "10.17"))
									.append("\" src=\"")
									.append("../../")
									.append("images/acl_on.gif\" width=\"116\" height=\"18\"></a>\n")
									.toString());
				}
				else {
					uiBuff.append(new StringBuffer()
									.append("        <a href=\"")
									.append(m_actionPath)
									.append("&")
									.append("grppage_details")
									.append("=")
									.append(2)
									.append("\"><img border=\"0\" alt=\"")
									.append(m_rsrcMgr.buildMessage(m_bdlid, "10.17"))
									.append("\" src=\"")
									.append("../../")
									.append("images/acl_off.gif\" width=\"116\" height=\"18\"></a>\n")
									.toString());
				}

				uiBuff.append("      </td>\n");
				uiBuff.append("    </tr>\n");
				uiBuff.append("    <tr bgcolor=\"#FFFFFF\">\n");
				uiBuff.append("      <td width=\"100%\">\n");
				// The selected tab's body is placed in the second row, under the strip.
				uiBuff.append("        ").append(getDetailsHtml(pContext,paramPageSelection, pGroupId, pCtxt)).append("\n");
				uiBuff.append("      </td>\n");
				uiBuff.append("    </tr>\n");
				uiBuff.append("  </table>\n");
			}
			else {
				// A context is known but no group is selected, so only the prompt message is
				// shown.
				uiBuff.append("\n");
				uiBuff.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" height=\"395\">\n");
				uiBuff.append("  <tr bgcolor=\"#FFFFFF\">\n");
				uiBuff.append("    <td width=\"100%\" valign=\"middle\" align=\"center\">\n");
				uiBuff.append(new StringBuffer()
								.append("      <font size=\"2\" face=\"Verdana\" color=\"#000000\"><strong>")
								.append(m_rsrcMgr.buildMessage(m_bdlid, "10.18"))
								.append("</strong></font>\n")
								.toString());

				uiBuff.append("    </td>\n");
				uiBuff.append("  </tr>\n");
				uiBuff.append("</table>\n");
			}
		}
		else {
			// Without a stored context no lookup can be made, so this gives the same message as
			// having no group.
			uiBuff.append("\n");
			uiBuff.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" height=\"395\">\n");
			uiBuff.append("  <tr bgcolor=\"#FFFFFF\">\n");
			uiBuff.append("    <td width=\"100%\" valign=\"middle\" align=\"center\">\n");
			uiBuff.append(new StringBuffer()
							.append("      <font size=\"2\" face=\"Verdana\" color=\"#000000\"><strong>")
							.append(m_rsrcMgr.buildMessage(m_bdlid, "10.18"))
							.append("</strong></font>\n")
							.toString());

			uiBuff.append("    </td>\n");
			uiBuff.append("  </tr>\n");
			uiBuff.append("</table>\n");
		}
		return uiBuff.toString();
	}
	/**
	 * Maps the tab number to its body: 1 for general and 2 for security. Any other number yields
	 * an empty string, and non-numeric text makes parseInt throw.
	 */
	private String getDetailsHtml(EbiPortalContext pContext, String paramPageSelection, String pGroupId, String pCtxt) {
		StringBuffer uiBuff = new StringBuffer();
		int pageSelector = Integer.parseInt(paramPageSelection);
		switch (pageSelector) {
			case 1: // general
				uiBuff.append(getGeneralDetailsHtml(pContext, pGroupId, pCtxt));
				break;
			case 2: // security
				uiBuff.append(getSecurityHtml(pContext, pGroupId, pCtxt));
				break;
			default:
				break;
		}

		return uiBuff.toString();
	}
	/**
	 * Looks up the group's page under pCtxt and lays out its properties as a read-only form. If
	 * the lookup throws, it returns error HTML instead.
	 */
	private String getGeneralDetailsHtml(EbiPortalContext pContext, String pGroupId, String pCtxt) {
		StringBuffer uiBuff = new StringBuffer();
		String currCtxt = null;
		try {
			currCtxt = pContext.getContextName();
			// The portal manager resolves groups relative to the context name, so the name is
			// swapped for the lookup. The finally block puts the original back.
			pContext.setContextName(pCtxt);
			EbiPageLayoutInfo pageLayoutInfo = null;
			pageLayoutInfo = EboFactory.getPortalManager(pContext).getGroupPageInfo(pContext, pGroupId);
			// A confirmation left by processSecurity is shown once and then removed, so a reload
			// does not repeat it.
			String valMsg = (String)m_portalSession.getValue("grpvalidmsg");
			String validationHtml = "";
			if (valMsg!=null) {
				validationHtml = new StringBuffer()
									.append("<tr>")
									.append("<td colspan=\"2\" width=\"100%\">")
									.append(EboPacUtility.getValidationHtml(valMsg))
									.append("</td>")
									.append("</tr>\n")
									.toString();
				m_portalSession.removeValue("grpvalidmsg");

			}
			String pageId = null;
			String displayName = null;
			String description= null;
			String pageContent = null;
			String layoutId = null;

			// When no layout info is found, all five fields stay null. The checks below turn four
			// of them into empty strings, so empty cells are rendered rather than the text "null".
			if (pageLayoutInfo!=null) {
				pageId = pageLayoutInfo.getPageName();
				displayName = pageLayoutInfo.getDisplayName();
				description = pageLayoutInfo.getDescription();
				pageContent = pageLayoutInfo.getSelectedComponentsXML();
				layoutId = pageLayoutInfo.getPortalLayoutID();
			}
			if (description==null) {
				description = "";
			}
			if (pageId==null) {
				pageId = "";
			}
			if (displayName==null) {
				displayName = "";
			}
			if (layoutId==null) {
				layoutId = "";
			}

			// The form posts back to the component's action path; it has no editable inputs of its
			// own.
			uiBuff.append(new StringBuffer()
									.append("<form name=\"")
									.append("grppage_form")
									.append("\" method=\"post\" action=\"")
									.append(m_actionPath).append("\">\n")
									.toString());
			uiBuff.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n");
			uiBuff.append("  <tr>\n");
			uiBuff.append("    <td width=\"100%\">\n");
			uiBuff.append("      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"100%\">\n");
			uiBuff.append("  ").append(validationHtml);
			uiBuff.append("        <tr>\n");
			uiBuff.append(new StringBuffer()
											.append("          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "0.2"))
											.append("</strong></font></td>\n")
											.toString());

			uiBuff.append(new StringBuffer()
										.append("          <td width=\"330\"><font size=\"2\" face=\"Verdana\">")
										.append(pageId).append("</font></td>\n")
										.toString());
			uiBuff.append("        </tr>\n");
			uiBuff.append("        <tr>\n");
			uiBuff.append(new StringBuffer()
											.append("          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "10.10"))
											.append(":</strong></font></td>\n")
											.toString());
			uiBuff.append(new StringBuffer()
										.append("          <td width=\"330\"><font size=\"2\" face=\"Verdana\">")
										.append(displayName).append("</font></td>\n")
										.toString());
			uiBuff.append("        </tr>\n");
			uiBuff.append("        <tr>\n");
			uiBuff.append(new StringBuffer()
											.append("          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "3.09"))
											.append("</strong></font></td>\n")
											.toString());
			uiBuff.append(new StringBuffer()
										.append("          <td width=\"330\"><font size=\"2\" face=\"Verdana\">")
										.append(description).append("</font></td>\n")
										.toString());

			uiBuff.append("        </tr>\n");
			uiBuff.append("        <tr>\n");
			uiBuff.append(new StringBuffer()
											.append("          <td width=\"135\"><font face=\"Verdana\" size=\"2\"><strong>")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "10.19"))
											.append(":</strong></font></td>\n")
											.toString());
			uiBuff.append(new StringBuffer()
										.append("          <td width=\"330\"><font size=\"2\" face=\"Verdana\">")
										.append(layoutId).append("</font></td>\n")
										.toString());
			uiBuff.append("        </tr>\n");
			uiBuff.append("        <tr>\n");
			uiBuff.append(new StringBuffer()
											.append("          <td width=\"500\" colspan=\"4\"><font face=\"Verdana\" size=\"2\"><strong>")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "3.12"))
											.append("</strong></font></td>\n")
											.toString());
			uiBuff.append("        </tr>\n");
			String processedContents = "";
			// A page with no selected-components XML gets an empty text area.
			if (pageContent==null) {
				processedContents = "";
			}
			else {
				// Ampersands are escaped first. Otherwise the "&" inside the "&lt;" and "&gt;"
				// produced next would be escaped again, turning "<" into "&amp;lt;".
				EboEditBuffer editBuffer = new EboEditBuffer(pageContent);
				editBuffer.replace("&", "&amp;");
				editBuffer.replace("<", "&lt;");
				editBuffer.replace(">", "&gt;");
				processedContents = editBuffer.toString();
			}
			uiBuff.append("        <tr>\n");
			// The escaped XML is shown as literal text in a read-only, non-wrapping text area.
			uiBuff.append(new StringBuffer()
									.append("          <td width=\"525\" colspan=\"4\"><textarea readonly rows=\"12\" wrap=\"off\" style=\"font-family: Verdana; font-size: 10pt\" name=\"pgcontent\" cols=\"65\">")
									.append(processedContents)
									.append("</textarea></td>\n")
									.toString());

			uiBuff.append("        </tr>\n");

			uiBuff.append("        <tr>\n");
			uiBuff.append("          <td width=\"100%\" colspan=\"2\">&nbsp;</td>\n");
			uiBuff.append("        </tr>\n");
			uiBuff.append("      </table>\n");
			uiBuff.append("    </td>\n");
			uiBuff.append("  </tr>\n");
			uiBuff.append("</table>\n");
			uiBuff.append("</form>\n");
		}
		catch (Exception e) {
			// Errors are logged and returned as error HTML built from the exception message. The
			// finally block still restores the context.
			if (getLog().isError())getLog().error(e);
			return EboPacUtility.getErrorHtml(e.getMessage());
		}
		finally {
			pContext.setContextName(currCtxt);
		}
		return uiBuff.toString();
	}
	/**
	 * Builds the ACL editor for the group page's READ permission. Current user and group
	 * principals appear in left lists, and all directory users and groups in right lists. Script
	 * buttons move names between them, and hidden fields carry the changes back to
	 * processSecurity.
	 */
	private String getSecurityHtml(EbiPortalContext pContext, String pGroupId, String pCtxt) {
		// As on the general tab, a pending confirmation is rendered once and then cleared from the
		// session.
		String valMsg = (String)m_portalSession.getValue("grpvalidmsg");
		String validationHtml = "";
		if (valMsg!=null) {
			validationHtml = new StringBuffer()
				.append("<tr>")
				.append("<td>")
				.append(EboPacUtility.getValidationHtml(valMsg))
				.append("</td>")
				.append("</tr>\n")
				.toString();
			m_portalSession.removeValue("grpvalidmsg");

		}

		StringBuffer sbSecurity = new StringBuffer();
		String html = null;
		String currCtxt = null;
		EbiRealmUser realmUser = null;
		EbiRealmGroup realmGroup = null;
		Collection groups = null; 
		Collection users = null;
		Iterator it = null;

		try {
			EbiPageLayoutInfo pageLayoutInfo = null;

			// Null, empty, "$PACALL$" and "$PACNONE$" are all replaced by the current context
			// name, so the lookup always gets a concrete context.
			if ("$PACALL$".equals(pCtxt) || pCtxt==null || "".equals(pCtxt) || "$PACNONE$".equals(pCtxt)) {
				pCtxt = pContext.getContextName();
			}
			// The original name is saved after the substitution above, and the finally block
			// restores it.
			currCtxt = pContext.getContextName();
			pContext.setContextName(pCtxt);

			pageLayoutInfo = EboFactory.getPortalManager(pContext).getGroupPageInfo(pContext, pGroupId);
			
			EbiFrameworkElement fwElement;
			// If no layout info was found, the cast yields null and getElementUUID throws. The
			// catch below then replaces the page with the "2.05" error table.
			fwElement = (EbiFrameworkElement)pageLayoutInfo;
			String id = fwElement.getElementUUID();
			// The ACL is addressed by the page element's UUID, this class name and the "READ"
			// action. processSecurity uses the same triple, so both must change together.
			String prefInfoClass = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
			String action = "READ";

			EbiSecurityAclDelegate EbiSecurityAclDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
			EbiDirectoryDelegate EbiDirectoryDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
			// These are the full directory lists that fill the right-hand selections. Either may
			// be null or empty, which is handled below.
			groups = EbiDirectoryDelegate.getGroups(pContext);
			users = EbiDirectoryDelegate.getUsers(pContext);

			// These script references name the four select elements emitted below ("user",
			// "sysuser", "group", "sysgroup"), so a renamed select must be renamed here too.
			String userStr = "document.principal_form.user";
			String sysuserStr = "document.principal_form.sysuser";
			String groupStr = "document.principal_form.group";
			String sysgroupStr = "document.principal_form.sysgroup";


			sbSecurity.append("<script language=\"JavaScript\">\n");
			sbSecurity.append("<!--\n");
			// Marks the form as a save before submitting, since processSecurity ignores the change
			// lists unless save_acl is "true" or save_principals.y is present.
			sbSecurity.append("function saveAcl(){\n");
			sbSecurity.append("  document.principal_form.save_acl.value=\"true\";\n");
			sbSecurity.append("  document.principal_form.submit();\n");
			sbSecurity.append("  return false;\n");
			sbSecurity.append("}\n");
			sbSecurity.append("//-->\n");
			sbSecurity.append("</script>\n");
			sbSecurity.append("<script language=\"JavaScript\" src=\"../../javascript/principal.js\"></script>\n");
			sbSecurity.append(new StringBuffer().append("<form name=\"principal_form\" action=\"")
																					.append(m_actionPath).append("\" method=\"post\">\n")
																					.toString());
			sbSecurity.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" width=\"400\">\n");
			sbSecurity.append(" ").append(validationHtml);
			sbSecurity.append("    <tr>\n");
			sbSecurity.append(new StringBuffer().append("      <td><font size=\"2\" face=\"Verdana\">")
					.append(m_rsrcMgr.buildMessage(m_bdlid, "8.06"))
					.append("</font></td>\n")
					.toString());
			sbSecurity.append("      <td>&nbsp;</td>\n");
			sbSecurity.append(new StringBuffer().append("      <td><font size=\"2\" face=\"Verdana\">&nbsp;")
					.append(m_rsrcMgr.buildMessage(m_bdlid, "8.07"))
					.append("</font></td>\n").toString());
			sbSecurity.append("    </tr>\n");

			sbSecurity.append("    <tr>\n");
			sbSecurity.append("      <td width=\"100%\">\n");
			// The left user list shows users already in the ACL. It is a multi-select, so several
			// can be chosen for removal.
			sbSecurity.append("        <select  style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"").append("user").append("\" multiple>\n");
			boolean noData = true;

			// The ACL principals are fetched once and scanned twice: here for users and again
			// below for groups.
			Principal principals[] = EbiSecurityAclDelegate.getPrincipalsFromAcl(pContext, id, prefInfoClass, action);
			if (principals!=null) {
				if (getLog().isInfo()) System.out.println("-----Principals in ACL-----");
				for (int i = 0; i < principals.length; i++) {
					EbiRealmPrincipal principal = (EbiRealmPrincipal)principals[i];
					String pName = "";
					if (m_debug && principal==null) System.out.println("EboGroupDetails: principal is null");
					// users only; groups are listed further below
					if (principal!=null && !(principal instanceof Group)) {
						pName = principal.getFullQualifiedName();
						pName = principals[i].getName();
						if(getLog().isInfo()) System.out.println(new StringBuffer().append("EboGroupDetails:getSecurityHtml:PrinID=")
																							.append(principal.getFullQualifiedName()).toString());
						if(getLog().isInfo()) System.out.println(new StringBuffer().append("EboGroupDetails:getSecurityHtml:PrinName=")
																							.append(principals[i].getName()).toString());
						// Option value and label are both the fully qualified name, escaped so
						// quotes or angle brackets in a name cannot break the markup.
						sbSecurity.append(new StringBuffer().append("          <option value=\"")
									.append(escapeHtml(principal.getFullQualifiedName()))
									.append("\">")
									.append(escapeHtml(principal.getFullQualifiedName()))
									.append("</option>\n").toString());
						noData=false;
					}
				}
			}
			// When no user principal was listed, a single "$PACNONE$" placeholder option keeps the
			// list from being empty.
			if (noData) sbSecurity.append(new StringBuffer().append("          <option value=\"$PACNONE$\">")
														.append(m_rsrcMgr.buildMessage(m_bdlid, "8.08"))
														.append("</option>\n").toString());
			sbSecurity.append("        </select>&nbsp;</td>\n");
			sbSecurity.append("      <td width=\"2%\">\n");
			sbSecurity.append("        <table border=\"0\" cellpadding=\"2\" width=\"100%\">\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append(new StringBuffer().append("            <td width=\"100%\" align=\"center\"><input onclick=\"addUserItems(")
													.append(userStr)
													.append(",")
													.append(sysuserStr)
													.append(")\" type=\"button\" value=\" < \"></td>\n").toString());
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append(new StringBuffer().append("            <td width=\"100%\" align=\"center\"><input onclick=\"removeUserItems(")
													.append(userStr)
													.append(")\" type=\"button\" value=\" > \"></td>\n").toString());
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("        </table>\n");
			sbSecurity.append("      </td>\n");
			sbSecurity.append("      <td width=\"98%\" align=\"left\">\n");
			// The right-hand "sysuser" list offers every directory user as a candidate to add.
			sbSecurity.append("      &nbsp;<select  style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"").append("sysuser").append("\" multiple>\n");

			it = null; 
			// A null or empty directory result gives one "8.09" placeholder option instead of
			// names.
			if (users==null || users.isEmpty()) {
				sbSecurity.append(new StringBuffer().append("        <option value=\"$PACNONE$\">")
					.append(m_rsrcMgr.buildMessage(m_bdlid, "8.09"))
					.append("</option>\n").toString());
			}
			else {
				it = users.iterator();
				while (it.hasNext()) {
					realmUser = (com.syrorio.fw.directory.api.EbiRealmUser)it.next();
					sbSecurity.append(new StringBuffer().append("        <option value=\"")
							.append(escapeHtml(realmUser.getFullQualifiedName()))
							.append("\">")
							.append(escapeHtml(realmUser.getFullQualifiedName()))
							.append("</option>\n").toString());
				}
			}
			sbSecurity.append("      </select></td>\n");
			sbSecurity.append("    </tr>\n");
			sbSecurity.append("    <tr>\n");
			sbSecurity.append(new StringBuffer().append("      <td><font size=\"2\" face=\"Verdana\">")
															.append(m_rsrcMgr.buildMessage(m_bdlid, "9.17"))
															.append("</font></td>\n").toString());
			sbSecurity.append("      <td>&nbsp;</td>\n");
			sbSecurity.append(new StringBuffer().append("      <td><font size=\"2\" face=\"Verdana\">&nbsp;")
															.append(m_rsrcMgr.buildMessage(m_bdlid, "9.18"))
															.append("</font></td>\n").toString());
			sbSecurity.append("    </tr>\n");
			sbSecurity.append("    <tr>\n");
			sbSecurity.append("      <td width=\"100%\">\n");
			// The left group list shows principals from the same ACL array that implement Group.
			sbSecurity.append("        <select style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"").append("group").append("\" multiple>\n");
			noData=true;
			if (principals!=null) {
				for (int i = 0; i < principals.length; i++) {
					EbiRealmPrincipal principal = (EbiRealmPrincipal)principals[i];
					if (principal!=null && principal instanceof Group) {
						sbSecurity.append(new StringBuffer().append("          <option value=\"")
									.append(escapeHtml(principal.getFullQualifiedName()))
									.append("\">")
									.append(escapeHtml(principal.getFullQualifiedName()))
									.append("</option>\n").toString());
						noData=false;
					}
				}
			}
			// When the ACL has no group principals, the same kind of "$PACNONE$" placeholder is
			// shown, labelled "9.19".
			if (noData) sbSecurity.append(new StringBuffer().append("          <option value=\"$PACNONE$\">")
				.append(m_rsrcMgr.buildMessage(m_bdlid, "9.19"))
				.append("</option>\n").toString());

			sbSecurity.append("        </select>&nbsp;</td>\n");
			sbSecurity.append("      <td width=\"2%\">\n");
			sbSecurity.append("        <table border=\"0\" cellpadding=\"2\" width=\"100%\">\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append(new StringBuffer().append("            <td width=\"100%\" align=\"center\"><input onclick=\"addGroupItems(")
										.append(groupStr)
										.append(",")
										.append(sysgroupStr)
										.append(")\" type=\"button\" value=\" < \"></td>\n").toString());
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append(new StringBuffer().append("            <td width=\"100%\" align=\"center\"><input onclick=\"removeGroupItems(")
										.append(groupStr)
										.append(")\" type=\"button\" value=\" > \"></td>\n").toString());
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("          <tr>\n");
			sbSecurity.append("            <td width=\"100%\" align=\"center\">&nbsp;</td>\n");
			sbSecurity.append("          </tr>\n");
			sbSecurity.append("        </table>\n");
			sbSecurity.append("      </td>\n");
			sbSecurity.append("      <td width=\"98%\" align=\"left\">\n");
			// The right-hand "sysgroup" list offers every directory group.
			sbSecurity.append("      &nbsp;<select  style=\"font-family: Verdana; font-size: 10pt\" size=\"6\" name=\"").append("sysgroup").append("\" multiple>\n");
			it = null;
			if (groups==null || groups.isEmpty()) {
				sbSecurity.append(new StringBuffer().append("          <option value=\"$PACNONE$\">")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "9.01"))
											.append("</option>\n").toString());
			}
			else {
				it = groups.iterator();
			}
			// This repeats the test above, so the iterator is only used in the branch where it was
			// created.
			if (groups!=null && !groups.isEmpty()) {
				while (it.hasNext()) {
					realmGroup = (com.syrorio.fw.directory.api.EbiRealmGroup)it.next();
					sbSecurity.append(new StringBuffer().append("          <option value=\"")
											.append(escapeHtml(realmGroup.getFullQualifiedName()))
											.append("\">")
											.append(escapeHtml(realmGroup.getFullQualifiedName()))
											.append("</option>\n").toString());
				}
			}
			sbSecurity.append("      </select></td>\n");
			sbSecurity.append("    </tr>\n");

			sbSecurity.append("  </table>\n");

			sbSecurity.append("  <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" width=\"400\">\n");

			sbSecurity.append("    <tr>\n");
			// The save link runs saveAcl; returning false stops the browser from following the
			// empty href.
			sbSecurity.append(new StringBuffer().append("     <td width=\"100%\"><a href=\"\"  onclick=\"saveAcl();return false;\"><img name=\"save_image\" onmouseout=\"document.save_image.src=imgSave.src\" onmouseover=\"document.save_image.src=imgSaveHover.src\" border=\"0\" alt=\"")
												.append(m_rsrcMgr.buildMessage(m_bdlid, "0.8"))
												.append("\" src=\"")
												.append("../../")
												.append("images/save.gif\" width=\"47\" height=\"20\"></a></td>\n")
												.toString());

			sbSecurity.append("    </tr>\n");

			sbSecurity.append("  </table>\n");
			
			// These hidden fields start empty. Page script fills the add and remove lists, and
			// processSecurity reads all five on submit.
			sbSecurity.append("<input type=\"hidden\" name=\"save_acl\" value=\"\">\n");
			sbSecurity.append("<input type=\"hidden\" name=\"add_users\" value=\"\">\n");
			sbSecurity.append("<input type=\"hidden\" name=\"remove_users\" value=\"\">\n");
			sbSecurity.append("<input type=\"hidden\" name=\"add_groups\" value=\"\">\n");
			sbSecurity.append("<input type=\"hidden\" name=\"remove_groups\" value=\"\">\n");
			sbSecurity.append("</form>\n");
			html = sbSecurity.toString(); 
		}
		catch (Exception e) {
			if (getLog().isError()) getLog().error(e);
			// Partial output from before the failure is discarded, so only the error table is
			// returned.
			sbSecurity.delete(0, sbSecurity.length());
			sbSecurity.append(new StringBuffer()
											.append("<table border=\"0\" cellpadding=\"4\" cellspacing=\"0\" width=\"50%\">\n")
											.toString());
			sbSecurity.append("  <tr>\n");
			sbSecurity.append(new StringBuffer()
											.append("    <td width=\"100%\"><font size=\"2\" face=\"Verdana\" color=\"#FF0000\">")
											.append(m_rsrcMgr.buildMessage(m_bdlid, "2.05"))
											.append("</font></td>\n")
											.toString());

			sbSecurity.append("  </tr>\n");
			sbSecurity.append("</table>\n");
			html = sbSecurity.toString(); 
		}
		finally {
			// Runs on both the success and the error path, so the context name set above never
			// leaks out of this call.
			pContext.setContextName(currCtxt);
		}
		return html;
	}
	/**
	 * Applies submitted ACL edits for the selected group page under pCtxt. Nothing changes unless
	 * the request is a save. On success it leaves "grpvalidmsg" for the next render; on failure it
	 * leaves "error_message".
	 */
	private void processSecurity(EbiPortalContext pContext, String pGroupId, String pCtxt, EbiRequest request) {
		String currCtxt = null;
		try {
			currCtxt = pContext.getContextName();
			pContext.setContextName(pCtxt);
			String save_acl = request.getParameter("save_acl");
			// An image submit button sends its name with ".x" and ".y" click coordinates, so
			// checking "save_principals.y" detects a click on that button.
			String save_principals = request.getParameter("save_principals.y");
			String add_users_value = request.getParameter("add_users");
			String add_groups_value = request.getParameter("add_groups");
			String remove_users_value = request.getParameter("remove_users");
			String remove_groups_value = request.getParameter("remove_groups");

			if ((save_acl!=null && save_acl.equalsIgnoreCase("true")) || save_principals!=null) {
				EbiPageLayoutInfo pageLayoutInfo = null;
				// The page is looked up again under the swapped context, so the element UUID
				// matches the one the editor was built from.
				pageLayoutInfo = EboFactory.getPortalManager(pContext).getGroupPageInfo(pContext, pGroupId);
	
				EbiFrameworkElement fwElement;
				fwElement = (EbiFrameworkElement)pageLayoutInfo;
				String id = fwElement.getElementUUID();
				String prefInfoClass = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
				String permission = "READ";
				// the submitted lists start with the "||" separator
				if (add_users_value!=null && add_users_value.length()!=0)  
					addPrincipals(pContext, id, prefInfoClass, add_users_value.substring("||".length()), "U", permission);
				if (add_groups_value!=null && add_groups_value.length()!=0) 
					addPrincipals(pContext, id, prefInfoClass, add_groups_value.substring("||".length()), "G", permission);
				// All additions run before any removal, and each call handles its own failure, so
				// a failed add does not stop the removals.
				if (remove_users_value!=null && remove_users_value.length()!=0) 
					removePrincipals(pContext, id, prefInfoClass, remove_users_value.substring("||".length()), "U", permission);
				if (remove_groups_value!=null && remove_groups_value.length()!=0) 
					removePrincipals(pContext, id, prefInfoClass, remove_groups_value.substring("||".length()), "G", permission);
				String filterName = m_rsrcMgr.buildMessage(m_bdlid, "0.4");
				// The confirmation is set even if a helper call failed and recorded
				// "error_message". getComponentData checks the error first, so the error is what
				// gets shown.
				m_portalSession.setValue("grpvalidmsg", filterName);
			}
		}
		catch (Exception e) {
			if (getLog().isError()) getLog().error(e);
			// The exception message becomes the error the next getComponentData shows in place of
			// the page.
			m_portalSession.setValue("error_message", e.getMessage());
		}
		finally {
			pContext.setContextName(currCtxt);
		}
	}
	/**
	 * Splits the list of names and asks the ACL delegate to remove them for the given action. It
	 * returns false and records "error_message" if anything throws.
	 */
	protected boolean removePrincipals (EbiPortalContext pContext, String id, String prefInfoClass, String principals, String principalType, String action) {
		String methodName = this.getClass().getName();
		Vector v = new Vector();
		// StringTokenizer treats each '|' as a delimiter and skips empty tokens. So "alice||bob"
		// gives "alice" and "bob", a lone "|" also splits, and a name containing '|' is cut in
		// two.
		StringTokenizer st = new StringTokenizer(principals, "||");
		try {
			EbiSecurityAclDelegate EbiSecurityAclDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
			while (st.hasMoreElements()) {
				v.add((String)st.nextElement());
			}
			// An empty input string gives a zero-length array, which is still passed to the
			// delegate.
			String principalList[] = new String[v.size()];
			v.copyInto(principalList);
			EbiSecurityAclDelegate.removePrincipalsFromAcl(pContext, id, prefInfoClass, action, principalList, principalType);
		}
		catch (Exception e) {
			// Errors are logged and stored for the next render rather than thrown, so
			// processSecurity carries on with its remaining calls.
			if (getLog().isError()) getLog().error(e);
			m_portalSession.setValue("error_message", e.getMessage());

			return false;
		}

		return true;
	}

	/**
	 * Mirrors removePrincipals, but adds the names to the ACL entry for the given element, class
	 * and action. "U" or "G" from processSecurity says whether they are users or groups.
	 */
	protected boolean addPrincipals (EbiPortalContext pContext, String id, String prefInfoClass, String principals, String principalType, String action) {
		String methodName = this.getClass().getName();
		Vector v = new Vector();
		// It uses the same '|' splitting as removePrincipals: "||"-joined names become separate
		// array entries, and empty pieces are dropped.
		StringTokenizer st = new StringTokenizer(principals, "||");
		try {
			EbiSecurityAclDelegate EbiSecurityAclDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
			while (st.hasMoreElements()) {
				v.add((String)st.nextElement());
			}
			String principalList[] = new String[v.size()];
			v.copyInto(principalList);

			// These lines print the full ACL address to standard output when the log's info level
			// is on.
			if(getLog().isInfo()) System.out.println(new StringBuffer().append("Context Name  : ")
								.append(pContext.getContextName()).toString());
			if(getLog().isInfo()) System.out.println(new StringBuffer().append("Element IID   : ")
								.append(id).toString());
			if(getLog().isInfo()) System.out.println(new StringBuffer().append("Element Type  : ")
								.append(prefInfoClass).toString());
			if(getLog().isInfo()) System.out.println(new StringBuffer().append("Permission    : ")
								.append(action).toString());
			if(getLog().isInfo()) System.out.println(new StringBuffer().append("Principal Type: ")
								.append(principalType).toString());

			// All names go to the delegate in one call, so the whole list is added together.
			EbiSecurityAclDelegate.addPrincipalsToAcl(pContext, id, prefInfoClass, action, principalList, principalType);
		}
		catch (Exception e) {
			if (getLog().isError()) getLog().error(e);
			// Failures are recorded in "error_message" and reported as false; processSecurity does
			// not check the return value.
			m_portalSession.setValue("error_message", e.getMessage());

			return false;
		}

		return true;
	}

}
