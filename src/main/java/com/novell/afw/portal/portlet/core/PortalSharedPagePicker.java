package com.novell.afw.portal.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* This portlet lets the user pick a shared page.
*/
public class PortalSharedPagePicker extends GenericPortlet
{

	// -----------------------------------
	// Portlet-wide constants
	// -----------------------------------
	private static final String INIT_JAVASCRIPT = "admin-javascript";
	private static final String INIT_LOGO_IMAGE = "logo-image";
	private static final String INIT_THEME_CSS = "theme-css-url";
	private static final String INIT_STYLESHEET = "stylesheet";

	// Process Action Request mode
	private static final String REQUEST_PAGE_MODE = "page_mode";
	private static final String REQUEST_REDIRECT_LOCATION = "redirect_location";
	private static final String REQUEST_PAGES_LIST = "pagesList";

	// Possible values for the REQUEST_PAGE_MODE
	private static final String MODE_OK = "OK";
	/**
	 * The posted page_mode must equal this string exactly for the shared page key to be cleared. A
	 * mode that matches neither constant leaves the key as it was.
	 */
	private static final String MODE_CANCEL = "CACNCEL";

	// Session attribute key(s)
	private static final String CONTENT_SEARCH_KEY =  "com.novell.afw.portal.portlet.core.PortalSharedPagePicker.SEARCH";

	// Member variables encapsulate the initialization parameters from the
	// portlet deployment descriptor
	private String m_themeCssUrl = "";
	private String m_logoImage = "";
	private String m_adminJavaScriptFile = "";
	private String m_stylesheet = "";
	/**
	 * Assigned only in init. Every other method calls it without a null check, so it must be set
	 * before any request is handled.
	 */
	private EbiLog m_log = null;

