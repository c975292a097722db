package com.syrorio.fw.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.portlet.PortletRequest;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Static helpers that read browser details from a user-agent string and build absolute URLs from
 * servlet or portlet requests.
 */
public final class EboRequestHelper {

	public static final String USER_AGENT = "user-agent";
	public static final String BROWSER_NAME = "BrowserName";
	public static final String BROWSER_MAJOR_VER = "BrowserMajorVer";
	public static final String BROWSER_MINOR_VER = "BrowserMinorVer";
	public static final String PLATFORM = "Platform";

	public static final String UNKNOWN = "Unknown";

	public static final String BROWSER_MSIE = "MSIE";

	public static final String BROWSER_NETSCAPE = "Netscape";
	public static final String BROWSER_OPERA = "Opera";
	public static final String BROWSER_AOL = "AOL";
	public static final String BROWSER_LYNX = "Lynx";
	public static final String BROWSER_MOSAIC = "NCSA Mosaic";
	public static final String BROWSER_UP = "UP.Browser";
	public static final String BROWSER_NOKIA = "Nokia";

	public static final String PLATFORM_WIN = "Win";
	public static final String PLATFORM_X11 = "X11";
	public static final String PLATFORM_SUN_OS = "SunOS";
	public static final String PLATFORM_LINUX = "Linux";
	public static final String PLATFORM_MAC = "Mac";
	public static final String PLATFORM_PPC = "PPC";
	public static final String PLATFORM_OS2 = "OS/2";
	public static final String PLATFORM_UNIX_OR_VMS = "UNIX/VMS";
	public static final String PLATFORM_WAP = "WAP";

	private static final String USER_AGENT_START = "User Agent:";
	private static final String COMPATIBLE = "compatible";
	private static final String MOZILLA = "Mozilla";
	private static final String MSIE_FULL = "Microsoft Internet Explorer";

	public static final String CONTEXT_SUBST = "$context$";
	public static final String CONTENT_SEARCH_DTD =
			"/DTDs/contentmgmt-docmeta-search_3_0.dtd";
	public static final String PORTAL_APPLICATION_DTD =
			"/DTDs/portal_application.dtd";

	/**
	 * Bit flags for equals(); COMPARE_ALL tests every field, and COMPARE_NONE never sets result,
	 * so it yields false unless both maps are null.
	 */
	public static final int COMPARE_NONE = 0;
	public static final int COMPARE_ALL = 0xFFFF;
	public static final int COMPARE_NAMES = 1;
	public static final int COMPARE_MAJOR_VERS = 2;
	public static final int COMPARE_MINOR_VERS = 4;
	public static final int COMPARE_PLATFORMS = 8;

	/**
	 * Return a Map of Strings that give the user Browser name, major version,
	 * minor version, and platform.
	 *
	 * @return Map   containing the browser information extracted from the
	 *               request "user-agent" information.  Keys in this map are
	 *               listed below.  Returns null if the request is null.
	 *               BrowserName
	 *               BrowserMajorVer
	 *               BrowserMinorVer
	 *               Platform
	 * @param request
	 */
	public static final Map getBrowserInfo(HttpServletRequest request) {
		// Only a null request gives null here; a request without a user-agent header passes an
		// empty string on to parseUserAgent.
		if (request == null) return null;
		String reqUserAgent = request.getHeader(USER_AGENT);
		return parseUserAgent(reqUserAgent == null ? "" : reqUserAgent);
	} // end getBrowserInfo

