/*
 * Edits a list of topic preferences held as a DOM document and saves the list once it validates;
 * the document has a root element with topic children, each carrying name and priority.
 * processAction either changes the editing locale, or writes the submitted topic values into the
 * document and then applies an add, insert, delete or description toggle; any other mode validates
 * and saves. Failed validation leaves an error summary in the document and saves nothing.
 * beforeWrite sets the resource path on the root before each render. init must run before any
 * request, because the loggers it creates are used everywhere.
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

public class TopicsComplexPrefTopicEditorPortlet extends ComplexPrefEditorPortlet {
	
	/**
	 * Logger name taken from the runtime class.
	 */
	private String THIS = this.getClass().getName();
	private PortalLogger monitor = null;
	/**
	 * Trace logger; null until init runs.
	 */
	private PortalLogger log = null;
	
	private static final String REQ_PARAM_MODE = "mode";
	private static final String REQ_PARAM_TARGET = "target";
	
	private static final String MODE_INSERT = "INSERT";
	private static final String MODE_DELETE = "DELETE";
	private static final String MODE_ADD = "ADD";
	private static final String MODE_TOGGLE_DESCRIPTION = "TOGGLE-DESCRIPTIONS";
	
	
////////////////////////////////////////////////////////////////	
	public TopicsComplexPrefTopicEditorPortlet() 
	{

	}

