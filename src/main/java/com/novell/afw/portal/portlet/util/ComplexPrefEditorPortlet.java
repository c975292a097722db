/*
 * Renders an XML preference editor for a portlet as a text/xml response. doView picks the document
 * to show. For an instance-type configuration that has no locale chosen yet, it builds a fresh
 * locale-selection document. Otherwise it reuses a DOM cached in the portlet session under a key
 * built from the instance id and the chosen locale, loading it through ComplexPrefUtil on first
 * use. Before writing, it adds a one-time utility element (URLs, request locale, description flag,
 * instance type) and lets subclasses adjust the document. After writing, it strips any errors
 * element, so error summaries added by setErrorsSummary appear in one render only.
 */
package com.novell.afw.portal.portlet.util;

import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Locale;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ComplexPrefEditorPortlet uses an xml document as the basis for its user interface.
 */
public abstract class ComplexPrefEditorPortlet extends GenericPortlet
{
    protected static final String MODE_SAVE = "SAVE";

    protected static final String MODE_TOGGLE_DESCRIPTION = "TOGGLE-DESCRIPTIONS";

    protected static final String MODE_CHANGE_LOCALE = "CHANGE-LOCALE";

    protected static final String MODE_SELECT_LOCALE = "SELECT-LOCALE";

    protected static final String REQ_PARAM_MODE = "mode";

    protected static final String REQ_PARAM_TARGET = "target";

    protected boolean m_debug = false;
    /**
     * Built from the runtime class name, so each subclass gets its own session keys; the instance
     * id and locale are added in getSessionBaseDocKey.
     */
    protected String SESSION_KEY_DOM = this.getClass().getName() + ".SESSION-DOM";

    /**
     * Combined with the instance id in getSessionInstanceLocaleKey; the attribute stored under it
     * is the language code chosen in the locale selector, or the default marker value.
     */
    protected String SESSION_KEY_SELECTED_INSTANCE_LOCALE_STRING = this.getClass().getName() + ".SELECTED-INSTANCE-LOCALE-STRING";

    /**
     * Constructor for the ComplexPrefEditorPortlet object
     */
    public ComplexPrefEditorPortlet()
    {
        super();
    }

    /**
     * @see javax.portlet.GenericPortlet#init()
     */
    public void init() throws PortletException
    {
        super.init();
        String debugValue = getInitParameter("debug");
        if (debugValue != null)
        {
            // Boolean.valueOf yields true only for "true" in any letter case; any other value
            // turns debugging off.
            m_debug = Boolean.valueOf(debugValue).booleanValue();
        }
    }

    public void doView(RenderRequest aRequest, RenderResponse aResponse) throws PortletException
    {
    	final String METHOD_NAME="doView:";
    	debug("doView top");
        try
        {
	    	PortletSession session = aRequest.getPortletSession();
	    	// Stays empty for user-type configurations, where the locale is never consulted, and
	    	// becomes part of the cache key.
	    	String selectedInstanceLocale = "";// "" means locale not in use for instance
	    	boolean isInstanceType = false;
	    	boolean isSelectLocale = false;
            Document baseDoc = null;
	    	isInstanceType = ComplexPrefUtil.isInstanceType(session);
	    	if (isInstanceType)
	    	{
	    		selectedInstanceLocale = getSessionInstanceLocale(session);
		    	// A missing session locale means the user has not picked one yet (or changeLocale
		    	// cleared it), so the selector is shown instead of the preferences.
		    	isSelectLocale = (selectedInstanceLocale == null);
	    	}
	    	if (isSelectLocale)
	    	{
	    		// The selector document is rebuilt on each render and never cached, because no
	    		// locale exists yet to key it.
	    		baseDoc = createSelectLocaleDocument(aRequest);
	    	}
	    	else
	    	{
	    		baseDoc = getSessionBaseDoc(session);
	    		if (baseDoc == null)
	    		{	    			
		            // First render for this instance and locale: the preference XML is parsed and
		            // cached, so later renders and actions work on the same DOM object until the
		            // session attribute is replaced.
		            baseDoc =
			                ComplexPrefUtil.getPrefsForEditor(session, selectedInstanceLocale);
			        session.setAttribute(getSessionBaseDocKey(session), baseDoc);
	            }
			}
			
	        Element root = baseDoc.getDocumentElement();
	        // On a cached document this does nothing after the first render, so the utility values
	        // (including a toggled show-descriptions flag) carry over between renders.
	        addUtilityNodes(aRequest, aResponse, baseDoc, root, isInstanceType);
			// Runs after the utility node exists and before serialization, so subclass changes are
			// included in the output.
			beforeWrite(aRequest, aResponse, session, baseDoc);
            aResponse.setContentType("text/xml");
            PrintWriter p_out = aResponse.getWriter();
            p_out.write(EboXmlUtil.serialize(baseDoc));
            if (m_debug)
            {
            	debug("doView end baseDoc = "+EboXmlUtil.serialize(baseDoc));
            }
            p_out.flush();
            
            // Done after the flush so the errors are sent once and then dropped from the cached
            // document; the next render shows none unless new ones are added.
            removeErrorsNodes(baseDoc, root);
        } catch (Exception ex) {
        	// Every failure, including a checked XML or registry exception, is logged and rethrown
        	// wrapped in a PortletException.
        	System.err.println("failed" + ex.getLocalizedMessage());
        	ex.printStackTrace();
			throw new PortletException(ex);
    	}
    }
    
