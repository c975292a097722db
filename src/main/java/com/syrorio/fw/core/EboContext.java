package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiHttpResponse;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiResponse;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.api.EbiSessionManager;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.session.EboBaseSession;
import com.syrorio.fw.session.EboSessionManager;
import com.syrorio.fw.util.EboRequestHelper;

import java.io.Serializable;
import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBContext;
import javax.portlet.ActionRequest;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpSession;

/**
 * The EboContext is an object holding the various context objects. The EboContext
 * may contain the EbiRequest, EbiResponse and EbiSession objects.
 */
public class EboContext implements EbiContext, Cloneable, Serializable
{
	/**
	 * Transient fields are lost on serialization. After deserializing, only exception and log
	 * remain; the others are rebuilt lazily by their getters.
	 */
	protected transient EbiSession		ebiSession;

	protected transient EbiWhiteboard	whiteboard;

	protected transient Map				temporaryData;

	protected transient EbiRequest		request;

	protected transient EbiResponse		response;

	protected String					exception;

	protected boolean					log;

	protected transient EJBContext 		ejbContext;

	/**
	 * Returns the context name stored on the whiteboard.
	 *
	 * @return String
	 */
	public String getContextName() {
	    return ((String)getEbiWhiteboard().getValue("com.novell.afw.ContextName"));
	}

	/**
	 * This method returns the Request object relative to this context object. If
	 * the request object is null, then a new empty request object is instaniated
	 * and stored under the context before it is returned.
	 *
	 * @return EbiRequest
	 */
	public final EbiRequest getEbiRequest()
	{
	    // A missing request is replaced with an empty EboRequest, so this never returns null. That
	    // is why the null checks in getLocale and getSession never take their null branch.
	    EbiRequest r = request;

		if (r == null)
		{
			r = new EboRequest(null);

			setEbiRequest(r);
		}

		return (r);
	}

	/**
	 * Method setResponse
	 *
	 * @param r
	 *            EboResponse
	 */
	public final void setResponse(EboResponse r)
	{
		response = r;
		// Throws NullPointerException for a null response, unlike setEbiResponse.
		r.setContext(this);
	}

	/**
	 * Method setEbiResponse sets the EbiResponse instance associated with the EboContext
	 * instance.
	 *
	 * @param r
	 *            EbiResponse
	 */
	public final void setEbiResponse(EbiResponse r)
	{
		response = r;
		// Only HTTP responses are given a back-reference to this context.
		if (r instanceof EbiHttpResponse) {
			r.setContext(this);
		}
	}

	/**
	 * Method getResponse
	 *
	 * @return EboResponse
	 */
	public final EboResponse getResponse()
	{
		if (response == null)
		{
			setResponse(new EboResponse(null, false));
		}

		// Throws ClassCastException if a non-EboResponse was set through setEbiResponse.
		return ((EboResponse) (response));
	}

	/**
	 * Method getEbiResponse returns the EbiResponse instance held by the EboContext.
	 *
	 * @return EbiResponse
	 */
	public final EbiResponse getEbiResponse()
	{
		if (response == null)
		{
			setEbiResponse(new EboResponse(null, false));
		}

		return (response);
	}

	public Map getBrowserInfo() {
		Map map = null;

		if (hasSession())
			map = EboRequestHelper.getBrowserInfo(getEbiRequest().getHttpServletRequest());

		return (map);
	}

    public Principal getPrincipal() throws EboException {
        Principal      p = null;
		EboBaseSession s = null;

        try {
			// The session must be an EboBaseSession. A principal that is found is cached on the
			// session, so the directory is asked only once per session.
			s  = (EboBaseSession)getEbiSession();
			p  = s.getServerPrincipal();

            if (p == null) {
                p = EboFactory.getDirectoryDelegate().getAuthenticatedUser(this);
                if (p != null)
                	s.setServerPrincipal(p);
                else
                	if (ejbContext != null) {
						p = ejbContext.getCallerPrincipal();
	                	s.setServerPrincipal(p);
					}
            }
        } catch (Exception ex) { throw new EboException(ex); }

        return (p);
    }