	/**
	 * Return a Map of Strings that give the user Browser name, major version,
	 * minor version, and platform.
	 *
	 * @return Map   containing the browser information extracted from the
	 *               argument String.  Keys into the map are:
	 *               BrowserName
	 *               BrowserMajorVer
	 *               BrowserMinorVer
	 *               Platform
	 * @param reqUserAgent
	 */
	public static Map parseUserAgent(String reqUserAgent) {
		Map browserInfo = new HashMap();
		String browserName = UNKNOWN;
		String platform = UNKNOWN;
		String majorVer = "";
		String temp = "";
		String minorVer = "";
		int ix1 = 0;
		int ix2 = 0;
		// reqUserAgent must not be null, since startsWith is called on it first.
		if (reqUserAgent.startsWith(USER_AGENT_START)) {
			reqUserAgent = reqUserAgent.substring(USER_AGENT_START.length()).
					trim();
		}
		int len = reqUserAgent.length();
		String ver = "";
		String detail = "";
		// Text before the first "(" is the product/version part and text inside the parentheses is
		// the detail. With "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)", ver is
		// "Mozilla/4.0" and detail is "compatible; MSIE 6.0; Windows NT 5.1".
		int comma = reqUserAgent.indexOf("(");
		if (comma >= 0) {
			ver = reqUserAgent.substring(0, comma).trim();
			detail = reqUserAgent.substring(comma + 1, len);
			int endComma = detail.indexOf(")");
			if (endComma >= 0) {
				detail = detail.substring(0, endComma);
			}
		}
		else {
			ver = reqUserAgent;
		}

		// Now parse *detail* string for platform, and check version string
		// in case its a Mozilla hiding behind someone else's name
		StringTokenizer tokens = new StringTokenizer(detail, ";");
		int cnt = tokens.countTokens();
		// A later token overrides an earlier one, so the last MSIE or Opera token wins as ver and
		// the last platform token wins as platform.
		for (int ii = 0; ii < cnt; ii++) {
			String token = tokens.nextToken().trim();
			if (! COMPATIBLE.equalsIgnoreCase(token)) {
				if (token.indexOf(BROWSER_MSIE) >= 0 ||
							token.indexOf(BROWSER_OPERA) >= 0) {
					// An MSIE or Opera token replaces the Mozilla prefix, so the example above is
					// classed as MSIE 6.0 and not as Netscape.
					ver = token;
				}
			}
			// Substring tests are broad; "Win" matches "Windows NT 5.1", and the whole token
			// becomes the platform.
			if (token.indexOf(PLATFORM_X11) >= 0 ||
						token.indexOf(PLATFORM_SUN_OS) >= 0 ||
						token.indexOf(PLATFORM_LINUX) >= 0 ||
						token.indexOf(PLATFORM_WIN) >= 0 ||
						token.indexOf(PLATFORM_MAC) >= 0 ||
						token.indexOf(PLATFORM_PPC) >= 0 ||
						token.indexOf(PLATFORM_OS2) >= 0) {
				platform = token;
			}
			// AOL set here is kept by the Mozilla branch, which only names Netscape while the name
			// is still Unknown. An MSIE or Opera prefix still replaces it.
			if (token.indexOf(BROWSER_AOL) >= 0) browserName = BROWSER_AOL;
		}

		// The first matching prefix decides the name. Strings matching none keep an empty version
		// and the name found so far.
		if (ver.startsWith(BROWSER_MSIE)) {
			browserName = BROWSER_MSIE;
			temp = ver.substring(BROWSER_MSIE.length());
		}
		else if (ver.startsWith(MSIE_FULL)) {
			browserName = BROWSER_MSIE;
			temp = ver.substring(MSIE_FULL.length());
		}
		else if (ver.startsWith(BROWSER_LYNX)) {
			browserName = BROWSER_LYNX;
			temp = ver.substring(BROWSER_LYNX.length());
			// Lynx sends no platform in parentheses, so a generic one is used unless detail
			// already gave one.
			if (UNKNOWN.equals(platform)) platform = PLATFORM_UNIX_OR_VMS;
		}
		else if (ver.startsWith(BROWSER_OPERA)) {
			browserName = BROWSER_OPERA;
			temp = ver.substring(BROWSER_OPERA.length());
		}
		else if (ver.startsWith(BROWSER_MOSAIC)) {
			browserName = BROWSER_MOSAIC;
			temp = ver.substring(BROWSER_MOSAIC.length());
		}
		else if (ver.startsWith(MOZILLA)) {
			if (UNKNOWN.equals(browserName)) browserName = BROWSER_NETSCAPE;
			temp = ver.substring(MOZILLA.length());
		}
		// UP.Browser and Nokia are tested against the whole string after prefix matching, so they
		// override every earlier name and platform. Nokia is tested last and wins when both
		// appear.
		if (reqUserAgent.indexOf(BROWSER_UP) >= 0) {
			browserName = BROWSER_UP;
			platform = PLATFORM_WAP;
		}
		if (reqUserAgent.indexOf(BROWSER_NOKIA) >= 0) {
			browserName = BROWSER_NOKIA;
			platform = PLATFORM_WAP;
		}
		// The version is cut at the first space, a leading "/" is dropped, and the text is split
		// at the first dot. " 6.0b" gives major "6" and minor "0b", and "/4.0" gives major "4" and
		// minor "0".
		temp = temp.trim();
		int space = temp.indexOf(" ");
		if (space >= 0) {
			temp = temp.substring(0, space);
		}
		if (temp.startsWith("/")) temp = temp.substring(1).trim();
		int dec = temp.indexOf(".");
		if (dec >= 0) {
			majorVer = temp.substring(0, dec);
			minorVer = temp.substring(dec + 1, temp.length());
		}
		else {
			majorVer = temp;
		}

		browserInfo.put(BROWSER_NAME, browserName);
		browserInfo.put(PLATFORM, platform);
		browserInfo.put(BROWSER_MAJOR_VER, majorVer);
		browserInfo.put(BROWSER_MINOR_VER, minorVer);
		return browserInfo;
	} // end parseUserAgent

