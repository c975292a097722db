/*
 * Renders a portal dialog in which a user picks the layout of one portal page, and for container
 * pages a custom style, then saves that choice. doView builds an XML document and writes it as
 * text/xml. The document holds a utility section (header images, stylesheet, script, title, locale
 * and an action URL) and the available layouts sorted by display name, with the page's current
 * layout marked. The dialog posts back to that action URL, and processAction reads the page key
 * and type from it to update the page. processAction and the following doView share two session
 * values: the page key in application scope, and a close-window flag that doView reads once and
 * then resets.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Portlet whose init parameters fix the dialog's images, stylesheet, script and title.
 * processAction must run before the render that reports the dialog as finished, because it sets
 * the close flag that doView consumes.
 */
public class LayoutPickerDialog extends GenericPortlet 
{
    

    /**
     * session key for the flag telling the dialog to close its window
     */       
    private static final String CLOSE_WINDOW       = "close_window";
    
    /**
     * Init-parameter values set once in init and read on every render. The two images, the
     * stylesheet and the script go through keyword replacement in doView; the title does not.
     */
    private String m_logoImg 		= null;
    private String m_logoImg2		= null;
    private String m_cssStyleSheet 	= null;
    private String m_jsFile 		= null;
    private String m_pageTitle 		= null;
    /**
     * Fetched in init from the shared portlet log. Most trace messages are built only after
     * isTrace returns true, so the string work is skipped when tracing is off.
     */
    private EbiLog m_log            = null;
    
    public void init() throws PortletException
    {
        super.init();
                
        try
        {
        	// A parameter absent from the portlet descriptor comes back as null and stays null in
        	// the field.
        	m_logoImg 	   = getInitParameter ( "logo-image" );
        	m_logoImg2     = getInitParameter ( "logo-image2" );
        	m_cssStyleSheet	   = getInitParameter ( "css-style-sheet" );
        	m_jsFile 	   = getInitParameter ( "javascript-file" );
        	m_pageTitle	   = getInitParameter ( "page-title" );
        	 m_log          = EboLogFactory.getLog("PortletLog");
        	
        	// Logs each configured value on its own line within a single trace entry.
        	if (m_log.isTrace())
        	        m_log.trace("LayoutPickerDialog: init():" +
        	        		    "m_logoImg=" + m_logoImg + "\n" +
        	        		    "m_logoImg2=" + m_logoImg2 + "\n" +
        	        		    "m_cssStyleSheet=" + m_cssStyleSheet + "\n" +
        	        		    "m_jsFile=" + m_jsFile + "\n" +
        	        		    "m_pageTitle=" + m_pageTitle + "\n" +
        	        		    "");             	
        	        			  	
        }
        catch (Exception e)
        {
            // Failures are printed, not rethrown, so the portlet still starts; any field not yet
            // assigned keeps its null value.
            e.printStackTrace();
        }

    }

