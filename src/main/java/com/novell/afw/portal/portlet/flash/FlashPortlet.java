package com.novell.afw.portal.portlet.flash;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.Writer;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders the Flash settings as an XML document for the client rather than as HTML markup.
 */
public class FlashPortlet extends GenericPortlet {
    
    // The name of the portlet specific parameter in the deployment descriptor for debugging
    private static final String INIT_PREF_PARM = "debug";
    
    private boolean m_debug = false;
    
    public FlashPortlet()
    {
        super();
    }
    
    public void init() throws PortletException {
        super.init();
        
        // see if the configuration specifies debug output should be written to system.out
        String strTmp = getInitParameter( INIT_PREF_PARM );
        // Debug stays false when the init parameter is missing; any value other than "true" (case
        // ignored) also gives false.
        if ( strTmp != null )
          m_debug = Boolean.valueOf(strTmp).booleanValue();
    }
    
    public void doView(RenderRequest request, RenderResponse response)
    throws PortletException
    {
        if (m_debug) System.out.println("FlashPortlet: doView(): START");
        
        // Every failure in view rendering is printed and swallowed, so the client may receive
        // partial or empty output instead of an error.
        try {
            /* 
             * Perform any necessary validation checks with respect to the portlet configuration
             */
            if (ValidationUtility.doViewConfigurationComplete(request, response) == false)
                return;
            
            // obtain the portlet preferences object from the PortletRequest
            PortletPreferences preferences = request.getPreferences();
            
            // The document is fully built before anything is written, so a build error sends no
            // content at all.
            Document xmlDom = EboXmlUtil.createDocument();
            
            buildOutputDocument(xmlDom, preferences, request);
            
            // send the portlet's content to the client
            // set the content mime type 
            response.setContentType( "text/xml" );
            
            // Content type is set before getWriter, as the portlet API requires.
            String xmlString = EboXmlUtil.serialize(xmlDom);
            
            Writer out = response.getWriter();
            out.write( xmlString );
            out.flush();
            
            if (m_debug)
            {
                System.out.println("FlashPortlet: doView(): the Content\n" + xmlString);
            }
        }
        // print any exceptions encountered while processing the request
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        
    }
    
    
    // Renders the portlet in Help mode
    public void doHelp(RenderRequest request, RenderResponse response)
    throws PortletException {
        try {
            /*
             * Present the portlet's help text to the client
             */
            HelpUtility.doHelp( request, response);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Unlike doView, help failures propagate to the container as a PortletException.
            throw new PortletException("Error rendering portet in doHelp");
        }
    }
    
    /*
     * Builds the flash movie document object model
     */ 
    public void buildOutputDocument  ( Document dom, PortletPreferences preferences, RenderRequest request ) {
        // Missing preferences become empty strings, so every attribute is always written, even
        // when it is blank.
        String align    = preferences.getValue("align", "" );
        String salign = preferences.getValue("salign", "" );
        String bgcolor  = preferences.getValue("bgcolor", "");
        String classid  = preferences.getValue("classid", "");
        String codebase = preferences.getValue("codebase", "");
        String height   = preferences.getValue("height", "");
        String id       = preferences.getValue("id", "");
        String loop     = preferences.getValue("loop", "");
        String menu     = preferences.getValue("menu", "");
        String name     = preferences.getValue("name", "");
        String pluginspage = preferences.getValue("pluginspage", "");
        String quality  = preferences.getValue("quality", "");
        String width    = preferences.getValue("width", "");
        String wmode = preferences.getValue("wmode", "");
        String autoplay = preferences.getValue("play", "");
        String scale = preferences.getValue("scale", "");
        
        
        // get the flash movie source
        String source = null;
        
        StringBuffer movieNameBuffer= new StringBuffer(preferences.getValue("moviesource", ""));
        
        // find the macro and replace it with URL
        int rcIndex = movieNameBuffer.toString().indexOf("$RESOURCE_URL$");
        // Only the first "$RESOURCE_URL$" is replaced; e.g. "$RESOURCE_URL$/a.swf" under context
        // "/portal" becomes "/portal/resource/a.swf".
        if(rcIndex  > -1){
          StringBuffer resourceRootURL=new StringBuffer(request.getContextPath() ).append("/resource");
          movieNameBuffer.replace(rcIndex,
                                  rcIndex + "$RESOURCE_URL$".length(),
                                  resourceRootURL.toString());
        }
        
        String strMovieSrc = movieNameBuffer.toString();     
        
        
        
        Node rootLevel = dom.createElement( "flash_portlet" );
        Element element = dom.createElement( "flash_movie" );
        
        // write out your required HTML object tag attributes  
        element.setAttribute( "classid", classid );
        // The same resolved source goes to both "movie" (object tag) and "src" (embed tag), so the
        // two stay consistent.
        element.setAttribute( "movie", strMovieSrc );
        element.setAttribute( "codebase", codebase);  
        element.setAttribute( "width", width  );   
        element.setAttribute( "height", height );  
        element.setAttribute( "id", id );
        element.setAttribute( "bgcolor", bgcolor);  
        element.setAttribute( "wmode", wmode);  
        element.setAttribute( "align", align );   
        // write out your required HTML embed tag attributes  
        element.setAttribute("src", strMovieSrc);  
        element.setAttribute( "loop", loop);  
        element.setAttribute( "menu", menu );   
        element.setAttribute( "quality", quality );    
        element.setAttribute( "name", name);
        element.setAttribute( "plugsinpage", pluginspage );     
        element.setAttribute( "salign",  salign);
        element.setAttribute( "scale", scale);
        element.setAttribute( "play", autoplay);
        rootLevel.appendChild( element );
        // The root is attached last, so the document receives its single root only once the movie
        // element is complete; calling this twice on the same document would add a second root.
        dom.appendChild(rootLevel );
    }
    
    
}
