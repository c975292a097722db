package com.syrorio.wf.ui.definition;

import com.syrorio.wf.resources.EboResourceUtil;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A class wraper for the XML node representing a Simple Link.
 * A Simple Link type is a link that will always be navigated
 * after the activity has completed.
 */
public class EboSimpleLinkDefinition extends EboLinkDefinition {

	//
	// The JSP ui class for simpple links to use when it wants to make an xml node
	//
	private static final String UI_CLASS = "com.syrorio.wf.ui.EboSimpleLinkUI";
	
    private static final String RT_CLASS = "com.syrorio.wf.link.EboSimpleLink";

	/**
	 * Indicates that this link definition does not use expressions
	 */
	public boolean usesExpressions(){
		return false;
	}

	/**
	 * Initializes any attributes, attribute values, or sub elements of the component node.  
	 * It is called while the component is being created.
	 *
	 * @param component The xml node to initialize
	 */
	protected void initializeElement(Element component){
		super.initializeElement(component);
		//
		// Set some defaults on the definition. 
		//
		component.setAttribute("rtclass", RT_CLASS);
		component.setAttribute("type", "Link");
	}
	
    /**
     * Validates that this definition is proper.  Overridden here because of 
     * destinations.
     *
     * @return List the list of errors found
     */
    protected ArrayList validateDestinations(Map map) {
    	ArrayList warningList = new ArrayList(10);
    	// The inherited destination checks run first; this class only adds the single-destination
    	// rule on top.
    	warningList.addAll(super.validateDestinations(map));
    	
    	//
    	// Add another complaint if more than one destination
    	//
        String name = (getName().length()>0?getName():EboResourceUtil.getString("G_002"));
        String errBase = EboResourceUtil.getString("SLD_001",name);
        // A simple link is always followed, so it may have at most one destination.
        if(getDestinations().size()>1){
        	warningList.add(EboResourceUtil.getString("SLD_002",errBase));
        }
    	
    	return warningList;
    	
    }
	
	
	/**
	 * Returns the class name for the UI element to get to draw a simple link
	 *
	 * @return String The ui class name for a simple link
	 */
	public String getUIClassName(){
		return UI_CLASS;
	}
	
}