	/**
	 * Compare the client/browser user specific information.
	 *
	 * @return boolean  true if matched portions of client info.
	 *
	 * @param info1   maps containing browser info to be matched.
	 * @param info2   maps containing browser info to be matched.
	 * @param compare type of matching to be performed.
	 */
	public static boolean equals(Map info1, Map info2, int compare) {
		boolean result = false;
		boolean doAll = false;
		String val1;
		String val2;
		if (compare == COMPARE_ALL) doAll = true;

		if (info1 == null && info2 == null) {
			result = true;
		}
		else if (info1 != null && info2 != null) {
			// The first selected field sets result and each later one is OR-ed in, so one matching
			// field among those selected returns true. The name test calls equals on info1's
			// value, so a map missing BrowserName throws here.
			if (doAll || ((compare & COMPARE_NAMES) > 0)) {
				val1 = (String)info1.get(BROWSER_NAME);
				val2 = (String)info2.get(BROWSER_NAME);
				result = val1.equals(val2);
			}
			if (doAll || ((compare & COMPARE_MAJOR_VERS) > 0)) {
				val1 = (String)info1.get(BROWSER_MAJOR_VER);
				val2 = (String)info2.get(BROWSER_MAJOR_VER);
				result = (result || EboMisc.equals(val1, val2));
			}
			if (doAll || ((compare & COMPARE_MINOR_VERS) > 0)) {
				val1 = (String)info1.get(BROWSER_MINOR_VER);
				val2 = (String)info2.get(BROWSER_MINOR_VER);
				result = (result || EboMisc.equals(val1, val2));
			}
			if (doAll || ((compare & COMPARE_PLATFORMS) > 0)) {
				val1 = (String)info1.get(PLATFORM);
				val2 = (String)info2.get(PLATFORM);
				result = (result || EboMisc.equals(val1, val2));
			}
		}
		return result;
	} // end equals

	public static String getFullContextPath(PortletRequest request) {
		String contextPath = request.getContextPath();
		return getFullHostPath(request) + contextPath;
	} // end getFullContextPath

	public static String getFullContextPath(HttpServletRequest request) {
		String contextPath = request.getContextPath();
		return getFullHostPath(request) + contextPath;
	} // end getFullContextPath

	/**
	 * A missing leading slash on name is added, so "img/a.gif" and "/img/a.gif" give the same URL.
	 */
	public static String getFullContextPath(HttpServletRequest request, String name) {
		String url = null;
		String slash;
		if (name.startsWith("/")) slash = name;
		else slash = "/" + name;
		url = getFullContextPath(request) + slash;
		return url;
	} // end getFullContextPath

	public static String getFullContextPath(PortletRequest request, String name) {
		String url = null;
		String slash;
		if (name.startsWith("/")) slash = name;
		else slash = "/" + name;
		url = getFullContextPath(request) + slash;
		return url;
	} // end getFullContextPath

	public static String getFullPath(HttpServletRequest request, String url) {
		String returnURL = null;
		if (url == null) return null;

		int index = 0;
		try {
			// Three URL forms are handled: a $context$ prefix becomes the full context path, a
			// leading "/" is host-relative, and any other text counts as absolute only if
			// java.net.URL accepts it.
			if (url.startsWith("/" + CONTEXT_SUBST) ||
				   url.startsWith("\\" + CONTEXT_SUBST) ||
				   url.startsWith(CONTEXT_SUBST) ) {
				// url starts with string: /$context$ or \$context$ or $context$
				// so strip off prefix through context subst
				index = url.indexOf(CONTEXT_SUBST);
				returnURL = getFullContextPath(request) +
							url.substring(index + CONTEXT_SUBST.length());
			}
			else if (url.startsWith("/")) {
				returnURL = getFullHostPath(request) + url;
			}
			else {
				// first see if it is a full URL, and here we throw an
				// exception if it is not
				URL temp = new URL(url);
				// got here, so it was a full URL
				returnURL = url;
			}
		}
		catch(MalformedURLException mue) {
			// Text that is not a valid URL is taken as relative to the current servlet path. For
			// example, "x.jsp" becomes host + context + servlet path + "/x.jsp".
			returnURL = getFullContextPath(request) +
						request.getServletPath() +
						"/" + url;
		}
		catch(Exception e) { // unknown exception, so print some stuff
			System.out.println("Exception in EboRequestHelper.getFullPath()");
			e.printStackTrace();
			returnURL = url;
		} // end catches
		finally { // any failure still yields the URL built so far
			// Returning from finally discards any exception still in flight, so this method never
			// throws.
			return returnURL;
		}
	} // end getFullPath


	public static String getFullHostPath(HttpServletRequest request) {
		String hostPath = null;
		String scheme = request.getScheme();
		int port = request.getServerPort();
		String portString = "";
		if (scheme.equalsIgnoreCase("http") && port != 80) {
			portString = ":" + String.valueOf(port);
		}
		else if (scheme.equalsIgnoreCase("https") && port != 443) {
			portString = ":" + String.valueOf(port);
		}
		String serverName = request.getServerName();
		hostPath = scheme + "://" + serverName + portString;
		return hostPath;
	} // end getFullHostPath

	public static String getFullHostPath(PortletRequest request) {
		String hostPath = null;
		String scheme = request.getScheme();
		int port = request.getServerPort();
		String portString = "";
		if (scheme.equalsIgnoreCase("http") && port != 80) {
			portString = ":" + String.valueOf(port);
		}
		else if (scheme.equalsIgnoreCase("https") && port != 443) {
			portString = ":" + String.valueOf(port);
		}
		String serverName = request.getServerName();
		hostPath = scheme + "://" + serverName + portString;
		return hostPath;
	} // end getFullHostPath


} // end EboRequestHelper
