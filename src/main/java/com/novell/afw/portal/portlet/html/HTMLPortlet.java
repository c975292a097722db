package com.novell.afw.portal.portlet.html;

import com.novell.afw.portal.portlet.html.util.HTMLParser;
import com.novell.afw.portal.portlet.html.util.PortletURLHelper;
import com.novell.afw.portal.portlet.html.util.PortletURLHelperException;
import com.novell.afw.portal.portlet.util.ErrorUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.regexp.RESyntaxException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * The HTMLPortlet displays and interacts with an external web site using
 * HTML transformations.
 *
 * Provides input to users for specifying a URL and additional input
 * elements through an administrative option when creating the portlet.
 */
public class HTMLPortlet extends GenericPortlet
{
    // class debug variables
    private static final String INIT_PREF_PARM = "debug";
    /**
     * Init parameters that switch on debug output in helper classes. Each sets a static flag
     * there.
     */
    private static final String INIT_PREF_DEBUG_HTMLPORTLETUTIL = "debug-HTMLPortletUtil";
    private static final String INIT_PREF_DEBUG_HTMLPARSER = "debug-HTMLParser";
    private static final String INIT_PREF_DEBUG_PORTLETURLHELPER = "debug-PortletURLHelper";

    // request parameters
    private static final String REQ_PARAM_URL = "URL";

    // class debug variables
    private boolean m_debug = false;

    /**
     * Overrides the init method of GenericPortlet.  This method is called by the portlet container on start up of the portlet.
     * This method reads the debug init parameters of this portlet and stores them for later use
     * by the application.
     *
     * @throws PortletException
     *             A PortletException can be thrown by the invocation of the super.init method.
     */
    public void init() throws PortletException
    {
        // Call the super init method
        super.init();

        String strLogParamValue = null;

        // An absent parameter leaves the default of false. Boolean.valueOf gives true only for
        // "true" in any case, so any other value turns debug off.
        strLogParamValue = this.getInitParameter(INIT_PREF_PARM);
        if(strLogParamValue != null)
        {
            m_debug = Boolean.valueOf(strLogParamValue).booleanValue();
        }
        // HTMLPortletUtil class debug
        strLogParamValue = this.getInitParameter(INIT_PREF_DEBUG_HTMLPORTLETUTIL);
        if(strLogParamValue != null)
        {
            // This is a static field shared by every instance in the class loader, so the last
            // portlet to initialize sets it for all of them.
            HTMLPortletUtil.m_debug = Boolean.valueOf(strLogParamValue).booleanValue();
        }
        // HTMLParser class debug
        strLogParamValue = this.getInitParameter(INIT_PREF_DEBUG_HTMLPARSER);
        if(strLogParamValue != null)
        {
            HTMLParser.m_debug = Boolean.valueOf(strLogParamValue).booleanValue();
        }
        // PortletURLHelper class debug
        strLogParamValue = this.getInitParameter(INIT_PREF_DEBUG_PORTLETURLHELPER);
        if(strLogParamValue != null)
        {
            PortletURLHelper.m_debug = Boolean.valueOf(strLogParamValue).booleanValue();
        }
    }

