package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * This portlet offers Personalization related UI for the end user to manage their pages
 *
 *
 * Portlet processing is split into 3 phases:
 *   1) init - Setup prior to use.
 *   2) processAction - Perform all work and then redirect the request.
 *   3) doView - Pass UI information to template based on parameter lists.
 *
 */
public class PortalPersonalize extends GenericPortlet
{

	private static final boolean m_debug = false; //Development debug statements


	private Locale m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();

	//This keeps track of a URL to be used for creation of a themed Style Sheet.  If null do not use.
	private String m_themeCssUrl = "";


    private static final String SESSION_PAGE_TO_SELECT = "sessionPageToSelect";
	private static final String PAGE_WIRELESS_PROFILE = "MyWirelessProfile";
	
	//Values used in passing values back to the PortalPortletSelector
	private static final String COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY = "PortalPortletSelector";
	private static final String COMGROUP_PORTALPORTLETSELECTOR_PREF_KEY = "group-portalportletselector";

    private static final String COMGROUP_PORTALPORTLETSELECTOR_PREF_DEFAULT = COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY + ":";
	private static final String[] groupPortalPortletSelectorParameters = new String[] {"portal-page", "portal-page-type", "portal-page-style", "portal-calling-page"};
	private static final int SEL_SELECTED_PORTAL_PAGE = 0;
	private static final int SEL_SELECTED_PORTAL_PAGE_TYPE = 1;
	private static final int SEL_SELECTED_PORTAL_PAGE_STYLE = 2;
	private static final int SEL_SELECTED_CALLING_PAGE = 3;