    /**
     * Does anything necessary before the document is written back to the user agent.
     * @param aRequest
     * @param aResponse
     * @param aSession The PortletSession associated with the portlet 
     *          the user is interacting with.
     * @param aSourceDoc The source document used to build the Document 
     *          going back to the user agent.
     */
    protected void beforeWrite(RenderRequest aRequest, RenderResponse aResponse, PortletSession aSession, Document aSourceDoc) throws PortletException
    {
    }
    
    protected String getSessionInstanceLocaleKey(PortletSession session)
    {
    	 // The instance id is the part of the preferences session key after its last hyphen; see
    	 // ComplexPrefUtil.getCleanPortletInstanceId.
    	 String instanceId = ComplexPrefUtil.getCleanPortletInstanceId(session);
    	 return instanceId + SESSION_KEY_SELECTED_INSTANCE_LOCALE_STRING;
    }
    
    protected String getSessionBaseDocKey(PortletSession session)
    {
    	String instanceId = ComplexPrefUtil.getCleanPortletInstanceId(session);
    	// The locale is part of the key so that each locale edited for one instance has its own
    	// cached DOM; for example, id "42", class "a.Ed" and locale "en" give
    	// "42a.Ed.SESSION-DOMen".
    	String localeString = getSessionInstanceLocale(session);
    	if (localeString == null)
    	{
    		// With no locale stored, the key ends with the bare suffix, which is the same key
    		// user-type editing uses.
    		localeString = "";
    	}
    	return instanceId + SESSION_KEY_DOM + localeString; 
    }
    
    protected String getSessionInstanceLocale(PortletSession session)
    {
    	return (String)session.getAttribute(getSessionInstanceLocaleKey(session));
    }
    
    protected Document getSessionBaseDoc(PortletSession session)
    {
    	final String METHOD_NAME = "getSessionBaseDoc";
        String key = getSessionBaseDocKey(session);
    	debug(METHOD_NAME+" key = "+key);
    	return (Document)session.getAttribute(key);
    }

