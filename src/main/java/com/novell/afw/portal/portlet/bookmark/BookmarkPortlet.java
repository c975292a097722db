package com.novell.afw.portal.portlet.bookmark;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.Writer;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is the bookmark portlet. It is the client controller of the
 * Bookmark portlet display and settings. It is a JSR 168 compliant portlet.
 * 
 * The init method gets the configuration parameter for debug. This is set in
 * portlet.xml.
 */
public class BookmarkPortlet extends GenericPortlet {
	// this is used by init() to get the init parm "debug".
	// This is "off" by default
	private static String INIT_PREF_PARM = "debug";
	/**
	 * This flag stays false unless the "debug" init parameter says otherwise, and it only gates
	 * the trace output to stdout.
	 */
	private boolean m_debug = false;

	public BookmarkPortlet() {
		super();
	}

	/**
	 * The init method reads the "debug" init parameter from the
	 * portlet.xml file. Adding the init parm "debug" to the portlet.xml file and 
	 * setting it to true (ie <init-param><name>debug</name><value>true</value></init-param>) 
	 * turns debug on. The debug only effects the printing of trace messages to stdout.
     *
     * @throws PortletException
	 */

	public void init() throws PortletException {
		// The superclass init must run first so that getInitParameter can reach the portlet
		// config.
		super.init();
        
		/* get the initialization parameter debug. */
		String tmp = getInitParameter(INIT_PREF_PARM);
		if (tmp != null)
		{
			// Boolean.valueOf is true only for "true" in any case; any other value, such as "yes"
			// or "1", leaves debug off.
			m_debug = Boolean.valueOf(tmp).booleanValue();
		}
	}

	/**
	 * Renders the view as an XML document, not HTML: a "bookmarkinfo" root holding each display
	 * setting, a "utility" block with the URLs and locale, then a "bookmarks" list. Any exception
	 * is printed and swallowed, so a failed render writes nothing and raises no PortletException.
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException {
        
        try 
        {
            // make sure the configuration is set properly
            if (!ValidationUtility.doViewConfigurationComplete(request, response)) 
            {
                // When the configuration is incomplete, nothing else is written here; the
                // validation utility is left to produce the response.
                return;
            }        
        
            PortletPreferences prefs = request.getPreferences();

            // A new factory and builder are made on every render, so no parser state is shared
            // between requests.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            Document document = docBuilder.newDocument();
            
            Element rootElement = document.createElement("bookmarkinfo");
            document.appendChild(rootElement);
            
            // add the settings 
            
            if (m_debug)
            {
                System.out.println("Bookmark.addBookmarkSettings Method START");
            }

            // Each preference falls back to the default given here when it is unset. For example,
            // a missing height is emitted as 200 and a missing width as 100%. These defaults exist
            // only in this method.
            Node node = document.createElement(BookmarkConstants.PORTLET_PREF_HEIGHT);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_HEIGHT, "200")));
            rootElement.appendChild(node);                        
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_WIDTH);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_WIDTH, "100%")));
            rootElement.appendChild(node);                 
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_BORDER);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_BORDER, "0")));
            rootElement.appendChild(node);  
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_BULLETS);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_BULLETS, "false")));
            rootElement.appendChild(node);                          
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_SHOW_HEADER);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_SHOW_HEADER, "false")));
            rootElement.appendChild(node);              
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_HEADER_STYLE);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_HEADER_STYLE, "nv-fontSmall")));
            rootElement.appendChild(node);                           
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_HEADER_SHADING);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_HEADER_SHADING, "white")));
            rootElement.appendChild(node);      
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_HEADER);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_HEADER, "Bookmarks")));
            rootElement.appendChild(node);       
            
            node = document.createElement(BookmarkConstants.PORTLET_PREF_BOOKMARK_STYLE);
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_BOOKMARK_STYLE, "nv-fontSmall")));
            rootElement.appendChild(node);      
            
            // The element is named "columns", not the "numcols" preference key, so anything
            // reading the XML must look for "columns".
            node = document.createElement("columns");
            node.appendChild(document.createTextNode(prefs.getValue(
                    BookmarkConstants.PORTLET_PREF_NUMCOLUMNS, "2")));
            rootElement.appendChild(node);          
                        
            
            // action and resource urls...
            node = document.createElement("utility");
            // getFirstChild is the "bookmarkinfo" root appended above, so "utility" sits beside
            // the settings.
            document.getFirstChild().appendChild(node);
             
            Node actionURLNode = document.createElement("action-url");
            // The action URL comes from the portlet container, so the XML consumer can post back
            // to this portlet instance.
            actionURLNode.appendChild(document.createTextNode(response.createActionURL().toString()));
            node.appendChild(actionURLNode);  
                    
            Node resourceURLNode = document.createElement("resource-url");
            // The resource path is built from the web application context path, e.g. "/app" gives
            // "/app/resource".
            resourceURLNode.appendChild(document.createTextNode(request.getContextPath() + "/resource"));                    
            node.appendChild(resourceURLNode);
            
            Node localeNode = document.createElement("locale");
            localeNode.appendChild(document.createTextNode(request.getLocale().toString()));                    
            node.appendChild(localeNode);
            
            // add the bookmark settings
            addBookmarkSettings(request, response, prefs, document, rootElement);
                                             
            // done                
            response.setContentType("text/xml");
            // The content type is set before getWriter is called, which is the order the portlet
            // API requires for it to take effect.
            Writer out = response.getWriter();
            
            // The document is serialized to a single string first, so the same text can be both
            // logged and written.
            String settings = EboXmlUtil.serialize(document);
            if(m_debug)
            {
                System.out.println(settings);
            }
                
            out.write(settings);
            out.flush();
        }
        catch(Exception e) 
        {
            e.printStackTrace();
        } 
	}
	
    /**
     * Help rendering is delegated; unlike doView, a failure here is rethrown as a
     * PortletException.
     */
    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException 
    {
        try
        {
            HelpUtility.doHelp(request, response);
        }
        catch(Exception e)
        {
            // log...
            e.printStackTrace();
            throw new PortletException("Error rendering portet in doHelp");
        }
    }

