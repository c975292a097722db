/*
 * Expands "$NAME$" keywords in template strings into values taken from the current portal request,
 * and resolves relative links against the request or a given base. replaceAllKeywordStrings is the
 * entry point: it tests the original string for each keyword, creates one EboEditBuffer on the
 * first hit, and hands that buffer to a private method that calls the buffer's replace for that
 * keyword. A string with no keyword comes back as the same instance. Values come either from the
 * servlet request reached through the context or from the portal manager supplied by EboFactory,
 * and manager failures are rethrown as EboApplicationException built from the shared bundle
 * fields. addUtilityNode separately copies component and request values into an XML DOM document
 * under one element.
 */
package com.syrorio.portal.util;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Every method is static and reads what it needs from the context passed in, so concurrent
 * requests share only the constant fields below.
 */
public class EboPortalUrlHelper {

	//--------------------------------------------
	//  Standard exception handling variables
	//--------------------------------------------
	protected final static EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Resource manager and bundle id passed to each EboApplicationException this class raises, so
	 * wrapped portal-manager failures take their message from one bundle.
	 */
	protected final static String m_bdlid = EboExceptionRsrc.BUNDLE_ID;   

	/**
	 * Lower-case alias that replaceContextURL expands to the same full context path as
	 * $CONTEXT_URL$; replaceAllKeywordStrings tests for either spelling before calling it.
	 */
	public final static String CONTEXT_SUBST = "$context$";
	public final static String PORTAL_URL_SUBST = "$PORTAL_URL$";
	public final static String CONTEXT_URL_SUBST = "$CONTEXT_URL$";
	public final static String THEME_URL_SUBST = "$THEME_URL$";
	public final static String THEME_PATH_SUBST = "$THEME_PATH$";
	public final static String SERVLET_URL_SUBST = "$SERVLET_URL$";
	public final static String PORTAL_SERVLET_URL_SUBST = "$PORTAL_SERVLET_URL$";
	public final static String RESOURCE_URL_SUBST = "$RESOURCE_URL$";
	public final static String REQUEST_URL_SUBST = "$REQUEST_URL$";
	public final static String REQUEST_URI_SUBST = "$REQUEST_URI$";
	public final static String ENCODED_REQUEST_URL_SUBST = "$ENCODED_REQUEST_URL$";
	public final static String CONTEXT_PATH_SUBST = "$CONTEXT_PATH$";
	public final static String SERVLET_PATH_SUBST = "$SERVLET_PATH$";
	public final static String PORTAL_SERVLET_PATH_SUBST = "$PORTAL_SERVLET_PATH$";
	public final static String PORTAL_USERPAGE_NAME_SUBST = "$PORTAL_USERPAGE_NAME$";
	public final static String MYPORTAL_PATH_SUBST = "$MYPORTAL_PATH$";
	public final static String PAGE_PATH_SUBST = "$PAGE_PATH$";
	
	/**
	 * Keywords match literally, dollar signs included, so $SERVLET_PATH$ is not found inside
	 * $PORTAL_SERVLET_PATH$ and $HOST$ is not found inside $HOST_PORT$: the character before the
	 * shared tail is an underscore, not a dollar sign.
	 */
	public final static String COMPONENT_PATH_SUBST = "$COMPONENT_PATH$";
	public final static String COMP_PATH_SUBST = "$COMP_PATH$";
	public final static String PORTLET_PATH_SUBST = "$PORTLET_PATH$";
	public final static String THEME_ID_SUBST = "$THEME_ID$";
	public final static String COMPONENT_ID_SUBST = "$COMPONENT_ID$";
	public final static String COMPONENT_INSTANCE_ID_SUBST = "$COMPONENT_INSTANCE_ID$";
	public final static String SCHEME_SUBST = "$SCHEME$";
	public final static String HOST_SUBST = "$HOST$";
	public final static String HOST_PORT_SUBST = "$HOST_PORT$";
		
