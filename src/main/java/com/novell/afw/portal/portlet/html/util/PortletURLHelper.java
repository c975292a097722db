package com.novell.afw.portal.portlet.html.util;

import com.novell.afw.portal.portlet.html.HTMLPortletUserSession;
import javax.net.ssl.HttpsURLConnection;

import java.io.CharArrayWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.portlet.PortletSession;

/**
 * The PortletURLHelper class aides in making "http" POST and GET requests. <h3>Handling Cookies</h3>
 *
 *
 * <p>
 * <b>Acquiring Cookies:</b><br>
 * Currently, there are 2 types of cookies that the portal will handle: session and persistent. Persistent cookies are
 * recognized by the presence of an expire attribute in the cookie. When the PortletURLHelper object detects this
 * expiration attribute, it will save the expiration date with the cookie. Each time the portal tries to use this cookie
 * it will check if it has expired. If it has expired, the cookie is skipped, otherwise the cookie is added. Session
 * cookies have no expiration attribute and thus will be kept in memory for the duration of the session. <br/>
 * </p>
 *
 * <p>
 * Cookies will be set per domain on the basis of what host domain the initial url request is in relation to. When cookies are received from an http response, the cookies remain in context as to what domain that the response was directed towards. In the PortletURLHelper object these cookies will be assigned a domain in the PortletSession object so they will be used again for any subsequent request to that domain. The session defines this cookie for the particular user, so the cookie will remain set as long as the user has a session. The cookie is tied to the domain and all the cookies are saved in a hashtable in the session, referenced by the domain name. <br/>
 *
 *
 *
 * <p>
 * Cookies that are received are saved only in the session. These cookies are used for subsequent requests to the same domain. <br/>
 * 1. New cookie received in http header.(setCookie= comes in the response from the domain) <br/>
 * 2. The cookie header is stripped and all related attributes, path, expire date, name and value are stripped out <br/>
 * 3. if this cookie is defined <br/>
 * 3.1 set attributes to match existing one <br/>
 * 3.1.1 set value <br/>
 * 3.1.2 set comment; <br/>
 * 3.1.3 update expire date <br/>
 * 3.2 if this cookie is not defined save cookie in session <br/>
 * <br/>
 *
 *
 *
 * <p>
 * <b>Sending Cookies:</b><br>
 * Every time the PortletURLHelper makes a request on behalf of a user, the request will first check if cookies exist
 * for the host and its parent domains. If it has found cookies then it will check that each cookie has not expired and
 * that its path matches the URL before setting it in the Cookie header: <br>
 * 1. A URL request is made for a domain <br/>
 * 2. if(cookies exist for this domain) <br>
 * 3. retrieve cookie informaiton <br/>
 * 4. if(cookie has not expired) <br/>
 * 5. set cookie with http call <br/>
 */
/**
 * <b>Method Summary</b>
 *
 * <p>
 * &nbsp;&nbsp;openGet(Properties) <br>
 * &nbsp;&nbsp;openGet(Properties, Properties) <br>
 * &nbsp;&nbsp;openPost(Properties) <br>
 * &nbsp;&nbsp;openPost(Properties, Properties) <br>
 * <p>
 * 
 */

public class PortletURLHelper {
	/**
	 * Replaced by openGet when parameters are added and by each followed redirect, so later calls
	 * on this helper use the new URL.
	 */
	private URL m_url = null;
	private PortletSession m_currentSession;
	private String m_requestType = null;
	/**
	 * HTTP parameters to accompany the post request
	 */
	private Properties m_params = null;
	private String m_languages = null;

	private String m_tag = null;

	/**
	 * Turn off the debug flag
	 */
	public static boolean m_debug = false;

	/**
	 * Session attribute holding a Hashtable from domain key to a Vector of CookieEx; every helper
	 * built on the same session shares it.
	 */
	private static final String KEY_COOKIES = "SESSION_COOKIES";

	/**
	 * Appends a trailing slash to a url address that has no path.
	 *
	 * @param url
	 *            string url address to be modified.
	 *
	 * @return string url address.
	 */
	private String fixup(String url) {
		int slashslash = url.indexOf("//");
		if (slashslash > 0) {
			int slash = url.indexOf("/", slashslash + 2);
			if (slash == -1) {
				return new String(url + "/");
			}
		}
		return url;
	}

	/**
	 * Get the port number associated with this url connection.
	 *
	 * @return the port number associated with this url connection.
	 */
	public int getPort() {
		return m_url.getPort();
	}

	/**
	 * Get the protocol associated with this url connection.
	 *
	 * @return the protocol associated with this url connection.
	 */
	public String getProtocol() {
		return m_url.getProtocol();
	}

