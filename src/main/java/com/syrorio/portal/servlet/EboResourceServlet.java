/*
 * Serves files held in a configured resource set over HTTP GET. init reads the web application's
 * context-name parameter, looks up the configuration property "<context>/resourceset" and keeps
 * the loaded set in m_resourceSet, which every later request reads. doGet turns the request path
 * info into a relative entry name, fetches that entry's bytes and writes them, or sends 404 when
 * the set, the entry or its bytes are missing. getLastModified supplies the entry's timestamp so
 * HttpServlet can answer conditional GETs, and POST only returns an HTML notice that it is not
 * supported.
 */
package com.syrorio.portal.servlet;

import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet handles the process of extracting content of
 * files that are embedded in the EboResource instance.
 * 
 */
public class EboResourceServlet extends HttpServlet 
{
    /**
     * Fixed at false; when true, init and getResourceBytes print their progress to standard
     * output.
     */
    private boolean debug = false;
    
    /**
     * Set only by init; it stays null when context-name or the resourceset property is absent, and
     * then every GET gets a 404 and getLastModified returns -1.
     */
    private EboResource  m_resourceSet = null;
	
    public void init(ServletConfig sConfig) throws ServletException 
    {
        if ( debug ) System.out.println(">>> init()..." );     
        
		// Read from the servlet context, the web application's init parameters, not from this
		// servlet's own config.
		String contextName = 
		  sConfig.getServletContext().getInitParameter("context-name");
		if ( debug )
		{
		  System.out.println(">>> Context Name : "+contextName);
		}
        
		if ( contextName != null )
		{
			/**
			 * Set the ResourceSet...get the configured ResourceSet for this context
			 */
			String resourceSet = 
				EboFactory.getConfig().getProperty(contextName+"/resourceset");
			if ( debug )
			{
				System.out.println(">>> Resource Set : "+resourceSet);
			}						
			if (resourceSet != null)
			{
			  setResourceSet(EboResource.getLoaded(resourceSet));
			}
		}
	}
    
    public void doGet(
      HttpServletRequest request, 
      HttpServletResponse response)
        throws ServletException, IOException 
    {
    	// A null from getResourceBytes becomes a 404 in processBytes.
    	processBytes(
    		getResourceBytes( 
         		request.getPathInfo()
         	), 
    		response
        );
    }

	
    public void doPost(
      HttpServletRequest request, 
      HttpServletResponse response)
        throws ServletException, IOException
    {           
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<html>" + "<head><title>" + 
		  "EboResourceServlet" + 
		  "</title></head>" + "<body>");  

		out.println("<p>" + "HTTP POST is not supported." + "</p>"); 
		out.println("</body></html>");      
    }

     /**
      * Returns the bytes of the resource named by the request path
      * from the configured ResourceSet.
      * @param requestUri the path info of the request
      * @return the resource bytes, or null if the resource is not found
      */ 
    private byte[] getResourceBytes(String requestUri)
    	throws IOException
    {
        if ( debug )
        {
          System.out.println(">>> getResourceBytes( "+requestUri+" )..." );
        }
                
        byte[] b = null;
        
        if (requestUri == null) 
        {
            return b;
        }
                   
        // Drops the leading slash of the path info, e.g. "/images/logo.gif" becomes
        // "images/logo.gif".
        String resource = 
          requestUri.substring(1, requestUri.length()); // remove first /
        // Trims surrounding spaces and turns backslashes into slashes, so " images\logo.gif" is
        // looked up as "images/logo.gif".
        resource = 
          resource.trim().replace('\\', '/'); // any backslash converted
        
        /**
         * Look in the specified ResourceSet
         */        
        EboResource resourceSet = getResourceSet();
        if ( resourceSet == null )
        {
        	return null;
        }
        
        if ( debug )
        {
          System.out.println(">>> "+"ResourceSet "+resourceSet.getName());
        }

        // find the resource...
        if ( resource.indexOf("/") == -1 )
        {
        	// Names without any slash, such as "favicon.ico" at the top of the set, are never
        	// served and end in a 404.
        	return null;
        }
        
        // The relative path, as cleaned above, is the key of the entry within the set.
        EboResourceElement element = resourceSet.getResourceElement(resource);
        
        if ( debug )
        {
          System.out.println(">>> "+"Element : "+element );
        }
                   
        if ( element != null )
        {
        	b = element.getBytes();
        }
        
        if ( b != null )
        {
        	return b;
        }
                                   
        return null;
    }
    
    private EboResource getResourceSet()
    {
      return m_resourceSet;
    }
    
    private void setResourceSet(EboResource resourceSet)
    {
      m_resourceSet = resourceSet;
    }
    
    private void processBytes(byte[] bytes, HttpServletResponse response ) 
      throws IOException 
    {
        if (bytes == null) 
        {
            // Ends the request with 404; the branch below then writes nothing.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
        
        else if ( bytes != null ) 
        {
            OutputStream os        = response.getOutputStream();
            int          byte_len  = bytes.length;

            // Sets Content-Length from the array size before writing, e.g. a 2048-byte entry is
            // sent with Content-Length 2048.
            response.setContentLength(byte_len);
            os.write(bytes, 0, byte_len);
            os.close();
            os.flush();
        }
    }

        protected long getLastModified(HttpServletRequest req) {
	    // Returning -1 tells HttpServlet the time is unknown, so it skips conditional-GET checks
	    // and always sends the body.
	    if ( getResourceSet() == null ) {
		return -1;
	    } else {
		String requestedResource = req.getPathInfo();
		if (requestedResource != null && requestedResource.length() > 0) {
		    // Strips the leading slash, but unlike getResourceBytes it neither trims nor converts
		    // backslashes before the lookup.
		    requestedResource = requestedResource.substring( 1 );
		    if ( requestedResource.length() > 0 ) {
			// Asks the resource helper for this entry's timestamp by set name and relative path;
			// HttpServlet compares it with If-Modified-Since.
			return EboResourceHelper.getLastModified( getResourceSet().getName(), requestedResource );
		    }
		}
		// A null path or a bare "/" falls back to HttpServlet's default, which is -1.
		return super.getLastModified(req);
	    }
	}
}
