package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortalAggregationController;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet renders dynamically generated Portlet TCK pages for the portlets named in the request.
 */
public class EboTCKAggregationServlet extends HttpServlet
{
    /**
     * Shared by every instance of this servlet; written once under lock in init and read by every
     * request afterwards.
     */
    private static EbiPortalAggregationController m_portalController = null;
    private static final Object lock = new Object();
    private static final String PARAM_DEFAULTENCODINGTYPE = "EncodeTypeDefault";
    /**
     * Init parameter EncodeTypeDefault replaces this default; it also serves as the fallback when
     * the request's charset is rejected.
     */
    private static String m_defaultEncoding = "UTF-8";
    private static final String PARAM_USECHARSET_FROM_REQUEST = "UseCharsetFromRequest";
    private static boolean m_useRequestDefault = false;
    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

    /**
     * Constructor
     */
    public EboTCKAggregationServlet() {
    }

    /**
     * This method is called when the servlet container creates an instance of this servlet.
     */
    public void init() throws ServletException {
    	// read in the default encoding type
	    String encoding = this.getServletConfig().getInitParameter(PARAM_DEFAULTENCODINGTYPE);
	    if (encoding != null)
	    {
	    	m_defaultEncoding = encoding;
	    }
	    
	    // set whether the request should be examined for the encoding
	    String defaultReq = this.getServletConfig().getInitParameter(PARAM_USECHARSET_FROM_REQUEST);
	    if (defaultReq != null)
	    {
	    	// Any value other than a case-insensitive "true" turns this off.
	    	m_useRequestDefault = (new Boolean(defaultReq)).booleanValue();
	    }
        
    	// Double-checked creation so that several servlet instances initialising at once fetch the
    	// controller only once.
    	if (m_portalController == null)
    	{
	    	synchronized (lock)
	    	{
    			if (m_portalController == null)
	    		{
    				// get the Portal Aggregation controller
		        	m_portalController = EboPortalAggregationController.getController();
	    		}
	    	}
    	}
    }

	/**
	* Called by the server (via service) to allow a servlet to handle a GET request.
	* @throws IOException
	* @throws ServletException
	*/
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, java.io.IOException
	{
		callService(request, response);
	}

	/**
	* Called by the server (via service) to allow a servlet to handle a POST request.
	* @throws IOException
	* @throws ServletException
	*/
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, java.io.IOException
	{
		callService(request, response);
	}

