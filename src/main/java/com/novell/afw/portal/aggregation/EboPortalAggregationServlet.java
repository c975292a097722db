/*
 * Receives every GET and POST request for the portal and sends each one through a single
 * dispatcher. The dispatcher sets no-cache headers, builds a portal context, fixes the request
 * charset and response content type, and then picks a handler from the first path-info segment.
 * Before it dispatches, it may redirect a timed-out session to a session handler portlet, and it
 * lazily loads the shared managers and path keys into static fields. It also turns a PID query
 * parameter into a redirect to the pages URL, runs any action named in the request, and records a
 * calling page. The managers and keys are static, so all threads share them; getManagers must run
 * before getURLKeys, and destroy clears them.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortalAggregationController;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiActionHandler;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.core.PvPortalExceptionRsrc;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The main servlet for the Web Portal application.  It receives requests, hands the request off to the
 * controller, and returns the response to the client.
 */

public class EboPortalAggregationServlet extends HttpServlet
{

	
	/**
	 * These four collaborators are filled lazily by getManagers on the first request that gets
	 * that far, and every request and thread then shares them; destroy sets them back to null.
	 */
	private static EbiPortalAggregationController m_portalController = null;
	private static EbiPortalAuthenticator m_authenticator = null;
	private static EbiPresentationManager m_presentationManager = null;
	private static EbiPortalManager m_portalManager = null;

	/**
	 * This is the fallback charset. init replaces it when the servlet init parameter is present,
	 * and setContentTypeAndEncoding retries with it when a charset taken from the Accept-Charset
	 * header is rejected.
	 */
	private static String m_defaultEncoding = "UTF-8";
	/**
	 * When true, setContentTypeAndEncoding takes the charset from the Accept-Charset request
	 * header instead of using the default.
	 */
	private static boolean m_useRequestDefault = false;
	private static final String PARAM_DEFAULTENCODINGTYPE = "EncodeTypeDefault";
	private static final String PARAM_USECHARSET_FROM_REQUEST = "UseCharsetFromRequest";
	/**
	 * This is read as a servlet context init parameter, not a servlet parameter, and only the
	 * value "false", in any letter case, turns off the session-timeout redirect.
	 */
	private static final String PARAM_USE_SESSION_HANDLER = "UseSessionHandlerPortlet";
	
	private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
	private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;
	// path info keys, loaded from the portal manager
	private static String m_myPortalKey;
	/**
	 * getURLKeys loads all eight keys together, and m_myPortalKey being null is the only guard on
	 * that load. callService compares each key case-insensitively with the first path segment.
	 */
	private static String m_pagesKey;
	private static String m_compKey;
	private static String m_componentKey;
	private static String m_portletKey;
	private static String m_pageKey;
	private static String m_containerPageKey;
	private static String m_containerKey;