	/**
	* Get portlet init parameters from the deployment descriptor.
	*/
	public void init()
		throws PortletException
	{

		super.init();

		// Any failure here is printed and swallowed, so the portlet still serves requests with
		// whatever fields were set before the failure.
		try
		{
			// get logger
			m_log = EboLogFactory.getLog("PortletLog");

			if (m_log.isTrace())
			{
				m_log.trace("PortalSharedPagePicker: init() START");
			}

			// getInitParameter returns null for a parameter missing from the descriptor, which
			// replaces the "" default. createUtilityInformation treats null as an empty URL.
			m_adminJavaScriptFile = getInitParameter (INIT_JAVASCRIPT);

			m_logoImage = getInitParameter (INIT_LOGO_IMAGE);

			m_themeCssUrl = getInitParameter (INIT_THEME_CSS);

			m_stylesheet = getInitParameter (INIT_STYLESHEET);

			if (m_log.isTrace())
			{
				m_log.trace("PortalSharedPagePicker: init - initialize values....");
				m_log.trace("\t m_adminJavaScriptFile: " + m_adminJavaScriptFile);
				m_log.trace("\t m_themeCssUrl: " + m_themeCssUrl);
				m_log.trace("\t m_stylesheet: " + m_stylesheet);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	* Handle input parameters into the portlet.
	*/
	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse)
		throws PortletException, IOException
	{

		if (m_log.isTrace())
		{
			m_log.trace("PortalSharedPagePicker: processAction(): START");
		}

		try
		{
			// get the sessions
			PortletSession session = actionRequest.getPortletSession ();

			// Get the desired page name from the client (drop downs)
			String pageMode     = actionRequest.getParameter(REQUEST_PAGE_MODE);
			String redirectUrl  = actionRequest.getParameter(REQUEST_REDIRECT_LOCATION);

			String pagesList  = actionRequest.getParameter(REQUEST_PAGES_LIST);
			// pageName stays "" unless pagesList contains "||". With OK, that empty name is then
			// stored as the shared page.
			String pageName = "";
			if (pagesList != null)
			{
			    // Only the text after the first "||" is used, so "a||Home" gives "Home" and
			    // "a||b||c" gives "b||c".
			    int index = pagesList.indexOf("||");
                if (index > -1) {
                    pageName = pagesList.substring(index + 2);
                }
			}

			if (m_log.isTrace())
			{
				m_log.trace("processAction Reporting ..."
							+ "\n\t page_mode=" + pageMode
							+ "\n\t pageName=" + pageName
							+ "\n\t redirectUrl=" + redirectUrl
							+ "");
			}

			// Read before the mode is applied. It receives the action only when no redirect is
			// sent.
			PortalPageSearch search = (PortalPageSearch)session.getAttribute(CONTENT_SEARCH_KEY);

			// The key is application-scoped and is the same one doView reads back as
			// curSharedPage.
			if (pageMode != null && pageMode.equals (MODE_OK))
			{
				session.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", pageName, PortletSession.APPLICATION_SCOPE);
			}
			else if (pageMode != null && pageMode.equals (MODE_CANCEL))
			{
				session.setAttribute("com.novell.afw.portlet.core.SHAREDPAGEKEY", "", PortletSession.APPLICATION_SCOPE);
			}

			// The redirect happens only for a non-empty URL that isPortalLocation accepts for this
			// request's portal context. Otherwise the action goes to the stored search, if there
			// is one.
			if (redirectUrl != null && redirectUrl.length() > 0 && WirelessLayoutManager.isPortalLocation((EbiPortalContext)actionRequest.getAttribute("com.syrorio.portal.api.EbiPortalContext"), redirectUrl))
			{
				if (m_log.isTrace())
				{
					m_log.trace("PortalSharedPagePicker: processAction() " + "Redirecting to " + redirectUrl);
				}

				// Dropping the search object makes the next render build a new one and treat it as
				// a first search.
				session.removeAttribute(CONTENT_SEARCH_KEY);

				javax.portlet.WindowState state = null;

				actionResponse.sendRedirect (redirectUrl);
			}
			else if (search != null)
			{
				search.processAction(actionRequest, actionResponse);
			}
		}
		catch (Exception e)
		{
			// Exceptions are only printed, and processAction returns normally.
			e.printStackTrace();
		}
	}

	/**
	* Display the shared page picker.
	*/
	public void doView(RenderRequest request, RenderResponse response)
		throws PortletException, IOException
	{

		if (m_log.isTrace())
		{
			m_log.trace("PortalSharedPagePicker: doView START");
		}

		PortalPageSearch search = null;

		// Get sessions
		PortletSession session = request.getPortletSession ();
		try
		{
	        EbiPortalContext context = (EbiPortalContext)request.getAttribute ("com.syrorio.portal.api.EbiPortalContext");

			// We'll create a big xml node (doc) and transform it
            // with the stylesheet.
			Document doc = EboXmlUtil.createDocument ();
			Element root = doc.createElement ("pick-shared-page");
			doc.appendChild (root);

			// check for no-anonymous access
			if (EboDirectoryHelper.isAnonymous (context))
			{
                // generateError has already written the error page. The exception only ends
                // doView, and the catch below logs it.
                String errMessage = generateError(request, response, doc, "no-user-logged-in");
				throw new EboSecurityException (null, errMessage);
			}

			//gets a string for what type of page we need to pick from
			String curPageType = (String)session.getAttribute
				("com.novell.afw.portlet.core.SHAREDPAGETYPEKEY", PortletSession.APPLICATION_SCOPE);
			root.setAttribute ("pageType", curPageType);

			//gets a string that contains the name of the curpage that we are viewing.
			String curPage =
				(String)session.getAttribute ("com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE);
			// Only double quotes are escaped, each as backslash-quote, so My "Page" becomes My
			// \"Page\".
			root.setAttribute ("curPage", EboStringMisc.replaceString (curPage, "\"", "\\\""));

			//get a string that is the current shared page name that we are refering to
			String curSharedPage = (String)session.getAttribute
				("com.novell.afw.portlet.core.SHAREDPAGEKEY", PortletSession.APPLICATION_SCOPE);
			root.setAttribute ("curSharedPage", EboStringMisc.replaceString (curSharedPage, "\"", "\\\""));

			// The attributes above are set before this check, so the error document still carries
			// whichever values were found. If any of the three is missing, only "invalid-parms" is
			// rendered.
			if (curPageType == null || curPage == null || curSharedPage == null)
			{
				generateError(request, response, doc, "invalid-parms");
				return;
			}
			else
			{
				if (m_log.isTrace ())
				{
					m_log.trace   ("PortalSharedPagePicker: doView(): "
						+  "curPageType=" + curPageType + "\n"
						+  "curPage="     + curPage     + "\n"
						+  "curSharedPage="    + curSharedPage    + "\n"
						+  "");
				}
			}

			createUtilityInformation (request, response, doc);

			// Only the "parent" type lists the descendents of curPage. Other types get no pages
			// element.
			if (curPageType.equals ("parent"))
			{
				Node utilityElt = doc.createElement ("pages");
				doc.getFirstChild ().appendChild (utilityElt);

				Collection parentDescendents =
					PortalPageSearch.getDescendents (context, curPage);

				for (Iterator itr = parentDescendents.iterator (); itr.hasNext ();)
				{
					Node pageElt = doc.createElement ("page");
					pageElt.appendChild (doc.createTextNode ((String)itr.next ()));
					utilityElt.appendChild (pageElt);
				}
			}
			// -----------------------------------------------------------------------
			// Create the search object
			// -----------------------------------------------------------------------

			// Determine if the search session item exists
			search = getPageSearch (request);
			// Must be called before a new search object is bound below, because it reports a first
			// search when none is stored yet.
			boolean firstSearch = checkForFirstSearch(request);

			// Check if an existing search is pre-cached in the session
			if (search == null)
			{
				String baseIconUrl = EboPortalUrlHelper.replaceAllKeywordStrings
				    (context, "$RESOURCE_URL$") + "/portal-general/images/";

				    // Create the page search
				    search = new PortalPageSearch (baseIconUrl, true, false);

				    // Bind this search object to the session
				    session.setAttribute (CONTENT_SEARCH_KEY, search);
			}

			// If this is the first time we have been here....
			if (firstSearch)
			{
				// do the initial search using the default parameters
				search.setSearchMode(null);
				// Runs for a new search object, or when the SEARCH_TEXT preference differs from
				// the copy kept in the session. The mode is cleared first and set to "go" only
				// after type and name.
				search.setSearchType("shared");
				search.setSearchName(request.getPreferences().getValue("SEARCH_TEXT",""));
				search.setSearchMode("go");
			}

			// Get the DOM
			Document searchXml = search.getXML (context);
			if (m_log.isTrace())
			{
				m_log.trace("PortalSharedPagePicker: doView() Search XML=\n" + EboXmlUtil.serialize(searchXml.getDocumentElement()));
			}

			Node searchElt = doc.createElement ("searchHTML");
			// Wrapped in CDATA so the search markup passes through the document as character data
			// instead of being parsed into elements.
			searchElt.appendChild(doc.createCDATASection (search.getHTML(context)));
			root.appendChild (searchElt);

			// Generate the output based on various parameters
			generateOutput(request, response, doc);
		}
		catch (Exception e)
		{
			// Errors are logged and not rethrown, so the render ends normally.
			m_log.error ("Exception during the " + "PortalSharedPagePicker." + "\n" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	* Return the server session Page Search object, null if it does not exist.
	* @param request
	*/
	protected PortalPageSearch getPageSearch(PortletRequest request)
	{
		PortletSession session = request.getPortletSession ();
		return (PortalPageSearch)session.getAttribute (CONTENT_SEARCH_KEY);

	}

	/**
	* Determine if this call is to perform a search that initial from portlet definition.
	* @param request  -
	* @return true if the search began from the portlet definition
	*/
	protected boolean checkForFirstSearch(PortletRequest request)
	{
		boolean firstSearch = false;
		if (getPageSearch(request) == null)
		{
			firstSearch = true;
		}
		else
		{
			String prefsSearchName = request.getPreferences().getValue("SEARCH_TEXT","");
			PortletSession session = request.getPortletSession ();

			// were these preferences modified in edit mode?
			String sessSearchName = (String)session.getAttribute("SEARCH_TEXT");
			if (m_log.isTrace())
			{
				logTrace("checkForFirstSearch()", ""
					+ "\n" + "prefsSearchName=" + prefsSearchName + "\n"
					+ "sessSearchName=" + sessSearchName + "\n"
					+ "");
			}
			// A missing session value counts as "", so an empty preference on the first check is
			// not a change.
			if (sessSearchName == null)
					sessSearchName = "";

			if (!sessSearchName.equals(prefsSearchName))
				  firstSearch = true;

			// The session copy is updated on every call, so one changed preference triggers only
			// one first search.
			session.setAttribute("SEARCH_TEXT",prefsSearchName);

		}
		return firstSearch;
	}

	/**
	* Adds the utility-information node with the URLs and locale used by the stylesheet.
	*/
	public void createUtilityInformation(RenderRequest request, RenderResponse response, Document doc)
	{
		if (m_log.isTrace())
		{
			m_log.trace("PortalSharedPagePicker: createUtilityInformation START");
		}

		// Get the portal context passed down from the portlet context
		EbiPortalContext context = (EbiPortalContext)request.getAttribute
			("com.syrorio.portal.api.EbiPortalContext");

		// Get the portlet action url
		PortletURL actUrl = response.createActionURL();

		// Create the portalJavascript url
		String portalJavascriptUrl =
			EboPortalUrlHelper.replaceAllKeywordStrings (context, "$RESOURCE_URL$") +
			"/portal-general/portlet_helper_scripts.js";

		// Construct a proper URL from that provided in the portlet init parameters
		String logoImageUrl = "";
		// A missing init parameter leaves the URL empty rather than passing null on.
		if (m_logoImage != null)
		{
			logoImageUrl = EboPortalUrlHelper.replaceAllKeywordStrings (context,
				m_logoImage);
		}

		// Create the adminJavascript url
		String javascriptFileUrl = "";
		if (m_adminJavaScriptFile!= null)
		{
			javascriptFileUrl = EboPortalUrlHelper.replaceAllKeywordStrings (context,
				m_adminJavaScriptFile);
		}

		// Create the layout image  url
		String layoutImage =
			EboPortalUrlHelper.replaceAllKeywordStrings (context, "$RESOURCE_URL$") +
			"/portal-general/images/pixel.gif";

		// Create the theme css url for the layout
		String portalThemeUrl = "";
		if (m_themeCssUrl != null)
		{
			portalThemeUrl = EboPortalUrlHelper.replaceAllKeywordStrings (context,
				m_themeCssUrl);
		}

		// CREATE THE UTILITY INFORMATION NODE WITH CHILDREN
		Node utilityElt = doc.createElement ("utility-information");
		// Expects the root element to already be the document's first child.
		doc.getFirstChild ().appendChild (utilityElt);

		Node actElt = doc.createElement ("act-url");
		actElt.appendChild (doc.createTextNode (actUrl.toString ()));
		utilityElt.appendChild (actElt);

		// Add the logo image file
		actElt = doc.createElement ("header-logo-image");
		actElt.appendChild (doc.createTextNode (logoImageUrl));
		utilityElt.appendChild (actElt);

		// Add the layout image file
		actElt = doc.createElement ("layout-image");
		actElt.appendChild (doc.createTextNode (layoutImage));
		utilityElt.appendChild (actElt);

		// Add the javascript files
		actElt = doc.createElement ("javascript-file");
		actElt.appendChild (doc.createTextNode (javascriptFileUrl));
		utilityElt.appendChild (actElt);

		// Add the theme css file
		actElt = doc.createElement ("portal-theme-url");
		actElt.appendChild (doc.createTextNode (portalThemeUrl));
		utilityElt.appendChild (actElt);

		// Add the javascript url (not the file)
		actElt = doc.createElement ("javascript-url");
		actElt.appendChild (doc.createTextNode (portalJavascriptUrl));
		utilityElt.appendChild (actElt);

		// Add the action url
		actElt = doc.createElement ("action-url");
		// Built by a second createActionURL call. The act-url element above holds a separately
		// created action URL.
		actElt.appendChild (doc.createTextNode (response.createActionURL().toString()));
		utilityElt.appendChild (actElt);

		// Add the locale
		actElt = doc.createElement ("locale");
		actElt.appendChild (doc.createTextNode (request.getLocale().toString()));
		utilityElt.appendChild (actElt);
	}

	/**
	* Generate and output an error document to the page.  This assumes that the doc
	* already has a "root" Element associated with it.
	*/
	private String generateError(RenderRequest request, RenderResponse response,
		Document doc, String key)
		throws EboUnrecoverableSystemException, TransformerException,
		EboFactoryException, TransformerConfigurationException,
		IOException
	{
		// set the error message
		ResourceBundle bundle = ResourceBundle.getBundle (
			"com.novell.afw.portal.portlet.core.PortalSharedPagePickerStrings", request.getLocale());
		// A key missing from the bundle makes getString throw MissingResourceException.
		String message = bundle.getString(key);

		// generate the document
		Element root = doc.getDocumentElement ();
		root.setAttribute ("error", Boolean.toString (true));
		root.setAttribute ("message", message);
		// The full page is written here, so callers must not produce output again afterwards.
		generateOutput (request, response, doc);

		// return
		return message;
	}

	/**
	* Generate and output document to the page.
	*/
	private void generateOutput(RenderRequest request, RenderResponse response,
		Document doc)
		throws EboUnrecoverableSystemException, EboFactoryException,
		IOException, TransformerException, TransformerConfigurationException
	{
		if (m_log.isTrace())
		{
			m_log.trace("PortalAmin: generateOutput() START");
		}

		// Get the portal context passed down from the portlet context
		EbiPortalContext context = (EbiPortalContext)request.getAttribute
			("com.syrorio.portal.api.EbiPortalContext");

		Document style = EboFactory.getStyleManager (context).getStyle (context, m_stylesheet);
		// The content type has to be set before getWriter, because the Portlet API does not hand
		// out a writer until it is.
		response.setContentType ("text/html");
		PrintWriter out = response.getWriter ();
		EboXmlUtil.xslTransform (doc, style, out);

		if (m_log.isTrace())
		{
			m_log.trace("PortalSharedPagePicker: generateOutput() XML=\n" + EboXmlUtil.serialize(doc));
		}

		out.flush();
	}

	// log a trace message with the method name prepended
	protected void logTrace (String req, String msg)
	{
		m_log.trace ("PortalSharedPagePicker : " + req + "() : " + msg);
	}
}