    protected void addUtilityNodes(
        RenderRequest aRequest,
        RenderResponse aResponse,
        Document aDoc,
        Element aRoot,
        boolean isInstanceType)
        throws PortletModeException
    {
        // Guards against adding a second utility block to a cached document that already went
        // through an earlier render.
        if (getUtilityNode(aDoc) != null)
        {
            return; // doesn't make sense to continue if there's already a utility node.
        }
        Node utilityNode = aDoc.createElement("utility");
        aRoot.appendChild(utilityNode);
        
        // Create the <render-url>
        Node renderURLNode = aDoc.createElement("render-url");
        // Both URLs keep the portlet in VIEW mode; the XML consumer gets them as plain text nodes.
        PortletURL aUrl = aResponse.createRenderURL();
        aUrl.setPortletMode(PortletMode.VIEW);
        renderURLNode.appendChild(aDoc.createTextNode(aUrl.toString()));
        utilityNode.appendChild(renderURLNode);
        // Create the <action-url>
        Node actionURLNode = aDoc.createElement("action-url");
        aUrl = aResponse.createActionURL();
        aUrl.setPortletMode(PortletMode.VIEW);
        actionURLNode.appendChild(aDoc.createTextNode(aUrl.toString()));
        utilityNode.appendChild(actionURLNode);
        // Create the <locale> node
        Node localeNode = aDoc.createElement("locale");
        localeNode.appendChild(
            aDoc.createTextNode(aRequest.getLocale().toString()));
        utilityNode.appendChild(localeNode);
        // create the <show-descriptions> node
        Node descriptionsNode = aDoc.createElement("show-descriptions");
        // Always starts at false; toggleShowDescriptions flips this text node in place afterwards.
        descriptionsNode.appendChild(aDoc.createTextNode("false"));
        utilityNode.appendChild(descriptionsNode);
        //create the <instance-type> node
        Node iTypeNode = aDoc.createElement("instance-type");
        iTypeNode.appendChild(aDoc.createTextNode(String.valueOf(isInstanceType)));
        utilityNode.appendChild(iTypeNode);
    }

    protected void removeUtilityNodes(Document aDoc)
    {
        Node utilityNode = getUtilityNode(aDoc);
        if (utilityNode != null)
        {
            Node root = aDoc.getDocumentElement();
            root.removeChild(utilityNode);
        }
    }
    
    protected void removeErrorsNodes(Document aDoc, Element aRoot)
    {
        Node errorsNode = getErrorsNode(aDoc);
        if (errorsNode != null)
        {
            // removeChild needs the errors element to be a direct child of the root, which is
            // where setErrorsSummary puts it.
            aRoot.removeChild(errorsNode);
        }
    }
    
    /**
     * Sets the summary text for the errors node
     * @param aDoc
     * @param aSummary
     */
    protected void setErrorsSummary(Document aDoc, String aSummary)
    {
        // Reuses an existing errors element, so several summaries in one request build up as
        // sibling summary elements.
        Node errorsNode = getErrorsNode(aDoc);
        if (errorsNode == null)
        {
            Node root = aDoc.getDocumentElement();
            errorsNode = aDoc.createElement("errors");            
            root.appendChild(errorsNode);
        }
        
        Node summaryNode = aDoc.createElement("summary");
        summaryNode.appendChild(aDoc.createTextNode(aSummary));
        errorsNode.appendChild(summaryNode);
    }

    protected void toggleShowDescriptions(Document aDoc)
        throws TransformerException
    {
        // Finds the show-descriptions child of the utility element, which addUtilityNodes created
        // in an earlier render.
        Node title =
            XPathAPI.selectSingleNode(
                getUtilityNode(aDoc),
                "show-descriptions");
        String oldValueString = title.getFirstChild().getNodeValue();
        // Parses the text and negates it: "false" becomes "true", and any text other than "true"
        // is read as false and becomes "true".
        String newValue =
            String.valueOf(!Boolean.valueOf(oldValueString).booleanValue());
        title.getFirstChild().setNodeValue(newValue);
    }
    
    protected void changeLocale(PortletSession aSession)
    {
    	// Clearing the stored locale makes the next doView show the locale selector again for an
    	// instance-type configuration.
    	aSession.removeAttribute(getSessionInstanceLocaleKey(aSession));
    }
    
    protected void selectLocale(PortletSession aSession, String aLocale)
    {
		// The value stored here becomes part of the base document key, so a new locale loads its
		// own preference document on the next render.
		aSession.setAttribute(getSessionInstanceLocaleKey(aSession), aLocale);
    }

