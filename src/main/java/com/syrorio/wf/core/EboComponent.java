package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Implementation of the EbiComponent interface.   See the interface for detailed
 * documentation.   
 *
 * @see com.syrorio.wf.core.EbiComponent
 */
public class EboComponent implements EbiComponent {

	// instance variables
	protected Element definition;
	
	
	/**
	 * Protected initializer for sub-classes to call.
	 */
	protected void initialize() throws EboException {
		
	}
	
	/**
	 * A convenience routine to retrieve the logger application interface
	 * @return		reference to the Workflow Logger
	 */
	protected EbiLog getLog() {
		// All components share the factory's single workflow log.
		return EboFactory.getWorkflowLog();
	}
	

	public String getId() {
		// Every accessor reads the definition element, so setDefinition must be called first or
		// calls throw NullPointerException.
		return definition.getAttribute("id");
	}
	
	/**
	 * @see com.syrorio.wf.core.EbiComponent#getName()
	 */
	public String getName() {
		return definition.getAttribute("name");
	}
    
	/**
	 * @see com.syrorio.wf.core.EbiComponent#setName(String)
	 */
	public void setName(String name) {
		definition.setAttribute("name", name);
	}
    
	/**
	 * Set a reference to the definition in the library
	 * @param definition	XML Element containing the definition
	 */
	public void setDefinition(Element definition) {
		this.definition = definition;
	}
    
	/**
	 * Get a reference to the XML element containing this component's definition in the library.
	 * @return	XML Element reference
	 */
	public Element getDefinition() {
		return definition;
	}
	
    /**
     * @see com.syrorio.wf.core.EbiComponent#getDescription()
     */
	public String getDescription() {
		Text descriptionText = null;
			
		try {
			// An XPath failure is only logged and falls through to the empty-description result.
			descriptionText = (Text)XPathAPI.selectSingleNode(definition,"./description/text()");
		} catch (TransformerException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("C_001", this.toString()));
		}
		