    /**
     * This method handles processing an actionEvent for this portlet. In
     * update mode it sets the selected layout (and custom style) on the page
     * and flags the dialog window to be closed.
     */
    public void processAction(ActionRequest request, ActionResponse response)
            throws PortletException, java.io.IOException
    {
            if (m_log.isTrace())
                m_log.trace("LayoutPickerDialog.processAction()");
            
            // Get the portal context
            EbiPortalContext context = (EbiPortalContext) request
                    .getAttribute("com.syrorio.portal.api.EbiPortalContext");

            PortletSession session = request.getPortletSession();

            // Reset on every action, so a non-update request, or one that fails, leaves the flag
            // false and the next render does not report the dialog as closed.
            session.setAttribute(CLOSE_WINDOW, "false" );
            
            try 
            {
            // The manager and page info are looked up before the mode is checked. Any exception
            // from these lookups is rethrown below as a PortletException.
            EbiPortalManager portalMgr = EboFactory.getPortalManager(context);
            
            // We need to know the page we are working on
            String pageKey   = ((PortletRequest) request).getParameter("portal-page");
            // Both parameters come from the action URL that doView built, so they name the page
            // and type shown at render time.
            String pageType  = ((PortletRequest) request).getParameter("portal-page-type");
            
            EbiPageLayoutInfo userPageInfo = portalMgr.getPageLayoutInfo(context,
                    pageKey, pageType);
            
            
            String mode = ((PortletRequest) request).getParameter("mode");
            // Only an explicit mode of update changes the page; a missing or different mode just
            // leaves the close flag false.
            if (mode != null && mode.equals("update"))
            {
                // Need to update the UserPageInfo with the newly selected
                // Layout
                if (m_log.isTrace())
                    m_log.trace("Updating the selected UserPage's Layout");

                // These parameters must exist
                String layoutToSet = ((PortletRequest) request).getParameter("layout_radio");
                // currentPage, layout_radio and customStylesheet come from the submitted dialog
                // form rather than from the action URL.
                String currentPage = ((PortletRequest) request).getParameter("currentPage");
                String forceStyle  = ((PortletRequest) request).getParameter("customStylesheet");

                if (m_log.isTrace())
                {
                    m_log.trace("Working Page: " + currentPage);
                    m_log.trace("New Layout: " + layoutToSet);
                    m_log.trace("Custom StyleSheet: " + forceStyle);
                }
                    
                // Safety Check
                if (!pageKey.equals(currentPage))
                {
                    // When the form's page differs from the URL's, the info is fetched again with
                    // the same pageKey and pageType. The page named on the action URL is therefore
                    // the one that gets updated.
                    userPageInfo = portalMgr.getPageLayoutInfo(context,
                            pageKey, pageType);
                }
                              

                // Set the ID of the new layout
                userPageInfo.setPortalLayoutID(context, layoutToSet);
                                
                // A style is stored only for container pages whose new layout is exactly CUSTOM
                // (case-sensitive) and when a non-empty style ID was submitted. Example: layout
                // CUSTOM with style blue calls setStyleID("blue"); layout custom skips the call.
                if ((pageType.equals(EbiContainerPageInfo.class.getName()))
                		&& (layoutToSet.equals("CUSTOM")) 
                		&& (forceStyle != null && !forceStyle.equals("")))
                {
                    ((EbiContainerPageInfo)userPageInfo).setStyleID(forceStyle);
                }

                // Saves the changes through the portal manager before the session is touched, so
                // an exception here leaves the close flag false.
                portalMgr.modifyPageLayoutInfo(context, userPageInfo);

                // Stored in application scope so that doView can recover the page when its render
                // request has no portal-page parameter.
                session.setAttribute("com.novell.afw.portlet.core.PAGEKEY", currentPage,
                    PortletSession.APPLICATION_SCOPE);

                // Set last, only after the save has succeeded; the next doView copies this value
                // into the close_window element and then resets it.
                session.setAttribute(CLOSE_WINDOW, "true" );
            }                    
            }          
            catch (Exception e) {
            e.printStackTrace();
            // The original exception is only printed; callers see the generic message.
            throw new PortletException("Error in processAction");
            }
    }

