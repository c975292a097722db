/*
 * Administers portal container pages and shared pages from a portlet. The action phase creates,
 * copies, renames, edits and deletes pages through the portal manager and its helpers, then
 * records the outcome in the portlet session. The selected page and page type go into application
 * scope, while a one-shot "page_mode" view choice, one-shot message keys and the PortalPageSearch
 * object go into portlet scope. The render phase reads and clears the one-shot values and streams
 * an XML document describing pages, theme, helper URLs, categories and the search panel. init must
 * run before either phase because every method uses the logger it sets.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portal.util.PortletPermissionsHelper;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs as a standard portlet: the container calls init once, then processAction for each action
 * request and doView for each view render, with the session and the my-portlet-mode render
 * parameter carrying results from one phase to the next.
 */
public class PortalPageAdmin extends GenericPortlet
{
	/**
	 * Names of portlet init parameters read once in init; each holds a resource path or URL, which
	 * may contain portal keywords that createUtilityInformation expands per request, or a
	 * true/false switch for the theme and wireless UI.
	 */
	private static final String INIT_JAVASCRIPT = "admin-javascript";
	private static final String INIT_LOGO_IMAGE = "logo-image";
	private static final String INIT_LOGO_IMAGE2 = "logo-image2";
	private static final String INIT_CHECK_IMAGE = "check-image";
	private static final String INIT_THEME_CSS = "theme-css-url";
	private static final String INIT_SHOW_THEME = "show-theme-ui";
	private static final String INIT_SHOW_WIRELESS = "show-wireless-layout";

	private static final String INIT_NEW_PAGE_IMAGE = "new-page-image";
	private static final String INIT_DELETE_PAGE_IMAGE = "delete-page-image";	
	private static final String INIT_COPY_PAGE_IMAGE = "copy-page-image";		
	private static final String INIT_SAVE_PAGE_IMAGE = "save-page-image";
	private static final String INIT_MODIFY_LAYOUT_IMAGE = "modify-layout-image";
	private static final String INIT_MODIFY_CONTENT_IMAGE = "modify-content-image";
	private static final String INIT_MODIFY_USERS_IMAGE = "modify-users-image";
	
	/**
	 * Request parameter names posted by the page admin form; processAction reads most of them,
	 * while doView reads only currentcontainerPage, page_display and my-portlet-mode from this
	 * group.
	 */
	private static final String REQUEST_PAGES_LIST = "pagesList";
	private static final String REQUEST_PAGE_MODE = "page_mode";
	private static final String REQUEST_CONTROLLER_MODE = "controller_mode";
	private static final String REQUEST_CURRENT_PAGE = "currentcontainerPage";
	private static final String REQUEST_DISPLAY_NAME = "displayName";
	private static final String REQUEST_REDIRECT_LOCATION = "redirect_location";
	private static final String REQUEST_DESCRIPTION = "description";
	private static final String REQUEST_PRIORITY = "priority";
	private static final String REQUEST_PAGE_TYPE = "page_type";
	private static final String REQUEST_PAGE_DISPLAY = "page_display";
	private static final String REQUEST_DEFAULT_SHARED_PAGE = "defaultSharedPage";
	private static final String REQUEST_CATEGORY = "catgName";
	private static final String REQUEST_RENDER_URL = "my-render-url";
	private static final String REQUEST_MYPORTLET_MODE = "my-portlet-mode";

	/**
	 * Values of my-portlet-mode, choosing which pane doView renders; welcome is the fallback when
	 * neither the request nor the STARTING_MODE preference names one, and any mode other than
	 * welcome builds a search panel.
	 */
	private static final String PORTLET_WELCOME_MODE = "welcome";
	private static final String PORTLET_CONTAINER_MODE = "container";
	private static final String PORTLET_SHARED_MODE = "shared";

	/**
	 * Values of page_mode that processAction dispatches on; NEW_PAGE, COPY_PAGE, PARENT and the
	 * view names after it also arrive as redirect_location values, where they pick the next view
	 * instead of naming a URL to leave for.
	 */
	private static final String MODE_NEW_PAGE = "NEW_PAGE";
	private static final String MODE_DELETE_PAGE = "DELETE_PAGE";
	private static final String MODE_SAVE_PAGE = "SAVE_PAGE";
	private static final String MODE_COPY_PAGE = "COPY_PAGE";
	private static final String MODE_MODIFY_PAGE = "MODIFY_PAGE";
	private static final String MODE_SET_DEFAULT = "SET_AS_DEFAULT";
	private static final String MODE_REDIRECT = "REDIRECT";
	private static final String MODE_PARENT_PAGE = "PARENT";
	private static final String MODE_DEFAULT_PAGE = "DEFAULT";
    private static final String MODE_LAYOUT_PAGE = "LAYOUT";
    private static final String MODE_LAYOUT_SELECTOR_PAGE = "LAYOUTSELECTOR";
    private static final String MODE_PORTLET_SELECTOR_PAGE = "PORTLETSELECTOR";
	private static final String MODE_PERMISSIONS_PAGE = "PAGEPERMISSIONS";

	/**
	 * Attribute names written on each page element by addPageToXML for the client-side transform.
	 */
	private static final String PAGE_NAME = "pageName";
	private static final String LAYOUT_PREVIEW = "layoutPreview";
	private static final String LAYOUT_ID = "layoutID";
	private static final String LAYOUT_DISPLAY_NAME = "layoutDisplayName";
	private static final String PARENT_PAGE = "parentPage";
	private static final String PAGE_CATEGORY = "category";	
	private static final String CATEGORY_CHANGED = "categoryChanged";	
	private static final String READ_ONLY = "readOnly";

	/**
	 * Render parameter that savePage sets to the "duplicate-page" key when the requested name
	 * belongs to another page; doView copies its value to the validationError attribute.
	 */
	private static final String RENDER_PARAM_ERROR_MESSAGE = "errorMessage";
	/**
	 * Portlet-scope session key of the PortalPageSearch object shared by both phases and read
	 * through getPageSearch.
	 */
	private static final String CONTENT_SEARCH_KEY = "com.novell.afw.portal.portlet.core.PortalPageAdmin.SEARCH";

	/**
	 * Portlet-scope session keys carrying an error key, a warning key and the page mode from an
	 * action to the next render; doView removes all three after reading, so each message is shown
	 * once.
	 */
	private static final String PASS_MESSAGE_KEY = "com.novell.afw.portal.portlet.core.PortalPageAdmin.MESSAGE";
	private static final String PASS_PAGE_MODE_KEY = "com.novell.afw.portal.portlet.core.PortalPageAdmin.PAGEMODE";
	private static final String PASS_WARN_MESSAGE_KEY = "com.novell.afw.portal.portlet.core.PortalPageAdmin.WARNMESSAGE";

	protected static final String DISPLAY_CLASS_NAME = "PortalPageAdmin";
	

	/**
	 * The empty-string defaults survive only if init stops before reaching them, because init
	 * replaces each with getInitParameter, which returns null for an absent parameter;
	 * createUtilityInformation therefore null-checks the logo, check, script and CSS values before
	 * keyword expansion.
	 */
	private String m_themeCssUrl = "";
	private String m_logoImage = "";
	private String m_logoImage2 = "";
	private String m_checkImage = "";
	private String m_adminJavaScriptFile = "";
	/**
	 * Nothing in this class assigns this flag after construction, so the utility XML always
	 * reports showAvailablecontainerPagesUI as true; the other two flags follow their init
	 * parameters when present.
	 */
	private boolean m_showAvailablecontainerPageUI = true;
	private boolean m_showThemeUI = true;
	private boolean m_showWirelessLayout = true;

	/**
	 * Button image paths from init parameters, written to the utility XML after keyword expansion.
	 */
	private String m_newPageImage;
	private String m_copyPageImage;	
	private String m_deletePageImage;	
	private String m_savePageImage;	
	private String m_modifyLayoutImage;	
	private String m_modifyContentImage;	
	private String m_modifyUsersImage;	

	private EbiLog m_log = null;						//!< Logging service

	protected EbiDirectoryDelegate m_dirDelegate;	//!< Local reference to Directory Delegate for performance.
	
/**
 * @see javax.portlet.GenericPortlet#init()
 */

   public void init()
		throws PortletException
	{
		// ALWAYS CALL FIRST!!!
		super.init();

		try {
			// The logger is fetched before anything else because every later trace call
			// dereferences it; if this lookup throws, the catch below swallows the exception and
			// m_log stays null.
			m_log = EboLogFactory.getLog("PortletLog");
			if (m_log.isTrace()) {
				logTrace("init", "START");
			}

			// Each getInitParameter returns null when the portlet descriptor omits the parameter,
			// replacing the field defaults above.
			m_adminJavaScriptFile = getInitParameter(INIT_JAVASCRIPT);
			m_logoImage = getInitParameter(INIT_LOGO_IMAGE);
			m_logoImage2 = getInitParameter(INIT_LOGO_IMAGE2);
			m_checkImage = getInitParameter(INIT_CHECK_IMAGE);
			m_themeCssUrl = getInitParameter(INIT_THEME_CSS);
			m_newPageImage = getInitParameter(INIT_NEW_PAGE_IMAGE);
			m_copyPageImage = getInitParameter(INIT_COPY_PAGE_IMAGE);
			m_deletePageImage = getInitParameter(INIT_DELETE_PAGE_IMAGE);
			m_savePageImage = getInitParameter(INIT_SAVE_PAGE_IMAGE);
			m_modifyLayoutImage = getInitParameter(INIT_MODIFY_LAYOUT_IMAGE);
			m_modifyContentImage = getInitParameter(INIT_MODIFY_CONTENT_IMAGE);
			m_modifyUsersImage = getInitParameter(INIT_MODIFY_USERS_IMAGE);
			// Boolean.valueOf is true only for "true" in any letter case, so a value such as "yes"
			// or "1" turns the UI off; an absent parameter keeps the default true.
			String temp = getInitParameter(INIT_SHOW_THEME);
			if (temp != null)
				m_showThemeUI = Boolean.valueOf(temp).booleanValue();

			temp = getInitParameter(INIT_SHOW_WIRELESS);
			if (temp != null)
				m_showWirelessLayout = Boolean.valueOf(temp).booleanValue();

			// Report the initialized values.
			if (m_log.isTrace())
			{
				logTrace( "init", "initialize values....");
				logTrace("init", "\t m_logoImage: " + m_logoImage);
				logTrace("init", "\t m_logoImage2: " + m_logoImage2);
				logTrace("init", "\t m_checkImage: " + m_checkImage);
				logTrace("init", "\t m_adminJavaScriptFile: " + m_adminJavaScriptFile);
				logTrace("init", "\t m_themeCssUrl: " + m_themeCssUrl);
				logTrace("init", "\t m_showThemeUI: " + m_showThemeUI);
				logTrace("init", "\t m_showWirelessLayout: " + m_showWirelessLayout);
				logTrace("init", "\t m_newPageImage: " + m_newPageImage);
				logTrace("init", "\t m_copyPageImage: " + m_copyPageImage);
				logTrace("init", "\t m_deletePageImage: " + m_deletePageImage);
				logTrace("init", "\t m_savePageImage: " + m_savePageImage);
				logTrace("init", "\t m_modifyLayoutImage: " + m_modifyLayoutImage);
				logTrace("init", "\t m_modifyContentImage: " + m_modifyContentImage);
				logTrace("init", "\t m_modifyUsersImage: " + m_modifyUsersImage);
			}
		}
		catch (Exception e) {
		   // Failures are only printed, so init always returns normally and the portlet goes into
		   // service with whatever fields were set before the exception.
		   e.printStackTrace();
		}
	}