    public Connection getConnection() throws SQLException {
		Connection connection = null;

		try {
			connection = com.syrorio.fw.factory.EboFactory.getServiceLocator().getDbConnection();
		} catch ( EboFactoryException e ) {
			throw new SQLException(e.getMessage());
		} catch ( EboUnrecoverableSystemException e ) {
			throw new SQLException(e.getMessage());
		}

		return (connection);
    }

	/**
	 * Method getLocale returns the locale of the request, or the default locale
	 * if there is no request.
	 *
	 * @return Locale
	 */
	public Locale getLocale()
	{
		Locale l = null;

		if (getEbiRequest() == null)
			l = Locale.getDefault();
		else
			l = getEbiRequest().getLocale();

		return (l);
	}

	public boolean hasEbiSession() {
		return (true);
	}

	/**
	 * Method getEbiSession returns the EbiSession instance associated with the EboContext
	 * instance.
	 *
	 * @return EbiSession
	 */
	public final EbiSession getEbiSession()
	{
		// Creates a request if there is none. For request types that are neither HTTP nor portlet,
		// the result stays null.
		EbiRequest r = getEbiRequest();

		if (ebiSession == null)
			if (r.isHttpRequest()) {
				ebiSession = getSessionManager().getEbiHttpSession(r.getHttpServletRequest());
				// The locale is recorded only when an HTTP or EJB session is created, not for
				// portlet sessions.
				setValue("LOCALE", getLocale());
			}
			else if(r.getType().equals("portletRender"))
			{
				RenderRequest request = ((EbiRenderRequest)r).getRenderRequest();
				ebiSession = getSessionManager().getEbiHttpSession(request);
			}
			else if(r.getType().equals("portletAction"))
			{
				ActionRequest request = ((EbiActionRequest)r).getActionRequest();
				ebiSession = getSessionManager().getEbiHttpSession(request);
			}

		return (ebiSession);
	}

    public EbiSession getEbiSession(EJBContext ejbContext) {
		// The EJB context is replaced on every call, but an existing session is kept.
		this.ejbContext = ejbContext;

		if (ebiSession == null) {
			ebiSession = getSessionManager().getEbiEJBSession(ejbContext);
			setValue("LOCALE", getLocale());
		}

		return (ebiSession);
	}

	/**
	 * Method setTemporaryValue
	 *
	 * @param name
	 *            Object
	 * @param value
	 *            Object
	 */
	public void setTemporaryValue(Object name, Object value)
	{
		getTemporaryData().put(name, value);
	}

	/**
	 * Method getTemporaryValue
	 *
	 * @param name
	 *            Object
	 * @return Object
	 */
	public Object getTemporaryValue(Object name)
	{
		// Checks the field directly so that a lookup does not create an empty map.
		if (temporaryData != null)
		{
			return (getTemporaryData().get(name));
		}

		return (null);
	}

	/**
	 * Method getTemporaryData
	 *
	 * @return Map
	 */
	public Map getTemporaryData()
	{
		if (temporaryData == null)
		{
			setTemporaryData(new HashMap());
		}

		return (temporaryData);
	}

	protected void setTemporaryData(Map t)
	{
		temporaryData = t;
	}

	public void setEJBContext(EJBContext ctx) {
		ejbContext = ctx;
	}

	public EJBContext getEJBContext() {
		return (ejbContext);
	}

	public EbiWhiteboard getEbiWhiteboard()
	{
		if (whiteboard == null)
		{
			EbiWhiteboard w = EboWhiteboardFactory.getWhiteboard(this);

			setEbiWhiteboard(w);
		}

		return (whiteboard);
	}

	public void setWhiteboard(EbiWhiteboard whiteboard) {
		this.whiteboard = whiteboard;
	}

	protected void setEbiWhiteboard(EbiWhiteboard whiteboard)
	{
		this.whiteboard = whiteboard;
	}

	/**
	 * @see com.syrorio.fw.api.EbiContext#getValue(String)
	 */
	public Object getValue(String key)
	{
		if (key == null)
		{
			return (null);
		}

		return (getEbiWhiteboard().getValue(key));
	}