    private Node getUtilityNode(Document aDoc)
    {
        // Searches the whole document and uses the first match in document order, even if a nested
        // element has the same tag name.
        NodeList utilityNodes = aDoc.getElementsByTagName("utility");
        if ((utilityNodes == null) || (utilityNodes.getLength() == 0))
        {
            return null;
        }
        return utilityNodes.item(0);
    }
    
    private Node getErrorsNode(Document aDoc)
    {
        NodeList errorsNodes = aDoc.getElementsByTagName("errors");
        if ((errorsNodes == null) || (errorsNodes.getLength() == 0))
        {
            return null;
        }
        return errorsNodes.item(0);
    }
    
    public Document createSelectLocaleDocument(RenderRequest aRequest) throws IOException, SAXException, ParserConfigurationException,
			EboFactoryException, EboUnrecoverableSystemException, EboSecurityException,
			EboPortletRegistrationException, EboPortletDefinitionException
	{
    	final String METHOD_NAME = "createSelectLocaleDocument";
    	
		// Builds a document with root select-locale, holding one supported-locale element for each
		// choice, each with an option label and a value.
		Document doc = EboXmlUtil.createDocument("<select-locale/>"); // create the select-locale document root
		Node root = doc.getDocumentElement();
		// The portal context is read from a request attribute named after the portal context
		// interface and is passed on to the registry lookup.
		EbiPortalContext aPortalContext = (EbiPortalContext)aRequest.getAttribute("com.syrorio.portal.api.EbiPortalContext");
            String portletID = getPortletPreferenceSheetPortletID(aRequest);
		debug(METHOD_NAME+" portletID = *"+portletID+"*");
		Collection<Locale> locales = (Collection<Locale>) ComplexPrefUtil.getSupportedLocales(portletID, aPortalContext, getPortletContext());
		
		// add a default option
		Node supportedLocaleNode = doc.createElement("supported-locale");
		Node optionNode = doc.createElement("option");
		// The first choice is always the default one; its value is the marker that makes
		// ComplexPrefUtil read and write the preference without a locale.
		optionNode.appendChild(doc.createTextNode("Default"));
		supportedLocaleNode.appendChild(optionNode);
		Node valueNode = doc.createElement("value");
		valueNode.appendChild(doc.createTextNode(ComplexPrefUtil.INSTANCE_LOCALE_DEFAULT_VALUE));
		supportedLocaleNode.appendChild(valueNode);
		root.appendChild(supportedLocaleNode);
		
		for (Locale currLocale : locales)
		{
			supportedLocaleNode = doc.createElement("supported-locale");
			optionNode = doc.createElement("option");
			// The label is the language name in the JVM's default display locale and the value is
			// the bare language code; for example, Locale("fr") yields "French" and "fr" when the
			// default locale is English.
			optionNode.appendChild(doc.createTextNode(currLocale.getDisplayLanguage()));
			supportedLocaleNode.appendChild(optionNode);
			valueNode = doc.createElement("value");
			valueNode.appendChild(doc.createTextNode(currLocale.getLanguage()));
			supportedLocaleNode.appendChild(valueNode);
			root.appendChild(supportedLocaleNode);
		}
		return doc;
	}
	
    /**
	 * Gets portletId to use to get portlet preference sheet.  Default implementation returns
	 * the portlet id stored in the portlet session.
	 * @param aRequest
	 * @return the portlet id of the preference sheet, or null if none is stored
	 */
	protected String getPortletPreferenceSheetPortletID(RenderRequest aRequest)
	{
		// Subclasses can override this to pick another portlet whose supported locales the
		// selector should list.
		return ComplexPrefUtil.getPortletPreferenceSheetPortletID(aRequest);
	}
	
	/**
	 * @return the portletID of the portlet being edited by this portlet
	 */
	protected abstract String getEditedPortletID();
    /**
     * Print debugging messages, if enabled.
     */
    protected void debug(String aMessage)
    {
        if (m_debug)
        {
            // Messages are prefixed with the runtime class name and go to standard output only
            // when the debug init parameter enabled them.
            System.out.println(this.getClass().getName() + ": " + aMessage);
        }
    }
}
