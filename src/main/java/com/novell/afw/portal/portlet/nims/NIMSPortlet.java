package com.novell.afw.portal.portlet.nims;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Portlet displaying the configured mail URL in an inline frame.
 * 
 */
public class NIMSPortlet extends GenericPortlet implements NIMSConstants {

    /**
     * Static, so one value is shared by every instance of this class; the last init that sets it
     * wins.
     */
    public static boolean m_debug = false;

    /**
     * @see javax.portlet.Portlet#init()
     */
    public void init() throws PortletException {
        super.init();
        // load the "debug" from the init parameters to turn on logging
        String debug = getInitParameter(INIT_PREF_DEBUG);

        // A missing parameter keeps the current value; any value other than "true" (ignoring case)
        // turns logging off.
        if (debug != null)
            m_debug = Boolean.valueOf(debug).booleanValue();
    }

    /**
     * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest,
     *      javax.portlet.ActionResponse)
     */
    public void processAction(ActionRequest request, ActionResponse response)
            throws PortletException, IOException {
        debug("NIMSPortlet.processAction: started");

        // A failure in credential handling is only printed; the finally still switches back to
        // view mode so the next render is a view.
        try {
            // process the credentials
            CredentialUtility.processActionCredentials(request, response,
                    getCredentialHashMap(request.getLocale()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // change the portlet mode back to view after action has been
            // processed
            response.setPortletMode(PortletMode.VIEW);
            debug("NIMSPortlet.processAction: done");
        }
    }

    /**
     * @see javax.portlet.GenericPortlet#doHelp(javax.portlet.RenderRequest,
     *      javax.portlet.RenderResponse)
     */
    public void doHelp(RenderRequest request, RenderResponse response)
            throws PortletException {
        debug("NIMSPortlet.doHelp: started");

        try {
            // return the help document
            HelpUtility.doHelp(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PortletException("Error rendering portlet in doHelp");
        }
        debug("NIMSPortlet.doHelp: done");
    }

    /**
     * @see javax.portlet.GenericPortlet#doEdit(javax.portlet.RenderRequest,
     *      javax.portlet.RenderResponse)
     */
    public void doEdit(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        debug("NIMSPortlet.doEdit: started");

        PortletPreferences prefs = request.getPreferences();

        // Boolean.valueOf accepts only "true", so the default "1" reads as false when the
        // preference is unset.
        boolean useBasicAuth = Boolean.valueOf(
                prefs.getValue(PORTLET_PREF_BASIC_AUTH, "1")).booleanValue();

        // do the edit credential document
        CredentialUtility.doEditCredentials(request, response,
                getCredentialHashMap(request.getLocale()), useBasicAuth);

        debug("NIMSPortlet.doEdit: done");
    }

    /**
     * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
     *      javax.portlet.RenderResponse)
     */
    public void doView(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        debug("NIMSPortlet.doView: started");
        Document doc = null;
        PortletPreferences prefs;
        // Each check below may render its own output and return early; the XML document is built
        // only once configuration and credentials are both in place.
        try {
            prefs = request.getPreferences();

            ResourceBundle rb = getResourceBundle(request.getLocale());

            // check/render to see if the configuration for this portlet has
            // been created
            if (!ValidationUtility.doViewConfigurationComplete(request,
                    response)) {
                return;
            }

            boolean useBasicAuth = Boolean.valueOf(
                    prefs.getValue(PORTLET_PREF_BASIC_AUTH, "1")).booleanValue();

            // check/render to see if the credentials have been created for this
            // portlet
            if (CredentialUtility.doViewCredentials(request, response,
                    getCredentialHashMap(request.getLocale()), useBasicAuth)) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new PortletException(e);
        }

        // If this fails, doc stays null and the exception is thrown before the writing block, so
        // nothing is written.
        try {

            // create the base document
            doc = createBaseDoc(request);

        } catch (Exception e) {
            e.printStackTrace();
            throw new PortletException(e);
        }

        // The stored error is added first, so its DISPLAY_MESSAGE comes before IFRAMEINFO under
        // the root.
        try {

            // check to see if there is any error information stored in the
            // portlet session attribute
            Exception error = (Exception) request.getPortletSession()
                    .getAttribute(ATTR_ERROR);

            if (error != null) {
                // add the stored exception to the document
                handleException(request, doc, error, request.getLocale(),
                        response.createRenderURL());
            }
            // get the actual render document
            getViewDocument(doc, request, response);
        } catch (Exception e) {
            // An exception here is rendered into the same document instead of being thrown. If
            // handleException itself throws, the finally still writes the document before that
            // exception propagates.
            handleException(request, doc, e, request.getLocale(), response
                    .createRenderURL());
        } finally {

            response.setContentType("text/xml");

            Writer writer = response.getWriter();

            try {
                // Write the document thru a writer
                writer.write(EboXmlUtil.serialize(doc));
            } catch (Exception e) {
                e.printStackTrace();
                throw new PortletException(e);
            }
            // The error is dropped only after a successful write, so it is shown on one render; if
            // serialization throws, it stays in the session.
            writer.flush();

            // clear out the old error
            request.getPortletSession().removeAttribute(ATTR_ERROR);
            debug("NIMSPortlet.doView: done");
        }
    }

    /**
     * Create base XML document
     */
    public Document createBaseDoc(RenderRequest request) throws Exception {
        // Returns a new document holding only the root element; the request is not used.
        debug("NIMSPortlet.createBaseDoc: started");

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder dbuilder = dbf.newDocumentBuilder();
        Document doc = dbuilder.newDocument();
        Element rootElement = doc.createElement(EL_NIMS_PORTLET);
        doc.appendChild(rootElement);

        debug("NIMSPortlet.createBaseDoc: done");
        return doc;
    }

    /**
     * Generates the XML document that will be returned to the portlet
     */
    public void getViewDocument(Document doc, RenderRequest request,
            RenderResponse response) throws Exception {
        // Appends IFRAMEINFO with SRC, WIDTH, HEIGHT and NONSUPPORTHTML, in that order, under the
        // existing root.
        debug("NIMSPortlet.getViewDocument: started");

        PortletPreferences prefs = request.getPreferences();

        ResourceBundle rb = getResourceBundle(request.getLocale());

        debug("NIMSPortlet.getViewDocument: URL = ["
                + prefs.getValue(PORTLET_PREF_URL, "") + "]");

        Node rootElement = doc.getDocumentElement();
        Element iframeElement = doc.createElement(EL_IFRAMEINFO);
        rootElement.appendChild(iframeElement);

        Node srcNode = doc.createElement(EL_SRC);

        StringBuffer src = new StringBuffer(prefs.getValue(PORTLET_PREF_URL, ""));

        // Here the default is "false"; as in doView, an unset preference means no basic
        // authentication.
        Boolean useBasicAuth = Boolean.valueOf(prefs.getValue(
                PORTLET_PREF_BASIC_AUTH, "false"));

        // With basic authentication the frame loads the servlet action URL for this object's
        // runtime class name plus "Servlet" instead of the configured URL.
        if (useBasicAuth.booleanValue()) {
            String servletUrl = PortletServlet.getServletActionUrl(request,
                    getClass().getName() + "Servlet");
            src = new StringBuffer(servletUrl);
        }
        // CDATA keeps characters such as & in the URL from being escaped as markup.
        srcNode.appendChild(doc.createCDATASection(src.toString()));
        iframeElement.appendChild(srcNode);

        // add the width and height nodes
        setWidthHeightElements(iframeElement, request, prefs);

        Node nsNode = doc.createElement(EL_NONSUPPORTHTML);
        // The default is used only when the preference is unset.
        String nsHtml = prefs.getValue(PORTLET_PREF_NS_HTML, "click here");
        nsNode.appendChild(doc.createCDATASection(nsHtml));
        iframeElement.appendChild(nsNode);

        // The whole document is serialized here even when debug is off, because the argument is
        // built before debug checks the flag.
        debug("NIMSPortlet.getViewDocument: Document = ["
                + EboXmlUtil.serialize(doc) + "]");
        debug("NIMSPortlet.getViewDocument: done");
    }

    /**
     * Adds a message block to the document describing the given exception,
     * together with a return URL and the return button text stored in the
     * resource bundle.
     */
    public void handleException(RenderRequest request, Document doc, Exception e,
            Locale locale, PortletURL renderURL) throws PortletException,
            IOException {
        // Appends DISPLAY_MESSAGE with WIDTH, HEIGHT, MESSAGES, RETURN_URL and RETURN_BUTTON_TEXT;
        // doc must already have a root element.
        debug("NIMSPortlet.handleException: started");

        try {
            PortletPreferences prefs = request.getPreferences();

            ResourceBundle rb = getResourceBundle(request.getLocale());

            Node rootElement = doc.getDocumentElement();
            Element messageElement = doc.createElement(EL_DISPLAY_MESSAGE);
            rootElement.appendChild(messageElement);

            // add the width and height nodes
            setWidthHeightElements(messageElement, request, prefs);

            // add any messages ...
            Node messagesNode = doc.createElement(EL_MESSAGES);
            messageElement.appendChild(messagesNode);

            // add first message (localized exception messages first)
            Node messageNode = doc.createElement(EL_MESSAGE);
            // When there is no message, this falls back to toString, so a NullPointerException
            // without a message shows its class name.
            String err1 = e.getLocalizedMessage();
            if (err1 == null)
                err1 = e.toString();
            messageNode.appendChild(doc.createCDATASection(err1));
            messagesNode.appendChild(messageNode);

            // The stack trace is included only when debug is on.
            if (m_debug) {
                // add the stack trace as a second message
                messageNode = doc.createElement(EL_MESSAGE);

                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                messageNode.appendChild(doc.createCDATASection(sw.toString()));
                messagesNode.appendChild(messageNode);
            }

            // set the return URL
            Node retUrl = doc.createElement(EL_RETURN_URL);
            // This changes the URL that was passed in, so the return link always leads to view
            // mode.
            renderURL.setPortletMode(PortletMode.VIEW);
            debug("NIMSPortlet.handleException: renderURL = ["
                    + renderURL.toString() + "]");
            retUrl.appendChild(doc.createCDATASection(renderURL.toString()));
            messageElement.appendChild(retUrl);

            // set the return URL button text (value in the resource bundle)
            // that will be displayed for the return URL button.
            Node retrButtonTxtUrl = doc.createElement(EL_RETURN_BUTTON_TEXT);

            // getString throws if the key is missing, and that is rethrown as a PortletException.
            retrButtonTxtUrl.appendChild(doc.createCDATASection(rb
                    .getString(PORTLET_RETURN_BUTTON_TEXT)));

            messageElement.appendChild(retrButtonTxtUrl);

            debug("NIMSPortlet.handleException: Document = ["
                    + EboXmlUtil.serialize(doc) + "]");

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PortletException(ex);
        } finally {
            debug("NIMSPortlet.handleException: done");
        }
    }

    /**
     * Global debug function. If portlet's "debug" init parameter is set to "true",
     * this method will print to standard out
     */
    public static void debug(String message) {
        if (m_debug) {
            System.out.println(message);
        }
    }

    /**
     * Routine to set the size of the iframe on the user's personalized
     * portal page.
     * 
     * Note: If Max state is used, the preference HEIGHT and WIDTH are
     * overridden by the maximized defaults.
     * 
     */
    public void setWidthHeightElements(Element element, RenderRequest request,
            PortletPreferences prefs) throws Exception {
        // A maximized window overrides any preference values; otherwise unset preferences fall
        // back to "100%" and "1200".
        Document doc = element.getOwnerDocument();
        String width = prefs.getValue(PORTLET_PREF_WIDTH, PORTLET_WIDTH_MAXIMIZED);
        String height = prefs.getValue(PORTLET_PREF_HEIGHT,
                PORTLET_HEIGHT_MAXIMIZED);

        if (request.getWindowState().equals(WindowState.MAXIMIZED)) {
            width = PORTLET_WIDTH_MAXIMIZED;
            height = PORTLET_HEIGHT_MAXIMIZED;
        }

        Node widthNode = doc.createElement(EL_WIDTH);
        widthNode.appendChild(doc.createCDATASection(width));
        element.appendChild(widthNode);

        Node heightNode = doc.createElement(EL_HEIGHT);
        heightNode.appendChild(doc.createCDATASection(height));
        element.appendChild(heightNode);

    }

    /**
     * Display labels come from the bundle; the preference entries are the raw preference names,
     * e.g. "username".
     */
    private HashMap getCredentialHashMap(Locale locale) {
        // create a hashmap with all the credential information.
        HashMap credentialHashMap = new HashMap();
        ResourceBundle rb = getResourceBundle(locale);

        credentialHashMap.put("UsernameDisplay", rb
                .getString(NIMSRsrc.PREF_NAME_TAG + PORTLET_PREF_USERNAME));
        credentialHashMap.put("PasswordDisplay", rb
                .getString(NIMSRsrc.PREF_NAME_TAG + PORTLET_PREF_PASSWORD));

        credentialHashMap.put("UsernamePreference",
                PORTLET_PREF_USERNAME);
        credentialHashMap.put("PasswordPreference",
                PORTLET_PREF_PASSWORD);
        return credentialHashMap;
    }
}
