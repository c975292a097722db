/*
 * Turns a plain HTML node that is not an XForms control into a package element. A non-blank text
 * node becomes a text attribute. An element becomes a tag attribute plus an attributes child that
 * copies its attributes.
 */
package com.novell.xforms.xhtml.controllers;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/** 
 * This controller class handles non-xforms relevant html nodes.
 * 
 */
public class HtmlController extends ContainerController {
	
	private Node htmlNode;
	
	public HtmlController(Controller parent, Node htmlNode, String cType) {
		super(parent, null, cType);
		this.htmlNode = htmlNode;		
	}
	
	
	public Element createPackage(Document doc, boolean renderAll) {

		Element htmlElement = super.createPackage(doc, renderAll);
        
		// decide if this html element should be treated as text or a html tag
		if( htmlNode.getNodeType() == Node.TEXT_NODE ){
            String text = ((Text)htmlNode).getNodeValue();
            // Returning null drops the node, for example the whitespace-only text between two
            // tags.
            if( text.trim().length() == 0 ) return null;   // skip blank text
            htmlElement.setAttribute("text", text);
		} else {
			// html tag
			String tag = htmlNode.getLocalName();
			// In DOM, getLocalName is null for non-element nodes such as comments and for nodes
			// created with Level 1 methods, so these are dropped as well.
			if( tag == null || tag.trim().length() == 0 ) return null; 					
			htmlElement.setAttribute("tag", tag);
			Element attributes = doc.createElement("attributes");
			NamedNodeMap nodeMap = htmlNode.getAttributes();            
			for( int i=0; i<nodeMap.getLength(); i++ ){
				attributes.setAttribute( nodeMap.item(i).getNodeName(), nodeMap.item(i).getNodeValue());				
			}
            // The attributes child is appended only when the node has at least one attribute.
            if( nodeMap.getLength() > 0 ) htmlElement.appendChild(attributes);            
		}
		
        return htmlElement;
	}

	public String getId() { return null; }
	
	String getCss() { return null; }
}