////////////////////////////////////////////////////////////////
	@Override
	public void init() throws PortletException {
		super.init();

		boolean debug = false;
		
		String debugInitParam = getInitParameter("debug");
		// Only the value "true", in any letter case, turns on debug logging; any other value or an
		// absent parameter leaves it off.
		if (debugInitParam != null)
			debug = Boolean.valueOf(debugInitParam);
		
		if (debug)
		{
			// Debug mode gives this editor its own FINEST timing logger; otherwise timing is
			// shared with the other Topics editors under one name.
			monitor = PortalLoggerFactory.getLogger(
					"monitor.portlet.novell." + "TopicsComplexPrefTopicEditor",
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
		// Forwards all action parameters unchanged to the render that follows.
		response.setRenderParameters(request.getParameterMap());
		PortletSession session = request.getPortletSession();
		String currentLocale = this.getSessionInstanceLocale(session);
		if (currentLocale == null)
		{
			// A null locale becomes an empty string before it is handed to savePrefs.
			currentLocale ="";
		}
		
		Document baseDoc = this.getSessionBaseDoc(session);
		
	    try
	    {       
	    	// A missing mode parameter makes this call throw, and the catch reports it as a
	    	// PortletException. The locale modes skip the form merge below.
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
	    		// Runs before any structural change, so the user's unsaved name and priority
	    		// entries are kept when topics are added, inserted or deleted.
	    		updateBaseDocWithReqParams(request,baseDoc);
	    		
	    		if (mode.equals(MODE_ADD))
	    		{
	    			// This editor passes 2 as the last argument to every PrefsUtil structure call;
	    			// the link editor passes 1.
	    			PrefsUtil.addNode(baseDoc, 2);
	    		}
	    		else if (mode.equals(MODE_INSERT))
	    		{
	    			PrefsUtil.insertNode(baseDoc, target, 2);
	    		}
	    		else if (mode.equals(MODE_DELETE))
	    		{
	    			PrefsUtil.deleteNode(baseDoc, target, 2);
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
	    			// Reached only when the mode matches none of the cases above and validation
	    			// passed. Utility nodes are removed first, so they are not part of the saved
	    			// preferences.
	    			ComplexPrefUtil.savePrefs(request, response, baseDoc, currentLocale);    
	    		}  
	    	}

		} 
	    catch (Exception ex)
	    {
			// Checked and unchecked failures alike leave this method as PortletException.
			throw new PortletException(ex);
		}
	    finally
	    {

			// Monitor total time to process action
			long startIdx = System.currentTimeMillis() - processActionTime;
			// Measured in finally, so failed actions are timed as well.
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

		// One entry per submitted topic, in form order.
		ArrayList topics = PrefsUtil.getComplexPrefTopics(request);
		int numTopics = topics.size();

		Element docElement = baseDoc.getDocumentElement();
		for (int idx = 0; idx < numTopics; ++idx) {
			com.novell.afw.portal.portlet.topics.util.ComplexPrefTopic topic = (com.novell.afw.portal.portlet.topics.util.ComplexPrefTopic) topics
					.get(idx);

			// get the xpath to the appropriate topic
			// Make the xPath: "/topics/topic[position()=topicNum]"
			StringBuffer xPath = new StringBuffer();
			xPath.append("/topics/topic");
			xPath.append("[position()=");
			// Converts the 0-based list index to XPath's 1-based position: the third entry, idx 2,
			// targets "/topics/topic[position()=3]".
			xPath.append(idx + 1);
			xPath.append("]");

			// select the node for this topic
			Node topicNode = XPathAPI
					.selectSingleNode(docElement, xPath.toString());

			// ensure the topic exists
			if (topicNode != null) {
				// update the appropriate node with data from the request
				PrefsUtil.setChildNode(baseDoc, topicNode, "name", topic.getName());
				PrefsUtil.setChildNode(baseDoc, topicNode, "priority", topic.getPriority());

			} else {
				// A submitted topic with no element at its position is logged and dropped;
				// elements past the last submitted topic keep their values.
				log
						.severe("[updateBaseDocWithReqParams] Topic node "
								+ xPath + " was null ");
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
	 * Walks the root's children and, for each topic element, requires a non-empty name (error.11)
	 * and a non-empty integer priority (error.4, the same key the link editor uses). All messages
	 * are concatenated, and any message makes the result false and is stored in the document with
	 * setErrorsSummary. For example, name "News" with priority "2" adds nothing, while an empty
	 * priority adds one message.
	 */
	private boolean validate(Document dom) throws TransformerException {

		log.fine("[validate] Start");
		long validateTime = System.currentTimeMillis();

		// Grab the i18n resource
		ResourceBundle messages = ResourceBundle
				.getBundle("com.novell.afw.portal.portlet.topics.TopicsRsrc");

		StringBuffer ers = new StringBuffer();
		Element docElement = dom.getDocumentElement();

		// Validate each topic element's sub-elements
		NodeList params = docElement.getChildNodes();
		int numParams = params.getLength();
		for (int i = 0; i < numParams; ++i) {
			log.finest("[validate] parameter " + i);
			// Message numbers count every child node of the root, text nodes included, so they
			// follow node position rather than the count of topics.
			int paramIdx = i + 1;
			Node param = params.item(i);

			if (param.getNodeName().equals("topic")) {
				Node subParam = null;
				String value = null;

				// Validate the name
				subParam = XPathAPI.selectSingleNode(param, "name");
				value = ValidatorUtil.getChildTextNodeValue(subParam);
				log.finest("[validate] topic name " + value);
				if (ValidatorUtil.isEmpty(value))
					ers
							.append(ValidatorUtil.formatMessage(messages,
									"preference.validator.error.11", paramIdx));

				// Validate the priority
				subParam = XPathAPI.selectSingleNode(param, "priority");
				value = ValidatorUtil.getChildTextNodeValue(subParam);
				log.finest("[validate] topic priority " + value);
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
	private void insertResourceUrl(Document baseDoc, final String resourceURL) {
		Element docElement = baseDoc.getDocumentElement();
		// Overwrites any resourceUrl attribute the root already has.
		docElement.setAttribute("resourceUrl", resourceURL);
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
		// Drops everything before the first occurrence of the context path, and "/" is then
		// appended, so "/x/ctx/res" with context path "/ctx" is stored as "/ctx/res/".
		resourceURL = resourceURL.substring(resourceURL.indexOf(request.getContextPath()));
		
		
		insertResourceUrl(baseDoc, resourceURL + "/");
		
	}

}
