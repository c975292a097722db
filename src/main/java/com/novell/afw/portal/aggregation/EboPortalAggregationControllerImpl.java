/*
 * Serves portal pages by resolving a container page and a page layout, building one DOM tree with
 * a packet per portlet, running the portlets and then XSL-transforming that tree into the HTTP
 * response. Each public render entry point picks its pages and hands them to initiateRendering.
 * That method first lets remove, action and render requests end the request with a redirect, then
 * calls callRender to run portlets synchronously or through the thread pool under a clamped
 * timeout. assimilatePortletResponse folds one portlet's markup into its packet, and a per-request
 * style map carries container, page and portlet style references into handleStyling. Timeouts, the
 * threading flag, the redirect flag and the thread pool manager are static and shared by every
 * instance: init reads them from framework configuration, and shutdown releases the pool, the log
 * and the resource manager, so it belongs after the last request.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortletInfoBean;
import com.novell.afw.portal.exception.EboModeChangeException;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiThreadPoolManager;
import com.syrorio.fw.api.EboThreadPoolManager;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalPID;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.core.EboPortletState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortletMode;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EboPortalAggregationControllerImpl
	extends EboPortalAggregationController {

	/**
	 * Whether synchronous portlets run in the thread that handles the request. It starts true, can
	 * be changed by init or the setter, and is read by callRender through the controller's getter.
	 */
	private static boolean m_executeSynchInMainThread = true;

	/**
	 * Log, message bundle id and resource manager are shared by all the static helpers below;
	 * shutdown sets the log and the resource manager to null.
	 */
	private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
	private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;
	private static EboRsrcBundleMgr m_rsrcMgr = EboPortalResourceHelper.getRsrcMgr();

	/**
	 * Default timeout that the render overloads pass to initiateRendering; only the home page
	 * overload with an explicit timeout passes a different value. init replaces it when the
	 * configured value parses as a long.
	 */
	private static long m_defaultRequestTimeout = 60000;
	/**
	 * Upper bound that callRender clamps every timeout to. Class loading makes it equal to the
	 * 60000 default, and init resets it to the possibly new default before it reads the separate
	 * max property.
	 */
	private static long m_maxRequestTimeout = m_defaultRequestTimeout;

	/**
	 * Fallback timeout text, used when bundle message 15 cannot be built, and the div pair that
	 * wraps whichever text is chosen.
	 */
	private static final String DEFAULT_TIMEOUT_FRAGMENT = "This portlet did not respond in time!";
	private static final String DEFAULT_TIMEOUT_FRAGMENT_BEGIN =
		"<div class=\"portlet-msg-alert\">";

	private static final String DEFAULT_TIMEOUT_FRAGMENT_END = "</div>";

	/**
	 * When true, remove, action and render requests end with a redirect to a plain page URL, so a
	 * browser refresh does not resend the request. A C request parameter suppresses that redirect
	 * for a single request.
	 */
	private static boolean m_redirect_after_request = true;

	/**
	 * Page name given to the placeholder shared pages that are built when a requested page is
	 * missing or access to it is denied, so they render an error description instead of
	 * redirecting.
	 */
	public static final String PAGE_ACCESS_ERROR = "$PORTAL_PAGE_ACCESS_ERROR$";

	/**
	 * Thread pool manager obtained once at class load; callRender checks isAvailable on it before
	 * it hands portlets to asynchronous runners.
	 */
	private static EbiThreadPoolManager m_threadMgr = null;


	static {
		// If getPoolManager throws, the exception goes to handleException and the field stays
		// null.
		try {
			m_threadMgr = EboThreadPoolManager.getPoolManager();
		}
		catch (Exception e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
	}


	public long getDefaultRequestTimeout()
	{
		return m_defaultRequestTimeout;
	}


	/**
	 * Changes the static default that all instances share, but not m_maxRequestTimeout, so
	 * callRender still clamps a value above the max.
	 */
	public void setDefaultRequestTimeout(long _timeout)
	{
		m_defaultRequestTimeout = _timeout;
	}


	/**
	 * The portlet info and the locale are not consulted. With the fallback text, the result is the
	 * portlet-msg-alert div around 'This portlet did not respond in time!'.
	 */
	public String getTimeoutResponse(EbiPortletInfoBean _portletInfo, Locale _locale){
		String retVal = m_rsrcMgr.buildMessage(g_bdlid, "15");

		// safety check
		if(retVal == null){
			retVal = DEFAULT_TIMEOUT_FRAGMENT;
		}

		// wrap with css style...
		retVal = new StringBuffer()
			.append(DEFAULT_TIMEOUT_FRAGMENT_BEGIN)
			.append(retVal)
			.append(DEFAULT_TIMEOUT_FRAGMENT_END)
			.toString();

		return retVal;
	}


	/**
	 * Changes the static flag that callRender reads through getController, so every instance sees
	 * the new value.
	 */
	public void setExecuteSynchronizedInCallingThread(boolean _boolval)
	{
		m_executeSynchInMainThread = _boolval;
	}


	public boolean getExecuteSynchronizedInCallingThread()
	{
		return m_executeSynchInMainThread;
	}


	/**
	 * Only the framework configuration from EboFactory is read. Unparseable numbers, and boolean
	 * values other than true or false in any case, are ignored and leave the current setting in
	 * place.
	 */
	public void init(Map _cfg)
	{
		EbiConfig fwcfg = EboFactory.getConfig();

		final String timeoutProp =
			fwcfg.getProperty("com.novell.afw.portal.aggregation.default_request_timeout");

		// A missing property keeps the current default, which is 60000 on the first init.
		if(timeoutProp != null){
			try {
				m_defaultRequestTimeout = Long.parseLong(timeoutProp);
			}
			catch(NumberFormatException e){}
		}

		// The max is reset to the default before the max property is read. With only the default
		// set to 90000, the max also becomes 90000. An explicit max of 30000 caps every render at
		// 30000 even though the default stays 60000.
		m_maxRequestTimeout = m_defaultRequestTimeout;

		final String synchProp =
			fwcfg.getProperty("com.novell.afw.portal.aggregation.render_synch_in_main_thread");
		// Boolean.valueOf would turn any other text into false, so the value is applied only when
		// it is literally true or false.
		if(synchProp != null &&
			("true".equalsIgnoreCase(synchProp) || "false".equalsIgnoreCase(synchProp))){

			m_executeSynchInMainThread = Boolean.valueOf(synchProp).booleanValue();
		}

		// let's try to find a maximum timeout to make sure the portlets
		// won't hang...
		final String maxTimeoutProp =
			fwcfg.getProperty("com.novell.afw.portal.aggregation.max_request_timeout");

		if(maxTimeoutProp != null){
			try {
				m_maxRequestTimeout = Long.parseLong(maxTimeoutProp);
			}
			catch(NumberFormatException e){}
		}

		// check the redirect after request: true or false
		String redirect = fwcfg.getProperty("com.novell.afw.portal.aggregation.redirect_after_request");

		// The redirect-after-request flag uses the same strict true/false check.
		if (redirect != null &&
				 ("true".equalsIgnoreCase(redirect)||"false".equalsIgnoreCase(redirect))){
			m_redirect_after_request = Boolean.valueOf(redirect).booleanValue();
		}

		if(m_log.isInfo()){
			m_log.info(new StringBuffer()
				.append("leaving EboPortalAggregationControllerImpl.init() with: default [max] timeout: ")
				.append(m_defaultRequestTimeout)
				.append("[").append(m_maxRequestTimeout).append("]")
				.append(" ; execute synch in appserver thread: ")
				.append(m_executeSynchInMainThread)
				.toString());
		}
	}


	/**
	 * Releases the shared pool. m_threadMgr becomes null only when shutdown returns normally, and
	 * an exception is printed rather than rethrown, so the log and the resource manager are still
	 * cleared.
	 */
	public void shutdown()
	{
		try {
			m_threadMgr.shutdown();
			m_threadMgr = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (m_rsrcMgr != null)
		{
			m_rsrcMgr = null;
		}

		if (m_log != null)
		{
			m_log = null;
		}
	}


	/**
	 * Home page rendering with the configured default timeout.
	 */
	public void renderPortalResponse(EbiPortalContext _context) {
		renderPortalResponse(_context, getDefaultRequestTimeout());
	}

	/**
	 * Serves the home page with the given timeout. Unlike the user page overload, a missing
	 * container page here logs message 12 and redirects without searching for another container.
	 * Styling runs only when initiateRendering returns a node, because it returns null after it
	 * has already sent a redirect or reported an error.
	 */
	public void renderPortalResponse(
		EbiPortalContext _context,
		long _timeout) {

		// serving of the 'portal home page'

		HashMap t_styleMap = new HashMap();

		try {
			// Anonymous users never get the container page here; they are redirected to the portal
			// home page.
			if (EboDirectoryHelper.isAnonymous(_context)) {
				EboPortalAggregationHelper.redirectToPortalHomePage(_context);
			}
			else {
				// 1.) get the container page to use
				String cPage =
					EboPortalAggregationHelper.getCurrentContainerPageName(_context, true);

				// 2.) get the page to use within the container
				String content =
					EboPortalAggregationHelper.getCurrentPageName(_context, true);

				// check rendering options to send redirect
				// if we got a request for a single portlet!
				// this could come from the back button of the browser
				if(EboPortalAggregationHelper.redirectOnPartialRequest(_context)){
					// With the partial-request option on, the browser is sent to the full
					// container-and-page URL instead of rendering here.
					EboPortalAggregationHelper.sendRedirect(_context,
						EboPortalAggregationURLHelper.getPortalContainerAndPageURL(
							_context, cPage, content, true, false));
				}
				else {
					EbiContainerPageInfo containerPage =
						EboPortalAggregationHelper.getContainerPage(_context, cPage);

					if (containerPage == null) {
						EboPortalAggregationHelper.logErrorAndRedirect(_context,
							"12","Container Page: '" + cPage +"'");
					}
					else {
						EbiPageLayoutInfo pageLayoutInfo =
							EboPortalAggregationHelper.getPage(_context, content);

						// A missing page is replaced by an empty shared page whose description
						// names the missing page and whose name is PAGE_ACCESS_ERROR, so the
						// container still renders with error text.
						if(pageLayoutInfo == null){
							// fallback solution - display an error, but don't redirect.
							pageLayoutInfo = EboPortalResourceHelper
								.getPortalManager(_context)
								.createSharedPageInfo(_context);

							pageLayoutInfo.setDescription(
								new StringBuffer()
									.append("The portal page '")
									.append(content)
									.append("' cannot be found.")
									.toString()
							);
							pageLayoutInfo.setPageName(EboPortalAggregationControllerImpl.PAGE_ACCESS_ERROR);
						}

						// do the render request handling ...
						Node presentationNode =
							initiateRendering(
								_context,
								_timeout,
								containerPage, pageLayoutInfo, t_styleMap);

						if(presentationNode != null){
							handleStyling(_context, presentationNode, t_styleMap);
						}
					}
				}
			}
		}
		catch (EboUnrecoverableSystemException e) {
			// Unrecoverable system errors are the only ones handled with the last flag true. Every
			// other checked failure uses false, and security failures go to
			// handleSecurityException instead.
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (DOMException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (ParserConfigurationException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboFactoryException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboSecurityException e) {
			EboPortalAggregationHelper.handleSecurityException(_context, e);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}

		cleanupMap(t_styleMap);
	}

	/**
	 * Serves a user page by container name and page name. Switching to a container other than the
	 * current one clears the remembered page and container and drops the requested page. For
	 * example, with current container A, a request for container B with page p renders B with
	 * whatever getCurrentPageName returns after B becomes current.
	 */
	public void renderPortalResponse(
		EbiPortalContext _context,
		String _name,
		String _page) {

		// serving of a 'user portal page'

		EbiPageLayoutInfo pageLayoutInfo = null;
		EbiContainerPageInfo containerPage = null;
		HashMap t_styleMap = new HashMap();

		try {
			// 1.) see which container to use
			if (_name != null &&
				! _name.equals(EboPortalAggregationHelper.getCurrentContainerPageName(_context))) {

				// clean up indexes
				EboPortalAggregationHelper.clearCurrentPage(_context);
				EboPortalAggregationHelper.clearCurrentContainerPage(_context);
				_page = null;
			}

			// A null or empty container name falls back to the current container, and the page is
			// dropped for the same reason.
			if(_name == null || _name.equals("")){
				_name = EboPortalAggregationHelper.getCurrentContainerPageName(_context);
				_page = null;
			}

			// A security failure on the requested container is answered by making the first
			// container page the user may see current and redirecting to it. When no such page
			// exists, the exception is rethrown to the outer handler.
			try {
				containerPage =
					EboPortalAggregationHelper.getContainerPage(_context, _name);
			} catch (EboSecurityException _e) {
				// just find the first page that is allowed to be seen for the current user
				EbiPageLayoutInfo pageInfo =
					EboPortalAggregationHelper.getFirstAvailableContainerPage(_context);

				if(pageInfo==null)
					throw _e;

				String pageName = pageInfo.getPageName();
				EboPortalAggregationHelper.setCurrentContainerPage(_context, pageName);
				EboPortalAggregationHelper.sendRedirect(
					_context,
					EboPortalAggregationURLHelper.getPortalContainerURL(
						_context, pageName, true, false));
				return;
			}

			// A missing container gets the same recovery as a denied one, except that with no
			// alternative it logs message 12 and redirects instead of throwing.
			if (containerPage == null) {

				// report error! try to correct trough redirect to first allowed container page...
				EbiPageLayoutInfo pageInfo =
					EboPortalAggregationHelper.getFirstAvailableContainerPage(_context);

				if(pageInfo == null){
					EboPortalAggregationHelper.logErrorAndRedirect(_context,
						"12", "Container Page: '" + _name + "'");
				}
				else {
					String portalContainerPageName = pageInfo.getPageName();

					EboPortalAggregationHelper.setCurrentContainerPage(
						_context, portalContainerPageName);

					EboPortalAggregationHelper.sendRedirect(
						_context,
						EboPortalAggregationURLHelper.getPortalContainerURL(
							_context, portalContainerPageName, true, false));
				}
			}
			else {
				EboPortalAggregationHelper.setCurrentContainerPage(_context, _name);
				// 2.) check which portal page
				if(_page == null || _page.equals("")){
					_page = EboPortalAggregationHelper.getCurrentPageName(_context);
				}

				// check rendering options below:

				HttpServletRequest request = _context.getHttpServletRequest();
				// The redirect below fires when the partial-request option is on and the path info
				// is absent or does not end with the page name. For example, path info /Main/News
				// with page News renders directly, while no path info redirects to the
				// container-and-page URL.
				String uri = request.getPathInfo();

				// check rendering options to send redirect
				// if we got a request for a single portlet!
				// this could come from the back button of the browser
				// pathinfo will not be set then
				if(EboPortalAggregationHelper.redirectOnPartialRequest(_context) &&
					(uri==null || !uri.endsWith(_page))){
					EboPortalAggregationHelper.sendRedirect(_context,
						EboPortalAggregationURLHelper.getPortalContainerAndPageURL(
							_context, _name, _page, true, false));
				}
				else {
					try {
						pageLayoutInfo =
							EboPortalAggregationHelper.getPage(_context, _page);

						if(pageLayoutInfo == null){
							// fallback solution - display an error, but don't redirect.
							pageLayoutInfo = EboPortalResourceHelper
								.getPortalManager(_context)
								.createSharedPageInfo(_context);

							pageLayoutInfo.setDescription(
								new StringBuffer()
									.append("The portal page '")
									.append(_page)
									.append("' cannot be found.")
									.toString()
							);
							pageLayoutInfo.setPageName(EboPortalAggregationControllerImpl.PAGE_ACCESS_ERROR);
						}
					}
					catch(EboSecurityException e){

						// page not found or security exception...
						if(EboDirectoryHelper.isAnonymous(_context)){
							// A denied page sends anonymous users to log in; signed-in users fall
							// through to a placeholder page that states the access denial.
							EboPortalAggregationHelper.redirectToLoginPage(_context);
							return;
						}

						// fallback solution - display an error, but don't redirect.
						pageLayoutInfo = EboPortalResourceHelper
							.getPortalManager(_context)
							.createSharedPageInfo(_context);

						pageLayoutInfo.setDescription(new StringBuffer()
							.append("Access denied to the portal page: ")
							.append(_page)
							.toString());

						pageLayoutInfo.setPageName(EboPortalAggregationControllerImpl.PAGE_ACCESS_ERROR);
					}

					if (pageLayoutInfo == null) {
						EboPortalAggregationHelper.logErrorAndRedirect(_context, "12", "Page: '" + _page +"'");
					}
					else {
						// The page is remembered as current only after it resolved, and only when
						// a name was given.
						if(_page != null){
							// we can keep the page as index only
							// if page and container match up
							EboPortalAggregationHelper.setCurrentPage(_context, _page);
						}

						Node presentationNode =
							initiateRendering(
								_context,
								getDefaultRequestTimeout(),
								containerPage,
								pageLayoutInfo,
								t_styleMap);

						if(presentationNode != null){
							handleStyling(_context, presentationNode, t_styleMap);
						}
					}
				}
			}
		}
		catch (EboUnrecoverableSystemException e) {
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (DOMException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (ParserConfigurationException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboFactoryException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboSecurityException e) {
			EboPortalAggregationHelper.handleSecurityException(_context, e);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (RuntimeException e) {
			// Only this overload catches RuntimeException. In the other render overloads a runtime
			// failure leaves the method before cleanupMap.
			EboExceptionHelper.handleException(e, m_log, true, false);
		}

		cleanupMap(t_styleMap);
	}


	/**
	 * Serves one portlet on a dynamic shared page named PortletPage_ followed by the id, for
	 * example PortletPage_Clock for id Clock, with no container page. A null or empty id logs
	 * message 12 and redirects.
	 */
	public void renderPortalResponse(
		EbiPortalContext _context,
		String _portletID) {

		// serving of a single portlet

		EbiPageLayoutInfo pageLayoutInfo = null;
		HashMap t_styleMap = new HashMap();

		try {
			if (_portletID == null || "".equals(_portletID)) {
				EboPortalAggregationHelper.logErrorAndRedirect(_context, "12", "Portlet not found: "+_portletID);
			}
			else {
				String names[] = new String[1];
				names[0] = _portletID;

				String clonedIDs[] = new String[1];
				clonedIDs[0] = "-1";

				final String pageName =
					new StringBuffer()
					.append("PortletPage_")
					.append(_portletID)
					.toString();

				// createDynamicSinglePortletSharedPage takes parallel arrays of portlet ids and
				// instance ids, here with one entry each.
				pageLayoutInfo =
					EboPortalAggregationHelper
					.createDynamicSinglePortletSharedPage(
						_context, pageName, names, clonedIDs);

				if (pageLayoutInfo == null) {
					EboPortalAggregationHelper.logErrorAndRedirect(_context,
						"12", "Portlet page: SinglePortletSharedPage" );
				}
				else {
					Node presentationNode =
						initiateRendering(
							_context,
							getDefaultRequestTimeout(),
							null, pageLayoutInfo, t_styleMap);

					if (presentationNode != null) {
						handleStyling(_context, presentationNode, t_styleMap);
					}
				}
			}
		}
		catch (EboUnrecoverableSystemException e) {
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (DOMException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (ParserConfigurationException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboFactoryException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboSecurityException e) {
			EboPortalAggregationHelper.handleSecurityException(_context, e);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}

		cleanupMap(t_styleMap);
	}


	/**
	 * Serves a page by name alone. Only when _asContentPage is true is the current container
	 * resolved and rendered around the page; otherwise the page renders with no container. A null
	 * container logs message 12, redirects and returns, skipping cleanupMap.
	 */
	public void renderPortalResponse(
		EbiPortalContext _context,
		String _page,
		boolean _asContentPage) {

		// serving of a user portal page, if page is defined as content page

		EbiPageLayoutInfo pageLayoutInfo = null;
		EbiContainerPageInfo containerPage = null;
		HashMap t_styleMap = new HashMap();

		try {
			String containerName = null;
			if (_asContentPage) {
				// 1.) see which container to use
				containerName = EboPortalAggregationHelper.getCurrentContainerPageName(_context);

				containerPage =
					EboPortalAggregationHelper.getContainerPage(_context, containerName);

				if (containerPage == null) {
					EboPortalAggregationHelper.logErrorAndRedirect(_context,
						"12", "Container Page: '" + containerName +"'");
					return;
				}
			}

			// 2.) check which portal page
			if(_page == null || _page.equals("")){
				_page = EboPortalAggregationHelper.getCurrentPageName(_context);
			}


			// check rendering options below:

			HttpServletRequest request = _context.getHttpServletRequest();
			String uri = request.getPathInfo();

			// check rendering options to send redirect
			// if we got a request for a single portlet!
			// this could come from the back button of the browser
			// pathinfo will not be set then
			if(EboPortalAggregationHelper.redirectOnPartialRequest(_context) && uri==null){
				// Unlike the container overload, the partial-request redirect here fires only when
				// the path info is missing, and it targets the page URL without a container.
				EboPortalAggregationHelper.sendRedirect(_context,
					EboPortalAggregationURLHelper.getPortalPageURL(
						_context, _page, true, false));
			}
			else {
				pageLayoutInfo =
					EboPortalAggregationHelper.getPage(_context, _page);

				if (pageLayoutInfo == null) {
					EboPortalAggregationHelper.logErrorAndRedirect(_context,
						"12", "Page: " + _page);
				}
				else {
					// Page and container are remembered only after the page resolved, so a failed
					// lookup leaves the previous current page intact.
					if(_page != null) {
						// we can keep the page as index only
						// if page and container match up
						EboPortalAggregationHelper.setCurrentPage(_context, _page);
					}

					if (containerName != null) {
						EboPortalAggregationHelper.setCurrentContainerPage(_context, containerName);
					}

					Node presentationNode =
						initiateRendering(
							_context, getDefaultRequestTimeout(), containerPage, pageLayoutInfo, t_styleMap);

					if(presentationNode != null){
						handleStyling(_context, presentationNode, t_styleMap);
					}
				}
			}
		}
		catch (EboUnrecoverableSystemException e) {
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (DOMException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (ParserConfigurationException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboFactoryException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboSecurityException e) {
			EboPortalAggregationHelper.handleSecurityException(_context, e);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}

		cleanupMap(t_styleMap);
	}

	/**
	 * Serves several portlets on one dynamic shared page named PortletPage_TCKrequest. The
	 * instance id array has one null slot per portlet id.
	 */
	public void renderPortalResponse(
		EbiPortalContext _context,
		String portletIDs[]) {

		EbiPageLayoutInfo pageLayoutInfo = null;
		HashMap t_styleMap = new HashMap();

		try {
			// 1.) see which names to use - just the portletIDs
			// 2.) the instance ids arent used right now..

			String clonedIDs[] = new String[portletIDs.length];

			pageLayoutInfo =
				EboPortalAggregationHelper
				.createDynamicSinglePortletSharedPage(_context,
					"PortletPage_TCKrequest", portletIDs, clonedIDs);

			if (pageLayoutInfo == null) {
				EboPortalAggregationHelper.logErrorAndRedirect(_context,
					"12", "portlet page: " + pageLayoutInfo);
			}
			else {
				Node presentationNode =
					initiateRendering(
						_context,
						getDefaultRequestTimeout(),
						null, pageLayoutInfo, t_styleMap);

				if(presentationNode != null){
					handleStyling(_context, presentationNode, t_styleMap);
				}
			}
		}
		catch (EboUnrecoverableSystemException e) {
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (DOMException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (ParserConfigurationException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboFactoryException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboSecurityException e) {
			EboPortalAggregationHelper.handleSecurityException(_context, e);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}

		cleanupMap(t_styleMap);
	}

	/**
	 * Stores the PID object as a request attribute under PORTAL_PID_FORMAT and renders with that
	 * key as the page name. The string overload recognises this key and skips the PID page lookup.
	 */
	public void renderPortalPIDResponse(
		final EbiPortalContext _context,
		EbiPortalPID _pid){

		_context.getHttpServletRequest().setAttribute(
			"PORTAL_PID_FORMAT", _pid);

		// continue render processing through the PID
		renderPortalPIDResponse(_context, "PORTAL_PID_FORMAT");
	}


	/**
	 * Treats the string as a portal page identifier. Apart from the PORTAL_PID_FORMAT key, the
	 * identifier must resolve through getPidPage, or the request ends with message 12 and a
	 * redirect. A fresh, writable shared page named after the identifier is then rendered without
	 * a container.
	 */
	public void renderPortalPIDResponse(
		final EbiPortalContext _context,
		String _portalpid) {

		HashMap t_styleMap = new HashMap();

		try {
			// the page name is a PID (portal page identifier) string

			if(_portalpid == null || _portalpid.equals("")){
				EboPortalAggregationHelper.logErrorAndRedirect(_context,
					"12","Page: '" + _portalpid +"'");
			}
			else {
				if(! _portalpid.equals("PORTAL_PID_FORMAT")){
					if (EboPortalAggregationHelper.getPidPage(_context, _portalpid) == null) {
						EboPortalAggregationHelper.logErrorAndRedirect(_context,
							"12","Page: '" + _portalpid +"'");
						return;
					}
				}

				EbiSharedPageInfo pageInfo =
					EboPortalResourceHelper.getPortalManager(_context).createSharedPageInfo(_context);

				pageInfo.resetReadOnly();

				// The identifier, or the PORTAL_PID_FORMAT key, becomes the page name that
				// initiateRendering works from.
				pageInfo.setPageName(_portalpid);
				pageInfo.setDisplayName("com.syrorio.portal.api.EbiPageInfo");

				Node presentationNode =
					initiateRendering(
						_context,
						getDefaultRequestTimeout(),
						null,
						pageInfo, t_styleMap);

				if(presentationNode != null){
					handleStyling(_context, presentationNode, t_styleMap);
				}
			}
		}
		catch (EboUnrecoverableSystemException e) {
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (DOMException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (ParserConfigurationException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboFactoryException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
		catch (EboSecurityException e) {
			EboPortalAggregationHelper.handleSecurityException(_context, e);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
		}

		cleanupMap(t_styleMap);
	}

	/**
	 * Folds one portlet's markup response into its result node according to the MIME type, then
	 * adds the window state, the portlet mode and the decoration. A result that is not a node logs
	 * message 5 and does nothing. When both the markup string and the binary are missing, bundle
	 * message 29 is added as CDATA and the method returns before state and decoration. Runtime
	 * failures anywhere in it are logged, not rethrown.
	 */
	public void assimilatePortletResponse(
		final EbiPortalContext _context,
		EbiPortletInfoBean _portletInfo,
		final Object _result,
		final HashMap _styleMap,
		final EbiMarkupResponse _mrkupRspns) {


		// perform null and type validation...
		Object style = null;

		if(!(_result instanceof Node)){
			m_log.error(m_rsrcMgr.buildMessage(g_bdlid, "5"));
			return;
		}

		Node retVal = (Node) _result;

		try {
			if(_mrkupRspns == null || _mrkupRspns.getMarkupContext() == null ||
				(_mrkupRspns.getMarkupContext().getMarkupString() == null &&
				_mrkupRspns.getMarkupContext().getMarkupBinary() == null)){

				// no markup provided by the portlet
				EboXmlUtil.createCDATANode(retVal, null,
					m_rsrcMgr.buildMessage(g_bdlid, "29", _portletInfo.toString()));

				return;
			}

			// do we have any markup properties that should be
			// set as cookies based on path/semantic ?
			EboPortalAggregationHelper.handleMarkupProperties(
					_context, _mrkupRspns, "Set-cookie", m_threadMgr.isAvailable());

			// A missing MIME type becomes an empty string, so the equals checks below fall through
			// to the generic branches. There, binary markup is decoded with new String(byte[]),
			// which uses the platform default charset, unlike the XML branch.
			final String mimeType = _mrkupRspns.getMarkupContext().getMimeType() == null ? "" : _mrkupRspns.getMarkupContext().getMimeType();
			String output = _mrkupRspns.getMarkupContext().getMarkupString();
			final byte[] outBytes = _mrkupRspns.getMarkupContext().getMarkupBinary();

			// handle by type incl. some content validation...
			if (mimeType.equals("com.novell.afw.REDIRECT")) {

				// the redirect target is picked up after rendering
				_context.getHttpServletRequest().setAttribute("agg_component_redirect_url", output);
				// Returning here skips the state attributes and the decoration. The markup string,
				// stored as a request attribute just above, is read by initiateRendering after all
				// portlets ran.
				return;
			}

			// Non-visual markup adds nothing to the node but still gets the state attributes and
			// the decoration.
			if (mimeType.equals("text/nonvisual")) {
				// no markup to add...
			}
			else if (mimeType.equals("text/plain") || mimeType.equals("text/html") ||
				mimeType.equals("text/html; charset=UTF-8")) {

				// Only the three exact MIME strings above reach this line. For example,
				// text/html;charset=UTF-8 without the space falls to the generic branch, which
				// also adds the string as CDATA, but only when it is not null.
				EboXmlUtil.createCDATANode(retVal, null, output);
			}
			else if (mimeType.equals("text/xhtml")) {

				// XHTML string markup is parsed and appended as a DOM subtree, and the node is
				// marked wellFormed. If parsing fails, the raw string is added as CDATA instead.
				// Binary markup is not parsed in this branch.
				try {
					Node node = EboXmlUtil.createDocument(output).getDocumentElement();
					EboXmlUtil.appendChildNode(retVal, node , false);

					Attr a = EboXmlUtil.getAttribute("wellFormed", retVal);
					a.setValue("yes");
				}
				catch (IOException e) {
					EboExceptionHelper.handleException(e, m_log, true, false);
					EboXmlUtil.createCDATANode(retVal, null, output);
				}
				catch (SAXException e) {
					EboExceptionHelper.handleException(e, m_log, true, false);
					EboXmlUtil.createCDATANode(retVal, null, output);
				}
				catch (ParserConfigurationException e) {
					EboExceptionHelper.handleException(e, m_log, true, false);
					EboXmlUtil.createCDATANode(retVal, null, output);
				}
			}
			else if (mimeType.equals("text/xml") &&
					!"com.novell.afw.component.api.EbiComponentContainer".equals(_portletInfo.getModel().getPortletContainerType())) {

				// XML is parsed and styled unless the portlet container type is the component
				// container; component XML drops into the generic branches as text.
				Document doc = null;

				try {
					// String markup wins; otherwise the binary markup is parsed with
					// EbiConstants.CHAR_ENCODING.
					if (output != null) {
						doc = EboXmlUtil.createDocument(output);
					}
					else {
						doc = EboXmlUtil.createDocument(
							new ByteArrayInputStream(outBytes),
							EbiConstants.CHAR_ENCODING,
							true, false);
					}

					assimilateXMLResponse(
						_context, _portletInfo, retVal, _styleMap, doc, _mrkupRspns);
				}
				catch (IOException e) {
					// Parse failures become CDATA error text through assimilateXMLError, which
					// also flags the portlet as having problems.
					assimilateXMLError(_portletInfo, output, e, retVal);
				}
				catch (SAXException e) {
					assimilateXMLError(_portletInfo, output, e, retVal);
				}
				catch (ParserConfigurationException e) {
					assimilateXMLError(_portletInfo, output, e, retVal);
				}
			}

			else if(mimeType.equals("text/device.profiling")){

				// handle the style going along with this 'marker'

				EbiDPMetaData dpData = EboPortalAggregationTranscodingHelper.
					getPortletDPMetaData(_context, _portletInfo.getModel());

				// Device-profiling markup is transcoded against the portlet's DP style document
				// only when DP metadata exists and a dp file name is set; otherwise the
				// untranscoded string is added. The preferred title falls back to the portlet id.
				if(dpData != null){
					String[] dpInfo = EboPortalAggregationStyleHelper.getDPFileURL(_context, _portletInfo.getModel());

					// dpInfo[0] is the style file name, and dpInfo[1] is passed to
					// getStyleDocument alongside it.
					if(dpInfo[0] == null || "".equals(dpInfo[0])){
						m_log.error(
							new StringBuffer()
							.append(_portletInfo.toString())
							.append(": no style provided for dp-file-name")
							.toString());
					}
					else {
						Document styleDoc = EboPortalAggregationStyleHelper.getStyleDocument(_context,
							EboPortalAggregationStyleHelper.getURLTranslated(_context, dpInfo[0], _portletInfo.getModel()),
							dpInfo[0], _portletInfo.getModel(), dpInfo[1], true);

						String preferredTitle = _mrkupRspns.getMarkupContext().getPreferredTitle();
						if(preferredTitle == null){
							preferredTitle = _portletInfo.getPortletID();
						}

						output = EboPortalAggregationTranscodingHelper.transcodeData(
							_context, _portletInfo.getEntity(), output, dpData, styleDoc, preferredTitle);
					}
				}

				// cdata it
				EboXmlUtil.createCDATANode(retVal, null, output);
			}
			else if (output != null) {
				// this is any mimeType - routed through cdata
				EboXmlUtil.createCDATANode(retVal, null, output);
			}
			else if(outBytes != null){
				// create a string from the bytes
				// there is no style support for binary content
				EboXmlUtil.createCDATANode(retVal, null, new String(outBytes));
			}

			// handle the general window options and so on...
			EboPortletState state =
				EboPortletAPIHelper.getPortletState(_context, _portletInfo.getPortletIID());

			// State attributes are added for every MIME type except the redirect marker. The cast
			// assumes the result node is an element, and a missing portlet state only logs an
			// error.
			if(state != null){
				EboXmlUtil.createAttribute((Element)retVal, "window-state", state.getWindowState());
				EboXmlUtil.createAttribute((Element)retVal, "portlet-mode", state.getPortletMode());
			}
			else {
				m_log.error(new StringBuffer()
					.append("EboPortalAggregationControllerImpl.assimilatePortletResponse()")
					.append(": error accessing the portletState for: ").append(_portletInfo)
					.toString());
			}

			// do the standard 'portal options and general info...'
			decoratePortlet(_context, _portletInfo, retVal, _mrkupRspns.getMarkupContext().getPreferredTitle());
		}
		catch(RuntimeException e){
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
	}


	// worker methods
	private static Node initiateRendering(final EbiPortalContext _context,
		long _timeout,
		EbiContainerPageInfo _containerPage,
		EbiPageLayoutInfo _page,
		HashMap _styleMap)
	throws DOMException, ParserConfigurationException,
		EboUnrecoverableSystemException,
		IOException, TransformerException,
		EboFactoryException, EboSecurityException {

		// Builds the page DOM and runs its portlets, returning the presentation node for styling,
		// or null once a redirect or error has been issued. A null page is rejected with bundle
		// message 3.
		if(_page == null){
			throw new IllegalArgumentException(m_rsrcMgr.buildMessage(g_bdlid, "3"));
		}

		ServletRequest request = _context.getHttpServletRequest();
		String tID = null;

		try {
			// The returned value is compared with each portlet's instance id by the remove and
			// render handlers below.
			tID = EboPortletProxyHelper.updatePortletStateFromRequest(_context);
		}
		catch (EboModeChangeException _e) {
			//
			//	Only a change to 'Edit' is handled here:
			//	it redirects to the preference sheet of the portlet instance.
			//
			if(_e.getMode()!=null) {
				if(_e.getMode().equals(PortletMode.EDIT.toString())) {
					// Without this parameter, the edit switch is ignored like any other mode
					// change or a null mode, and rendering continues with the portlet state as it
					// stands.
					String instanceId = request.getParameter("novl-inst");
					if(instanceId != null) {
						//
						//	Let's have a reference when we come back from the Preferences
						//
						_context.getEbiWhiteboard().setValue(
								"PortletPreferenceSheet:portlet-id",
								"");
						_context.getEbiWhiteboard().setValue(
								"PortletPreferenceSheet:portlet-instance-id",
								instanceId);
						_context.getEbiWhiteboard().setValue(
								"PortletPreferenceSheet:portal-page-type",
								"com.syrorio.portal.api.EbiUserPageInfo");
						_context.getEbiWhiteboard().setValue(
								"PortletPreferenceSheet:portal-page-style",
								"inline");
						_context.getEbiWhiteboard().setValue(
								"PortletPreferenceSheet:multi-purpose",
								"false");

						_context.getEbiWhiteboard().setValue("PortletPreferenceSheet:portal-calling-page",
								_context.getHttpServletRequest().getRequestURL().toString());

						EboPortalAggregationHelper.sendRedirect(
								_context,
								EboPortalAggregationURLHelper.getPortalPortletURL(
										_context, "PortletPreferenceSheet", false, false));
								return null;
					}
				}
			}
			else if(_e.getMode()==null) {
			}
		}


		Node presentationNode = null;

		// here, we prepare the DOM to accept the portlet renderings...
		// we'll keep it with us to add the 'post'-processing result...
		presentationNode =
			EboPortalAggregationHelper.createPortalResponse(_context);

		// 1.) retrieve the layout structure of the page in one huge DOM tree.
		// 2.) the portlet(s) to render are build into a packet per portlet.

		Node result =
			EboPortalAggregationHelper.prepareResultStructure(_context, _containerPage, _page);

		// The layout tree must be appended under the response root before preparePortletList scans
		// the presentation node for portlets.
		EboXmlUtil.appendChildNode(presentationNode, result, false);

		// The map's keys are EboPortletInfoBean packets, one per portlet to render. A null map is
		// treated as not logged in and sends the login page.
		HashMap portletsMap =
			EboPortalAggregationHelper.preparePortletList(_context, presentationNode);

		if (portletsMap == null) {
			EboPortalAggregationHelper.redirectToLoginPage(_context);
			return null;
		}

		if(m_log.isInfo()){
			Set s = portletsMap.keySet();
			for (Object element : s) {
				m_log.info(
					new StringBuffer()
						.append("*** found portlet to render: ")
						.append(element)
						.toString());
			}
		}

		// The three request handlers run in this order, remove, then action, then render, and the
		// first one that returns true ends processing with null.
		if (checkAndHandleRemoveURLType(_context, _page, portletsMap, tID)) {
			// handling wants to terminate processing directly...
			// it is already redirected or an error was reported
			return null;
		}

		if (checkAndHandleActionURLType(_context, portletsMap)) {
			//
			// Action Request
			//
			// the action resulted in a redirect
			return null;
		}

		if (checkAndHandleRenderURLType(_context, portletsMap, tID)) {
			//
			// Render Request
			//
			// a redirect is sent to avoid that the user will get a 'resent' dialog
			// if he/ she hits refresh after seeing the page.
			return null;
		}

		// at this point, we know that we will render the standard portal page
		// however we need to check for the single maximized portlet request

		if (request.getAttribute("maximized_portlet_instance_id") != null) {

			// only one portlet will be rendered in this case;
			// we just redo the portlet result by removing the
			// layout from the result and expand the single portlet
			// the output structure is like in a standard portal page.

			if (!portletsMap.keySet().iterator().hasNext()) {
				// An empty map means the maximized portlet did not survive preparation, so the
				// request ends with an error redirect.
				EboPortalAggregationHelper.logErrorAndRedirect(_context,
						new StringBuffer()
							.append("Error! Maximized Portlet not in portletsMap [")
							.append(request.getAttribute("maximized_portlet_instance_id"))
							.append("]")
							.toString(), null, null);

				return null;
			}

			// The first map key is taken as the maximized portlet. The whole page is rebuilt as a
			// dynamic MaximizedPage that holds only that portlet id and instance id, with no
			// container page, and the map is rebuilt from the new tree.
			EboPortletInfoBean portletInfo = (EboPortletInfoBean) portletsMap.keySet().iterator().next();

			EbiPageLayoutInfo pInfo =
				EboPortalAggregationHelper.createDynamicSinglePortletSharedPage(
						_context,
						"MaximizedPage",
						new String[] { portletInfo.getPortletID() },
						new String[] { portletInfo.getPortletIID() });

			presentationNode =
				EboPortalAggregationHelper.createPortalResponse(_context);

			Node structure =
				EboPortalAggregationHelper.prepareResultStructure(_context, null, pInfo);

			EboXmlUtil.appendChildNode(presentationNode, structure, false);

			portletsMap =
				EboPortalAggregationHelper.preparePortletList(_context, presentationNode);

			// use the style eventualy defined on the dynamic page to style the portlet...
			if(pInfo.getStyleID() != null){
				// A maximized page uses only the dynamic page's style; no container style id is
				// put in the map.
				_styleMap.put("xsl_page_style_id", pInfo.getStyleID());
			}
		}
		else {
			// set the style IDs for Container and Page
			if(_containerPage!=null && _containerPage.getStyleID()!= null){
				// Style ids go into the per-request map under fixed keys that handleStyling reads
				// back.
				_styleMap.put("xsl_container_style_id", _containerPage.getStyleID());
			}
			if(_page!=null && _page.getStyleID() != null){
				_styleMap.put("xsl_page_style_id", _page.getStyleID());
			}
		}

		// check if we have a wireless/pda client!
		String wirelessPage = EboPortalResourceHelper.getPortalManager(_context).getWirelessPageName(_context);
		// Portlets are rendered unless the page is the portal manager's wireless page and the
		// request is also wireless. For example, a wireless client on an ordinary page still gets
		// its portlets rendered.
		if (!_page.getPageName().equals(wirelessPage) || !EboPortalAggregationHelper.isWirelessRequest(_context))
			callRender(portletsMap, _styleMap, _context, _timeout);

		// we might have a compositional portlet
		// lets see if one of the portlets wants to push us to
		// anywhere...
		String target = (String) _context.getHttpServletRequest()
				.getAttribute("agg_component_redirect_url");

		// A redirect marker stored by any portlet during rendering takes priority over the page:
		// the redirect is sent and no styling happens.
		if(target != null){
			EboPortalAggregationHelper.sendRedirect(_context, target);
			return null;
		}

		cleanupMap(portletsMap);

		return presentationNode;
	}

	/**
	 * Runs all portlets in the map and waits until they finish or the timeout passes. The timeout
	 * is the caller's value, raised to the larger figure the threading split reports, then clamped
	 * to the max. With 60000 requested, 120000 reported and a max of 90000, the portlets get
	 * 90000.
	 */
	private static void callRender(
		final HashMap _portletsMap,
		final HashMap _styleMap,
		final EbiPortalContext _context,
		final long _timeout) {

		EboPortletRunner runners[] = null;
		EboPortletRunner synch[] = null;

		final ArrayList synchPortlets = new ArrayList();
		final ArrayList asynchPortlets = new ArrayList();

		// split the portlets by their threading model

		// executionInCallingThread
		boolean execInCallingThread =
			EboPortalAggregationController
				.getController().getExecuteSynchronizedInCallingThread();

		// The result equals _timeout in both cases; the default is kept only when the two values
		// are already equal.
		long portletsTimeout =
			EboPortalAggregationController
				.getController().getDefaultRequestTimeout();

		if(_timeout != portletsTimeout){
			portletsTimeout = _timeout;
		}

		// check the absolute maximum timeout...
		portletsTimeout = checkMaxTimeoutThreashold(portletsTimeout);

		// in case the server has not got the thread pool...
		// move all portlets into synchronous
		if(! m_threadMgr.isAvailable()){
			if(m_log.isInfo()){
				m_log.info("The ThreadPool is not available. All processing will default to synchronos!");
			}
			// Without an available pool, every portlet runs synchronously in the calling thread,
			// for this request only. The portlets' own timeout figures are not consulted in that
			// case.
			execInCallingThread = true;
			synchPortlets.addAll(_portletsMap.keySet());
		}
		else {
			// splitPortletsByThreadingModel fills the two lists from the map keys and returns a
			// timeout figure that can raise the wait.
			long timeOutScheme = EboPortalAggregationHelper.splitPortletsByThreadingModel(
						_portletsMap, synchPortlets, asynchPortlets);

			// the timeout will be set to whatever larger number
			// will be given back from the portlets or the defined _timeout, itself.
			if(timeOutScheme > portletsTimeout){
				portletsTimeout = timeOutScheme;
			}

			// check the absolute maximum timeout...
			portletsTimeout = checkMaxTimeoutThreashold(portletsTimeout);

			// Asynchronous runners are only started when at least one portlet is asynchronous;
			// otherwise runners stays null.
			if(asynchPortlets.size() > 0) {
				runners = EboPortalAggregationHelper.renderAsynchPortlets(
						_context,
						_portletsMap,
						_styleMap,
						asynchPortlets);
			}
		}


		// Synchronous portlets are handed over after the asynchronous ones are submitted, together
		// with the calling-thread flag and the final timeout.
		synch = EboPortalAggregationHelper.renderSynchPortlets(
					_context,
					_portletsMap,
					_styleMap,
					synchPortlets,
					execInCallingThread,
					portletsTimeout);

		Object tracker = null;


		// now, handle the timeout-synchronization
		waitForTimeoutOrDone(
			runners, synch, portletsTimeout, _portletsMap, _context);

		tracker = null;
		runners = null;
	}


	/**
	 * Concatenates the asynchronous and synchronous runner arrays, asynchronous first, and waits
	 * on them through EboPortalAggregationHelper. Either array may be null, and with both null
	 * nothing is waited for. An interruption is logged and the method returns.
	 */
	private static void waitForTimeoutOrDone(
		EboPortletRunner _first[],
		EboPortletRunner _second[], // could be null...
		long _timeout,
		HashMap _pmap,
		EbiPortalContext _context){

		EboPortletRunner all[] = null;
		ArrayList tc = null;

		// aggregate the asynchronous and synchronous runners
		if(_first != null){
			if(_second != null) {
				// aggregate the runner arrays
				tc = new ArrayList(_first.length + _second.length);
				all = new EboPortletRunner[(_first.length + _second.length)];
				tc.addAll(Arrays.asList(_first));
				tc.addAll(Arrays.asList(_second));
				tc.toArray(all);
				tc = null;
			}
			else {
				all = _first;
			}
		}
		else{
			all = _second;
		}

		if(all != null){
			try {
				EboPortalAggregationHelper.waitForTimeoutOrDone(_context, _timeout, _pmap, all);
			}
			catch(InterruptedException e){
				EboExceptionHelper.handleException(e, m_log, true, false);
			}

			// clean up references
			_first = null;
			_second = null;
			all = null;
		}
	}


	/**
	 * Adds a portlet-decoration element beside the portlet's result node, holding the display
	 * title and the portal options the portlet offers. Wireless requests, shared-page portlets
	 * with problems, and portlets without settings or with the title bar disabled get no
	 * decoration. A user-page portlet with problems gets only a remove option, titled with its
	 * portlet id.
	 */
	private static void decoratePortlet(final EbiPortalContext _context,
												final EbiPortletInfoBean _portletInfo, final Object _result, final String _preferredTitle) {

		if(!(_result instanceof Node)){
			m_log.error(m_rsrcMgr.buildMessage(g_bdlid, "5"));
			return;
		}

		if (EboPortalAggregationHelper.isWirelessRequest(_context)) {
			// no portal decoration meta data for wireless (PDA)
			return;
		}

		Node retVal = (Node) _result;
		EboPortletContainerProxy proxy = EboPortletAPIHelper.getContainerProxy(_context);

		try {
			EbiPortletEntity pEntity = _portletInfo.getEntity();
			EbiPortletSettings portletSettings = null;

			// we might be 'offpage' ...
			if(pEntity !=null){
				// Settings are looked up only for an entity. Without one, the portlet is
				// undecorated unless it has problems on a user page.
				portletSettings =
					proxy.getPortletRegistryProxy().getPortletEntitySettings(_context, pEntity);
			}

			boolean isInUserPage = _portletInfo.getPageType().equals(
					"com.syrorio.portal.api.EbiUserPageInfo");

			// get the options defined by the portlet to include
			boolean problem = false;

			if(_portletInfo.hasProblems()){
				if(! isInUserPage){
					// the decoration is not shown to avoid double errorhandling...
					return;
				}
				else {
					// provide just a remove option
					problem = true;
				}
			}
			else if(portletSettings == null ||
				(portletSettings != null && ! portletSettings.isTitlebarEnabled())){

				// no titlebar to decorate
				return;
			}

			final String dn = "portlet-decoration";
			// The decoration is created under the parent of the result node, so it sits next to
			// the portlet content rather than inside it.
			Node decoration = retVal.getParentNode();
			decoration = EboXmlUtil.createChildNode(decoration, dn);


			final String assAct = "options";
			final String aText = "option";
			final String anID = "option-id";
			final String dname = "display-name";
			final String otextelem = "option-text";
			final String olinkelem = "option-link";
			final String targetElem = "link-target";
			final String tooltip = "tool-tip";
			final String himage = "hide-states";
			final String himages = "hide-state";
			final String images = "images";

			Node optionsNode = null;
			EbiOptionInfo[] eboOpts = null;

			String title = null;

			if(problem) {
				// continue the decoration with just a remove option...
				title = _portletInfo.getPortletID();
			}
			else {
				// Title order: a component title set on the context for this portlet first. Next,
				// when the preferred title equals the model's localized title, the title from the
				// portlet settings. Otherwise the preferred title is used, and a null outcome
				// falls back to the portlet id.
				Locale locale = ((EbiContext)_context).getLocale();
				// the title is the one set for this portlet (as the transcoding names it on the context)
				_context.setComponentID(_portletInfo.getPortletID(), _portletInfo.getPortletIID());
				String defaultTitle = _portletInfo.getModel().getTitle(locale);
				if(_context.getComponentTitle() != null) {
					title = _context.getComponentTitle();
				}
				else if (_preferredTitle != null && _preferredTitle.equals(defaultTitle)) {
					if(portletSettings == null) {
						title = _preferredTitle;
					}
					else if(portletSettings.isTitleInherited(null) == false &&
								portletSettings.isTitleInherited(locale) == true) {
						// isTitleInherited(null) false with isTitleInherited(locale) true selects
						// the null-locale title. For example, a German request gets getTitle(null)
						// rather than getTitle(de).
						title = portletSettings.getTitle(null);
					}
					else {
						title = portletSettings.getTitle(locale);
					}
				}
				else {
					title = _preferredTitle;
				}


				if(title == null) {
					title = _portletInfo.getPortletID();
				}
			}

			// now the decoration...
			EboXmlUtil.createTextNode(decoration, dname, title);

			// and some options
			optionsNode = EboXmlUtil.createChildNode(decoration, assAct);

			// A problem portlet's only option is remove, fetched from the portal option manager;
			// otherwise the options come from the portlet settings.
			if (problem) {
				EbiOptionInfo info = com.syrorio.portal.factory.EboFactory.getOptionManager(
						_context).getOptionInfo(_context, "remove");

				eboOpts = new EbiOptionInfo[] { info };
			}
			else {
				eboOpts = portletSettings.getSupportedPortalOptions(_context);
			}

			if (eboOpts != null) {
				EbiOptionInfo oInfo = null;
				Node option = null;

				String optionId = null;

				for (int i = 0; i < eboOpts.length; i++) {
					oInfo = eboOpts[i];
					// Remove is dropped on shared pages, and edit is dropped for anonymous users.
					// Every other option becomes an option element with id, display name, text,
					// link, link target and tool tip.
					optionId = oInfo.getOptionID();

					// prevent removing of a single portlet
					// from a shared page
					if (!isInUserPage && optionId.equals("remove")) {
						continue;
					}

					// do not support 'edit' on a anonymous user
					if(optionId.equals("edit") &&
						EboDirectoryHelper.isAnonymous(_context)){
						continue;
					}

					option = EboXmlUtil.createChildNode(optionsNode, aText);

					EboXmlUtil.createTextNode(option, anID, eboOpts[i].getOptionID());
					EboXmlUtil.createTextNode(option, dname, eboOpts[i].getOptionDisplayName(_context));
					EboXmlUtil.createTextNode(option, otextelem, eboOpts[i].getOptionText(_context));
					EboXmlUtil.createTextNode(option, olinkelem, eboOpts[i].getOptionLink(_context, true));
					EboXmlUtil.createTextNode(option, targetElem, eboOpts[i].getOptionLinkTarget(_context));
					EboXmlUtil.createTextNode(option, tooltip, eboOpts[i].getOptionToolTip(_context));

					// Hide states become hide-state children. Each image name becomes its own
					// element name under images and holds that image's value.
					String[] s = eboOpts[i].getOptionHideStates(_context);
					Node n = EboXmlUtil.createChildNode(option, himage);

					if (s != null) {
						for (int j = 0; j < s.length; j++) {
							EboXmlUtil.createTextNode(n, himages, s[j]);
						}
					}

					s = eboOpts[i].getOptionImageNames(_context);
					n = EboXmlUtil.createChildNode(option, images);

					if (s != null) {
						for (int j = 0; j < s.length; j++) {
							EboXmlUtil.createTextNode(
								n,
								s[j],
								eboOpts[i].getOptionImageValue(_context, s[j], true));
						}
					}
				}
			}
		}
		catch (EboUnrecoverableSystemException _ex) {
			EboExceptionHelper.handleException(_ex, m_log, true, false);
		}
		catch (EboFactoryException _ex) {
			EboExceptionHelper.handleException(_ex, m_log, true, false);
		}
		catch (EboSecurityException _ex) {
			EboExceptionHelper.handleException(_ex, m_log, true, false);
		}
		catch (EboPortletDefinitionException _ex) {
			EboExceptionHelper.handleException(_ex, m_log, true, false);
		}
		catch (RuntimeException e){
			EboExceptionHelper.handleException(e, m_log, true, false);
		}
	}


	private static void cleanupMap(Map _map) {
		if(_map == null){
			return;
		}

	}



	/**
	 * Writes the final response from the presentation DOM. With the style_off request attribute,
	 * the raw XML is serialized to the response writer. Otherwise a transformer is taken from the
	 * cache, or built from SimpleStyleSheet plus includes, and the transformed bytes go to the
	 * response output stream. IO, transformer and factory failures are logged and also trigger an
	 * error redirect.
	 */
	private static void handleStyling(EbiPortalContext _context, Node _presentationNode, Map _style) {

		//
		// transform the result document using the result xsl style sheet...
		//

		final ServletResponse response = _context.getHttpServletResponse();
		final Object styleOff = _context.getHttpServletRequest().getAttribute("style_off");

		if (styleOff != null) {
			// no styling requested...
			if(m_log.isInfo()){
				m_log.info("EboPortalAggregationControllerImpl.handleStyling(): No styling is requested...just sending down the xml.");
			}

			// no styling, send out the xml structure...
			try {
				// This branch uses only the writer and the styled branch uses only the output
				// stream, so the two never mix on one response.
				EboXmlUtil.serialize(_presentationNode.getOwnerDocument(), response.getWriter());
			}
			catch (IOException e) {
				EboExceptionHelper.handleException(e, m_log, true, false);
			}
			catch (TransformerException e) {
				EboExceptionHelper.handleException(e, m_log, true, false);
			}
			catch(IllegalArgumentException e){
				EboExceptionHelper.handleException(e, m_log, true, true);
			}
			return;
		}


		try {
			if(m_log.isInfo()){
				m_log.info("EboPortalAggregationControllerImpl.handleStyling(): Styling is requested...");
			}

			final String containerStyleID = (String) _style.get("xsl_container_style_id");
			final String pageStyleID = (String) _style.get("xsl_page_style_id");
			final String devicesStyle = EboPortalResourceHelper.getPortalManager(_context)
				.getPortalDecoratorStyle(_context);
			final StringBuffer skey = new StringBuffer();
			String key = null;

			// the transformer cache key is built from the device, the locale
			// and the container, page and decorator style ids.
			Transformer tx = null;

			// we do not want to cache portlet styles!!!
			final boolean portletsHaveStyle = hasPortletsStyle(_style);

			// Caching applies only when no portlet contributed a style and at least one page-level
			// style exists. The key joins device, locale and the three style ids, with
			// placeholders for missing ones. For example, device html, locale en_US, no container
			// style, page style P1 and decorator D give html_en_US_containerStyleID_P1_D.
			if(!portletsHaveStyle && (
				containerStyleID != null || pageStyleID != null || devicesStyle != null)) {
				// we have a style and we want to cache it...
				skey.append(_context.getCurrentDevice().getName());
				skey.append("_").append(((EbiContext)_context).getLocale().toString());

				skey.append("_").append(containerStyleID == null ? "containerStyleID" : containerStyleID );
				skey.append("_").append(pageStyleID == null ? "pageStyleID" : pageStyleID );
				skey.append("_").append(devicesStyle == null ? "decoratorStyleID" : devicesStyle);

				key = skey.toString();

				if(m_log.isInfo()){
					m_log.info(new StringBuffer()
						.append("EboAggregationControllerImpl.handleStyling(): looking for cached transformer for:")
						.append(key)
						.toString());
				}

				tx = EboPortalAggregationStyleHelper.getStyleTransformerFromCache(_context, key);

				if(m_log.isInfo()){
					m_log.info(new StringBuffer()
						.append("EboAggregationControllerImpl.handleStyling(): transformer for: ")
						.append(key).append(tx == null ? " not " : "")
						.append(" found in cache!")
						.toString());
				}
			}

			// On a cache miss, or when no caching applies, the stylesheet is built with includes
			// in a fixed order: decorator, container, page, PortalLayoutClassic, then any portlet
			// styles.
			if(tx == null) {

				Document xslDoc = EboPortalResourceHelper.getStyleDocument(_context, "SimpleStyleSheet");

				// no transformer found in the cache - build the style document
				addXSLIncludeFromStyleID(_context, xslDoc, devicesStyle);

				addXSLIncludeFromStyleID(_context, xslDoc, containerStyleID);

				addXSLIncludeFromStyleID(_context, xslDoc, pageStyleID);

				addXSLIncludeFromStyleID(_context, xslDoc, "PortalLayoutClassic");

				// do we have to include any portlet styling?
				if(portletsHaveStyle){
					// Portlet styles are the map entries keyed by EboPortletInfoBean, put there by
					// addResultAsDOM. Each URL passes through encodeURL before it becomes an
					// include.
					Set ks = _style.keySet();
					for (Iterator it = ks.iterator(); it.hasNext(); ){
						Object keyobj = it.next();

						if(keyobj instanceof EboPortletInfoBean){
							String style = (String) _style.get(keyobj);

							if(style != null){
								if(m_log.isInfo()){
									m_log.info(
										new StringBuffer()
											.append("EboPortalAggregationControllerImpl.handleStyling(): adding portlet style: ")
											.append(style.toString())
											.toString());
								}

								String entry = _context.
									getHttpServletResponse().encodeURL(style);

								EboXmlUtil.addDirectiveToXSL
									(xslDoc, "xsl:include", "href", entry);
							}
						}
					}
				}

				tx = EboXmlUtil.getTransformer(xslDoc);

				// Transformers that include portlet styles are never cached, because the key does
				// not say which portlets are on the page.
				if(! portletsHaveStyle && key != null){
					// we have a style-doc but no cached transformer...
					if(m_log.isInfo()){
						m_log.info(new StringBuffer()
							.append("EboAggregationControllerImpl.handleStyling(): caching transformer for: ")
							.append(key)
							.toString());
					}

					EboPortalAggregationStyleHelper.setStyleTransformerInCache(_context, key, tx);
				}
			}

			// style the result...
			ByteArrayOutputStream oStream = null;

			// The page is transformed into a memory buffer and written in one call afterwards; a
			// TransformerException leaves this block before anything is written.
			try {
				oStream = new ByteArrayOutputStream();
				EboXmlUtil.xslTransform(_presentationNode.getOwnerDocument(),
						tx, oStream);
			}
			catch (IOException e) {
				EboExceptionHelper.handleException(e, m_log, true, false);
			}


			if(oStream != null){
				// finally, we have the html given back to the client
				try {
					OutputStream os = response.getOutputStream();
					os.write(oStream.toByteArray());
				}
				catch(SocketException e){
					// this can happen when the client just disappears, justifying
					// a severity of INFO only
					if(m_log.isInfo()){
						EboExceptionHelper.handleException(e, m_log, true, false);
					}
				}
			}
			else {
				// could not provide any response data?
				if(m_log.isError()){
					m_log.error("EboPortalAggregationControllerImpl: OutputStream to write the style result to is invalid!");
				}
			}
		}
		catch(IllegalArgumentException e){
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch(EboUnrecoverableSystemException e){
			EboExceptionHelper.handleException(e, m_log, true, true);
		}
		catch (IOException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
			EboPortalAggregationHelper.logErrorAndRedirect(_context, e.getMessage(), null, null);
		}
		catch (TransformerException e) {
			EboExceptionHelper.handleException(e, m_log, true, false);
			EboPortalAggregationHelper.logErrorAndRedirect(_context, e.getMessage(), null, null);
		}
		catch(EboFactoryException _e){
			EboExceptionHelper.handleException(_e, m_log, true, false);
			EboPortalAggregationHelper.logErrorAndRedirect(_context, ((EboException)_e).getMessage(), null, null);
		}
	}

	/**
	 * Styles one portlet's XML document. The stylesheet URL is chosen in this order: the portlet's
	 * com.novell.afw.portlet.StyleSheet property, then the cached URL for the portlet's style key
	 * (unless style_off is set), then the model's stylesheet, resolved and cached. With neither
	 * style_global nor style_off set, the document is transformed here into CDATA. Otherwise it is
	 * appended as DOM for page-level styling or raw output.
	 */
	private static void assimilateXMLResponse(
		EbiPortalContext _context,
		EbiPortletInfoBean _portletInfo,
		Node _result,
		final Map _styleMap,
		final Document _xmlResponse,
		final EbiMarkupResponse _response) {

		// if a style is found, it will get transformed, if not, the response
		// result will be added as a dom object...
		EbiPortletModel pModel = _portletInfo.getModel();
		HttpServletRequest request = _context.getHttpServletRequest();

		String key = EboPortalAggregationStyleHelper.getPortletStyleURLKey(_context, _portletInfo);

		//
		//    *** stylesheet hierarchy checking! ***
		//

		URL dspURL = null;
		String styleURL = null;
		String styleID = null;

		//
		// check and apply the 'document style' override
		// this is just a redirection of all documents to one style
		//
		String userDark =
			_response.getProperty("com.novell.afw.portlet.StyleSheet");

		if(userDark != null){
			if(m_log.isInfo()){
				m_log.info(new StringBuffer()
					.append("EboPortalAggregationControllerImpl.assimilateXMLResponse() ")
					.append("-> portlet overwrites the style with : ")
					.append(userDark)
					.toString());
			}

			styleURL = userDark;
			dspURL = EboPortalAggregationStyleHelper.getURLTranslated(_context, styleURL, _portletInfo.getModel());

			// The style id still comes from the model even when the URL is overridden.
			styleID = EboPortalAggregationStyleHelper.getStyleSheetURL(_context, pModel)[1];

			if (dspURL == null) {
				m_log.error(new StringBuffer()
					.append("EboPortalAggregationControllerImpl.assimilateXMLResponse(): ")
					.append("no style found for [").append(styleURL).append("]")
					.toString());
			}
		}
		else {

			// no override, do the standard...
			if(request.getAttribute("style_off") == null){
				dspURL = EboPortalAggregationStyleHelper.getStyleSheetURLfromCache(_context, key);
			}
		}


		// An override whose URL cannot be translated also lands here, so the model's own
		// stylesheet replaces it.
		if (dspURL == null) {
			//
			// no style for this portlet in this container found yet
			// this might happen for a xml-portlet that was never
			// requested through.
			//
			// ok, now let's resolve the full pathinfo...
			// and try again...
			if(m_log.isInfo()){
				m_log.info(new StringBuffer()
					.append("EboPortalAggregationControllerImpl.assimilateXMLResponse() ")
					.append("-> try to get the full style URL for :")
					.append(key)
					.toString());
			}

			// res[0] is the stylesheet URL text and res[1] is its style id; both are kept for
			// getTransformerForStyle.
			String[] res = EboPortalAggregationStyleHelper.getStyleSheetURL(_context, pModel);
			styleURL = res[0];
			styleID = res[1];

			if (styleURL != null) {
				dspURL = EboPortalAggregationStyleHelper.getURLTranslated(_context, styleURL, pModel);

				if (dspURL != null) {
					Object hasStyleOffOn = request.getAttribute("style_off");
					// add the 'new' style to the cache
					if (hasStyleOffOn == null) {
						// style is requested, so let's cache it.
						if(m_log.isInfo()){
							m_log.info(new StringBuffer()
								.append("EboPortalAggregationControllerImpl.assimilateXMLResponse() ")
								.append("-> caching URL for :")
								.append(key)
								.append(" URL [").append(dspURL)
								.append("]")
								.toString());
						}
						// Only resolved URLs are cached, and only when styling is on, so a
						// style_off request never fills the cache.
						EboPortalAggregationStyleHelper.setStyleSheetURLInCache(_context, key, dspURL);
					}
				}
				else {
					// sth. very wrong here - wrong path definition?
					m_log.error(new StringBuffer()
						.append("EboPortalAggregationControllerImpl.assimilateXMLResponse(): ")
						.append("no style found for [").append(styleURL).append("]")
						.toString());
				}
			}
		}
		else if(userDark == null && m_log.isInfo()){

			m_log.info(new StringBuffer()
				.append("EboPortalAggregationControllerImpl.assimilateXMLResponse() ")
				.append("-> got the full style URL from cache for : ")
				.append(key)
				.append(" URL is: ")
				.append(dspURL)
				.toString());
		}

		// at this point, we either
		// got null or a good style sheet url
		//
		// now, check if the user has told us to 'ignore defauts'
		Object globalS = request.getAttribute("style_global");
		Object styleOff = request.getAttribute("style_off");

		// style_global leaves portlet styling to the page stylesheet and style_off disables
		// styling, so either one sends the document to addResultAsDOM.
		if(globalS ==null && styleOff == null){
			//
			// apply the portlet stylesheet and add it to the result
			//

			if (dspURL != null) {
				// so, we apply this styleURL

				try {
					if(m_log.isLevel(5)){
						StringWriter sw = new StringWriter();
						EboXmlUtil.serialize(_xmlResponse, sw);
						m_log.info(new StringBuffer()
							.append("the portlets xml content to style is: ")
							.append(sw.toString())
							.toString());
					}

					Transformer tx =
						EboPortalAggregationStyleHelper.getTransformerForStyle(
							_context, dspURL, styleURL, _portletInfo, styleID);

					// The transformed text is decoded as UTF-8, added as CDATA, and stored as
					// cached text/plain content for this portlet instance.
					if (tx != null) {
						ByteArrayOutputStream respStream = null;
						respStream = new ByteArrayOutputStream();
						EboXmlUtil.xslTransform(_xmlResponse, tx, respStream);
						String asString = respStream.toString("UTF-8");
						EboXmlUtil.createCDATANode(_result, null, asString);
						EboPortletProxyHelper.setCachedContent(_context, _portletInfo.getPortletIID(),
								_response, asString, "text/plain");
					}
					else {
						// A missing transformer flags the portlet as having problems, which
						// decoratePortlet later reads to limit the decoration.
						_portletInfo.setHasProblems(true);
						EboXmlUtil.createCDATANode(
								_result,
								null,
								new StringBuffer()
									.append(_portletInfo)
									.append(": ")
									.append("No transformer for [")
									.append(dspURL)
									.append("]")
								.toString());
					}
				}
				catch (TransformerException e) {
					// Every styling failure, runtime ones included, is shown in the portlet's node
					// through logAndDisplayXMLError instead of failing the page.
					EboPortalAggregationHelper.logAndDisplayXMLError(e, _portletInfo, _result);
				}
				catch (IOException e) {
					EboPortalAggregationHelper.logAndDisplayXMLError(e, _portletInfo, _result);
				}
				catch(IllegalArgumentException e){
					EboPortalAggregationHelper.logAndDisplayXMLError(e, _portletInfo, _result);
				}
				catch(RuntimeException e){
					EboPortalAggregationHelper.logAndDisplayXMLError(e, _portletInfo, _result);
				}
			}
			else {
				// hm, no stylesheet found. not even at default for xml?
				EboXmlUtil.createCDATANode(
						_result,
						null,
						new StringBuffer()
							.append(_portletInfo)
							.append(": no style found for [")
							.append(styleURL)
							.append("]")
							.toString());

				_portletInfo.setHasProblems(true);
			}

		}
		else {
			// just add the xml as a dom object to the final result...
			addResultAsDOM(_context, _styleMap, dspURL, _result, _xmlResponse, _portletInfo);
		}
	}


	/**
	 * Appends the portlet's XML element to its result node unchanged. With style_off, the
	 * stylesheet URL travels along as a style-url element. Otherwise a known URL is stored in the
	 * style map, keyed by the portlet info, which makes handleStyling include it and skip
	 * transformer caching.
	 */
	private static void addResultAsDOM(
			final EbiPortalContext _context,
			final Map _styleMap,
			URL _dspURL,
			Node _result,
			Document _xmlResponse,
			EbiPortletInfoBean _portletInfo) {

		if(m_log.isInfo()){
			m_log.info(new StringBuffer()
				.append("EboPortalAggregationControllerImpl.addResultAsDOM(): ")
				.append(_dspURL).append(" ").append(_portletInfo)
				.toString());
		}

		// with styling off, the style url is delivered along with the content;
		// otherwise the portlet style is remembered for the page styling
		if(_dspURL != null && _context.getHttpServletRequest().getAttribute("style_off") != null){
			EboXmlUtil.createTextNode(_result, "style-url", _dspURL.toString());
		}
		else if(_styleMap != null && _dspURL != null){
			// the portlets content will be styled based on _dspURL
			_styleMap.put(_portletInfo, _dspURL.toString());
		}

		EboXmlUtil.appendChildNode(_result, _xmlResponse.getDocumentElement(), false);
		final Attr a = EboXmlUtil.getAttribute("wellFormed", _result);
		// wellFormed is set only when getAttribute returns an attribute for the result node.
		if(a != null) {
			a.setValue("yes");
		}
	}


	/**
	 * Turns an XML parse failure into visible text. It flags the portlet as having problems and
	 * logs the failure, with the raw content when info logging is on. It then adds as CDATA the
	 * raw content; if that is empty, the exception message; failing that, bundle message 29.
	 */
	private static void assimilateXMLError(EbiPortletInfoBean _portletInfo, String _output, Exception _e, Node _result) {

		_portletInfo.setHasProblems(true);

		if(m_log.isInfo()){
			EboExceptionHelper.handleException(_e, m_log, true, false);
			m_log.info(new StringBuffer()
				.append("EboPortalAggregationControllerImpl.assimilatePortletResponse(): ")
				.append("problems with xml content for: ")
				.append(_portletInfo)
				.append("\r\nstring content is: ")
				.append(_output)
				.toString());
		}
		else {
			EboExceptionHelper.handleException(_e, m_log, false, false);
		}

		if(_output==null || "".equals(_output)){
			if(_e.getMessage() != null){
				_output = _e.getMessage();
			}
			else{
				_output = m_rsrcMgr.buildMessage(g_bdlid, "29", _portletInfo.toString());
			}
		}

		EboXmlUtil.createCDATANode(_result, null, _output);
	}


	/**
	 * Caps a timeout at m_maxRequestTimeout. With a max of 90000, 120000 becomes 90000 and 30000
	 * stays 30000.
	 */
	private static long checkMaxTimeoutThreashold(long _val){

		// check the absolute maximum timeout...
		if(EboPortalAggregationControllerImpl.m_maxRequestTimeout < _val){
			_val = EboPortalAggregationControllerImpl.m_maxRequestTimeout;
		}

		return _val;
	}

	// true if any portlet style was put into the style map
	private static boolean hasPortletsStyle(Map _styles){

		Set keys = _styles.keySet();

		for (Iterator it = keys.iterator(); it.hasNext(); ){
			Object keyobj = it.next();

			// The two style id entries use String keys, so only portlet entries match here.
			if(keyobj instanceof EboPortletInfoBean){
				return true;
			}
		}

		return false;
	}


	/**
	 * Adds an xsl:include for a style id to the stylesheet being assembled, after passing the URL
	 * through encodeURL. A null or empty id, or an id whose URL resolves to null or empty, adds
	 * nothing.
	 */
	private static void addXSLIncludeFromStyleID(final EbiPortalContext _context, final Document _assimilator, final String _id)
	throws EboUnrecoverableSystemException, TransformerException {

		if(_id != null && _id.length() > 0) {
			final String ref = EboPortalResourceHelper.getStyleSheetURL(_context, _id);
			if(ref != null && ! "".equals(ref)) {
				if(m_log.isInfo()){
					StringBuffer b = new StringBuffer()
						.append("EboPortalAggregationControllerImpl.handleStyling(): ")
						.append("adding style: ").append(ref);

					m_log.info(b.toString());
				}

				String entry = _context.getHttpServletResponse().encodeURL(ref);
				EboXmlUtil.addDirectiveToXSL(_assimilator, "xsl:include", "href", entry);
			}
		}
	}


	/**
	 * Handles a remove request on a user page. The portlet whose instance id equals _portletIID is
	 * removed and the page is saved; unless redirects are off or C is present, the browser is sent
	 * back to the request URL. Any remove request on a user page returns true, even when no
	 * portlet matched, so rendering stops. On other page types it only logs, and rendering
	 * continues.
	 */
	private static boolean checkAndHandleRemoveURLType(EbiPortalContext _context,
		EbiPageLayoutInfo _page,
		Map _map, String _portletIID){

		// remove is only supported on user pages

		ServletRequest request  = _context.getHttpServletRequest();
		// check flag - the 'remove' action url
		if(_page != null && EboPortalAggregationHelper.isRemoveRequest(_context)) {
			EboPortletInfoBean tmp;

			if(_page.getPageLayoutType().equals(EbiPageLayoutInfo.PORTAL_USER_PAGE_TYPE)){

				// iid required - no iid, log an error
				if(_portletIID==null){
					// Without an id the error redirect is issued, but processing still continues
					// into the loop and the method returns true.
					EboPortalAggregationHelper.logErrorAndRedirect(_context,
						"Remove of portlet failed. No IID provided!",
						null, null);
				}

				if(m_log.isInfo()){
					m_log.info(new StringBuffer()
						.append("removing portlet from user page: ")
						.append("requested iid [").append(_portletIID)
						.append("]")
						.toString());
				}

				// find the matching id
				for (Iterator i = _map.keySet().iterator(); i.hasNext(); ) {
					tmp = (EboPortletInfoBean) i.next();

					if(tmp.getPortletIID().equals(_portletIID)) {
						try {
							// remove component from the page
							if(m_log.isInfo()){
								m_log.info(new StringBuffer()
									.append("removing portlet from user page: ")
									.append("found portlet id [").append(tmp.getPortletID()).append("]")
									.toString());
							}

							// The page is changed in memory first and then persisted through
							// modifyPageLayoutInfo. A failure in either step becomes an error
							// redirect that names the instance id.
							_page.removeComponent(_context, tmp.getPortletID(), _portletIID);

							// save the page
							EboPortalResourceHelper.getPortalManager(_context).modifyPageLayoutInfo(_context, _page);

							if(m_log.isInfo()){
								m_log.info(new StringBuffer()
									.append("Remove portlet from user page: ")
									.append("successfully removed [").append(tmp.getPortletID()).append("] [")
									.append(_portletIID).append("]")
									.toString());
							}

							// redirect
							if(m_redirect_after_request&&
									(request.getParameter("C") == null)){
								EboPortalAggregationHelper.sendRedirect(
										_context,
										_context.getHttpServletRequest().getRequestURL().toString());
							}
						}
						catch(EboUnrecoverableSystemException e){
							EboExceptionHelper.handleException(e, m_log, true, true);
						}
						catch(EboSecurityException e){
							EboPortalAggregationHelper.logErrorAndRedirect(
								_context,
								new StringBuffer()
									.append("Remove of [")
									.append(_portletIID)
									.append("] failed with:")
									.append(((EboException)e)
										.getMessage(((EbiContext)_context).getLocale()))
									.toString(),
								null, null);
						}
						catch(EboFactoryException e){
							EboPortalAggregationHelper.logErrorAndRedirect(
								_context,
								new StringBuffer()
									.append("Remove of [")
									.append(_portletIID)
									.append("] failed with:")
									.append(((EboException)e)
										.getMessage(((EbiContext)_context).getLocale()))
									.toString(),
								null, null);
						}
						catch(IOException e){
							EboPortalAggregationHelper.logErrorAndRedirect(
									_context,
									new StringBuffer()
										.append("Remove of [")
										.append(_portletIID)
										.append("] failed with:")
										.append(e.getMessage())
										.toString(),
									null, null);
						}
					}
				}

				return true;
			}
			else {
				// the action is not remove...so, continue
				if(m_log.isInfo()){
					m_log.info("Remove of portlet not possible. It's not on a user page!");
				}
			}
		}

		return false;
	}


	/**
	 * Runs the action phase on an action request, or whenever a C parameter is present, calling
	 * the action of each portlet the request addresses as an interaction target. A redirect URL
	 * returned by the action takes priority. Otherwise, with redirects on, no C parameter, and
	 * either a query string or a non-GET method, the browser goes to the plain request URL.
	 * Failures set an error message on that portlet and the loop moves on; false means the page
	 * renders in this request.
	 */
	private static boolean checkAndHandleActionURLType(EbiPortalContext _context, Map _map){

		//
		// Action Request
		//
		// the action of the interacting portlet is called, then the
		// http-conversation is terminated through a redirect

		HttpServletRequest request  = _context.getHttpServletRequest();

		if(EboPortalAggregationHelper.isActionRequest(_context) ||
			(request.getParameter("C") != null)) {

			Iterator it = _map.keySet().iterator();
			for (; it.hasNext();) {
				EboPortletInfoBean tmp = (EboPortletInfoBean) it.next();

				try {
					if(EboPortletAPIHelper.checkForInteractionPortlet(request, tmp) ||
						EboPortletAPIHelper.checkForInteractionComponent(request, tmp)){
						EbiBlockingInteractionResponse t =
							EboPortletProxyHelper.callPortletActionRequest(tmp, _context);

						if(t != null){
							EboPortalAggregationHelper
								.handleActionProperties(_context, t, "Set-cookie");

							String redirect = t.getRedirectURL();

							if (redirect != null) {
								EboPortalAggregationHelper.sendRedirect(_context, redirect);
								return true;
							}
						}

						// for tests the 'C' parameter is passed on the URL - and it is
						// NOT transported through the redirect
						// if we have query strings on a get, or have any post, we redirect.
						if(m_redirect_after_request &&
							(request.getParameter("C") == null) &&
							(request.getQueryString()!=null ||
								!"get".equalsIgnoreCase(request.getMethod()))){

							// The redirect URL keeps only what is needed to render again:
							// novl-inst for a single-portlet request, or else the stored portlet
							// string with its first character dropped. For example,
							// &portletName=A&portletName=B becomes ?portletName=A&portletName=B.
							String requestURL = request.getRequestURL().toString();

							String instanceId = request.getParameter("novl-inst");

							if(EboPortalAggregationURLHelper.isSinglePortletRequest(_context) &&
										instanceId != null) {
								StringBuffer b = new StringBuffer();
								b.append(requestURL);
								b.append("?");
								b.append("novl-inst");
								b.append("=");
								b.append(instanceId);
								requestURL = b.toString();
							}
							// a multi-portlet page is named by its portletName parameters ("&portletName=..")
							else if(((EbiContext)_context).getValue("tckPortletString") != null)
								requestURL += "?" + ((String)((EbiContext)_context).getValue("tckPortletString")).substring(1);

							if(m_log.isInfo()){
								m_log.info(new StringBuffer()
									.append("EboPortalAggregationControllerImpl: sending redirect after action request ")
									.append("to : ").append(requestURL)
									.toString());
							}

							EboPortalAggregationHelper.sendRedirect(_context, requestURL);
							return true;
						}
					}
				}
				catch (EboPortletOperationException _e1) {
					tmp.setErrorMessage(EboPortalAggregationHelper.getAndLogError(_e1, ((EbiContext)_context).getLocale()));
				}
				catch (EboSecurityException e) {
					tmp.setErrorMessage(EboPortalAggregationHelper.getAndLogError(e, ((EbiContext)_context).getLocale()));
				}
				catch(EboRuntimeException e){
					EboExceptionHelper.handleException(e, m_log, false, false);
					tmp.setErrorMessage(e.getMessage(((EbiContext)_context).getLocale()));
				}
				catch(IOException e){
					EboExceptionHelper.handleException(e, m_log, false, false);
					tmp.setErrorMessage(e.getMessage());
				}
			}
		}

		return false;
	}


	/**
	 * Redirects after a render request that carried a query string, so a refresh does not resend
	 * it. Only the portlet whose instance id equals _portletIID triggers it, and only with
	 * redirects on and no C parameter. For a single-portlet request, the URL gets novl-inst plus
	 * the portlet's transcoding parameter, or failing that its transcodingRefresh parameter.
	 * Returns true once the redirect is sent.
	 */
	private static boolean checkAndHandleRenderURLType(EbiPortalContext _context, Map _map, String _portletIID){
		//
		// Render Request
		//
		// a redirect is sent to avoid that the user will get a 'resent' dialog
		// if he/ she hits refresh after seeing the page.

		if(EboPortalAggregationHelper.isRenderRequest(_context)){

			if(_context.getHttpServletRequest().getQueryString() != null){
				Iterator it = _map.keySet().iterator();
				HttpServletRequest  httpreq  = _context.getHttpServletRequest();

				for (; it.hasNext();) {
					EboPortletInfoBean tmp = (EboPortletInfoBean) it.next();

					if(tmp.getPortletIID().equals(_portletIID) &&
						(m_redirect_after_request && _context.getHttpServletRequest().getParameter("C") == null)){
						try {
							String requestURL = httpreq.getRequestURL().toString();
							if(EboPortalAggregationURLHelper.isSinglePortletRequest(_context) &&
									_portletIID != null) {
								StringBuffer b = new StringBuffer();
								b.append(requestURL);
								b.append("?");
								b.append("novl-inst");
								b.append("=");
								b.append(_portletIID);

								// The transcoding parameter name joins portlet id, instance id and
								// a suffix, for example Clock.7.transcoding. Its value is
								// URL-encoded as UTF-8, while a transcodingRefresh value is
								// appended as received.
								String transcodingKey =
									new StringBuffer().append(tmp.getPortletID()).append(".")
									.append(tmp.getPortletIID()).append(".")
									.append("transcoding").toString();

								String value = _context.getHttpServletRequest().getParameter(transcodingKey);

								if(value != null){
									b.append("&");
									b.append(transcodingKey);
									b.append("=");
									b.append(java.net.URLEncoder.encode(value, "UTF-8"));
								}
								else {
									// checking for a transcoding refresh
									transcodingKey = new StringBuffer().append(tmp.getPortletID()).append(".")
									.append(tmp.getPortletIID()).append(".")
									.append("transcodingRefresh")
									.toString();

									value = _context.getHttpServletRequest().getParameter(transcodingKey);

									if(value != null) {
										b.append("&");
										b.append(transcodingKey);
										b.append("=");
										b.append(value);
									}
								}

								requestURL = b.toString();
							}
							// a multi-portlet page is named by its portletName parameters ("&portletName=..")
							else if(((EbiContext)_context).getValue("tckPortletString") != null)
								requestURL += "?" + ((String)((EbiContext)_context).getValue("tckPortletString")).substring(1);

							if(m_log.isInfo()){
								m_log.info(new StringBuffer()
									.append("EboPortalAggregationControllerImpl: sending redirect after render request ")
									.append("to : ").append(requestURL)
									.toString());
							}

							// redirect for single portlet
							EboPortalAggregationHelper.sendRedirect(_context, requestURL);
							return true;
						}
						catch(IOException e){
							// An IO failure during the redirect becomes the portlet's error
							// message and the loop continues, so the page renders instead.
							EboExceptionHelper.handleException(e, m_log, false, false);
							tmp.setErrorMessage(e.getMessage());
						}
					}
				}
			}

			// A render request that does not end in a redirect returns false, and the page is
			// rendered normally.
			return false;
		}

		return false;
	}

}
