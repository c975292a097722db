/*
 * Edits a list of link preferences held as a DOM document and saves the list once it validates;
 * the document has a root element with link children, each carrying desc, topic, url and priority.
 * On each action, processAction either switches the editing locale, or copies the submitted form
 * values into the document and then adds, inserts, deletes, toggles descriptions or, for any other
 * mode, validates and saves. Validation failures are written back into the document as an error
 * summary, and nothing is saved. Before rendering, beforeWrite stamps the root element with a
 * resource path. init must run first, because every method logs through the loggers it creates.
 */
package com.novell.afw.portal.portlet.topics;

import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.portlet.topics.util.PrefsUtil;
import com.novell.afw.portal.portlet.util.ComplexPrefEditorPortlet;
import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.portal.portlet.util.PortalLogger;
import com.novell.afw.portal.portlet.util.PortalLoggerFactory;
import com.novell.afw.portal.portlet.util.ValidatorUtil;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TopicsComplexPrefLinkEditorPortlet extends ComplexPrefEditorPortlet {
	
	/**
	 * Name of the runtime class, used as the logger name, so a subclass logs under its own name.
	 */
	private String THIS = this.getClass().getName();
	/**
	 * Timing logger; null until init assigns it.
	 */
	private PortalLogger monitor = null;
	private PortalLogger log = null;
	
	private static final String REQ_PARAM_MODE = "mode";
	private static final String REQ_PARAM_TARGET = "target";
	
	private static final String MODE_INSERT = "INSERT";
	private static final String MODE_DELETE = "DELETE";
	private static final String MODE_ADD = "ADD";
	private static final String MODE_TOGGLE_DESCRIPTION = "TOGGLE-DESCRIPTIONS";
	
	
////////////////////////////////////////////////////////////////	
	public TopicsComplexPrefLinkEditorPortlet() 
	{

	}

////////////////////////////////////////////////////////////////
	@Override
	public void init() throws PortletException {
		super.init();

		// Boolean.valueOf yields true only for the text "true" in any letter case, so any other
		// value or a missing parameter keeps the default loggers.
		boolean debug = false;
		
		String debugInitParam = getInitParameter("debug");
		if (debugInitParam != null)
			debug = Boolean.valueOf(debugInitParam);
		
		// With debug on, both loggers run at FINEST and the timing logger gets an editor-specific
		// name; otherwise timing goes to the logger name shared with the other Topics editors.
		if (debug)
		{
			monitor = PortalLoggerFactory.getLogger(
					"monitor.portlet.novell." + "TopicsComplexPrefLinkEdito",
					"FINEST" );
			log = PortalLoggerFactory.getLogger(THIS, "FINEST" );
		}
		else
		{
			monitor = PortalLoggerFactory.getLogger(
					"monitor.portlet.novell." + "Topics");
			log = PortalLoggerFactory.getLogger(THIS);
		}

	}
////////////////////////////////////////////////////////////////	
	public void processAction(ActionRequest request,
			ActionResponse response) throws PortletException, IOException 
			{
		
		log.info("[processAction] Start");
		long processActionTime = System.currentTimeMillis();
		String mode = request.getParameter(REQ_PARAM_MODE);
		String target = request.getParameter(REQ_PARAM_TARGET);
		log.finest("[processAction] mode = " + mode + " - target = " + target);
		// Copies every action parameter, mode and target included, to the render phase, so the
		// next render sees the same values.
		response.setRenderParameters(request.getParameterMap());
		PortletSession session = request.getPortletSession();
		String currentLocale = this.getSessionInstanceLocale(session);
		// A missing session locale is passed to savePrefs as an empty string rather than null.
		if (currentLocale == null)
		{
			currentLocale ="";
		}
		
		Document baseDoc = this.getSessionBaseDoc(session);
		
	    try
	    {       
	    	// The two locale modes are handled before the form values are merged, so edits typed
	    	// into the form are not written to the document on these modes. A request without a
	    	// mode parameter makes this call throw, and the catch below turns that into a
	    	// PortletException.
	    	if (mode.equals("SELECT-LOCALE"))
	    	{
	    		selectLocale(session,target);
	    	}
	    	else if ( mode.equals("CHANGE-LOCALE") )
	    	{
	    		changeLocale(session);
	    	} 
	    	else
	    	{
	    		// Form values are merged first so that a following add, insert, delete or save
	    		// works on what the user typed, not on the document as last rendered.
	    		updateBaseDocWithReqParams(request,baseDoc);
	    		
	    		if (mode.equals(MODE_ADD))
	    		{
	    			// The link editor passes 1 as the last argument to every PrefsUtil structure
	    			// call, where the topic editor passes 2.
	    			PrefsUtil.addNode(baseDoc, 1);
	    		}
	    		else if (mode.equals(MODE_INSERT))
	    		{
	    			PrefsUtil.insertNode(baseDoc, target, 1);
	    		}
	    		else if (mode.equals(MODE_DELETE))
	    		{
	    			PrefsUtil.deleteNode(baseDoc, target, 1);
	    		}
	    		else if (mode.equals(MODE_TOGGLE_DESCRIPTION))
	    		{
	    			toggleShowDescriptions(baseDoc);
	    		}
	    		
	    		else if (validate(baseDoc))
	    		{
	    			// remove ui controls as non of these methods 
	    			// are performed when save mode is selected
	    			this.removeUtilityNodes(baseDoc);
	    			// Reached by any mode not matched above, such as a save, and only when
	    			// validate returned true; utility nodes are stripped from the document first.
	    			// When validation fails nothing is saved, and the errors stay in the document
	    			// for the next render.
	    			ComplexPrefUtil.savePrefs(request, response, baseDoc, currentLocale);    
	    		}  
	    	}

		} 
	    catch (Exception ex)
	    {
			// Wraps every failure, including XPath and save errors, so callers see only
			// PortletException.
			throw new PortletException(ex);
		}
	    finally
	    {

			// Monitor total time to process action
			long startIdx = System.currentTimeMillis() - processActionTime;
			// The elapsed time is logged in finally, so it is recorded whether the action succeeds
			// or throws.
			String sampleName = "Action processed in (ms): " + startIdx;
			monitor.info(sampleName);
		
			log.info("[processAction] Exit"); 
	    }

			} 
////////////////////////////////////////////////////////////////
	/*
	 *  Update the dom object in the session with changes from the request
	 */
	private void updateBaseDocWithReqParams(ActionRequest request,
			Document baseDoc) throws TransformerException,
			IOException {

		log.fine("[updateBaseDocWithReqParams] Start");
		// Monitor total time to gather data from input form
		long startTime = System.currentTimeMillis();

		// Each entry holds one submitted link's description, topic, url and priority, in form
		// order.
		ArrayList links = PrefsUtil.getComplexPrefLinks(request);
		int numLinks = links.size();

		Element docElement = baseDoc.getDocumentElement();
		for (int idx = 0; idx < numLinks; ++idx) {
			com.novell.afw.portal.portlet.topics.util.ComplexPrefLink link = (com.novell.afw.portal.portlet.topics.util.ComplexPrefLink) links
					.get(idx);

			// get the xpath to the appropriate link
			// Make the xPath: "/links/link[position()=linkNum]"
			StringBuffer xPath = new StringBuffer();
			xPath.append("/links/link");
			xPath.append("[position()=");
			// XPath positions start at 1, so the entry at list index 0 updates
			// "/links/link[position()=1]" and index 2 updates position 3.
			xPath.append(idx + 1);
			xPath.append("]");

			// select the node for this link
			Node linkNode = XPathAPI.selectSingleNode(docElement, xPath.toString());

			// ensure the link exists
			if (linkNode != null) {
				// update the appropriate node with data from the request
				PrefsUtil.setChildNode(baseDoc, linkNode, "desc", link.getDescription());
				PrefsUtil.setChildNode(baseDoc, linkNode, "topic", link.getTopic());
				PrefsUtil.setChildNode(baseDoc, linkNode, "url", link.getUrl());
				PrefsUtil.setChildNode(baseDoc, linkNode, "priority", link.getPriority());

			} else {
				// A form entry with no link element at its position is logged and skipped; link
				// elements with no matching form entry are left unchanged.
				log.severe("[updateBaseDocWithReqParams] linkNode " + xPath + " was null ");
			}
		}

		// Monitor total time to gather data from input form
		long measure = System.currentTimeMillis() - startTime;
		String sampleName = "Prefs dom updated in (ms): " + measure;
		monitor.info(sampleName);

		log.fine("[updateBaseDocWithReqParams] Exit");
	}

	////////////////////////////////////////////////////////////////
	@Override
	protected String getEditedPortletID() { return "Topics"; }
	/**
	 * Checks every link element under the root and gathers one localized message per failing
	 * field. desc, topic and url must be non-empty, and priority must be non-empty and pass isInt.
	 * Any message makes the result false and is written into the document through
	 * setErrorsSummary. For example, a link with an empty url and priority "abc" adds error.3 and
	 * error.4 for its index.
	 */
	private boolean validate(Document dom) throws TransformerException {

		log.fine("[validate] Start");
		long validateTime = System.currentTimeMillis();

		// Grab the i18n resource
		ResourceBundle messages = ResourceBundle
				.getBundle("com.novell.afw.portal.portlet.topics.TopicsRsrc"); 

		StringBuffer ers = new StringBuffer();
		Element docElement = dom.getDocumentElement();

		// Validate each link element's sub-elements
		NodeList params = docElement.getChildNodes();
		int numParams = params.getLength();
		for (int i = 0; i < numParams; ++i) {
			log.finest("[validate] parameter " + i);
			// The index in the messages is the 1-based position among all child nodes of the root,
			// text nodes included, not among link elements only.
			int paramIdx = i + 1;
			Node param = params.item(i);

			if (param.getNodeName().equals("link")) {
				log.finest("[validate] link values: ");
				Node subParam = null;
				String value = null;

				// Validate the description
				subParam = XPathAPI.selectSingleNode(param, "desc");
				value = ValidatorUtil.getChildTextNodeValue(subParam);
				log.finest("[validate] desc " + value);
				if (ValidatorUtil.isEmpty(value))
					ers.append(ValidatorUtil.formatMessage(messages,
							"preference.validator.error.1", paramIdx));

				// Validate the Topic
				subParam = XPathAPI.selectSingleNode(param, "topic");
				value = ValidatorUtil.getChildTextNodeValue(subParam);
				log.finest("[validate] topic " + value);
				if (ValidatorUtil.isEmpty(value))
					ers.append(ValidatorUtil.formatMessage(messages,
							"preference.validator.error.2", paramIdx));

				// Validate the URL
				subParam = XPathAPI.selectSingleNode(param, "url");
				value = ValidatorUtil.getChildTextNodeValue(subParam);
				log.finest("[validate] url " + value);
				if (ValidatorUtil.isEmpty(value))
					ers.append(ValidatorUtil.formatMessage(messages,
							"preference.validator.error.3", paramIdx));

				// Validate the priority
				subParam = XPathAPI.selectSingleNode(param, "priority");
				value = ValidatorUtil.getChildTextNodeValue(subParam);
				log.finest("[validate] priority " + value);
				if (ValidatorUtil.isEmpty(value) || !ValidatorUtil.isInt(value))
					ers.append(ValidatorUtil.formatMessage(messages,
							"preference.validator.error.4", paramIdx));
			}
		}

		log.finest("[validate] " + ers.toString());
		boolean isValid = true;
		if (ers.length() > 0) {
			setErrorsSummary(dom, ers.toString());
			isValid = false;
		}

		// Measure time of validation
		long validateProcessTime = System.currentTimeMillis() - validateTime;
		String sampleName = "Input validated in (ms): " + validateProcessTime;
		monitor.fine(sampleName);

		log.fine("[validate] Exit");
		return isValid;
	}
	////////////////////////////////////////////////////////////////
	@Override
	public void beforeWrite(RenderRequest request,
			RenderResponse response,
			PortletSession session,
			Document baseDoc) throws PortletException {
		
		
		// get the path to this portlet's i18n resources
		EbiPortalContext portalContext  = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		String resourceURL = EboPortalResourceHelper.getResourceSetPath(portalContext);
		// Keeps the path from the first occurrence of the request's context path onward. For
		// example, "/a/ctx/rs" with context path "/ctx" becomes "/ctx/rs", and a trailing slash is
		// added before it is stored.
		resourceURL = resourceURL.substring(resourceURL.indexOf(request.getContextPath()));
		
		
		insertResourceUrl(baseDoc, resourceURL + "/");
		
	}
	/**
	 * Stores the path as the root's resourceUrl attribute, replacing any value left from an
	 * earlier render.
	 */
	private void insertResourceUrl(Document baseDoc, final String resourceURL) {
		Element docElement = baseDoc.getDocumentElement();
		docElement.setAttribute("resourceUrl", resourceURL);
	}

}
