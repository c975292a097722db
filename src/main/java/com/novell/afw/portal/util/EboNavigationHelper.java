/*
 * Builds the XML model that a navigation portlet renders, and writes that model back to the client
 * as text/xml. Each create/append method takes the request's EbiPortalContext from the request
 * attribute "com.syrorio.portal.api.EbiPortalContext" and adds one branch under the document's
 * root element: preferences, init parameters, utility URLs and flags, page lists, or the parsed
 * layout. The init-parameter and utility branches are built once in a private scratch document and
 * stored on the context whiteboard. Later calls can reuse them, and every caller receives a deep
 * copy imported into its own document. The caller must create the root element before calling any
 * of these methods, and calls sendPortletOutput last.
 */
package com.novell.afw.portal.util;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds only static helpers and shared constants, and its private constructor prevents instances,
 * so the constant names below form the contract between this Java code and whatever reads the
 * produced XML.
 */
public final class EboNavigationHelper {

	// --------------------------------------------------------------------
	// CONSTANTS
	// --------------------------------------------------------------------

	// XML tag names

	/** Root element. */
	public static final String N_ROOT = "portal-navigation";

	/** Init parameters. */
	public static final String N_INITPARAMS = "initparams";

	/** Init parameter. */
	public static final String N_INITPARAM = "initparam";

	/** Portlet Preferences. */
	public static final String N_PREFERENCES = "preferences";

	/** Portlet Preference. */
	public static final String N_PREFERENCE = "preference";

	/** Portlet Preference value. */
	public static final String N_VALUE = "value";

	/** utility. */
	public static final String N_UTILITY = "utility";

	/** Portlet Action URL. */
	public static final String N_ACTIONURL = "action-url";

	/** Portlet Edit Action URL. */
	public static final String N_EDITACTIONURL = "edit-action-url";

	/** Portlet Edit Render URL. */
	public static final String N_EDITRENDERURL = "edit-render-url";

	/** Portlet Render URL. */
	public static final String N_RENDERURL = "render-url";

	/** Portal URL. */
	public static final String N_PORTALURL = "portal-url";

	/** Context URI. */
	public static final String N_CONTEXTURI = "context-url";

	/** Resource URI. */
	public static final String N_RESOURCEURI = "resource-url";

	/** Session ID. */
	public static final String N_JSESSIONID = "jsessionid";

	/** User Agent. */
	public static final String N_USERAGENT = "user-agent";

	/** Portlet instance. */
	public static final String N_PORTLETINSTANCE = "portletInstance";

	/** Locale. */
	public static final String N_LOCALE = "locale";

	/** Portal Login URL. */
	public static final String N_LOGINURL = "login-url";

	/** Portal Logout URL. */
	public static final String N_LOGOUTURL = "logout-url";

	/** Portal Personalize URL. */
	public static final String N_PERSONALIZEURL = "personalize-url";

	/** Portal Page Admin URL. */
	public static final String N_PORTALPAGEADMINURL = "portalPageAdmin-url";
	
	/**
	 * Names the utility elements that carry fixed page-type strings ("containerpage",
	 * "sharedpage", "quicklinks", "page") and the anonymous flag, all written by
	 * createUtilityInformation.
	 */
	public static final String N_CONTAINERTYPE = "containerType";
	public static final String N_SHAREDTYPE = "sharedType";
	public static final String N_QUICKLINKSTYPE = "quicklinksType";
	public static final String N_USERTYPE = "userType";
	public static final String N_ISANONYMOUS = "isAnonymous";
	
	//attributes
	
	/** Attribute name. */
	public static final String A_NAME = "name";

	/** Attribute navigation. */
	public static final String A_NAVIGATION = "navigation";

	/** Attribute urlmode. */
	public static final String A_URLMODE = "urlmode";

	/** Attribute title. */
	public static final String A_TITLE = "title";

	/** Attribute sorting. */
	public static final String A_SORTING = "sorting";

	/** Attribute sortmode. */
	public static final String A_SORTMODE = "sortmode";

	/** Attribute isCurrent. */
	public static final String A_ISCURRENT = "isCurrent";

	/** Attribute isReadOnly. */
	public static final String A_ISREADONLY = "isReadOnly";
	
	//parameters

	/** parameter cpage. */
	public static final String P_CPAGE = "cpage";
	
	/** parameter page. */
	public static final String P_PAGE = "page";
	
	/** Logger. */
	private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

