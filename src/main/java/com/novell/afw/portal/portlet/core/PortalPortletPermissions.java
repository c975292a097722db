/*
 * Renders and saves the access-control settings of one portlet, either a registration (identified
 * by its handle) or an instance (identified by its instance id). On render, doView resolves the
 * target and the active tab from request parameters, then session attributes, then
 * PortalAdminComHelper. It builds an XML document of URLs, request state, tab HTML and
 * selection-pane HTML, and transforms it with the configured stylesheet. The per-session
 * PortalAdminTabs object maps each tab key to a permission name: LIST/EXECUTE for registrations
 * and EXECUTE/WRITE for instances. On action, saveAssignedPrincipals resolves the same target and
 * permission and hands them to processSecurity, which adds and removes principals and toggles
 * restricted access through the ACL delegate; a failure message is parked in the session for the
 * next render. cleanUp clears all of this session state so the next target starts fresh.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Depends on inherited methods (getPortalContext, getAddedUsers and its siblings,
 * getLockDownValue, processSearchRequest, cleanUp) for the search pane and for the lists of
 * principals picked by the user.
 */
public class PortalPortletPermissions extends PortalUserGroupSelection
{
	/**
	 * Separator used in the added and removed principal lists. processSecurity strips one leading
	 * copy with substring(2). StringTokenizer then treats each '|' character as a delimiter, so
	 * "||cn=a||cn=b" becomes "cn=a||cn=b" and yields the tokens cn=a and cn=b, with empty tokens
	 * skipped.
	 */
	private static final String LIST_DELIM = "||";
	/**
	 * Tab key of the active tab, read from the request first and then from the session.
	 */
	private static final String REQUEST_TAB = "current_tab";
	/**
	 * When non-empty, this tab key overrides current_tab, so a tab click wins over the remembered
	 * tab.
	 */
	private static final String REQUEST_NEW_TAB = "new_tab";
	/**
	 * Public keys. The instance and type values are read from application-scope session attributes
	 * as well as request parameters, and cleanUp removes all three from that scope.
	 */
	public static final String REQUEST_REGISTRATION_HANDLE = "portlet_registration_handle";
	public static final String REQUEST_PORTLET_INST = "portlet_inst";
	public static final String REQUEST_PORTLET_TYPE = "portlet_type";
	private static final String REQUEST_TAB_CHANGED = "tab_changed";
	private static final String REQUEST_PORTLET_CHANGED = "portlet_changed";
	/**
	 * Permission name cached in the session by doView the first time it is derived from the tabs.
	 */
	private static final String REQUEST_PERMISSION = "current_permission";
	/**
	 * Each tab key below is paired with the ACL permission name that doView stores as that tab's
	 * meta value; the configure tab maps to WRITE.
	 */
	private static final String EXECUTE_TAB = "execute";
	private static final String EXECUTE_PERMISSION = "EXECUTE";
	private static final String LIST_TAB = "list";
	private static final String LIST_PERMISSION = "LIST";
	private static final String CONFIGURE_TAB = "configure";
	private static final String CONFIGURE_PERMISSION = "WRITE";
	/**
	 * Session key of the PortalAdminTabs object that doView builds on the first render.
	 */
	private static final String CONTENT_TABS_KEY = "com.novell.afw.portal.portlet.core.PortalPortletPermissions.TABS";
	/**
	 * Session key carrying a save failure message from the action phase to the next doView, which
	 * shows it once.
	 */
	private static final String SAVE_ERROR_KEY = "com.novell.afw.portal.portlet.core.PortalPortletPermissions.SAVE_ERROR";
	
	/**
	 * Init parameters holding resource URLs and the page title; each stays null when the parameter
	 * is absent.
	 */
	private String m_logoImg = null;
	private String m_cssStyleSheet = null;
	private String m_themeCssUrl = null;
	private String m_jsFile = null;
	private String m_styleSheet = null;
	private String m_pageTitle = null;

	/**
	 * Created in init. The other methods call it without a null check, so init must have run
	 * first.
	 */
	private EbiLog m_log = null;

