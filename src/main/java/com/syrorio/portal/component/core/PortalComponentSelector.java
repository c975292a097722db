package com.syrorio.portal.component.core;

import com.novell.afw.component.core.EboComponentModel;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the XML for choosing which portlets and portal components appear on a user or group page.
 * It also saves the chosen set and the expanded state of each category.
 */
public class PortalComponentSelector implements EbiPortalComponent, EbiStateChangeListener {
	private static final String COMPONENT_CLASS = "com.syrorio.portal.component.core.PortalComponentSelector";
	private static final String COLLAPSE_PARAM = "sssw_collapse_cat";
	private static final String EXPAND_PARAM = "sssw_expand_cat";
	private static final String CONTEXT_STORED_VECTOR = "user_selection_vector";
	private static final String S3COMP_PARAM = "ssswcomp_";
	private static final String INSTANCE_ATTR = "instance";
	private static final String UNCATEGORIZED_COMPS = "Uncategorized Components";
    private static final String PORTLETS = "JSR168-Compliant Portlets";
	private static final String UNCATEGORIZED_ID = "uncatgorized";

	// Tags to get/set user preferences
	private static final String CATEGORY_TAG = "category";
	private static final String EL_PARAM = "el_";
	private static final String HIDDEN_PARAM = "_Hidden";

	// the name of the id attribute in the PageLayout.xml document
	private static final String ID_ATTR = "id";

	private static final String TRUE = "true";
	private static final String FALSE = "false";

    // keys for the global settings in the component default values
    private static final String PAGE_TITLE_PROPERTY = "PAGE_TITLE";
    private static final String LOGO_IMAGE_PROPERTY = "LOGO_IMAGE";
    private static final String THEME_CSS_URL_PROPERTY = "THEME_CSS_URL";

    // location of the helper JavaScript and CSS files
    private static final String PORTAL_HELPER_SCRIPTS_JAVASCRIPT = "/portal-general/portal_helper_scripts.js";
    private static final String PORTAL_HELPER_STYLES_CSS = "/portal-general/portal_helper_styles.css";

	private static final String SYSTEM_CATEGORY = "System Components";
	
	private static final String CACHE_KEY_PREFIX = "PortalComponentSelector-KEY";

	//Portlet API Objects
	private PortletContextImpl portletContext = null;
	
	
	/**
	 * Initialize this component type.
	 * Registers for resource changes and creates the portlet context.
	 *
	 * @param context EbiPortalContext
	 */
	public void initialize(EbiPortalContext context, Map customData) throws EboUnrecoverableSystemException
	{
		// Registers for changes in this context's subsystem resource set, which is the source of
		// the events stateChanged handles.
		EboResource.addStateChangeListener(EboResourceBinding.getSubsystemResourceSetName(context.getContextName()), this);
		
		// The context must be an EbiRequestContext, because the portlet context is built from its
		// servlet context.
		portletContext = new PortletContextImpl(((EbiRequestContext)context).getServletContext());
	}

	/**
	 * Process the request. Nothing is done here.
	 *
	 * @param context EbiPortalContext
	 */
	public void processRequest(EbiPortalContext context, Map customData)
	{
	}