	/**
	 * This method uses the portlet preferences to build settings for the
	 * bookmarks. It retreives the portlet preferences and appends them to the
	 * document as a "bookmarks" element. The parameter name for the portlet
	 * preferences for the bookmarks is "bookmarks". bookmarks is an multi-value
	 * preference. Each value should contain two values separate by a ~. The first
	 * value being the bookmark name and the second value is URL parameter. For
	 * example, Yahoo~http://www.yahoo.com is one value. If the value does not
	 * contain ~ then the whole value is used as the title and the render URL
	 * of this portlet as the url.
	 * 
	 * @param prefs the PortletPreferences associated with the JSR 168 portlet
	 */
	protected void addBookmarkSettings( RenderRequest request,
            RenderResponse response, PortletPreferences prefs,
			Document document, Element rootElem) {
		
        // Appends a "bookmarks" element with one "bookmark" child per value of the multi-valued
        // "bookmarks" preference. Each child carries "title" and "url" attributes. When the
        // preference is missing or empty, the element is still emitted with no children.
        if(m_debug)
        {
            System.out.println("Header.addBookmarkSettings Method START");
        }

		// get the preference values
		String[] bookmarks = prefs.getValues("bookmarks", null);

		Element bookmarksElement = document.createElement("bookmarks");
		// The empty text node gives the element a child even when there are no bookmarks, so it is
		// never an empty element.
		bookmarksElement.appendChild(document.createTextNode(""));
		rootElem.appendChild(bookmarksElement);
		Element bookmarkElement;
		
		// Both a null array and a zero-length array are handled by the debug branch below.
		if ((bookmarks != null) && (bookmarks.length > 0)) 
		{
			for (int i = 0; i < bookmarks.length; i++) 
			{
				bookmarkElement = document.createElement("bookmark");
				bookmarkElement.appendChild(document.createTextNode(""));
				String bookmarkStr = bookmarks[i];
								
				// just put in the def url, you must configure the title and url
				int loc = bookmarkStr.indexOf(BookmarkConstants.PREF_SEPARATOR);
				// A value with no "~" becomes a title that links back to this portlet's render
				// URL.
				if (loc == -1)
				{
					bookmarkElement.setAttribute("title", bookmarks[i]);
	                bookmarkElement.setAttribute("url", response.createRenderURL().toString());					
				}
				else
				{
					bookmarkElement.setAttribute("title", bookmarkStr.substring(0,bookmarkStr.indexOf(BookmarkConstants.PREF_SEPARATOR)));
					bookmarkElement.setAttribute("url", bookmarkStr.substring( bookmarkStr.indexOf(BookmarkConstants.PREF_SEPARATOR) + 1).trim());
				}  
				bookmarksElement.appendChild(bookmarkElement);          				
				
			}
		} 
		else 
		{
			// hmmm, looks like our List is invalid
			if (m_debug) 
			{
				System.out.println("Header.addBookmarkSettings bookmark preferences invalid Array of bookmarks. bookmarks="
						+ bookmarks
						+ " bookmarks.length="
						+ (bookmarks == null ? "" : ("" + bookmarks.length)));
			}
		}
	}
}