    /**
     * Overrides the processAction method of GenericPortlet.  Called by the portlet container on
     * user touch of the html or edit mode view.
     *
     * @param  request
     *             A javax.portlet.ActionRequest object. Source of the URL parameter.
     * @param  response
     *             A javax.portlet.ActionResponse object.
     *
     * @throws PortletException A PortletException may be thrown by the setting of the portlet response object.
     * @throws java.io.IOException
     *             An IOException may be thrown by the setting of the portlet response object.
     */
    public void processAction(ActionRequest request, ActionResponse response)
    throws PortletException, java.io.IOException
    {
        debug("Debug: HTMLPortlet.processAction(): START");
        // The URL parameter is read here only to log it. The real read happens in
        // updateUrlAndUrlParams.
        if (m_debug)
        {
            String url = request.getParameter(REQ_PARAM_URL);
            debug("Debug: HTMLPortlet.processAction(): request URL " + url);
        }

        PortletSession session = request.getPortletSession();
        // This key must match the one doView uses to store the session object. If doView has not
        // run yet, there is no object and the action does nothing.
        HTMLPortletUserSession htmlPortletUserSession = (HTMLPortletUserSession)session.getAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION");
        if(htmlPortletUserSession != null)
        {
            // The URL and its parameters are updated before the post flag, and both live on the
            // same session object.
            this.updateUrlAndUrlParams(request, htmlPortletUserSession);

            // set param to indicate if post
            if (request.getParameter("PORTLET_POST") != null)
            {
                // Only the presence of PORTLET_POST counts; its value is ignored.
                htmlPortletUserSession.setPost(true);
            }
            else
            {
                htmlPortletUserSession.setPost(false);
            }
        }
    }

