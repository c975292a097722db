/*
 * Builds the login portlet's view as an XML document and handles the login form's submit. `init`
 * reads the display and debug settings once, and `doView` turns them, the portlet preferences and
 * the current user's state into a `login_core` document written straight to the response.
 * `processAction` logs off or authenticates against the directory delegate, then either redirects
 * to the calling page or stores a message in the portlet session. The next `doView` reads that
 * `message` attribute and removes it, so it is shown only once.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.security.Principal;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The LoginPortlet provides authentication capabilities.
 * If a user is logged in, the portlet will display a message
 * indicating what account the user has been authenticated as.
 *
 */
public class LoginPortlet extends GenericPortlet
{
	/**
	 * Debug output is on unless the DEBUG init parameter turns it off.
	 */
	private boolean m_debug            		= true;
	private boolean m_rememberMe			= false;
	private boolean m_isLoginNewUsersEnabled;
	private String m_cssStyleSheet          = null;
	private String m_jsFile                 = null;
	/**
	 * Transient, so it is null after deserialization; `getLog` recreates it in that case.
	 */
	private transient EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);


	/**
	 * Called by the portlet container to allow the portlet to be put into service.
	 *
	 * @exception  PortletException		if an unrecoverable error occurs
	 */
	public void init () throws PortletException
	{
		// Any failure here is logged and swallowed, so fields not yet set keep their declared
		// defaults.
		try
		{
			m_cssStyleSheet = "";
			m_jsFile = "";

			// Retrieve custom settings from portlet initialization
			String strDebug = getInitParameter("DEBUG");
			// `new Boolean(String)` is true only for "true" in any letter case; any other value
			// gives false.
			if (strDebug != null)
			{
				// Convert from String to boolean
				m_debug = new Boolean(strDebug);
			}

			m_cssStyleSheet = getInitParameter("CSS_STYLE_SHEET");
			m_jsFile = getInitParameter("JAVASCRIPT_FILE");

			String strRememberMe = getInitParameter("REMEMBER_ME_ALLOWED");
			if (strRememberMe != null)
			{
				// Convert from String to boolean
				m_rememberMe = new Boolean(strRememberMe);
			}
			// Read once at startup, so `doView` keeps using this value until the portlet is
			// initialized again.
			m_isLoginNewUsersEnabled = EboDirectoryHelper.isLoginNewUsersEnabled();
		}
		catch (Exception e)
		{
			getLog().error(e);
		}
	}

	private EbiLog getLog()
	{
		if (m_log == null)
		{
			m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
		}
		return m_log;
	}

	/**
	 * Processes render requests for portlets.
	 *
	 * @param request		<CODE>RenderRequest</CODE> instance
	 * @param response		<CODE>RenderResponse</CODE> instance to which the content is to be rendered
	 */
	public void doView (RenderRequest request, RenderResponse response)
	{
		if (getLog().isTrace())
		{
			getLog().trace("LoginPortlet doView() method");
		}
		PortletPreferences prefs = request.getPreferences();
		EbiPortalContext portalCtxt = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		// Set by `processAction`. An empty string is not null, so it still produces an empty
		// `error` element below.
		String errorMessage = (String)request.getPortletSession().getAttribute("message");
		if(errorMessage != null)
			request.getPortletSession().removeAttribute("message");
		Element myElement = null;
		Document doc = EboXmlUtilGrey.createDocument();
		Node root = (Node)doc.createElement("login_core");
		doc.appendChild(root);
		String currentUser = null;
		String title = null;
		String vers = null;

		Element util = doc.createElement("utility");
		root.appendChild(util);

		myElement = doc.createElement("css_style_sheet");
		// Keyword strings are replaced on each request because the portal context differs between
		// requests.
		myElement.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalCtxt, m_cssStyleSheet)));
		util.appendChild(myElement);

		myElement = doc.createElement("javascript_file");
		myElement.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalCtxt, m_jsFile)));
		util.appendChild(myElement);

		myElement = doc.createElement("remember_allowed");
		myElement.appendChild(doc.createTextNode(""+m_rememberMe));
		util.appendChild(myElement);

		if (m_isLoginNewUsersEnabled)
		{
			util.setAttribute("createnew",  "true");
		}
		else
		{
			util.setAttribute("createnew",  "false");
		}

		try {

			EboFactory.getPortalManager(portalCtxt);

			// A non-empty auto-redirect URL takes precedence, and the link list is then not
			// emitted at all.
			String autoRedirectURL = prefs.getValue("auto-redirect", null);
			Element links = doc.createElement("links");

			if (!EboStringMisc.isEmpty(autoRedirectURL))
			{
				links.setAttribute("redirect", "true");
				links.setAttribute("redirect-url", EboPortalUrlHelper.replaceAllKeywordStrings(portalCtxt, autoRedirectURL));
			}
			else
			{
				links.setAttribute("redirect", "false");

				String [] linkList = prefs.getValues("link-list", null);
				if (linkList != null)
				{
					for (int i=0; i < linkList.length; i++)
					{
						// Each entry is split at its first "~" into display text and URL. For
						// example, "Home~/home" gives display "Home" and url "/home". Entries with
						// either part empty are skipped.
						String display = linkList[i].substring(0, linkList[i].indexOf("~"));
						String url = linkList[i].substring(linkList[i].indexOf("~")+1);

						if (!EboStringMisc.isEmpty(display)  &&  !EboStringMisc.isEmpty(url))
						{
							Element link = doc.createElement("link");
							link.setAttribute("display", display);
							link.setAttribute("url", EboPortalUrlHelper.replaceAllKeywordStrings(portalCtxt, url));
							links.appendChild(link);
						}
					}
				}
			}

			util.appendChild(links);

			myElement = doc.createElement("doctype");
			// Written as CDATA so the doctype stays in the output as text and is not parsed as
			// markup.
			myElement.appendChild(doc.createCDATASection("<" + "!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.2//EN\" \"http://www.wapforum.org/DTD/wml12.dtd\">"));
			util.appendChild(myElement);

			if(m_debug || getLog().isTrace()) System.out.println("LoginPortlet.doView() - Building XML");

			StringBuffer newBuffer = new StringBuffer();

			currentUser = EboDirectoryHelper.getUserID(portalCtxt);
			String newPageURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalCtxt, EboFactory.getPortalManager(portalCtxt).getNewUserPageURL(portalCtxt));
			PortletURL actionURL = response.createActionURL();
			actionURL.setPortletMode(PortletMode.VIEW);

			myElement = doc.createElement("action_url");
			myElement.appendChild(doc.createTextNode(actionURL.toString()));
			util.appendChild(myElement);

			// The new-user URL is computed above either way but is only added when new-user login
			// is enabled.
			if (m_isLoginNewUsersEnabled)
			{
				myElement = doc.createElement("newUserPage");
				myElement.appendChild(doc.createTextNode(newPageURL));
				util.appendChild(myElement);
			}

			if(errorMessage != null)
			{
				myElement = doc.createElement("error");
				myElement.appendChild(doc.createCDATASection(errorMessage));
				root.appendChild(myElement);
			}

			// Anonymous users get an empty `current_user` element, so the element is present in
			// both branches.
			if (EboDirectoryHelper.isAnonymous(portalCtxt))
			{
				util.setAttribute("loggedin",  "false");
				Node userTag = (Node)doc.createElement("current_user");
				util.appendChild(userTag);
			}
			else
			{
				util.setAttribute("loggedin",  "true");
				Node userTag = (Node)doc.createElement("current_user");
				userTag.appendChild(doc.createTextNode(currentUser));
				util.appendChild(userTag);
			}

			if (m_debug || getLog().isTrace())
			{
				System.out.println("Login doView data: " + EboXmlUtil.serialize(doc));
			}

			// The serialized XML document is the entire body of this render response.
			response.setContentType("text/xml");
			Writer writer = response.getWriter();
			writer.write(EboXmlUtil.serialize(doc));
			writer.flush();

		} catch (Exception e) {
			// Errors are reported only in debug or trace mode. Otherwise the render silently ends
			// without writing output.
			if(m_debug || getLog().isTrace())
			{
				getLog().error(e);
				e.printStackTrace();
			}
		}
	}


	/**
	 * Processes an action request for a portlets.
	 *
	 * @param request		<CODE>ActionRequest</CODE> instance
	 * @param response		<CODE>ActionResponse</CODE> instance
	 */
	public void processAction (ActionRequest request, ActionResponse response) throws PortletException, IOException
	{
		if (m_debug || getLog().isTrace())
		{
			System.out.println("LoginPortlet processAction() method");
		}

		// The portal places its context in this request attribute, and every directory and URL
		// call below needs it.
		EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		String callingPage = context.getCallingPage();

		// Get access to the Resource bundle
		ResourceBundle resourceBundle = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.LoginResource", request.getLocale());
		String errorMessage = "";
		String action;

		try {

			action = EboMisc.stringToUTF8(request.getParameter("login_action"));

			if(m_debug || getLog().isTrace()) System.out.println(" LoginPortlet doView() === Action: " + action);

			String userId = EboMisc.stringToUTF8(request.getParameter("uid"));
			String password = EboMisc.stringToUTF8(request.getParameter("pwd"));

			// Missing parameters become empty strings, and both values are trimmed, so surrounding
			// spaces are never sent to authentication.
			userId = (userId == null) ? "" : userId.trim();
			password = (password == null) ? "" : password.trim();

			boolean error = false;

			// `&&` binds tighter than `||`, so this logs off on an explicit "logoff" action or
			// when someone is logged in and the submitted uid differs. A logged-in user who
			// submits an empty uid is therefore logged off too. For example, logged in as userA
			// and submitting userB: logoff runs, the context becomes anonymous, and userB is then
			// tried below.
			if ((action != null && action.equals("logoff")) || !EboDirectoryHelper.isAnonymous(context) && !EboDirectoryHelper.getUserID(context).equals(userId))
			{
				com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().logoff(context);
			}

			// Check to see if we're already logged in
			if (EboDirectoryHelper.isAnonymous(context))
			{
				if (m_debug || getLog().isTrace())
				{
					System.out.println("LoginPortlet doView() - Nobody is logged in");
				}

				// With an empty uid no login is attempted, and an empty message is stored at the
				// end.
				if (userId.length() > 0)
				{
					if (m_debug || getLog().isTrace())
					{
						System.out.println("LoginPortlet doView() - Attempting To Login '" + userId + "'");
					}

					EbiDirectoryDelegate directory = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
					Principal principal = null;
					try
					{
						if (m_debug || getLog().isTrace())
						{
							System.out.println("Attempting to login...");
						}

						// An exception or a null principal both count as failure. The finally
						// block below checks both and sets the same localized message.
						principal = directory.authUserPassword(context, userId, password);
					}
					catch (Exception e)
					{
						if (m_debug || getLog().isTrace())
						{
							getLog().error(e);
							System.out.println("***** EboSecurityException:");
							e.printStackTrace();
						}

						errorMessage = resourceBundle.getString("RB_INVALID_DATA");
						error = true;
					}
					finally
					{
						if (error || principal == null)
						{
							if (m_debug || getLog().isTrace())
							{
								System.out.println("invalid user/pwd");
							}
							error = true;
							errorMessage = resourceBundle.getString("RB_INVALID_DATA");
						}
						else
						{
							if (m_debug || getLog().isTrace())
							{
								System.out.println("============= LOGIN SUCCESSFUL =============");
							}

							if (m_debug)
							{
								System.out.println("Calling Page: " + callingPage);
							}

							// If blank, no calling page exists...
							if (callingPage == null)
							{
								callingPage = EboPortalUrlHelper.getServletURL(context) + "/cn";
								callingPage = response.encodeURL(EboPortalUrlHelper.replaceAllKeywordStrings(context, callingPage));
								context.setCallingPage(callingPage);
							}

							// An empty calling page skips the redirect, so the request falls
							// through and stores an empty message.
							if (callingPage != null && !callingPage.equals(""))
							{
								if (m_debug)
								{
									System.out.println("============= Redirecting =============");
								}
								// The URL is encoded again only when a jsessionid cookie exists
								// and the URL does not already carry the session id.
								if (EboCookieUtil.getCookieValue(context, "jsessionid") != null  &&  callingPage.indexOf("jsessionid") < 0)
								{
									callingPage = response.encodeURL(callingPage);
								}
								if (m_debug)
								{
									System.out.println("Calling Page: " + callingPage);
								}
								response.sendRedirect(callingPage);
								// Returning here skips storing a session message, so a successful
								// login leaves no message for the next render.
								return;
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Unlike `doView`, failures here are always logged; the message stays whatever was set
			// before the exception.
			getLog().error(e);
			if (m_debug || getLog().isTrace())
			{
				System.out.println("Exception Occurred in the LoginPortlet \n" + e.toString());
				e.printStackTrace();
			}
		}

		// Stored for the next `doView` to show and remove. This holds the invalid-data text after
		// a failed login, or "" otherwise.
		request.getPortletSession().setAttribute("message", errorMessage);

	}

}
