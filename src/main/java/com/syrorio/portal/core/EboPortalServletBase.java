package com.syrorio.portal.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiActionHandler;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base servlet.
 * <BR>
 * This servlet processes GET and POST requests for all portal pages and directs them
 * to the appropriate content (portal pages, 'MyPage' content, or single components).
 * <BR>
 * Servlet config properties are specified in the web.xml file and are used to control
 * how incoming requests are processed (default encoding type, charset from the request).
 * <BR>
 */
public class EboPortalServletBase extends HttpServlet
{
	//
	// Attributes
	//
	protected static final String g_bdlid = PvPortalExceptionRsrc.BUNDLE_ID;
	private EbiLog m_log = null;
	private EbiLog a_log = null;  // audit log
	private boolean m_useRequestDefault = false;
	private String m_defaultEncoding = "utf-8";

    /**
     * doGet method passes request to handleRequest method.
     * @param request HttpServletRequest from servlet container.
     * @param response HttpServletResponse from servlet container.
     * @throws ServletException If a servlet error occurs.
     * @throws IOException If an error occurs when reading request or writing response.
     */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		handleRequest(request, response);
	}

    /**
     * doPost method passes request to handleRequest method.
     * @param request HttpServletRequest from servlet container.
     * @param response HttpServletResponse from servlet container.
     * @throws ServletException If a servlet error occurs.
     * @throws IOException If an error occurs when reading request or writing response.
     */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		handleRequest(request, response);
	}

    /**
     * handleRequest method interrogates the request's PathInfo element
     * in the URL and determines what action is required of the portal, and then
     * either invokes the appropriate presentation manager method or returns an appropriate HTML
     * error.
     *
     * <br><br>If an action parameter is on the request, that action is handled before anything else.
     *
     * <br><br>The first-level path keys are supplied by the portal manager;
     * <pre><code>

             http://baseURL/                      -> redirect to the portal home page.
             http://baseURL/...?PID=XXXX          -> redirect to http://baseURL/{pages key}/XXXX

             http://baseURL/{pages key}/XXXX      -> display page XXXX if access is granted
                                                     (home page if no page is given).
             http://baseURL/{my portal key}/XXXX  -> display the 'MyPage'.
             http://baseURL/{component key}/XXXX  -> display component XXXX (decorated).
             http://baseURL/{comp key}/XXXX       -> write the raw data of component XXXX.

     * </code></pre>
     *
     *
     * @param request HttpServletRequest from servlet container
     * @param response HttpServletResponse from servlet container
     * @throws ServletException If a servlet error occurs.
     * @throws IOException If an error occurs when reading request or writing response.
     */
	public void handleRequest(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		// Declared outside the try so the security handler below can ask whether the user is
		// anonymous and store the calling page on it.
		EbiPortalContext context = null;

		try {

			// First, make sure we tell clients what type of data we are sending...
			String encode = m_defaultEncoding;
			// The client's header replaces the configured default only when UseCharsetFromRequest
			// was "true" at init.
			if (m_useRequestDefault) {
				String acceptCharset = request.getHeader("accept-charset");
				if (acceptCharset != null) {
					StringTokenizer st = new StringTokenizer(acceptCharset, ",");
					// Only the first comma-separated entry of Accept-Charset is used, exactly as
					// sent. For "iso-8859-1,utf-8;q=0.7" the encoding becomes "iso-8859-1". An
					// empty header has no token, so nextToken throws and the generic handler
					// answers 500.
					encode = st.nextToken();
				}
			}

			// Set the request character encoding explicitly to the configured
			// (or request supplied) encoding.
			request.setCharacterEncoding(encode);

			if (m_log.isInfo()) {
				m_log.info ("\n\nA request has been made to the Base-Controller Servlet.");
				m_log.info ("Scheme:      " + request.getScheme());
				m_log.info ("ServerName:  " + request.getServerName());
				m_log.info ("ServerPort:  " + request.getServerPort());
				m_log.info ("ContextPath: " + request.getContextPath());
				m_log.info ("ServletPath: " + request.getServletPath());
				m_log.info ("PathInfo:    " + request.getPathInfo());
				m_log.info ("QueryString: " + request.getQueryString());
				m_log.info ("RequestURI:  " + request.getRequestURI());
			}

			context = EboFactory.createPortalContext (request, response, getServletContext());

			//
			// MIME-type comes from the current device, if there is one
			//
			EbiDevice device = context.getCurrentDevice();
			// "text/html" applies only when no device was resolved. The charset is appended either
			// way, giving for example "text/html; charset=utf-8".
			String contentType = "text/html";
			if (context.getCurrentDevice() == null) {
				m_log.error ("Device could not be determined");
			}
			if (device != null) {
				contentType = device.getContentType();
			}

			contentType= contentType +"; charset=";
			response.setContentType(contentType+encode);

			// Important!!  If there is an action on the URL, make sure we let
			// that action complete before trying to do anything else.

			String task = request.getParameter("s3-action");
			if (task != null  && task.length()>0) {
				m_log.error ("Device could not be determined");
				if (m_log.isInfo()) {
					m_log.info ("There is an action on the URL!");
					m_log.info ("action: "+task);
					m_log.info ("Comp: "+request.getParameter("s3-comp"));
					m_log.info ("Inst: "+request.getParameter("s3-inst"));
				}
				// The action runs before any path dispatch or PID redirect, so whatever it changes
				// is already visible to the page rendered in this same request. A missing s3-inst
				// is passed as "" rather than null.
				EbiActionHandler handler = EboFactory.getActionHandler(context);
				String instanceID = request.getParameter ("s3-inst");
				context.setComponentID (request.getParameter("s3-comp"), (instanceID==null) ? "" : instanceID);
				handler.doAction (context, task);
			}


			// Do once in the code below....
			EbiPortalAuthenticator auth = EboFactory.getPortalAuthenticator(context);
			String pathInfo = request.getPathInfo();
			EbiPresentationManager pm = EboFactory.getPresentationManager(context);
			EbiPortalManager portmgr = EboFactory.getPortalManager(context);
			String pageKey = null;

			//
			// Check for provided Calling Page (from the HTTP request)
			//
			String callingPage = request.getParameter ("PortalCallingPage");
			if (callingPage != null) {
				context.setCallingPage(callingPage);
				if (m_log.isInfo()) {
					m_log.info ("Calling page was supplied on the URL.");
					m_log.info ("Calling page: "+callingPage);
				}
			}

			// Retrieve the first-level portal path keys...
			String pageParm = portmgr.getPortalPathPagesKey(context);
			String myPortalParm = portmgr.getPortalPathMyPortalKey(context);
			String assistParm = portmgr.getPortalPathCompKey(context);
			String componentParm = portmgr.getPortalPathComponentKey(context);

			// A PID on the query string is redirected to the page path.
			String pidParm = request.getParameter("PID");
			// PID takes precedence over the path. With servlet path "/portal", pages key "page"
			// and PID=home, the client is sent to <context>/portal/page/home. Other query
			// parameters are not carried into the redirect URL.
			if (pidParm != null) {
				String url = response.encodeURL(EboRequestHelper.getFullContextPath(request) +
												request.getServletPath() + "/" + pageParm + "/" + pidParm);
				response.sendRedirect(url);
                return;
			}

			// If pathInfo not set, default is to send user to the home page.
			if ( (pathInfo != null) && (pathInfo.equals("") == false) ) {
				// Drops the leading slash of the path info: "/page/home" becomes "page/home".
				pathInfo = pathInfo.substring(1);
			}

			// The home-page redirect writes its own audit entry and returns, so the audit block at
			// the end is not reached twice.
			if ( (pathInfo == null) || (pathInfo.equals("")) ) {
				String url = response.encodeURL(portmgr.getPortalHomePageURL (context));
				if (m_log.isInfo()) {
					m_log.info ("Defaulting to the Portal Home Page: "+url);
				}
				response.sendRedirect (url);
				// Audit...
				if (a_log.isInfo()) {
					String userID = EboDirectoryHelper.getUserID(context);
					a_log.info ("User: '" + userID + "' - Requested Page: " + url );
				}
                return;
			}

			// Anything after the first-level directory refers to a particular page to show
			int ndx = pathInfo.indexOf("/");
			if (ndx != -1) {
				pageKey = pathInfo.substring (ndx+1);
				pathInfo = pathInfo.substring (0, ndx);
			}

			//
			// This is used to display pages (PID files)
			//
            if (pageParm != null && pathInfo.compareToIgnoreCase(pageParm)==0) {
				if (m_log.isInfo()) {
					m_log.info ("A request has been made for a Portal Page....");
				}
				String thisPID = pageKey;

				if (thisPID == null  ||  thisPID.equals("")) {
					String url = response.encodeURL(portmgr.getPortalHomePageURL (context));
					if (m_log.isInfo()) {
						m_log.info ("No page was specified...redirect to the default home page.");
						m_log.info ("Redirecting to: "+url);
					}
					System.out.println ("No PID Page was specified.  Redirect to: "+url);
					response.sendRedirect (url);
				}
				else {
					// Set the current page ID before the access check
					context.setCurrentPID (thisPID);

					if (auth.hasAccess(context)) {
						if (m_log.isInfo()) {
							m_log.info ("Portal authorization granted.");
						}
						pm.displayPage (thisPID, context, response.getWriter());
					}
				}
			}
			else if (myPortalParm != null && pathInfo.compareToIgnoreCase(myPortalParm)==0) {
				if (m_log.isInfo()) {
					m_log.info ("A request has been made for a 'MyPage'....");
				}

				// pageKey may be null or empty and is passed on unchanged.
				pm.displayMyPage (context, pageKey, response.getWriter());
			}
			else if (componentParm != null && pathInfo.compareToIgnoreCase(componentParm)==0) {
                String componentID = null;

                if (m_log.isInfo()) {
                    m_log.info ("A request has been made for a component (decorated)");
                }
                componentID = pageKey;
                if ( (componentID == null) || (componentID.equals("")) ) {
            		String msg = getRsrcBundleMgr().buildMessage (g_bdlid, "40");
        			response.sendError (HttpServletResponse.SC_NOT_FOUND, "<H2>HTTP " + "404 - " + msg + "</H2>");
                }

                if (auth.hasAccess(context)) {
                    if (m_log.isInfo()) {
                        m_log.info ("Portal authorization granted.");
                    }
                    // A fresh empty map is passed, so no extra parameters reach the component from
                    // this servlet.
                    pm.displayComponent (componentID, new HashMap(), context, response.getWriter());
                }
			}
            else if (assistParm != null && (pathInfo.compareToIgnoreCase(assistParm)==0) ) {
                String componentID = null;

                if (m_log.isInfo()) {
                    m_log.info ("A request has been made for a component (raw data only - no decoration)....");
                }
                componentID = pageKey;
                if ( (componentID == null) || (componentID.equals("")) ) {
                    String msg = getRsrcBundleMgr().buildMessage (g_bdlid, "40");
                    response.sendError (HttpServletResponse.SC_NOT_FOUND, "<H2>HTTP " + "404 - " + msg + "</H2>");
                }

                if (auth.hasAccess(context)) {
                    if (m_log.isInfo()) {
                        m_log.info ("Portal authorization granted.");
                    }
                    String data = pm.getComponentData (componentID, context);
                    // A null result ends the request with an empty body and skips the audit entry
                    // below.
                    if (data == null) return;

                    // Raw component output is written undecorated, under the content type chosen
                    // above.
                    PrintWriter out = response.getWriter();
                    out.print (data);
                }
			}
			else {
				// Any first-level key that matches none of the portal manager's keys is answered
				// with 400.
				m_log.error ("The request could not be determined.");
                String msg = getRsrcBundleMgr().buildMessage (g_bdlid, "42");
				response.sendError (HttpServletResponse.SC_BAD_REQUEST, "<H2>HTTP " + "400 - " + msg + " </H2>");
			}

			if (a_log.isInfo()) {
                String userID = EboDirectoryHelper.getUserID(context);
				String requestPart = null;
				// Uses the original getPathInfo value, still including its leading slash, not the
				// stripped pathInfo.
				String requestedPage = EboRequestHelper.getFullContextPath(request) +
										request.getServletPath() + request.getPathInfo();
				a_log.info ("User: '" + userID + "' - Requested Page: " + requestedPage);
			}
			
		}
		catch (EboSecurityException se) {
			try {
				m_log.warning ("Base servlet security exception - taking action....");
				
				// If user is anonymous, send user to login page
				if (EboDirectoryHelper.isAnonymous(context)) {
					if (m_log.isInfo()) {
						m_log.info ("No one is logged in....redirect to login page.");
					}
					String callingPage = EboRequestHelper.getFullContextPath(request) + request.getServletPath();
					context.setCallingPage(callingPage);
					if (request.getQueryString() != null) {
						context.setCallingPageQuery(request.getQueryString());
					}
					// The login page URL comes from the portal manager.
					String forwardUrl = response.encodeURL (EboFactory.getPortalManager(context).getLoginPageURL(context));
					response.sendRedirect (forwardUrl);
				}
				else {
					// An authenticated user without permission gets 401 instead of a login
					// redirect.
					String username = EboDirectoryHelper.getUserID(context);
					m_log.warning (username + "is logged in, but does not have permission to this request/resource.");

					String msg = getRsrcBundleMgr().buildMessage (g_bdlid, "43");
					response.sendError (HttpServletResponse.SC_UNAUTHORIZED, "<H2>HTTP " + "401 - " + msg + "</H2>");
				}
			}
			catch (Exception e) {
				// Any failure while handling the security exception, such as a redirect after
				// output was sent, ends in 500.
				e.printStackTrace();
                String msg = getRsrcBundleMgr().buildMessage (g_bdlid, "44");
				response.sendError (HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "<H2>HTTP " + "500 - " + msg + "</H2>");
			}
		}

		catch (EboUnrecoverableSystemException ue) {
			m_log.error ("Unrecoverable Exception caught in the Portal's Base Servlet!\n");
			ue.printStackTrace();
			// The exception's toString text becomes the error message sent to the client.
			response.sendError (HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ue.toString());
		}

		catch (Exception e) {
			m_log.error ("Exception caught in the Portal's Base Servlet!\n");
			e.printStackTrace();
			response.sendError (HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
		}

	}

/**
* Initialize the portal Base Controller servlet.
*/
    public void init() throws ServletException
    {
        // Both logs are created only here. handleRequest dereferences them, so it relies on init
        // having run.
        m_log = EboLogFactory.getLog (EboLogFactory.PORTAL_PRESENTATION);
        a_log = EboLogFactory.getLog (EboLogFactory.AUDIT);

        ServletConfig config = getServletConfig();

        //
        // set encoding type only if parm was set
        //
        String enc = config.getInitParameter("EncodeTypeDefault");
        // Without EncodeTypeDefault the encoding stays "utf-8".
        if (enc != null)
        	m_defaultEncoding = enc;

        //
        // choose between the request's charset and the default encoding
        //
        String useRequestDefault = config.getInitParameter("UseCharsetFromRequest");
        if(useRequestDefault != null)
            m_useRequestDefault = new Boolean(useRequestDefault).booleanValue();
    }
    /**
	* Get rsrc Bundle Manager
	*/
	protected EboRsrcBundleMgr getRsrcBundleMgr() {
        return (EboRsrcBundleMgr.getResourceBundleManager());
    }

}