	/**
	 * Get the host associated with this url connection.
	 *
	 * @return the host associated with this url connection.
	 */
	public String getHost() {
		return m_url.getHost();
	}

	/**
	 * Get the file associated with this url connection.
	 *
	 * @return the file associated with this url connection.
	 */
	public String getFile() {
		return m_url.getFile();
	}

	/**
	 * Get the reference associated with this url connection.
	 *
	 * @return the reference associated with this url connection.
	 */
	public String getRef() {
		return m_url.getRef();
	}

	/**
	 * Compares the underlying URL with the given object for equality.
	 *
	 * @param toCompare
	 *            the object to compare
	 *
	 * @return true if the underlying URL equals the object, false if it does not.
	 */
	public boolean equals(Object toCompare) {
		return m_url.equals(toCompare);
	}

	/**
	 * Create an integer suitable for hash table indexing.
	 *
	 * @return an int suitable for hash table indexing.
	 */
	public int hashCode() {
		return m_url.hashCode();
	}

	/**
	 * Compares two PortletURLHelper objects for being the same except for ref fragments.
	 *
	 * @param otherURLHelper
	 *            the url helper to compare
	 *
	 * @return true if it is the same URL helper, false if it is not.
	 */
	public boolean sameFile(PortletURLHelper otherURLHelper) {
		return m_url.sameFile(otherURLHelper.getRealURL());
	}

	/**
	 * Get the string representation of this PortletURLHelper
	 *
	 * @return string representation of this PortletURLHelper
	 */
	public String toString() {
		return m_url.toString();
	}

	/**
	 * Get the string representation of this PortletURLHelper
	 *
	 * @return string representation of this PortletURLHelper
	 */
	public String toExternalForm() {
		return m_url.toExternalForm();
	}

	/**
	 * Over load with no header parameters <br/>
	 * Opens up a URL connection using a Post request. This can be used to post data the connection whether it requires
	 * user name password etc. If the authentication role was obtained during set up then it will be replayed here.
	 *
	 * @param params
	 *            The value data being passed must be encoded.
	 *
	 * @return a URL connection for communication
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 *
	 */
	public URLConnection openPost(Properties params) throws IOException, PortletURLHelperException {
		return openPost(params, null);
	}

	/**
	 * Over load with no header parameters <br/>
	 * Opens up a URL connection using a GET request. This can be used to post data the connection whether it requires
	 * user name password etc. If the authentication role was obtained during set up then it will be replayed here.
	 *
	 * @param params
	 *            The value data being passed must be encoded.
	 *
	 * @return a URL connection for communication
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 *
	 */
	public URLConnection openGet(Properties params) throws IOException, PortletURLHelperException {
		return openGet(params, null);
	}

	/**
	 * Opens up a URL connection using a POST request. This can be used to post data the connection whether it requires
	 * user name password etc. If the authentication role was obtained during set up then it will be replayed here.
	 *
	 * @param params
	 *            The value data being passed must be encoded.
	 * @param headerparams
	 *            The header parameters to pass to the URL Connection.
	 *
	 * @return a URL connection for communication
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 *
	 */
	public URLConnection openPost(Properties params, Properties headerparams) throws IOException, PortletURLHelperException {

		debug(".openPost(): START");
		// These fields feed attachPostInfo; openConnection(…, true) keeps them, including across
		// redirects.
		m_requestType = "POST";
		m_params = params;

		return openConnection(headerparams, true);
	}

	/**
	 * Helper method to escape URL reserved characters in a parameter value.
	 */
	public static String convertParam(String _text) throws IOException {
		// Only these five characters are escaped; spaces, '%' and everything else pass through
		// unchanged. A null input gives "".
		CharArrayWriter tmp = new CharArrayWriter();

		if (_text != null) {
			for (int i = 0; i < _text.length(); i++) {
				switch (_text.charAt(i)) {
				case '/':
					tmp.write("%2F");
					break;
				case ':':
					tmp.write("%3A");
					break;
				case '&':
					tmp.write("%26");
					break;
				case '=':
					tmp.write("%3D");
					break;
				case '?':
					tmp.write("%3F");
					break;
				default:
					tmp.write(_text.charAt(i));
					break;
				}
			}
		}

		String parsedText = tmp.toString();
		tmp.flush();
		tmp.close();
		return parsedText;
	}