		// check for text-less description element
		if (descriptionText == null) {
			// Missing description and a description without text both yield an empty string, never
			// null.
			return "";
		}
		else {
			return descriptionText.getNodeValue();
		}
	}
    
    /**
     * @see com.syrorio.wf.core.EbiComponent#setDescription(String)
     */
	public void setDescription(String descriptionText) {
		
		// get the description element
		Element description = this.findChild(definition, "description");
		
		// add a description element if there isn't one
		if (description == null) {
			// findChild searches only direct children, so a nested description is ignored;
			// a new one is appended when the definition has none of its own.
			description = definition.getOwnerDocument().createElement("description");
			definition.appendChild(description);
		}
		
		// create the new child text node
		Text text = definition.getOwnerDocument().createTextNode(descriptionText);
		
		// remove any existing text child
		if (description.hasChildNodes()) {
			NodeList children = description.getChildNodes();
			// Only the first text child is removed; further text nodes stay and join the new
			// value.
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeType() == Node.TEXT_NODE) {
					description.removeChild(child);
					break;
				}
			}
		}
		
		// The new text is appended after any remaining children.
		description.appendChild(text);
		
	}
	
	/**
	 * Execute an XPath query against the component's definition in the library.
	 * 
	 * @param query		XPath query string
	 * @return			NodeList of results
	 */
	public NodeList search(String query) {
		NodeList nodes = null;
		
		try {
			// XPath errors are logged and give null, so callers must handle a null NodeList.
			nodes = XPathAPI.selectNodeList(definition, query);
		} catch (TransformerException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("C_002", this.toString(), query));

		}
		
		return nodes;
	}
	
	/**
	 * Execute an XPath query against the passed in element.
	 * @param query		XPath query string
	 * @param element	XML element to use as the search base
	 * @return			NodeList of results
	 */
	public NodeList search(String query, Element element) {
		NodeList nodes = null;
		
		try {
			nodes = XPathAPI.selectNodeList(element, query);
		} catch (TransformerException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("C_002", this.toString(), query));

		}
		
		return nodes;
	}
	
	/**
	 * Execute an XPath query against the component's definition in the library.   This method
	 * returns the first matching node.
	 * 
	 * @param query		XPath query string
	 * @return			XPath matching Node
	 */
	public Node searchForNode(String query) {
		Node node = null;
		
		try {
			// Returns null both when nothing matches and when the query fails.
			node = XPathAPI.selectSingleNode(definition, query);
		} catch (TransformerException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("C_002", this.toString(), query));

		}
		
		return node;
	}
	
	/**
	 * Execute an XPath query against the passed in element returning the first matching node.
	 * @param query		XPath query string
	 * @param element	XML element to use as the search base
	 * @return			XPath matching Node
	 */
	public Node searchForNode(String query, Element element) {
		Node node = null;
		
		try {
			node = XPathAPI.selectSingleNode(element, query);
		} catch (TransformerException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("C_002", this.toString(), query));

		}
		
		return node;
	}
	
	public String toString() {
		return getClass().getName() + "(" + this.getId() + ")";
	}

	public EbiProperty getProperty(String key) {

		// find the properties element
		Element properties = this.findChild(this.definition, "properties");

		// find the property element with value for name attribute
		// and return an EboProperty instance for it
		Element property = properties == null ? null : this.findChild(properties, "property", "name", key);
		// Returns null when no property element has a matching name attribute.
		EboProperty p = null;
		if (property != null) {
			p = new EboProperty(property);
		}
		return p;
	}
	
	public Iterator getPropertyNames() {

		// find the properties element
		Element properties = this.findChild(this.definition, "properties");
		if (properties == null) return new Vector().iterator();

		// Only element children are read; whitespace text or comment children under properties
		// are skipped.
		NodeList nl = properties.getChildNodes();
		Vector v = new Vector();
		for (int i=0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			Element e = (Element)nl.item(i);
			v.add(e.getAttribute("name"));
		}
		
		return v.iterator();
	}
	
	public Iterator getProperties() {

		// find the properties element
		Element properties = this.findChild(this.definition, "properties");
		if (properties == null) return new Vector().iterator();

		// iterate over the child property elements and create 
		// an EboProperty instance for each one
		NodeList nl = properties.getChildNodes();
		// As in getPropertyNames, non-element children are skipped.
		Vector v = new Vector();
		for (int i=0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			Element e = (Element)nl.item(i);
			v.add(new EboProperty(e));
		}
		
		return v.iterator();
	}
	
	/**
	 * Private routine to find a child element with a specific element name.
	 * @param node			Parent XML element node
	 * @param elementName	child element name
	 * 
	 * @return	reference to XML element or <code>null</code>
	 */
	private Element findChild(Element node, String elementName) {
		return findChild(node, elementName, null, null);		
	}

	/**
	 * Private routine to find a child element with a specific element name (and 
	 * attribute name, value pair, if needed).
	 * @param node			Parent XML element node
	 * @param elementName	child element name
	 * @param attrName      attribute name to match
	 * @param attrValue     attribute value to match
	 * 
	 * @return	reference to XML element or <code>null</code>
	 */
	private Element findChild(Element node, String elementName, String attrName, String attrValue) {
	
		// iterate over the child element nodes to find one with
		// the named property element
		Node child = node.getFirstChild();
		while (child != null) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals(elementName)) {
				    // With no attribute name, the first element with the right name is returned
				    // regardless of attributes.
				    if (null == attrName) {
					    return (Element)child;
				    }
				    Element attrChild = (Element)child;
				    // getAttribute returns "" for an absent attribute, so it never matches a
				    // non-empty value.
				    if (attrChild.getAttribute(attrName).equals(attrValue)) {
				    	return (Element)child;
				    }
				}
			}
			child = child.getNextSibling();
		}
		// Only direct children are searched, not deeper descendants.
		return null;
	}

}
