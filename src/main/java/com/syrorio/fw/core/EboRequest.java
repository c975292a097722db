package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiHttpRequest;

import java.security.Principal;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Default implementation of the request container.
 *
 */

public final class EboRequest
    implements
        EbiHttpRequest
{
	/**
	 * Filled lazily from the Authorization header by getUserID or getPassword.
	 */
	private String user;

	private String password;

	private String body;

	private String method;

	private String requestURI;

	private String version;

	/**
	 * Defaults to 1 when the string constructor is given no amount part.
	 */
	private int amount = 1;

	/**
	 * Cleared by getHttpServletRequest once the wrapped request stops answering getSession.
	 */
	private HttpServletRequest httpServletRequest = null;

	/**
     * Creates the EboRequest object.
     *
     * @param httpRequest The request as http variant.
     * @param amount The amount to be defaulted.
     */
	public EboRequest(final HttpServletRequest httpRequest, final int amount)
	{
		// A null servlet request leaves method and URI null; version is still set to "HTTP/1.1".
		if (httpRequest != null)
		{
			// Set the http variant if requested.
			setHttpServletRequest(httpRequest);
			// Set the other values.
			setMethod(httpRequest.getMethod());
			setRequestURI(httpRequest.getRequestURI());
		}
		// Set default values.
		setVersion("HTTP/1.1");

		// Set the amount
		setAmount(amount);
	}

	/**
     * Basic constructor, taking the values directly.
     *
     * @param method The method type.
     * @param requestURI The requestURI to be set.
     * @param version The version of the request protocol.
     * @param amount The amount
     *
     */
	public EboRequest(final String method,
			          final String requestURI,
			          final String version,
			          final int amount)
	{
		// Set the original method.
		setMethod(method);
		setRequestURI(requestURI);
		setVersion(version);

		// Set the amount
		setAmount(amount);
	}

    /**
     * Creates a basic http request object. If the request string has proper
     * formatting, it will be separated into the different parts of this
     * http request object. See parseString for details.
     *
     * @param requestString The data to parse for the http request object.
     *
     * @see #parseString
     */
	public EboRequest(String requestString)
	{
		// Parse the string.
		parseString(requestString);
	}

    /* ------------------------------------------------------------ */
    /** getType
     *
     *  @return type
     */
    public String getType()
    {
        return "http";
    }
    
    public Principal getUserPrincipal()
    {
    	Principal result = null;
    	if (httpServletRequest != null)
    		result = httpServletRequest.getUserPrincipal();
    	return result;
    }

    public void setAttribute(String pKey, Object pValue)
    {
    	if (isHttpRequest())
    		getHttpServletRequest().setAttribute(pKey, pValue);
    }
    
    public Object getAttribute(String pKey)
    {
    	Object result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getAttribute(pKey);
    	return result;
    }

    public String getServer()
    {
    	String result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getServerName();

    	return result;
    }

    public Locale getLocale()
    {
    	Locale result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getLocale();
    	return result;
    }

    public Enumeration getLocales()
    {
    	Enumeration result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getLocales();
    	return result;
    }

    public boolean isHttpRequest()
    {
    	return getHttpServletRequest() != null;
    }

    public Cookie[] getCookies()
    {
    	Cookie[] result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getCookies();

    	return result;
    }

    public Enumeration getParameterNames()
    {
    	Enumeration result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getParameterNames();

    	return result;
    }

    public String getParameter(String pKey)
    {
    	String result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getParameter(pKey);
    	return result;
    }

    public String[] getParameterValues(String pKey)
    {
    	String[] result = null;
    	if (isHttpRequest())
    		result = getHttpServletRequest().getParameterValues(pKey);
    	return result;
    }

    public String getHeader(String headerIdentifier)
    {
    	String result = null;
    	if (getHttpServletRequest() != null)
    		result = getHttpServletRequest().getHeader(headerIdentifier);
    	return result;
    }

    public HttpServletRequest getHttpServletRequest()
    {
		if (httpServletRequest != null)
		{
			try
			{
				// A probe call: an exception marks the wrapped request unusable. It may also
				// create a session as a side effect.
				this.httpServletRequest.getSession();
			}
			catch (Exception e)
			{
				// The encapsulated httpServletRequest is no longer valid,
				// so it is dropped.
				httpServletRequest = null;
			}
		}
    	// Every HTTP-backed getter goes through here, so one failed probe turns them all to null
    	// results.
    	return httpServletRequest;
    }

    private void setHttpServletRequest(final HttpServletRequest httpRequest)
    {
    	this.httpServletRequest = httpRequest;
    }

    public HttpSession getSession()
    {
    	HttpSession result = null;
    	if (getHttpServletRequest() != null)
    		result = getHttpServletRequest().getSession(true);
    	return result;
    }

    public boolean isNewSession()
    {
    	boolean result = false;
    	// Since getSession may have just created the session, this can report true for a session
    	// this call started.
    	if (getHttpServletRequest() != null)
    		result = getSession().isNew();
    	return result;
    }

    public boolean hasHttpServletRequest()
    {
    	return getHttpServletRequest() != null;
    }

    public boolean hasQueryString()
    {
    	return getQueryString() != null;
    }

    public String getQueryString()
    {
    	String result = null;
    	if (getHttpServletRequest() != null)
    		result = getHttpServletRequest().getQueryString();
    	return result;
    }

    // user id and password, taken from the authorization header

    private void setUserID(final String userID)
	{
		user = userID;
	}

	private void setPassword(final String pass)
	{
		password = pass;
	}

	public String getUserID()
	{
		// A header without a colon leaves user null, so the header is parsed again on every call.
		if (user == null)
		{
			parseAuthorization();
		}

		return user;
	}

	public String getPassword()
	{
		if (password == null)
		{
			parseAuthorization();
		}

		return password;
	}

    /* ------------------------------------------------------------ */
    /** parseString
     *
     *  Accepts space separated:  method [path] [version] [amount]
     *
     *  Missing parts are set to "unknown". A trailing amount that is
     *  not a number results in a NumberFormatException.
     *
     * @param headerString The string to be parsed
     */
    public void parseString(String headerString)
    {
		if (headerString != null)
		{
			int sep1 = headerString.indexOf(" ", 0);
			int sep2 = headerString.indexOf(" ", sep1 + 1);
			int sep3 = headerString.indexOf(" ", sep2 + 1);
			// With fewer than three spaces the version runs to the end of the string; for example
			// "GET /a HTTP/1.0" gives sep1=3, sep2=6, sep3=15.
			if (sep3 == -1) sep3 = headerString.length();

			if (sep1 == -1)
			{
				this.setMethod("unknown");
			}
			else
			{
				this.setMethod(headerString.substring(0, sep1));

				if (sep2 == -1)
				{
					this.setRequestURI("unknown");
				}
				else
				{
					this.setRequestURI(headerString.substring(sep1 + 1, sep2));

					// A string ending right after the URI's space ("GET /a ") yields an empty
					// version, not "unknown", since sep3 is then the length, not sep2.
					if (sep3 == sep2)
					{
						this.setVersion("unknown");
					}
					else
					{
						this.setVersion(headerString.substring(sep2 + 1, sep3));

						if (sep3 != headerString.length())
						{
							 // Everything after the third space is the amount; for example "GET /a
							 // HTTP/1.1 5" sets amount 5. Non-numeric text throws
							 // NumberFormatException.
							 setAmount(new Integer(headerString.substring(sep3 + 1, headerString.length())));
						}
					}
				}
			}
		}
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public String getMethod()
    {
        return method;
    }

    public String getRequestURI()
    {
		// When no URI was set, the live servlet request's URI is cached on first read.
		if ((requestURI == null) && isHttpRequest())
		{
			// Set the request uri with the current value from the http variant
			// of the request instance.
			setRequestURI(getHttpServletRequest().getRequestURI());
		}

        return requestURI;
    }

    public String getVersion()
    {
        return version;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setRequestURI(String requestURI)
    {
        this.requestURI = requestURI;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /* ------------------------------------------------------------ */
    /** getBody
     *  returns the body.
     */
    public String getBody()
    {
        return this.body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public String toString()
    {
        return getMethod() + " : " + getRequestURI() + " : " + getVersion();
    }

	/**
	 * Parses the Basic authorization header into user id and password.
	 */
	private void parseAuthorization()
	{
		Base64.Decoder decoder = null;
		try
		{
			String authorization = this.getHttpServletRequest().getHeader("Authorization");

			if (authorization != null)
			{
				decoder = Base64.getMimeDecoder();
				// Skips the six characters of "Basic " and then decodes the Base64 rest; a shorter
				// header throws and is caught below.
				String auth = authorization.substring(6).trim();
				byte[] userpass = decoder.decode(auth);
				// Decoded with the platform default charset.
				String values = new String(userpass);
				int i = values.indexOf(":");
				if (i != -1)
				{
					String user = values.substring(0, i);
					// Splits at the first colon, so the password may itself contain colons.
					String pass = values.substring(i+1);
					setUserID(user);
					setPassword(pass);
				}
			}
		}
		catch(Exception err)
		{
			// Any failure, including a missing servlet request, leaves user and password unset and
			// only prints.
			System.out.println("parseAuthorization " + err);
		}
	}

}