	/**
	 * Opens up a URL connection using a GET request. This can be used to post data the connection whether it requires
	 * user name, password etc. If the authentication role was obtained during set up then it will be used here. This
	 * method has a second Properties object for additional header parameters.
	 *
	 * @param params
	 *            The value data being passed must be encoded. Encoding of characters such as /,?,: etc. must be taken
	 *            care of, can be done using the convertParam method.
	 *
	 * @param headerparams
	 *            Any additional header parameters required for this request.
	 *
	 * @return a URL connection for communication
	 *
	 * @exception <code>IOException</code>
	 *                if there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 *
	 */
	public URLConnection openGet(Properties params, Properties headerparams) throws IOException, PortletURLHelperException {
		debug(".openGet(): START");

		m_requestType = "GET";

		// The query is written into m_url itself, so calling openGet again on the same helper
		// appends the parameters a second time.
		if (params != null && params.size() > 0) {
			Enumeration e = params.propertyNames();
			String currentParam = null, currentValue = null;
			StringBuffer paramString = new StringBuffer();
			while (e.hasMoreElements()) {
				currentParam = (String) e.nextElement();
				currentValue = params.getProperty(currentParam);
				debug(".openGet(): " + "currentParam= " + currentParam + "currentValue= " + currentValue);
				paramString.append(currentParam);
				paramString.append("=");
				// The one-argument URLEncoder.encode uses the platform default charset. Keys are
				// appended without encoding.
				paramString.append(URLEncoder.encode(currentValue));
				// The separator goes only between pairs, so the string never ends in '&'.
				if (e.hasMoreElements())
					paramString.append("&");
			}

			if (paramString.length() != 0) {
				if (m_url.toString().indexOf("?") == -1) {
					StringBuffer temp = new StringBuffer();
					temp.append(m_url.toString());
					temp.append("?");
					temp.append(paramString.toString());
					m_url = new URL(temp.toString());
				} else {
					StringBuffer temp = new StringBuffer();
					temp.append(m_url.toString());
					temp.append("&");
					temp.append(paramString.toString());
					m_url = new URL(temp.toString());
				}
			}
		}

		return openConnection(headerparams);
	}