	public void init() throws ServletException
	{

		// set the default encoding type
		String defaultEncodingType = getServletConfig().getInitParameter(PARAM_DEFAULTENCODINGTYPE);
		if (defaultEncodingType != null)
			m_defaultEncoding = defaultEncodingType;

		// check if we should use the request as the default
		String useRequestDefault = getServletConfig().getInitParameter(PARAM_USECHARSET_FROM_REQUEST);
		// new Boolean(String) yields true only for "true" in any case, so a present value such as
		// "yes" or "1" turns the flag off.
		if (useRequestDefault != null)
			m_useRequestDefault = new Boolean(useRequestDefault).booleanValue();

	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		callService(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		callService(request, response);
	}

	protected void callService(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// The no-cache headers are set before any handler writes output or redirects.
		EboPortalAggregationHelper.expireCacheHeaders(response);

		/** portal context */
		EbiPortalContext portalContext = null;

		/** when a portal page is requested, it displays it in a specifed layout */
		String[] pathParts = null;
		/** logging */
		if (m_log.isInfo())
		{
			logRequestInfo(request);
		}

		// The /xml servlet path sets style_off here because setContentTypeAndEncoding reads it
		// later to force text/xml; this attribute must exist before that call.
		if ("/xml".equalsIgnoreCase(request.getServletPath()))
		{
			request.setAttribute("style_off", Boolean.TRUE);
		}

		// A factory failure becomes a ServletException. A SocketException ends the request quietly
		// and is logged only at trace level. Any other exception is logged and then rethrown
		// wrapped in a ServletException.
		try
		{
			portalContext = EboFactory.createPortalContext(request, response, getServletContext());

			// .....Program Summary....... 

			// - store the contenttype & charset (before any parameter is read)
			// - check session timeout.. if it has ... redirect to the session handler,
			//   which returns to the original page
			// - get the factory managers
			// - check if PID is specified
			// - handle the action (if present)
			// - setup requested page
			setContentTypeAndEncoding(portalContext);

			// A missing parameter, or any value except "false", leaves the timeout check on.
			String startPage = getServletContext().getInitParameter(PARAM_USE_SESSION_HANDLER);
			boolean useSessionHandler = true;
			if (startPage != null)
			{
				if (startPage.equalsIgnoreCase("false"))
				{
					useSessionHandler = false;
				}
			}
			if (useSessionHandler )
			{
				// On timeout, the full original URL, with its query string appended when there is
				// one, is encoded and passed as a link parameter to the SessionHandler portlet.
				// The portlet is rendered in view mode with normal window state, so the handler
				// has the URL to return to, and nothing after the redirect runs.
				if (EboPortalAggregationHelper.hasSessionTimedOut(portalContext))
				{
					HashMap linkParmeters = new HashMap(1);
					StringBuffer reqURL = request.getRequestURL();
					if (request.getQueryString() != null)
					{
						reqURL.append("?").append(request.getQueryString());
					}
					linkParmeters.put("novl-calling-page", response.encodeRedirectURL(reqURL.toString()));
					String url = EboPortalAggregationURLHelper.getPortalPortletRenderURL(portalContext, "SessionHandler",
													"view", "normal", linkParmeters, false);
					EboPortalAggregationHelper.sendRedirect(portalContext, url);
					return;
				}
			}
			// The managers must be loaded before getURLKeys, because the keys are read from the
			// portal manager.
			getManagers(portalContext);

			getURLKeys(portalContext);

			// A PID parameter short-circuits the request by redirecting to the pages form of the
			// URL. No action is handled on that request; the redirected request comes back through
			// handlePIDPagesRequest.
			if (checkForPIDPage(portalContext))
			{
				return;
			}

			// The action runs before path dispatch, so whatever state it changes on the context is
			// already in place when the page is rendered.
			handleAction(portalContext);

			checkForCallingPage(portalContext);

			// The result is null when path info is absent or is exactly "/", so a request for the
			// servlet root goes to handlePortalRequest.
			pathParts = parsePathInfo(portalContext);

			// if the pathinfo is null, just show the requested layout
			if (pathParts == null)
			{
				handlePortalRequest(portalContext);
				return;
			}

			String requestedType = pathParts[0];

			// do not handle container requests for wireless
			if (EboPortalAggregationHelper.isWirelessRequest(portalContext) &&
				(requestedType.equalsIgnoreCase(m_containerPageKey)
					|| requestedType.equalsIgnoreCase(m_containerKey)
					|| requestedType.equalsIgnoreCase(m_pagesKey)
					|| requestedType.equalsIgnoreCase(m_myPortalKey)))
			{
				EboPortalAggregationHelper.logErrorAndRedirect(portalContext, "12", "Page not found.");
				return;
			}
			// The branches are tested in this order and the first match wins. "dyn" is a fixed
			// literal, while every other type comes from the keys loaded from the portal manager.
			if (requestedType.compareToIgnoreCase(m_portletKey) == 0)
			{
				handlePortletRequest(portalContext, pathParts);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_pageKey) == 0)
			{
				handlePortalPageRequest(portalContext, pathParts);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_containerPageKey) == 0)
			{
				handlePortalPageContainedRequest(portalContext, pathParts);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_containerKey) == 0)
			{
				handlePortalContainerRequest(portalContext, pathParts);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_pagesKey) == 0)
			{
				handlePIDPagesRequest(portalContext, pathParts);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_componentKey) == 0)
			{
				handleComponentRequest(portalContext, pathParts, true);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_compKey) == 0)
			{
				handleComponentRequest(portalContext, pathParts, false);
				return;
			}
			else if (requestedType.compareToIgnoreCase(m_myPortalKey) == 0)
			{
				handleMyPortalRequest(portalContext, pathParts);
				return;
			}
			else if (requestedType.compareToIgnoreCase("dyn") == 0)
			{
				handleMultiplePortletRequest(portalContext);
				return;
			}
			// An unrecognised first segment gets status 400 and no body.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;

		}
		catch (com.syrorio.fw.exception.EboFactoryException f)
		{
			m_log.error("PortalContext and/or Managers could not be created!");
			throw new ServletException(f);
		}
		catch (java.net.SocketException s)
		{
			// The exception is only reported when trace logging is on, and the request then ends
			// without an error being raised to the container.
			if (m_log.isTrace())
				EboExceptionHelper.handleException(s, m_log, true, false);
			return;
		}
		catch (final Exception e)
		{
			EboExceptionHelper.handleException(e, m_log, true, false);
			throw new ServletException(e);
		}

	}

	private static void setContentTypeAndEncoding(
														  EbiPortalContext context,
														  final HttpServletRequest request,
														  final HttpServletResponse response,
														  String defaultMimeType) throws UnsupportedEncodingException
	{

		// set character encoding
		String encodingType = m_defaultEncoding;
		String charset = null;

		// With the flag on, "utf-8" or "UTF-8" anywhere in the header wins. Otherwise the first
		// comma-separated token is used whole. For example, "ISO-8859-1;q=0.9,windows-1252" gives
		// "ISO-8859-1;q=0.9", parameters included.
		if (m_useRequestDefault)
		{
			charset = request.getHeader("accept-charset");
			if (charset != null)
			{
				// try utf-8 first
				if (charset.indexOf("utf-8") != -1)
					encodingType = "utf-8";
				else if (charset.indexOf("UTF-8") != -1)
					encodingType = "UTF-8";
				else
					encodingType = new StringTokenizer(charset, ",").nextToken();
			}
		}

		// try to set character encoding
		try
		{
			// If a header-derived name is rejected, the request falls back to the default charset.
			// If the default itself was rejected (charset is null), the exception propagates to
			// callService, which logs it and rethrows it as a ServletException.
			request.setCharacterEncoding(encodingType);

		}
		catch (UnsupportedEncodingException u)
		{
			// if this was from the request charset, try the default
			if (charset == null)
				throw u;

			request.setCharacterEncoding(m_defaultEncoding);
		}

		// The device decides the content type. When no device is found, an error is logged and the
		// defaultMimeType argument is used instead; the single-argument overload supplies
		// "text/html".
		final EbiDevice device = context.getCurrentDevice();

		String contentType = defaultMimeType;

		if (device == null)
		{
			m_log.error("Device could not be determined");
		}
		else
			contentType = device.getContentType();

		// style_off overrides whatever the device asked for.
		if (request.getAttribute("style_off") != null)
			contentType = "text/xml";

		// This produces, for example, "text/html; charset=UTF-8" with the default charset.
		String mimetypePlusCharset = contentType + "; " + "charset=";
		mimetypePlusCharset += encodingType;

		/** Set the mime type and charset that the PortalServlet will use */
		response.setContentType(mimetypePlusCharset);
	}

	/**
	 * This overload pulls the request and response from the context and passes "text/html" as the
	 * fallback mime type.
	 */
	private static void setContentTypeAndEncoding(EbiPortalContext context) throws UnsupportedEncodingException
	{

		final HttpServletResponse resp = context.getHttpServletResponse();
		setContentTypeAndEncoding(context,context.getHttpServletRequest(), resp, "text/html");
	}

	private static void handleAction(EbiPortalContext context) throws com.syrorio.fw.exception.EboFactoryException
	{

		// handle the action
		final HttpServletRequest request = context.getHttpServletRequest();
		final String userActionString = request.getParameter("s3-action");

		// An action is triggered only by a non-empty s3-action parameter.
		if ((userActionString != null) && (userActionString.length() > 0))
		{

			m_log.error("Device could not be determined");
			if (m_log.isInfo())
			{
				m_log.info("There is an action on the URL!");
				m_log.info("action: " + userActionString);
				m_log.info("Comp: " + request.getParameter("s3-comp"));
				m_log.info("Inst: " + request.getParameter("s3-inst"));
			}
			EbiActionHandler actionHandler = EboFactory.getActionHandler(context);

			String inst = request.getParameter("s3-inst");
			// The target component and instance are set on the context before doAction, so the
			// handler knows what the action is for. A missing s3-inst becomes "", while s3-comp is
			// passed as read, possibly null.
			context.setComponentID(request.getParameter("s3-comp"), inst == null ? "" : inst);
			actionHandler.doAction(context, userActionString);
		}

	}

	private static void checkForCallingPage(EbiPortalContext context)
	{
		// check for a calling page
		final HttpServletRequest request = context.getHttpServletRequest();
		// The value is stored on the context exactly as received; a missing parameter leaves the
		// context untouched.
		final String callingPage = request.getParameter("PortalCallingPage");
		if (callingPage != null)
		{
			context.setCallingPage(callingPage);
			if (m_log.isInfo())
			{
				m_log.info("Calling page was supplied on the URL.");
				m_log.info("Calling page: " + callingPage);
			}
		}
	}

	private static boolean checkForPIDPage(EbiPortalContext context) throws IOException
	{

		// check to see if the request has a PID on the URL... if so, use the nice URL method of 
		// specifying the request.... else just continue on processing the URL as normal.
		final HttpServletRequest request = context.getHttpServletRequest();
		final String pid = request.getParameter("PID");
		if (pid != null)
		{
			// For example, with servlet path /main, pages key "pages" and PID=42, the redirect
			// goes to the full context path followed by "/main/pages/42".
			String splashPage = EboRequestHelper.getFullContextPath(request) + request.getServletPath()
				+
				"/" +
				m_pagesKey +
				"/" +
				pid;

			EboPortalAggregationHelper.sendRedirect(context, splashPage);
			return true;
		}
		return false;
	}

	/**
	 * The method is static and synchronized, so one thread at a time fills the shared fields. Each
	 * field is fetched only while still null, so if an earlier fetch throws, the fields after it
	 * stay null and are tried again on the next request.
	 */
	private static synchronized void getManagers(EbiPortalContext context) throws Exception
	{
		// make sure we have the managers ready for use
		if (EboPortalAggregationServlet.m_authenticator == null)
		{
			EboPortalAggregationServlet.m_authenticator = EboFactory.getPortalAuthenticator(context);
		}

		if (EboPortalAggregationServlet.m_presentationManager == null)
		{
			EboPortalAggregationServlet.m_presentationManager = EboFactory.getPresentationManager(context);
		}

		if (EboPortalAggregationServlet.m_portalManager == null)
		{
			EboPortalAggregationServlet.m_portalManager = EboFactory.getPortalManager(context);
		}

		if (EboPortalAggregationServlet.m_portalController == null)
		{
			// The controller comes from its own static accessor rather than from EboFactory.
			m_portalController = EboPortalAggregationController.getController();
		}

	}

	private static synchronized void getURLKeys(EbiPortalContext context)
	{
		// The keys are loaded once; later calls return at once even if the portal manager would
		// now report different keys.
		if (m_myPortalKey == null)
		{
			m_myPortalKey = EboPortalAggregationServlet.m_portalManager.getPortalPathMyPortalKey(context);
			m_pagesKey = EboPortalAggregationServlet.m_portalManager.getPortalPathPagesKey(context);

			m_compKey = EboPortalAggregationServlet.m_portalManager.getPortalPathCompKey(context);
			m_componentKey = EboPortalAggregationServlet.m_portalManager.getPortalPathComponentKey(context);

			m_portletKey = EboPortalAggregationServlet.m_portalManager.getPortalPathPortletKey(context);
			m_pageKey = EboPortalAggregationServlet.m_portalManager.getPortalPathPageKey(context);

			m_containerKey = EboPortalAggregationServlet.m_portalManager.getPortalPathContainerPageKey(context);
			m_containerPageKey = EboPortalAggregationServlet.m_portalManager.getPortalPathPageContainerKey(context);
		}

	}
	private static String[] parsePathInfo(EbiPortalContext context)
	{

		/** when a portal page is requested, it displays it in a specifed layout */
		String[] pathParts = null;

		/*
		    At this point, we know that the action has been handled.  We can now
		    begin processing the rest of the request.
		*/

		// parse the path info from the request.

		final HttpServletRequest req = context.getHttpServletRequest();

		if (req.getPathInfo() != null && !req.getPathInfo().equals("/"))
			pathParts = EboStringMisc.split(req.getPathInfo(), "/");

		return pathParts;
	}

	private static void redirectToDefaultHome(EbiPortalContext context) throws IOException
	{
		/*--------------------------------------------------------------------------
		A request has been made for the portal but there is no additional information 
		on the URL--- redirect to the default home page.
		--------------------------------------------------------------------------*/
		String url = context.getHttpServletResponse().encodeURL(EboPortalAggregationServlet.m_portalManager.getPortalHomePageURL(context));

		if (m_log.isInfo())
		{
			m_log.info("Defaulting to the Portal Home Page: " + url);
		}

		EboPortalAggregationHelper.sendRedirect(context, url);

		// The user ID is looked up only for this log line. If the lookup fails, a stack trace is
		// printed and the user is logged as null.
		if (m_log.isInfo())
		{
			String user = null;
			try
			{
				user = EboDirectoryHelper.getUserID(context);
			}
			catch (com.syrorio.fw.exception.EboUnrecoverableSystemException e)
			{
				e.printStackTrace();
			}

			m_log.info("User: '" + user + "' - Requested Page: " + url);
		}
	}

	private static void logRequestInfo(HttpServletRequest request)
	{
		m_log.info("\n\nA request has been made to the EboPortalAggregationServlet.");
		m_log.info("Scheme:      " + request.getScheme());
		m_log.info("ServerName:  " + request.getServerName());
		m_log.info("ServerPort:  " + request.getServerPort());
		m_log.info("ContextPath: " + request.getContextPath());
		m_log.info("ServletPath: " + request.getServletPath());
		m_log.info("PathInfo:    " + request.getPathInfo());
		m_log.info("QueryString: " + request.getQueryString());
		m_log.info("RequestURI:  " + request.getRequestURI());
	}

	private static void handlePortletRequest(EbiPortalContext portalContext, String[] pathParts)
	{
		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a portlet (no decoration)");
		}
		// there is a Portlet on the URL. -  Portlet Request

		String portletName = null;
		// The second segment names the portlet. A one-element path or an empty name produces
		// message 17, stored as a request attribute, and status 404, and this method writes no
		// body.
		if (pathParts.length > 1)
			portletName = pathParts[1];

		try
		{
			if (portletName == null || "".equals(portletName))
			{
				String errorString = getRsrcMgr().buildMessage(g_bdlid, "17");
				m_log.error(errorString);
				portalContext.getHttpServletRequest().setAttribute("NOVELL_AGGREGATION_ERROR", errorString);
				portalContext.getHttpServletResponse().setStatus(portalContext.getHttpServletResponse().SC_NOT_FOUND);
				return;
			}
			m_portalController.renderPortalResponse(portalContext, portletName);
		}
		catch (final Exception e)
		{
			// Failures are logged and not rethrown, so callService returns normally after a failed
			// render.
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (final Throwable e)
		{
			EboExceptionHelper.handleThrowable(e, m_log, true, false);
		}
	}

	private static void handleMultiplePortletRequest(EbiPortalContext portalContext)
	{
		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a dynamically generated multi Portlet page");
		}
		// the portlets are named by the portletName request parameters

		String[] portletName = null;
		// Several portletName parameters may be given in the request.
		portletName = portalContext.getHttpServletRequest().getParameterValues("portletName");
		try
		{
			if (portletName == null || portletName.length == 0)
			{
				String errorString = "No portlets identified in multi portlet request.";
				portalContext.getHttpServletRequest().setAttribute("NOVELL_AGGREGATION_ERROR", errorString);
				portalContext.getHttpServletResponse().setStatus(portalContext.getHttpServletResponse().SC_NOT_FOUND);
				return;
			}
			String tckPortletString = "";
			// For parameters A and B this builds "&portletName=A&portletName=B", which is stored
			// on the context under tckPortletString before the array is rendered.
			for (int i = 0; i < portletName.length; i++)
			{
				tckPortletString += "&portletName=" + portletName[i];
			}
			portalContext.setValue("tckPortletString", tckPortletString);
			m_portalController.renderPortalResponse(portalContext, portletName);
		}
		catch (final Exception e)
		{
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (final Throwable e)
		{
			EboExceptionHelper.handleThrowable(e, m_log, true, false);
		}
	}

	private static void handlePortalRequest(EbiPortalContext context)
	{
		if (m_log.isInfo())
		{
			m_log.info("A request has been made to the portal");
		}

		// A wireless request with no path goes to the page handler with null parts, which makes it
		// use the portal manager's wireless page name.
		if (EboPortalAggregationHelper.isWirelessRequest(context))
		{
			handlePortalPageRequest(context, null);
			return;
		}
		// portal Request
		m_portalController.renderPortalResponse(context);
	}

	private static void handleWirelessPortalRequest(EbiPortalContext context)
	{
		// This name is kept if the portal manager lookup throws.
		String layout = "up_MyWirelessProfile";

		try
		{
			layout = EboPortalResourceHelper.getPortalManager(context).getWirelessPageName(context);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		handlePortalPageRequest(context, new String[] { m_pageKey, layout });
	}

	private static void handlePortalPageRequest(EbiPortalContext portalContext, String[] pathParts)
	{
		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a page (without container)");
		}
		// there is a Page on the URL. - Page Request

		String pageName = null;

		// With null or single-element parts, the wireless page name is used. If that lookup
		// throws, pageName stays null and is still passed to the controller.
		if (pathParts != null && pathParts.length > 1)
			pageName = pathParts[1];
		else
		{
			try
			{
				pageName = EboPortalResourceHelper.getPortalManager(portalContext).getWirelessPageName(portalContext);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}

		// The false flag renders the page without its container; handlePortalPageContainedRequest
		// passes true.
		m_portalController.renderPortalResponse(portalContext, pageName, false);
	}

	private static void handlePortalPageContainedRequest(EbiPortalContext portalContext, String[] pathParts)
	{
		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a container (with optional page)");
		}

		String pageName = null;
		// A one-element path passes a null page name to the controller.
		if (pathParts.length > 1)
		{
			pageName = pathParts[1];
		}

		m_portalController.renderPortalResponse(portalContext, pageName, true);
	}

	private static void handlePortalContainerRequest(EbiPortalContext portalContext, String[] pathParts)
	{

		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a container (with optional page)");
		}

		String containerName = null;
		String pageName = null;
		// Only two or three segments fill the names. For example, three segments give a container
		// and a page, while one segment or four segments pass null for both.
		int length = pathParts.length;
		if (length == 2)
			containerName = pathParts[1];
		else if (length == 3)
		{
			containerName = pathParts[1];
			pageName = pathParts[2];
		}

		m_portalController.renderPortalResponse(portalContext, containerName, pageName);

	}

	private static void handlePIDPagesRequest(EbiPortalContext portalContext, String[] pathParts)
	{

		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a Portal Page....");
		}
		String pageID = null;

		if (pathParts.length > 1)
			pageID = pathParts[1];

		try
		{
			// validate page
			if ((pageID != null) && (!pageID.equals("")))
			{
				// set the pageID on the context
				portalContext.setCurrentPID(pageID);

				if (EboPortalAggregationServlet.m_authenticator.hasAccess(portalContext))
				{
					if (m_log.isInfo())
					{
						m_log.info("Portal authorization granted.");
					}
					m_portalController.renderPortalPIDResponse(portalContext, pageID);
				}
				else
				{
					// On denial, a redirect URL left on the whiteboard under authRedirect is used
					// once and removed, and the calling page is recorded before redirecting.
					// Without one, the user goes to the login page.
					String redirectURL = (String)portalContext.getEbiWhiteboard().getValue("authRedirect");
					if (redirectURL != null && redirectURL.length() > 0)
					{
						portalContext.getEbiWhiteboard().removeValue("authRedirect");
						EboPortalAggregationHelper.setCallingPage(portalContext, true);
						EboPortalAggregationHelper.sendRedirect(portalContext, redirectURL);
					}
					else
					{
						EboPortalAggregationHelper.redirectToLoginPage(portalContext);
					}
				}
			}
			else
			{
				// no page specifed
				if (m_log.isInfo())
				{
					m_log.info("No page was specified...redirect to the default home page.");
				}
				redirectToDefaultHome(portalContext);
			}
		}
		catch (final Exception e)
		{
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (final Throwable e)
		{
			EboExceptionHelper.handleThrowable(e, m_log, true, false);
		}
	}

	private static void handleMyPortalRequest(EbiPortalContext context, String[] pathParts)
	{
		/*--------------------------------------------------------------------------
			 A request has been made for a 'MyPage'....
		*/
		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a 'MyPage'....");
		}

		final HttpServletResponse resp = context.getHttpServletResponse();

		String pageID = null;

		if (pathParts.length > 1)
			pageID = pathParts[1];

		try
		{
			// The page ID is null for a one-element path and is passed on unchanged. The
			// presentation manager writes directly to the response writer.
			EboPortalAggregationServlet.m_presentationManager.displayMyPage(context, pageID, resp.getWriter());
		}
		catch (final Exception e)
		{
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (final Throwable e)
		{
			EboExceptionHelper.handleThrowable(e, m_log, true, false);
		}
	}
	private static void handleComponentRequest(EbiPortalContext portalContext, String[] pathParts, boolean returnData)
	{
		/*--------------------------------------------------------------------------
			A request has been made for a generic Component
		*/
		final HttpServletResponse resp = portalContext.getHttpServletResponse();

		String compID = null;

		// returnData is true for the component key and false for the comp key.
		if (pathParts.length > 1)
			compID = pathParts[1];

		if (m_log.isInfo())
		{
			m_log.info("A request has been made for a component: " + compID);
		}

		try
		{
			// validate page
			if ((compID == null) || (compID.equals("")))
			{
				String errorString = getRsrcMgr().buildMessage(PvPortalExceptionRsrc.BUNDLE_ID, "40");
				// An empty or missing ID gets a 404 whose message is bundle message 40 wrapped in
				// an H2.
				resp.sendError(resp.SC_NOT_FOUND, "<H2>HTTP 404 - " + errorString + "</H2>");
				return;
			}
			// When access is denied, nothing is written and no status is set.
			if (EboPortalAggregationServlet.m_authenticator.hasAccess(portalContext))
			{
				if (m_log.isInfo())
				{
					m_log.info("Portal authorization granted.");
				}
				if (returnData)
				{
					// The component key writes the raw component data and writes nothing when the
					// data is null. The comp key renders the component with an empty parameter
					// map.
					String data = EboPortalAggregationServlet.m_presentationManager.getComponentData(compID, portalContext);
					if (data != null)
					{
						resp.getWriter().print(data);
						resp.getWriter().flush();
					}
				}
				else
				{
					EboPortalAggregationServlet.m_presentationManager.displayComponent(compID, new HashMap(), portalContext, resp.getWriter());
				}
			}

		}
		catch (final Exception e)
		{
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (final Throwable e)
		{
			EboExceptionHelper.handleThrowable(e, m_log, true, false);
		}
	}

	/** 
	 * In the destroy method, cleanly shutsdown the controller 
	 */
	public void destroy()
	{
		if (m_log.isInfo())
			m_log.info("EboPortalAggregationServlet.destroy(): cleaning up...");
		// The controller is shut down through its static destroy before the field is cleared, so a
		// later request would fetch a controller again.
		if (m_portalController != null)
		{
			EboPortalAggregationController.destroy();
			m_portalController = null;
		}
		if (m_authenticator != null)
			m_authenticator = null;

		if (m_presentationManager != null)
			m_presentationManager = null;

		if (m_portalManager != null)
			m_portalManager = null;

		if (m_log != null)
			m_log = null;

		if (m_log != null && m_log.isInfo())
			m_log.info("EboPortalAggregationServlet.destroy(): clean up done, good bye!");
	}
	/**
	 * Get access to the resource bundle / message catalog
	 *  for this class.
	 * 
	 * @return EboRsrcBundleMgr The manager of the bundles that contain the messages
	 */
	private static EboRsrcBundleMgr getRsrcMgr()
	{
		// The shared bundle manager builds the numbered messages used for errors 17 and 40.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
