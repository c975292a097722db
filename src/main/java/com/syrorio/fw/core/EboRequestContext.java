package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of the request context.
 *
 */

public class EboRequestContext
         extends EboContext
         implements EbiRequestContext, Cloneable, Serializable
{

	private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;

	/**
	 * A counter of how many times this request context was processed.
	 */
	private int processCounter = 0;

	/**
	 * The servlet context for this request context.
	 */
	protected transient ServletContext servletContext;

    /**
     * Assigns the context name to the whiteboard. The name is taken from
     * the "context-name" init parameter, or else from the servlet context
     * name.
     *
     * @param config The servlet context where to obtain it from.
     */
	private void setContextName(final ServletContext config)
	{
		if (config != null)
		{
			String name = config.getInitParameter("context-name");

			// Check if it is present.
			if (name == null)
			{
				// The init parameter is not present. Get the name in another way.
				name = config.getServletContextName();

				if (name == null)
				{
					// Thrown when neither the init parameter nor the servlet context name is
					// available, so every context ends up with a name.
					throw new EboApplicationException(null,
													  getRsrcBundleMgr(),
													  g_bdlid,
													  "2");
				}
			}

			// Get the whiteboard and assign the name.
			getEbiWhiteboard().setValue("com.novell.afw.ContextName", name);
		}
	}

	/**
	 * Returns the content type
	 * @return String
	 */
	public String getContentType()
	{
		return getEbiResponse().getContentType();
	}

	/**
	 * Sets the content type
	 * @param contentType The content type to be set.
	 */
	public void setContentType(String contentType)
	{
		getEbiResponse().setContentType(contentType);
	}

	/**
	 * Returns the processedCounter.
	 * @return the processedCounter
	 */
	public int getProcessedCounter()
	{
		return processCounter;
	}

	/**
	 * Sets the processedCounter.
	 * @param processCounter The processedCounter to set
	 */
	public void setProcessedCounter(int processCounter)
	{
		this.processCounter = processCounter;
	}

	/**
	 * Increments the processedCounter.
	 */
	public void incrementProcessedCounter()
	{
		setProcessedCounter(getProcessedCounter() + 1);
	}

    /**
     * Sets the response phrase to the response object.
     * @param responsePhrase the response phrase.
     *
     * @see com.syrorio.fw.api.EbiResponse#setResponsePhrase(String)
     */
    public void setResponsePhrase(String responsePhrase)
    {
        getEbiResponse().setResponsePhrase(responsePhrase);
    }

    /**
     * Returns the response phrase set to the response object.
     *
     * @see com.syrorio.fw.api.EbiResponse#getResponsePhrase()
     */
    public String getResponsePhrase()
    {
        return(getEbiResponse().getResponsePhrase());
    }

    /**
     * Set the response status to the response object. This
     * should be HTTP status, like, 200 for OK,
     * @param status The status to be set.
     *
     * @see com.syrorio.fw.api.EbiResponse#setStatus(int)
     */
	public void setResponseStatus(int status)
	{
		getEbiResponse().setStatus(status);
	}

	/**
	 * Obtain the response status from the response object.
	 */
	public int getResponseStatus()
	{
		return getEbiResponse().getStatus();
	}

	/**
	 * Convenience method in order to add a cookie value.
	 *
	 * @param key The key.
	 * @param value the value to be set.
	 * @param age The age to be applied to the cookie.
	 */
	public void setCookieValue(String key, String value, int age)
	{
		EboCookieUtil.setCookieValue(key,
									 value,
									 EboCookieUtil.getMaxAge(age),
									 this);
	}

	/**
	 * Method to obtain the cookie value with the given key.
	 * @param key The key to retrieve.
	 * @return String The value.
	 */
	public String getCookieValue(String key)
	{
		return (String)EboCookieUtil.getCookieValue(key, this);
	}

	/**
	 * Returns an array of the cookies.
     * @return cookies
     */
	public Cookie[] getCookies()
	{
		// Non-HTTP requests yield null here, even where the request type, like the portlet
		// request, could supply cookies.
		if (getEbiRequest().isHttpRequest())
			return getEbiRequest().getCookies();

		return null;
	}

	/**
	 * Get a specific header value identified by the headerIdentifier.
	 * @param headerIdentifier The header id.
	 * @return String The value.
	 * @see com.syrorio.fw.api.EbiHttpRequest#getHeader(String)
	 */
	public String getRequestHeader(String headerIdentifier)
	{
		return getEbiRequest().getHeader(headerIdentifier);
	}

    /**
     * Returns the parameter with the given name.
     *
     * @param paramName The param identifier.
     *
     * @return String The value.
     * @see com.syrorio.fw.api.EbiHttpRequest#getParameter(String)
     */
    public String getRequestParameter(String paramName)
    {
        return getEbiRequest().getParameter(paramName);
    }

    /**
     * Sets the response type to the response object.
     * @param responseType the response type.
     * @see com.syrorio.fw.api.EbiResponse#setResponseType(int)
     */
    public void setResponseType(int responseType)
    {
        getEbiResponse().setResponseType(responseType);
    }

    /**
     * Obtain the response type from the response object.
     */
    public int getResponseType()
    {
        return getEbiResponse().getResponseType();
    }

	/**
	 * Checks if the request has the query string.
	 * @return true if there is a query string
	 */
	public boolean hasQueryString()
	{
		return getEbiRequest().hasQueryString();
	}

	/**
	 * Return the query string.
	 * @return String
	 */
	public String getQueryString()
	{
		return getEbiRequest().getQueryString();
	}

	/**
	 * Returns the amount of the request.
	 * @return int
	 */
	public int getAmount()
	{
		return getEbiRequest().getAmount();
	}

	/**
	 * Sets the request URI to the request object.
     * @param uri Set the uri to be used.
     */
	public final void setURI(String uri)
	{
		// Check if request is there.
		if (getEbiRequest() != null)
		{
			getEbiRequest().setRequestURI(uri);
		}
	}

	/**
	 * Gets the request URI from the request object.
	 * This function will return null if there is no request.
	 * @return URI
	 */
	public final String getURI()
	{
		String uri = null;

		// Check if request is there.
		if (getEbiRequest() != null)
		{
			uri = getEbiRequest().getRequestURI();
		}

		return uri;
	}

    /**
     * Convenience method in order to set the request and response.
     *
     * @param request The servlet request.
     * @param response The servlet response.
     */
	public final void setRequestResponse(HttpServletRequest request,
										 HttpServletResponse response)
	{
		// Amount 1 and false mirror the defaults of the request and response wrappers.
		setRequestResponse(new EboRequest(request, 1),
						   new EboResponse(response, false));
	}

	/**
	 * Returns the Servlet context.
	 * @return ServletContext
	 */
	public ServletContext getServletContext()
	{
		return servletContext;
	}

	/**
	 * Sets the servlet context and assigns the context name.
	 * @param context to set.
	 */
	public void setServletContext(ServletContext context)
	{
		// A null context is stored, but then the name is not set.
		servletContext = context;
		// Set the apps name.
		setContextName(context);
	}


	/**
	 * Implements the EbiContext.cloneCopy
	 *
	 * @param theObject Object to copy to.
	 *
	 * @see com.syrorio.fw.api.EbiContext#cloneCopy(com.syrorio.fw.api.EbiContext)
	 */
	public EbiContext cloneCopy(EbiContext theObject)
	{
		// Chain upwards first
		super.cloneCopy(theObject);

		// Cast the final object
		final EboRequestContext final_ref = (EboRequestContext)theObject;

		// servletContext
		final_ref.setServletContext(getServletContext());

		// Shares the same ServletContext rather than copying it; setServletContext also reassigns
		// the context name on the copy.
		return final_ref;
	}

    /**
     * Get the resource bundle manager singleton.
     * @return the resource bundle manager
     */
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	/**
	 *  Empty constructor
	 *
	 */
	public EboRequestContext()
	{
		super();
	}

	/**
	 * Constructs the object around the HttpServletRequest
     * @param request http servlet request
     * @param response http servlet response
     */
	public EboRequestContext(HttpServletRequest request, HttpServletResponse response)
	{
		super();
		setRequestResponse(request, response);
	}

    /**
     * Constructs the object around the HttpServletRequest
     * @param request http servlet request
     * @param response http servlet response
     * @param servletContext servlet context
     */
	public EboRequestContext(HttpServletRequest request,
                             HttpServletResponse response,
                             ServletContext servletContext)
	{
		super();
		setRequestResponse(request, response);
		// Assigns the field directly rather than through setServletContext; the next call sets the
		// context name the same way.
		this.servletContext = servletContext;
		setContextName(servletContext);
	}
}