    /**
     * Generates an xml document listing the layouts available for the page.
     */
    public void doView(RenderRequest request, RenderResponse response)
    {
            if (m_log.isTrace())
                m_log.trace("LayoutPickerDialog.doView()");
            
            // Get the portal context
        	EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
        
        	try {
        	// Create the document and root element of the document
            Document doc = EboXmlUtil.createDocument();
            // Root element. Error attributes and, later, the currentPage, pagetype and styleID
            // attributes are set on it.
            Element docE = doc.createElement("layouts");
            doc.appendChild(docE);

            //make sure the user is logged in
            if (EboDirectoryHelper.isAnonymous(context))
            {
                String s = null;
                // The error document is written to the response first. The exception that follows
                // carries the same message and is caught at the end of doView, so rendering stops
                // without producing a second output.
                s = generateError(request, response, doc, LayoutPickerStrings.USER_NOT_LOGGED_IN, null);
                throw new EboSecurityException(null, s );
            }

            EbiPortalManager portalMgr = null;
            portalMgr = EboFactory.getPortalManager(context);

            EbiLayoutManager layoutMgr = EboFactory.getLayoutManager(context);

            PortletSession session = request.getPortletSession();
            
            // Retrieve the pageKey
            String pageKey = ((PortletRequest) request).getParameter("portal-page");
            // Falls back to the page key that processAction stored in application scope, so a
            // render request without portal-page still finds the page last updated.
            if (pageKey == null || pageKey.length() == 0)
            {
                pageKey = (String) session.getAttribute("com.novell.afw.portlet.core.PAGEKEY",
                        PortletSession.APPLICATION_SCOPE);
                
                if (m_log.isTrace())
                    m_log.trace("LayoutPickerDialog: doView(): got currentPage from session: " + pageKey);
            }

            String pageType = ((PortletRequest)request).getParameter("portal-page-type");
            if (pageType == null || pageType.equals("") )
            {
                // Unlike the page key, this session value is never written by processAction.
                pageType = (String) session.getAttribute("com.novell.afw.portlet.core.PAGETYPEKEY",PortletSession.APPLICATION_SCOPE);
                
                if (m_log.isTrace())
                    m_log.trace("LayoutPickerDialog: doView(): got pageType from session: " + pageType);
            }
            

            // Checked after both fallbacks. Each of these errors writes an error document
            // containing only the root and returns without listing any layouts.
            if (pageKey == null || pageKey.length() == 0)
            {
                generateError(request, response, doc, LayoutPickerStrings.NO_PAGE_NAME,
                        null);
                return;
            }
            
            if (pageType == null || pageType.equals("") )
            {
                // The literal string null fills the {0} placeholder, giving "An invalid page type
                // of null was passed into this portlet."
                generateError(request, response, doc, LayoutPickerStrings.INVALID_PAGE_TYPE,
                        "null");
                return;
            }
            
            // Set some attributes on the layout tag
            docE.setAttribute("has_components", "true");

            // Create a Utility Section (see stylesheet) and put in the header image file location
            Element utilElem = doc.createElement("utility");
            docE.appendChild(utilElem);
                       
            // Read from the portlet-scope session, where processAction wrote it; a null or empty
            // value counts as false.
            String close_window = (String)session.getAttribute(CLOSE_WINDOW);
            
            if ( (close_window == null) || (close_window.length() < 1) )
                {
                    close_window = "false";
                }
            
            // Resetting right after reading makes the flag one-shot. After an update, only the
            // first render reports true, and later renders report false.
            session.setAttribute(CLOSE_WINDOW, "false" );
                
            Element closeWinElem = doc.createElement("close_window");
            closeWinElem.appendChild(doc.createTextNode(close_window));
            utilElem.appendChild(closeWinElem);
            
            Element imgElem = doc.createElement("header_img");
            // Each path value has the portal's keywords replaced for this context before it goes
            // into the XML.
            imgElem.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context, m_logoImg)));
            utilElem.appendChild(imgElem);
            
            Element img2Elem = doc.createElement("header_img2");
            img2Elem.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context, m_logoImg2)));
            utilElem.appendChild(img2Elem);
            
            Element cssElem = doc.createElement("css_style_sheet");
            cssElem.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context, m_cssStyleSheet)));
            utilElem.appendChild(cssElem);
            
            Element jsElem = doc.createElement("javascript_file");
            jsElem.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context, m_jsFile)));
            utilElem.appendChild(jsElem);
            
            Element titleElem = doc.createElement("page_title");
            // The title is written exactly as configured, without keyword replacement.
            titleElem.appendChild(doc.createTextNode(m_pageTitle));
            utilElem.appendChild(titleElem);
            
            Element localeElem = doc.createElement("locale");
            // The request's locale in Locale.toString form, for example en_US.
            localeElem.appendChild(doc.createTextNode(request.getLocale().toString()));
            utilElem.appendChild(localeElem);

            // The form's target. Because it carries the page key and type, processAction can look
            // up the same page without relying on the session.
            PortletURL actionUrl = response.createActionURL();
            actionUrl.setParameter("portal-page", pageKey );
            actionUrl.setParameter("portal-page-type", (new StringBuffer()).append(pageType).toString()  );
            Element aUrlElem = doc.createElement("action-url");
            aUrlElem.appendChild(doc.createTextNode(actionUrl.toString()));
            utilElem.appendChild(aUrlElem);
            
            Element availLayoutsElem = doc.createElement("available_layouts");
            docE.appendChild(availLayoutsElem);
            
            // Looked up after the utility section and the empty available_layouts element are
            // attached, so the error document for an unknown page still contains them. Example:
            // key home gives "Page home was not found."
            EbiPageLayoutInfo myPageInfo = portalMgr.getPageLayoutInfo(context, pageKey, pageType);
            if (myPageInfo == null)
            {
                generateError(request, response, doc, LayoutPickerStrings.INVALID_PAGE_NAME, pageKey);
                return;
            }        
            
            // Each double quote in the key is escaped with a backslash; for example, my"page
            // becomes my\"page.
            docE.setAttribute("currentPage", EboStringMisc.replaceString(pageKey, "\"", "\\\""));
            docE.setAttribute("pagetype", pageType );
            
            // The class-name comparison is what allows the cast to EbiContainerPageInfo; other
            // page types never get a styleID attribute.
            if (pageType.equals(EbiContainerPageInfo.class.getName()))
            {
                // See if this page has any custom css.
                String customCss = EbiContainerPageInfo.class.cast(myPageInfo).getStyleID();
                if (customCss != null && !customCss.equals(""))
                {
                    docE.setAttribute("styleID", customCss );
                }
            }
            
            // Get the LayoutID for this Page's Polo, so that it can be initially selected in the picker
            String currentlySelectedLayoutID = myPageInfo.getPortalLayoutID();

            if (m_log.isTrace())
                m_log.trace("Fetching UserPageInfo for page '" + pageKey + "'");
            
            
            EbiStyleManager styleMgr = null;
            
            styleMgr = EboFactory.getStyleManager(context);
            
            // Get a list of LayoutInfos, and sort it so we can iterate through them for display
            EbiLayoutInfo[] layoutInfoArray = layoutMgr
                    .getRestrictedLayoutInfoList(context);
            // Keyed by display name so the layouts come out in ascending String order. That order
            // is case-sensitive, so Zeta sorts before alpha. Two layouts with the same display
            // name collapse to the one that appears later in the array.
            TreeMap layoutTree = new TreeMap();
            EbiLayoutInfo layoutInfo = null;
            for (int i = 0; i < layoutInfoArray.length; i++)
            {
                layoutInfo = layoutInfoArray[i];
                layoutTree.put(layoutInfo.getLayoutDisplayName(), layoutInfo);
            }  
          
            TreeMap styleTree = null;
            
            for (Iterator it = layoutTree.keySet().iterator(); it.hasNext();)
            {
                String key = (String) it.next();
                layoutInfo = (EbiLayoutInfo)layoutTree.get(key);
                // Build the XML
                Element layoutE = doc.createElement("layout");
                
                // Check if LayoutID specified matches this iteration.
                if(layoutInfo.getLayoutID().equals(currentlySelectedLayoutID))
                {
                    // Set the "selected" attribute        
                    layoutE.setAttribute("selectedLayout","true");
                }

                // For use in making javascript calls for preview page
                String jsString = layoutInfo.getLayoutID();
                // id holds the layout definition ID, while layoutID holds the layout's own ID.
                // layoutID is the value matched against the page's current layout and tested for
                // CUSTOM below.
                layoutE.setAttribute("id", layoutInfo.getLayoutDefinitionID());
                layoutE.setAttribute("layoutID", jsString);
                layoutE.setAttribute("name", layoutInfo.getLayoutDisplayName());
                
                // The preview image path gets the same keyword replacement as the header images.
                layoutE.setAttribute("img", EboPortalUrlHelper.replaceAllKeywordStrings(context, layoutInfo.getLayoutPreviewImage()));
               
                Text descrE = doc.createTextNode(layoutInfo.getLayoutDescription());
                
                layoutE.appendChild(descrE);
                
                // Applies to container pages only, and the match ignores case here.
                if (jsString.equalsIgnoreCase("CUSTOM") && pageType.equals(EbiContainerPageInfo.class.getName()))
                {

                    // Styles are fetched with a null second argument and sorted by display name in
                    // the same way as the layouts. A null array adds no available_styles element
                    // at all.
                    EbiStyleInfo[] styleArr = styleMgr.getStyleInfoList(context, null);
                    
                    if (styleArr != null)
                    {
                        styleTree = new TreeMap();
                        for (int i = 0; i < styleArr.length; i++)
                        {
                            styleTree.put(styleArr[i].getStyleDisplayName(), styleArr[i]);
                        }
                        

                        Element styleE = doc.createElement("available_styles");
                        // The style list goes on the root, as a sibling of available_layouts, not
                        // inside the CUSTOM layout element. Each CUSTOM layout met in the loop
                        // appends another list.
                        docE.appendChild(styleE);

                        EbiStyleInfo styleInfo = null;
                        for (Iterator it2 = styleTree.values().iterator(); it2.hasNext();)
                           {
                               styleInfo = (EbiStyleInfo)it2.next();
                               
                               // Build the XML
                               Element style2E = doc.createElement("style");
                           
                               // For use in making javascript calls for preview page
                               jsString = styleInfo.getStyleID();
                               style2E.setAttribute("styleID", jsString);
                               style2E.setAttribute("name", styleInfo.getStyleDisplayName());
                                                          
                               
                               Text styleDescrE = doc.createTextNode(styleInfo.getStyleDescription());
                               style2E.appendChild(styleDescrE);
                                          
                               styleE.appendChild(style2E);
                           }                     
                     
                    }        
                }
                
                
                availLayoutsElem.appendChild(layoutE);
            }
        // Reached only when no error path has returned or thrown; the whole tree is written in a
        // single pass.
        generateOutput(request, response, doc);
        	} catch (Exception pe ) {
			// Every failure ends here, including the security exception for an anonymous user. It
			// is only traced and printed, so the response keeps whatever was already written.
			m_log.trace("Exception Occurred in the LayoutPickerDialog.\n"+pe.toString());
			pe.printStackTrace();
        	}
    }

    /**
     * Serializes the Document tree to the response as text/xml.
     */
    protected void generateOutput(RenderRequest request,
            RenderResponse response, Document doc)
    {
    	try {
        // Serializing for the trace is a separate pass, done only when tracing is on.
        if (m_log.isTrace())
            m_log.trace(EboXmlUtil.serialize(doc));        

        // Set before getWriter is obtained, as the portlet API requires.
        response.setContentType("text/xml");
        
	        EboXmlUtil.serialize(doc, response.getWriter());

    	} catch (Exception pe ) {
    			m_log.trace("Exception Occurred in the LayoutPickerDialog.\n"+pe.toString());
    			pe.printStackTrace();
		}
    }

    /**
     * This method is responsible for generating an error xml document from the
     * errorType passed in.
     */
    protected String generateError(RenderRequest request, RenderResponse response,
            Document doc, String errorType, String name)
            throws EboUnrecoverableSystemException, EboFactoryException,
            java.io.IOException, javax.xml.transform.TransformerException
    {
        // Messages come from LayoutPickerStrings for the request's locale. A key missing from the
        // bundle makes getString throw MissingResourceException.
        ResourceBundle res = ResourceBundle.getBundle(LayoutPickerStrings.BUNDLE_ID, request.getLocale());
        String message = null;
        if (name == null)
        {
            // Without a name the message is used verbatim, so any {0} in it stays literal.
            message = res.getString(errorType);
            
        }
        else
        {
            Object[] params = new Object[1];
            params[0] = name;
            // MessageFormat puts the name into {0}; for example, INVALID_PAGE_NAME with home gives
            // "Page home was not found."
            message = MessageFormat.format((res.getString(errorType)),
                    params);
        }
        
        // Marks the root, which may already hold utility and layout elements, then writes the
        // whole document. The message is returned so that doView can also attach it to the
        // exception it throws.
        doc.getDocumentElement().setAttribute("error", "true");
        doc.getDocumentElement().setAttribute("message", message);
        generateOutput(request, response, doc);
        return message;

    }
    
}