	/**
	 * Handles save/cancel form posts by updating the page and redirecting; otherwise
	 * sets the component selector XML as the component content.
	 *
	 * @param context The current portal context
	 */
	public void getComponentData(EbiPortalContext context, Map customData)
	{

		try
		{
			boolean isSave = false;
			boolean isCancel = false;
			boolean isPublicPortal = false;

			//Get the request/response objects
			ServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
			HttpServletResponse response = ((EbiContext)context).getEbiResponse().getHttpServletResponse();

			// determine if we are working with a group page or a user page
			if (request.getParameter("isGroupPage") != null)
			{
				isPublicPortal = true;
			}

			//Get the portal manager
			EbiPortalManager portalManager = EboFactory.getPortalManager(context);

			// Base URL of the form CONTEXT_URL/entryKey/portletKey. The selector and personalizer
			// pages are appended to it.
			String s3PortalURL = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$")).append("/").append(portalManager.getPortalPathEntryPointKey(context)).append("/").append(portalManager.getPortalPathPortletKey(context)).toString(); //$NON-NLS-1$ //$NON-NLS-2$

			/**
			 * Redirect the anonymous user so they can login, and forward
			 * them back to this portal component.
			 */
			if (EboDirectoryHelper.isAnonymous(context))
			{
				// The calling page is set to this selector, so after login the user comes back
				// here.
				context.setCallingPage(new StringBuffer().append(s3PortalURL).append("/PortalComponentSelector").toString()); //$NON-NLS-1$
				response.sendRedirect(response.encodeURL(portalManager.getLoginPageURL(context)));
				return;
			}

			//Determine form post mode
			String formPostMode = request.getParameter("mode"); //$NON-NLS-1$
			if (formPostMode != null)
			{
				if (formPostMode.equals("save")) //$NON-NLS-1$
				{
					isSave = true;
				}

				if (formPostMode.equals("cancel")) //$NON-NLS-1$
				{
					isCancel = true;
				}
			}

			//Get the page reference
			String pageName = ((EbiContext)context).getEbiRequest().getParameter("s3-page");
			if (pageName == null)
			{
				pageName = context.getPageName();
			}

			// With neither an s3-page parameter nor a current page, there is nothing to edit, so
			// the user is sent to the personalizer.
			if (pageName == null)
			{
				//Invalid entry so redirect to the PortalPersonalizer
				response.sendRedirect(new StringBuffer().append(s3PortalURL).append("/PortalPersonalizer").toString()); //$NON-NLS-1$

				return;
			}

			// get the page info
			EbiPageLayoutInfo pageInfo = getPageInfo(context, portalManager, pageName, isPublicPortal);

			// may not be able to get the page
			if (pageInfo == null)
			{
				return;
			}

			if (isSave)
			{
				// get all the categories
				ArrayList categoryNames = getCategoryNames(context, isPublicPortal);

				// Save the add/remove components
				saveComponents(context, pageInfo);

				// save the information related to the expanded/collapsed state
				if (saveExpansionValues(context, categoryNames))
				{
					// Saving the expansion state failed, so return to the Component Selector with an error flag.
					response.sendRedirect(new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$")).append("/").append(portalManager.getPortalPathEntryPointKey(context)).append("/").append(portalManager.getPortalPathPortletKey(context)).append("/PortalComponentSelector?error=true").toString()); //$NON-NLS-1$ //$NON-NLS-2$

					return;
				}

				String redirectURL = null;
				String callingPage = context.getCallingPage();
				String redirectPage = ((EbiContext)context).getEbiRequest().getParameter("redirect"); //$NON-NLS-1$

				//Check for provided redirect
				if (hasValue(redirectPage))
				{
					redirectURL = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$")).append("/main/").append(portalManager.getPortalPathMyPortalKey(context)).append("/").append(redirectPage).toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else if (callingPage != null)
				{
					redirectURL = callingPage;
				}

				if (redirectURL != null)
				{
					response.sendRedirect(redirectURL);

					return;
				}
			}

			if (isCancel)
			{
				String redirectURL = null;
				String callingPage = context.getCallingPage();

				// Without a calling page, a cancel falls through and the selector is rendered
				// again.
				if (callingPage != null)
				{
					redirectURL = callingPage;
					response.sendRedirect(redirectURL);

					return;
				}
			}

			// Get user saved components
			ArrayList[] userComponents = getUserSavedComponents(context, pageInfo);

			//Get the XML formatted string
			String xml = buildXML(context, pageName, portalManager, userComponents, isPublicPortal);

			//Set the mime type
			context.setContentType("dom/xml");

			//Get the DOM representation of the XML string
			Document doc = EboXmlHelper.getDocumentFromString(xml);

			//Set the DOM Document
			context.setComponentContent(doc);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private EbiPageLayoutInfo getPageInfo(EbiPortalContext context, EbiPortalManager portalManager, String pageName, boolean isPublicPortal)
	{
		EbiPageLayoutInfo pageInfo = null;
		try
		{
			// The requested page type is tried first, then the other type, so a page of either
			// kind is found. The result is null if neither lookup succeeds or one throws.
			if(isPublicPortal)
			{
				pageInfo = portalManager.getPageLayoutInfo(context, pageName, "com.syrorio.portal.api.EbiGroupPageInfo");
			}
			else
			{
				pageInfo = portalManager.getPageLayoutInfo(context, pageName, "com.syrorio.portal.api.EbiUserPageInfo");
			}

			// check the other page type
			if(pageInfo == null)
			{
				if(isPublicPortal)
				{
					pageInfo = portalManager.getPageLayoutInfo(context, pageName, "com.syrorio.portal.api.EbiUserPageInfo");
				}
				else
				{
					pageInfo = portalManager.getPageLayoutInfo(context, pageName, "com.syrorio.portal.api.EbiGroupPageInfo");
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return pageInfo;
	}

	/**
	 * Get all the category names from the backend
	 * @param context
	 * @param isPublicPortal true when working with a group page
	 * @return the category display names
	 */
	private ArrayList getCategoryNames(EbiPortalContext context, boolean isPublicPortal)
	{
		// The order here matches the order buildXML writes categories: the portlet category first,
		// then each category with components (System Components only for group pages), then the
		// uncategorized one. saveExpansionValues reads positions in this list, so both orders must
		// change together.
		ArrayList categoryNames = new ArrayList();

		try
		{
			Collection portletRegistrationList = 
				getPortletRegistryProxy(context).getPortletRegistrationList(context);
			
			if (portletRegistrationList != null && portletRegistrationList.size() > 0)
			{
				categoryNames.add(PORTLETS);
			}
			
			EbiComponentManager componentManager = EboFactory.getComponentManager(context);
			EbiCategoryInfo[] ci = componentManager.getComponentCategoryInfoList(context);
			for (int i = 0, ei = ci.length; i < ei; i++)
			{
				if(isPublicPortal == false && ci[i].getCategoryName().equals(SYSTEM_CATEGORY))
					continue;
				EbiPortalComponentInfo[] componentInfos = componentManager.getRestrictedComponentInfoList(context, ci[i].getCategoryName());
				if (componentInfos != null && componentInfos.length > 0)
				{
					categoryNames.add(ci[i].getCategoryDisplayName());
				}
			}

			EbiPortalComponentInfo[] roundUpComponentInfos = componentManager.getRestrictedComponentInfoList(context, null);
			if (roundUpComponentInfos != null && roundUpComponentInfos != null)
			{
				categoryNames.add(UNCATEGORIZED_COMPS);
			}
			return categoryNames;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return categoryNames;
	}

	/**
	 * Save the new set of components that were selected
	 * @param context
	 * @param pageInfo
	 */
	private void saveComponents(EbiPortalContext context, EbiPageLayoutInfo pageInfo)
	{
		try
		{
			ArrayList selectedComponents = getRequestSelectedComponents(context);
			ArrayList[] newCompList = getUserSavedComponents(context, pageInfo);
			setUserSavedComponents(context, pageInfo, selectedComponents, newCompList);
			// This must run after setUserSavedComponents on the same newCompList. Any component on
			// the page whose id is not among the request's ssswcomp_ parameters is removed, so a
			// save with nothing checked empties the page.
			checkForRemovedComponents(context, pageInfo, selectedComponents, newCompList);

			ServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
			String isGroupPageFlag = request.getParameter("isGroupPage"); //$NON-NLS-1$
			// The cached page info is dropped so the next read sees the changed layout. Group page
			// keys live in the global cache and include the context name. User page keys live in
			// the session cache and do not.
			if (isGroupPageFlag != null && isGroupPageFlag.equalsIgnoreCase("true")) //$NON-NLS-1$
			{
				((EbiCacheHolder)com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder()).removeObjectInCache(new StringBuffer().append("com.syrorio.portal.api.EbiGroupPageInfo").append(context.getContextName()).append(pageInfo.getPageName()).append(context.getCurrentDevice().getName()).toString());
			}
			else
			{
				EbiContext requestContext = (EbiContext)context;
				EbiCacheHolder ch = (EbiCacheHolder)requestContext.getEbiSession();
				ch.removeObjectInCache(new StringBuffer().append("com.syrorio.portal.api.EbiUserPageInfo").append(pageInfo.getPageName()).append(context.getCurrentDevice().getName()).toString());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Save the boolean values for displaying the category as expanded or collapsed
	 * @param context
	 * @param categoryNames
	 * @return true if saving failed
	 */
	private boolean saveExpansionValues(EbiPortalContext context, ArrayList categoryNames)
	{
		boolean isError = false;
		try
		{
			ArrayList expandeableComps = new ArrayList();

			//Get the request/response objects
			ServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();

			// Looking for all the elX_Hidden values that have been set to true
			for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); )
			{
				String name = (String)e.nextElement();
				if (name.startsWith(EL_PARAM) && name.endsWith(HIDDEN_PARAM))
				{
					//pull out the number out of the string
					int endIndex = name.indexOf(HIDDEN_PARAM);
					String index = name.substring(EL_PARAM.length(), endIndex);

					String categoryValue = request.getParameter(name);
					if (categoryValue.equals(TRUE))
					{
						// N in el_N_Hidden is 1-based, so el_2_Hidden=true picks
						// categoryNames.get(1). A non-numeric or out-of-range N throws into the
						// catch below, which returns false: nothing is stored and no error is
						// reported.
						String categoryName = (String)categoryNames.get(new Integer(index).intValue() - 1);
						expandeableComps.add(categoryName);
					}
				}
			}
			return setUserPreferenceInfo(context, expandeableComps);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return isError;
	}

	/**
	 * Get the selected components for saving to the pageinfo
	 * @param context
	 * @return the selected component names
	 */
	private ArrayList getRequestSelectedComponents(EbiPortalContext context)
	{
		ArrayList components = new ArrayList();
		try
		{
			ServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
			for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); )
			{
				String name = (String)e.nextElement();
				if (name.startsWith(S3COMP_PARAM))
				{
					String simpleComponentName = name.substring(S3COMP_PARAM.length());
					// A double underscore in the parameter name stands for a dot, so ssswcomp_a__b
					// selects component "a.b".
					components.add(EboStringMisc.replaceString(simpleComponentName, "__", "."));
				}
			}
			return components;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return components;
	}

	/**
	 * Return an ArrayList that contains only component IDs
	 * @param components
	 * @return the component IDs
	 */
	private ArrayList getSelectedComponents(ArrayList[] components)
	{
		ArrayList compNames = new ArrayList();
		if (components != null && components.length > 0)
		{
			for (int i = 0, ei = components.length; i < ei; i++)
			{
				ArrayList section = components[i];
				int size = section.size();
				if (size > 0)
				{
					for (int j = 0; j < size; j++)
					{
						String[] componentInfo = (String[])section.get(j);
						compNames.add(componentInfo[0]);
					}
				}
			}
			return compNames;
		}
		else
		{
			return compNames;
		}
	}

	/**
	 * Get the list of components that the user currently has selected
	 * @param context
	 * @param pageInfo
	 * @return one list per section, each holding {id, instance} pairs
	 */
	private ArrayList[] getUserSavedComponents(EbiPortalContext context, EbiPageLayoutInfo pageInfo)
	{
		// Returns one list per section, in getSectionIDs order, each holding {id, instance} pairs.
		// Returns null if reading the layout fails.
		ArrayList[] components = null;

		try
		{
			Document pageLayout = null;

			String[] sectionIDs = pageInfo.getSectionIDs();

			if (sectionIDs != null && sectionIDs.length >= 0)
			{
				components = new ArrayList[sectionIDs.length];

				//Build a target array of ArrayLists (size of this array is the number of sections in the PageLayout.xml)
				//Each target field in this array will hold an ArrayList of String[] { componentID, instanceName }
				for (int i = 0, ei = sectionIDs.length; i < ei; i++)
				{
					ArrayList sectionComps = new ArrayList();
					NodeList nodeList = pageInfo.getComponentsBySection(sectionIDs[i]);
					for (int j = 0; j < nodeList.getLength(); j++)
					{
						Element node = (Element)nodeList.item(j);
						String id = node.getAttribute(ID_ATTR);
						String instanceName = node.getAttribute(INSTANCE_ATTR);
						sectionComps.add(new String[] { id, instanceName });
					}
					components[i] = sectionComps;
				}
				return components;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return components;
	}

	/**
	 * Get the index of the section that holds the component, or -1 if none does
	 * @param ipsumComp
	 * @param selectedComps
	 * @return the section index or -1
	 */
	private int checkForSection(String ipsumComp, ArrayList[] selectedComps)
	{
		// Returns the 0-based index of the first section holding the id, or -1. Instance names are
		// ignored.
		int result = -1;
		try
		{
			for (int i = 0, ei = selectedComps.length; i < ei; i++)
			{
				ArrayList sectionComps = selectedComps[i];
				int sectionSize = sectionComps.size();

				for (int j = 0; j < sectionSize; j++)
				{
					String[] componentInfo = (String[])sectionComps.get(j);
					if (componentInfo[0].equals(ipsumComp))
					{
						result = i;
						return result;
					}
				}
			}
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Add each selected component that is not yet on the page to the last section,
	 * and store the page layout if anything was added.
	 * @param context
	 * @param pageInfo
	 * @param selectedComps
	 * @param newCompList
	 */
	private void setUserSavedComponents(EbiPortalContext context, EbiPageLayoutInfo pageInfo, ArrayList selectedComps, ArrayList[] newCompList)
	{
		try
		{
			boolean needToWrite = false;
			EbiPortalManager portalManager = EboFactory.getPortalManager(context);

			// A null newCompList means the layout could not be read, so nothing is added.
			if (newCompList != null && selectedComps.size() > 0)
			{

				for (int i = 0, ei = selectedComps.size(); i < ei; i++)
				{
					int selected = checkForSection((String)selectedComps.get(i), newCompList);
					int userSection;
					ArrayList workingComps;
					if (newCompList.length > 0)
					{
						// New components always go into the last section. userSection is that
						// section's 1-based number, so a page with 3 sections gets section "3" and
						// newCompList[2].
						workingComps = newCompList[newCompList.length - 1];
						userSection = newCompList.length;
					}
					else
					{
						workingComps = new ArrayList();
						userSection = 1;
					}
					if (selected == -1)
					{
						String selectedComponent = (String)selectedComps.get(i);
						// Recording the addition in newCompList keeps it in step with the page. A
						// repeated selection is then found by checkForSection and not added twice,
						// and checkForRemovedComponents, which runs next on the same arrays, sees
						// the new entry. Because the new entry is in the selection, it is kept.
						workingComps.add(new String[] { selectedComponent, "" });
						pageInfo.addComponent(context, selectedComponent, new StringBuffer("").append(userSection).toString());
						needToWrite = true;
					}
				}
			}
			if (needToWrite)
			{
				portalManager.modifyPageLayoutInfo(context, pageInfo);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	private void checkForRemovedComponents(EbiPortalContext context, EbiPageLayoutInfo pageInfo, ArrayList selectedComps, ArrayList[] newCompList)
	{
		try
		{
			boolean needToWrite = false;
			EbiPortalManager portalManager = EboFactory.getPortalManager(context);

			// A null newCompList throws here and is only printed, and nothing is removed.
			for (int i = 0, ei = newCompList.length; i < ei; i++)
			{
				ArrayList sectionComps = newCompList[i];
				int sectionSize = sectionComps.size();

				for (int j = 0; j < sectionSize; j++)
				{
					String[] componentInfo = (String[])sectionComps.get(j);
					String pageLayoutComp = componentInfo[0];
					String pageLayoutInstance = componentInfo[1];

					// Only the id is compared. Every instance of an unselected component is
					// removed, each by its own instance name.
					if (!selectedComps.contains(pageLayoutComp))
					{
						pageInfo.removeComponent(context, pageLayoutComp, pageLayoutInstance);
						needToWrite = true;
					}
				}
			}

			if (needToWrite)
			{
				portalManager.modifyPageLayoutInfo(context, pageInfo);
			}
			return;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Build the response XML document
	 * @param pageName
	 * @param portalManager
	 * @param userComponents
	 * @return the XML string
	 */
	private String buildXML(EbiPortalContext context, String pageName, EbiPortalManager portalManager, ArrayList[] userComponents, boolean isPublicPortal)
	{
		StringBuffer xmlBuf = new StringBuffer();
		try
		{
			// define the helper Javascript location
			String portalHelperScriptsJavaScript = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$")).append(PORTAL_HELPER_SCRIPTS_JAVASCRIPT).toString();

			// Define the helper CSS location
			String portalHelperStylesCSS = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$")).append(PORTAL_HELPER_STYLES_CSS).toString();

			// get the global component default settings
 			Properties globalDeviceDependentProperties =
 				context.getComponentInfo().getComponentDefaultValues();

 			// Get the page title from the component defaults
 			String pageTitle = globalDeviceDependentProperties.getProperty(PAGE_TITLE_PROPERTY);

 			// Get the company logo from the component defaults
 			String companyLogo = globalDeviceDependentProperties.getProperty(LOGO_IMAGE_PROPERTY);
 			companyLogo = EboPortalUrlHelper.replaceAllKeywordStrings(context, companyLogo);

 			// Get the theme CSS location from the component defaults
 			String themeCssUrl = globalDeviceDependentProperties.getProperty(THEME_CSS_URL_PROPERTY);
 			themeCssUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, themeCssUrl);

			String callingPage = context.getCallingPage();

			String myPortalUrl = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$")).append("/main/").append(portalManager.getPortalPathMyPortalKey(context)).append("/").append(pageName).toString(); //$NON-NLS-1$ //$NON-NLS-2$

			String personalizerUrl = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$")).append("/").append(portalManager.getPortalPathEntryPointKey(context)).append("/").append(portalManager.getPortalPathPortletKey(context)).append("/PortalPersonalizer").append("?s3-page=").append(pageName).toString(); //$NON-NLS-3$ //$NON-NLS-4$

			String layoutSelectorURL = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$")).append("/").append(portalManager.getPortalPathEntryPointKey(context)).append("/").append(portalManager.getPortalPathPortletKey(context)).append("/LayoutSelector").append("?s3-page=").append(pageName).toString(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

			xmlBuf.append("<component-selector>\n"); //$NON-NLS-1$
			xmlBuf.append(new StringBuffer().append("<currentPortalPage>").append(escapeXml(pageName)).append("</currentPortalPage>\n").toString());
			xmlBuf.append("<s3-utility>\n"); //$NON-NLS-1$
			xmlBuf.append(new StringBuffer().append("  <s3-javascript-url>").append(portalHelperScriptsJavaScript).append("</s3-javascript-url>\n").toString());
		    xmlBuf.append(new StringBuffer().append("  <s3-css-url>").append(portalHelperStylesCSS).append("</s3-css-url>\n").toString());
			xmlBuf.append(new StringBuffer().append("  <s3-logo>").append(companyLogo).append("</s3-logo>\n").toString());
			xmlBuf.append(new StringBuffer().append("  <s3-title>").append(pageTitle).append("</s3-title>\n").toString());
			xmlBuf.append(new StringBuffer().append("  <s3-portal-theme>").append(themeCssUrl).append("</s3-portal-theme>\n").toString());
			xmlBuf.append(new StringBuffer().append("  <s3-calling-page>").append(escapeXml(callingPage)).append("</s3-calling-page>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			xmlBuf.append(new StringBuffer().append("  <s3-myportal-key>").append(portalManager.getPortalPathMyPortalKey(context)).append("</s3-myportal-key>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			xmlBuf.append(new StringBuffer().append("  <s3-myportal-url>").append(escapeXml(myPortalUrl)).append("</s3-myportal-url>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			xmlBuf.append(new StringBuffer().append("  <s3-personalizer>").append(escapeXml(personalizerUrl)).append("</s3-personalizer>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			xmlBuf.append(new StringBuffer().append("  <s3-layout-url>").append(escapeXml(layoutSelectorURL)).append("</s3-layout-url>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$

			xmlBuf.append("</s3-utility>\n"); //$NON-NLS-1$

			EbiComponentManager componentManager = EboFactory.getComponentManager(context);
			EbiCategoryInfo[] componentCategoryInfos = componentManager.getComponentCategoryInfoList(context);
			EbiCacheHolder cacheHolder = ((EbiContext)context).getEbiSession();

			// A null category asks for the uncategorized components. Results are cached per
			// session under CACHE_KEY_PREFIX keys, and stateChanged clears them when components or
			// categories change.
			EbiPortalComponentInfo[] restrictedComponents = (EbiPortalComponentInfo[])cacheHolder.getObjectInCache(CACHE_KEY_PREFIX + "-RESTRICTED"); //$NON-NLS-1$
			if (restrictedComponents == null)
			{
				restrictedComponents = componentManager.getRestrictedComponentInfoList(context, null);
				if (restrictedComponents != null) // the cache takes no null
					cacheHolder.putObjectInCache(CACHE_KEY_PREFIX + "-RESTRICTED", restrictedComponents); //$NON-NLS-1$
			}

			EbiUserComponentInfo userCompInfo = portalManager.getUserComponentInfo(context, context.getComponentID());

			ArrayList visibleCategories = new ArrayList();
			if (userCompInfo != null)
			{
				// The preference is stored per component instance under VISIBLE_CATEGORIES.
				String parameterXML = userCompInfo.getParameter(context.getComponentInstanceName(), "VISIBLE_CATEGORIES"); //$NON-NLS-1$
				visibleCategories = buildVisibleCategories(parameterXML);
			}

			// Get the selected components
			ArrayList selectedComps = getSelectedComponents(userComponents);

			ServletRequest request =
				((EbiContext)context).getEbiRequest().getHttpServletRequest();
			
			Collection portletRegistrationList = 
				getPortletRegistryProxy(context).getPortletRegistrationList(context);
			
			if (portletRegistrationList != null && portletRegistrationList.size() > 0)
			{
				boolean isExpanded = visibleCategories.contains(PORTLETS);
				xmlBuf.append(new StringBuffer().append("<category name='").append(PORTLETS).append("' visible='").append(isExpanded).append("'>\n").toString());
				 
				for (Iterator iter = portletRegistrationList.iterator(); iter.hasNext();)
				{
					EbiPortletRegistration portletRegistration = 
						(EbiPortletRegistration)iter.next();
 				
					EbiPortletModel portletModel = 
						portletRegistration.getPortletModel();
					
					// Registrations whose model is an EboComponentModel are left out of the
					// portlet category.
					if (portletModel instanceof EboComponentModel) continue;
					
					String portletName = portletRegistration.getPortletID();
					String portletDescription =
						portletModel.getDescription(request.getLocale());
					String componentPreviewImage = null;
					
					xmlBuf.append("    <component>\n");
					xmlBuf.append(new StringBuffer().append("        <name>"+portletName+"</name>\n").toString());
					xmlBuf.append(new StringBuffer().append("        <displayName>"+portletName+"</displayName>\n").toString());
					xmlBuf.append(new StringBuffer().append("        <description>"+portletDescription+"</description>\n").toString());
					xmlBuf.append("        <multiple-categories>false</multiple-categories>\n");
					xmlBuf.append(new StringBuffer().append("        <selected>").append(selectedComps.contains(portletName)).append("</selected>\n").toString()); //$NON-NLS-2$
					
					if (hasValue(componentPreviewImage))
					{
						xmlBuf.append(new StringBuffer().append("        <image>").append(componentPreviewImage).append("</image>\n").toString()); //$NON-NLS-2$
					}
					xmlBuf.append("    </component>\n");
				}
				xmlBuf.append("</category>\n");
			}
			
			for (int i = 0, ei = componentCategoryInfos.length; i < ei; i++)
			{
				EbiCategoryInfo ci = componentCategoryInfos[i];
				String categoryDisplayName = ci.getCategoryDisplayName();
				String categoryName = ci.getCategoryName();
				
				if(isPublicPortal == false && categoryName.equals(SYSTEM_CATEGORY))
					continue;  

				// retrieve from the cache 
				EbiPortalComponentInfo[] componentInfos = (EbiPortalComponentInfo[])cacheHolder.getObjectInCache(CACHE_KEY_PREFIX + "-RESTRICTED-" + categoryName);
				if (componentInfos == null)
				{
					componentInfos = componentManager.getRestrictedComponentInfoList(context, categoryName);
					if (componentInfos != null) // an empty category has none, and the cache takes no null
						cacheHolder.putObjectInCache(CACHE_KEY_PREFIX + "-RESTRICTED-" + categoryName, componentInfos); //$NON-NLS-1$
				}
				if (componentInfos != null && componentInfos.length > 0)
				{
					// A category is expanded only if its display name was stored by
					// saveExpansionValues.
					boolean isExpanded = visibleCategories.contains(categoryDisplayName);

					xmlBuf.append(new StringBuffer().append("<category name='").append(categoryDisplayName).append("' visible='").append(isExpanded).append("'>\n").toString()); //$NON-NLS-2$
					for (int j = 0, ej = componentInfos.length; j < ej; j++)
					{
						EbiPortalComponentInfo componentInfo = componentInfos[j];
                        String[] componentCategories = componentInfo.getComponentCategories();
						// "true" only when the component belongs to more than one category.
						String multipleCategories = new Boolean(componentCategories != null && componentCategories.length > 1).toString();

    					String componentPreviewImage = componentInfo.getComponentPreviewImage(context);

						String componentName = componentInfo.getComponentName();
						
						xmlBuf.append("    <component>\n");
						xmlBuf.append(new StringBuffer().append("        <name>").append(escapeXml(componentName)).append("</name>\n").toString());
						xmlBuf.append(new StringBuffer().append("        <displayName>").append(escapeXml(componentInfo.getComponentDisplayName())).append("</displayName>\n").toString());
						xmlBuf.append(new StringBuffer().append("        <description>").append(escapeXml(componentInfo.getComponentDescription())).append("</description>\n").toString());
						xmlBuf.append(new StringBuffer().append("        <multiple-categories>").append(multipleCategories).append("</multiple-categories>\n").toString());
						// selected is true when the component's id appears in any section of the
						// current page.
						xmlBuf.append(new StringBuffer().append("        <selected>").append(selectedComps.contains(componentName)).append("</selected>\n").toString()); //$NON-NLS-2$
                        if (hasValue(componentPreviewImage))
						{
							xmlBuf.append(new StringBuffer().append("        <image>").append(componentPreviewImage).append("</image>\n").toString()); //$NON-NLS-2$
						}
						xmlBuf.append("    </component>\n");
					}
					xmlBuf.append("</category>\n");
				}
			}

			if (restrictedComponents != null && restrictedComponents.length > 0)
			{
				boolean isExpanded = visibleCategories.contains(UNCATEGORIZED_COMPS);

				xmlBuf.append(new StringBuffer().append("<category name='").append(UNCATEGORIZED_COMPS).append("' visible='").append(isExpanded).append("'>\n").toString()); //$NON-NLS-2$
				for (int m = 0, em = restrictedComponents.length; m < em; m++)
				{
					EbiPortalComponentInfo componentInfo = restrictedComponents[m];
					
					String componentName = componentInfo.getComponentName();
					String componentPreviewImage = componentInfo.getComponentPreviewImage(context);
					
					xmlBuf.append("    <component>\n");
					xmlBuf.append(new StringBuffer().append("        <name>").append(escapeXml(componentName)).append("</name>\n").toString());
					xmlBuf.append(new StringBuffer().append("        <displayName>").append(escapeXml(componentInfo.getComponentDisplayName())).append("</displayName>\n").toString());
					xmlBuf.append(new StringBuffer().append("        <description>").append(escapeXml(componentInfo.getComponentDescription())).append("</description>\n").toString());
					xmlBuf.append("        <multiple-categories>false</multiple-categories>\n");
					xmlBuf.append(new StringBuffer().append("        <selected>").append(selectedComps.contains(componentName)).append("</selected>\n").toString()); //$NON-NLS-2$
                    if (hasValue(componentPreviewImage))
					{
						xmlBuf.append(new StringBuffer().append("        <image>").append(componentPreviewImage).append("</image>\n").toString()); //$NON-NLS-2$
					}
					xmlBuf.append("    </component>\n");
				}
				xmlBuf.append("</category>\n");
			}

			xmlBuf.append("</component-selector>\n"); //$NON-NLS-1$

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return xmlBuf.toString();
	}

	/**
	 * Build the list of categories that the user prefers to be expanded
	 * @param categories
	 */
	private ArrayList buildVisibleCategories(String categories)
	{
		ArrayList fieldsToExpand = new ArrayList();
		try
		{
			// A blank value means no stored preference, so every category starts collapsed.
			if (hasValue(categories))
			{
				Document user_selection_doc = EboXmlHelper.getDocumentFromString(categories);
				if (user_selection_doc != null)
				{
					NodeList categoryTagNodes = user_selection_doc.getElementsByTagName(CATEGORY_TAG);
					if (categoryTagNodes != null && categoryTagNodes.getLength() > 0)
					{
						for (int i = 0, ei = categoryTagNodes.getLength(); i < ei; i++)
						{
							Element e = (Element)categoryTagNodes.item(i);
							// Empty category elements are skipped. Only the first child's text is
							// read.
							if (e.getFirstChild() != null)
							{
								String categoryName = e.getFirstChild().getNodeValue();
								fieldsToExpand.add(categoryName);
							}
						}
						return fieldsToExpand;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return fieldsToExpand;
	}


	/**
	 * Store the visible categories in the user component info.
	 * Returns true if storing failed.
	 */
	private boolean setUserPreferenceInfo(EbiPortalContext context, ArrayList categories)
	{
		boolean isError = false;
		try
		{
			EbiPortalManager portalManager = EboFactory.getPortalManager(context);

			EbiUserComponentInfo userComponent = portalManager.getUserComponentInfo(context, context.getComponentID());

			String value = buildUserCompXML(categories);

			// The info is read again after adding it, so setParameter works on the stored instance
			// rather than the one that was created.
			if (userComponent == null)
			{
				EbiUserComponentInfo newInfo = portalManager.createUserComponentInfo(context);
				newInfo.setComponentName(context.getComponentID());
				portalManager.addUserComponentInfo(context, newInfo);
				userComponent = portalManager.getUserComponentInfo(context, context.getComponentID());
			}

			userComponent.setParameter(context.getComponentInstanceName(), "VISIBLE_CATEGORIES", value); //$NON-NLS-1$
			portalManager.modifyUserComponentInfo(context, userComponent);

			return isError;
		}
		catch(Exception e)
		{
			isError = true;
			return isError;
		}
	}

	/**
	 * Convenience method to determine if a string value is non-empty
	 * @param test
	 * @return true if the value is not null and not blank
	 */
	private boolean hasValue(String test)
	{
		// A value made only of whitespace counts as no value.
		if (test == null || test.trim().equals(""))
		{
			return false;
		}
		return true;
	}

	/**
	 * Encode a text value for use as XML character data
	 * @param value
	 * @return the encoded value, or null if the value is null
	 */
	private String escapeXml(String value)
	{
		// A null value stays null, and appending it writes the text "null".
		if (value == null)
		{
			return null;
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0, ei = value.length(); i < ei; i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				// Both quote kinds are encoded, so the result can also sit inside an attribute.
				// For example, "a&b" becomes "a&amp;b".
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&apos;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Build the XML string that will be stored in the user component info parameters
	 * @param categories
	 * @return the XML string, or an empty string if there are no categories
	 */
	private String buildUserCompXML(ArrayList categories)
	{
		StringBuffer text = new StringBuffer();
		// An empty selection stores "", which buildVisibleCategories reads as no expanded
		// categories. Two names give
		// "<visible-categories><category>A</category><category>B</category></visible-categories>".
		if (categories != null && categories.size() > 0)
		{
			text.append("<visible-categories>"); //$NON-NLS-1$
			for (int i = 0, ei = categories.size(); i < ei; i++)
			{
				String category = (String)categories.get(i);
				text.append(new StringBuffer().append("<category>").append(category).append("</category>").toString()); //$NON-NLS-2$
			}
			text.append("</visible-categories>"); //$NON-NLS-1$
		}
		return text.toString();
	}

	/**
	 * Handle EboResourceEvents so that changes to portal components or categories
	 * invalidate this component's session cache entries.
 	 */
	public void stateChanged(EboEvent event)
	{
		if( (Object)event instanceof EboResourceEvent )
		{
			EboResourceElement resourceElement = ((EboResourceEvent)(Object)event).getResourceElement();
			if (resourceElement != null)
			{
				String directoryName = resourceElement.getDirectoryName();

				// Only changes to portal components or categories clear the session entries whose
				// keys start with CACHE_KEY_PREFIX. Other resource events are ignored.
				if (directoryName.equals("portal-component") || directoryName.equals("portal-category"))
				{
					try
					{
						EboInvalidateCacheEvent invalidateEvent = new EboInvalidateCacheEvent(this, EboState.CLEAR, CACHE_KEY_PREFIX, "SESSION_CACHE_HOLDER");
						((EbiStateChangeListener)com.syrorio.fw.factory.EboFactory.getSessionManager()).stateChanged(invalidateEvent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
   		}
		return;
	}
	
	private EboPortletRegistryProxy getPortletRegistryProxy(EbiPortalContext context){
		EboPortletRegistryProxy registyProxy=null;
		try{
			registyProxy=EboProxyFactory.getPortletRegistryProxy(context);
		}catch(EboFactoryException e){
			// The checked factory exception is rethrown unchecked. Callers in this class catch it
			// in their own try blocks.
			throw new EboRuntimeException(e,"");
		}
		return registyProxy;
	}

}
