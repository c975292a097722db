package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiStartActivityDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A class wrapper for a start activity
 */
public class EboStartActivityDefinition extends EboProcessNodeDefinition implements EbiStartActivityDefinition{
    
    //
    // Class name label
    //
    private static final String ME = "EboStartActivityDefinition";   
	
    /**
     * Returns a newly created startactivity element
     *
     * @param doc the document that will own this element
     * @return Element
     */
    protected Element createElement(Document doc){
    	return doc.createElement("startactivity");
    }
    
    
	/** 
	 * Initializes the element by setting the type
	 *
	 * @param component The component to initialize
	 */
	protected void initializeElement(Element component){
		super.initializeElement(component);
		// These overwrite the rtclass and type values set by the process-node initializer, which
		// also adds the routes element.
		this.component.setAttribute("rtclass","com.syrorio.wf.activity.EboStartActivity");
		this.component.setAttribute("type","StartNode");
	}
	
	/**
	 * Returns the JSP UI class name for this activity def.
	 *
	 * @return String The java class name
	 */
	public String getUIClassName(){
		return "com.syrorio.wf.ui.EboStartActivityUI";
	}
	
	/**
	 * Stub for addding an in link to the start activity
	 *
	 * @param link The link def to add
	 */
	public void addInLink(EbiLinkDefinition link){
		// noop
	}
	
	/**
	 * Stub for remove an in link
	 *
	 * @param link The link def to remove
	 */
	public void removeInLink(EbiLinkDefinition link){
		// noop
	}
	

	/**
	 * Start activities cannot have in links.  This returns an
	 * empty vector.
	 *
	 * @return List Empty list of link definitions
	 */
	public List getInLinks(){
		return new Vector();
	}
	
	/**
	 * Stub for removing from the document
	 */
	public void remove(){
		//noop
	}
	
	/**
	 * Returns document id attribute
	 *
	 * @return String The system id for the document selected
	 */
	public String getStartDocument(){
		return component.getAttribute("startdocument");
	}
	
	/**
	 * Sets the document system id for this node
	 *
	 * @param docId The system id for the document selected as the routing document
	 */
	public void setStartDocument(String docId){
		component.setAttribute("startdocument",docId);
	}
	
	/**
	 * Returns the document name
	 *
	 * @return String The string id for the document
	 */
	public String getStartDocumentName(){
		return component.getAttribute("startdocumentname");
	}
	
	/**
	 * Sets the document name
	 *
	 * @param docName The string id for the document to use
	 */
	public void setStartDocumentName(String docName){
		component.setAttribute("startdocumentname",docName);
	}
	
    /**
     * Returns the element name produced by this component def
     *
     * @return String
     */
    public String getElementName(){
    	return "startactivity";
    }
	
	/**
	 * Start activities are never automatic; always returns false.
	 * @return Boolean
	 */
	public Boolean isAutomatic(){
		// This always reports false, whatever the automatic attribute holds.
		return new Boolean("false");
	}
	
    
    /**
     * Reports an error when the start activity has more than one route
     *
     * @return List the list of errors found
     */
    protected ArrayList validateInLinks(){
    	ArrayList errorList = new ArrayList(2);
    	NodeList inLinks = null;
    	try{
    		inLinks = XPathAPI.selectNodeList(component,routePath);
    	}catch(TransformerException e){
    		e.printStackTrace();
    	}
    	String name = (hasName()?getName():EboResourceUtil.getString("G_002"));
        String errBase = EboResourceUtil.getString("SAD_001",name);
    	
	   	// More than one route of any type is flagged; having none is allowed here.
	   	if(inLinks.getLength()>1){
    		errorList.add(EboResourceUtil.getString("SAD_002",errBase));
    	}
	   	
    	return errorList;
    }

    /**
     * Validates the name. Overridded because start activities have no names.
     *
     * @return List the list of errors found
     */
    protected ArrayList validateName(){
    	return new ArrayList(1);
    }

	public boolean needsAddressee(){
		return false;
	}
	
	   
	    	
}