	/**
	 * Handles every form post: it reads the page fields, stores the chosen page and type in the
	 * session, lets the search object process the request, runs the page operation selected by
	 * page_mode, then either redirects or sets page_mode for the next render. Every exception ends
	 * in the catch at the bottom, which queues a generic error for doView instead of propagating.
	 */
	public void processAction(ActionRequest request, ActionResponse response)
		throws PortletException, IOException
	{
		// Declared outside the try so the catch can still record which mode failed.
		String pageMode = null;
		if (m_log.isTrace())
		{
			logTrace("processAction", "START");
		}

		// Global Reference
		PortletSession portletSession = request.getPortletSession();
		
		if (m_log.isTrace())
		{
			PortletPreferences preferences = request.getPreferences();
			Enumeration prefereneces = preferences.getNames();
			while (prefereneces.hasMoreElements())
			{
				String key = (String) prefereneces.nextElement();
				logTrace("processAction", "Preferences " + key + "=" + preferences.getValue(key,""));
			}
		}
		
		try 
		{
			// The portal places its context under this attribute name; every portal, layout,
			// category and security call below needs it.
			EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			EbiPortalManager portalMgr = EboFactory.getPortalManager(portalContext);
			
			// Get the parameters
			pageMode = request.getParameter(REQUEST_PAGE_MODE);
			String page = request.getParameter(REQUEST_CURRENT_PAGE);
			String pagesList = request.getParameter(REQUEST_PAGES_LIST);

			String pageName = "";
			// pagesList holds a value, the separator "||" and the page name; only the text after
			// the first separator is kept, so "7||Sales" yields "Sales", and a value without the
			// separator leaves pageName empty.
			if (pagesList != null)
			{
				int pos = pagesList.indexOf("||");
				if (pos > -1)
					pageName = pagesList.substring(pos + 2);
			}
			// Turns backslash-quote sequences back into plain double quotes, so My \"Team\"
			// becomes My "Team" before the name is used for lookups.
			pageName = EboStringMisc.replaceString(pageName, "\\\"", "\"");

			String displayName = request.getParameter(REQUEST_DISPLAY_NAME);
			String redirectLocation = request.getParameter(REQUEST_REDIRECT_LOCATION);
			String description = request.getParameter(REQUEST_DESCRIPTION);
			
			String pageType = request.getParameter(REQUEST_PAGE_TYPE);
			String parentPage = request.getParameter(PARENT_PAGE);

			// Missing parent and default shared page fields become empty strings so they can be
			// stored in the session and compared without null checks.
			if (parentPage == null)
				parentPage = "";

			String defaultSharedPage = request.getParameter(REQUEST_DEFAULT_SHARED_PAGE);
			if (defaultSharedPage == null)
				defaultSharedPage = "";
			
			String priority = request.getParameter(REQUEST_PRIORITY);

			String controllerMode = request.getParameter(REQUEST_CONTROLLER_MODE);
		
			// Store the page and its type in the session at application scope, so they are the same 
            // for all instances of the Portal Page Admin portlet
			if (pageType != null)
			{
			    // Written only when the form sends a page type, so a post without one keeps the
			    // previous selection for every page admin instance.
			    portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
				portletSession.setAttribute("com.novell.afw.portlet.core.PAGETYPEKEY", pageType, PortletSession.APPLICATION_SCOPE);
				
				if (m_log.isTrace())
				{
				    logTrace("processAction", "Setting pageName in Session to " + pageName);
				}
			}

			String currentPage = portalContext.getPageName();
			if (m_log.isTrace())
			{
				logTrace("processAction", "Reporting ..." +
					"\n\t page_mode=" + pageMode +
					"\n\t page_type=" + pageType +
					"\n\t currentcontainerPage=" + page +
					"\n\t pagesList=" + pagesList +
					"\n\t displayName=" + displayName +
					"\n\t pageName=" + pageName +
					"\n\t redirect_location=" + redirectLocation +
					"\n\t description=" + description +
					"\n\t parentPageID=" + parentPage +
					"\n\t defaultSharedPage=" + defaultSharedPage +
					"");
			}

			// Get the search object and sets it
	        PortalPageSearch search = getPageSearch(request);
			// The search object exists only after doView has created it; when present it first
			// consumes its own request parameters and is then written back so the render phase
			// sees the update.
			if (search != null)
			{
				search.processAction(request, response);

				portletSession.setAttribute(CONTENT_SEARCH_KEY, search);
			}

			// The page editing style comes from MODIFY_PAGESTYLE, "popup" when unset; it is kept
			// in application scope and passed to the portlet selector helper below.
			String pageStyle = request.getPreferences().getValue("MODIFY_PAGESTYLE", "popup");
			portletSession.setAttribute("com.novell.afw.portlet.core.PAGESTYLEKEY", pageStyle, PortletSession.APPLICATION_SCOPE);			
			
			// This is the 'save page' option
			if (pageMode != null)
			{
				// A successful save renames the page to the submitted display name, so the session
				// selection and the search are moved to that new name.
				if (pageMode.equals(MODE_SAVE_PAGE) && pageName != null)
				{
					if (savePage(request, response, portalMgr, pageName, pageType))
					{
						displayName = request.getParameter(REQUEST_DISPLAY_NAME);
						pageName = displayName;

						portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
						setSearchParams(search, portletSession, displayName, pageType);
					}
				}

				// On a failed modify the redirect is blanked, so the redirect block at the end is
				// skipped and the user stays on the form.
				if (pageMode.equals(MODE_MODIFY_PAGE) && pageName != null)
				{
					if (modifyPage(request, response, portalMgr, pageName, pageType))
					{
						portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
						setSearchParams(search, portletSession, pageName, pageType);
					}
					else
						redirectLocation = "";
				}

				// After a save or modify, a redirect_location of NEW_PAGE or COPY_PAGE becomes the
				// mode for the chain below, so one post can save and then create or copy; for
				// example SAVE_PAGE with COPY_PAGE saves the page and then copies it under its new
				// name.
				if ((pageMode.equals(MODE_SAVE_PAGE) || (pageMode.equals(MODE_MODIFY_PAGE))) && 
					(	redirectLocation.equals(MODE_NEW_PAGE) ||
						redirectLocation.equals(MODE_COPY_PAGE)
				   ))
				{
					pageMode = redirectLocation;
					redirectLocation = null;							
				}
				
				// This is the 'new content page' option.
				if (pageMode.equals(MODE_NEW_PAGE))
				{
					// Any page type other than the container type creates a shared page. A null
					// key means creation failed and a warning is already queued, so the redirect
					// is dropped; on success setSearchParams gets the untitled base name rather
					// than the numbered key, so a search it sets matches every untitled page,
					// while the session selects the exact new name.
					String key = null;
					if (pageType.equals("com.syrorio.portal.api.EbiContainerPageInfo"))
						key = addNewContainerPage(request, response, portalMgr);
					else
						key = addNewSharedPage(request, response, portalMgr);

					if (key == null)
						redirectLocation = null;
					else
					{
						ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", request.getLocale());
						String untitled = rb.getString("untitled-page");
						setSearchParams(search, portletSession, untitled, pageType);
						portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", key, PortletSession.APPLICATION_SCOPE);			

					}
				}
				// Delete 
				else if (pageMode.equals(MODE_DELETE_PAGE))
				{
					// A failed delete drops the redirect. After a successful delete, a NEW_PAGE
					// redirect is served here by creating a page at once, and the redirect is then
					// cleared so the end block does not act on it.
					if (removePage(request, response, portalMgr, pageName, pageType))
					{
						String pageName2 = portalContext.getPageName();
						if (redirectLocation.equals(MODE_NEW_PAGE))
						{
							// A new page was requested after the delete
							String key = null;
							if (pageType.equals("com.syrorio.portal.api.EbiContainerPageInfo"))
								key = addNewContainerPage(request, response, portalMgr);
							else
								key = addNewSharedPage(request, response, portalMgr);

							if (key != null)
							{
								ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", request.getLocale());
								String untitled = rb.getString("untitled-page");
								setSearchParams(search, portletSession, untitled, pageType);
								portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", key, PortletSession.APPLICATION_SCOPE);			
								
							}

							redirectLocation = null;
						}
					}
					else
						redirectLocation = null;
				}
				// Copy
				else if (pageMode.equals(MODE_COPY_PAGE)) 
				{
					// An empty target name makes copyPage generate a prefixed unique name, which
					// is returned and becomes the selected page.
					if (pageName != null)
					{
						String key = copyPage(request, response, portalMgr, pageName, pageType, "");
						if (key != null)
						{
							portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", key, PortletSession.APPLICATION_SCOPE);			
							setSearchParams(search, portletSession, key, pageType);
						}
						else
							redirectLocation = null;
					}
				} 
				// Set as Default
				else if (pageMode.equals(MODE_SET_DEFAULT)) 
				{
					// Stores the chosen page as the user's default page in the user portal info.
					EbiUserPortalInfo userInfo = portalMgr.getUserPortalInfo(portalContext);
					userInfo.setDefaultUserPageName(pageName);
					portalMgr.modifyUserPortalInfo(portalContext, userInfo);
				}
				// Redirect
				else if (pageMode.equals(MODE_REDIRECT)) 
				{
					// Only traces; the page and type were already stored above when page_type was
					// sent, and any redirect_location is handled after the chain.
					if (m_log.isTrace())
					{
						logTrace("processAction", "Setting com.novell.afw.portlet.core.PAGEKEY to " + pageName + "\n" +
								 " Setting com.novell.afw.portlet.core.PAGETYPEKEY to " + pageType);
					}
				}

				// This is for the selectPageType and selectDefaultSharedPage options
				// Default Page
				else if (pageMode.equals(MODE_DEFAULT_PAGE)) 
				{
					// DEFAULT and PARENT choose the shared-page picker view: the type key says
					// whether the stored value is a container page's default shared page or a
					// shared page's parent, and page_mode is set in portlet scope for doView to
					// read once.
					portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", "default", PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", defaultSharedPage, PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("page_mode", pageMode);
				}
				// Parent Page
				else if (pageMode.equals(MODE_PARENT_PAGE)) 
				{
					portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", "parent", PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", parentPage, PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("page_mode", pageMode);
				}
				// Set own page
				else if (pageMode.equals(MODE_LAYOUT_PAGE)) 
				{
					// Set the pageName
					portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
					// LAYOUT, LAYOUTSELECTOR, PORTLETSELECTOR and PAGEPERMISSIONS all select the
					// page, move the search to it and set page_mode so the next render opens that
					// view.
					portletSession.setAttribute("page_mode", pageMode);
					
					setSearchParams(search, portletSession, pageName, pageType);
				}
				// Set own layout
				else if (pageMode.equals(MODE_LAYOUT_SELECTOR_PAGE)) 
				{
					// Set the pageName
					portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
					portletSession.setAttribute("page_mode", pageMode);
					
					setSearchParams(search, portletSession, pageName, pageType);
				}
				// Set own portlet
				else if (pageMode.equals(MODE_PORTLET_SELECTOR_PAGE)) 
				{
					// Set the pageName
					portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
					portletSession.setAttribute("page_mode", pageMode);
					
					setSearchParams(search, portletSession, pageName, pageType);

					// The portlet selector also receives the page, type, style and the caller's
					// render URL through the helper.
					PortalAdminComHelper.setPortletSelectorParams(request, pageName, pageType, pageStyle, request.getParameter(REQUEST_RENDER_URL));
					
					portletSession.setAttribute("page_mode", MODE_PORTLET_SELECTOR_PAGE);
				}
				else if (pageMode.equals(MODE_PERMISSIONS_PAGE)) 
				{
					// Set the pageName
                    portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("page_mode", pageMode);

					setSearchParams(search, portletSession, pageName, pageType);
					portletSession.setAttribute("page_mode", MODE_PERMISSIONS_PAGE);
				}
				// Portlet Controller Requests
				else if (pageMode.indexOf("portletcontroller") >= 0)
				{
					// Controller requests are matched by substring and only act when a redirect
					// target is given; this branch always returns, so the general redirect block
					// and the render parameter step below are skipped.
					if (redirectLocation != null && redirectLocation.length() > 0)
					{
						//Pass table info to the portlet selector
						//Primarily the pageName of the selected page
						if (redirectLocation.toLowerCase().indexOf("PortalPortletSelector".toLowerCase()) >= 0)
						{
							// Reached when the target mentions the portlet selector name in any
							// letter case; the next branch matches the preference sheet name the
							// same way.
							PortalAdminComHelper.setPortletSelectorParams(request, pageName, pageType, pageStyle, "");
						}
						else if (redirectLocation.toLowerCase().indexOf("PortletPreferenceSheet".toLowerCase()) >= 0)
						{
							// Pass the calling portlet and the portlet instance to the preference sheet
							String checkMethod ="PortalPageAdmin";
							// For the preference sheet the controller_mode field carries the
							// portlet instance rather than a mode.
							String portletInst = request.getParameter(REQUEST_CONTROLLER_MODE);
							if (m_log.isTrace()){
	                              logTrace("processAction", "portletInst=" + portletInst);
							}
							
							PortalAdminComHelper.setPortletPreferencesParams
								(request, checkMethod, portletInst, "com.syrorio.portal.api.EbiSharedPageInfo", "popup", false, "");
						}
						// Default Page
						else if (controllerMode.equals(MODE_DEFAULT_PAGE)) 
						{
						    // Otherwise controller_mode decides the follow-up view; the default
						    // and parent cases mirror the DEFAULT and PARENT branches above, and
						    // any other value selects the page and its search.
						    portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
	                        portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", "default", PortletSession.APPLICATION_SCOPE);
	                        portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", defaultSharedPage, PortletSession.APPLICATION_SCOPE);
							portletSession.setAttribute("page_mode", MODE_DEFAULT_PAGE);
						}
						// Parent Page
						else if (controllerMode.equals(MODE_PARENT_PAGE)) 
						{
                            portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
	                        portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", "parent", PortletSession.APPLICATION_SCOPE);
                            portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", parentPage, PortletSession.APPLICATION_SCOPE);
							portletSession.setAttribute("page_mode", MODE_PARENT_PAGE);
						}
						else
						{
                            portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);
							portletSession.setAttribute("page_mode", pageMode);
							setSearchParams(search, portletSession, pageName, pageType);
						}

						// Only relative targets or targets on this portal's host are followed; any
						// other target is dropped and the action ends without a redirect.
						if (isPortalRedirect(request, portalContext, redirectLocation))
						{
							response.sendRedirect(redirectLocation);
						}
						else if (m_log.isTrace())
						{
							logTrace("processAction", "Not redirecting to " + redirectLocation);
						}

						// Returning here keeps the general redirect block from acting on the same
						// target a second time.
						return;

					}
					else {
						if (m_log.isTrace())
						{
	                           logTrace("processAction", "The 'portletcontroller' was requested but the 'redirect' was empty. Ignoring and not preforming action.");
						}
					}
				}
			}

			// Redirect to another URL if needed
			if (redirectLocation != null && redirectLocation.length() > 0)
			{
				// A non-empty redirect_location is either a view name, handled by setting
				// page_mode, or a URL or portal page name to leave for; the caller's page is
				// recorded in the portal context both as a value and as the calling page.
				String callingPage = request.getParameter("callingPage");	

				((EbiContext)portalContext).setValue("com.novell.afw.portlet.core.CALLINGPAGEKEY", callingPage);
				portalContext.setCallingPage(callingPage);
				
				// View names never leave this portlet; they only store the page_mode that doView
				// consumes on the next render.
				if (redirectLocation.equals(MODE_LAYOUT_PAGE)) 
				{
				    portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);			
					portletSession.setAttribute("page_mode", MODE_LAYOUT_PAGE);
					setSearchParams(search, portletSession, pageName, pageType);
				}
				else if (redirectLocation.equals(MODE_DEFAULT_PAGE)) 
				{
                    portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", "default", PortletSession.APPLICATION_SCOPE);
	                portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", defaultSharedPage, PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("page_mode", MODE_DEFAULT_PAGE);
				}
				else if (redirectLocation.equals(MODE_PARENT_PAGE)) 
				{
                    portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", "parent", PortletSession.APPLICATION_SCOPE);
	                portletSession.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", parentPage, PortletSession.APPLICATION_SCOPE);
					portletSession.setAttribute("page_mode", MODE_PARENT_PAGE);
				}
				else if (redirectLocation.equals(MODE_LAYOUT_SELECTOR_PAGE)) 
				{
					portletSession.setAttribute("page_mode", MODE_LAYOUT_SELECTOR_PAGE);
				}
				else if (redirectLocation.equals(MODE_PORTLET_SELECTOR_PAGE)) 
				{
					PortalAdminComHelper.setPortletSelectorParams(request, pageName, pageType, pageStyle, request.getParameter(REQUEST_RENDER_URL));
					portletSession.setAttribute("page_mode", MODE_PORTLET_SELECTOR_PAGE);
				}
				else if (redirectLocation.equals(MODE_PERMISSIONS_PAGE)) 
				{
					portletSession.setAttribute("page_mode", MODE_PERMISSIONS_PAGE);
				}
				else
				{
					// Any other value is treated as a destination; the render URL is forwarded
					// only when that destination is the portlet selector.
					String strUrl = request.getParameter(REQUEST_RENDER_URL);			

					if (PortalAdminComHelper.isUrlPortletSelector(redirectLocation))
					{
						PortalAdminComHelper.setPortletSelectorParams(request, pageName, pageType, pageStyle, strUrl);
					}	

					// A value not starting with "http", a test that also covers "https", is taken
					// as a portal page name and expanded by generateRenderUrl, for example
					// "PageLayoutPicker" into the servlet URL plus portlet key plus
					// "/PageLayoutPicker".
					if (!redirectLocation.startsWith("http")){
						redirectLocation = generateRenderUrl(request, response, redirectLocation);
					}
					
					if (isPortalRedirect(request, portalContext, redirectLocation))
					{
						if (m_log.isTrace())
						{
							logTrace("processAction", "Redirecting to " + redirectLocation);
						}

						// The method returns right after sendRedirect because the Portlet API
						// forbids setting render parameters on a response that has been
						// redirected.
						response.sendRedirect(redirectLocation);
				
						return;
					}
					else if (m_log.isTrace())
					{
						logTrace("processAction", "Not redirecting to " + redirectLocation);
					}
				}
			}

			
			// Pass a requested portlet mode on to the render phase.
			String portletmode = request.getParameter(REQUEST_MYPORTLET_MODE);
			// Carries the requested pane to doView as a render parameter; without it doView falls
			// back to the STARTING_MODE preference.
			if (portletmode != null)
				response.setRenderParameter(REQUEST_MYPORTLET_MODE, portletmode);
			
		}
		catch (Exception e) 
		{
			// Any failure is reported on the next render through the "exception-message" bundle
			// key, with {0} replaced by the failed page mode; the action itself completes
			// normally.
			portletSession.setAttribute(PASS_MESSAGE_KEY, "exception-message");
			portletSession.setAttribute(PASS_PAGE_MODE_KEY, pageMode);
			e.printStackTrace ();			
		}
	}

	/**
	 * Returns true if the location is relative or points to the host of this request or of the portal servlet.
	 */
	private boolean isPortalRedirect(PortletRequest request, EbiPortalContext portalContext, String location)
	{
		// Trimming first keeps leading spaces from hiding a scheme or a "//" prefix from the
		// checks below.
		String loc = location.trim();
		boolean hasScheme = loc.matches("(?s)^[A-Za-z][A-Za-z0-9+.-]*:.*");
		// Values without a scheme that start with "//", "/\" or "\" go to the parse below instead
		// of being accepted; everything else, such as "/portal/page" or "PageLayoutPicker", is
		// relative and accepted.
		if (!hasScheme && !loc.startsWith("//") && !loc.startsWith("/\\") && !loc.startsWith("\\"))
			return true;

		try {
			// A value like "//other.host/x" parses with a null scheme and is refused, as is any
			// scheme other than http or https, or a URI without a host.
			URI uri = new URI(loc);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if (scheme == null || host == null ||
				!(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")))
				return false;

			// Accepted when the host equals, ignoring case, the server name of this request.
			if (host.equalsIgnoreCase(request.getServerName()))
				return true;

			// Otherwise the host must match the host of the portal servlet URL; a null servlet URL
			// falls through to the final false.
			String servletURL = EboPortalUrlHelper.getServletURL(portalContext);
			if (servletURL != null)
			{
				String servletHost = new URI(servletURL.trim()).getHost();
				return servletHost != null && host.equalsIgnoreCase(servletHost);
			}
		}
		catch (URISyntaxException e) {
			// Unparseable values and any other failure count as not a portal redirect.
			return false;
		}
		catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Sets the parameters for the Page Search object to track the last currently selected page.
	 */
	protected void setSearchParams(PortalPageSearch search, PortletSession portletSession, String pageName, String pageType)
	{
		// Does nothing without a search object, which is the case until doView first creates one.
		if (search != null)
		{
			String searchType = "";
			// Only the exact container interface name gives container mode; any other type string
			// gives shared mode.
			if (pageType.equals("com.syrorio.portal.api.EbiContainerPageInfo"))
				searchType = PORTLET_CONTAINER_MODE;
			else
				searchType = PORTLET_SHARED_MODE;

			int numResults = search.getNumPages();
			String searchName = search.getSearchName();

			// A search with no results and no name is treated as having no filter, so the page
			// name becomes the search name below.
			if (numResults == 0 && (searchName == null || searchName.length() < 1))
				searchName = null;

			String testPageName = pageName;
			
			// The current search is kept when it is a case-insensitive prefix of the page name:
			// searchName "sal" with page "Sales" keeps "sal" because "Sal" matches, while page
			// "Home" replaces the search name with "Home". A page name shorter than the search
			// text is compared whole and so never matches.
			if (searchName != null)
			{
				int length = searchName.length();
				if (testPageName.length() >=  length)
					testPageName = testPageName.substring(0, length);
			}

			if (searchName == null || !testPageName.equalsIgnoreCase(searchName))
				search.setSearchName(pageName);

			// The search always switches to the page's type, selects the page and runs in "search"
			// mode, then is stored again under the session key.
			search.setSearchType(searchType);
			search.setCurrentPage(pageName);
			search.setCurrentPageType(pageType);
			search.setSearchMode("search");
	
			portletSession.setAttribute(CONTENT_SEARCH_KEY, search);			

		}	
	}

	/**
	 * When the user selects Container or Shared page.  This is called to render the 
	 * html.
	 */
   public void doView(RenderRequest renderRequest, RenderResponse renderResponse)
		throws PortletException, IOException
	{
		if (m_log.isTrace())
		{
			logTrace("doView", "START");
		}

		// Get preferences
		PortletPreferences preferences = renderRequest.getPreferences();

		String portletMode = null;
	    // The pane comes from the render parameter set by processAction; when it is absent or
	    // empty, the STARTING_MODE preference is used, defaulting to welcome.
	    String temp = renderRequest.getParameter(REQUEST_MYPORTLET_MODE);
		if (m_log.isTrace())
		{
			Enumeration prefereneces = preferences.getNames();
			while (prefereneces.hasMoreElements())
			{
				String key = (String) prefereneces.nextElement();
				logTrace("doView", "Preferences " + key + "=" + preferences.getValue(key,""));
			}
		}

		if (temp == null || temp.length() < 1)
			temp = preferences.getValue("STARTING_MODE", PORTLET_WELCOME_MODE);

		portletMode = temp;
		if (m_log.isTrace())
		{
			logTrace("doView", "portletMode=" + portletMode);
		}

        // Get HttpSession
        PortletSession portletSession = renderRequest.getPortletSession();

		try
		{
			EbiPortalContext portalContext = (EbiPortalContext)renderRequest.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			// The security delegate checks WRITE rights on shared pages while listing them.
			EbiSecurityDelegate secDel = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
			EbiPortalManager portalMgr = EboFactory.getPortalManager(portalContext);
			
			PortalPageSearch search = null;
			// Always true here; it drives both the search object's category display and the
			// showCategories attribute on the pages element.
			boolean searchKillNulls = true;

			String updateSearch = null;
			
			// Only get the search tool if not in welcome mode.
			if (!portletMode.equals(PORTLET_WELCOME_MODE))
			{
				// Reached only outside the welcome pane; in welcome mode search stays null and the
				// categories and search HTML sections at the end are skipped.
				search = getPageSearch(renderRequest);

				// Runs even when a search exists because, besides reporting a first search, it
				// copies the current AUTO_SEARCH and SEARCH_TEXT preferences into the session for
				// the next comparison.
				boolean firstSearchOnPortlet = checkForFirstSearch(renderRequest);
				if (search == null)
				{
					// Normally this will only happen the first Time the portlet is 
					// displayed on the portal page
					String imagePath = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$RESOURCE_URL$")+"/portal-general/images/";	
					// The images path is built from the expanded resource URL keyword; the new
					// search object is stored at once so the next action phase can find it.
					search = new PortalPageSearch(imagePath, true, true);
					portletSession.setAttribute(CONTENT_SEARCH_KEY, search);			

					// The SAVE_LAST_SEARCH preference is read only when the search is created;
					// "true" in any case later makes the search save itself to the preferences.
					firstSearchOnPortlet = true;

					// This is the first Time the portlet has been displayed. get the save option 
					// in order to attach it to the search object.
					updateSearch = preferences.getValue("SAVE_LAST_SEARCH","");
				}

				// The search object handles the display 
				// of both the container and shared pages.
				
				if (portletMode.equals(PORTLET_CONTAINER_MODE))
				{				
					// Container pane: the search is reset to the portlet's preferred text when it
					// is new, when the preferences changed, or when it last searched shared pages;
					// AUTO_SEARCH set to "true" in any case starts it at once in "go" mode.
					search.setShowCategories(searchKillNulls);
					search.setShowContainerPages(true);
					search.setShowSharedPages(false);
					
					String searchType = search.getSearchType();
					if (firstSearchOnPortlet || searchType.equals(PortalPageSearch.SEARCH_TYPE_SHARED)||
						searchType.equals(PortalPageSearch.SEARCH_TYPE_SHARED_CATEGORY))
					{
						// We need to reset the search options to ones
						// that reflect this portlet.
						search.setSearchMode(null);
						search.setSearchType("container");

						
						String autoSearch = preferences.getValue("AUTO_SEARCH","false");

						search.setSearchName(preferences.getValue("SEARCH_TEXT",""));
						if (autoSearch!= null && autoSearch.equalsIgnoreCase("true"))
						{
							search.setSearchMode("go");
						}
					}
				}
				
				// Shared pane mirrors the container pane, resetting when the previous search was
				// of container pages.
				if (portletMode.equals(PORTLET_SHARED_MODE))
				{
					search.setShowCategories(searchKillNulls);
					search.setShowContainerPages(false);
					search.setShowSharedPages(true);

					String searchType = search.getSearchType();

					// If nothing set....
					if (firstSearchOnPortlet || searchType.equals(PortalPageSearch.SEARCH_TYPE_CONTAINER)||
						searchType.equals(PortalPageSearch.SEARCH_TYPE_CONTAINER_CATEGORY))
					{
						// We need to reset the search options to ones
						// that reflect this portlet.
						search.setSearchMode(null);
						search.setSearchType("shared");
						search.setSearchName(preferences.getValue("SEARCH_TEXT",""));

						String autoSearch = preferences.getValue("AUTO_SEARCH","false");	
						if (autoSearch!= null && autoSearch.equalsIgnoreCase("true"))
						{
							search.setSearchMode("go");
						}
					}
				}

				// Save the search to the preferences if requested
				if (updateSearch != null && updateSearch.equalsIgnoreCase("true"))
					search.setSavePreferences(renderRequest.getPreferences());
			}


			// Get the page display
			String pageDisplay = renderRequest.getParameter(REQUEST_PAGE_DISPLAY);
			// The page_display render parameter is passed through as the pageMode attribute;
			// absent means empty.
			if (pageDisplay == null)
				pageDisplay = "";

			// Check what the portlet should be displaying.
			String pagePickerMode = (String)portletSession.getAttribute("page_mode");
            portletSession.removeAttribute("page_mode", PortletSession.APPLICATION_SCOPE);
            portletSession.removeAttribute("page_mode");
			if (pagePickerMode == null)
			{
				pagePickerMode = "";	
			}
			
			// The return URL is this portlet's render URL without its query string.
			String renderUrl = generateReturnUrl(renderResponse);

			if (m_log.isTrace())
			{
				logTrace("doView", "Render URL=" + renderUrl.toString());
			}

			((EbiContext)portalContext).setValue("com.novell.afw.portlet.core.CALLINGPAGEKEY", renderUrl.toString());
			// Together with the value stored just above, this records the query-free render URL as
			// the calling page in the portal context, as processAction does with the posted
			// callingPage.
			portalContext.setCallingPage(renderUrl.toString());

			// The page the user is currently working on is kept in the session.
			String selectedPage = (String) portletSession.getAttribute("com.novell.afw.portlet.core.PAGEKEY",PortletSession.APPLICATION_SCOPE);
			if (selectedPage == null)
			{
				// Fall back to the current page passed in the request.
				selectedPage = renderRequest.getParameter(REQUEST_CURRENT_PAGE);
			}

			if (m_log.isTrace()) 
			{
				logTrace("doView", "pageToSelect=" + selectedPage);
			}
			
			// Document and Header
			Document document = EboXmlUtilGrey.createDocument();
			// The root element is personalize-portal; createUtilityInformation and
			// addCategoriesToDOM later reach it through getFirstChild.
			Element mainElement = document.createElement("personalize-portal");
			document.appendChild(mainElement);

			// make sure that the user is not anonymous if so dis-allow
			if(EboDirectoryHelper.isAnonymous(portalContext))
			{
				// Anonymous users get an error document, and the security exception thrown
				// afterwards lands in the catch at the end, which only logs and prints it; the
				// error XML has already been written.
				ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", renderRequest.getLocale());
				String errorMsg = rb.getString("no-user-logged-in");
				mainElement.setAttribute("error", "true");
				mainElement.setAttribute("message", errorMsg);
							
				generateOutput(renderRequest, renderResponse, document);

				throw new EboSecurityException(null, errorMsg);
			}

			// Determine if there is an error message.
			String messageKey = (String) portletSession.getAttribute(PASS_MESSAGE_KEY);
			String messageKeyWarn = (String) portletSession.getAttribute(PASS_WARN_MESSAGE_KEY);
			String pageMode = (String) portletSession.getAttribute(PASS_PAGE_MODE_KEY);
			portletSession.removeAttribute(PASS_MESSAGE_KEY);
			portletSession.removeAttribute(PASS_WARN_MESSAGE_KEY);
			portletSession.removeAttribute(PASS_PAGE_MODE_KEY);
            // Insert the exception message from session into the page.
			if (messageKey != null && (!messageKey.equals("")))
			{
				ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", renderRequest.getLocale());
				// A key absent from the bundle makes getString throw MissingResourceException,
				// which the outer catch logs, so no document is written.
				String message = rb.getString(messageKey);
				message = EboStringMisc.replaceString(message, "{0}", pageMode);
				mainElement.setAttribute("error", "true");
				mainElement.setAttribute("message", message);
			
				generateOutput(renderRequest, renderResponse, document);

				return;
			}

			// Pages
			Object[] containerPages = null;
			Object[] sharedPages = null;

			// Initial page.
			Element pagesElement = document.createElement("pages");
			mainElement.appendChild(pagesElement);

			// if these can be set I want to do that.
			pagesElement.setAttribute("showCategories", "" + searchKillNulls);
			// Page names are limited to 127 characters minus the portal context name, so a context
			// name of 6 characters leaves 121; priority fields allow 4 characters.
			int maxPageLength = 127;
			String pname = portalContext.getContextName();
			if (pname != null)
			{
				maxPageLength = maxPageLength - pname.length();
			}
			pagesElement.setAttribute("maxPageLength", "" + maxPageLength);
			pagesElement.setAttribute("maxPriorityLength", "4");			
			
			// Create DOM of hierarchy.
			if (sharedPages != null)
			{
				String lastCategory = "";
				for (int i=0; i < sharedPages.length; i++)
				{
					EbiFrameworkElement element = (EbiFrameworkElement) sharedPages[i];					

					if (secDel.userHasAccessRight(portalContext, "WRITE",
					                              element.getElementUUID(), "com.syrorio.portal.api.EbiSharedPageInfo"))
                    {

						lastCategory = addPageToXML(portalContext,(EbiPageLayoutInfo)element, document, pagesElement, selectedPage, lastCategory);
					}
				}
			}

			// create urls for welcome, shared and container
			PortletURL actionURL = renderResponse.createRenderURL();
			actionURL.setParameter(REQUEST_MYPORTLET_MODE, PORTLET_WELCOME_MODE);
            PortletURL sharedURL = renderResponse.createRenderURL();
			sharedURL.setParameter(REQUEST_MYPORTLET_MODE, PORTLET_SHARED_MODE);
            PortletURL containerURL = renderResponse.createRenderURL();
			containerURL.setParameter(REQUEST_MYPORTLET_MODE, PORTLET_CONTAINER_MODE);
			
			// set the portlet mode last used.
			pagesElement.setAttribute("portletMode", portletMode);
			pagesElement.setAttribute("portletWelcomeMode", actionURL.toString());
			pagesElement.setAttribute("portletSharedMode", sharedURL.toString());
			pagesElement.setAttribute("portletContainerMode", containerURL.toString());

			// other attributes the parent nodes needs
			pagesElement.setAttribute("portletReturnUrl", renderUrl.toString());
			// Delete and create rights are reported as true; refusals surface later as warning
			// keys queued by the action phase.
			pagesElement.setAttribute("hasDeletePermission", "true");	// has delete permission
			pagesElement.setAttribute("hasCreatePermission", "true");	// has create permission
			pagesElement.setAttribute("pageMode", pageDisplay);
			pagesElement.setAttribute("pagePickerMode", pagePickerMode);
            if (messageKeyWarn != null && (messageKeyWarn.length() > 0))
            {
                pagesElement.setAttribute("error", ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", renderRequest.getLocale()).getString(messageKeyWarn));
            }
			// The validation error from savePage, if any, is passed through unchanged for the
			// transform to look up.
			String validationError = renderRequest.getParameter(RENDER_PARAM_ERROR_MESSAGE);
			if (validationError != null)
			{
				pagesElement.setAttribute("validationError", validationError);
			}

			if (containerPages != null)
			{
				int max = containerPages.length;
				String lastCategory = "";
				for (int i=0; i < max; i++)
				{
					lastCategory = addPageToXML(portalContext,(EbiPageLayoutInfo) containerPages[i], document, pagesElement, selectedPage, lastCategory);
				}
			}

			// The user's theme wins; when unset, the portal default is used, and when neither
			// exists no user-theme element is written.
			String theme = portalMgr.getUserPortalInfo(portalContext).getThemeID();
			if (theme == null)
				theme = portalMgr.getPortalDefaultTheme(portalContext);

			if (theme != null)
			{
				EbiThemeInfo themeInfo = EboFactory.getThemeManager(portalContext).getThemeInfo(portalContext, theme);
				String themeDisplay = themeInfo.getThemeDisplayName() ;
				// Thumbnail and preview paths may contain portal keywords, expanded to URLs here.
				String themeThumb = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, themeInfo.getThemeThumbnailImage());
				String themePreview = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, themeInfo.getThemePreviewImage());

				Node nUserTheme =  document.createElement("user-theme");
				mainElement.appendChild(nUserTheme);

				Node nDisplay =  document.createElement("theme-displayName");
				nDisplay.appendChild(document.createTextNode(themeDisplay));
				nUserTheme.appendChild(nDisplay);

				Node nThumb =  document.createElement("theme-thumbnail-url");
				nThumb.appendChild(document.createTextNode(themeThumb));
				nUserTheme.appendChild(nThumb);

				Node nPreview =  document.createElement("theme-preview-url");
				nPreview.appendChild(document.createTextNode(themePreview));
				nUserTheme.appendChild(nPreview);
			}
		
			// Add the controls
			boolean bPermissions = createUtilityInformation(renderRequest, renderResponse, portalMgr, document,portletMode );

			// createUtilityInformation returns true only when the user is a portal admin or owns a
			// visible shared page; otherwise a no-permissions error is set on the root, but the
			// rest of the document is still produced.
			if (!bPermissions)
			{
				ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", renderRequest.getLocale());
				String message = rb.getString("no-permissions");
				mainElement.setAttribute("error", "true");
				mainElement.setAttribute("message", message);
            }

			// Add the categories for the page type being searched.
			if (search != null)
			{
				// Category lists follow the current search type: "shared" and "sharedcategory" use
				// shared page categories, any other value container page categories.
				String searchType = search.getSearchType();
				if (searchType != null)
				{
					String catType = "com.syrorio.portal.api.EbiContainerPageInfo";
					if (searchType.equals("shared") ||
						searchType.equals("sharedcategory"))
						catType = "com.syrorio.portal.api.EbiSharedPageInfo";
		
					addCategoriesToDOM(renderRequest, renderResponse, portalMgr, document, catType);
				}
				
				if (m_log.isTrace())
				{
					Document search_doc = search.getXML(portalContext);
					logTrace("doView", "Search XML=\n" +  EboXmlUtil.serialize(search_doc));
				}

				// Insert the HTML
				Node nHTML = document.createElement("searchHTML");
				// The search panel's HTML goes into a CDATA section so its markup is not parsed as
				// part of this document.
				nHTML.appendChild(document.createCDATASection(search.getHTML(portalContext)));
				mainElement.appendChild(nHTML);	
			}

			generateOutput(renderRequest, renderResponse, document);

		} catch(Exception e) 
		{
			// Rendering failures are logged and printed only; no error document is written here.
			m_log.error("Exception during PortalPageAdmin doView Method().\n" + e.toString());
			e.printStackTrace();
		}
	}

	// Get/Set methods
	/**
	 * This method is used to get a reference to the search object from the session.
	 */		
	protected PortalPageSearch getPageSearch(PortletRequest renderRequest)
	{
		// The lookup uses portlet scope, so each portlet window keeps its own search; the result
		// is null until doView first stores one.
		PortalPageSearch search = null;

        // Get HttpSession
        PortletSession portletSession = renderRequest.getPortletSession();

        // Get the CONTENT_SEARCH_KEY object if it exists.
        search = (PortalPageSearch) portletSession.getAttribute(CONTENT_SEARCH_KEY);

		return search;
	}
	/**
	 * Prior to rendering the page, this method checks to see if the session's search object
	 * is null or differs from the most recent portlet's preference so it can be set.
	 */
	protected boolean checkForFirstSearch(PortletRequest renderRequest)
	{
		// Returns true when no search exists or when the AUTO_SEARCH or SEARCH_TEXT preferences
		// differ from the copies saved in the session. Example: preference SEARCH_TEXT "news" with
		// no session value compares "" with "news", so true; the session then holds "news" and the
		// next call returns false unless the preference changes again.
		boolean firstSearchOnPortlet = false;

		if (getPageSearch(renderRequest) == null)
		{
			firstSearchOnPortlet = true;
		}
		else
		{
			// Get the preferences
			PortletPreferences preferences = renderRequest.getPreferences();
			String prefsAutoSearch = preferences.getValue("AUTO_SEARCH","false");
			String prefsSearchName = preferences.getValue("SEARCH_TEXT","");
	
			// Get the Session variables
			PortletSession portletSession = renderRequest.getPortletSession();
			String sessAutoSearch = (String) portletSession.getAttribute("AUTO_SEARCH");
			String sessSearchName = (String) portletSession.getAttribute("SEARCH_TEXT");

			if (m_log.isTrace())
			{
				logTrace("checkForFirstSearch()", "\n" +
						 "prefsAutoSearch=" + prefsAutoSearch + "\n" +
						 "prefsSearchName=" + prefsSearchName + "\n" +
						 "sessAutoSearch=" + sessAutoSearch + "\n" +
						 "sessSearchName=" + sessSearchName + "\n" +
						 "");
			}

			// Missing session copies take the preference defaults, so with default preferences an
			// absent session copy reports no change.
			if (sessAutoSearch == null) sessAutoSearch = "false";
			if (sessSearchName == null) sessSearchName = "";
			// If they are not equal, then the session variables must be set, but first we must 
			// return true so that the search mode is set correctly.
			if (!sessAutoSearch.equals(prefsAutoSearch) || !sessSearchName.equals(prefsSearchName))
			{
				firstSearchOnPortlet = true;
			}

			// Set the session variables
			portletSession.setAttribute("AUTO_SEARCH", prefsAutoSearch);
			portletSession.setAttribute("SEARCH_TEXT", prefsSearchName);
		}

		return firstSearchOnPortlet;
	}

    /**
     * Builds a flat document of page elements under a root page at level 0, giving each shared
     * page the level of its parent plus one. A page is placed only after its parent, so the outer
     * loop repeats full passes; counter counts placed pages plus, on every pass, pages without
     * WRITE rights, and the loop ends when it reaches the array length. Example: A with no parent
     * and B under A give A level 1 and B level 2.
     */
    protected Document createSharedPageHierarchy(EbiPortalContext portalContext, EbiSecurityDelegate secDel, EbiSharedPageInfo sharedPages[])
    	throws EboUnrecoverableSystemException, TransformerException, IOException
    {
		int length = sharedPages.length;
    	
		// Do the hierarchy here.
		Document doc =  EboXmlUtilGrey.createDocument();
		Node root =  doc.createElement("root");
		doc.appendChild(root);
		Element eRoot = doc.createElement("page");
		eRoot.setAttribute("level", "0");
		// The root's name starts with a tab; pages with no parent or parent "-1" attach to it.
		eRoot.setAttribute("name", "\troot");
		root.appendChild(eRoot);

		int counter = 0;
		while (counter < length)
		{
			for (int i=0; i < length; i++)
			{
                if (secDel.userHasAccessRight(portalContext, "WRITE",
			                              ((EbiFrameworkElement)sharedPages[i]).getElementUUID(),
			                              "com.syrorio.fw.api.EbiGroupPreferenceInfo"))
	           {
					String parent = sharedPages[i].getParentPageName();
					String name = ((EbiPageLayoutInfo)sharedPages[i]).getPageName();
					if (parent == null || parent.equals("-1"))
						parent = "\troot";

					// See if this one is already in.
					Node eExisting = XPathAPI.selectSingleNode(eRoot, "//page[@name = " + toXPathLiteral(name) + "]");
					if (eExisting == null)
					{
						Node pNode = XPathAPI.selectSingleNode(eRoot, "//page[@name = " + toXPathLiteral(parent) + "]");
						if (pNode != null)
						{
							// The parent's level attribute was written by this method, so it
							// always parses as an integer.
							int pLevel = Integer.parseInt(pNode.getAttributes().getNamedItem("level").getNodeValue());

							int level = pLevel + 1;

							Element pagesEl = doc.createElement("page");
							pagesEl.setAttribute("level", ""+level);
							pagesEl.setAttribute("name", ((EbiPageLayoutInfo)sharedPages[i]).getPageName());
							eRoot.appendChild(pagesEl);

							counter++;
						}
						else {
							if (m_log.isTrace())
							{
								logTrace("doView", "Parent '" + parent + "' of Page '" + name + "' not found.");
							}

						}
					}
					else {
						if (m_log.isTrace())
						{
							logTrace("doView", "Page " + name + "' found in XML DOC. " + EboXmlUtil.serialize(doc));
						}
					}
				}
				else {
					counter++;
				}
			}
		}

		if (m_log.isTrace())
		{
			logTrace("doView", "Shared Page Hierarchy: " + EboXmlUtil.serialize(doc));
		}
		
		return doc;
	}

	/**
	 * Quotes a value for use as an XPath string literal.
	 */
	private static String toXPathLiteral(String value)
	{
		// String.valueOf turns a null name into the text "null". Single quotes wrap a value with
		// none; double quotes wrap one with single but no double quotes; otherwise the value is
		// split at each single quote, so a'b"c becomes concat('a', "'", 'b"c').
		value = String.valueOf(value);
		if (value.indexOf('\'') < 0)
			return "'" + value + "'";
		if (value.indexOf('"') < 0)
			return "\"" + value + "\"";
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}

	
	/**
	 * Appends one page element describing a page's name, description, layout, parent or default
	 * page, category, read-only state and setup progress. It returns the page's category so the
	 * caller can pass it back as lastCategory; categoryChanged is true whenever the category
	 * differs from the previous page's, letting the transform start a new group.
	 */
	protected String addPageToXML(EbiPortalContext portalContext,EbiPageLayoutInfo pageLayoutInfo,
		Document doc, Node parent, String selectedPage,String lastCategory)
		throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
	{
		EbiLayoutManager layoutMgr = EboFactory.getLayoutManager(portalContext);
		Element pagesEl = doc.createElement("page");
		pagesEl.setAttribute("type", pageLayoutInfo.getPageLayoutType());

		String pageName = pageLayoutInfo.getPageName();
		if (pageName == null) 
			pageName = "";

		String pageDescription = pageLayoutInfo.getDescription();
		if (pageDescription == null) 
			pageDescription = "";

        // Container pages keep "-1" here and shared pages use their parent; both kinds take their
        // read-only state from the framework element.
        String parentPageName  = "-1";
		boolean bReadOnly = false;

		String category = getPageCategory(portalContext, pageName,pageLayoutInfo.getPageLayoutType());

		if (pageLayoutInfo instanceof EbiSharedPageInfo)
        {   
           parentPageName  = ((EbiSharedPageInfo) pageLayoutInfo).getParentPageName(); 		    
	       bReadOnly = ((EbiFrameworkElement)pageLayoutInfo).isReadOnly();
        }

		boolean bDifferent = !category.equals(lastCategory);

		String defaultPage = "-1";
		if (pageLayoutInfo instanceof EbiContainerPageInfo)
		{
			defaultPage = ((EbiContainerPageInfo) pageLayoutInfo).getDefaultPageName();
			bReadOnly = ((EbiFrameworkElement)pageLayoutInfo).isReadOnly();
		}

		// A null, empty or "-1" parent is written as an empty string; defaultSharedPage stays "-1"
		// for shared pages.
		if (parentPageName == null || parentPageName.length() < 1)
			parentPageName = "";

		if (parentPageName.equals("-1"))
			parentPageName = "";

		EbiLayoutInfo layoutInfo = layoutMgr.getLayoutInfo(portalContext, pageLayoutInfo.getPortalLayoutID());

		String url = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, layoutInfo.getLayoutPreviewImage());

		// Mark the selected page.
		if (pageName.equals(selectedPage))
		{
			pagesEl.setAttribute("isCurrent", "true");
		}

		pagesEl.setAttribute(PAGE_NAME, pageName);

		pagesEl.setAttribute("displayName", pageName);			
		pagesEl.setAttribute("description", pageDescription);

		pagesEl.setAttribute(LAYOUT_PREVIEW, url);
		pagesEl.setAttribute(LAYOUT_ID, pageLayoutInfo.getPortalLayoutID());
		pagesEl.setAttribute(LAYOUT_DISPLAY_NAME, layoutInfo.getLayoutDisplayName());

		pagesEl.setAttribute(PARENT_PAGE, parentPageName);			
		pagesEl.setAttribute(PAGE_CATEGORY, category);			
		
		pagesEl.setAttribute("defaultSharedPage", defaultPage);			
		pagesEl.setAttribute(CATEGORY_CHANGED, bDifferent+"");			

		pagesEl.setAttribute(READ_ONLY, bReadOnly + "");			
		
		//Determine if we have portlets assigned
		String[] sectionIDs = pageLayoutInfo.getAllowedSectionIDs(portalContext);
		int assignment = 0;
		for (int i=0; i < sectionIDs.length; i++)
		{
			NodeList comps = pageLayoutInfo.getComponentsBySection(sectionIDs[i]);
			if (comps != null && comps.getLength() > 0)
				assignment++;
		}
		pagesEl.setAttribute("hasPortlets",""+(assignment>0));			
		pagesEl.setAttribute("layoutPortlets",""+(assignment==sectionIDs.length));			

		//Determine whether we have a configured layout.
		boolean configured = !pageLayoutInfo.getPortalLayoutID().equalsIgnoreCase("2column");		
		// A layout counts as selected when its ID is not "2column" in any case; a "2column" page
		// counts only once every section holds portlets.
		if (!configured)	configured = (assignment==sectionIDs.length);
		pagesEl.setAttribute("layoutSelected",""+(configured));			

		pagesEl.setAttribute("usersAssigned",""+(areUsersAssigned(portalContext, pageLayoutInfo)));

		// Add to doc
		parent.appendChild(pagesEl);

		return category;
	}

	/**
	 * True when the page's READ ACL lists at least one principal. Both page kinds are looked up
	 * under the same group preference element type; for any other page type the object ID stays
	 * empty.
	 */
	protected boolean areUsersAssigned(EbiPortalContext portalContext,EbiPageLayoutInfo pageLayoutInfo)
		throws EboUnrecoverableSystemException, EboFactoryException
	{
		boolean bAssigned = false;

		String pageType = pageLayoutInfo.getPageLayoutType();
		EbiSecurityAclDelegate secDel = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();

		String objectID = "";
		String objectType = "";
		String accessType = "READ";
			
		if (pageType.equals("com.syrorio.portal.api.EbiSharedPageInfo"))
		{
			objectID = ((EbiSharedPageInfo) pageLayoutInfo).getElementUUID();
			objectType = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
		}

		if (pageType.equals("com.syrorio.portal.api.EbiContainerPageInfo"))
		{
			objectID = ((EbiContainerPageInfo) pageLayoutInfo).getElementUUID();
			objectType = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
		}
		Principal[] principals = new Principal[0];

		principals = secDel.getPrincipalsFromAcl(portalContext,objectID, objectType, accessType);
		if (principals != null && principals.length > 0)
				bAssigned = true;

		return bAssigned;
	}

	
	/**
	 * Appends a utility-information element under the root with the URLs, images, flags and page
	 * type names the transform needs, and returns true only when the user has PROTECT rights on
	 * the portal service or owns a visible shared page.
	 */
	protected boolean createUtilityInformation(RenderRequest request, 
		RenderResponse renderResponse, EbiPortalManager portalMgr, Document doc, String portletMode)
		throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
	{
		boolean bPermissions = false;
		
		if (m_log.isTrace())
		{
			logTrace("createUtilityInformation", "START");
		}

		EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		// The action URL carries the current pane, so processAction can hand it back as
		// my-portlet-mode.
		PortletURL actionURL = renderResponse.createActionURL();
		actionURL.setParameter(REQUEST_MYPORTLET_MODE, portletMode);
		
		String helperScripts = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$RESOURCE_URL$") +
								 "/portal-general/portal_helper_scripts.js";

		String rURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$RESOURCE_URL$");
		// Helper page URLs are built by generateRenderUrl from the servlet URL and portlet key
		// rather than through the portlet API.
		String layoutURL = generateRenderUrl(request, renderResponse, "PageLayoutSelector");
		String layoutPicker = generateRenderUrl(request, renderResponse, "PageLayoutPicker");
		String sharedPicker = generateRenderUrl(request, renderResponse, "PortalSharedPagePicker");
		String pagePermissionsUrl = generateRenderUrl(request, renderResponse, "PortalPagePermissions");
		String portletSelector = generateRenderUrl(request,renderResponse, "PortalPortletSelector");
		String returnUrl = generateReturnUrl(renderResponse);
		String preferencesURL = generateRenderUrl(request, renderResponse, "PortletPreferenceSheet");
		// The my-portal URL is the expanded servlet URL plus the portal's my-portal path key.
		String myPortalURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$PORTAL_SERVLET_URL$") + "/" + portalMgr.getPortalPathMyPortalKey(portalContext); 
		
		//Portal Admin Console URL
		String pacURL = renderResponse.encodeURL(EboPortalAggregationURLHelper.getPortalAdminConsoleURI(portalContext));

		// Init values may be null when the parameter was not configured; those are written as
		// empty text.
		String logoImage = "";
		if (m_logoImage != null)
			logoImage = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_logoImage);

		String logoImage2 = "";
		if (m_logoImage2 != null)
			logoImage2 = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_logoImage2);

		String checkImage = "";
		if (m_checkImage != null)
			checkImage = 	EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_checkImage);

		String adminJavaScriptFile = "";
		if (m_adminJavaScriptFile != null)
			adminJavaScriptFile = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_adminJavaScriptFile);

		String pixelImage = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$RESOURCE_URL$") +
						 "/portal-general/images/pixel.gif";

		String cssURL = "";
		if (m_themeCssUrl != null)
			cssURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_themeCssUrl);

		// Single-portlet requests are reported in show-border and also blank the portlet-inst
		// value below.
		boolean singlePortletRequest = EboPortalAggregationURLHelper.isSinglePortletRequest(portalContext);

		Node nUtility = doc.createElement("utility-information");
		doc.getFirstChild().appendChild(nUtility);

		// mods for controller portlet
		Node nRURL = doc.createElement("resource-url");
		nRURL.appendChild(doc.createTextNode(rURL));
		nUtility.appendChild(nRURL);

		Node nSingleRequest = doc.createElement("show-border");
		nSingleRequest.appendChild(doc.createTextNode(singlePortletRequest + ""));
		nUtility.appendChild(nSingleRequest);

		// mods for controller portlet
		Node nACTURL = doc.createElement("act-url");
		nACTURL.appendChild(doc.createTextNode(actionURL.toString()));
		nUtility.appendChild(nACTURL);

		// The instance is read from the action URL's query string; an empty value omits the
		// portlet-inst element.
		String pid = getPortletInstance(request, actionURL.toString());
		if (pid != null && pid.length() > 0)
		{
			Node nPortletInst = doc.createElement("portlet-inst");
			nPortletInst.appendChild(doc.createTextNode(pid));
			nUtility.appendChild(nPortletInst);
		}
		
		Node nNPG = doc.createElement("new-page-image");
		nNPG.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_newPageImage)));
		nUtility.appendChild(nNPG);

		Node nDLP = doc.createElement("delete-page-image");
		nDLP.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_deletePageImage)));
		nUtility.appendChild(nDLP);

		Node nCP = doc.createElement("copy-page-image");
		nCP.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_copyPageImage)));
		nUtility.appendChild(nCP);

		Node nSP = doc.createElement("save-page-image");
		nSP.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_savePageImage)));
		nUtility.appendChild(nSP);

		Node nML = doc.createElement("modify-layout-image");
		nML.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_modifyLayoutImage)));
		nUtility.appendChild(nML);

		Node nMC = doc.createElement("modify-content-image");
		nMC.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_modifyContentImage)));
		nUtility.appendChild(nMC);

		Node nMU = doc.createElement("modify-users-image");
		nMU.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_modifyUsersImage)));
		nUtility.appendChild(nMU);

		Node nLogo = doc.createElement("header-logo-image");
		nLogo.appendChild(doc.createTextNode(logoImage));
		nUtility.appendChild(nLogo);

		Node nLogo2 = doc.createElement("header-logo-image2");
		nLogo2.appendChild(doc.createTextNode(logoImage2));
		nUtility.appendChild(nLogo2);

		Node nCheck = doc.createElement("check-image");
		nCheck.appendChild(doc.createTextNode(checkImage));
		nUtility.appendChild(nCheck);

		Node nPixel = doc.createElement("layout-image");
		nPixel.appendChild(doc.createTextNode(pixelImage));
		nUtility.appendChild(nPixel);

		Node nAdmin = doc.createElement("javascript-file");
		nAdmin.appendChild(doc.createTextNode(adminJavaScriptFile));
		nUtility.appendChild(nAdmin);

		Node nCSS = doc.createElement("portal-theme-url");
		nCSS.appendChild(doc.createTextNode(cssURL));
		nUtility.appendChild(nCSS);

		Node nScript = doc.createElement("javascript-url");
		nScript.appendChild(doc.createTextNode(helperScripts));
		nUtility.appendChild(nScript);

        Node nPS = doc.createElement("componentSelector-url");
        nPS.appendChild(doc.createTextNode(portletSelector));
        nUtility.appendChild(nPS);
        
		Node nSD = doc.createElement("layoutSelector-url");
		nSD.appendChild(doc.createTextNode(layoutURL));
		nUtility.appendChild(nSD);

        Node nLP = doc.createElement("layoutPicker-url");
        nLP.appendChild(doc.createTextNode(layoutPicker));
        nUtility.appendChild(nLP);
		
		Node nSP2 = doc.createElement("sharedPicker-url");
		nSP2.appendChild(doc.createTextNode(sharedPicker));
		nUtility.appendChild(nSP2);

		Node nMyPortalURL = doc.createElement("myPortal-url");
		nMyPortalURL.appendChild(doc.createTextNode(myPortalURL));
		nUtility.appendChild(nMyPortalURL);
		
		Node nPagePermissions = doc.createElement("page-assignment-url");
		nPagePermissions.appendChild(doc.createTextNode(pagePermissionsUrl));
		nUtility.appendChild(nPagePermissions);
		
		Node nPreferences = doc.createElement("preferences-url");
		nPreferences.appendChild(doc.createTextNode(preferencesURL));
		nUtility.appendChild(nPreferences);

		Node nPAC = doc.createElement("pac-url");
		nPAC.appendChild(doc.createTextNode(pacURL));
		nUtility.appendChild(nPAC);

		Node nDefCP = doc.createElement("showAvailablecontainerPagesUI");
		nDefCP.appendChild(doc.createTextNode(m_showAvailablecontainerPageUI + ""));
		nUtility.appendChild(nDefCP);

		Node nShowTheme = doc.createElement("showThemeUI");
		nShowTheme.appendChild(doc.createTextNode(m_showThemeUI + ""));
		nUtility.appendChild(nShowTheme);

		Node nShowWireless = doc.createElement("showWirelessLayout");
		nShowWireless.appendChild(doc.createTextNode(m_showWirelessLayout + ""));
		nUtility.appendChild(nShowWireless);
		
		Node nACTURL2 = doc.createElement("action-url");
		nACTURL2.appendChild(doc.createTextNode(actionURL.toString()));
		nUtility.appendChild(nACTURL2);

		Node nActURL2 = doc.createElement("render-url");
		nActURL2.appendChild(doc.createTextNode(returnUrl));
		nUtility.appendChild(nActURL2);

		Node nACTLOCALE = doc.createElement("locale");
		nACTLOCALE.appendChild(doc.createTextNode(request.getLocale().toString()));
		nUtility.appendChild(nACTLOCALE);
		
		Node nGroupPage = doc.createElement("group-page-type");
		nGroupPage.appendChild(doc.createTextNode("com.syrorio.portal.api.EbiGroupPageInfo"));
		nUtility.appendChild(nGroupPage);

		Node nUserPage = doc.createElement("user-page-type");
		nUserPage.appendChild(doc.createTextNode("com.syrorio.portal.api.EbiUserPageInfo"));
		nUtility.appendChild(nUserPage);

		Node nSharedPage = doc.createElement("shared-page-type");
		nSharedPage.appendChild(doc.createTextNode("com.syrorio.portal.api.EbiSharedPageInfo"));
		nUtility.appendChild(nSharedPage);

		Node nContainerPage = doc.createElement("container-page-type");
		nContainerPage.appendChild(doc.createTextNode("com.syrorio.portal.api.EbiContainerPageInfo"));
		nUtility.appendChild(nContainerPage);
		
	    String containerKey = portalMgr.getPortalPathContainerPageKey(portalContext);
	    Node nckey = doc.createElement("containerPageKey");
	    nckey.appendChild(doc.createTextNode(containerKey ));
	    nUtility.appendChild(nckey);
        
	    //is an admin if has protect rights on it
		boolean admin = checkPortalAdminAccess(portalContext, "PROTECT");
		Node nAdmin2 = doc.createElement("page-admin");
		nAdmin2.appendChild(doc.createTextNode(admin + ""));
		nUtility.appendChild(nAdmin2);
		if (admin) bPermissions = true;

		// Admins count as owners outright; other users must own a visible shared page.
		boolean owner = checkPageOwner(portalContext, admin);
		Node n = doc.createElement("page-owner");
		n.appendChild(doc.createTextNode(owner + ""));
		nUtility.appendChild(n);
		if (owner) bPermissions = true;

		//Is logging on or not
		Node nDebug = doc.createElement("debug");
		// The debug text mirrors whether tracing is on.
		nDebug.appendChild(doc.createTextNode(m_log.isTrace() + ""));
		nUtility.appendChild(nDebug);

		return bPermissions;
	}

	/**
	 * Gets the portlet instance from the URL. The Single Portlet Request don't return the instance.
	 */
	protected String getPortletInstance(RenderRequest request, String url)
		throws EboFactoryException,
			EboUnrecoverableSystemException, 
			EboSecurityException
	{
		// Takes the text after the first "inst=" up to the next "&" or the end, so
		// "...?a=1&inst=p7&b=2" gives "p7". Single-portlet requests return "" even when the tag is
		// present, as does a URL without it.
		EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		String instance = "";
		String tag = "inst=";
		int pos = url.indexOf(tag);
		if (pos > -1)
		{
			int end = url.indexOf('&', pos);
			if (end == -1)
				end = url.length();
			instance = url.substring(pos + tag.length(), end);
			
            if (EboPortalAggregationURLHelper.isSinglePortletRequest(portalContext))
            	instance = "";
		}
		
		return instance;

	}

	/*
	 * Get access rights on the portal service
	 */
	protected  boolean checkPortalAdminAccess(EbiPortalContext portalContext, String rightType) 
		throws EboUnrecoverableSystemException, EboFactoryException 
	{
		// The element type metadata supplies both the admin element type and the admin element ID
		// registered for "PortalService", and the right is checked against that element.
		EbiSecurityMetaDelegate smd = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
		EbiSecurityDelegate secDel = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
		
		EbiElementTypeMeta etm = smd.getElementTypeMeta(portalContext);
		String elementType = etm.getAdminType("PortalService");

		return secDel.userHasAccessRight(portalContext,rightType,etm.getAdminID("PortalService"),elementType);
	}

	/*
	 * Checks to see if the user is the page owner
	 */
	protected boolean checkPageOwner(EbiPortalContext portalContext, boolean privileged) 
		throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
	{
		// Privileged callers get true at once; otherwise the user's UUID lists the shared pages
		// they own, and the first page that is not hidden returns true. Owning only hidden pages,
		// or none, gives false.
		boolean bOwner = false;
		
		// If the user is privileged, then return true
		if (privileged)
		{
			if (m_log.isTrace())
			{
				logTrace("checkPageOwner", "User is Admin.  Allow Access");
			}

			bOwner = true;
		}
		else {
			EbiPortalManager portalMgr= EboFactory.getPortalManager(portalContext);

			String sUser = portalMgr.getUserPortalInfo(portalContext).getUserUUID();
			EbiSharedPageInfo[] sharedPages = portalMgr.getSharedPageInfoListByOwner(portalContext, sUser);

			if (m_log.isTrace())
			{
				logTrace("checkPageOwner", "User = " + sUser + " sharedPages=" + sharedPages +
										   " Length=" + ((sharedPages != null) ? sharedPages.length : 0));
			}

			if (sharedPages != null && sharedPages.length > 0)
			{
				for (int i=0; i < sharedPages.length; i++)
				{
					if (m_log.isTrace())
					{
						logTrace("checkPageOwner", "sharedPages[" + i + "]=" + sharedPages[i]);
					}
					if (!sharedPages[i].isPageHidden())
						return true;
				}
			}
		}

		return bOwner;
	}
	
	/**
	*	returns the category type associated with a given PAGETYPEKEY parameter
	*/
	protected String getCategoryType(String type){
		// Maps the two page interface names to "sharedpage" and "containerpage"; any other type
		// gives an empty string, which callers treat as no category kind.
		String categoryType= "";
		if (type.equals("com.syrorio.portal.api.EbiSharedPageInfo"))
			categoryType = "sharedpage";
		if (type.equals("com.syrorio.portal.api.EbiContainerPageInfo"))
			categoryType = "containerpage";
		return categoryType;
	}

	/* returns the element type associated with a given page type
	*/
	protected String getElementType(String type){
		// Round-trips through getCategoryType, so the two known page types come back unchanged and
		// any other type becomes an empty string.
		String elementType= "";
		if (getCategoryType(type).equals("sharedpage"))
			elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
		else
			if (getCategoryType(type).equals("containerpage"))
				elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
		return elementType;
		
	}

	
	
	/**
	*  This gets the category of the pageName.
	*  If the page belongs to several categories, the last one is returned; "NONE" if it has none.
	*/
	protected String getPageCategory(EbiPortalContext portalContext, String pageName,String type) throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException{
		// Categories are keyed by element type and page name; copyAllCatgeories and updateCategory
		// carry them to a new name.
		EbiPortalCategoryManager portalCategoryManager = EboFactory.getPortalCategoryManager(portalContext);
		if (m_log.isTrace())
		{
			logTrace("getPageCategory", "pageName=" + pageName + " pageType=" + type);
		}

		String catgName="NONE";
		String [] categories = portalCategoryManager.getCategoriesByElementID(portalContext, getElementType(type), pageName);
		if (categories!= null) {
			// The loop leaves the last entry, so a page in categories "news" and "sales" reports
			// "sales"; a null or empty list keeps "NONE".
			for (int n=0; n< categories.length; n++)
			{
				catgName= categories[n];
			}
		}
		return catgName;
	}

	/**
	 * This method adds the categories to the DOM.
	 */	
	protected void addCategoriesToDOM(RenderRequest request, RenderResponse response, EbiPortalManager portalMgr, Document doc,String type) 
		throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
	{

		if (m_log.isTrace())
		{
			logTrace("addCategoriesToDOM", "START pageType=" + type);
		}
		
		// get the (portal)context
		EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		
		// get the Categories List
		EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);

		// Only the two known types load a category list; for any other type nothing is appended.
		EbiCategoryInfo[] eboCategoryInfo = null;
		if (getCategoryType(type).equals("sharedpage"))
			eboCategoryInfo = portalManager.getSharedPageCategoryInfoList(portalContext);
		else
			if (getCategoryType(type).equals("containerpage"))
				eboCategoryInfo = portalManager.getContainerPageCategoryInfoList(portalContext);

		if (eboCategoryInfo!=null) {
			// Each category becomes a catg element with its display name and internal name as
			// children, all under one categories element on the root.
			Node nCategories = doc.createElement("categories");
			doc.getFirstChild().appendChild(nCategories);

			for (int n=0; n< eboCategoryInfo.length;n++)
			{	
				String txt = eboCategoryInfo[n].getCategoryDisplayName();
				String catgTxt = eboCategoryInfo[n].getCategoryName();
				Node nCatg = doc.createElement("catg");
				nCategories.appendChild(nCatg);
				
				Node nTxt =  doc.createElement("displayName");
				nTxt.appendChild(doc.createTextNode(txt));
				nCatg.appendChild(nTxt);
	
				Node nCatg_txt = doc.createElement("name");
				nCatg_txt.appendChild(doc.createTextNode(catgTxt));
				nCatg.appendChild(nCatg_txt);
			}
		}
		
	}

	/**
	 * Removes the page from every category it belongs to under the given type; a null list means
	 * nothing to remove.
	 */
	protected void removeAllCatgeories(EbiPortalContext portalContext, String pageName, String pageType) throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException, EboItemExistenceException{
		EbiPortalCategoryManager portalCategoryManager = EboFactory.getPortalCategoryManager(portalContext);
		String [] categories = portalCategoryManager.getCategoriesByElementID(portalContext, getElementType(pageType), pageName);
		if (categories!= null) {
			for (int n=0; n< categories.length; n++)
			{
				portalCategoryManager.removeElementFromCategory(portalContext, getElementType(pageType), pageName, categories[n]);
			}
		}

	}

	/**
	 * Adds the new page name to each category of the old one; the old page keeps its memberships.
	 */
	protected void copyAllCatgeories(EbiPortalContext portalContext, String oldPageName, String newPageName, String pageType) throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException, EboItemExistenceException{
		EbiPortalCategoryManager portalCategoryManager = EboFactory.getPortalCategoryManager(portalContext);
		String [] categories = portalCategoryManager.getCategoriesByElementID(portalContext, getElementType(pageType), oldPageName);
		if (categories!= null) {
			for (int n=0; n< categories.length; n++)
			{
				portalCategoryManager.addElementToCategory(portalContext,getElementType(pageType),newPageName, categories[n]);
			}
		}

	}
	
	/**
	 * Replaces the page's categories with the submitted ones: all current memberships are removed
	 * first, then a multi-valued catgName field is used if present; otherwise each known category
	 * whose own checkbox parameter equals "on" is added. With neither, the page ends with no
	 * categories.
	 */
	protected void updateCategory(ActionRequest request, ActionResponse response, String pageName, String pageType)
		throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException, EboItemExistenceException
	{
		EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);
		EbiPortalCategoryManager portalCategoryManager = EboFactory.getPortalCategoryManager(portalContext);

		removeAllCatgeories(portalContext, pageName, pageType);

		String[] selectedCatgs = request.getParameterValues(REQUEST_CATEGORY);
		if (selectedCatgs != null) {
			for (int n=0; n < selectedCatgs.length; n++){
				portalCategoryManager.addElementToCategory(portalContext, getElementType(pageType),pageName,selectedCatgs[n]);	
			}
			// Returning here keeps the checkbox scan from adding categories a second time.
			return;
		}
		else {
			EbiCategoryInfo[] eboCategoryInfo = null;

			if (getCategoryType(pageType).equals("sharedpage"))
				eboCategoryInfo = portalManager.getSharedPageCategoryInfoList(portalContext);
			else
				if (getCategoryType(pageType).equals("containerpage"))
					eboCategoryInfo = portalManager.getContainerPageCategoryInfoList(portalContext);

			if (eboCategoryInfo!=null) {
				for (int n=0; n< eboCategoryInfo.length;n++){	
					String catgName= eboCategoryInfo[n].getCategoryName();
					String param = request.getParameter(catgName);
					if (param!= null && param.equals("on")) {
						if (m_log.isTrace())
						{
							logTrace("updateCategory", "Adding catgeory " + catgName + " to page.");
						}
						
						portalCategoryManager.addElementToCategory(portalContext, getElementType(pageType), pageName,catgName);
					}
				}
			}	
		}
	}

	
	/**
	 * Deletes a page and what is tied to it: portlet WRITE security, its ACL and its category
	 * memberships; a shared page also has its child pages and container defaults pointed at its
	 * own parent. Returns false when an input is null, the page does not exist, or the portal
	 * refuses with a security exception, which is queued as a warning.
	 */
	protected boolean removePage(ActionRequest req, ActionResponse resp, EbiPortalManager portalMgr, String pageName, String pageType)
		throws Exception
	{
		if (m_log.isTrace())
		{
			logTrace("removePage", "START");
		}

		boolean bRemoved = false;

		if (pageType == null || pageName == null)
			return bRemoved;

		EbiPortalContext portalContext = (EbiPortalContext) req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		EbiPageLayoutInfo pageInfo = portalMgr.getPageLayoutInfo(portalContext, pageName, pageType);

		if (pageInfo == null)
			return bRemoved;
		
		// We need the acl data iid info in order to remove it
		String iid = "";
		// The element UUID and type are captured from the page info before removal so the ACL
		// keyed by them can be removed after the page is deleted.
		String iidType = "";

		if (pageInfo instanceof EbiSharedPageInfo)
		{
			iid = ((EbiSharedPageInfo)pageInfo).getElementUUID();
			iidType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}

		if (pageInfo instanceof EbiContainerPageInfo)
		{
			iid = ((EbiContainerPageInfo)pageInfo).getElementUUID();
			iidType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}

		//Now remove
		try {
			// A security failure leaves bRemoved false, so none of the cleanup below runs and the
			// warning key is shown on the next render.
			portalMgr.removePageLayoutInfo(portalContext, pageName, pageType);			
			bRemoved = true;
		}
		catch(EboSecurityException ebs) {
		    PortletSession portletSession = req.getPortletSession();
		    portletSession.setAttribute(PASS_WARN_MESSAGE_KEY, "no-delete-permissions");
		    portletSession.setAttribute(PASS_PAGE_MODE_KEY, MODE_NEW_PAGE);
		}
	
		// Remove security
		// We need to REMOVE all GROUPS and USERS access rights to this page
		if (bRemoved){

			// Remove portlet security from delete page.
			PortletPermissionsHelper.removePortletSecurityFromPage(req, pageInfo, "WRITE");

			EbiSecurityAclDelegate sad = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
			sad.removeAcl(portalContext, iid, iidType);
			
			removeAllCatgeories(portalContext, pageName, pageType);
			
			// Before we go, we need to remove references to the shared page id as a parent.
			if (pageInfo instanceof EbiSharedPageInfo)
			{
				// Children of the deleted page move up to its parent: deleting B under A makes a
				// page C under B a child of A and makes a container page defaulting to B default
				// to A. A page with no parent passes an empty string.
				String parentID = ((EbiSharedPageInfo)pageInfo).getParentPageName();
				if (parentID == null) parentID = "";

				cleanupSharedPageReferences(req, resp, portalMgr, pageName, parentID);
			}
		}

		return bRemoved;		
	}
	
	
	/**
	 * Renames a page by copying it under the submitted display name and deleting the original,
	 * then applies the form's other fields and categories to the new page. Returns false if the
	 * old page is missing, the name belongs to another page (setting the duplicate-page render
	 * parameter), or a copy or delete fails.
	 */
	protected boolean savePage(ActionRequest req, ActionResponse resp, EbiPortalManager portalMgr, String oldName, String pageType)
		throws Exception
	{
		boolean saved = false;

		if (m_log.isTrace())
		{
			logTrace("savePage", "START\n" +
							"\tpageName='" + oldName + "'\n" +
							"\tpageType='" + pageType + "'\n");
		}

		EbiPortalContext portalContext = (EbiPortalContext) req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			
		EbiPageLayoutInfo pageInfo = portalMgr.getPageLayoutInfo(portalContext, oldName, pageType);
		if (pageInfo == null)
			return saved;

		// Get the new name
		String newName = req.getParameter(REQUEST_DISPLAY_NAME);

		// See if the pageName already exists
		boolean sameIID = false;
		// Looking up the new name tells whether it is free, taken by a different page, or resolves
		// to this same page.
		EbiPageLayoutInfo checkInfo = portalMgr.getPageLayoutInfo(portalContext, newName, pageType);
		
		String iid = "";
		if (checkInfo != null)
		{
			if (pageInfo instanceof EbiSharedPageInfo)
			{
				iid =  ((EbiSharedPageInfo)pageInfo).getElementUUID();
				sameIID = ((EbiSharedPageInfo)checkInfo).getElementUUID().equals(iid);
			}
			if (pageInfo instanceof EbiContainerPageInfo)
			{
				iid =  ((EbiContainerPageInfo)pageInfo).getElementUUID();
				sameIID = ((EbiContainerPageInfo)checkInfo).getElementUUID().equals(iid);
			}
			
			if (!sameIID)
			{
				resp.setRenderParameter(RENDER_PARAM_ERROR_MESSAGE, "duplicate-page");
				
				// Prevent from reload and overwrite
				return saved;
			}

		}

		// Now, if the iids are the same,  We need to Force the save by creating a copy, removing
		// the old page then add a temp copy of the new page.  After the page is removed copy it
		// back and delete the temp page.
		if (sameIID)
		{
			// When the new name resolves to the same element, the page goes through a temporary
			// copy named by its UUID: copy to it, delete the original only if the copy exists,
			// copy the temporary to the display name, then delete the temporary, whose result
			// decides success.
			String tmpName2 = "";

			// Copy to a temporary page named by the iid
			copyPage(req, resp, portalMgr, oldName, pageType, iid);

			// Now remove the page
			if (portalMgr.getPageLayoutInfo(portalContext, iid, pageType) != null)
				removePage(req, resp, portalMgr, oldName, pageType);

			// Take the display name and create a page name
			tmpName2 = req.getParameter(REQUEST_DISPLAY_NAME);

			// Copy to correct name.
			copyPage(req, resp, portalMgr, iid, pageType,tmpName2);

			// remove old
			saved = removePage(req, resp, portalMgr, iid, pageType);
		}
		else {
			// ok this is easier.
			copyPage(req, resp, portalMgr, oldName, pageType, newName);
			// The original is deleted only once the copy exists, so a failed copy leaves the old
			// page untouched.
			if (portalMgr.getPageLayoutInfo(portalContext, newName, pageType) != null)
				saved = removePage(req, resp, portalMgr, oldName, pageType);
		}

		if (saved){
			// modifyPage decides the final result; categories are then applied again from the form
			// under the new name.
			saved = modifyPage(req, resp, portalMgr, newName, pageType);

			// Update the categories of the renamed page.
			updateCategory(req, resp, newName, pageType);
		}

		return saved;
	}

	
	/**
	 * This method is used to create a copy of another page.  When the page is copied,
	 * everything that is in the original, resides in the copy.  
	 */	
	protected String copyPage(ActionRequest req, ActionResponse resp, EbiPortalManager portalMgr, 
		String oldPageID, String pageType, String newPageID) throws Exception
	{
		if (m_log.isTrace())
		{
			logTrace("copyPage", "START\n" +
							"\tpageName='" + oldPageID + "'\n" +
							"\tpageType='" + pageType + "'\n");
		}

		EbiPortalContext portalContext = (EbiPortalContext) req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			
		// A missing source page returns its own name unchanged without creating anything.
		EbiPageLayoutInfo pageInfo = portalMgr.getPageLayoutInfo(portalContext, oldPageID, pageType);
		if (pageInfo == null)
		{
			m_log.info("Could not get the page '" + oldPageID + "' to update.");
			return oldPageID;
		}

		if (m_log.isTrace())
		{
			logTrace("copyPage", "Page Info=" + pageInfo);
		}

		// Create the new page
		EbiPageLayoutInfo newPageInfo = null;

		// clones information to new object
		if (pageInfo instanceof EbiSharedPageInfo)
			newPageInfo = ((EbiSharedPageInfo) pageInfo).cloneCopy(pageInfo.getPortalID());
		else
			newPageInfo = ((EbiContainerPageInfo) pageInfo).cloneCopy(pageInfo.getPortalID());

		// store info
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", req.getLocale());
		// The bundle supplies the single-copy prefix and a multiple-copy pattern whose "{0}"
		// receives a copy number.
		String prefix = rb.getString("copy-page-prefix");
		String prefix2 = rb.getString("copy-page-multiple-prefix");

		if (newPageInfo != null)
		{
			// Generate a new name if none was given
			if (newPageID == null || newPageID.length() < 1){
				// With no target name, the prefix is put before the old name. If that is taken,
				// numbers 2 to 999 are tried in the multiple pattern until a free name is found;
				// if all are taken, the number-999 name is used anyway.
				newPageID = prefix + oldPageID;

				// We need to make sure we get a unique name.
				if (portalMgr.getPageLayoutInfo(portalContext, newPageID, pageType) != null)
				{
					for (int n=2; n < 1000; n++)
					{
						newPageID = EboStringMisc.replaceString(prefix2,"{0}", ("" + n)) + oldPageID;
						if (portalMgr.getPageLayoutInfo(portalContext, newPageID, pageType) == null)
							break;
					}
				}
			}
			// The new name serves as both page name and display name.
			newPageInfo.setPageName(newPageID);
			newPageInfo.setDisplayName(newPageID);
			
			boolean added = false;
			try {
				// A security refusal queues a warning; the generated name is still returned,
				// although no page was added.
				portalMgr.addPageLayoutInfo(portalContext, newPageInfo);
				added = true;
			}
			catch(EboSecurityException ebs) {
			    PortletSession portletSession = req.getPortletSession();
	            portletSession.setAttribute(PASS_WARN_MESSAGE_KEY, "no-create-permissions");
                portletSession.setAttribute(PASS_PAGE_MODE_KEY, MODE_NEW_PAGE);
			}

			// Once added, the copy receives new portlet instances, the source's READ, WRITE and
			// PROTECT ACLs and its categories, in that order.
			if (added)
			{
				// Recreate the portlets of the copied page with new instances.
				updatePortletsOnPage(portalContext, portalMgr, newPageID, pageType);	// modifyPageLayoutInfo
				
				// Now we need to add the access rights
				// Copy READ
				addSecurityToPage(req, pageInfo, newPageInfo, "READ");
				
				// Copy WRITE
				addSecurityToPage(req, pageInfo, newPageInfo, "WRITE");

				// Copy PROTECT
				addSecurityToPage(req, pageInfo, newPageInfo, "PROTECT");

				// need to copy all categories from old to new page name
				copyAllCatgeories(portalContext, oldPageID, newPageInfo.getPageName(), pageType);

			}
		}
		else {
			// Calls logTrace without the isTrace guard used elsewhere, so the message goes to the
			// logger whenever cloning returns null.
			logTrace("copyPage", "Page was not cloned successfully!");
		}

		return newPageID;
	}

	/** This method us used to ensure that references to the portlets are valid when a page is copied.
	 */
	protected void updatePortletsOnPage(EbiPortalContext portalContext, EbiPortalManager portalMgr, String pageName, String pageType)
		throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException,
		EboPortletDefinitionException, EboPortletRegistrationException
	{
		// Get the page info
		EbiPageLayoutInfo pageInfo = portalMgr.getPageLayoutInfo(portalContext, pageName, pageType);

		// Get the portlet registry
		EboPortletRegistryProxy registryProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext)portalContext).getServletContext()).getPortletRegistryProxy();
	
		// Get list of sections
		EbiLayoutManager layoutMgr = EboFactory.getLayoutManager(portalContext);
		// For each section of the page's layout, every component is removed and re-added with a
		// fresh portlet entity from the registry, so the copy gets its own instances; one
		// modifyPageLayoutInfo call after the loop saves the page.
		String layoutName = pageInfo.getPortalLayoutID();
		String[]  allowedSectionIDs = layoutMgr.getSectionIDs(portalContext, layoutName);
		
		if (allowedSectionIDs != null)
		{
			// Go thru the sections
			for (int n=0; n < allowedSectionIDs.length; n++)
			{
				// Get the list of components contained in this section
				NodeList components = pageInfo.getComponentsBySection(allowedSectionIDs[n]);
				
				if (components != null)
				{
					// The vector collects flat pairs, portlet ID then new instance ID, for example
					// [p1, i1, p2, i2], which become the section's component list.
					Vector vec = new Vector();
					// Go thru the components
	                for (int m = 0; m < components.getLength(); m++)
				    {
						// Get the portlet ID
						Node node = components.item(m);
						// Every component node is expected to carry id and instance attributes.
						String portletID = node.getAttributes().getNamedItem("id").getNodeValue();
						String previousPortletInstanceID = node.getAttributes().getNamedItem("instance").getNodeValue();

						if (m_log.isTrace())
						{
							logTrace("updatePortletsOnPage",
									 "Removing Portlet ID=" + portletID + "and portletInstance ="+previousPortletInstanceID+" from page\n" + "");
						}

						// Remove the component from the section
						pageInfo.removeComponent(portalContext, portletID,previousPortletInstanceID);
						
						// Add portlet to the registry and section
						EbiPortletEntity portletEntity = registryProxy.createPortletEntity(portalContext, portletID, true);
						  if (m_log.isTrace())
						    {
                                logTrace("updatePortletsOnPage",
                                 "Adding Portlet ID=" + portletID + "and portletInstance ="+portletEntity.getInstanceID()+" to page\n" + "");
						     }
                      pageInfo.addComponent(portalContext, portletID, allowedSectionIDs[n],portletEntity.getInstanceID());
                      vec.add(portletID);
                      vec.add(portletEntity.getInstanceID());
					}
	                // Copies the pairs into a String array in order.
	                String [] array = new String[vec.size()];
	                int counter = 0;
	                for (Iterator it = vec.iterator(); it.hasNext(); ){
	                	array[counter] = (String) it.next();
	                	counter++;
	                }
	                pageInfo.updateSectionComponents(portalContext,allowedSectionIDs[n], array);
				}
			}

			// Update the page
			portalMgr.modifyPageLayoutInfo(portalContext, pageInfo);
		} // Sections != null
			
	}

	/** This method is internal and is used to add or copy the security
	* necessary to access the page.
	*/
	protected void addSecurityToPage(PortletRequest req, EbiPageLayoutInfo oldPage, 
		EbiPageLayoutInfo newPage, String accessRightType)
		throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
	{
		// Copies one access right from the old page's ACL to the new page: principals are read,
		// sorted into users, groups and containers, and added with the type codes "U", "G" and
		// "C"; the restricted flag is copied too. The old page's type name is reused because the
		// copy is a clone of the same kind, and portlet security for the right is added last.
		EbiPortalContext portalContext = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		
		String iid = "";
		String iidType = "";

		if (oldPage instanceof EbiSharedPageInfo)
		{
			iid = ((EbiSharedPageInfo)oldPage).getElementUUID();
			iidType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}

		if (oldPage instanceof EbiContainerPageInfo)
		{
			iid = ((EbiContainerPageInfo)oldPage).getElementUUID();
			iidType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}

		// get the SECURITY
		EbiSecurityAclDelegate sad = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();

		// Principals and the restricted flag are read from the old page before iid is switched to
		// the new page below.
		Principal[] p = sad.getPrincipalsFromAcl(portalContext, iid, iidType, accessRightType);
		boolean bRestricted = sad.checkRestrictedAccess(portalContext,iid, iidType, accessRightType);

		// Set the new IID
		if (newPage instanceof EbiSharedPageInfo)
			iid = ((EbiSharedPageInfo)newPage).getElementUUID();
		if (newPage instanceof EbiContainerPageInfo)
			iid = ((EbiContainerPageInfo)newPage).getElementUUID();
			
		if (p != null)
		{
			if (m_log.isTrace())
			{
				logTrace("copyPage", "principals=" + p.length + "");	
			}

			Vector user = new Vector();
			Vector group = new Vector();
			Vector container = new Vector();
			for (int i=0; i < p.length; i++)
			{
				EbiRealmPrincipal ern = (EbiRealmPrincipal)p[i];
				if (m_log.isTrace())
				{
					logTrace("copyPage", "principal(" + i+ ")=" + ern.getFullQualifiedName() + "");
				}
				
				// Principals of any other kind are not copied.
				if (ern instanceof EbiRealmGroup)
				{
					group.add(ern.getFullQualifiedName());
				}
				else if (ern instanceof EbiRealmUser)
				{
					user.add(ern.getFullQualifiedName());
				}
				else if (ern instanceof EbiRealmContainer)
				{
					container.add(ern.getFullQualifiedName());
				}
			}

			// Now, we need to add the accessRight type.
			if (user.size() > 0)
			{
				String[] userIDs = new String[user.size()];
				user.copyInto(userIDs);
				sad.addPrincipalsToAcl(portalContext, iid, iidType, accessRightType, userIDs, "U");	
			}
			if (group.size() > 0)
			{
				String[] groupIDs = new String[group.size()];
				group.copyInto(groupIDs);
				sad.addPrincipalsToAcl(portalContext, iid, iidType, accessRightType, groupIDs, "G");	
			}
			if (container.size() > 0)
			{
				String[] containerIDs = new String[container.size()];
				container.copyInto(containerIDs);
				sad.addPrincipalsToAcl(portalContext, iid, iidType, accessRightType, containerIDs, "C");	
			}
		}
		if (bRestricted){
			sad.setRestrictedAccess(portalContext, iid, iidType, accessRightType);
		}
		
		// Add secutity to the portlet
		PortletPermissionsHelper.addPortletSecurityToPage(req, newPage, accessRightType);
	}
	
	/** 
	 * This method is used to update the shared page hierarchy and the container page defaults
	 * so that they no longer refer to the deleted page.
	 */	
	protected void cleanupSharedPageReferences(ActionRequest req, ActionResponse resp, EbiPortalManager portalMgr, 
		String oldPage, String newPageID)
		throws EboSecurityException, EboUnrecoverableSystemException, EboFactoryException
	{
		// Points shared pages whose parent is oldPage, and container pages whose default page is
		// oldPage, at newPageID, saving each changed page separately; pages with a null parent or
		// default are left as they are.
		EbiPortalContext portalContext = (EbiPortalContext) req.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		if (m_log.isTrace())
		{
			logTrace("cleanupSharedPageReferences", "oldPageName='" + oldPage +
													"' newPageName='" + newPageID + "'");
		}

		// Get list of shared Pages
		EbiSharedPageInfo[] sharedPages = portalMgr.getSharedPageInfoList(portalContext);

		// Go thru each shared page to see if there is a reference to the 
		// one that was deleted.
		if (sharedPages != null)
		{
			for (int i=0; i < sharedPages.length; i++)
			{
				EbiSharedPageInfo pageInfo = sharedPages[i];
				String parentName = pageInfo.getParentPageName();
				if (m_log.isTrace())
				{
					logTrace("cleanupSharedPageReferences", "Comparing Parent Page "+
						" of " + sharedPages[i].getPageName()+
						"("+parentName+") with old Parent ");
				}
				if (parentName != null && parentName.equals(oldPage))
				{
					if (m_log.isTrace())
					{
						logTrace("cleanupSharedPageReferences", "Updating Page " + sharedPages[i].getPageName() + " with new Parent ");
					}

					pageInfo.setParentPageName(newPageID);
					
					pageInfo.setDescription(pageInfo.getDescription());
					
					// Since we updated the parent page name, update the page.
					portalMgr.modifyPageLayoutInfo(portalContext, pageInfo);
				}					
			}
		}

		// Go thru the container pages to see if any has the shared page set as the default
		EbiContainerPageInfo[] containerPages = portalMgr.getContainerPageInfoList(portalContext);
		if (containerPages != null)
		{
			for (int i=0; i < containerPages.length; i++)
			{
				String secondPage = containerPages[i].getDefaultPageName();
				if (secondPage != null && secondPage.equals(oldPage))
				{
					if (m_log.isTrace())
					{
						logTrace("cleanupSharedPageReferences", "Updating Container Page " + containerPages[i].getPageName() + " with new Default Shared Page ");
					}

					containerPages[i].setDefaultPageName(newPageID);

					// Since we updated the default page name, update the page.
					portalMgr.modifyPageLayoutInfo(portalContext, containerPages[i]);
				}
			}
		}
	}
	
	/**
	*	modifyPage() updates a page's description, display name, priority, categories
	*		and its parent page or default shared page.
	*/
	protected boolean modifyPage(ActionRequest req, ActionResponse response, 
		EbiPortalManager portalMgr, String pageName, String pageType)throws Exception
	{
		if (m_log.isTrace())
		{
			logTrace("modifyPage", "START");
		}

		EbiPortalContext portalContext = (EbiPortalContext) req.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		// A missing description clears it. Priority is applied only when non-empty, and
		// Integer.valueOf throws NumberFormatException for non-numeric input, which processAction
		// turns into the generic error.
		String description  = req.getParameter(REQUEST_DESCRIPTION);
		if (description == null) description = "";

		String priority  = req.getParameter(REQUEST_PRIORITY);

		EbiPageLayoutInfo pageInfo = portalMgr.getPageLayoutInfo(portalContext, pageName, pageType);
		if (pageInfo == null){
			if (m_log.isTrace())
			{
				logTrace("modifyPage", "Page Info is null, exiting...\n");
			}

			return false;
		}

		if (pageInfo instanceof EbiSharedPageInfo)
		{
			// "-1" and an absent value both mean no parent, and the current parent is normalized
			// the same way, so "-1" versus empty does not count as a change.
			String sParentIID = req.getParameter(PARENT_PAGE);
			//take care of the Parent page 
			if (sParentIID == null || sParentIID.equals("-1"))
				sParentIID = "";

			String curParentIID  = ((EbiSharedPageInfo)pageInfo).getParentPageName();
			if (curParentIID  == null || curParentIID .equals("-1"))
				curParentIID  = "";

			if (m_log.isTrace())
			{
				logTrace("modifyPage", "parentPageID='" + sParentIID + "' " +
										"curParentPageID='" + curParentIID + "' " +
										"\n");
			}

			if (!sParentIID.equals(curParentIID ))
			{
				((EbiSharedPageInfo)pageInfo).setParentPageName(sParentIID );

				if (m_log.isTrace())
				{
					logTrace("modifyPage", "Setting Parent Page to '" + sParentIID + "'\n");
				}
			}
			if (priority != null && priority.length() > 0)
				((EbiSharedPageInfo)pageInfo).setPriority(Integer.valueOf(priority));
		}
		// need to take care of the defaultPageID
		if (pageInfo instanceof EbiContainerPageInfo)
		{
			EbiContainerPageInfo containerPageInfo = (EbiContainerPageInfo) pageInfo;
			// Same normalization for a container page's default shared page.
			String defaultPageName  = req.getParameter(REQUEST_DEFAULT_SHARED_PAGE);
			if (defaultPageName == null || defaultPageName.equals("-1")) 
				defaultPageName = "";

			String curDefaultPageName  = containerPageInfo.getDefaultPageName();
			if (curDefaultPageName == null || curDefaultPageName.equals("-1")) 
				curDefaultPageName = "";

			if (m_log.isTrace())
			{
				logTrace("modifyPage", "Default Page From User='" + defaultPageName + "' Current Default Page='"+curDefaultPageName+"'\n");
			}

			if (!defaultPageName.equals(curDefaultPageName ))
			{
				if (m_log.isTrace())
				{
					logTrace("modifyPage", "Setting Default Page to '" + defaultPageName + "'\n");
				}

				containerPageInfo.setDefaultPageName(defaultPageName);
			}
			if (priority != null && priority.length() > 0)
				((EbiContainerPageInfo)pageInfo).setPriority(Integer.valueOf(priority));
		}

		pageInfo.setDescription(description);
		// The display name is reset to the page name on every modify.
		pageInfo.setDisplayName(pageName);

		boolean added = false;
		// A security refusal queues a warning and returns false; categories are updated only after
		// a successful save.
		try {
			portalMgr.modifyPageLayoutInfo(portalContext, pageInfo);			
			added = true;
		}
		catch(EboSecurityException ebs) {
	        PortletSession portletSession = req.getPortletSession();
	        portletSession.setAttribute(PASS_WARN_MESSAGE_KEY, "no-update-permissions");
	        portletSession.setAttribute(PASS_PAGE_MODE_KEY, MODE_NEW_PAGE);
	    }

		if (added){
			updateCategory(req, response, pageName, pageType);
		}

		return added;
	}

	
	/**
	 * Creates a container page with a unique untitled name, the preferred layout and up to three
	 * preset portlets, saves it, then restricts READ, WRITE and PROTECT on it and sets up portlet
	 * security. Returns the new name, or null when the portal refuses creation.
	 */
	protected String addNewContainerPage(ActionRequest req, ActionResponse resp, EbiPortalManager portalMgr)
		throws Exception
	{
		if (m_log.isTrace())
		{
			logTrace("addNewContainerPage", "START");
		}

		String newPageName = null;

		EbiPortalContext portalContext = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		// Create the new content page and some defaults.
		EbiContainerPageInfo pageInfo = portalMgr.createContainerPageInfo(portalContext);

		// Set the new page name
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", req.getLocale());
		String untitled = rb.getString("untitled-page");
		
		// Now lets see if the default name has been used.  If so lets add a
		// numeral to the back.
		int max = 0;
		boolean found = false;

		// Every existing name starting with the untitled base U counts as found, and a numeric
		// suffix raises max: pages "U" and "U3" give "U4", only "U" gives "U1", and none gives
		// plain "U". Names with non-numeric suffixes still count as found.
		EbiContainerPageInfo[] pages = portalMgr.getContainerPageInfoList(portalContext);
		if (pages != null)
		{
			for (EbiContainerPageInfo page : pages)
			{
				String p = ((EbiPageLayoutInfo)page).getPageName();
				if (!p.startsWith(untitled)){
					continue;
				}
				
				found = true;
				String sub = p.substring(untitled.length());
				try {
					int i = Integer.parseInt(sub);
					if (i >= max)
						max = i;
				}
				catch(Exception e){}
			}
		}

		// If we found it, then set the name as the max + 1;
		if (found){
			max = max + 1;
			untitled += String.valueOf(max);
		}
		
		((EbiPageLayoutInfo)pageInfo).setPageName(untitled);
		// Presently, we do not have a custom preference for the description.
		((EbiPageLayoutInfo)pageInfo).setDescription("Enter a description of the new Container Page here.");
		((EbiPageLayoutInfo)pageInfo).setDisplayName(untitled);
			
		// Set the layout settings
		PortletPreferences prefs = req.getPreferences();
		String layoutID = prefs.getValue("DEFAULT_CONTAINER_PAGE_LAYOUT_ID", "");
		// An empty DEFAULT_CONTAINER_PAGE_LAYOUT_ID preference keeps the layout assigned by
		// createContainerPageInfo.
		if (!layoutID.equals(""))
		{
			((EbiPageLayoutInfo)pageInfo).setPortalLayoutID(portalContext, layoutID);
		}

		// Get list of sections
		EbiLayoutManager layoutMgr = EboFactory.getLayoutManager(portalContext);
		// Sections are read from the layout actually set on the page, which is where the preset
		// portlets are placed.
		layoutID = ((EbiPageLayoutInfo) pageInfo).getPortalLayoutID();
		String[]  allowedSectionIDs = layoutMgr.getSectionIDs(portalContext, layoutID);

		// Read the default preference for the three portlets that we automatically want
		// to add to the page.
		ArrayList portletIDs = new ArrayList();
		int index = 0;

		// Header, navigation and controller portlets go to the first, second and third sections;
		// each returned instance ID is kept for the permission step.
		index = 1;			// Header
		String key = "INCLUDE_HEADER";
		String key2 = "HEADER_PORTLET_ID";
		String instance = checkForPortletInclude(portalContext, pageInfo, prefs, allowedSectionIDs, index, key, key2);
		if (instance != null)
			portletIDs.add(instance);

		index = 2;			// Navigation
		key = "INCLUDE_NAVIGATION";
		key2 = "NAVIGATION_PORTLET_ID";
		instance = checkForPortletInclude(portalContext, pageInfo, prefs, allowedSectionIDs, index, key, key2);
		if (instance != null)
			portletIDs.add(instance);

		index = 3;			// Controller
		key = "INCLUDE_CONTROLLER";
		key2 = "CONTROLLER_PORTLET_ID";
		instance = checkForPortletInclude(portalContext, pageInfo, prefs, allowedSectionIDs, index, key, key2);
		if (instance != null)
			portletIDs.add(instance);
			
		// Now add it and set/get the iids
		boolean added = false;
		try {
			// A security refusal queues a warning, leaves newPageName null and skips the
			// permission steps.
			portalMgr.addContainerPageInfo(portalContext, pageInfo);
			added = true;
		}
		catch(EboSecurityException ebs) {
		    PortletSession portletSession = req.getPortletSession();
			portletSession.setAttribute(PASS_WARN_MESSAGE_KEY, "no-create-permissions");
			portletSession.setAttribute(PASS_PAGE_MODE_KEY, MODE_NEW_PAGE);
		}

		if (added)
		{
			// Set the new page name
			newPageName = untitled;

			// Now set the permissions:
			EbiContainerPageInfo cpi = portalMgr.getContainerPageInfo(portalContext, newPageName);
			// The page is read back by name to get the element UUID it received when saved.
			String iid = ((EbiFrameworkElement) cpi).getElementUUID();
			String type = EbiContainerPageInfo.class.getName();
			
			// Finally, set the permissions
			// Add default security permissions.
			EbiSecurityAclDelegate sec = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();

			// Restrict READ
			sec.setRestrictedAccess(portalContext,iid, type, "READ");

			// Restrict WRITE
			sec.setRestrictedAccess(portalContext,iid, type, "WRITE");

			// Restrict PROTECT
			sec.setRestrictedAccess(portalContext,iid, type, "PROTECT");


			// Each preset portlet receives security on the page, then lock-down security is
			// updated once for the whole page.
			if (!portletIDs.isEmpty()){
				
				Iterator it = portletIDs.iterator();

				while (it.hasNext()){
					String portletInstance = (String) it.next();
					PortletPermissionsHelper.addPortletSecurity(req, portletInstance, cpi);
				}

				// enable security on the new portlets
				PortletPermissionsHelper.updatePortletLockDownSecurityOnPage(req, cpi);
			}
		}

		return newPageName; 
	}

	/**
	* Checks the Preference to determine if we will add the portlet to the page.
	* If so, create the portlet and update internal page structure.
	*/
	protected String checkForPortletInclude(EbiPortalContext portalContext,
		EbiPageLayoutInfo pageInfo, PortletPreferences prefs, String[] allowedSectionIDs, 
		int defaultIndex, String key1, String key2)
			throws EboFactoryException, EboSecurityException, EboPortletDefinitionException,
			EboPortletRegistrationException, EboUnrecoverableSystemException
	{
		// Adds one preset portlet when the key1 preference is "true" in any case, its default: a
		// portlet entity is created in the registry for the ID in the key2 preference, placed in
		// section defaultIndex-1, and that section's component list set to this pair. Returns the
		// new instance ID, or null when the preference is off.
		String portletInstanceID = null;
		
		EboPortletRegistryProxy registryProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext)portalContext).getServletContext()).getPortletRegistryProxy();

		String show = prefs.getValue(key1, "true");
		if (show.equalsIgnoreCase("true"))
		{
			String portletID = prefs.getValue(key2, "");

			// Create a Portlet Entity.  This MUST be added to the Portlet Registry
			// for the portal to work with it.
			EbiPortletEntity portletEntity = registryProxy.createPortletEntity(portalContext, portletID, true);
			portletInstanceID = portletEntity.getInstanceID();
			
			// Use the requested section, or the last one if the layout has fewer sections.
			int end = defaultIndex-1;
			// The index is clamped to the last section, so with a two-section layout index 3 uses
			// section index 1.
			if (end >= allowedSectionIDs.length)
				end = allowedSectionIDs.length-1;

			// Add the portlet component to the coresponding section
			pageInfo.addComponent(portalContext, portletID, allowedSectionIDs[end], portletInstanceID);
			String[] components = {portletID, portletInstanceID};
			 
			 pageInfo.updateSectionComponents(portalContext, allowedSectionIDs[end], components);
		}

		return portletInstanceID;
	}
	

	/**
	 * Same creation as addNewContainerPage but for a shared page and without preset portlets:
	 * unique untitled name, layout from DEFAULT_SHARED_PAGE_LAYOUT_ID when set, then restricted
	 * READ, WRITE and PROTECT. Returns null when creation is refused.
	 */
	protected String addNewSharedPage(ActionRequest req, ActionResponse resp, EbiPortalManager portalMgr)
		throws Exception
	{
		if (m_log.isTrace())
		{
			logTrace("addNewSharedPage", "START");
		}
		
		String newPageName = null;

		// Create the new content page and some defaults.
		EbiPortalContext portalContext = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		EbiSharedPageInfo pageInfo = portalMgr.createSharedPageInfo(portalContext);

		// Set the new page name
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.PortalPageAdminStrings", req.getLocale());
		String untitled = rb.getString("untitled-page");

		// Now lets see if the default name has been used.  If so lets add a
		// numeral to the back.
		int max = 0;
		boolean found = false;

		// Same suffix scan over shared pages: "U" and "U2" give "U3".
		EbiSharedPageInfo[] pages = portalMgr.getSharedPageInfoList(portalContext);
		if (pages != null)
		{
			for (EbiSharedPageInfo page : pages)
			{
				String p = ((EbiPageLayoutInfo)page).getPageName();
				if (!p.startsWith(untitled)){
					continue;
				}
				
				found = true;

				String sub = p.substring(untitled.length());
				try {
					int i = Integer.parseInt(sub);
					if (i >= max)
						max = i;
				}
				catch(Exception e){}
			}
		}

		// If we found it, then set the name as the max + 1;
		if (found){
			max = max + 1;
			untitled += String.valueOf(max);
		}
		
		((EbiPageLayoutInfo)pageInfo).setPageName(untitled);
		((EbiPageLayoutInfo)pageInfo).setDescription("Enter a description of the new Shared Page here.");
		((EbiPageLayoutInfo)pageInfo).setDisplayName(untitled);
			
		// Set the layout settings
		PortletPreferences prefs = req.getPreferences();
		String layoutID = prefs.getValue("DEFAULT_SHARED_PAGE_LAYOUT_ID", "");
		if (!layoutID.equals(""))
		{
			((EbiPageLayoutInfo)pageInfo).setPortalLayoutID(portalContext, layoutID);
		}

		// Now add it and set/get the iids
		boolean added = false;
		try {
			portalMgr.addSharedPageInfo(portalContext, pageInfo);
			added = true;
		}
		catch(EboSecurityException ebs) {
		    PortletSession portletSession = req.getPortletSession();
	        portletSession.setAttribute(PASS_WARN_MESSAGE_KEY, "no-create-permissions");
	        portletSession.setAttribute(PASS_PAGE_MODE_KEY, MODE_NEW_PAGE);
	    }

		if (added)
		{
			// Set the new page name
			newPageName = untitled;

			// Now set the permissions:
			EbiSharedPageInfo spi = portalMgr.getSharedPageInfo(portalContext, untitled);
			// The UUID comes from reading the saved page back by name.
			String iid = ((EbiFrameworkElement) spi).getElementUUID();
			String type = EbiSharedPageInfo.class.getName();
			
			// Finally, set the permissions
			// Add default security permissions.
			EbiSecurityAclDelegate sec = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();

			// Restrict READ
			sec.setRestrictedAccess(portalContext,iid, type, "READ");

			// Restrict WRITE
			sec.setRestrictedAccess(portalContext,iid, type, "WRITE");

			// Restrict PROTECT
			sec.setRestrictedAccess(portalContext,iid, type, "PROTECT");
		}

		return newPageName;
	}


	/**
	 * Adds a single principal with the given member type code to one right of an element's ACL;
	 * any failure is logged and reported as false instead of thrown.
	 */
	protected boolean addPrincipals(EbiPortalContext portalContext, String eiid, String eType,
									 String memId, String memType, String accessRightType)
	{
		EbiSecurityAclDelegate accessDel;
		try{
			accessDel = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();

			if (m_log.isTrace()) logTrace("addPrincipals()"  , "elementIID =  "+eiid+"\n"+
								    "elementType=" + eType +"\n"+
								    "principal=" + memId +"\n"+
								    "type=" + memType +"\n"+
								    "permission=" + accessRightType + "\n"+
								    "");

			String[] arr = new String[1];
			arr[0] = memId;
			accessDel.addPrincipalsToAcl(portalContext,eiid,eType,accessRightType,arr,memType);
			return true;
		}
		catch(Exception e)
		{
			if (m_log.isError()) m_log.error(e);
			return false;
		}
	}
	
	/**
	 * Drops everything from the first "?", so "/portal/x?mode=1" becomes "/portal/x" and the
	 * result carries no render parameters.
	 */
	protected String generateReturnUrl(RenderResponse response)
	{
		String renderUrl = response.createRenderURL().toString();

		// Strip the query string from the render URL.
		int qPos = renderUrl.indexOf('?');
		if (qPos != -1)
			renderUrl = renderUrl.substring(0, qPos);

		return renderUrl;
	}

	protected String generateRenderUrl(PortletRequest request, PortletResponse response, String pacPage)
		throws EboFactoryException
	{
		String returnUrl = "";
		String servletURL = "";
		String portletKey = "";
		String controllerKey = "";
		String entryKey = "";

		EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		EbiPortalManager portalMgr = EboFactory.getPortalManager(portalContext);
		
		portletKey = portalMgr.getPortalPathPortletKey(portalContext);
		controllerKey = portalMgr.getPortalControllerServletPath(portalContext);
		entryKey = portalMgr.getPortalPathEntryPointKey(portalContext);							 
		servletURL	= EboPortalUrlHelper.getServletURL(portalContext);

		if (m_log.isTrace())
		{
			logTrace("generateRenderUrl",	"servletURL=" + servletURL + "\n" +
											" portletKey=" + portletKey + "\n" +
											" controllerKey=" + controllerKey + "\n" +
											" entryKey=" + entryKey + "\n");
		}

		// Here we need to figure out the portal path.
		// If the $PORTAL_SERVLET_URL$ value ended with the controller key, then 
		// the address is valid.  However, if the value ended with any other key 
		// then we need to strip off the value and then add the PORTLET KEY
		int pos = servletURL.lastIndexOf("/"+controllerKey);
		// newPos marks the end of the matched "/key"; when neither key occurs it stays -1 and the
		// servlet URL is used whole.
		int newPos = pos;
		if (pos == -1)
		{
			pos = servletURL.lastIndexOf("/"+entryKey);
			if (pos != -1)
				newPos = pos + entryKey.length() + 1;
		}
		else
			newPos = pos + controllerKey.length()+1;

		if (newPos != -1)
			servletURL = servletURL.substring(0, newPos);

		// If it does not end with the portlet key, then we add it.
		if (!servletURL.endsWith(portletKey))
		{
			servletURL += "/" + portletKey;
		}

		returnUrl = 	servletURL + "/" + pacPage;

		return response.encodeURL(returnUrl);
	}
	
	/**
	 * Streams the XML document to the response.
	 */
	protected void generateOutput(RenderRequest renderRequest, RenderResponse renderResponse, Document doc)
		throws EboUnrecoverableSystemException, EboFactoryException, IOException,
				TransformerException, TransformerConfigurationException
	{
		if (m_log.isTrace())
		{
			logTrace("generateOutput", "START");
		}

		// Stream the document for processing.
		renderResponse.setContentType("text/xml");
		// getWriter is called only after the content type is set, as the Portlet API requires for
		// render responses.
		EboXmlUtil.serialize(doc, renderResponse.getWriter());

		if (m_log.isTrace())
		{
			logTrace("generateOutput", "XML=\n" + EboXmlUtil.serialize(doc));
		}
	}

	
	/** 
	 * Get for directory delegate.
	 */
	protected EbiDirectoryDelegate getDirectoryDelegate()
	{
		// Fetched on first use and cached in m_dirDelegate; a factory failure is rethrown
		// unchecked so callers need no throws clause.
		if (m_dirDelegate == null)
		{
			try {
				m_dirDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
			}
			catch(EboFactoryException fe)
			{
				throw new EboRuntimeException(fe, "");
			}
		}

		return m_dirDelegate;
	}

	
	/** 
	 * This is a utility method in order to report tracing information to the log.
	 */
	protected void logTrace(String methodName, String message) 
	{
		// Messages read "PortalPageAdmin : name() : message"; most callers check isTrace first so
		// the message text is not built when tracing is off.
		m_log.trace("PortalPageAdmin : " + methodName + "() : " + message);
	}


}