	/**
	 * Turns a link into one the browser can follow from the current request: null stays null,
	 * empty stays empty, a slash-prefixed path gets the prefix from getFullHostPath, a string
	 * java.net.URL accepts is returned unchanged, and anything else is joined onto the request
	 * URI.
	 */
	public static String getPortalUrl (EbiPortalContext p_context, String url) {
		
		if (url == null) 
			return null;
		
		if (url.length() == 0) 
			return "";
		
		// Parse url
		String portalUrl = url;
		// A string with no protocol, such as 'page.jsp' or '?tab=2', fails the parse in the else
		// branch and lands in the catch block; when that happens portalUrl still equals url.
		try {
			// A leading slash skips the parse, so '/x' is never treated as relative to the request
			// URI.
			if (url.startsWith("/")) {
				// url is relative to host name
				portalUrl = EboRequestHelper.getFullHostPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()) + url;
			} else {
				// Check if url is valid
				new URL(url);				
			}
		} catch (MalformedURLException ex) {
			// url is not valid so it must be relative to this script
		    String requestURL = ((EbiContext)p_context).getEbiRequest().getHttpServletRequest().getRequestURI();
			// The join keeps exactly one separator: with request URI '/ctx/portal/', '?a=1'
			// becomes '/ctx/portal?a=1' once the trailing slash is dropped, and 'sub' becomes
			// '/ctx/portal/sub'.
			if (requestURL.endsWith("/")) {
				if (portalUrl.startsWith("?")) {
					portalUrl = requestURL.substring(0, requestURL.length() - 1) + url;
				} else {
					portalUrl = requestURL + url;
				}
			} else {
				// Without a trailing slash a query is appended directly ('/ctx/portal' plus
				// '?a=1') and a plain name gets a slash inserted ('/ctx/portal/sub').
				if (portalUrl.startsWith("?")) {
					portalUrl = requestURL + url;
				} else {
					portalUrl = requestURL + "/" + url;
				}
			}
		}