	/**
	 *  Write progress or status information back to the server log file.
	 */
	private transient EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);



	/**
	 * @see javax.portlet.GenericPortlet#init()
	 */
	public void init() throws PortletException
	{
		super.init();

		try
		{
			if (getLog().isTrace())
			{
				getLog().trace("PortalPersonalize.init Method START");
			}

			// Determine the theme CSS
			m_themeCssUrl = this.getInitParameter("THEME_CSS_URL");
		}
		catch (Exception e)
		{
			getLog().error("PortalPersonalize.init " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-exception") + " " + e);
			e.printStackTrace();
		}
	}




	/**
	 * @see javax.portlet.GenericPortlet#processAction(ActionRequest, ActionResponse)
	 */
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.processAction Method START");
		}

		try
		{
			EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);

			// The locale is re-fetched if it is null, because the error messages below use it for
			// their resource bundle lookups.
			if (m_srvrLocale == null)
			{
				m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
			}

			EbiUserPortalInfo userPortalInfo = portalManager.getUserPortalInfo(portalContext);

			PortletSession portletSession = request.getPortletSession(true);
			String userUUID = portalManager.getUserPortalInfo(portalContext).getUserUUID();

			if (EboDirectoryHelper.isAnonymous(portalContext))
			{
				//Send the anonymous user to the login page and come back here afterwards
				String url = generatePortletUrl(portalContext, "Personalize");
				// The calling page is stored before redirecting to login, so that after login the
				// user comes back to this portlet instead of the portal start.
				portalContext.setCallingPage(url);

				if (getLog().isTrace())
				{
					getLog().trace("PortalPersonalize.processAction About to perform response.sendRedirect to Login Page");
				}
				
				response.sendRedirect(response.encodeURL(portalManager.getLoginPageURL(portalContext)));
				return;
			}

			String currentPageName = EboPortalAggregationHelper.getCurrentPageName(portalContext);
			if (currentPageName != null)
			{
				// Only user pages have the "up_" prefix stripped before comparing with page names.
				// For example, "up_Home" becomes "Home". Any other current page is treated as no
				// current page.
				if ((EbiUserPageInfo.class.getName().equalsIgnoreCase(EboPortalAggregationHelper.getPageType(portalContext, currentPageName))) &&
					(currentPageName.indexOf("up_") == 0))
				{
					currentPageName = currentPageName.substring("up_".length(), currentPageName.length());
				}
				else
				{
					currentPageName = null;
				}
			}

			String pageMode = request.getParameter("page_mode");
			String pageType = request.getParameter("page_type");

			String currentContainerPage = request.getParameter("currentContainerPage");


			//The default page selected at the container level
			String defaultPage = request.getParameter("defaultPage");


			//The list of pages the user has
			String pagesList = request.getParameter("pagesList");

			//Parameters used in multiple places.
			String displayName = request.getParameter("displayName");
			String description = request.getParameter("description");


			String redirectLocation = request.getParameter("redirect_location");


			if (getLog().isInfo())
			{
				getLog().info("PortalPersonalize.processAction " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-main-parameters") + " page_mode=" + pageMode + " pageMode=" + pageType + " currentContainerPage=" + currentContainerPage + " defaultPage=" + defaultPage + " pagesList=" + pagesList + " curDisplayname=" + displayName + " curDescription=" + description + " redirectLocation=" + redirectLocation + "");
			}


			// A page named in pagesList is preferred. Without one, the current user page, if any,
			// is selected.
			String pageToSelect = pagesList;
			if (isEmpty(pageToSelect) == true)
			{
				pageToSelect = currentPageName;
			}


			//Flag to tell the view if this is a new page
			boolean isPageNew = false;

			if (pageMode == null)
			{
				pageMode = "";
			}

			// The modes are matched with indexOf, so one page_mode can hold several of them. They
			// run in the order NEW, DELETE, SAVE, MODIFY, and each later match overwrites
			// pageToSelect.
			if (pageMode.indexOf("NEW_PAGE") >= 0)
			{
				isPageNew = true;
				pageToSelect = addNewUserPage(request, response, portalManager);
			}


			//Delete the user's personal page.
			if (pageMode.indexOf("DELETE_PAGE") >= 0)
			{
				//The pagesList value names the page to be deleted.
				String pageToDelete = pagesList;
				if (pageToDelete != null)
				{
					removePage(request, response, portalManager, pageToDelete, pageType);
					if (pageToDelete.equals(currentPageName))
					{
						//This page was the current selected page so clear the value.
						EboPortalAggregationHelper.clearCurrentPage(portalContext);
						currentPageName = null;
					}

					// After a delete, selection falls back to the current page. That is null if
					// the deleted page was the current one.
					pageToSelect = currentPageName;

				}
			}

			//Modify the display name and description of the user's personal page.
			if (pageMode.indexOf("SAVE_PAGE") >= 0)
			{
				//The pageName of the user's page.
				String pageToSave = pagesList;
				if (pageToSave != null)
				{
					savePage(request, response, portalManager, pageToSave, pageType);
				}

				// After a save the page carries the submitted display name as its new name, so
				// that name is selected.
				pageToSelect = displayName;

			}


			if (pageMode.indexOf("MODIFY_PAGE") >= 0)
			{
				//The pageName to modify
				String pageToModify = pagesList;
				if (pageToModify != null)
				{
					modifyPage(request, response, portalManager, pageToModify, pageType);
				}

				pageToSelect = pageToModify;

			}


			// The default page and the container page are exclusive within one request. A
			// defaultPage parameter wins, and currentContainerPage is applied only when it is
			// absent. In both cases "none", in any case, clears the setting.
			if (defaultPage != null)
			{
				if (defaultPage.equalsIgnoreCase("none"))
				{
					defaultPage = null;
				}

				boolean isDefaultPageTypeUserPage = false;

				if (defaultPage != null)
				{
					// The page type is resolved only for a real page name. For a cleared default
					// it stays false.
					isDefaultPageTypeUserPage =  EbiUserPageInfo.class.getName().equalsIgnoreCase(EboPortalAggregationHelper.getPageType(portalContext, defaultPage));
				}

				// Modify the UserPortalInfo default page
				userPortalInfo.setDefaultPageName(defaultPage, isDefaultPageTypeUserPage);
				portalManager.modifyUserPortalInfo(portalContext, userPortalInfo);

			}

			else if (currentContainerPage != null)
			{
				if (currentContainerPage.equalsIgnoreCase("none"))
				{
					currentContainerPage = null;
				}

				userPortalInfo.setDefaultContainerPageName(currentContainerPage);
				portalManager.modifyUserPortalInfo(portalContext, userPortalInfo);
			}


			//Set this into the session object so the current NEW or DELETE is the page the user sees for view.
			if (pageToSelect != null)
			{
				request.getPortletSession(true).setAttribute(SESSION_PAGE_TO_SELECT, pageToSelect);
			}


			//The default page currently stored for the user
			String actionDefaultPage = userPortalInfo.getDefaultPageName();

			//See if we can find the users default page
			boolean userHasPageAccess = false;

			//Check the user's own pages for the default page.
			EbiUserPageInfo[] userPageInfo = portalManager.getUserPageInfoList(portalContext, portalManager.getUserPortalInfo(portalContext).getUserUUID());
			// User pages are matched on the encoded name with exact case. Shared pages below are
			// matched on the plain name ignoring case, and hidden shared pages never grant access.
			if (userPageInfo != null && userPageInfo.length > 0)
			{
				for (EbiUserPageInfo page : userPageInfo)
				{
					if (page.getEncodedPageName().equals(actionDefaultPage))
					{
						userHasPageAccess = true;
						break;
					}
				}
			}

			//Treat as if the user has access if it's not a UserPage and the user has access to that page.
			if (!userHasPageAccess)
			{
				EbiSharedPageInfo[] sharedPageInfo = portalManager.getSharedPageInfoListByUser(portalContext, userUUID);
				if (sharedPageInfo != null)
				{
					for (int i=0, length=sharedPageInfo.length; i<length; i++)
					{
						if (!sharedPageInfo[i].isPageHidden())
						{
							if (sharedPageInfo[i].getPageName().equalsIgnoreCase(actionDefaultPage))
							{
								userHasPageAccess = true;
								break;
							}
						}
					}
				}
			}



			//If a default page is set and the user does not have access clear it.
			if ((actionDefaultPage != null) && (!userHasPageAccess))
			{

				//If the user does not have access to this default page clear the default page setting.
				try
				{
					//Set the user portal info setting here.
					EbiUserPortalInfo tmpUserPortalInfo = portalManager.getUserPortalInfo(portalContext);
					// Changes are made on a freshly fetched info object, not on userPortalInfo,
					// which may already have been modified above.
					tmpUserPortalInfo.setDefaultPageName(null);

					portalManager.modifyUserPortalInfo(portalContext, tmpUserPortalInfo);
				}
				catch (Exception e)
				{
					getLog().error("PortalPersonalize.processAction " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-exception") + " " + e);
					e.printStackTrace();
				}
			}


			/**
			 * This section is specific to the portlet controller.
			 */
			//See if this operation ID involves the portlet controller.
			if (pageMode.indexOf("portletcontroller") >= 0)
			{
				String moderatePageStyle = request.getPreferences().getValue("MODIFY_PAGESTYLE", "popup");

				//Go to the page specified by the call origin page
				if (isEmpty(redirectLocation) == false)
				{
					//The redirect target needs some extra values passed back through the session.

					//See if the call came from the PortalPortletSelector or if it came a little more directly.
					String redirectLocationLC = redirectLocation.toLowerCase();
					// Calls from the PortalPortletSelector get the values under keys prefixed by
					// its preference. With the default prefix the page key is
					// "PortalPortletSelector:portal-page". Other targets read the fixed
					// com.novell.afw.portlet.core keys.
					if (redirectLocationLC.indexOf(COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY.toLowerCase()) >= 0)
					{
						//Get the name to key the session private storage
						String componentGroupKey = request.getPreferences().getValue(COMGROUP_PORTALPORTLETSELECTOR_PREF_KEY, COMGROUP_PORTALPORTLETSELECTOR_PREF_DEFAULT);


						portletSession.setAttribute(componentGroupKey + groupPortalPortletSelectorParameters[SEL_SELECTED_PORTAL_PAGE], pageToSelect, PortletSession.APPLICATION_SCOPE);
						portletSession.setAttribute(componentGroupKey + groupPortalPortletSelectorParameters[SEL_SELECTED_PORTAL_PAGE_TYPE], pageType, PortletSession.APPLICATION_SCOPE);
						portletSession.setAttribute(componentGroupKey + groupPortalPortletSelectorParameters[SEL_SELECTED_PORTAL_PAGE_STYLE], moderatePageStyle, PortletSession.APPLICATION_SCOPE);

						String url = generatePortletUrl(portalContext, "Personalize");

						portletSession.setAttribute(componentGroupKey + groupPortalPortletSelectorParameters[SEL_SELECTED_CALLING_PAGE], url, PortletSession.APPLICATION_SCOPE);

					}
					else
					{
						//Conventional use
						portletSession.setAttribute("com.novell.afw.portlet.core.PAGEKEY", pageToSelect, PortletSession.APPLICATION_SCOPE);
						portletSession.setAttribute("com.novell.afw.portlet.core.PAGETYPEKEY", pageType, PortletSession.APPLICATION_SCOPE);

						portletSession.setAttribute("com.novell.afw.portlet.core.PAGESTYLEKEY", moderatePageStyle, PortletSession.APPLICATION_SCOPE);

						//The callingPage comes in before it has been transferred into the portalContext so we must generate it now.
						String callingPageURL = generatePortletUrl(portalContext, "Personalize");

						//Save this for the target to use as the calling page
						portletSession.setAttribute("com.novell.afw.portlet.core.CALLINGPAGEKEY", callingPageURL, PortletSession.APPLICATION_SCOPE);
					}


					// generateUrl resolves only "MyPortal". Any other location yields null, and
					// the location is then used as a delegate name under the portlet URL.
					String newRedirectURL = generateUrl(portalContext, portalManager, redirectLocation);

					if (isEmpty(newRedirectURL))
					{
						newRedirectURL = generatePortletUrl(portalContext, redirectLocation);
					}

					if (getLog().isTrace())
					{
						getLog().trace("PortalPersonalize.processAction As requested by pageMode. About to redirect to ... " + newRedirectURL + "\n\n\n");
					}

					response.sendRedirect(newRedirectURL);

					return;
				}
				else
				{
					if (getLog().isTrace())
					{
						getLog().trace("PortalPersonalize.processAction The 'portletcontroller' was requested but the 'redirect' was empty. Ignoring and not preforming action.");
					}
				}
			}




			//Redirect to the requested location if one was given and it stays within this site.
			if ( (redirectLocation != null) && (redirectLocation.length() > 0) && isLocalRedirect(portalContext, redirectLocation))
			{
				if (getLog().isTrace())
				{
					getLog().trace("PortalPersonalize.processAction About to perform response.sendRedirect to '" + redirectLocation + "'");
				}

				response.sendRedirect(redirectLocation);
				return;
			}

			//Setup a rendering parameter with the "new" status.
			response.setRenderParameter("actionIsPageNew", new StringBuffer("").append(isPageNew).toString());

			//If the pageToSelect parameter is null this expects the Auto-Binding options to help.
			if (pageToSelect != null)
			{
				response.setRenderParameter("actionPageToSelect", pageToSelect);
			}

		}
		catch (Exception e)
		{
			getLog().error("PortalPersonalize.processAction " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-exception") + " " + e);
			e.printStackTrace();
		}
	}




	/**
	 * @see javax.portlet.GenericPortlet#doView(RenderRequest, RenderResponse)
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.doView Method START");
		}

		Document doc = null;
		try
		{
			EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);

			if (m_srvrLocale == null)
			{
				m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
			}

			String userUUID = portalManager.getUserPortalInfo(portalContext).getUserUUID();

			//Shouldn't be getting here but let's protect anyway.
			if (EboDirectoryHelper.isAnonymous(portalContext))
			{
				getLog().error("PortalPersonalize.doView " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-unexpected_anonumous"));
			}


			//The default selected page the user may have
			String currentPageName = EboPortalAggregationHelper.getCurrentPageName(portalContext);
			if (currentPageName != null)
			{
				// The same rule as in processAction: only a user page with the "up_" prefix stays
				// current, with the prefix removed.
				if ((EbiUserPageInfo.class.getName().equalsIgnoreCase(EboPortalAggregationHelper.getPageType(portalContext, currentPageName))) &&
					(currentPageName.indexOf("up_") == 0))
				{
					currentPageName = currentPageName.substring("up_".length(), currentPageName.length());
				}
				else
				{
					currentPageName = null;
				}
			}




			/**
			* Two methods exist to communicate something like which page is selected.  In practical use this is a very short
			* lived value.  To transfer information like what the user selected we use the portlet session but accept the
			* current page as delivered by the aggregation.  To know if we had to create a personal page we use a response
			* render parameters.  There are two consumers of this value and unfortunately both must act on it even if we are
			* trying to drive things here.
			*/
			//This value comes across as a render parameter from processAction called setRenderParameter.
			String actionIsPageNew = request.getParameter("actionIsPageNew");


			String actionPageToSelect = request.getParameter("actionPageToSelect");

			String sessionPageToSelect = (String)request.getPortletSession(true).getAttribute("com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE);
			// The application-scope PAGEKEY is removed as soon as it is read. It steers only the
			// first render after the action.
			request.getPortletSession(true).removeAttribute("com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE);


			boolean isPageNew = (actionIsPageNew == null) ? false : new Boolean(actionIsPageNew).booleanValue();
			// The page to select comes from one of three sources. If processAction ended without a
			// redirect, actionIsPageNew is present and its actionPageToSelect wins. If not, the
			// value that the portlet controller stored in the application session is used. Failing
			// both, the current aggregation page is used.
			String pageToSelect = (actionIsPageNew == null) ? ((sessionPageToSelect != null) ? sessionPageToSelect : currentPageName) : actionPageToSelect;


			if (getLog().isInfo())
			{
				getLog().info("PortalPersonalize.doView " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-key-values") + " actionIsPageNew=" + actionIsPageNew + " actionPageToSelect=" + actionPageToSelect + " isPageNew=" + isPageNew + " pageToSelect=" + pageToSelect + "");
			}


			doc = EboXmlUtil.createDocument();
			Node rootElement = doc.createElement("personalize-portal");


			doc.appendChild(rootElement);



			/**
			 * Default page setting.
			 */
			String defaultPageName = portalManager.getUserPortalInfo(portalContext).getDefaultPageName();


			//Create the elements used by this portlet
			Node defaultPageElement = doc.createElement("default-page");

			//Leave this non-existent if not there.
			if (defaultPageName != null)
			{
				defaultPageElement.appendChild(doc.createTextNode(defaultPageName));
			}

			rootElement.appendChild(defaultPageElement);



			/**
			 * Personal page setting.
			 */
			/** User Pages owned by this user */
			Node userPagesElement = doc.createElement("user-pages");
			rootElement.appendChild(userPagesElement);

			EbiUserPageInfo[] userPageInfo = portalManager.getUserPageInfoList(portalContext, portalManager.getUserPortalInfo(portalContext).getUserUUID());

			//Determine if the pageToSelect is present in the user's list of pages.  If not use the session value.
			boolean userHasPage = false;
			if (userPageInfo != null && userPageInfo.length > 0)
			{
				for (EbiUserPageInfo page : userPageInfo)
				{
					if (page.getPageName().equals(pageToSelect))
					{
						userHasPage = true;
						break;
					}
				}
			}

			// This fallback reads the portlet-scope SESSION_PAGE_TO_SELECT. That value is set in
			// processAction and is never removed, so it can outlive the request that set it.
			if (userHasPage == false)
			{
				//Take this value from the session
				pageToSelect = (String)request.getPortletSession(true).getAttribute(SESSION_PAGE_TO_SELECT);
			}


			if (userPageInfo != null && userPageInfo.length > 0)
			{
				for (int i=0, length=userPageInfo.length; i<length; i++)
				{

					Element userPageElement = doc.createElement("page");


					String pageName = userPageInfo[i].getPageName();

					String encodedPageName = userPageInfo[i].getEncodedPageName();

					String displayName = userPageInfo[i].getPageName();
					if (displayName == null)
					{
						displayName = "";
					}

					String description = userPageInfo[i].getDescription();
					if (description == null)
					{
						description = "";
					}

					EbiLayoutInfo layoutInfo = EboFactory.getLayoutManager(portalContext).getLayoutInfo(portalContext, userPageInfo[i].getPortalLayoutID());
					//Format these URLs to absolute form
					String layoutPreview = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, layoutInfo.getLayoutPreviewImage());

					if (pageName.equals(pageToSelect))
					{
						userPageElement.setAttribute("isCurrent", "true");
					}

					if (isPageNew)
					{
						userPageElement.setAttribute("isPageNew", isPageNew + "");
					}

					//Mark the user's default page
					if ( (defaultPageName != null) && (defaultPageName.equals(pageName)) )
					{
						userPageElement.setAttribute("isDefault", "true");
					}

					//Values for the UI
					userPageElement.setAttribute("pageName", pageName);
					userPageElement.setAttribute("encodedPageName", encodedPageName);
					userPageElement.setAttribute("displayName", displayName);
					userPageElement.setAttribute("description", description);
					userPageElement.setAttribute("layoutPreview", layoutPreview);
					userPageElement.setAttribute("layoutDisplayName", layoutInfo.getLayoutDisplayName());

					userPagesElement.appendChild(userPageElement);
				}
			}


			/**
			 * Container Page setting.
			 */
			/** Container Pages as determined by administration */
			Node containerPagesElement = doc.createElement("available-container-pages");
			rootElement.appendChild(containerPagesElement);

			String currentContainerPageDisplayName = "";
			String curConPageName = portalManager.getUserPortalInfo(portalContext).getDefaultContainerPageName();

			if (curConPageName != null)
			{
				currentContainerPageDisplayName = curConPageName;
			}


			EbiContainerPageInfo[] containerPageInfo = portalManager.getContainerPageInfoListByUser(portalContext, userUUID);
			if (containerPageInfo != null)
			{
				for (int i=0, length = containerPageInfo.length; i<length; i++)
				{
					//Get the container pages list in.
					Element containerPageElement = doc.createElement("page");
					String pageName = containerPageInfo[i].getPageName();
					containerPageElement.appendChild(doc.createTextNode(pageName));


					if (pageName.equals(currentContainerPageDisplayName))
					{
						containerPageElement.setAttribute("isCurrent", "true");
					}


					containerPagesElement.appendChild(containerPageElement);
				}
			}



			/**
			 * Non-User Page (Shared Pages) setting.
			 */
			/** Non-User Pages are pages this user is granted access to */
			Node sharedPagesElement = doc.createElement("available-shared-pages");
			rootElement.appendChild(sharedPagesElement);

			EbiSharedPageInfo[] sharedPageInfo = portalManager.getSharedPageInfoListByUser(portalContext, userUUID);
			if (sharedPageInfo != null)
			{
				for (int i=0, length=sharedPageInfo.length; i<length; i++)
				{
					if (!sharedPageInfo[i].isPageHidden())
					{
						//Put simple page names in
						Node sharedPageElement = doc.createElement("page");
						sharedPageElement.appendChild(doc.createTextNode(sharedPageInfo[i].getPageName()));

						sharedPagesElement.appendChild(sharedPageElement);
					}
				}
			}




			/**
			 * Theme setting for this portal
			 */
			String themeID = portalManager.getUserPortalInfo(portalContext).getThemeID();	// current theme ID of the user
			// A user without a theme gets the portal default. If both are null, no user-theme
			// element is produced.
			if (themeID == null)
			{
				themeID = portalManager.getPortalDefaultTheme(portalContext); 	// Use the default portal theme
			}

			if (themeID != null)
			{
				// Don't clone as we only need a view here and can't save anything
				EbiThemeInfo themeInfo = EboFactory.getThemeManager(portalContext).getThemeInfo(portalContext, themeID);

                String themeDisplayName = themeInfo.getThemeDisplayName(portalContext);

                // Conversion URLs will provide the thumbnails/previews relative to the server.
                String themeThumbnailURL = themeInfo.getThemeThumbnailImage(portalContext);
                String themePreviewURL = themeInfo.getThemePreviewImage(portalContext);

                themeThumbnailURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, themeThumbnailURL);
                themePreviewURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, themePreviewURL);

				Node userThemeNode = doc.createElement("user-theme");
				rootElement.appendChild(userThemeNode);

				Node userThemeNodeDisplayName = doc.createElement("theme-displayName");
				userThemeNodeDisplayName.appendChild(doc.createTextNode(themeDisplayName));
				userThemeNode.appendChild(userThemeNodeDisplayName);

				Node userThemeNodeThumbnail = doc.createElement("theme-thumbnail-url");
				userThemeNodeThumbnail.appendChild(doc.createTextNode(themeThumbnailURL));
				userThemeNode.appendChild(userThemeNodeThumbnail);

				Node userThemeNodePreview = doc.createElement("theme-preview-url");
				userThemeNodePreview.appendChild(doc.createTextNode(themePreviewURL));
				userThemeNode.appendChild(userThemeNodePreview);
			}


			/**
			 * Utility setting for this portal.
			 */
			createUtilityInformation(request, response, portalManager, doc);


			//RPC Response must be type "text/xml"
			response.setContentType("text/xml");
			Writer writer = response.getWriter();
			writer.write(EboXmlUtil.serialize(doc));
			writer.flush();

		}
		catch (Exception e)
		{
			getLog().error("PortalPersonalize.doView " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-exception") + " " + e);
			e.printStackTrace();
		}
		finally
		{
			if (getLog().isInfo())
			{
				// doc is still null if the failure came before it was created. Serialization
				// errors in this log line are swallowed so that they cannot replace the original
				// exception.
				try
				{
					getLog().info("PortalPersonalize.doView " + this.getResourceBundle(m_srvrLocale).getString("novell.portlet.personalize.log-generated-xml") + "\n" + EboXmlUtil.serialize(doc) + "\n");
				}
				catch(Exception x) {}
			}
		}
	}





	/**
	 * Internal helper method used to create common settings used by this portlet
	 *
	 */
	protected void createUtilityInformation(RenderRequest request, RenderResponse response, EbiPortalManager portalManager, Document doc)
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.createUtilityInformation Method START");
		}

		EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		PortletPreferences portletPreferences = request.getPreferences();

		String javascriptUrl = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$RESOURCE_URL$") +"/portal-general/portal_helper_scripts.js";
		String myPortalUrl = generateUrl(portalContext, portalManager, "MyPortal");


		//The logo images
		String logoImageURL = portletPreferences.getValue("LOGO_IMAGE", "");
		// The preference default is "", so this is normally non-null. An empty value still yields
		// an empty element.
		if (logoImageURL != null)
		{
			logoImageURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, logoImageURL);
		}

		String logoImage2URL = portletPreferences.getValue("LOGO_IMAGE2", "");
		if (logoImage2URL != null)
		{
			logoImage2URL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, logoImage2URL);
		}


		//Determine the settings for this particular portlet
		//A portlet preference allows the user to show or hide functionality
		boolean showDefaultPageUI = new Boolean(portletPreferences.getValue("SHOW_DEFAULTPAGE_UI", "true")).booleanValue();
		boolean showContainerPageUI = new Boolean(portletPreferences.getValue("SHOW_CONTAINER_UI", "true")).booleanValue();
		boolean showPageThemeUI = new Boolean(portletPreferences.getValue("SHOW_THEME_UI", "true")).booleanValue();
		boolean showWirelessLayout = new Boolean(portletPreferences.getValue("SHOW_WIRELESS_LAYOUT", "true")).booleanValue();
		String modifyPageStyle = portletPreferences.getValue("MODIFY_PAGESTYLE", "popup");




		String themeCssURL = "";
		// The init parameter may be absent, which leaves this null. The element is then written
		// with empty text.
		if (m_themeCssUrl != null)
		{
			themeCssURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_themeCssUrl);
		}



		Node utilityElement = doc.createElement("utility-information");
		// This relies on the root element being the document's first child, so it must run after
		// doView has appended "personalize-portal".
		doc.getFirstChild().appendChild(utilityElement);

		Node logoImageElement = doc.createElement("header-logo-image");
		logoImageElement.appendChild(doc.createTextNode(logoImageURL));
		utilityElement.appendChild(logoImageElement);

		Node logoImage2Element = doc.createElement("header-logo-image2");
		logoImage2Element.appendChild(doc.createTextNode(logoImage2URL));
		utilityElement.appendChild(logoImage2Element);

		Node themeCssUrlElement = doc.createElement("portal-theme-url");
		themeCssUrlElement.appendChild(doc.createTextNode(themeCssURL));
		utilityElement.appendChild(themeCssUrlElement);

		Node jsElement = doc.createElement("javascript-url");
		jsElement.appendChild(doc.createTextNode(javascriptUrl));
		utilityElement.appendChild(jsElement);

		Node componentSelectElement = doc.createElement("componentSelector-name");
		componentSelectElement.appendChild(doc.createTextNode("PortalPortletSelector"));
		utilityElement.appendChild(componentSelectElement);

		Node arrangeLayoutSelectElement = doc.createElement("arrangeLayoutSelector-name");
		arrangeLayoutSelectElement.appendChild(doc.createTextNode("PageLayoutSelector"));
		utilityElement.appendChild(arrangeLayoutSelectElement);

		Node pickerLayoutSelectElement = doc.createElement("layoutPickerSelector-name");
		pickerLayoutSelectElement.appendChild(doc.createTextNode("PageLayoutPicker"));
		utilityElement.appendChild(pickerLayoutSelectElement);

		Node myPortalElement = doc.createElement("myPortal-url");
		myPortalElement.appendChild(doc.createTextNode(myPortalUrl));
		utilityElement.appendChild(myPortalElement);

		Node showDefPageElement = doc.createElement("showDefaultPageUI");
		showDefPageElement.appendChild(doc.createTextNode(new StringBuffer("").append(showDefaultPageUI).toString()));
		utilityElement.appendChild(showDefPageElement);

		Node showContainPagesElement = doc.createElement("showContainerPagesUI");
		showContainPagesElement.appendChild(doc.createTextNode(new StringBuffer("").append(showContainerPageUI).toString()));
		utilityElement.appendChild(showContainPagesElement);

		Node showThemeElement = doc.createElement("showThemeUI");
		showThemeElement.appendChild(doc.createTextNode(new StringBuffer("").append(showPageThemeUI).toString()));
		utilityElement.appendChild(showThemeElement);

		Node showWirelessLayoutElement = doc.createElement("showWirelessLayout");
		showWirelessLayoutElement.appendChild(doc.createTextNode(new StringBuffer("").append(showWirelessLayout).toString()));
		utilityElement.appendChild(showWirelessLayoutElement);

		Node modifyPageStyleElement = doc.createElement("modifyPageStyle");
		modifyPageStyleElement.appendChild(doc.createTextNode(modifyPageStyle));
		utilityElement.appendChild(modifyPageStyleElement);

		//This one is used by RPC
		Node actionURLElement = doc.createElement("action-url");
		actionURLElement.appendChild(doc.createTextNode(response.createActionURL().toString()));
		utilityElement.appendChild(actionURLElement);

		//The locale of the current request
		Node curUserLocale = doc.createElement("locale");
		curUserLocale.appendChild(doc.createTextNode(request.getLocale().toString()));
		utilityElement.appendChild(curUserLocale);

		//This one is used by the main layout UI to know if this is a single portlet request or not.
		Node isSinglePageRequest = doc.createElement("show-border");
		isSinglePageRequest.appendChild(doc.createTextNode(new StringBuffer("").append(EboPortalAggregationURLHelper.isSinglePortletRequest(portalContext)).toString()));
		utilityElement.appendChild(isSinglePageRequest);




        //Add one element per browser info entry
        Map browserInfo = ((EbiContext)portalContext).getBrowserInfo();
        Iterator i = browserInfo.keySet().iterator();
        String key = null;
        while(i.hasNext())
		{
            key = (String)i.next();
 			Node newNode = doc.createElement(key);
			newNode.appendChild(doc.createTextNode((String)browserInfo.get(key)));
			utilityElement.appendChild(newNode);
		}
	}





	/**
	 *  Remove a page from the portal.
	 */
	protected void removePage(ActionRequest request, ActionResponse response, EbiPortalManager portalManager, String pageToDelete, String pageType) throws Exception
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.removePage Method START     pageToDelete=" + pageToDelete + "  pageType=" + pageType);
		}

		// A missing page type or name makes this a silent no-op, so the caller cannot tell whether
		// anything was removed.
		if ((pageType == null) || (pageToDelete == null))
		{
			return;
		}

		EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		portalManager.removePageLayoutInfo(portalContext, pageToDelete, pageType);
	}




	/** Rename the page and update its description. */
	protected void savePage(ActionRequest request, ActionResponse response, EbiPortalManager portalManager, String pageToSave, String pageType) throws Exception
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.savePage Method START     pageName=" + pageToSave + "  pageType=" + pageType);
		}

		EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");


		//Save the page
		EbiPageLayoutInfo pageInfo = portalManager.getPageLayoutInfo(portalContext, pageToSave, pageType);

		// A page that cannot be found is skipped without an exception, so processAction carries on
		// as if the save succeeded.
		if (pageInfo == null)
		{
			//Did not find a page
			System.out.println("PortalPersonalize.savePage Could not get the pageInfo object for page '" + pageToSave + "' to update.");
			return;
		}


		String curDisplayName = request.getParameter("displayName");
		String curDescription = request.getParameter("description");

		if (curDisplayName == null)
		{
			curDisplayName = "";
		}

		if (curDescription == null)
		{
			curDescription = "";
		}

		// The step order depends on whether the name changes. When the new name equals the old one
		// (ignoring case), the old page is removed before the copy is added under that same name.
		// When the page is renamed, the copy is added first and the old page is removed only
		// afterwards, so an exception from the add leaves the original page in place.
		EbiPageLayoutInfo addPageInfo = pageInfo.cloneCopy();
		if (addPageInfo != null)
		{
			//Remove the old information
			if (curDisplayName.equalsIgnoreCase(pageToSave) == true)
			{
				removePage(request, response, portalManager, pageToSave, pageType);
			}

			// Page name and display name are both set from the submitted display name, so renaming
			// a page also changes its key.
			addPageInfo.setPageName(curDisplayName);
			addPageInfo.setDisplayName(curDisplayName);

			addPageInfo.setDescription(curDescription);
			portalManager.addPageLayoutInfo(portalContext, addPageInfo);


			//Remove the old information
			if (curDisplayName.equalsIgnoreCase(pageToSave) != true)
			{
				removePage(request, response, portalManager, pageToSave, pageType);
			}

		}
	}




	/** Update the description of this page. */
	protected void modifyPage(ActionRequest request, ActionResponse response, EbiPortalManager portalManager, String pageToModify, String pageType) throws Exception
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.modifyPage Method START     pageName=" + pageToModify + "  pageType=" + pageType);
		}

		EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");


		/**
		 * Save description
		 */
		String description = request.getParameter("description");
		// A missing description parameter clears the stored description instead of keeping it.
		if (description == null)
		{
			description = "";
		}

		//Change the description
		EbiPageLayoutInfo pageInfo = portalManager.getPageLayoutInfo(portalContext, pageToModify, pageType);

		// Only the description changes. The name and layout are kept.
		pageInfo.setDescription(description);
		portalManager.modifyPageLayoutInfo(portalContext, pageInfo);
	}



	/** Add a new page into the portal with the default. */
	protected String addNewUserPage(ActionRequest request, ActionResponse response, EbiPortalManager portalManager) throws Exception
	{
		if (getLog().isTrace())
		{
			getLog().trace("PortalPersonalize.addNewUserPage Method START");
		}
		EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		//Create a new user page.
		EbiUserPageInfo curUserPageInfo = portalManager.createUserPageInfo(portalContext);

		ResourceBundle rb = this.getResourceBundle(request.getLocale());

		//Set the default name and description
		String newPageName = rb.getString("novell.portlet.personalize.mypages-new-default-page-name");
		// A blank bundle value falls back to a fixed name, so the duplicate check below always has
		// a non-empty prefix to match.
		if ( (newPageName == null) || (newPageName.trim().equals("")) )
		{
			newPageName = "Untitled";
		}


		// Every existing page whose name starts with the default name counts as a duplicate. Only
		// the last character is read as the suffix. For example, "Untitled" and "Untitled3" give
		// greatestSuffix 3, so the new page is "Untitled4". "Untitled" alone has no digit at the
		// end, so the new page is "Untitled1".
		int greatestSuffix = 0;
		boolean foundDuplicate = false;
		EbiUserPageInfo[] addList = portalManager.getUserPageInfoList(portalContext, portalManager.getUserPortalInfo(portalContext).getUserUUID());
		for (EbiUserPageInfo checkPageInfo : addList)
		{
			//Pages already using the default name get a numeric suffix.
			String checkPageName = checkPageInfo.getPageName();
			if (checkPageName.startsWith(newPageName))
			{
				foundDuplicate = true;

				//Read the last character as a numeric suffix
				String suffixString = checkPageName.substring(checkPageName.length() - 1);
				try
				{
					int suffixInt = Integer.parseInt(suffixString);
					if (suffixInt >= greatestSuffix)
					{
						greatestSuffix = suffixInt;
					}
				}
				catch(Exception e) {}
			}
		}

		if (foundDuplicate == true)
		{
			greatestSuffix++;
			newPageName += String.valueOf(greatestSuffix);
		}


		String newPageDescription = rb.getString("novell.portlet.personalize.mypages-new-default-page-description");
		if ( (newPageDescription == null) || (newPageDescription.trim().equals("")) )
		{
			newPageDescription = "Enter Description Here";
		}



		curUserPageInfo.setPageName(newPageName);
		curUserPageInfo.setDescription(newPageDescription);
		curUserPageInfo.setDisplayName(newPageName);

		portalManager.addUserPageInfo(portalContext, curUserPageInfo);


		return newPageName;
	}




	private String generateUrl(EbiPortalContext portalContext, EbiPortalManager portalManager, String where)
	{
		String targetUrl = null;

		// Only "MyPortal" (ignoring case) produces a URL: the context URL, "/", then the entry
		// point key. Every other value returns null.
		if ("MyPortal".equalsIgnoreCase(where))
		{
			String contextUrl = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$CONTEXT_URL$");
			targetUrl = new StringBuffer().append(contextUrl).append("/").append(portalManager.getPortalPathEntryPointKey(portalContext)).toString();
		}

		return targetUrl;
	}





	private String generatePortletUrl(EbiPortalContext portalContext, String delegate)
	{
		/*
		 * By generating the implicit call back URL for the portlet we can re-establish the session for the
		 * view requests if necessary.  If we don't do this the user has to click on the tab instead of
		 * being redirected back to their requested destination.
		 *
		 * To generate this URL we need the first part of the string to the servlet and then add the keyword
		 * of the portlet to the end of it.
		 *
		 */
		String targetUrl = "";
		String portletPathPortletKey = "portlet";
		// If the portal manager cannot supply the key, the default "portlet" is kept.
		try
		{
			portletPathPortletKey = EboFactory.getPortalManager(portalContext).getPortalPathPortletKey(portalContext);
		}
		catch (Exception e) {}

		String portletContextUrl = EboPortalUrlHelper.getServletURL(portalContext);

		// The portlet key is appended only if the servlet URL does not already end with it. For
		// example, "/ctx/portal" with delegate "Personalize" gives
		// "/ctx/portal/portlet/Personalize".
		if (!portletContextUrl.endsWith(portletPathPortletKey))
		{
			portletContextUrl = "" + portletContextUrl + "/" + portletPathPortletKey;
		}

		targetUrl = "" + portletContextUrl + "/" + delegate;

		return targetUrl;
	}





 	/**
 	 * Accepts a redirect target only when it stays on this portal: either it starts with the
 	 * context URL, or it is a relative reference that names no scheme and no host. Anything it
 	 * rejects makes processAction fall through to the render parameters instead of redirecting.
 	 */
 	private boolean isLocalRedirect(EbiPortalContext portalContext, String location)
 	{
 		String loc = location.trim();
 		for (int i = 0; i < loc.length(); i++)
 		{
 			// Characters below 0x20, such as tab, CR and LF, are refused anywhere in the trimmed
 			// value, so the location cannot carry line breaks into the redirect header.
 			if (loc.charAt(i) < 0x20)
 			{
 				return false;
 			}
 		}
 		// "//host", "/\host" and "\host" can be taken as a reference to another host, so they are
 		// refused even though they start like a local path.
 		if (loc.startsWith("//") || loc.startsWith("/\\") || loc.startsWith("\\"))
 		{
 			return false;
 		}
 		String contextUrl = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$CONTEXT_URL$");
 		// The context URL has to match whole or be followed by "/". For example, with a context of
 		// "/ctx", the location "/ctx/page" passes but "/ctxother" does not.
 		if (!isEmpty(contextUrl) && (loc.equals(contextUrl) || loc.startsWith(contextUrl.endsWith("/") ? contextUrl : contextUrl + "/")))
 		{
 			return true;
 		}
 		// The scheme check below looks only at the part before the first '/', '?' or '#'.
 		int end = loc.length();
 		for (char c : new char[] {'/', '?', '#'})
 		{
 			int idx = loc.indexOf(c);
 			if (idx >= 0 && idx < end)
 			{
 				end = idx;
 			}
 		}
 		// A colon in that leading part means the value names a scheme, so it is refused. For
 		// example, in "mailto:x" the colon is at 6 and end is 8, so the value is refused. In
 		// "page?a=b:c" end is 4 and the colon is at 8, so the value is accepted.
 		int colon = loc.indexOf(':');
 		return (colon < 0) || (colon >= end);
 	}




 	private boolean isEmpty(String value)
 	{
 		// Whitespace-only input counts as empty.
 		if ( (value == null) || (value.trim().equals("")) )
 		{
 			return true;
 		}

 		return false;
 	}




 	/**
 	 *	Method used to consistently fetch the m_log object.
 	 */
 	private EbiLog getLog()
 	{
 		// m_log is transient, so it is null after the portlet is deserialized. It is rebuilt here
 		// instead of being relied on from the field initializer.
 		if (m_log == null)
 		{
 			m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
 		}

 		return m_log;
 	}




	private void dp(String msg)
	{
		System.out.println(msg);
	}

}
