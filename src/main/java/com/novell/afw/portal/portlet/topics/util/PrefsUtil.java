/*
 * Edits the XML documents that store a portlet's link and topic lists, and reads edited lists back
 * from a form submission. Form parameters named node_N_field, with N counting from 1, are trimmed
 * by getParam and collected into ComplexPrefLink or ComplexPrefTopic objects. addNode, insertNode
 * and deleteNode change whole link or topic elements under the root, using a template from
 * createNewNode and a 1-based position parsed from a target string. setChildNode and
 * replaceChildTextNode update the text of one child element.
 */
package com.novell.afw.portal.portlet.topics.util;

import com.novell.afw.portal.portlet.util.PortalLogger;
import com.novell.afw.portal.portlet.util.PortalLoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.portlet.ActionRequest;
import javax.portlet.PortletRequest;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PrefsUtil {
    private static PortalLogger monitor = PortalLoggerFactory.getLogger("monitor.portlet.novell.Topics.PrefsUtil");
    private static PortalLogger log = PortalLoggerFactory.getLogger("com.novell.afw.portal.portlet.topics.util.PrefsUtil");

    /**
     * Type codes that choose the template in createNewNode and the XPath in
     * getNodeFromTargetString; the latter treats any value other than LINK as a topic.
     */
    public static final int LINK = 1;
    public static final int TOPIC = 2;

    public PrefsUtil() {
    }

    /**
     * node serves both as an XPath relative to source and as the element name when the child is
     * missing, so it must be a plain child name such as url. A blank or null value removes the
     * child; for example setChildNode(doc, link, "url", " ") deletes url, and if url was absent it
     * is created and then removed at once, leaving no change.
     */
    public static void setChildNode(Document doc, Node source, String node, String newVal) throws TransformerException {

    	log.finer("[setChildNode] Start");
    	long start = System.currentTimeMillis();
        // Get the element that will be updated
        Node nodeVal = XPathAPI.selectSingleNode(source,node);
        // If the element is not still in the document, add it
        if (nodeVal == null) {
            nodeVal = doc.createElement(node);
            source.appendChild(nodeVal);
        }

        // If we have a value, replace or apply it. If not, remove the node
        if ((newVal != null) && (newVal.trim().length() != 0)) {
            // Replace or apply the Text node value
            replaceChildTextNode(doc,nodeVal,newVal);
        } else {
            // This node has been left blank - remove from the DOM
            source.removeChild(nodeVal);
        }
    	monitor.info("Set childe node in (ms) " + (System.currentTimeMillis() - start));
        log.finer("[setChildNode] Exit");
    }

    /**
     * Only the first child of parent is touched, and it is expected to be the text node. A
     * non-null value is written when it differs, or appended as a new text node when parent has no
     * children; null removes that first child. setChildNode never passes null here because it
     * handles blank values itself.
     */
    public static void replaceChildTextNode(Document doc, Node parent, String newVal) {
    	log.finer("[replaceChildTextNode] Start");
    	long start = System.currentTimeMillis();
        Node textNode = parent.getFirstChild();
        if (newVal != null) {
            if (textNode != null) {
                // Replace the node value
                if ( !newVal.equals(textNode.getNodeValue())) {
                    textNode.setNodeValue(newVal);
                    log.finest("[replaceChildTextNode] newVal ("+newVal+") set");
                }
            } else {
                // Apply the node value
                textNode = doc.createTextNode(newVal);
                parent.appendChild(textNode);
                log.finest("[replaceChildTextNode] newVal ("+ newVal +") appended");
            }
        } else {
            // If we have a null, remove the value
            if (textNode != null) {
                parent.removeChild(textNode);
                log.finest("[replaceChildTextNode] value removed");
            }
        }
    	monitor.info("Replaced childe node in (ms) " + (System.currentTimeMillis() - start));
        log.finer("[replaceChildTextNode] Exit");
    }

    /**
     * Builds links from parameters node_1_url, node_1_description, node_1_topic and
     * node_1_priority, then node_2_..., taking only the first value of each. Errors are logged and
     * whatever was built so far is returned.
     */
    public static ArrayList getComplexPrefLinks(ActionRequest request) {
        log.finer("[getComplexPrefLinks] Start");
        long start = System.currentTimeMillis();
        
        ArrayList complexPrefLinks = new ArrayList();
        Map origParams = ((PortletRequest)request).getParameterMap();
        Map params = getParam(origParams);
        ComplexPrefLink thisLink = null;
        try {
            Set keyset = params.keySet();
            // Print the input parameter
            if (log.isLoggable("finest")) {
            	log.finest("[getComplexPrefLinks] params: ");
                Iterator it = keyset.iterator();
                while (it.hasNext()) {
                	String key = (String)it.next();
                	String input = "[getComplexPrefLinks]"+key.trim()+": "+((String[])params.get(key))[0];
                	log.finest(input);
                }
            }
            // These will set to the first index of each UI object
            int linkID = 0;
            int paramsIndex = 1;
            String url = "node_" + paramsIndex;

            // The loop stops at the first number with no _url key; with node_1_url, node_2_url and
            // node_4_url present, only two links (ids 0 and 1) are read and node_4 is ignored.
            while (keyset.contains(url+"_url")) {
                try {
                    thisLink = new ComplexPrefLink(linkID);
                    thisLink.setDescription(((String[])params.get(url + "_description"))[0]);
                    thisLink.setTopic(((String[])params.get(url + "_topic"))[0]);
                    thisLink.setUrl(((String[])params.get(url + "_url"))[0]);
                    thisLink.setPriority(((String[])params.get(url + "_priority"))[0]);
                    complexPrefLinks.add(thisLink);
                } catch (Exception e) {
                    log.severe("[getComplexPrefLinks] Error reading prefs for " + url + "_url");
                }
                log.finest("[getComplexPrefLinks] Just added link=" + thisLink);
                paramsIndex++;
                url = "node_" + paramsIndex;
                linkID++;
            }
        } catch (Exception e) {
        	log.severe("[getComplexPrefLinks] Error getting changed prefs " + e.toString());
        } finally {
        	monitor.info("Created link list in (ms) " + (System.currentTimeMillis() - start));
        	log.finer("[getComplexPrefLinks] Exit");
        }
        return complexPrefLinks;
    }

    /**
     * Same scheme as getComplexPrefLinks, using node_N_name and node_N_priority; the loop ends at
     * the first N without a _name key.
     */
    public static ArrayList getComplexPrefTopics(ActionRequest request) {
        log.finer("[getComplexPrefTopics] Start");
        long start = System.currentTimeMillis();
        ArrayList complexPrefTopics = new ArrayList();
        Map params = ((PortletRequest)request).getParameterMap();
        params = getParam(params);
        ComplexPrefTopic thisTopic = null;
        try {
            Set keyset = params.keySet();
            // Print the input parameter
            if (log.isLoggable("finest")) {
            	log.finest("[getComplexPrefTopics] params: ");
                Iterator it = keyset.iterator();
                while (it.hasNext()) {
                	String key = (String)it.next();
                	String input = "[getComplexPrefTopics] "+key.trim()+": "+((String[])params.get(key))[0];
                	log.finest(input);
                }
            }
            int topicID = 0;
            int paramsIndex = 1;
            String url = "node_" + paramsIndex;
            while (keyset.contains(url + "_name")) {
                try {
                    thisTopic = new ComplexPrefTopic(topicID);
                    thisTopic.setName(((String[])params.get(url + "_name"))[0]);
                    thisTopic.setPriority(((String[])params.get(url + "_priority"))[0]);
                    complexPrefTopics.add(thisTopic);
                } catch (Exception e) {
                    log.severe("error reading prefs for " + url + "_name");
                }
                log.finest("just added topic=" + thisTopic);
                paramsIndex++;
                url = "node_" + paramsIndex;
                topicID++;
            }
        } catch (Exception e) {
        	log.severe("[getComplexPrefTopics] Error getting changed prefs " + e.toString());
        } finally {
        	monitor.info("Created topic list in (ms) " + (System.currentTimeMillis() - start));
        	log.finer("[getComplexPrefTopics] Exit");
        }
        return complexPrefTopics;
    }

    /**
     * Appends a fresh template element as the last child of the root.
     */
    public static void addNode(Document doc, int type) {
        Element newEl = createNewNode(doc, type);
        Element root = doc.getDocumentElement();
        root.appendChild(newEl);
    }

    public static void insertNode(Document doc, String target, int type) throws TransformerException, IOException {

        Node node = getNodeFromTargetString(doc, target, type);
        Element newEl = createNewNode(doc, type);

        // Insert the new node before the current node
        Element root = doc.getDocumentElement();
        // If no element exists at the target's position, the reference node is null, and DOM
        // insertBefore then appends at the end.
        root.insertBefore(newEl, node);
    }

    public static void deleteNode(Document doc, String target, int type) throws TransformerException, IOException {

        Node node = getNodeFromTargetString(doc, target, type);
        Element root = doc.getDocumentElement();
        root.removeChild(node);
    }

    /**
     * The position is the integer after the first underscore: target node_3 gives substring 3 and
     * the XPath /links/link[position()=3], the third link counting from 1. Any text after the
     * number, as in node_3_url, makes parseInt throw. The XPath is absolute, so the root element
     * must be named links or topics.
     */
    private static Node getNodeFromTargetString(Document doc, String target, int type) throws TransformerException, IOException {
        String buf              = "0";
        int begins              = 0;
        int ends                = 0;

        // Get the index from the target
        begins = target.indexOf("_") + 1;
        int index = Integer.parseInt(target.substring(begins));

        Element root = doc.getDocumentElement();

        begins  = 0;

        // Select the node at the given position
        String nodeStr = null;
        if (type == LINK) {
            nodeStr = "/links/link[position()=" + index + "]";
        } else {
            nodeStr = "/topics/topic[position()=" + index + "]";
        }
        Node node = XPathAPI.selectSingleNode(root, nodeStr);

        return node;
    }

    private static Element createNewNode(Document doc, int type)  {
        Element return_element = null;
        Node tmpNode            = null;

        if (type == LINK) {
            // Create the new node
            return_element = doc.createElement("link");
            /* description */
            tmpNode = doc.createElement("desc");
            tmpNode.appendChild(doc.createTextNode(""));
            return_element.appendChild(tmpNode);
            /* topic */
            tmpNode = doc.createElement("topic");
            tmpNode.appendChild(doc.createTextNode(""));
            return_element.appendChild(tmpNode);
            /* url */
            tmpNode = doc.createElement("url");
            tmpNode.appendChild(doc.createTextNode("http://"));
            return_element.appendChild(tmpNode);
            /* priority */
            tmpNode = doc.createElement("priority");
            tmpNode.appendChild(doc.createTextNode("1"));
            return_element.appendChild(tmpNode);

        } else if (type == TOPIC) {
            // Create the new node
            return_element = doc.createElement("topic");
            /* name */
            tmpNode = doc.createElement("name");
            tmpNode.appendChild(doc.createTextNode(""));
            return_element.appendChild(tmpNode);
            /* priority */
            tmpNode = doc.createElement("priority");
            tmpNode.appendChild(doc.createTextNode("1"));
            return_element.appendChild(tmpNode);
        }

        return return_element;
    }

    /**
     * Copies the parameter map with every key trimmed of surrounding white space.
     *
     * @param params Map
     * @return Map with trimmed keys
     */
    public static Map getParam(Map params) {
        Map newParams = new HashMap();
        try {
            Set keyset = params.keySet();
            Iterator it = keyset.iterator();
            while (it.hasNext()) {
                String key = (String)it.next();
                // If two keys trim to the same text, the later one in HashMap iteration order
                // overwrites the earlier; the values are the same array objects, not copies.
                newParams.put(key.trim(), params.get(key));
            }
        } catch (Exception e) {
        	// A failure partway returns the keys copied so far.
        	log.severe("Error trimming request parameters: " + e);
        }

        return newParams;
    }
}