		// Relative inputs yield a server-relative path, because getRequestURI carries no scheme or
		// host, while slash-prefixed inputs yield a full URL.
		return portalUrl;

	}

	/**
	 * Resolves like the two-argument form, except that relative links are joined onto the caller's
	 * currentUrl instead of the request URI. currentUrl must not be null when url is relative,
	 * because endsWith is called on it.
	 */
	public static String getPortalUrl (EbiPortalContext p_context, String url, String currentUrl) {
		
		if (url == null) 
			return null;
		
		if (url.length() == 0) 
			return "";
		
		// Parse url
		String portalUrl = url;
		try {
			if (url.startsWith("/")) {
				// url is relative to host name
				portalUrl = EboRequestHelper.getFullHostPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()) + url;
			} else {
				// Check if url is valid
				new URL(url);				
			}
		} catch (MalformedURLException ex) {
			// url is not valid so it must be relative to this script
			if (currentUrl.endsWith("/")) {
				if (portalUrl.startsWith("?")) {					
					portalUrl = currentUrl.substring(0, currentUrl.length() - 1) + url;
				} else {
					portalUrl = currentUrl + url;
				}
			} else {
				if (portalUrl.startsWith("?")) {
					portalUrl = currentUrl + url;
				} else {
					portalUrl = currentUrl + "/" + url;
				}
			}
		}

		return portalUrl;

	}

	/**
	 * Full context URL as built by EboRequestHelper; this is the same value that $CONTEXT_URL$
	 * expands to.
	 */
	public static String getContextURL(EbiPortalContext p_context) {						
		return EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest());		
	}			

	public static String getServletURL(EbiPortalContext p_context) {						
		HttpServletRequest httpRequest = ((EbiContext)p_context).getEbiRequest().getHttpServletRequest();
		return EboRequestHelper.getFullContextPath(httpRequest) + httpRequest.getServletPath();		
	}			

	/**
	 * Expands keywords without XML escaping.
	 */
	public static String replaceAllKeywordStrings(EbiPortalContext p_context, String p_str) {
		return EboPortalUrlHelper.replaceAllKeywordStrings(p_context, p_str, false);
	}   

	/**
	 * Each keyword is tested against the original p_str, never against the buffer, so whether a
	 * replacement runs depends only on the caller's text. A keyword that appears only inside a
	 * value inserted by an earlier replacement is expanded only when its own keyword was also in
	 * p_str and its method runs later.
	 */
	public static String replaceAllKeywordStrings(EbiPortalContext p_context, String p_str, boolean escapeXML) {

		EboEditBuffer optioned = null; // Use buffer for replacement func. Return the original string if it is unmodified.

		if (p_str != null) {

			// Escaping runs before any keyword value is inserted, so only the caller's literal
			// text is escaped; URLs and names inserted afterwards, including any '&' they hold,
			// are not. The '$' markers are left alone by the escaping, so the tests below still
			// find them.
			if (escapeXML) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceEntityRefs(optioned, p_context);
			}
			
			// Either spelling triggers one call, and that call replaces both.
			if (p_str.indexOf(CONTEXT_SUBST) != -1 || p_str.indexOf(CONTEXT_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceContextURL(optioned, p_context);
			}

			if (p_str.indexOf(PORTAL_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replacePortalURL(optioned, p_context);
			}			

			// $REQUEST_URL$ is not found inside $ENCODED_REQUEST_URL$, so these two keywords are
			// tested and replaced independently.
			if (p_str.indexOf(REQUEST_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceRequestURL(optioned, p_context);
			}			

			if (p_str.indexOf(REQUEST_URI_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceRequestURI(optioned, p_context);
			}			

			if (p_str.indexOf(SERVLET_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceServletURL(optioned, p_context);
			}			

			if (p_str.indexOf(PORTAL_SERVLET_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replacePortalServletURL(optioned, p_context);
			}			

			if (p_str.indexOf(THEME_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceThemeURL(optioned, p_context);
			}			

			if (p_str.indexOf(THEME_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceThemePath(optioned, p_context);
			}			

			if (p_str.indexOf(ENCODED_REQUEST_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceEncodedRequestURL(optioned, p_context);
			}			

			if (p_str.indexOf(COMPONENT_ID_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceComponentID(optioned, p_context);
			}			

			if (p_str.indexOf(COMPONENT_INSTANCE_ID_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceComponentInstanceID(optioned, p_context);
			}			


			// Path replacements
			if (p_str.indexOf(PORTAL_SERVLET_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replacePortalServletPath(optioned, p_context);
			}			

			// Needed only when the template names the user page; it reads the context and does not
			// contact the portal manager.
			if (p_str.indexOf(PORTAL_USERPAGE_NAME_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replacePortalUserPageName(optioned, p_context);
			}			

			if (p_str.indexOf(SERVLET_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceServletPath(optioned, p_context);
			}			

			if (p_str.indexOf(COMPONENT_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceComponentPath(optioned, p_context);
			}			
							
			if (p_str.indexOf(PORTLET_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replacePortletPath(optioned, p_context);
			}			
							
			if (p_str.indexOf(COMP_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceCompPath(optioned, p_context);
			}			

							
			if (p_str.indexOf(CONTEXT_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceContextPath(optioned, p_context);
			}			

			if (p_str.indexOf(HOST_PORT_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceHostPort(optioned, p_context);
			}			

			if (p_str.indexOf(HOST_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceHost(optioned, p_context);
			}			

			if (p_str.indexOf(PAGE_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replacePagePath(optioned, p_context);
			}			

			if (p_str.indexOf(MYPORTAL_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceMyPortalPath(optioned, p_context);
			}			
			
			
			
			if (p_str.indexOf(SCHEME_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceScheme(optioned, p_context);
			}			

			if (p_str.indexOf(SERVLET_PATH_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceServletPath(optioned, p_context);
			}			

			if (p_str.indexOf(THEME_ID_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceThemeID(optioned, p_context);
			}			
			
			
			if (p_str.indexOf(SCHEME_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceScheme(optioned, p_context);				
			}	

			// When the portal manager reports no resource URL, the keyword stays in the output
			// exactly as written.
			if (p_str.indexOf(RESOURCE_URL_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);
				replaceResourceURL(optioned, p_context);				
			}	
			
			// What to return
			if (optioned != null)
				return optioned.toString();
			return p_str;					// Note:  p_str will be the same string passed in (i.e., ==)

		}
		// Null input gives null even when escapeXML is set.
		return null;
	}

	/**
	 * Expands only $context$ into the full context path, and returns the same instance when the
	 * keyword is absent, as replaceAllKeywordStrings does.
	 */
	private static String replaceContextString(EbiPortalContext p_context, String p_str) {
				
		EboEditBuffer optioned = null;	// Use buffer for replacement func. Return the original string if it is unmodified.

		if (p_str != null) {
			if (p_str.indexOf(CONTEXT_SUBST) != -1) {
				if (optioned == null)
					optioned = new EboEditBuffer(p_str);

				optioned.replace(CONTEXT_SUBST, EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()));
			}

			// What to return			
			if (optioned != null)
				return optioned.toString();
			return p_str;					// Note:  p_str will be the same string passed in (i.e., ==)
		}
		return null;
	}


	/**
	 * A null component ID expands to an empty string rather than leaving the keyword in place.
	 */
	private static void replaceComponentID(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		if (p_context.getComponentID() != null)
			p_buffer.replace(COMPONENT_ID_SUBST, p_context.getComponentID());
		else
			p_buffer.replace(COMPONENT_ID_SUBST, "");
	}
	
	
	/**
	 * "&" must be replaced first, or the "&" in the entities added afterwards would be escaped
	 * again, for example "&lt;" turning into "&amp;lt;".
	 */
	private static void replaceEntityRefs(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		p_buffer.replace("&", "&amp;");
		p_buffer.replace("<", "&lt;");
		p_buffer.replace("\"", "&quot;");
		p_buffer.replace("'", "&apos;");
	}
	

	/**
	 * Inserts the portal manager's portlet path key for this context. Any exception, checked or
	 * unchecked, is wrapped in EboApplicationException.
	 */
	private static void replacePortletPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
			p_buffer.replace(PORTLET_PATH_SUBST, EboFactory.getPortalManager(p_context).getPortalPathPortletKey(p_context));		        	
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	

	/**
	 * A null instance name expands to an empty string, as with the component ID.
	 */
	private static void replaceComponentInstanceID(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		if (p_context.getComponentInstanceName() != null)
			p_buffer.replace(COMPONENT_INSTANCE_ID_SUBST, p_context.getComponentInstanceName());
		else
			p_buffer.replace(COMPONENT_INSTANCE_ID_SUBST, "");
	}
	

	/**
	 * Inserts the manager's component path key; failures are wrapped as in replacePortletPath.
	 */
	private static void replaceComponentPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
			p_buffer.replace(COMPONENT_PATH_SUBST, EboFactory.getPortalManager(p_context).getPortalPathComponentKey(p_context));		        	
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	

	/**
	 * Inserts the manager's separate comp path key, which is a different keyword and lookup from
	 * $COMPONENT_PATH$.
	 */
	private static void replaceCompPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
			p_buffer.replace(COMP_PATH_SUBST, EboFactory.getPortalManager(p_context).getPortalPathCompKey(p_context));		        	
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	

	/**
	 * Drops one leading slash so that templates can write '/$CONTEXT_PATH$/...': context path
	 * '/portal' gives 'portal', and the root context's '' stays ''.
	 */
	private static void replaceContextPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		String contextPath = ((EbiContext)p_context).getEbiRequest().getHttpServletRequest().getContextPath();
		if (contextPath.startsWith("/"))
			contextPath = contextPath.substring(1);
		p_buffer.replace(CONTEXT_PATH_SUBST, contextPath);
	}
	

	/**
	 * Both spellings receive the same full context path, so a template may use either one.
	 */
	private static void replaceContextURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		p_buffer.replace(CONTEXT_URL_SUBST, EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()));
		p_buffer.replace(CONTEXT_SUBST, EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()));
	}
	

	private static void replacePortalURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
        	String portalEntryPointPath = EboFactory.getPortalManager(p_context).getPortalPathEntryPointKey(p_context);		        	
	
	        StringBuffer portalURL = new StringBuffer();
	        portalURL.append(EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()));
	        portalURL.append("/");
	        portalURL.append(portalEntryPointPath);
	        	
			p_buffer.replace(PORTAL_URL_SUBST, portalURL.toString());

		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}


	/**
	 * The request URL (scheme, host, port and path, with no query string) is percent-encoded by
	 * URLEncoder's one-argument form, which uses the platform default encoding. The result can be
	 * embedded as a query parameter value.
	 */
	private static void replaceEncodedRequestURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		p_buffer.replace(ENCODED_REQUEST_URL_SUBST, URLEncoder.encode(HttpUtils.getRequestURL(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).toString()));
	}


	/**
	 * Only the path part is used, passed through the response's encodeURL so that the container
	 * can add a session ID when it tracks sessions in URLs. Request and response are read directly
	 * from the portal context rather than through EbiContext.
	 */
	private static void replaceRequestURI(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		p_buffer.replace(REQUEST_URI_SUBST, p_context.getHttpServletResponse().encodeURL(p_context.getHttpServletRequest().getRequestURI()));
	}
	

	/**
	 * Same URL as $ENCODED_REQUEST_URL$ but unencoded, still without the query string.
	 */
	private static void replaceRequestURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		p_buffer.replace(REQUEST_URL_SUBST, HttpUtils.getRequestURL(((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).toString());
	}
	
	
	/**
	 * Server name only, with no scheme or port; use $HOST_PORT$ to include the port.
	 */
	private static void replaceHost(EboEditBuffer p_buffer, EbiPortalContext p_context) {		
		p_buffer.replace(HOST_SUBST, ((ServletRequest)((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).getServerName());
	}
	
	/**
	 * The port is appended only when it differs from the scheme's default: https on 8443 gives
	 * 'host:8443' and http on 80 gives 'host'. For any scheme other than http or https the port is
	 * never added.
	 */
	private static void replaceHostPort(EboEditBuffer p_buffer, EbiPortalContext p_context) {		
		// Get scheme
		String scheme = ((ServletRequest)((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).getScheme();
		
		// Get port
		int port = ((ServletRequest)((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).getServerPort();
		String portString = "";
		if (scheme.equalsIgnoreCase("http") && port != 80)		
			portString = new StringBuffer(":").append(String.valueOf(port)).toString();
		else if (scheme.equalsIgnoreCase("https") && port != 443)		
			portString = new StringBuffer(":").append(String.valueOf(port)).toString();

		// Get host
		String host = ((ServletRequest)((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).getServerName();
		
		p_buffer.replace(HOST_PORT_SUBST, new StringBuffer().append(host).append(portString).toString());
	}
		
	/**
	 * Scheme as the request reports it, for example 'https'.
	 */
	private static void replaceScheme(EboEditBuffer p_buffer, EbiPortalContext p_context) {		
		p_buffer.replace(SCHEME_SUBST, ((ServletRequest)((EbiContext)p_context).getEbiRequest().getHttpServletRequest()).getScheme());
	}
	
	/**
	 * Inserts the manager's pages path key; failures are wrapped.
	 */
	private static void replacePagePath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
			p_buffer.replace(PAGE_PATH_SUBST, EboFactory.getPortalManager(p_context).getPortalPathPagesKey(p_context));		        	
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	
	/**
	 * Inserts the manager's my-portal path key; failures are wrapped.
	 */
	private static void replaceMyPortalPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
			p_buffer.replace(MYPORTAL_PATH_SUBST, EboFactory.getPortalManager(p_context).getPortalPathMyPortalKey(p_context));		        	
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	
	/**
	 * Drops one leading slash as replaceContextPath does: '/portal' gives 'portal'.
	 */
	private static void replaceServletPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {		
		String servletPath = ((EbiContext)p_context).getEbiRequest().getHttpServletRequest().getServletPath();
		if (servletPath.startsWith("/"))
			servletPath = servletPath.substring(1);
		p_buffer.replace(SERVLET_PATH_SUBST, servletPath);
	}
	
	
	/**
	 * Inserts the controller servlet path exactly as the portal manager returns it, without adding
	 * or removing slashes.
	 */
	private static void replacePortalServletPath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
        	String controllerPath = EboFactory.getPortalManager(p_context).getPortalControllerServletPath(p_context);		        	
			p_buffer.replace(PORTAL_SERVLET_PATH_SUBST, controllerPath);
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}

	/**
	 * Falls back to the context name when the page name is null or empty.
	 */
	private static void replacePortalUserPageName(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		String pageName = p_context.getPageName();
		if (pageName == null || pageName.length() == 0)
			pageName = p_context.getContextName();
		p_buffer.replace(PORTAL_USERPAGE_NAME_SUBST, pageName);
	}

	/**
	 * Gives the same value as getServletURL.
	 */
	private static void replaceServletURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		String contextURL = EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest());
		p_buffer.replace(SERVLET_URL_SUBST, contextURL + ((EbiContext)p_context).getEbiRequest().getHttpServletRequest().getServletPath());
	}
	
	
	private static void replacePortalServletURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		String contextURL = EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest());
		try {
        	EbiPortalManager portalManager = EboFactory.getPortalManager(p_context);		        	
			p_buffer.replace(PORTAL_SERVLET_URL_SUBST, contextURL + "/" + portalManager.getPortalControllerServletPath(p_context));
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	

	/**
	 * A null resource URL leaves the keyword untouched instead of inserting anything.
	 */
	private static void replaceResourceURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		try {
        	EbiPortalManager portalManager = EboFactory.getPortalManager(p_context);		        	
        	String resourceURL = portalManager.getPortalResourceURL(p_context);
        	if (resourceURL != null)
        		p_buffer.replace(RESOURCE_URL_SUBST, resourceURL);

		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}
	
	
	/**
	 * Builds a server-relative path from the request's context path: context '/ctx' and theme
	 * 'blue' give '/ctx/resource/portal-theme/blue'. Unlike $THEME_URL$, it does not use the
	 * manager's resource URL.
	 */
	private static void replaceThemePath(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		HttpServletRequest httpRequest = p_context.getHttpServletRequest();

		StringBuffer path = new StringBuffer();
		path.append(httpRequest.getContextPath());
		path.append("/");
		path.append("resource/portal-theme/");		
		path.append(getThemeID(p_context));

		p_buffer.replace(THEME_PATH_SUBST, path.toString());
	}
	

	private static void replaceThemeURL(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		String contextURL = EboRequestHelper.getFullContextPath(((EbiContext)p_context).getEbiRequest().getHttpServletRequest());
		try {
        	EbiPortalManager portalManager = EboFactory.getPortalManager(p_context);
        	StringBuffer themeURL = new StringBuffer();
        	themeURL.append(portalManager.getPortalResourceURL(p_context));
        	themeURL.append("/");
        	themeURL.append("portal-theme/");
        	themeURL.append(getThemeID(p_context));
        		
			p_buffer.replace(THEME_URL_SUBST, themeURL.toString());
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}
	}	
	

	/**
	 * Anonymous users always get the portal default theme; signed-in users get their own theme ID,
	 * or the default when theirs is null. Failures from the directory check or the manager are
	 * wrapped in EboApplicationException.
	 */
	private static String getThemeID(EbiPortalContext p_context) {
		// Get user theme or default
		try {
			EbiPortalManager portalManager = EboFactory.getPortalManager(p_context);
			String themeID = null;
			if (EboDirectoryHelper.isAnonymous(p_context)) {
				themeID = portalManager.getPortalDefaultTheme(p_context);
			} else {
				themeID = portalManager.getUserPortalInfo(p_context).getThemeID();		        	
				if (themeID == null)
					themeID = portalManager.getPortalDefaultTheme(p_context);
			}
			return themeID;
		} catch (Exception ex) {
			throw new EboApplicationException(ex, m_rsrcMgr, m_bdlid, "1", null);
		}		
	}
	
	
	/**
	 * Uses the same user-or-default theme lookup as the theme path and theme URL keywords.
	 */
	private static void replaceThemeID(EboEditBuffer p_buffer, EbiPortalContext p_context) {
		p_buffer.replace(THEME_ID_SUBST, getThemeID(p_context));
	}
	

	/**
	 * Appends one s3-utility element as the last child of the root element, fills it with
	 * component and request values, and returns the same document it modified. The document must
	 * already have a root element. Unlike the keyword methods, exceptions from the portal manager
	 * are not wrapped and propagate through the throws clause.
	 */
	public static Document addUtilityNode (EbiPortalContext p_context, Document doc) throws Exception {
			
		// Create utility element holding known constants
		String utilityTag = "s3-utility";

		String s3CompIDTag = "s3-comp";
		String s3InstIDTag = "s3-inst";
		String s3ModeTag = "s3-mode";

		String pathInfoTag = "s3-path-info";
		String requestURITag = "s3-request-uri";
		String schemeTag = "s3-scheme";
		String serverNameTag = "s3-server-name";
		String serverPortTag = "s3-server-port";
		String servletPathTag = "s3-servlet-path";
		String fullContextPathTag = "s3-full-context-path";
		String fullHostPathTag = "s3-full-host-path";
		String resourceURLTag = "s3-resource-url";

		// Get the root element of the document
		Node rootNode = (Node)doc.getDocumentElement();

		// The utility element is attached before its children are built, so each child appended
		// below is already part of the tree.
		Node utilityNode = doc.createElement(utilityTag);		
		rootNode.appendChild(utilityNode);

		// s3CompID
		Node compIDNode = doc.createElement(s3CompIDTag);
		// Component ID and instance name are written as they are, with no empty-string fallback
		// like the one the keyword replacement uses.
		compIDNode.appendChild(doc.createTextNode(p_context.getComponentID()));
		utilityNode.appendChild(compIDNode);			
		
		// s3InstID
		Node instIDNode = doc.createElement(s3InstIDTag);
		instIDNode.appendChild(doc.createTextNode(p_context.getComponentInstanceName()));
		utilityNode.appendChild(instIDNode);			
		
		// Every request value below comes from this single servlet request.
		HttpServletRequest httpRequest = ((EbiContext)p_context).getEbiRequest().getHttpServletRequest();

		
		Node pathInfoNode = doc.createElement(pathInfoTag);
		pathInfoNode.appendChild(doc.createTextNode(httpRequest.getPathInfo()));
		utilityNode.appendChild(pathInfoNode);

		
		Node requestURINode = doc.createElement(requestURITag);
		requestURINode.appendChild(doc.createTextNode(httpRequest.getRequestURI()));
		utilityNode.appendChild(requestURINode);

		
		Node schemeNode = doc.createElement(schemeTag);
		schemeNode.appendChild(doc.createTextNode(((ServletRequest)httpRequest).getScheme()));
		utilityNode.appendChild(schemeNode);

		
		Node serverNameNode = doc.createElement(serverNameTag);
		serverNameNode.appendChild(doc.createTextNode(((ServletRequest)httpRequest).getServerName()));
		utilityNode.appendChild(serverNameNode);

		
		Node serverPortNode = doc.createElement(serverPortTag);
		// The port is written as decimal text, so 8080 becomes '8080'.
		serverPortNode.appendChild(doc.createTextNode(new StringBuffer("").append(((ServletRequest)httpRequest).getServerPort()).toString()));
		utilityNode.appendChild(serverPortNode);


		Node servletPathNode = doc.createElement(servletPathTag);
		servletPathNode.appendChild(doc.createTextNode(httpRequest.getServletPath()));
		utilityNode.appendChild(servletPathNode);

		
		Node fullContextPathNode = doc.createElement(fullContextPathTag);
		fullContextPathNode.appendChild(doc.createTextNode(EboRequestHelper.getFullContextPath(httpRequest)));		
		utilityNode.appendChild(fullContextPathNode);

		
		Node fullHostPathNode = doc.createElement(fullHostPathTag);
		fullHostPathNode.appendChild(doc.createTextNode(EboRequestHelper.getFullHostPath(httpRequest)));		
		utilityNode.appendChild(fullHostPathNode);


		// Only this element needs the portal manager; the request values above do not.
		Node resourceNode = doc.createElement(resourceURLTag);
		EbiPortalManager portalManager = EboFactory.getPortalManager(p_context);
		String resourceURL = portalManager.getPortalResourceURL(p_context);
		resourceNode.appendChild(doc.createTextNode(resourceURL));		
		utilityNode.appendChild(resourceNode);

		return doc;
	}
		
}