	/**
	 * Keys read from the portlet preferences. Values that are missing fall back to "" in
	 * appendAllPages, so the matching attributes are always present even when a key was never
	 * stored.
	 */
	public static final String PREFERENCE_LAYOUT = "layout";
	public static final String PREFERENCE_WIDTH = "width";
	public static final String PREFERENCE_PERSONALIZEDISPLAY = "personalize-display";
	public static final String PREFERENCE_PORTALPAGEADMINDISPLAY = "portalpageadmin-display";
	public static final String PREFERENCE_LOGINLOGOUTDISPLAY = "login-logout-display";
	public static final String PREFERENCE_TOOLTIP = "tooltip";
	public static final String PREFERENCE_NAVIGATIONJUSTIFICATION = "navigation-justification";
	public static final String PREFERENCE_LISTMAXROWS = "listmaxrows";
	
	public static final String PREFERENCE_CONTAINERPAGESNAVIGATIONTYPE = "containerpages-navigation-type";
	public static final String PREFERENCE_CONTAINERPAGESSHOW = "containerpages-show";
	public static final String PREFERENCE_CONTAINERPAGESTITLE = "containerpages-title";
	public static final String PREFERENCE_CONTAINERPAGESSORTING = "containerpages-sorting";
	public static final String PREFERENCE_CONTAINERPAGESSORTMODE = "containerpages-sortmode";
	public static final String PREFERENCE_CONTAINERPAGESURLMODE = "containerpages-urlmode";
	public static final String PREFERENCE_CONTAINERPAGESCATEGORIES = "containerpages-categories";
	
	public static final String PREFERENCE_SHAREDPAGESNAVIGATIONTYPE = "sharedpages-navigation-type";
	public static final String PREFERENCE_SHAREDPAGESSHOW = "sharedpages-show";
	public static final String PREFERENCE_SHAREDPAGESTITLE = "sharedpages-title";
	public static final String PREFERENCE_SHAREDPAGESSORTING = "sharedpages-sorting";
	public static final String PREFERENCE_SHAREDPAGESSORTMODE = "sharedpages-sortmode";
	public static final String PREFERENCE_SHAREDPAGESURLMODE = "sharedpages-urlmode";
	public static final String PREFERENCE_SHAREDPAGESCATEGORIES = "sharedpages-categories";
	
	public static final String PREFERENCE_USERPAGESNAVIGATIONTYPE = "userpages-navigation-type";
	public static final String PREFERENCE_USERPAGESSHOW = "userpages-show";
	public static final String PREFERENCE_USERPAGESTITLE = "userpages-title";
	public static final String PREFERENCE_USERPAGESSORTING = "userpages-sorting";
	public static final String PREFERENCE_USERPAGESURLMODE = "userpages-urlmode";
	public static final String PREFERENCE_USERPAGESCATEGORIES = "userpages-categories";
	
	public static final String PREFERENCE_QUICKLINKSNAVIGATIONTYPE = "quicklinks-navigation-type";
	public static final String PREFERENCE_QUICKLINKSSHOW = "quicklinks-show";
	public static final String PREFERENCE_QUICKLINKSTITLE = "quicklinks-title";
	public static final String PREFERENCE_QUICKLINKS = "quicklinks";
	
//	 Constants used internally
	public static final String C_PORTALPAGEADMIN = "PortalPageAdmin";
	/**
	 * C_NAV starts the portletInstance value. The two suffixes are tested against preference names
	 * in createPreferencesInformation to choose how each value is written.
	 */
	public static final String C_NAV = "nav_";
	public static final String C_DASH_URL = "-url";
	public static final String C_DASH_LAYOUT = "-layout";
	
	//	http header constants
	public static final String H_USERAGENT = "user-agent";
	
	
	//	element
	private final static String N_CONTENT = "content";
	
	
	// --------------------------------------------------------------------
	// INTERNAL
	// --------------------------------------------------------------------
	private static String getEncodedURL(String url, EbiPortalContext ctx) {
		// Passes the URL through the servlet response's redirect encoding, which may append a
		// session id when the session is not tracked by cookie. The jsessionid lookup in
		// createUtilityInformation depends on that.
		HttpServletResponse resp = ctx.getHttpServletResponse();
		return resp.encodeRedirectURL(url);
	}

	// / PUBLIC METHODS ///