	/**
	 * Takes a set of properties and defines them as HTTP header parameters for an HttpURLConnection.
	 */
	private void setProperties(HttpURLConnection con, Properties values) {
		debug(".setProperties()-->: start");
		Enumeration e = values.propertyNames();

		String key = null;

		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			con.setRequestProperty(key, values.getProperty(key));

			debug("ADDING HEADER: " + key + ":" + values.getProperty(key));
		}

	}

	private void setURLValues(HttpURLConnection con, Properties params) {
		String here = "setURLValues()";
		debug(".setURLValues()-->: START");

		// This is a static switch, so it holds for every HttpURLConnection opened afterwards in
		// the JVM. Redirects are followed by hand in openConnection, which lets Set-Cookie headers
		// on 3xx responses be stored.
		HttpURLConnection.setFollowRedirects(false);

		HTMLPortletUserSession htmlSession = (HTMLPortletUserSession) m_currentSession
				.getAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION");

		if (htmlSession != null) {
			Properties sessionValues = htmlSession.getRequestHeaderParams();
			if (sessionValues != null) {
				debug(here + " setting header from session");
				setProperties(con, sessionValues);
			} else {
				debug(here + " sessionValues was null ");
			}

		} else {
			debug(here + " htmlSession was null ");
		}
		if(m_languages!=null)
			con.setRequestProperty("Accept-Language", m_languages);

		// Order matters: session headers come first, then Accept-Language, then cookies, then
		// caller headers. A later setRequestProperty replaces an earlier one, so a caller-supplied
		// Cookie header replaces the computed one.
		addCookies(m_currentSession, con);

		// Add on any that are passed in (they should override anything that is default)
		if (params != null) {
			debug(here + " setting header from param header");
			setProperties(con, params);
		}
	}

	private void attachPostInfo(HttpURLConnection con) {

		debug(".attachePostInfo():START->Request type:" + m_requestType);
		// Requests that are not POST are left at the connection's default method, which is GET.
		if (m_requestType == null)
			return;
		if (!m_requestType.equals("POST"))
			return;

		// -------------
		// Must be a POST
		// -------------
		try {
			// If the method cannot be set, the failure is only logged and the body is still
			// written.
			con.setRequestMethod("POST");
		} catch (Exception e) {
			System.err.println(e);
		}
		// m_params comes from openPost and must not be null here, or this line throws
		// NullPointerException.
		Enumeration e = m_params.propertyNames();
		String currentParam = null, currentValue = null;
		StringBuffer paramString = new StringBuffer();
		while (e.hasMoreElements()) {
			currentParam = (String) e.nextElement();
			currentValue = m_params.getProperty(currentParam);
			try {
				paramString.append(currentParam);
				paramString.append("=");
				paramString.append(URLEncoder.encode(currentValue));
			} catch (Exception z) {
			}
			if (e.hasMoreElements())
				paramString.append("&");
		}
		// With no parameters, no body is written and doOutput stays false.
		if (paramString.length() != 0) {
			try {
				con.setDoOutput(true);

				// The body has to be written before anything reads the response; openConnection
				// calls this before getHeaderField(0), which is what sends the request.
				DataOutputStream dataOut = new DataOutputStream(con.getOutputStream());
				// writeBytes keeps only the low byte of each char. The encoded values are ASCII,
				// but keys are written as given.
				dataOut.writeBytes(paramString.toString());

				debug("Added params: " + paramString.toString());

				dataOut.flush();
				dataOut.close();
			} catch (IOException ioe) {
				System.err.println(ioe);
			}
		}

	}

	private void updateCookieValues(HttpURLConnection con) {
		String here = "updateCookieValues():";
		debug("PortletURLHelper.updateCookieValues(): START");
		int i = 0;
		String headerKey;
		// Index 0 is the status line, whose key is null. The loop ends at the first index with a
		// null value.
		String headerValue = con.getHeaderField(i);
		headerKey = con.getHeaderFieldKey(i);
		CookieEx cookie = null;
		int domainStart = 0, pathStart = 0;
		debug("PortletURLHelper.updateCookieValues(): " + headerValue + headerKey);
		while (headerValue != null) {
			if (headerKey != null && headerKey.equalsIgnoreCase("set-cookie")) {
				debug("->updateCookieValues():the header field: " + headerValue);
				int cookieEnd;
				if ((cookieEnd = headerValue.indexOf(";")) < 0) {
					cookieEnd = headerValue.length();
				}
				// The name runs up to the first '='. A Set-Cookie value with no '=' makes
				// substring throw, and the exception propagates out of openConnection.
				cookie = new CookieEx(headerValue.substring(0, headerValue.indexOf("=")), headerValue.substring(headerValue.indexOf("=") + 1, cookieEnd));

				// find domain if there is one and add attribute
				domainStart = headerValue.indexOf("domain");
				//domain might be in lowercase or in CamelCase
				if (-1 == domainStart)
					domainStart = headerValue.indexOf("Domain");
				// The attribute is searched anywhere in the header text, not only after the value.
				// For example, "sid=1; Domain=.example.com; Path=/" gives ".example.com".
				if (domainStart > 0) {
					int start = headerValue.indexOf("=", domainStart);
					int end = headerValue.indexOf(";", domainStart);
					if (end == -1)
						end = headerValue.length();
					String domain = headerValue.substring(start + 1, end);
					cookie.setDomain(domain);
				}
				// find path if there is one and add attribute
				pathStart = headerValue.indexOf("path");
				//path might be in lowercase or in CamelCase
				if (-1 == pathStart)
					pathStart = headerValue.indexOf("Path");

				if (pathStart > 0) {
					int start = headerValue.indexOf("=", pathStart);
					int end = headerValue.indexOf(";", pathStart);
					if (end == -1)
						end = headerValue.length();

					String path = headerValue.substring(start + 1, end);
					cookie.setPath(path);
				}
				else{
					String curUrl = m_url.toString();
					
					//default the path to the current url up to its last "/"
					if(curUrl != null  && curUrl.indexOf("/")!= curUrl.lastIndexOf("/"))
						cookie.setPath(curUrl.substring (0, curUrl.lastIndexOf("/")));
					else
						cookie.setPath("/");
				}
				/*
				 * If there is an Expires Attribute, parse its date and store it as the cookie's expiry time.
				 */
				int expiresStart = 0;
				int dateStart, dateEnd;
				expiresStart = headerValue.indexOf("expires");
				
				//the attribute might in CamelCase or in lowercase;
				if(expiresStart == -1)
					expiresStart = headerValue.indexOf("Expires");
					
				if (expiresStart > 0) {
					dateStart = headerValue.indexOf("=", expiresStart);
					dateEnd = headerValue.indexOf(";", expiresStart);
					if (dateEnd == -1)
						dateEnd = headerValue.length();
					Date d = null;
					try {
						debug(here + " hf=" + headerValue + "; position = " + expiresStart + " start="+dateStart +"; end=" + dateEnd);
						String dateText = headerValue.substring(dateStart + 1, dateEnd).trim();
						try {
							// The dash-separated day-month-year form is tried first, then the
							// space-separated form. If both fail, the error is logged and the
							// cookie is saved without an expiry from this header.
							d = new SimpleDateFormat("EEEEEEEEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US).parse(dateText);
						} catch (java.text.ParseException pe) {
							d = new SimpleDateFormat("EEEEEEEEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(dateText);
						}
						cookie.setExpires(d.getTime());
						debug(".updateCookieValues()-->Date: " + d.toString());
					} catch (Exception e) {
						System.out.println("PortletURLHelper.updateCookieValues(): exception thrown trying to get date and set expire property");
						System.err.println(".updateCookieValue()->Exception: " + e.toString());
					}
				}
				debug("PortletURLHelper.updateCookieValues(): about to save cookie");
				// saveCookie may still drop the cookie when its Domain does not cover the
				// responding host.
				saveCookie(m_currentSession, con, cookie);
			}
			i++;
			headerValue = con.getHeaderField(i);
			headerKey = con.getHeaderFieldKey(i);
		}

	}

	/**
	 * A Connection request. This method assumes no additional header parameters are being required for the request.
	 *
	 * @return a URL connection for communication
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */

	public URLConnection openConnection() throws IOException, PortletURLHelperException {
		return openConnection(null, false);

	}

	/**
	 * A Connection request with additional header parameters.
	 *
	 * @return a URL connection for communication
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */
	public URLConnection openConnection(Properties headerParams) throws IOException, PortletURLHelperException {
		return openConnection(headerParams, false);
	}

	/**
	 * Opens a new connection to the current url and sets its header values and cookies.
	 */
	private HttpURLConnection getNewURLCon(Properties userdefinedHeaderParams) throws IOException {
		debug(".getNewURLCon(): START");

		HttpURLConnection httpcon = (HttpURLConnection) m_url.openConnection();
		setURLValues(httpcon, userdefinedHeaderParams);
		debug(".getNewURLCon():" + httpcon);
		return httpcon;
	}

	/**
	 * Opens a http connection based on a set of properties
	 * <p>
	 * A URL provider may take over the connection for the URLs it owns.
	 * </p>
	 *
	 * @param userdefinedHeaderParams
	 *            The header parameters that must be added to the http URL Connection.
	 * @param isPost
	 *            Whether the request is a POST request.
	 * @return a URL connection for communication
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */
	private URLConnection openConnection(Properties userdefinedHeaderParams, boolean isPost) throws IOException, PortletURLHelperException {
		debug(".openConnection():START");
		// check if some provider wants to own this connection

		HttpURLConnection con = null;
		URLProvider authCon;
		HttpURLConnection baseCon = null;
		// POST state is cleared for non-POST calls, so a GET after a POST on the same helper sends
		// no body. Redirects pass isPost through, so a POST is sent again, with the same body, to
		// the new location.
		if (!isPost) {
			m_requestType = null;
			m_params = null;
		}

		debug(".openConnection():about to get Authenticate connection" );
		authCon = new AuthenticatedConnection();

		if (authCon.doYouOwnThisURL(m_currentSession, m_url)) {
			debug(".openConnection():the provider owns the m_url" );
			baseCon = getNewURLCon(userdefinedHeaderParams);
			// When the provider returns a connection, the body is written to baseCon, the
			// connection that was handed to the provider, and not to con.
			con = (HttpURLConnection) authCon.getConnection(m_currentSession, baseCon);
			if (con != null) {
				debug(".openConnection():the provider owens the m_url and the connection not null" );
				attachPostInfo(baseCon);
			}
		}
		if (con == null) {
			debug(".openConnection():the connection null" );
			if (baseCon != null)
				baseCon.disconnect();
			con = getNewURLCon(userdefinedHeaderParams);
			attachPostInfo(con);
		}

		int result = 0;

		String message = "";

		// Reading header 0 sends the request and returns the status line, for example "HTTP/1.1
		// 302 Found".
		String retCod = con.getHeaderField(0);

		if (m_debug) {
			// get all response header fields and values
			for (int i = 0;; i++) {
				String headerValue = con.getHeaderField(i);
				String headerKey = con.getHeaderFieldKey(i);
				System.out.println("^^^^^    (key) " + headerKey + " = (value) " + headerValue);
				if (headerValue == null)
					break;
			}
		}

		if (retCod == null) {
			debug(".openConnection():the return code null-->" + retCod);
			result = con.getResponseCode();

			message = con.getResponseMessage();

		} else {
			debug(".openConnection():the return code not null-->" + retCod);
			try {
				// For "HTTP/1.1 302 Found" this gives 302 and "Found". Any parse failure leaves
				// result at 0, which falls to the default case and throws "Unknown Connection
				// Failure :0".
				int pos = retCod.indexOf(' ');
				while (retCod.charAt(pos) == ' ') {
					pos++;
				}
				result = Integer.parseInt(retCod.substring(pos, pos + 3));
				message = retCod.substring(pos + 4).trim();
			} catch (Exception e) {}
		}

		debug(".openConnection()the http return code -->" + result);
		// -1, which getResponseCode returns for a response that is not valid HTTP, is treated like
		// 200.
		if (result != HttpURLConnection.HTTP_OK && result != -1) {
			debug("RESULT: " + result);

			switch (result) {
			// Only 301 and 302 are followed; other 3xx codes reach the default case and throw.
			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
				// Cookies from the redirect response are stored first, so the follow-up request
				// can send them.
				updateCookieValues(con);
				String newlocation = con.getHeaderField("Location");
				String oldlocation = m_url.toString();
				// the host of the current url, with its port when it has one
				String hostAndPort = m_url.getPort() != -1 ? m_url.getHost() + ":" + m_url.getPort() : m_url.getHost();

				debug("openConnection():newURL=" + newlocation + "; oldURL=" + oldlocation);

				if (newlocation.length() >= 5 && newlocation.substring(0, 4).equals("http")) {
					m_url = new URL(newlocation);
				} else if ((newlocation.substring(0, 1)).equals("/") || (newlocation.substring(0, 1)).equals("\\")) {
					StringBuffer temp = new StringBuffer();
					temp.append(m_url.getProtocol());
					temp.append("://");
					temp.append(hostAndPort);
					if (newlocation.length() > 1) {
						temp.append(newlocation);
					}
					m_url = new URL(temp.toString());
				} else {
					if (m_url.getRef() != null) {
						StringBuffer temp = new StringBuffer();
						temp.append(m_url.getRef());
						temp.append("/");
						temp.append(newlocation);
						m_url = new URL(temp.toString());

					} else if (m_url.getFile() != null) {
						int Index = m_url.getFile().lastIndexOf("/");
						if (Index != -1) {
							StringBuffer temp = new StringBuffer();
							temp.append(m_url.getProtocol());
							temp.append("://");
							temp.append(hostAndPort);
							temp.append(m_url.getFile().substring(0, Index));
							temp.append("/");
							temp.append(newlocation);
							m_url = new URL(temp.toString());
						} else {
							StringBuffer temp = new StringBuffer();
							temp.append(m_url.getProtocol());
							temp.append("://");
							temp.append(hostAndPort);
							temp.append("/");
							temp.append(newlocation);
							m_url = new URL(temp.toString());
						}
					} else {
						StringBuffer temp = new StringBuffer();
						temp.append(m_url.getProtocol());
						temp.append("://");
						temp.append(hostAndPort);
						temp.append("/");
						temp.append(newlocation);
						m_url = new URL(temp.toString());
					}
				}
				debug("Redirecting to: " + m_url);
				// Each redirect recurses once, and there is no cap on the length of the chain.
				con = (HttpURLConnection) openConnection(userdefinedHeaderParams, isPost);

				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				debug("-->openConnection():Exception Throwing 401");
				updateCookieValues(con);
				// Cookies from the 401 response are kept before the exception is thrown.
				throw new PortletURLHelperException("Basic Required");
			default:
				debug("-->openConnection():Connect to " + m_url.getHost() + " failed: " + result);
				throw new PortletURLHelperException("Unknown Connection Failure :" + String.valueOf(result) + "[" + message + "]");
			}
		}

		if (con != null) {
			// After a redirect, the final response's cookies are stored again here. saveCookie
			// matches by name and path, so this second pass only rewrites the same values.
			updateCookieValues(con);
		}
		debug("PortletURLHelper->openConnection(): END");
		return con;
	}

	/**
	 * Returns an InputStream for reading data from a URL connection
	 *
	 * @return the input stream for reading data for this connection
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */
	public InputStream openStream() throws IOException, PortletURLHelperException {
		// Each openConnection call sends a request, so this issues two requests; the stream comes
		// from the second one.
		if (openConnection() != null)
			return openConnection().getInputStream();
		else
			return null;
	}

	/**
	 * Get the content associated with this url connection.
	 *
	 * @return the content associated with this connection
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */
	public Object getContent() throws IOException, PortletURLHelperException {
		return openConnection().getContent();

	}

	/**
	 * Gets the URL associated with the URLHelper.
	 *
	 * @return the real instance of the URL associated with the URLHelper.
	 */
	public URL getRealURL() {
		return m_url;
	}

	public void setLanguages(String languages) {
		m_languages = languages;
	}
	
	/*
	 * returns all unexpired cookies for the host and its parent domains; the vector is empty if there are none
	 */
	public Vector getCookies() {
		Vector cookies;
		Vector allCookies = new Vector();

		long now;
		int position = 0;
		// The walk goes host, then dot-prefixed parents. For example, "a.b.example.com" is
		// followed by ".b.example.com", ".example.com" and ".com". This method returns empty when
		// the exact host has no entry, even if parent domains have one.
		String Domain = getHost();
		cookies = getUrlCookies(Domain);
		if (cookies == null) {
			return allCookies;
		}

		now = (new Date(System.currentTimeMillis())).getTime();
		for (;;) {
			if (cookies != null) {
				for (Enumeration tmp = cookies.elements(); tmp.hasMoreElements();) {
					CookieEx cEx = (CookieEx) tmp.nextElement();
					// Only a positive expiry in the past counts as expired here; zero or a
					// negative value is kept.
					if (cEx.getExpires() > 0 && now - cEx.getExpires() > 0) {
						debug("->getCookies():Cookie Expired");
					} else {
						allCookies.addElement(cEx);
					}
				}
			}
			position = Domain.indexOf(".");
			if (position == 0)
				position = Domain.indexOf(".", 1);
			if (position == -1)
				break;
			Domain = Domain.substring(position, Domain.length());
			cookies = getUrlCookies(Domain);
		}

		return allCookies;
	}

	public void removeURLCookies(String domain) {
		debug("removeURLCookies:" + " removing " + domain);
		if (domain == null)
			return;
		// Only the exact key is removed; entries stored under parent domains stay.
		Hashtable allCookies = (Hashtable) m_currentSession.getAttribute(KEY_COOKIES);
		if (allCookies != null)
			allCookies.remove(domain);
	}

	private void saveCookie(PortletSession webSession, URLConnection cc, CookieEx cookie) {
		Vector cookies = null;
		String domain;

		domain = cookie.getDomain();
		if (domain == null) {
			// Without a Domain attribute, the cookie is keyed by the request host.
			domain = m_url.getHost();
		} else {
			String tempStr = cc.getURL().getHost().toLowerCase();
			String bare = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase();
			if (!tempStr.equals(bare) && (bare.indexOf(".") < 0 || !tempStr.endsWith("." + bare)))
				return;
		}

		if (m_debug) {
			System.out.println(" Saving Cookie: " + cookie.getName() + ":" + cookie.getValue());
			System.out.println("        Domain: " + domain);
			System.out.println("       Expires: " + cookie.getExpires());
			System.out.println("          Path: " + cookie.getPath());
		}

		boolean added = false;
		cookies = getUrlCookies(domain);
		CookieEx tc = null;
		if (cookies != null) {
			Enumeration tmp = cookies.elements();
			while (tmp.hasMoreElements()) {
				tc = (CookieEx) tmp.nextElement();
				debug("-->Comparing " + cookie.getName() + " to " + tc.getName());
				// Name and path are compared ignoring case; the existing entry keeps its own path
				// and domain, and only its value, comment and expiry change.
				if (cookie.getName().equalsIgnoreCase(tc.getName()) && cookie.getPath().equalsIgnoreCase(tc.getPath())) {
					debug(" :Updating Cookie Attributes");
					tc.setValue(cookie.getValue());
					tc.setComment(cookie.getComment());
					tc.setExpires(cookie.getExpires());
					added = true;
					break;
				}
			}
		}
		if (!added) {
			if (cookies != null) {
				// The stored Vector is changed in place, so the session attribute is not set
				// again.
				cookies.addElement(cookie);
			} else {
				cookies = new Vector();
				cookies.addElement(cookie);
				Hashtable allCookies = (Hashtable) webSession.getAttribute(KEY_COOKIES);
				if (allCookies == null) {
					allCookies = new Hashtable();
					webSession.setAttribute(KEY_COOKIES, allCookies);
				}
				allCookies.put(domain, cookies);
			}
		}
	}

	private Vector getUrlCookies(String domain) {
		Hashtable allCookies = (Hashtable) m_currentSession.getAttribute(KEY_COOKIES);
		Vector cookies = null;
		if (allCookies != null) {
			cookies = (Vector) allCookies.get(domain);
			if (cookies != null)
				return cookies;
		}
		return null;
	}

	private void addCookies(PortletSession webSession, URLConnection cc) {
		StringBuffer finalCookie = new StringBuffer();
		String domain;
		int position = 0;
		domain = m_url.getHost();
		Vector cookies = getUrlCookies(domain);

		boolean first = true;
		CookieEx cookie;
		long now = System.currentTimeMillis();

		for (;;) {
			if (cookies != null) {
				for (Enumeration tmp = cookies.elements(); tmp.hasMoreElements();) {
					cookie = (CookieEx) tmp.nextElement();
					long expire = cookie.getExpires();
					long left = (expire - now);
					// Only -1 marks a cookie without expiry here; any other value in the past, 0
					// included, is skipped.
					if (!(expire == -1) && left < 0) {
						// skip expired cookies
						continue;
					}
					if (cookie.getPath() != null) {
						String tempStr = cc.getURL().toString();
						// The path is matched as a substring anywhere in the full URL, not as a
						// prefix of the path.
						if (tempStr.indexOf(cookie.getPath()) < 0) {
							continue;
						}
					}
					StringBuffer tmpCookie = new StringBuffer();

					tmpCookie.append(cookie.getName());
					tmpCookie.append("=");
					tmpCookie.append(cookie.getValue());

					if (first) {
						finalCookie.append(tmpCookie);
						first = false;
					} else {
						finalCookie.append("; ");
						finalCookie.append(tmpCookie);
					}

				}
			}

			position = domain.indexOf(".");

			if (position == 0) {
				position = domain.indexOf(".", 1);
			}

			if (position == -1) {
				break;
			}
			domain = domain.substring(position, domain.length());
			cookies = getUrlCookies(domain);
		}
		if (finalCookie != null && finalCookie.length() > 1) {
			cc.setRequestProperty("Cookie", finalCookie.toString() );
		}
	}

	private void debug(String msg) {
		if (m_debug)
			System.out.println("PortletURLHelper." + msg);
	}

	/**
	 * Create an URLHelper without a session or URL.
	 */
	public PortletURLHelper () {
		// m_url and the session stay null, so the URL accessors and open methods throw
		// NullPointerException on an instance built this way.
		super();
	}
	
	/**
	 * Create the URLHelper with a handle to the associative PortletSession.
	 *
	 * @param session
	 *            handler to the current associated session.
	 *
	 * @param urlString URL address for this helper.
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */
	public PortletURLHelper(PortletSession session, String urlString) throws IOException, PortletURLHelperException {
		m_currentSession = session;
		m_url = new URL(fixup(urlString));
	}

	/**
	 * Create the URLHelper with a handle to the associative PortletSession.
	 *
	 * @param session
	 *            handler to the current associated session.
	 *
	 * @param urlString URL address for this helper.
	 *
	 * @exception IOException
	 *                If there is a problem making the url connection
	 * @exception PortletURLHelperException
	 *                It contains sufficient information characterizing the referenced url exception.
	 */
	public PortletURLHelper(PortletSession session, String tag, String urlString) throws IOException, PortletURLHelperException {
		m_currentSession = session;
		m_url = new URL(fixup(urlString));
		m_tag = tag;
	}

	public PortletURLHelper(PortletSession session, String tag, PortletURLHelper context, String spec) throws IOException, PortletURLHelperException {
		m_currentSession = session;
		// fixup is applied to spec before it is resolved against the context URL, so a relative
		// spec without "//" passes through unchanged.
		m_url = new URL(context.getRealURL(), fixup(spec));
		m_tag = tag;

	}

	public PortletURLHelper(PortletSession session, String tag, String protocol, String host, int port, String file) throws IOException, PortletURLHelperException {
		m_currentSession = session;
		// This constructor and the next one skip fixup, so a host without a file keeps an empty
		// path.
		m_url = new URL(protocol, host, port, file);
		m_tag = tag;

	}

	public PortletURLHelper(PortletSession session, String tag, String protocol, String host, String file) throws IOException, PortletURLHelperException {
		m_currentSession = session;
		m_url = new URL(protocol, host, file);
		m_tag = tag;

	}

	static {

		// Runs once per class load and changes JVM-wide state: security providers, a security
		// property, a system property and the default HTTPS hostname verifier. Every other user of
		// these APIs in the process is affected.
		Security.addProvider(new SSLProvider());
		// Adding a provider that is already installed leaves the provider list unchanged.
		Security.addProvider(Security.getProvider("SunJSSE"));
		Security.setProperty("sun.ssl.trustmanager.type", "NovellJSSE");

		System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
		// Applies to every HttpsURLConnection created afterwards; it is consulted only when the
		// standard host name check fails.
		HttpsURLConnection.setDefaultHostnameVerifier(new PortalHostnameVerifier());
		// Opening and then disconnecting an http connection loads the handler classes now, with
		// the settings above already in place. openConnection does not contact the server, and any
		// failure is ignored.
		try
		{
			((HttpURLConnection) new URL("http://127.0.0.1").openConnection()).disconnect();
		}
		catch (Exception ex)
		{

		}
	}

}
