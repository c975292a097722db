package com.novell.afw.portal.portlet.topics;

import com.novell.afw.portal.portlet.topics.util.DOMUtil;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.PortalLogger;
import com.novell.afw.portal.portlet.util.PortalLoggerFactory;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.Serializable;
import java.io.Writer;
import java.util.HashMap;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TopicsPortlet extends GenericPortlet implements Serializable {

	private String THIS = this.getClass().getName();
	private PortalLogger monitor = null;
	private PortalLogger log = null;

	/**
	 * The debug init parameter is parsed with Boolean.valueOf, so any value other than "true"
	 * (ignoring case) leaves default logging.
	 */
	public void init() throws PortletException {

		super.init();
		boolean debug = false;
		String DEBUG = getInitParameter(TopicsPortletConstants.INIT_PREF_PARM);
		if (DEBUG != null) {
			debug = Boolean.valueOf(DEBUG).booleanValue();
		}
		if (debug)
		{
			monitor =
				PortalLoggerFactory.getLogger(
					"monitor.portlet.novell.Topics",
					"FINEST");
			log =
				PortalLoggerFactory.getLogger(
					THIS,
					"FINEST");
		}
		else {
			monitor =
				PortalLoggerFactory.getLogger(
					"monitor.portlet.novell.Topics");
			log =
				PortalLoggerFactory.getLogger(
					THIS);
		}
	}

	public void doView(RenderRequest request, RenderResponse response)
		throws PortletException {
		// This logger is null until init has run, so init must complete before any render.
		log.info("[doView] Start");
		long start = System.currentTimeMillis();
		long l_start = 0;
		try {
			/*
			 * validate request
			 */
			if (!ValidationUtility.doViewConfigurationComplete(request, response))
				return;

			/*
			 * get some basic information
			 */
			l_start = System.currentTimeMillis();
			String portletId = response.getNamespace();
			monitor.finest("Fetched portalId in (ms):"
				+ (System.currentTimeMillis() - l_start));

			/*
			 * read preferences
			 */
			l_start = System.currentTimeMillis();
			PortletPreferences prefs = request.getPreferences();
			Document topicsList =
				DOMUtil.getValueAsDOM(
					prefs,
					TopicsPortletConstants.PORTLET_PREF_TOPICS,
					"topics");
			Document linksList =
				DOMUtil.getValueAsDOM(
					prefs,
					TopicsPortletConstants.PORTLET_PREF_LINKS,
					"links");
			monitor.finest("Fetched preferences in (ms):"
				+ (System.currentTimeMillis() - l_start));

			/*
			 * merge links into topics as dom
			 */
			l_start = System.currentTimeMillis();
			Document resultDoc = buildResultDoc(topicsList, linksList, portletId);
			// The full document is dumped only at FINEST, which init selects when the debug init
			// parameter is true.
			if (log.isLoggable("FINEST"))
			{
				DOMUtil.outputXmlDocument(resultDoc);
			}
			monitor.finest("Created output DOM in (ms): "
				+ (System.currentTimeMillis() - l_start));

			/*
			 * output dom to response
			 */
			l_start = System.currentTimeMillis();
			// The output is raw XML; any HTML rendering is done elsewhere, for example with the
			// stylesheet preference.
			response.setContentType("text/xml");
			Writer writer = response.getWriter();
			writer.write(EboXmlUtil.serialize(resultDoc));
			writer.flush();
			monitor.finest("Send response in (ms): "
				+ (System.currentTimeMillis() - l_start));
		}
		catch (Exception e) {
			// Exceptions are only logged, so the response may be empty or partly written rather
			// than an error reaching the portal.
			log.severe(e.toString());
		}
		finally {
			monitor.info("Rendered content in (ms): "
				+ (System.currentTimeMillis() - start));
			log.info("[validate] Exit");
		}
	}

	public void doHelp(RenderRequest request, RenderResponse response)
		throws PortletException {

		try {
			HelpUtility.doHelp(request, response);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// The cause is printed but not chained into the PortletException.
			throw new PortletException(
				"Error rendering portet in doHelp");
		}
	}



	private Document buildResultDoc(
		Document topicsList,
		Document linksList,
		String portletId) {
		log.fine("[buildResultDoc] Start");
		try {

			/*
			 * build a list of all topics
			 */
			HashMap topicsMap = new HashMap();
			// The first child of the topics document is taken as its root element; new topics and
			// the portlet id are appended to it, so a leading comment or text node there makes the
			// cast fail and the whole merge fall back to an empty list.
			Element pt_topics = (Element) topicsList.getFirstChild();
			/*
			 * add all the topic nodes to the topics map. Create a map
			 * entry for each one for fast lookup if a link is to be
			 * added to a topic. Topics without a name are skipped.
			 */
			NodeList nl_topics =
				topicsList.getElementsByTagName(
					TopicsPortletConstants.PORTLET_PREF_TOPIC);
			int max = nl_topics.getLength();
			for (int i = 0; i < max; i++) {
				Element pt_topic = (Element) nl_topics.item(i);
				Node pt_name_node =
					XPathAPI.selectSingleNode(
						pt_topic,
						TopicsPortletConstants.PORTLET_PREF_TOPIC_NAME);
				if (pt_name_node != null && pt_name_node.hasChildNodes()) {
					String name = pt_name_node.getFirstChild().getNodeValue();
					// Every named topic gets an empty links element up front, because
					// addLinkToTopic only attaches links under that child and logs an error if it
					// is missing.
					pt_topic.appendChild(
						topicsList.createElement(
							TopicsPortletConstants.PORTLET_PREF_LINKS));
					// A later topic with the same name replaces the earlier one in the map, so
					// links go only to the last such topic while the earlier one stays in the
					// output with no links.
					topicsMap.put(name, pt_topic);
					log.finest("[buildResultDoc] Found topic '"
						+ name
						+ "' in topics list");
				}
			}

			/*
			 * add all links to the corresponding topic in th topics
			 * map. If the topic does not exist in the topic list
			 * then create a topic and name it after the link topic.
			 * The topic will have a priority of 9999 and it will be
			 * append at the end of the topics list. Links without a
			 * topic are skipped.
			 */
			NodeList nl_links =
				linksList.getElementsByTagName(
					TopicsPortletConstants.PORTLET_PREF_LINK);
			max = nl_links.getLength();
			for (int i = 0; i < max; i++) {
				Element pt_link = (Element) nl_links.item(i);
				Node pt_name_node =
					XPathAPI.selectSingleNode(
						pt_link,
						TopicsPortletConstants.PORTLET_PREF_LINK_TOPIC);
				if (pt_name_node != null && pt_name_node.hasChildNodes()) {
					String name =
						pt_name_node.getFirstChild().getNodeValue();
					// Links are matched to topics by exact text of the first child of the topic
					// name, so case or whitespace differences create a second topic.
					Element topic = (Element) topicsMap.get(name);
					if (topic == null) {
						/*
						 * create a topic from the link toipic name
						 */
						topic =
							topicsList.createElement(
								TopicsPortletConstants.PORTLET_PREF_TOPIC);

						Element pt_topic_name =
							topicsList.createElement(
								TopicsPortletConstants.PORTLET_PREF_TOPIC_NAME);
						pt_topic_name.appendChild(
							topicsList.createTextNode(name));
						topic.appendChild(pt_topic_name);

						topic.appendChild(
							topicsList.createElement(
								TopicsPortletConstants.PORTLET_PREF_LINKS));

						Element pt_topic_priority =
							topicsList.createElement(
								TopicsPortletConstants.PORTLET_PREF_TOPIC_PRIORITY);
						pt_topic_priority.appendChild(
							topicsList.createTextNode(
								TopicsPortletConstants.PORTLET_PREF_PRIORITY_LOWEST));
						topic.appendChild(pt_topic_priority);
						// Topics made up from link names are appended after all listed topics and
						// carry the lowest priority, 9999.
						pt_topics.appendChild(topic);
						topicsMap.put(name, topic);
						log.finest("[buildResultDoc] Link has a non listed topic. Topic '"
							+ name
							+ "' added to topics list");
					}
					addLinkToTopic(topic, name, pt_link, topicsList);
				}
			}
			/*
             * finally add the portlet id if available
             */
            if(portletId != null)
            {
                Element pt_portlet_id = topicsList.createElement(TopicsPortletConstants.PORTLET_PREF_PORTLET_ID);
                pt_portlet_id.appendChild(topicsList.createTextNode(portletId));
                // The portlet id goes last, after every topic, as a child of the same root
                // element.
                topicsList.getFirstChild().appendChild(pt_portlet_id);
            }
            
		}
		catch (Exception ex) {
			log.severe("[buildResultDoc] Error merging Topics and Links. Returning empty list. "
				+ ex);
			// Any failure while merging discards the partial result and returns just a topics
			// root, plus the portlet id when one was given.
			topicsList = createEmptyTopicsList(portletId);
		}
		log.fine("[buildResultDoc] Exit");
		return topicsList;
	}

	/**
	 * Appends a deep copy of link to the links child of topic; failures are logged and never
	 * thrown, so one bad link does not stop the rest.
	 */
	private void addLinkToTopic(
		Element topic,
		String topicName,
		Element link,
		Document doc) {
		log.finer("[addLinkToTopic] Start");
		Node pt_name_node = null;
		String linkName = "";
		try {
			pt_name_node =
				XPathAPI.selectSingleNode(
					topic,
					TopicsPortletConstants.PORTLET_PREF_LINKS);
			if (pt_name_node != null) {
				/*
				 * add the link node to the topic. In order to add the
				 * node it needs to be imported to the new document
				 * first. Think of it as creating a free floating
				 * element before it can find a place to live.
				 */
				Element inLink =
					(Element) doc.importNode(link, true);
				pt_name_node.appendChild(inLink);
				log.finest("[addLinkToTopic] Link '"
					+ linkName
					+ "' added to topic '"
					+ topicName
					+ "': ");
			}
			else {
				log.severe("[addLinkToTopic] Could not add link "				+ linkName
					+ " to topic "
					+ topicName
					+ ": Topic has no <links> element");
			}
		}
		catch (Exception ex) {
			log.severe("[addLinkToTopic] Could not add link "
				+ linkName
				+ " to topic "
				+ topicName
				+ ": "
				+ ex);
		}
		finally {
			log.finer("[addLinkToTopic] Exit");
		}
	}
	/*
	 * creates the empty result dom
	 */
	private Document createEmptyTopicsList(String portletId) {
		log.finer("[createEmptyTopicsList] Start");
		Document doc = DOMUtil.createBaseDoc();
		try {
			Element base = doc.createElement("topics");
			doc.appendChild(base);
			if (portletId != null) {
				Element pt_portlet_id = doc.createElement("portletid");
				pt_portlet_id.appendChild(
					doc.createTextNode(portletId));
				base.appendChild(pt_portlet_id);
			}
		}
		catch (Exception ex) {
			log.severe("[createEmptyTopicsList] Error creating the result document: "
				+ ex);
		}
		finally {
			log.finer("[createEmptyTopicsList] Exit");
		}
		return doc;
	}


}