	/**
	* This method is the entry point of the servlet.
	* @throws IOException
	* @throws ServletException
	*/
    protected void callService(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, java.io.IOException
    {
    	// Turn off caching
    	EboPortalAggregationHelper.expireCacheHeaders(response);

        // Content type and encoding are set before the portletName check, so even a request that
        // renders nothing gets its charset and headers.
        try
        {
        	// create the PortalContext
        	EbiPortalContext context = EboFactory.createPortalContext(request, response, getServletContext());
        	setContentTypeAndEncoding(context);

        	// obtain the name of the portlet to render
      		String[] portletName = request.getParameterValues("portletName");
      		
      		// see if we are missing required parameters
      		if (portletName == null)
      		{
      			// A request without any portletName parameter returns with an empty response and
      			// no error status.
      			return;
      		}
       
            EboTCKAggregationServlet.handlePortletTCKRequest(context, portletName);
     
        }
        catch(EboFactoryException fe)
        {
        	// Factory failures are logged here and passed back to the container as a
        	// ServletException.
        	m_log.error("PortalContext and/or Managers could not be created!");
			throw new ServletException(fe);
        }
        catch(Exception e)
        {
			// Any other failure, including an unsupported default encoding, is logged and passed
			// back as a ServletException.
			EboExceptionHelper.handleException(e, m_log, true, false);
  			throw new ServletException(e);
        }
    }

    /**
	* This method sets the content type and encoding type
     * @param portalContext	// the portal context
	* @param request		// the servlet request object
	* @param response		// the servlet response object
	* @param defaultContentType	// the default content type to set
    */
	private static void setContentTypeAndEncoding(EbiPortalContext portalContext,
                            HttpServletRequest request, HttpServletResponse response, String defaultContentType)
    	throws UnsupportedEncodingException
    {
    	String encoding = m_defaultEncoding;
    	String acceptCharset = null;
    	// The Accept-Charset header is consulted only when UseCharsetFromRequest is true.
    	if (m_useRequestDefault)
    	{
    		acceptCharset = request.getHeader("accept-charset");

    		// get the encoding type from the request
    		if (acceptCharset != null)
    		{
	            // Only the first listed charset is used, taken verbatim; for
	            // "utf-8;q=0.7,iso-8859-1" that is "utf-8;q=0.7", and quality values are not
	            // parsed.
	            StringTokenizer tk = new StringTokenizer(acceptCharset, ",");
	            encoding = tk.nextToken();
    		}
    	}
    	
    	try 
    	{
        	// set the servlet request encoding method
            request.setCharacterEncoding(encoding);
        } 
    	catch (UnsupportedEncodingException ex) 
    	{
            // if we had selected the encoding based on the client default, just set the encoding to our default
            if (acceptCharset != null)
			{
	            // A charset named by the client but unknown here falls back to the configured
	            // default; if that also fails, the exception propagates.
	            request.setCharacterEncoding(m_defaultEncoding);
    		}
    		// if we had selected the encoding based on our default, rethrow
    		else
    		{
                // The configured default itself is unsupported, so there is nothing left to fall
                // back to.
                throw ex;
    		}
        }
    	
    	// current Portal Device
    	EbiDevice device = portalContext.getCurrentDevice();
    	// set the content type
    	String contentType = defaultContentType;
    	// A missing device is only logged; the content type stays at the default passed in.
    	if (portalContext.getCurrentDevice() == null)
    	{
        	m_log.error("Device could not be determined");
    	}
    	    
    	if (device != null) 
    	{
            contentType = device.getContentType();
        }
    	    
        // The style_off request attribute forces XML output whatever the device says.
        if (request.getAttribute("style_off") != null)
        {
        	contentType = "text/xml";
        }
        
        // add the encoding type to the content type
    	contentType += "; charset=" + encoding;
    	// The charset appended here is the one first chosen, even when the request encoding fell
    	// back to the default; e.g. "text/html; charset=UTF-8".
    	response.setContentType(contentType);
	}

	/**
	* This method sets the content type and encoding type
      * @param portalContext	// the portal context
	*/
	private static void setContentTypeAndEncoding(EbiPortalContext portalContext)
    	throws UnsupportedEncodingException
	{
		HttpServletResponse response = portalContext.getHttpServletResponse();
    	setContentTypeAndEncoding(portalContext, portalContext.getHttpServletRequest(), response, "text/html");
	}

    /**
      * Handles the request for a TCK Portlet Page
      * @param portalContext    the portal context
      * @param portletTarget    the name of the portlet to be rendered
      *
      */
      private static void handlePortletTCKRequest(EbiPortalContext portalContext, String[] portletTarget)
      {
        HttpServletRequest request = portalContext.getHttpServletRequest();
        if (m_log.isInfo())
            m_log.info("A request has been made for a dynamically generated Portlet TCK page");
        try
        {
            // With no portlets named, the error text goes into a request attribute and a 404
            // status is set, and nothing is rendered.
            if(portletTarget == null || portletTarget.length == 0)
            {
                String message = "No portlets identified in TCK request.";
                request.setAttribute("NOVELL_AGGREGATION_ERROR", message);
                HttpServletResponse response = portalContext.getHttpServletResponse();
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            // create a string to get us from the TCK screen back to here
	    String tckiframeParams = "";
	    for(int ii=0; ii<portletTarget.length; ++ii)
	    {
		// Builds the query fragment that leads back to this page, e.g. names A and B give
		// "&portletName=A&portletName=B"; values are appended without URL encoding.
		tckiframeParams += ("&" + "portletName" + "=" + portletTarget[ii]);
	    }
	    ((EbiContext) portalContext).setValue("tckPortletString", tckiframeParams);
            m_portalController.renderPortalResponse(portalContext, portletTarget);
        }
        catch(Exception ex)
        {
            // Failures are logged and swallowed, so the caller still finishes the response
            // normally.
            EboExceptionHelper.handleException(ex, m_log, true, false);
        }
        catch(Throwable t)
        {
            EboExceptionHelper.handleThrowable(t, m_log, true, false);
        }
      }


}
