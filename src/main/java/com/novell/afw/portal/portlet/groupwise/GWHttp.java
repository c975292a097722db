package com.novell.afw.portal.portlet.groupwise;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Client for the GroupWise WebAccess servlet. One HttpClient per instance keeps the session
 * cookies, and the context string returned by login is appended to every later request.
 */
public class GWHttp 
{

	public static final boolean DEBUG = false;

	public static final String CASE_LEAVE_ALONE = null;

	public static final String CASE_UPPERCASE = "uppercase";

	public static final String CASE_LOWERCASE = "lowercase";

	public String getLogin() {
		return mstrLogin;
	}

	public String getPassword() {
		return mstrPassword;
	}

	public String getEncoding() {
		return mstrEncoding;
	}

	public String getServer() {
		return mstrServer;
	}

	public Cookie[] getCookies() {
		return mCookies;
	}

	public String getLastErrorMessage() {
		return mstrErrorMessage;
	}

	public String getUserContext() {
		return m_sContext;
	}

	/**
	 * Returns the first non-empty line. If every line is empty it returns the last line, and for
	 * an empty vector it returns null.
	 */
	public String getFirstLine(Vector vecLines) {
		String listItem = null;
		int nLines = vecLines.size();
		for (int i = 0; i < nLines; i++) {
			listItem = (String) vecLines.elementAt(i);
			if (listItem.length() > 0)
				break;
		}
		return listItem;
	}

	private Cookie[] mCookies = null;
	private String mstrEncoding = "ISO-8859-1";
	private String m_sContext;
	private String mstrServer = null;

	protected String mstrErrorMessage = null;

	private String mstrPassword = null ;
	private String mstrLogin = null ;

	private String mstrEmailPerPage = null;

	private String mstrPasswordCasing = null; // always start with whatever is the default

	private Properties mLoginParams = null; // optional extra params for the portal/webacc api

	public boolean login() throws IOException {
		return login(CASE_LEAVE_ALONE);
	}

	/**
	 * A null casing leaves the password unchanged. Otherwise the stored password itself is
	 * rewritten, so an auto-relogin sends the same cased value.
	 */
	public boolean login(String strPasswordCasing) throws IOException {
		// Cleared first so retrievePage does not append a stale context. It stays null if the
		// login fails.
		m_sContext = null; // assume will fail
		mstrPasswordCasing = strPasswordCasing;
		// if the password 'may' need to be 'forced' into a particular case (ie. upper or lower,
		// I do it here so that during an auto-relogin, the same case can be forced if necessary.
		if (strPasswordCasing != null) {
			if (strPasswordCasing.equals(CASE_UPPERCASE))
				mstrPassword = mstrPassword.toUpperCase();
			else if (strPasswordCasing.equals(CASE_LOWERCASE))
				mstrPassword = mstrPassword.toLowerCase();
		}
		Properties props = new Properties();
		props.put("action", "User.Login");
		props.put("User.id", mstrLogin);
		props.put("User.password", mstrPassword);
		props.put("merge", "xmllogin");
		props.put("error", "xmlerror");

		// Now add in any other optional parameters
		if (mLoginParams != null) {
			// Extra parameters are added after the fixed ones, so a key such as "action" here
			// replaces the default value.
			Enumeration allKeys = mLoginParams.keys();
			while (allKeys.hasMoreElements()) {
				String pKey = (String) allKeys.nextElement();
				String pVal = mLoginParams.getProperty(pKey);
				props.put(pKey, pVal);
			}
		}

		// This URL has no query string. That only works because the context is null at this point,
		// since retrievePage joins the context with "&".
		String strURL = mstrServer + "/servlet/webacc";

		// Auto-relogin is off here, because a login failure inside login would otherwise call
		// login again.
		Vector page = getHttpPage(strURL, props, null, false);
		if (page != null) {
			// The first non-empty line of a successful login response is the session context
			// appended to later URLs.
			m_sContext = getFirstLine(page);
			// we store the cookies from browser emulation for use later if needed
			mCookies = mClient.getState().getCookies();
			return true;
		} else
			return false;
	}