    /**
     * Overrides the doView method of GenericPortlet.  Called by the portlet container to allow the
     * portlet to render itself based on whether the user is in edit mode or normal view.
     * <P>
     * The method constructs a DOM document with a root element named &lt;HTMLDATA&gt;.  It then
     * adds child elements to this root document.  When all child elements and associated values
     * have been added to the XML document, the XML is then serialized and written to the
     * response as text/xml.
     *
     * @param  request
     *             A javax.portlet.RenderRequest object.
     * @param  response
     *             A javax.portlet.RenderResponse object.
     *
     * @throws PortletException
     *             A PortletException wraps any exception thrown while rendering the view.
     */
    public void doView(RenderRequest request, RenderResponse response)
    throws PortletException
    {
        debug("Debug: HTMLPortlet.doView(): START");
        String methodName = "doView():";
        try
        {
            // Verify portlet configuration
            if(!ValidationUtility.doViewConfigurationComplete(request, response))
            {
                // If the configuration is incomplete, this returns without writing any XML.
                return;
            }

            Document xmlDoc = this.createNewDocument();

            // Get the Document Node, which serves as the starting point of our XML model
            Element xmlElement = xmlDoc.getDocumentElement();

            PortletSession session = request.getPortletSession();
            HTMLPortletUserSession htmlPortletUserSession =
                (HTMLPortletUserSession)session.getAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION");

            // null test
            if( htmlPortletUserSession == null )
            {
                debug(methodName + " newing up a new HTMLPortletUsesrSession");
                // this condition is indicative of the preferences having not been set.
                // So we STILL need to initialize the session with the proper m_urlParams map,
                // so go ahead and create a new HTMLPortletUserSession instance so that the
                // setPropertiesByPreferences method can populate the URL parameters and
                // subsequently be stored into the portlet session for later retrieval, if
                // needed.
                htmlPortletUserSession = new HTMLPortletUserSession(request, response);
                // Stored so that later action requests in this session find the same object.
                session.setAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION",
                        htmlPortletUserSession);
            }
            // Preferences are reapplied on every render, so edited preferences take effect without
            // a new session.
            htmlPortletUserSession.setPropertiesByPreferences(request, response);

            // URL null
            if( htmlPortletUserSession.getUrl() == null || htmlPortletUserSession.getUrl().trim().equals(""))
            {
                ////////////////////////////
                // ERROR No URL available //
                ////////////////////////////
                // Display error condition to the user.
                ErrorUtility.displayErrorMessage(response,
                        this.getResourceBundle(request.getLocale()).getObject(
                                "portlet.error.7").toString());
                // Returns before the XML is written, so the error message is the only output.
                return;
            }
            // check to see if mime type is of type text
            else if( this.isValidContentType(session, htmlPortletUserSession))
            {
                //////////////////////
                // Valid Content    //
                //////////////////////
                // Set request header params
                htmlPortletUserSession.setRequestHeaderParams(request);
                // set data node
                setDataNode(request, session, htmlPortletUserSession, xmlDoc);
            }
            else
            {
                //////////////////////
                // Invalid Mime Type//
                //////////////////////
                // set error node
                setErrorNode(xmlDoc, this.getResourceBundle(request.getLocale()).getObject("portlet.error.0").toString());
            }

            // Output XML
            response.setContentType("text/xml");
            // The whole document is serialized once, after all nodes have been added.
            Writer writer = response.getWriter();
            writer.write(EboXmlUtil.serialize(xmlDoc));
            writer.flush();
        }
        catch (Exception e)
        {
            if(this.m_debug) e.printStackTrace();
            // Any failure, including a bad configuration or an I/O error, reaches the container as
            // a PortletException.
            throw new PortletException(e);
        }
    }

    /**
     * The doHelp method will be called by the portlet container to allow the
     * portlet to render help information specific to the users current
     * portlet mode (Help mode).
     * <P>
     * Rendering of the help content is delegated to HelpUtility.
     *
     * @param  request
     *             A javax.portlet.RenderRequest object.
     * @param  response
     *             A javax.portlet.RenderResponse object.
     *
     * @throws PortletException
     *             A PortletException may occur as a result of an invocation of a portlet method.
     */
    public void doHelp(RenderRequest request, RenderResponse response)
    throws PortletException
    {
        try
        {
            HelpUtility.doHelp(request, response);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // The original exception is only printed. The thrown exception carries a fixed
            // message.
            throw new PortletException("Error rendering portet in doHelp");
        }
    }

    /**
     * Determines if the the current content associated with the URL is text
     * based or not.  Images and other binary data cannot be supported at this time.
     *
     * @param session A valid instance of java.javax.portlet.PortletSession
     * @param htmlPortletUserSession A valid instance of HTMLUserSession
     * @return True for text or unknown mime types, false otherwise
     */
    private boolean isValidContentType(PortletSession session, HTMLPortletUserSession htmlPortletUserSession)
    {
        PortletContext context = session.getPortletContext();
        String url = htmlPortletUserSession.getUrl();
        // chop off extraneous path or query string data
        String resource = url.substring(url.lastIndexOf("/") + 1);
        if (context != null)
        {
            // get mime type
            String mimeType = context.getMimeType(resource);
            // An unknown type (null) is treated as text, so a URL without a recognised extension
            // still passes.
            if (mimeType == null || mimeType.toLowerCase().startsWith("text"))
            {
                return true;
            }
        }
        // This also returns false when the session has no portlet context.
        return false;
    }

    /**
     * Gets the URL from request or updates an existing URL with request provided or user provided URL
     * parameters.  The updated URL is stored as a String in the session object.
     *
     * @param request A valid instance of javax.portlet.PortletRequest
     * @param htmlPortletUserSession A valid instance of HTMLUserSession
     *
     * @throws MalformedURLException A MalformedURLException may be thrown while
     * reading the user provided URL parameters.
     */
    private void updateUrlAndUrlParams(PortletRequest request, HTMLPortletUserSession htmlPortletUserSession)
    throws MalformedURLException
    {
        String methodName = "updateUrlAndUrlParams";
        // Get the URL from the PortletRequest object.
        String url = request.getParameter(REQ_PARAM_URL);
        debug(methodName + " url = " + url + "");
        // With no URL parameter, the session's URL and parameters are left as they were.
        if(url == null)
        {
            return;
        }

        // Get the URL parameters that were provided by the user as part of the
        // HTMLPortletEdit web page.
        Properties urlParamProps = HTMLPortletUtil.getWizardParams(request);

        // Set the URL passed into the doView into the HTMLPortletUserSession url
        StringBuffer urlStrBuffer = new StringBuffer();

        int pos = -1;
        pos = url.indexOf("?");
        // The check is pos > 0, so a "?" at index 0 is not treated as a query and the whole string
        // is kept as the URL.
        if(pos > 0)
        {
            String baseUrlStr = url.substring(0, pos);
            // set base URL into urlStrBuffer
            urlStrBuffer.append(baseUrlStr);

            String queryStr = url.substring(pos+1);
            // StringTokenizer skips empty tokens, so "a=1&&b=2" yields only two tokens.
            StringTokenizer stringTokenizer = new StringTokenizer(queryStr, "&");
            while(stringTokenizer.hasMoreTokens())
            {
                String key = stringTokenizer.nextToken();
                pos = key.indexOf("=");
                // A "name=value" token moves into the parameter properties and overwrites any
                // wizard parameter with the same name. The value is everything after the first
                // "=", so "x=y=z" maps x to "y=z".
                if(pos > 0)
                {
                    urlParamProps.setProperty(key.substring(0, pos),
                            key.substring(pos + 1));

                    debug(methodName + " adding key=" + key.substring(0, pos)
                            + ": val=" + key.substring(pos + 1));
                }
                else
                {
                    // Append key/value
                    if(urlStrBuffer.toString().indexOf("?") < 0)
                    {
                        urlStrBuffer.append("?");
                    }
                    else
                    {
                        urlStrBuffer.append("&");
                    }
                    urlStrBuffer.append(key);
                }
            }
        }
        else
        {
            // With no query string, the URL is stored unchanged and only the wizard parameters are
            // set.
            urlStrBuffer = new StringBuffer(url);
        }

        // Store url in user session
        htmlPortletUserSession.setUrl(urlStrBuffer.toString());
        // Store url parameters in session
        htmlPortletUserSession.setUrlParams(urlParamProps);
    }

    /**
     * Set the data nodes into the XML document that will be stylized with the XSLT stylesheet.
     *
     * @param request A valid instance of javax.portlet.RenderRequest
     * @param session A valid instance of java.javax.portlet.PortletSession
     * @param htmlPortletUserSession A valid instance of HTMLUserSession
     * @param xmlDoc Instance of org.w3c.dom.Document receiving the data.
     */
    private void setDataNode(RenderRequest request, PortletSession session, HTMLPortletUserSession htmlPortletUserSession,
            Document xmlDoc)
    {
        String methodName = "setDataNode:";
        // Get the Document Node, which serves as the starting point of our XML model
        Node docNode = xmlDoc.getDocumentElement();

        String urlStaticData = null;
        Node currentNode = null;
        try
        {
            debug(methodName + " getting URLData");
            // Get the URL Data
            urlStaticData = this.getURLData(session, htmlPortletUserSession);
            // Preserve values in session such that we can retrive at a later date, if needed.
            htmlPortletUserSession.setUrlData(urlStaticData);

            debug(methodName + " checking/getting replacement strings");
            // apply the replacement strings, if any
            if(htmlPortletUserSession.getReplacementStrings() != null &&
                    htmlPortletUserSession.getReplacementStrings().size() > 0)
            {
                urlStaticData = HTMLPortletUtil.replaceStrings(urlStaticData, htmlPortletUserSession.getReplacementStrings());

                // Preserve the static resource data within the session in the event that the user is
                // re-entering edit mode and it needs to be displayed back to the user.
                htmlPortletUserSession.setUrlData(urlStaticData);
            }

            debug(methodName + " checking/getting manual config divisions");
            // parse the data unless manual configuration is set
            if(!htmlPortletUserSession.getManualConfig())
            {
                // Parsing reads its input from the session, which is why the replaced data was
                // stored first.
                urlStaticData = HTMLPortletUtil.getParsedString(htmlPortletUserSession);
                // Preserve the static resource data within the session in the event that the user is
                // re-entering edit mode and it needs to be displayed back to the user.
                htmlPortletUserSession.setUrlData(urlStaticData);
            }
        }
        catch (Exception e)
        {
            // If the fetch itself failed, this is whatever an earlier render saved.
            urlStaticData = htmlPortletUserSession.getUrlData();

            if(this.m_debug) e.printStackTrace();

            String htmlStrError = "";
            ResourceBundle resource = this.getResourceBundle(request.getLocale());

            // Test error type and print out appropriate error message.
            if(e instanceof PortletURLHelperException)
            {
                PortletURLHelperException pe = (PortletURLHelperException)e;
                htmlStrError = pe.getMessage();

                // These messages must match exactly the text the PortletURLHelperException was
                // thrown with. Any other message is shown as it is.
                if(pe.getMessage().equals("Basic Required"))
                {
                    // Basic Authentication required to get the url resource.
                    htmlStrError = resource.getObject("portlet.error.1").toString();
                }
                else if(pe.getMessage().equals("Service can not be reached"))
                {
                    // The service implicated in the url can not be contacted/reached.
                    htmlStrError = resource.getObject("portlet.error.2").toString();
                }
                else if(pe.getMessage().equals("Contains Frames"))
                {
                    // The service implicated in the url contains frames.
                    htmlStrError = resource.getObject("portlet.error.6").toString();
                }
                else if(pe.getMessage().equals("Unknown Connection Failure"))
                {
                    // Unknown connection failure.
                    htmlStrError = resource.getObject("portlet.error.3").toString() + e.getLocalizedMessage();
                }
            }
            else if (e instanceof SAXException)
            {
                htmlStrError = resource.getObject("portlet.error.4").toString() + e.toString();
            }
            else if (e instanceof RESyntaxException)
            {
                // Must have an error in the URL
                htmlStrError = resource.getObject("portlet.error.5").toString() + e.getMessage();
            }
            else
            {
                // Provided only as a safeguard because the API user should never see non-localized text
                htmlStrError = e.toString();
            }
            // set error node
            setErrorNode(xmlDoc, htmlStrError);
        }

        // THEDATA is added even after an error, so the document can hold both an ERROR node and a
        // THEDATA node.
        currentNode = xmlDoc.createElement("THEDATA");
        // Add CDATA element value to node to prevent parsing
        currentNode.appendChild(xmlDoc.createCDATASection(urlStaticData));
        docNode.appendChild(currentNode);
    }

    /**
     * Sets the document error node to the specified error string
     * @param xmlDoc
     * @param errorStr
     */
    private void setErrorNode(Document xmlDoc, String errorStr)
    {
        // This relies on the HTMLDATA root created in createNewDocument.
        Node topNode = xmlDoc.getDocumentElement();
        Node currentNode;
        currentNode = xmlDoc.createElement("ERROR");
        Text errorText = xmlDoc.createTextNode(errorStr);
        currentNode.appendChild(errorText);

        topNode.appendChild(currentNode);
    }

    /**
     * Retrieves the data of the URL held in the user session.
     *
     * @param session A valid instance of java.javax.portlet.PortletSession
     * @param htmlPortletUserSession A valid instance of HTMLUserSession
     * @return The data retrieved from the URL
     */
    private String getURLData(PortletSession session, HTMLPortletUserSession htmlPortletUserSession)
    throws IOException
    {
        return HTMLPortletUtil.getURLData(session, htmlPortletUserSession);
    }

    /**
     * Creates a new DOM document.
     *
     * @return A valid, non-null instance of Document.
     */
    private Document createNewDocument() throws ParserConfigurationException
    {
        // Get a Document Builder Factory
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // A ParserConfigurationException thrown here reaches doView's catch and is wrapped in a
        // PortletException.
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.newDocument();
        // Create the root element
        Element rootElm = doc.createElement("HTMLDATA");
        // Append the root element to the document
        doc.appendChild(rootElm);
        // The document holds only the HTMLDATA root. setDataNode and setErrorNode append their
        // children to it.
        return doc;
    }

    /**
     * Writes the given message to System.out when the debug init parameter
     * equals true.  Should be used for all debug messaging.
     *
     * @param message String to print to standard output.
     */
    private void debug(String message)
    {
        // This is controlled only by the "debug" init parameter, separately from the helper
        // classes' flags.
        if( m_debug )
        {
            System.out.println("HTMLPortlet:" + message);
        }
    }
}