	/*
	* Init
	*/
	public void init()
	throws PortletException
	{
		// The superclass is initialised before this class reads its own parameters.
		super.init();

		// Any exception here is printed and init returns normally, leaving the fields that had not
		// yet been read at null.
		try
		{
			m_logoImg = getInitParameter("LOGO_IMAGE");
			m_cssStyleSheet = getInitParameter("CSS_STYLE_SHEET");
			m_themeCssUrl = getInitParameter("THEME_CSS_URL");
			m_styleSheet = getInitParameter("stylesheet");
			m_jsFile =	getInitParameter("JAVASCRIPT_FILE");
			m_pageTitle	= getInitParameter("PAGE_TITLE");

			m_log = EboLogFactory.getLog("PortletLog");
			if (m_log.isTrace())
			{
				StringBuffer sb = new StringBuffer();
				sb.append("PortalPortletPermissions: init(): ");
				sb.append("m_logoImg="+ m_logoImg+"\n");
				sb.append("m_cssStyleSheet="+ m_cssStyleSheet+"\n");
				sb.append("m_themeCssUrl="+ m_themeCssUrl+"\n");
				sb.append("m_styleSheet="+ m_styleSheet+"\n");
				sb.append("m_jsFile="+ m_jsFile+"\n");
				sb.append("m_pageTitle="+ m_pageTitle+"\n");
				m_log.trace(sb.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Every request is given the inline page style.
	 */
	protected String getPageStyle(PortletRequest request)
	{
		return "inline";
	}

	/** Should we allow the restricted access check box to display?
	*/
	protected boolean allowLockDown(PortletRequest request, String handle)
	{
		// Always allows the checkbox; subclasses can override this per request or handle.
		return true;
	}

	/** Provide the text for the lock down check box.
	* @param request
	*/
	protected String getLockDownText(PortletRequest request)
	{
		// Only EXECUTE picks the execute text. LIST, WRITE and the empty string returned when no
		// tabs exist all get the list text.
		String currentPermission = getCurrentTabPermission(request);
		if (currentPermission.equals(EXECUTE_PERMISSION))
		{
			return getResourceBundleText(request, "execute-lock-down-text");
		}
		else
		{
			return getResourceBundleText(request, "list-lock-down-text");
		}
	}

	/**
	* Getter method to return restricted access value
	* @param request
	* @return String - "true" if access is restricted, otherwise "false"
	*/
	protected String getAssignedLockDownValue(PortletRequest request)
		throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
	{
		// Reports whether restricted access is on for the current target and tab permission, as
		// the string "true" or "false".
		if (m_log.isTrace())
		{
			myTrace("getAssignedLockDownValue","START");
		}

		// get our security delegate
		EbiPortalContext portalContext = getPortalContext(request);
		EbiSecurityAclDelegate sad = EboFactory.getSecurityAclDelegate();

		String currentPortlet = getPortletHandle(request);
		String currentPermission = getCurrentTabPermission(request);
		String currentPortletInst = getPortletInstance(request);
		String currentPortletType = getPortletType(request);

		boolean isLockedDown = false;

		// Without a handle no check is made and "false" is returned.
		if (currentPortlet!=null && !currentPortlet.equals(""))
		{
			//setup for inst or registration
			currentPortlet = (currentPortletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))? currentPortlet : currentPortletInst;
			isLockedDown = sad.checkRestrictedAccess(portalContext, currentPortlet, currentPortletType, currentPermission);
		}
		if (m_log.isTrace())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("currentPortlet="+currentPortlet+"\n");
			sb.append("currentPortletType="+currentPortletType+"\n");
			sb.append("currentPermission="+currentPermission+"\n");
			sb.append("isLockedDown="+isLockedDown+"\n");
			myTrace("getAssignedLockDownValue",sb.toString());
		}

		// String concatenation turns the boolean into "true" or "false".
		return ""+isLockedDown;
	}

	/**
	 * Maps the active tab to its permission name. Example: with current_tab=list in the request
	 * and new_tab=execute in the session, the tab becomes execute and the result is EXECUTE. An
	 * unknown tab key falls back to the first tab's permission, and "" is returned when doView has
	 * not yet stored tabs.
	 */
	protected String getCurrentTabPermission(PortletRequest request)
	{
		PortletSession session = request.getPortletSession();
		String portletType = getPortletType(request);

		String currentPermission = "";
		String currentTab = request.getParameter(REQUEST_TAB);
		// An empty request value falls back to the session, and then to the type default: list for
		// registrations, execute for instances.
		if (currentTab==null || currentTab.equals(""))
		{
			currentTab = (String) session.getAttribute(REQUEST_TAB);
		}
		if (currentTab==null || currentTab.equals(""))
		{
			currentTab = (portletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))?LIST_TAB:EXECUTE_TAB;
		}

		// check for new request
		String selectedTab = request.getParameter(REQUEST_NEW_TAB);
		// Only null falls back to the session, so an empty new_tab parameter hides the session
		// value and is then ignored by the non-empty test below.
		if (selectedTab==null)
		{
			selectedTab = (String) session.getAttribute(REQUEST_NEW_TAB);
		}

		if (selectedTab!=null && !selectedTab.equals(""))
		{
			currentTab = selectedTab;
		}

		// The tabs object exists only after doView has run in this session.
		PortalAdminTabs tabs = (PortalAdminTabs)session.getAttribute(CONTENT_TABS_KEY);
		if (tabs!=null)
		{
			currentPermission = tabs.getTabMeta(currentTab);
		}
		// Covers a tab key that the stored tab set does not contain.
		if (tabs!=null && (currentPermission==null || currentPermission.equals("")))
		{
			currentPermission = tabs.getTabMeta(tabs.getFirstTabKey());
		}
		return currentPermission;
	}


	/**
	 * Clears the tab, target and permission state so the next visit resolves everything from
	 * scratch.
	 */
	protected void cleanUp(ActionRequest request, ActionResponse response)
	{
		//use super and set our local resources
		super.cleanUp(request,response);

		//get the portlet session and remove the extra tab variables
		PortletSession session = request.getPortletSession();
		session.removeAttribute(REQUEST_TAB);
		session.removeAttribute(REQUEST_NEW_TAB);
		// These three are removed from application scope, which is where getPortletType and
		// getPortletInstance look for them.
		session.removeAttribute(REQUEST_REGISTRATION_HANDLE,PortletSession.APPLICATION_SCOPE);
		session.removeAttribute(REQUEST_PORTLET_INST,PortletSession.APPLICATION_SCOPE);
		session.removeAttribute(REQUEST_PORTLET_TYPE,PortletSession.APPLICATION_SCOPE);
		session.removeAttribute(REQUEST_TAB_CHANGED);
		session.removeAttribute(REQUEST_PORTLET_CHANGED);
		session.removeAttribute(REQUEST_PERMISSION);

		// remove the content tabs list object from session
		session.removeAttribute(CONTENT_TABS_KEY);
	}


	/* load from the security provider and return a collection of assigned names.these are the users that currently have access to this portlet*/
	public Collection getAssignedPrincipals(RenderRequest request, RenderResponse response)
	throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
	{
		// get our security delegate
		EbiPortalContext portalContext = getPortalContext(request);
		// Collects the principals on the ACL of the current target for the active tab's
		// permission.
		EbiSecurityAclDelegate sad = EboFactory.getSecurityAclDelegate();

		String currentPermission = getCurrentTabPermission(request);

		String currentPortlet = getPortletHandle(request);
		String currentPortletInst = getPortletInstance(request);
		String currentPortletType = getPortletType(request);

		if (m_log.isTrace())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("PortalPortletPermissions: getAssignedPrincipals(): ");
			sb.append("currentPermission="+currentPermission+"\n");
			sb.append("currentPortlet="+currentPortlet+"\n");
			sb.append("currentPortletInst="+currentPortletInst+"\n");
			sb.append("currentPortletType="+currentPortletType+"\n");
			m_log.trace(sb.toString());
		}

		// Stays null when no handle is known, which yields an empty list.
		Principal[] principals = null; //getPrinicpals from our Acl list

		if (currentPortlet!=null && !currentPortlet.equals(""))
		{
			//setup for inst or registration
			currentPortlet = (currentPortletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))? currentPortlet : currentPortletInst;
			if (m_log.isTrace())
			{
				StringBuffer sb = new StringBuffer();
				sb.append("PortalPortletPermissions: getAssignedPrincipalsO() ");
				sb.append("currentPortlet="+currentPortlet+" ");
				sb.append("currentPortletType="+currentPortletType+" ");
				sb.append("currentPermission="+currentPermission+" ");
				m_log.trace(sb.toString());
			}
			principals = sad.getPrincipalsFromAcl(portalContext, currentPortlet, currentPortletType, currentPermission);
		}
		// Returns the delegate's Principal objects in order. The list is empty when there is no
		// handle or the delegate returns null.
		ArrayList list = new ArrayList();
		if (principals!=null)
		{
			for (int i = 0; i < principals.length; i++)
			{
				list.add(principals[i]);
			}
			return list;
		}
		return list; //first time through will be empty
	}


	/*
	* This save is a bit tricky because we really only care about the ADDs and REMOVEs from the parameters.
	*/
	public void saveAssignedPrincipals(ActionRequest request, ActionResponse response)
	{
		// Runs in the action phase. Errors cannot be rendered here, so they are stored for doView.
		if (m_log.isTrace())
		{
			m_log.trace("PortalPortletPermissions:saveAssignedPrincipals()");
		}

		// Every exception, including the EboSecurityException that processSecurity throws on a
		// failed update, ends up in the catch below as a stored message.
		try
		{
			// get the portlet session
			PortletSession session = request.getPortletSession();

			// Get the ID used to save security
			String currentPortlet = request.getParameter("portlets");

			// The registration id above comes from the "portlets" parameter that
			// createUtilityNodes puts on the action URL. The tab is taken only from current_tab;
			// new_tab is not consulted here.
			String selectedTab =  request.getParameter(REQUEST_TAB);
			if (selectedTab==null || selectedTab.equals(""))
			{
				selectedTab = (String) session.getAttribute(REQUEST_TAB);
			}

			//we need to get the portletInstance and portletType
			String portletInst = request.getParameter(REQUEST_PORTLET_INST);
			// Same request, then application-session, then helper lookup as getPortletInstance.
			if (portletInst==null || portletInst.equals(""))
			{
				portletInst = (String) session.getAttribute(REQUEST_PORTLET_INST,PortletSession.APPLICATION_SCOPE);
			}
			if (portletInst==null || portletInst.equals(""))
			{
				portletInst = PortalAdminComHelper.getPortletPermissionsPortletInstanceParam(request);
			}
			String portletType = getPortletType(request);

			// Without a type nothing is saved and no error message is stored.
			if (portletType==null || portletType.equals(""))
			{
				return;
			}

			//setup for inst or registration
			currentPortlet = (portletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))?currentPortlet:portletInst;

			// Falls back to the type's default tab when no tab was found.
			if (selectedTab==null || selectedTab==null)
			{
				selectedTab = (portletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))?LIST_TAB:EXECUTE_TAB;
			}
			String permission = "";
			PortalAdminTabs tabs = (PortalAdminTabs) session.getAttribute(CONTENT_TABS_KEY);
			// Without a tabs object in the session, the permission passed on is the empty string.
			if (tabs!=null) { permission = tabs.getTabMeta(selectedTab); }
			processSecurity(request, response, currentPortlet, portletType, permission); //ResourceId, & Permission
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The localized update-failed text is what doView later shows in the root element's
			// message attribute.
			request.getPortletSession().setAttribute(SAVE_ERROR_KEY, getErrorMessage(request, response, "update-failed", null));
		}
	}


	/**
	 * Resolution order: request parameter, then application-scope session attribute, then
	 * PortalAdminComHelper. getPortletSession(true) creates a session if none exists.
	 */
	protected String getPortletType(PortletRequest request)
	{
		PortletSession session = request.getPortletSession(true);

		String portletType = request.getParameter(REQUEST_PORTLET_TYPE);
		if (portletType==null || portletType.equals(""))
		{
			portletType = (String) session.getAttribute(REQUEST_PORTLET_TYPE,PortletSession.APPLICATION_SCOPE);
		}
		if (portletType==null || portletType.equals(""))
		{
			portletType = PortalAdminComHelper.getPortletPermissionsPortletTypeParam(request);
		}
		return portletType;
	}

	/**
	 * The handle comes only from PortalAdminComHelper and is never read from the request or the
	 * session.
	 */
	protected String getPortletHandle(PortletRequest request)
	{
		return PortalAdminComHelper.getPortletPermissionsPortletHandleParam(request);
	}

	/**
	 * Same three-step lookup as getPortletType, applied to the instance id.
	 */
	protected String getPortletInstance(PortletRequest request)
	{
		PortletSession session = request.getPortletSession(true);

		String portletInst = request.getParameter(REQUEST_PORTLET_INST);
		if (portletInst==null || portletInst.equals(""))
		{
			portletInst = (String) session.getAttribute(REQUEST_PORTLET_INST,PortletSession.APPLICATION_SCOPE);
		}
		if (portletInst==null || portletInst.equals(""))
		{
			portletInst = PortalAdminComHelper.getPortletPermissionsPortletInstanceParam(request);
		}
		return portletInst;
	}

	/**
	* This is the render method that will generate the HTML for the portlet.
	*/
	public void doView(RenderRequest request, RenderResponse response)
	{
		// Builds the XML model and renders it. Every early exit goes through generateError, which
		// renders the document itself.
		if (m_log.isTrace())
		{
			m_log.trace("PortalPortletPermissions:doView(): START");
		}

		EbiPortalContext portalContext = getPortalContext(request);
		PortletSession session = request.getPortletSession();

		try
		{

			//create our XML Document that we will generate content from
			Document document = EboXmlUtil.createDocument();

			Element root = document.createElement("permission");
			document.appendChild(root);

			// The save error is removed as soon as it is read, so it appears on one render only.
			String saveError = (String) session.getAttribute(SAVE_ERROR_KEY);
			if (saveError!=null)
			{
				session.removeAttribute(SAVE_ERROR_KEY);
				root.setAttribute("error","true");
				root.setAttribute("message",saveError);
			}

			// generateError has already written the error page; the thrown exception only ends the
			// method through the catch at the bottom.
			boolean isAnonymous = EboDirectoryHelper.isAnonymous(portalContext);
			if (isAnonymous)
			{
				String message = generateError(request, response, document, "no-user-logged-in",null);
				throw new EboSecurityException(null,message);
			}

			Object consumers = null;

			//get the portlet list (registrations)
			root.appendChild(document.createElement("portlets"));

			String currentPortlet = getPortletHandle(request);
			String currentPortletInst = getPortletInstance(request);
			String currentPortletType = getPortletType(request);

			if (m_log.isTrace())
			{
				StringBuffer sb = new StringBuffer();
				sb.append("PortalPortletPermissions: doView(): ");
				sb.append("currentPortlet="+currentPortlet+"\n");
				sb.append("currentPortletInst="+currentPortletInst+"\n");
				sb.append("currentPortletType="+currentPortletType+"\n");
				m_log.trace(sb.toString());
			}

			// A handle and a type are always required.
			if (currentPortlet==null || currentPortlet.length()<1 ||
				currentPortletType==null || currentPortletType.length()<1
				)
			{
				generateError(request, response, document, "invalid-parameters",null);
				return;
			}

			// An instance id is required only for non-registration types.
			if (!currentPortletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration") &&
				(currentPortletInst==null || currentPortletInst.length()<1)
				)
			{
				generateError(request, response, document, "invalid-parameters",null);
				return;
			}


			//get the bundle for our labels etc...
			ResourceBundle bundle = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPortletPermissionsStrings",request.getLocale());

			// create the content tabs object and add to session
			PortalAdminTabs content_tabs = (PortalAdminTabs)session.getAttribute(CONTENT_TABS_KEY);
			// The tab set is built once per session and chosen by the type seen on that first
			// render. It is reused until cleanUp removes it.
			if (content_tabs==null)
			{
				// Images for the tabs resolve under the portal's resource URL, after
				// $RESOURCE_URL$ is replaced.
				String jsRoot = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$RESOURCE_URL$")+"/portal-general/images/";
				content_tabs = new PortalAdminTabs(jsRoot); // construct the tabs

				// add the tabs depending on the type of administration supported
				if (currentPortletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))
				{
					// Show the list and execute tabs
					content_tabs.addTab(LIST_TAB, PortalPortletPermissions.LIST_PERMISSION, bundle.getString("list-label"), bundle.getString("list-title"));
					content_tabs.addTab(EXECUTE_TAB, PortalPortletPermissions.EXECUTE_PERMISSION,bundle.getString("execute-label"), bundle.getString("execute-title"));
				}
				else
				{
					// Show the execute and configure tabs
					content_tabs.addTab(EXECUTE_TAB, PortalPortletPermissions.EXECUTE_PERMISSION,bundle.getString("execute-label"), bundle.getString("execute-title"));
					content_tabs.addTab(CONFIGURE_TAB, PortalPortletPermissions.CONFIGURE_PERMISSION,bundle.getString("configure-label"), bundle.getString("configure-title"));
				}
				//add it to session
				session.setAttribute(CONTENT_TABS_KEY, content_tabs);
			}

			// Repeats getCurrentTabPermission's tab resolution here because the tab key itself is
			// also needed for the model and the tab HTML.
			String currentTab = request.getParameter(REQUEST_TAB);
			if (currentTab==null || currentTab.equals(""))
			{
				currentTab = (String) session.getAttribute(REQUEST_TAB);
			}
			if (currentTab==null || currentTab.equals(""))
			{
				currentTab = (currentPortletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))?LIST_TAB:EXECUTE_TAB;
			}

			// check for new request
			String newRequest = request.getParameter(REQUEST_NEW_TAB);
			// As in getCurrentTabPermission, only null falls back to the session value.
			if (newRequest==null)
			{
				newRequest = (String) session.getAttribute(REQUEST_NEW_TAB);
			}
			if (newRequest!=null && !newRequest.equals(""))
			{
				currentTab = newRequest;
			}

			// see if the tab has been changed
			String tabChanged = request.getParameter(REQUEST_TAB_CHANGED);
			if (tabChanged==null || tabChanged.equals(""))
			{
				tabChanged = (String) session.getAttribute(REQUEST_TAB_CHANGED);
			}
			// Any non-empty value counts as a change and is passed on to processSearchRequest.
			boolean tabWasChanged = tabChanged!=null && !tabChanged.equals("");

			// check for the current permission value
			String currentPermission = request.getParameter(REQUEST_PERMISSION);
			// Once a permission is stored in the session it wins over the tab meta on later
			// renders, unless the request supplies one, until cleanUp removes it.
			if (currentPermission==null || currentPermission.equals(""))
			{
				currentPermission = (String) session.getAttribute(REQUEST_PERMISSION);
			}
			if (currentPermission==null || currentPermission.equals(""))
			{
				currentPermission = content_tabs.getTabMeta(currentTab);
				session.setAttribute(REQUEST_PERMISSION, currentPermission);
			}

			// Adds resource URLs and the action URL; the action URL carries the handle back to
			// saveAssignedPrincipals.
			createUtilityNodes(request, response, document, root, currentPortlet);

			root.setAttribute("currentPortlet",currentPortlet);

			// Request-state values are exposed to the stylesheet under this element.
			Node requestNode = document.createElement("request");
			root.appendChild(requestNode);
			Node htmlNode = document.createElement(REQUEST_TAB);
			htmlNode.appendChild(document.createTextNode(currentTab));
			requestNode.appendChild(htmlNode);

			//currentPortlet
			htmlNode = document.createElement("current_portlet");
			htmlNode.appendChild(document.createTextNode(currentPortlet));
			requestNode.appendChild(htmlNode);

			//currentPortletInst
			htmlNode = document.createElement("current_portlet_inst");
			htmlNode.appendChild(document.createTextNode(currentPortletInst));
			requestNode.appendChild(htmlNode);

			//portlet_type
			htmlNode = document.createElement("current_portlet_type");
			htmlNode.appendChild(document.createTextNode(currentPortletType));
			requestNode.appendChild(htmlNode);


			//portlet_permission
			htmlNode = document.createElement(REQUEST_PERMISSION);
			htmlNode.appendChild(document.createTextNode(currentPermission));
			requestNode.appendChild(htmlNode);

			//put the portlet name if there
			Node labelNode = document.createElement("page_title");
			// Registrations get a fixed message. Instances format {0} with the handle and {1} with
			// the page key from the application-scope session.
			if (currentPortletType.equals("com.novell.afw.portlet.api.EbiPortletRegistration"))
			{
				labelNode.appendChild(document.createTextNode(bundle.getString("main-registration-message")));
			}
			else
			{
				String currentPageKey = (String)session.getAttribute("com.novell.afw.portlet.core.PAGEKEY",PortletSession.APPLICATION_SCOPE);
				String[] labels = {currentPortlet,currentPageKey};
				labelNode.appendChild(document.createTextNode(MessageFormat.format(bundle.getString("main-portlet-message"),labels)));
			}
			requestNode.appendChild(labelNode);


			String htmlString = "";

			//get the tab html
			htmlString = content_tabs.getHTML(portalContext, currentTab);
			// CDATA keeps the generated tab markup from being escaped during transformation.
			htmlNode = document.createElement("tabs_html");
			htmlNode.appendChild(document.createCDATASection(htmlString));
			root.appendChild(htmlNode);

			//get the selection pane html
			htmlString = processSearchRequest(request, response, tabWasChanged);
			// The selection pane HTML comes from the inherited search handling and is told whether
			// the tab changed.
			htmlNode = document.createElement("selection_html");
			htmlNode.appendChild(document.createCDATASection(htmlString));
			root.appendChild(htmlNode);

			// Rendering happens only after every node is attached.
			generateOutput(request, response, document);
		}
		catch (Exception e)
		{
			// Exceptions are printed; any output already written by generateError stays as the
			// response.
			e.printStackTrace();
		}
	}

	private void createUtilityNodes(RenderRequest request, RenderResponse response, Document document, Element root, String currentPortlet)
	{
		// Every URL below passes through keyword replacement so portal placeholders resolve per
		// request.
		EbiPortalContext portalContext = getPortalContext(request);

		Node utilityNode = document.createElement("utility");
		root.appendChild(utilityNode);

		//header image
		Node htmlNode = document.createElement("header_img");
		htmlNode.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_logoImg)));
		utilityNode.appendChild(htmlNode);

		//css style
		htmlNode = document.createElement("css_style_sheet");
		htmlNode.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_cssStyleSheet)));
		utilityNode.appendChild(htmlNode);

		//portal-theme-url
		String themeCssUrl= "";
		// Only the theme URL is null-guarded; when it is unset the element is empty.
		if (m_themeCssUrl!=null){ themeCssUrl= EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_themeCssUrl); }
		htmlNode = document.createElement("portal-theme-url");
		htmlNode.appendChild(document.createTextNode(themeCssUrl));
		utilityNode.appendChild(htmlNode);

		//javascript file url
		htmlNode = document.createElement("javascript_file");
		htmlNode.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_jsFile)));
		utilityNode.appendChild(htmlNode);

		//title
		htmlNode= document.createElement("page_title");
		htmlNode.appendChild(document.createTextNode(m_pageTitle));
		utilityNode.appendChild(htmlNode);

		//put the locale
		htmlNode = document.createElement("locale");
		htmlNode.appendChild(document.createTextNode(request.getLocale().toString()));
		utilityNode.appendChild(htmlNode);

		// The action URL targets this portlet's action phase, where saveAssignedPrincipals reads
		// the "portlets" parameter set here.
		PortletURL actionURL = response.createActionURL();

		//pass the current portlet along with the action url
		if (currentPortlet!=null && !currentPortlet.equals(""))
		{
			actionURL.setParameter("portlets",currentPortlet);
		}

		//action-url of adminstrator
		htmlNode = document.createElement("action-url");
		htmlNode.appendChild(document.createTextNode(actionURL.toString()));
		utilityNode.appendChild(htmlNode);

		//put the multi-purpose Element
		htmlNode= document.createElement("multi-purpose");
		// Written as "true" or "false".
		htmlNode.appendChild(document.createTextNode(""+isAccessMultiPurpose(request.getPortletSession())));
		utilityNode.appendChild(htmlNode);
	}


	/* Process and assign the new security and save */
	private void processSecurity(ActionRequest request, ActionResponse response, String currentPortlet, String currentType, String permission)
	throws EboSecurityException, EboUnrecoverableSystemException, EboFactoryException
	{
		// Records whether any ACL or restriction change succeeded. It decides only whether the
		// registration cache is flushed.
		boolean wasChanged = false;

		// process the new users and groups from the find pane
		String users = getAddedUsers(request);
		// Each non-empty list is expected to begin with LIST_DELIM, which is stripped before
		// splitting.
		String groups = getAddedGroups(request);
		String containers = getAddedContainers(request);

		// remove the current users and groups from the find pane
		String removedUsers = getRemovedUsers(request);
		String removedGroups = getRemovedGroups(request);
		String removedContainers = getRemovedContainers(request);

		//find out if we are locked down, the current value of checkbox
		String isLockedDown = getLockDownValue(request, permission);


		//now process everything in order.
		String resourceId = currentPortlet;
		// Additions run first, then removals, then the restriction toggle. The first failure
		// throws, and steps already applied stay applied.
		String resourceType = currentType;
		String resourcePermission = permission;
		EbiPortalContext portalContext = getPortalContext(request);

		/*
		** Add the selected users, groups and containers
		*/
		if (users!=null && users.length()!=0)
		{
			// Example: "||cn=a||cn=b" is passed on as "cn=a||cn=b" with principal type "U"; groups
			// use "G" and containers use "C".
			boolean success = addPrincipals(portalContext, resourceId, resourceType, users.substring(LIST_DELIM.length()), "U", resourcePermission);
			if (!success)
			{
				String message = getErrorMessage(request, response, "update-failed", null);
				throw new EboSecurityException(null,message);
			}
			wasChanged = true;
		}

		if (groups!=null && groups.length()!=0)
		{
			boolean success = addPrincipals(portalContext, resourceId, resourceType, groups.substring(LIST_DELIM.length()), "G", resourcePermission);
			if (!success)
			{
				String message = getErrorMessage(request,response,"update-failed",null);
				throw new EboSecurityException(null,message);
			}
			wasChanged = true;
		}

		if (containers!=null && containers.length()!=0)
		{
			boolean success = addPrincipals(portalContext, resourceId, resourceType, containers.substring(LIST_DELIM.length()), "C", resourcePermission);
			if (!success)
			{
				String message = getErrorMessage(request,response,"update-failed",null);
				throw new EboSecurityException(null,message);
			}
			wasChanged = true;
		}

		/*
		** Remove the selected users, groups and containers
		*/
		if (removedUsers!=null && removedUsers.length()!=0)
		{
			// Removals use the same list format and type codes as the additions.
			boolean success = removePrincipals(portalContext, resourceId, resourceType, removedUsers.substring(LIST_DELIM.length()), "U", resourcePermission);
			if (!success)
			{
				String message = getErrorMessage(request, response, "update-failed",null);
				throw new EboSecurityException(null,message);
			}
			wasChanged = true;
		}

	 	if (removedGroups!=null && removedGroups.length()!=0)
		{
			boolean success = removePrincipals(portalContext, resourceId, resourceType, removedGroups.substring(LIST_DELIM.length()), "G", resourcePermission);
			if (!success)
			{
				String message = getErrorMessage(request, response, "update-failed",null);
				throw new EboSecurityException(null,message);
			}
			wasChanged = true;
		}

		if (removedContainers!=null && removedContainers.length()!=0)
		{
			boolean success = removePrincipals(portalContext, resourceId, resourceType, removedContainers.substring(LIST_DELIM.length()), "C", resourcePermission);
			if (!success)
			{
				String message = getErrorMessage(request, response, "update-failed",null);
				throw new EboSecurityException(null,message);
			}
			wasChanged = true;
		}

		// process the restricted access value
		if (isLockedDown!=null && isLockedDown.length()>0)
		{
			// The restriction is changed only when the checkbox value differs from the stored
			// state. Example: the checkbox gives "true" while the portlet is unrestricted, so
			// setRestrictedAccess runs.
			EbiSecurityAclDelegate sad = EboFactory.getSecurityAclDelegate();
			boolean isPortletRestricted = sad.checkRestrictedAccess(portalContext, currentPortlet, currentType, permission);
			// Boolean.valueOf treats anything other than "true" (any case) as false, so any such
			// value turns restriction off.
			if (Boolean.valueOf(isLockedDown).booleanValue() != isPortletRestricted)
			{
				// turn on restricted access
				if (Boolean.valueOf(isLockedDown).booleanValue())
				{
					boolean success = sad.setRestrictedAccess(portalContext, currentPortlet, currentType, permission);
					if (!success)
					{
						String message = getErrorMessage(request, response, "update-failed",null);
						throw new EboSecurityException(null,message);
					}
					wasChanged=true;
				}
				else // turn off restricted access
				{
					boolean success = sad.setUnRestrictedAccess(portalContext, currentPortlet, currentType, permission);
					if (!success)
					{
						String message = getErrorMessage(request, response, "update-failed",null);
						throw new EboSecurityException(null,message);
					}
					wasChanged=true;
				}
			}
		}
		/* if this is the list privilege we have to flush the registration
		* cache in the portletConsumer.
		*/
		if (permission.equals(LIST_PERMISSION) && wasChanged)
		{
			// Only LIST changes affect which registrations users can see, so only they flush the
			// consumer's registration cache.
			if (m_log.isTrace())
			{
				myTrace("processSecurity","List Permissions Changed - flushing cache...");
			}

			// The portal context is cast to EbiRequestContext to reach the servlet context that
			// locates the consumer registry.
			EboPortletConsumerContainerFactory.getPortletConsumerRegistry(((EbiRequestContext)portalContext).getServletContext()).flushPortletRegistrationSessionCache();
		}
	}


	/**
	 * Splits the list on '|' into an array and removes those principals from the ACL of the
	 * resource and permission. It returns true when the delegate call completes and false when any
	 * exception is thrown, including from the delegate lookup.
	 */
	protected boolean removePrincipals(EbiPortalContext context, String resourceId, String resourceType, String removePrincipals, String type, String permission)
	{
		Vector accessVector = new Vector();
		// An empty input yields an empty array, which is still passed to the delegate.
		StringTokenizer removeTokens = new StringTokenizer(removePrincipals,LIST_DELIM);

		try
		{
			//get our delegate
			EbiSecurityAclDelegate sad = EboFactory.getSecurityAclDelegate();

			//loop through and collect the names
			String curPrincipal;
			while (removeTokens.hasMoreElements())
			{
				curPrincipal = (String) removeTokens.nextElement();

				if (m_log.isTrace())
				{
					m_log.trace("PortalPortletPermissions: removePrincipals() curPrincipal="+curPrincipal);
				}
				accessVector.add(curPrincipal);
			}
			String[] principals = new String[accessVector.size()];
			accessVector.copyInto(principals);

			if (m_log.isTrace())
			{
				m_log.trace("PortalPortletPermissions: removePrincipals() Context Name  : "+context.getContextName());
				m_log.trace("PortalPortletPermissions: removePrincipals() Element IID   : "+resourceId);
				m_log.trace("PortalPortletPermissions: removePrincipals() Element Type  : "+resourceType);
				m_log.trace("PortalPortletPermissions: removePrincipals() Permission    : "+permission);
				m_log.trace("PortalPortletPermissions: removePrincipals() Principal Type: "+type);
			}
			sad.removePrincipalsFromAcl(context, resourceId, resourceType, permission, principals, type);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Mirror of removePrincipals that adds the principals to the ACL. It returns false on any
	 * exception, which processSecurity turns into an update-failed error.
	 */
	protected boolean addPrincipals(EbiPortalContext context, String resourceId, String resourceType, String addPrincipals, String type, String permission)
	{
		Vector accessVector = new Vector();
		// A name containing '|' would be split into two principals, because each delimiter
		// character separates tokens.
		StringTokenizer addTokens = new StringTokenizer(addPrincipals,LIST_DELIM);

		try
		{
			//get our delegate
			EbiSecurityAclDelegate sad = EboFactory.getSecurityAclDelegate();

			//loop through and collect the names
			String curPrincipal;
			while (addTokens.hasMoreElements())
			{
				curPrincipal = (String) addTokens.nextElement();

				if (m_log.isTrace())
				{
					m_log.trace("PortalPortletPermissions: addPrincipals() curPrincipal="+curPrincipal);
				}
				accessVector.add(curPrincipal);
			}

			String[] principals = new String[accessVector.size()];
			accessVector.copyInto(principals);

			if (m_log.isTrace())
			{
				m_log.trace("PortalPortletPermissions: addPrincipals() Context Name  : "+context.getContextName());
				m_log.trace("PortalPortletPermissions: addPrincipals() Element IID   : "+resourceId);
				m_log.trace("PortalPortletPermissions: addPrincipals() Element Type  : "+resourceType);
				m_log.trace("PortalPortletPermissions: addPrincipals() Permission    : "+permission);
				m_log.trace("PortalPortletPermissions: addPrincipals() Principal Type: "+type);
			}
			sad.addPrincipalsToAcl(context, resourceId, resourceType, permission, principals, type);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Loads the stylesheet named by the init parameter and transforms the model straight into the
	 * response writer; errors are printed and produce no output.
	 */
	protected void generateOutput(RenderRequest request, RenderResponse response, Document document)
	{
		EbiPortalContext portalContext = getPortalContext(request);
		try
		{
			//get the stylesheet
			Document style = com.syrorio.portal.factory.EboFactory.getStyleManager(portalContext).getStyle(portalContext, m_styleSheet);

			//merge, transform and output here....
			response.setContentType("text/html");
			// The portlet API requires the content type to be set before getWriter is called.
			EboXmlUtil.xslTransform(document, style, response.getWriter());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Always returns the empty string.
	 */
	protected String genError()
	{
		return "";
	}

	/**
	 * Marks the root element as an error with the localized message and renders the document.
	 * Callers must not render again afterwards; the message is returned so it can be used as
	 * exception text.
	 */
	protected String generateError(RenderRequest request, RenderResponse response, Document document, String key, String arg)
	{
		//here a string ID is used to generate a string and format it
		String message = getErrorMessage(request, response, key, arg);
		document.getDocumentElement().setAttribute("error","true");
		document.getDocumentElement().setAttribute("message",message);

		generateOutput(request,response,document);

		return message;
	}


	/**
	 * Without an argument the bundle text is returned as is. With one, it is formatted so {0} is
	 * replaced; for example "Cannot find {0}" with arg p1 gives "Cannot find p1". A missing key
	 * throws MissingResourceException.
	 */
	protected String getErrorMessage(PortletRequest request, PortletResponse response, String key, String arg)
	{
		//get the bundle for our labels etc...
		ResourceBundle bundle = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPortletPermissionsStrings",request.getLocale());
		String message = null;
		if (arg==null)
		{
			message = bundle.getString(key);
		}
		else
		{
			String[] args = {arg};
			message = MessageFormat.format(bundle.getString(key),args);
		}
		return message;
	}

	/**
	 * Looks up a plain label in the same bundle and locale as getErrorMessage.
	 */
	protected String getResourceBundleText(PortletRequest request, String key)
	{
		//get the bundle for our labels etc...
		return ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPortletPermissionsStrings",request.getLocale()).getString(key);
	}

	/**
	* Is the current HTTP session being used for multi-purpose
	*/
	private boolean isAccessMultiPurpose( PortletSession session )
	{
		// Any non-null value, even "false", marks the session as multi-purpose.
		String multipurpose = (String)session.getAttribute("multi-purpose", PortletSession.APPLICATION_SCOPE);
		return multipurpose != null ? true : false;
	}
}