	/**
	 * Synchronized so that requests sharing mClient and its cookie state run one at a time.
	 */
	private synchronized Vector retrievePage(String strURL, Properties bodyProps, ResourceBundle pexFileBundle)
			throws IOException {
		BufferedReader reader = null;
		String record = null;
		Vector recordvector = new Vector();
		// The URL must already contain a query string, because the context is joined with "&"
		// rather than "?".
		if (m_sContext != null)
			strURL += "&" + m_sContext; // append the GW 'context' if available
		PostMethod post = new PostMethod(strURL);
		if (bodyProps != null) {
			Enumeration nams = bodyProps.keys();
			while (nams.hasMoreElements()) {
				String key = (String) nams.nextElement();
				String val = (String) bodyProps.get(key);
				post.addParameter(key, val);
			}
		}
		int status = mClient.executeMethod(post);
		if (status == HttpStatus.SC_OK) {
			InputStream responseStream = post.getResponseBodyAsStream();
			// there is a little trickyness to how to read the raw stream
			// [a] some languages require specifies encodings, however, the
			// separate constructors for readers
			// will choke on the 'encoding' parameter... so we gotta try/catch
			// and eat the exceptions.
			try {
				// An unsupported charset name makes this constructor throw, so the fallbacks try
				// Latin-1 and then the platform default.
				reader = new BufferedReader(new InputStreamReader(responseStream, mstrEncoding)); /* try to handle character encodings properly */
			} catch (Exception pex) { // initial failure, try latin-1
				try {
					reader = new BufferedReader(new InputStreamReader(responseStream, "ISO-8859-1")); /* but use a default if needed */
				} catch (Exception pex2) {
					reader = new BufferedReader(new InputStreamReader(responseStream)); // then fall back to the platform default
				}
			}
			while (true) {
				record = reader.readLine();
				if (record == null)
					break;
				// test for the "please login again" text, so I can return a login
				// failure...
				if (record.indexOf("Please login again") >= 0) {
					// Lines read so far stay after the marker. getHttpPage only checks the first
					// non-empty line.
					recordvector.add(0, "LOGIN FAILURE");
					return recordvector;
				}
				recordvector.addElement(record);
			}
		} else {
			// HttpException is an IOException, so callers see a non-200 status through the
			// declared throws clause.
			throw new HttpException("Http Error " + status);
		}
		((HttpMethodBase) post).releaseConnection();
		return recordvector;
	}

	public Vector getHttpPage(String strPage, Properties hashParams, ResourceBundle pexFileBundle, boolean bAutoRelogin)
			throws IOException {
		Vector vresponse = null;
		String sCompare = null;
		vresponse = retrievePage(strPage, hashParams, pexFileBundle);
		String strFirstLine = getFirstLine(vresponse);
		if (vresponse.size() <= 0) {
			mstrErrorMessage = "nothing_gw";
			return null;
		} else if (strFirstLine.equalsIgnoreCase("LOGIN FAILURE")) {
			// Only one re-login and retry is attempted. A second failure ends with an error key
			// and null.
			if (bAutoRelogin) {
				// auto re-login here.. guess what? Errors can also occur here.
				if (!login(mstrPasswordCasing)) {
					mstrErrorMessage = "Relogin_Failed";
					return null;
				}
				// login worked, so try to get the page.
				vresponse = retrievePage(strPage, hashParams, pexFileBundle);
				strFirstLine = getFirstLine(vresponse);
				// If there is an error...bail out. An invalid error ends up
				// returning error. (not authorized too)
				// Or in the case of webaccess.cgi, the err file is the first
				// line.
				if (vresponse.size() <= 0 || strFirstLine == null)
					;
				else if (strFirstLine.equalsIgnoreCase("LOGIN FAILURE") || strFirstLine.startsWith("Error")
						|| strFirstLine.equalsIgnoreCase("<HTML>")) {
					// convert to better error messages
					mstrErrorMessage = "Relogin_failed";
					return null;
				}

				// check for another blank response
				if (vresponse.size() <= 0 || strFirstLine == null) {
					// convert to better error messages
					mstrErrorMessage = "Unknown_Error";
					return null;
				} else
					return vresponse;
			} else {
				mstrErrorMessage = "Invalid_Username";
				return null;
			}
		} else if (strFirstLine.startsWith("Error")) {
			// Drops the first six characters, "Error" plus one separator. For example, "Error
			// bad_user" gives "bad_user".
			mstrErrorMessage = strFirstLine.substring(6);
			return null;
		} else if (strFirstLine.equalsIgnoreCase("<HTML>")) {
			// un-handled error, convert to a more generic Error message.
			mstrErrorMessage = "Unknown_Error";
			return null;
		} else {
			mstrErrorMessage = null;
			return vresponse;
		}
	}

	protected HttpClient mClient = null;

	public GWHttp(String pstrServer, String pstrlogin, String pstrPwd)
	{
		mstrPassword = pstrPwd;
		mstrLogin = pstrlogin;
		mstrServer = pstrServer;
		mClient = new HttpClient();
	}
	
	public GWHttp(String pstrServer, String pstrlogin, String pstrPwd, String pstrEncoding)
	{
		this(pstrServer, pstrlogin, pstrPwd);
		mstrEncoding = pstrEncoding;
	}

}