	/**
	 * @see com.syrorio.fw.api.EbiContext#getValue(String, Object)
	 */
	public Object getValue(String key, Object def)
	{
		Object o = getValue(key);

		return (o == null ? def : o);
	}

	/**
	 * Sets a value into the context
	 *
	 * @param key
	 *            The key
	 * @param value
	 *            A value
	 */
	public void setValue(String key, Object value)
	{
		// A null value removes the key; a null key is ignored.
		if ((key != null) && (value != null))
		{
			getEbiWhiteboard().setValue(key, value);
		}
		else if ((key != null) && (value == null))
		{
			getEbiWhiteboard().removeValue(key);
		}
	}

	/**
	 * @see EbiContext#removeAllValues()
	 */
	public void removeAllValues()
	{
		getEbiWhiteboard().removeAllValues();
	}

	/**
	 * @see EbiContext#removeValue(String)
	 */
	public void removeValue(String key)
	{
		getEbiWhiteboard().removeValue(key);
	}

	/**
	 * @see com.syrorio.fw.api.EbiContext#getValueNames()
	 */
	public String[] getValueNames()
	{
		return (getEbiWhiteboard().getValueNames());
	}

	public Enumeration getAttributeNames() {
	    return (getEbiWhiteboard().getAttributeNames());
	}

	/**
	 * Return the session associated with this context.
	 * @return	HttpSession contains the web session if present
	 */
	public HttpSession getSession() {
		if(getEbiRequest() != null)
			return getEbiRequest().getSession();
		else
			return null;
	}

  public boolean isNewSession() {
    return getEbiRequest().isNewSession();
  }

	public boolean hasSession() {
	    return (getSession() != null);
	}

	/**
	  * @see com.syrorio.fw.api.EbiContext#hasValue(String)
	  */
	public boolean hasValue(String key)
	{
		return (getEbiWhiteboard().hasValue(key));
	}

	public final boolean isLog()
	{
		return (getLog());
	}

	/**
	 * Method getLog
	 *
	 * @return boolean
	 */
	public final boolean getLog()
	{
		return (log);
	}

	/**
	 * Method setLog
	 *
	 * @param newLog
	 *            boolean
	 */
	public final void setLog(boolean newLog)
	{
		log = newLog;
	}

	/**
	 * This method stores the request and response object in the context
	 * for later use.
	 *
	 * @param r
	 *            EboRequest
	 * @param s
	 *            EboResponse
	 */
	public final void setRequestResponse(EboRequest r, EboResponse s)
	{
		setRequest(r);
		setResponse(s);
	}

	public final void setRequest(EboRequest r)
	{
		request = r;
	}

	/**
	 * This method sets the EbiRequest instance for this context
	 *
	 * @param r
	 * 				  EbiRequest
	 */
	public final void setEbiRequest(EbiRequest r)
	{
		request = r;
	}

	public final EboRequest getRequest()
	{
		if (request == null)
			setRequest(new EboRequest(null));

		return ((EboRequest) request);
	}

	/**
	 * This method returns any exception is any occurred during a request.
	 *
	 * @return String
	 */
	public final String getException()
	{
		return (exception);
	}

	public void setEbiSession(EbiSession s) {
		ebiSession = s;
		// Called only to make sure the whiteboard exists, created for the new session.
		getEbiWhiteboard();
	}

	/**
	 * Method setException
	 *
	 * @param e
	 *            String
	 */
	public final void setException(String e)
	{
		exception = e;
	}

	/**
	 * This method performs a shallow copy of the fields that can be copied
	 * onto the given target context, which is then returned.
	 */
	public EbiContext cloneCopy(EbiContext target)
	{
		EboContext ctx = (EboContext) target;

		ctx.setEbiRequest(getEbiRequest());
		ctx.setEbiResponse(getEbiResponse());
		ctx.setEbiSession(getEbiSession());
		ctx.setException(getException());
		ctx.setEbiWhiteboard(getEbiWhiteboard());
		ctx.setTemporaryData(getTemporaryData());

		return (ctx);
	}

	private EbiSessionManager getSessionManager() {
		return (EboSessionManager.getSingleton());
	}
}