	public static void setCurrentPages(ActionRequest actionRequest)
	{
		// Reads the "cpage" and "page" action parameters and stores each one as the current
		// container page or current page on the portal context.
		EbiPortalContext ebiPortalContext = (EbiPortalContext) ((PortletRequest) actionRequest).getAttribute("com.syrorio.portal.api.EbiPortalContext");
		String cpageParameterValue = ((PortletRequest) actionRequest).getParameter(P_CPAGE);
		String pageParameterValue = ((PortletRequest) actionRequest).getParameter(P_PAGE);
		// A missing parameter is turned into "" so that the equals checks below never meet null.
		String cpN = (cpageParameterValue == null) ? "" : cpageParameterValue;
		String pgN = (pageParameterValue == null) ? "" : pageParameterValue;

		// A missing or empty parameter leaves that current value unchanged. The container page is
		// set before the page, so both can change in one action.
		if (!cpN.equals(""))
			EboPortalAggregationHelper.setCurrentContainerPage(ebiPortalContext, cpN);
		if (!pgN.equals(""))
			EboPortalAggregationHelper.setCurrentPage(ebiPortalContext, pgN);
	}
	
	public static Node createPreferencesInformation(RenderRequest request, Document document) throws Exception
	{
		// The portal context is needed only to resolve keywords in values whose preference name
		// ends in "-url".
		PortletPreferences prefs = ((PortletRequest) request).getPreferences();
		EbiPortalContext ctx = (EbiPortalContext) ((PortletRequest) request).getAttribute("com.syrorio.portal.api.EbiPortalContext");
		Node node = document.createElement(N_PREFERENCES);
		// The preferences element is attached to the document's first child, so the caller must
		// already have added the root element.
		document.getFirstChild().appendChild(node);

		for (Enumeration e = prefs.getNames(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();

			// Each preference records its read-only state as the text "true" or "false", whether
			// or not it has any values.
			boolean isReadOnly = prefs.isReadOnly(name);
			Element pref = document.createElement(N_PREFERENCE);
			pref.setAttribute(A_NAME, name);
			pref.setAttribute(A_ISREADONLY, isReadOnly ? "true" : "false");

			// A preference with no values returns null here and gets a preference element with no
			// value children.
			String[] vals = prefs.getValues(name, null);
			if (vals != null)
			{
				// The suffix check is done once per name: a name such as "home-url" marks every
				// value as a URL, and a name ending in "-layout" marks it as layout content.
				boolean isUrl = name.endsWith(C_DASH_URL);
				boolean isLayout = name.endsWith(C_DASH_LAYOUT);
				for (int i=0; i < vals.length; i++)
				{
					Node val = document.createElement(N_VALUE);
					pref.appendChild(val);
					// URL values have their portal keywords replaced first and are then
					// session-encoded, so the value element holds a ready-to-use link.
					if (isUrl)
						val.appendChild(document.createTextNode(getEncodedURL(EboPortalUrlHelper.replaceAllKeywordStrings(ctx, vals[i]), ctx)));
					else 
					{
						// For layout preferences the value element is still appended but left
						// empty. This keeps the number of value children while leaving the layout
						// text out.
						if (! isLayout)
							val.appendChild(document.createTextNode(vals[i]));
					}
				}
			}

			node.appendChild(pref);
		}

		return node;
	}

	public static Node createInitParamInformation(GenericPortlet portlet, RenderRequest request, Document document, boolean useCache)
	{
		// The whiteboard on the portal context acts as the cache that holds the built initparams
		// element between calls.
		EbiPortalContext ctx = (EbiPortalContext) ((PortletRequest) request).getAttribute("com.syrorio.portal.api.EbiPortalContext");
		
		EbiWhiteboard wb = ctx.getEbiWhiteboard();
		Element element = null;
		// The cache key is unique per portlet name, so a portlet named "Nav" uses "Nav_initparams"
		// and two portlets never share init parameters.
		String initParamsIdentifier = portlet.getPortletName() + "_" + N_INITPARAMS;
		// A cached element is reused only when useCache is true. Passing false rebuilds the
		// element, and the setValue below then overwrites the cached copy.
		if (wb.hasValue(initParamsIdentifier) && useCache)
			element = (Element)wb.getValue(initParamsIdentifier);

		if (element == null)
		{
			// Create the xml document
			Document baseDoc = null;
			try {
				baseDoc = EboXmlUtil.createDocument();
			} catch (ParserConfigurationException e) {
				if (m_log.isError())
					m_log.error("Exception in EboNavigationHelper.createUtilityInformation(RenderRequest request, RenderResponse response, Document baseDoc,boolean useCache):"+e);
			}
			Enumeration namesEnum = portlet.getInitParameterNames();
			// The element is built in its own scratch document rather than the caller's, so the
			// cached copy is not tied to any one render.
			element = baseDoc.createElement(N_INITPARAMS);
			String name;
			String eValue; 
			while (namesEnum.hasMoreElements())
			{

				name = (String)namesEnum.nextElement();
				eValue = portlet.getInitParameter(name);

				Element childElement = baseDoc.createElement(N_INITPARAM);
				childElement.setAttribute(A_NAME, name);
				Node childElementvalue = baseDoc.createElement(N_VALUE);
				childElement.appendChild(childElementvalue);
				// Each init parameter becomes initparam with a name attribute and a single value
				// child holding the parameter's text.
				childElementvalue.appendChild(baseDoc.createTextNode(eValue));
				element.appendChild(childElement);
			}
			// The element is stored before it is imported, so the next call with useCache true
			// skips the rebuild.
			wb.setValue(initParamsIdentifier, element);
		}
		
		// The import makes a deep copy into the caller's document, because a DOM node owned by the
		// scratch document cannot be appended here directly. The cached original stays unchanged.
		Node importedNode = document.importNode(element, true);
		document.getFirstChild().appendChild(importedNode);
		
		return importedNode;
	}
	
	public static Node createUtilityInformation(RenderRequest request, RenderResponse response, Document document,
			boolean useCache) throws EboFactoryException, PortletModeException {
		// Returns the utility element. Its cached core holds portal-wide URLs and request facts;
		// this call then adds the window-specific portlet URLs and the anonymous flag to a fresh
		// copy.
		EbiPortalContext ctx = (EbiPortalContext) ((PortletRequest) request).getAttribute("com.syrorio.portal.api.EbiPortalContext");
		EbiPortalManager portalManager = EboFactory.getPortalManager(ctx);
		
		EbiWhiteboard wb = ((EbiContext) ctx).getEbiWhiteboard();
		Element element = null;
		String utilityIdentifier = N_UTILITY;
		// Only one whiteboard key, "utility", is used, so every part stored here comes from
		// whichever request built the cached element. That includes the locale and user agent.
		if (wb.hasValue(utilityIdentifier) && useCache)
			element = (Element) wb.getValue(utilityIdentifier);

		if (element == null) {
			// Create the xml document
			Document baseDoc = null;
			try {
				baseDoc = EboXmlUtil.createDocument();
			} catch (ParserConfigurationException e) {
				if (m_log.isError())
					m_log
							.error("Exception in EboNavigationHelper.createUtilityInformation(RenderRequest request, RenderResponse response, Document baseDoc,boolean useCache):" + e);
			}
			element = baseDoc.createElement(N_UTILITY);

			// The portal URL is built by resolving the "$PORTAL_URL$" keyword and then encoding
			// the result, so any session id appended by the encoding is part of this string.
			String portalURL = getEncodedURL(EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$PORTAL_URL$"), ctx);
			Element portalURLElement = baseDoc.createElement(N_PORTALURL);
			portalURLElement.appendChild(baseDoc.createTextNode(portalURL));
			element.appendChild(portalURLElement);

			// lastIndexOf keeps the text from the session marker to the end. For
			// "/p;jsessionid=XYZ" the element holds ";jsessionid=XYZ". When no marker is present,
			// no jsessionid element is written.
			int i = portalURL.lastIndexOf(";jsessionid=");
			if (i > -1) {
				String mySessionId = portalURL.substring(i);
				Element sessionIdElement = baseDoc.createElement(N_JSESSIONID);
				sessionIdElement.appendChild(baseDoc.createTextNode(mySessionId));
				element.appendChild(sessionIdElement);
			}

			//login-url
			String loginURL = portalManager.getLoginPageURL(ctx);
			Element loginURLElement = baseDoc.createElement(N_LOGINURL);
			loginURLElement.appendChild(baseDoc.createTextNode(getEncodedURL(loginURL, ctx)));
			element.appendChild(loginURLElement);
			
//			logout-url
			try {
				// The logout link is an action URL for the portlet named "LoginPortlet" in VIEW
				// mode and NORMAL state, with login_action=logoff as its parameter.
				Element logoutURLElement = baseDoc.createElement(N_LOGOUTURL);
				Map<String, String> renderParameters = new HashMap<String, String>();
				renderParameters.put("login_action", "logoff");
				// Any failure while building the logout URL is logged and only the logout-url
				// element is left out. The other utility entries are still built.
				String logoutURL = EboPortalAggregationURLHelper.getPortalPortletActionURI(ctx, "LoginPortlet", PortletMode.VIEW.toString(), WindowState.NORMAL.toString(), renderParameters, true);
				logoutURLElement.appendChild(baseDoc.createTextNode(getEncodedURL(logoutURL, ctx)));
				element.appendChild(logoutURLElement);
			} catch (Exception e) {
				if (m_log.isError())
					m_log
							.error("Exception in EboNavigationHelper.createUtilityInformation(RenderRequest request, RenderResponse response, Document baseDoc,boolean useCache):" + e);
			}
			
			//personalize-url
			String personalizeURL = EboPortalAggregationURLHelper.getPortalPortletURI(ctx, "Personalize", false, true);
			// Unlike the other portal URLs, the personalize URL is added as returned, without the
			// redirect encoding.
			Element personalizeURLElement = baseDoc.createElement(N_PERSONALIZEURL);
			personalizeURLElement.appendChild(baseDoc.createTextNode(personalizeURL));
			element.appendChild(personalizeURLElement);
			
			//locale
			String locale = ((PortletRequest) request).getLocale().toString();
			// The locale comes from Locale.toString, for example "en_US".
			Element localeElement = baseDoc.createElement(N_LOCALE);
			localeElement.appendChild(baseDoc.createTextNode(locale));
			element.appendChild(localeElement);
			
			//useragent
			String userAgent = ctx.getHttpServletRequest().getHeader(H_USERAGENT);
			Element userAgentElement = baseDoc.createElement(N_USERAGENT);
			userAgentElement.appendChild(baseDoc.createTextNode(userAgent));
			element.appendChild(userAgentElement);
			
			//context uri
			String contextURL = ctx.getHttpServletRequest().getContextPath();
			Element contextURLElement = baseDoc.createElement(N_CONTEXTURI);
			contextURLElement.appendChild(baseDoc.createTextNode(contextURL));
			element.appendChild(contextURLElement);

			String resourceURL = null;
			Element resourceURLElement;
			// The resource URL is always the context path followed by "/resource". A context path
			// of "/portal" gives "/portal/resource".
			resourceURL = ctx.getHttpServletRequest().getContextPath()+"/resource";
			resourceURLElement = baseDoc.createElement(N_RESOURCEURI);
			resourceURLElement.appendChild(baseDoc.createTextNode(resourceURL));
			element.appendChild(resourceURLElement);
			
			String type = null;
			
			//page types
			
			//containerType
			type="containerpage";
			// These four elements publish fixed type strings, so stylesheets can compare page
			// types without hard-coding them.
			Element containerTypeElement = baseDoc.createElement(N_CONTAINERTYPE);
			containerTypeElement.appendChild(baseDoc.createTextNode(type));
			element.appendChild(containerTypeElement);
			//sharedType
			type="sharedpage";
			Element sharedTypeElement = baseDoc.createElement(N_SHAREDTYPE);
			sharedTypeElement.appendChild(baseDoc.createTextNode(type));
			element.appendChild(sharedTypeElement);
			//quicklinksType
			type="quicklinks";
			Element quicklinksTypeElement = baseDoc.createElement(N_QUICKLINKSTYPE);
			quicklinksTypeElement.appendChild(baseDoc.createTextNode(type));
			element.appendChild(quicklinksTypeElement);
			//userType
			type="page";
			Element userTypeElement = baseDoc.createElement(N_USERTYPE);
			userTypeElement.appendChild(baseDoc.createTextNode(type));
			element.appendChild(userTypeElement);
			
			// Only the elements built above go into the cache. Everything added after the import
			// stays out of it.
			wb.setValue(utilityIdentifier, element);
		}

		// Everything after this point is added to the imported copy, never to the cached element,
		// because action/render URLs and the namespace differ for each portlet window.
		Node importedNode = (Element) document.importNode(element, true);

		// One action URL and one render URL object are reused for several modes. Each toString
		// therefore has to follow its own setPortletMode call.
		PortletURL actionUriMode = response.createActionURL();
		PortletURL renderUriMode = response.createRenderURL();
		// The VIEW action URL is captured before the mode may be switched to EDIT below.
		actionUriMode.setPortletMode(PortletMode.VIEW);
		String myActionUri = actionUriMode.toString();
		Element myActionUriElement = document.createElement(N_ACTIONURL);
		myActionUriElement.appendChild(document.createTextNode(getEncodedURL(myActionUri, ctx)));
		importedNode.appendChild(myActionUriElement);
		// The edit action and edit render URLs are written only when the request allows EDIT mode.
		if (((PortletRequest) request).isPortletModeAllowed(PortletMode.EDIT)) {
			actionUriMode.setPortletMode(PortletMode.EDIT);
			String myEditActionUri = actionUriMode.toString();
			Element myEditActionUriElement = document.createElement(N_EDITACTIONURL);
			myEditActionUriElement.appendChild(document.createTextNode(getEncodedURL(myEditActionUri, ctx)));
			importedNode.appendChild(myEditActionUriElement);
			renderUriMode.setPortletMode(PortletMode.EDIT);
			String myEditRenderUri = renderUriMode.toString();
			Element myEditRenderUriElement = document.createElement(N_EDITRENDERURL);
			myEditRenderUriElement.appendChild(document.createTextNode(getEncodedURL(myEditRenderUri, ctx)));
			importedNode.appendChild(myEditRenderUriElement);
		}
		// The render URL is set back to VIEW because the EDIT branch may have changed its mode.
		renderUriMode.setPortletMode(PortletMode.VIEW);
		String myRenderUri = renderUriMode.toString();
		Element myRenderUriElement = document.createElement(N_RENDERURL);
		myRenderUriElement.appendChild(document.createTextNode(getEncodedURL(myRenderUri, ctx)));
		importedNode.appendChild(myRenderUriElement);

		String wid = response.getNamespace();		
		// The namespace's dots become underscores after the "nav_" prefix and an extra "_". A
		// namespace "a.b" gives "nav__a_b".
		String portletInstance = C_NAV + "_" + wid.replace('.', '_');
		Element nodePortletInstance = document.createElement(N_PORTLETINSTANCE);
		nodePortletInstance.appendChild(document.createTextNode(portletInstance));
		importedNode.appendChild(nodePortletInstance);
		
		//PortalPageAdmin
		try {
			// An anonymous user gets only isAnonymous "true". A signed-in user gets isAnonymous
			// "false", plus the page-admin URL when they own at least one shared page.
			if (! EboDirectoryHelper.isAnonymous(ctx)) {
				EbiSharedPageInfo[] infos = portalManager.getSharedPageInfoListByOwner(ctx, EboUserHelper.getUserInfo(ctx).getUserID());
				// A null or empty list of owned shared pages leaves out the portalPageAdmin-url
				// element.
				if (infos != null && infos.length > 0) {
					String portalPageAdminURL = EboPortalAggregationURLHelper.getPortalPortletURI(ctx, C_PORTALPAGEADMIN, false, true);
					Element nodePortalPageAdminURL= document.createElement(N_PORTALPAGEADMINURL);
					nodePortalPageAdminURL.appendChild(document.createTextNode(portalPageAdminURL));
					importedNode.appendChild(nodePortalPageAdminURL);
				}
				Element nodeIsAnonymous = document.createElement(N_ISANONYMOUS);
				nodeIsAnonymous.appendChild(document.createTextNode("false"));
				importedNode.appendChild(nodeIsAnonymous);
			}
			else {
				Element nodeIsAnonymous = document.createElement(N_ISANONYMOUS);
				nodeIsAnonymous.appendChild(document.createTextNode("true"));
				importedNode.appendChild(nodeIsAnonymous);
			}
		} catch (Exception e) {
			// A failure here is logged. Any elements appended before the failure stay in the copy,
			// but the isAnonymous flag may be missing.
			if (m_log.isError())
				m_log
						.error("Exception in EboNavigationHelper.createUtilityInformation(RenderRequest request, RenderResponse response, Document baseDoc,boolean useCache):" + e);
		}
		
		// The copy is attached to the document's root only after all additions, so the caller's
		// tree receives it complete.
		document.getFirstChild().appendChild(importedNode);
		
		return( importedNode );
	}

	public static void sendPortletOutput(RenderResponse response, Document document) throws IOException, TransformerException, TransformerConfigurationException 
	{
		// Send document back to client
		response.setContentType("text/xml");
		// The content type is set before the writer is obtained, as the portlet API requires. The
		// flush pushes the serialized XML out before the render returns.
		Writer writer = response.getWriter();
		EboXmlUtil.serialize(document, writer);
		writer.flush();
	}

	//Appends all pages
	public static void appendAllPages(RenderRequest request, Node parentNode, String[] containerPages, String[] sharedPages, String[] userPages)
		throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException
	{
		// The user UUID stays null for anonymous users and is passed as null to the container,
		// shared and user page lookups.
		String assiociateUserUUID = null;
		EbiPortalContext ebiPortalContext = (EbiPortalContext) ((PortletRequest) request).getAttribute("com.syrorio.portal.api.EbiPortalContext");
		EbiPortalManager portalManager = EboFactory.getPortalManager(ebiPortalContext);
		// An anonymous user yields four page groups at most: quick links, container and shared
		// pages, with user pages skipped below.
		if (! EboDirectoryHelper.isAnonymous(ebiPortalContext))
			assiociateUserUUID = portalManager.getUserPortalInfo(ebiPortalContext).getUserUUID();
		PortletPreferences portletPreferences = ((PortletRequest) request).getPreferences();

		//
		// Create quicklinks pages
		//

		String[] linksAsStrings = portletPreferences.getValues(PREFERENCE_QUICKLINKS, null);
		// The groups are appended in a fixed order: quick links, container pages, shared pages,
		// then user pages when the user is not anonymous.
		Element pagesElement = EboNavigationHelper.getQuickLinksAsPages(ebiPortalContext, parentNode.getOwnerDocument(), linksAsStrings);

		// Set values as attributes
		pagesElement.setAttribute(A_NAVIGATION, portletPreferences.getValue(PREFERENCE_QUICKLINKSNAVIGATIONTYPE, ""));
		// Quick links carry only navigation and title attributes; the page groups below also get
		// url mode, sorting and current-page attributes.
		pagesElement.setAttribute(A_TITLE, portletPreferences.getValue(PREFERENCE_QUICKLINKSTITLE, ""));

		// Append to document
		EboXmlUtil.appendChildNode(parentNode, pagesElement);

		//
		// Create container pages
		//
		pagesElement = EboPortalAggregationHelper.getContainerPages(ebiPortalContext, parentNode.getOwnerDocument(), portalManager, assiociateUserUUID, 
				containerPages);


		// Set values as attributes
		pagesElement.setAttribute(A_NAVIGATION, portletPreferences.getValue(PREFERENCE_CONTAINERPAGESNAVIGATIONTYPE, ""));
		// The shared and user blocks follow the same pattern: each group's settings come from its
		// own preference keys, with "" when a key is missing.
		pagesElement.setAttribute(A_URLMODE, portletPreferences.getValue(PREFERENCE_CONTAINERPAGESURLMODE, ""));
		pagesElement.setAttribute(A_TITLE, portletPreferences.getValue(PREFERENCE_CONTAINERPAGESTITLE, ""));
		pagesElement.setAttribute(A_SORTING, portletPreferences.getValue(PREFERENCE_CONTAINERPAGESSORTING, ""));
		pagesElement.setAttribute(A_SORTMODE, portletPreferences.getValue(PREFERENCE_CONTAINERPAGESSORTMODE, ""));
		// isCurrent on the container group names the current container page, which may have been
		// stored by setCurrentPages.
		pagesElement.setAttribute(A_ISCURRENT, EboPortalAggregationHelper.getCurrentContainerPageName(ebiPortalContext));

		// Append to document
		EboXmlUtil.appendChildNode(parentNode, pagesElement);

		//
		// Create shared pages
		//
		pagesElement = EboPortalAggregationHelper.getSharedPages(ebiPortalContext, parentNode.getOwnerDocument(), portalManager, assiociateUserUUID, sharedPages);

		// Set values as attributes
		pagesElement.setAttribute(A_NAVIGATION, portletPreferences.getValue(PREFERENCE_SHAREDPAGESNAVIGATIONTYPE, ""));
		pagesElement.setAttribute(A_URLMODE, portletPreferences.getValue(PREFERENCE_SHAREDPAGESURLMODE, ""));
		pagesElement.setAttribute(A_TITLE, portletPreferences.getValue(PREFERENCE_SHAREDPAGESTITLE, ""));
		pagesElement.setAttribute(A_SORTING, portletPreferences.getValue(PREFERENCE_SHAREDPAGESSORTING, ""));
		pagesElement.setAttribute(A_SORTMODE, portletPreferences.getValue(PREFERENCE_SHAREDPAGESSORTMODE, ""));
		// Shared and user groups both mark the same current page name, so whichever group holds
		// that page can highlight it.
		pagesElement.setAttribute(A_ISCURRENT, EboPortalAggregationHelper.getCurrentPageName(ebiPortalContext));
		
		// Append to document
		EboXmlUtil.appendChildNode(parentNode, pagesElement);

		//
		// Create user pages
		//
		if (! EboDirectoryHelper.isAnonymous(ebiPortalContext)) {
			// User pages get no sortmode attribute, because no sortmode preference key exists for
			// them.
			pagesElement = EboPortalAggregationHelper.getUserPages(ebiPortalContext, parentNode.getOwnerDocument(), portalManager, assiociateUserUUID,
					userPages);

			// Set values as attributes
			pagesElement.setAttribute(A_NAVIGATION, portletPreferences.getValue(PREFERENCE_USERPAGESNAVIGATIONTYPE, ""));
			pagesElement.setAttribute(A_URLMODE, portletPreferences.getValue(PREFERENCE_USERPAGESURLMODE, ""));
			pagesElement.setAttribute(A_TITLE, portletPreferences.getValue(PREFERENCE_USERPAGESTITLE, ""));
			pagesElement.setAttribute(A_SORTING, portletPreferences.getValue(PREFERENCE_USERPAGESSORTING, ""));
			String currentPage = EboPortalAggregationHelper.getCurrentPageName(ebiPortalContext);
			pagesElement.setAttribute(A_ISCURRENT, currentPage);
			currentPage = EboPortalAggregationHelper.getCurrentPageName(ebiPortalContext);
			
			// Append to document
			EboXmlUtil.appendChildNode(parentNode, pagesElement);
		}
	}
	
	public static Element getQuickLinksAsPages(EbiPortalContext ebiPortalContext, Document document, String[] linksAsStrings)
	{
		String name, url, val;
		int splitAt;
		Element pagesElement = null;

		// Always returns a pages element with type "quicklinks". A null or empty link array gives
		// it no children.
		pagesElement = document.createElement("pages");
		pagesElement.setAttribute("type","quicklinks");

		int i;

		if (linksAsStrings != null)
		{
			int l = linksAsStrings.length;
			for (i = 0; i < l; i++)
			{
				// each link is stored as "name~url"
				val = linksAsStrings[i];
				// Only the first "~" splits the entry. "Home~a~b" gives the name "Home" and the
				// URL "a~b". An entry without "~" is skipped.
				splitAt = val.indexOf('~');
				if (splitAt > -1)
				{
					name = val.substring(0, splitAt);
					url = val.substring(splitAt + 1);
					try
					{
						// Tokens in the URL are resolved for this context. If resolving throws,
						// the URL is kept with its tokens as they were.
						url = EboScopedPathUtil.replaceTokensSimpleStyle(ebiPortalContext, url);
					} catch (Exception e)
					{
						// keep the url with its tokens unresolved
					}
					// The link name fills pageName, displayName and description, so a quick link
					// looks like a regular page entry to the page renderer.
					Element pageElement = document.createElement("page");
					pageElement.setAttribute("pageName",name);
					pageElement.setAttribute("displayName",name);
					pageElement.setAttribute("description",name);
					pageElement.setAttribute("type","quicklinks");
					pageElement.setAttribute("encodedUrl", getEncodedURL(url, ebiPortalContext));
					// An empty parentPage marks the quick link as a top-level entry.
					pageElement.setAttribute("parentPage", "");
					pagesElement.appendChild(pageElement);
				}
			}
		}
		return( pagesElement );
	}


	public static String[] getCategoriesFromPreference(PortletPreferences prefs, String key)
	{
		// Returns the values stored under the key, or null when there are none. Callers must
		// handle the null case separately from the empty array.
		String[] result = prefs.getValues(key, null);
		String[] empty = new String[0];
		// A single empty string is treated as "no categories": [""] becomes a zero-length array,
		// while ["a", ""] is returned unchanged.
		if (result != null && result.length == 1)
		{
			if (result[0].equals(""))
				result = empty;
		}
		return result;
	}

	public static String addPortletParsedLayout(RenderRequest request, RenderResponse response, Document document, Element utilityDoc) throws Exception
	{
		String layout;
		Node contentEl;
		CDATASection cDataSection;
		
		// The content element is attached to the given utility element first, so it is present
		// even if reading or resolving the layout throws afterwards.
		contentEl = document.createElement(N_CONTENT);
		utilityDoc.appendChild(contentEl);
		// The layout preference is read with null as its default, and that null is passed on to
		// the token replacement.
		layout = ((PortletRequest)request).getPreferences().getValue(PREFERENCE_LAYOUT, null);

		// A framework context is created from the request, response and portlet context, because
		// token replacement here needs an EbiContext rather than the portal context used
		// elsewhere.
		EbiContext context = com.syrorio.fw.factory.EboFactory.createEbiContext(request,response,((PortletRequest)request).getPortletSession().getPortletContext());
		layout = EboScopedPathUtil.replaceTokensSimpleStyle(context,layout);

		// The resolved layout goes into a CDATA section, so any markup in it is kept as text in
		// the document and not parsed as child elements.
		cDataSection = document.createCDATASection(layout);
		contentEl.appendChild(cDataSection);
		// The resolved layout string is also returned, so the caller can use it without reading
		// the document.
		return( layout );
	}

	/**
	 * Private and empty, so the class cannot be instantiated and all access goes through the
	 * static members.
	 */
	private EboNavigationHelper() {
	}
}
