/*
 * Wraps a user activity element in the process XML. Initialization sets its runtime class and type
 * and adds an addressees element holding one empty addressee child. The addressee is read and
 * written as a map of "value" and "type" through a helper that finds the first addressee element,
 * creating one if none exists. Validation here checks only the addressee value and does not call
 * the inherited link, name or precedence checks.
 */
package com.syrorio.wf.ui.definition;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.api.EbiUserActivityDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class wrapper for a user activity
 */
public class EboUserActivityDefinition extends EboProcessNodeDefinition implements EbiUserActivityDefinition {
	
	//
	// The JSP ui class 
	//
    public static final String UI_CLASS = "com.syrorio.wf.ui.EboUserActivityUI";
    
    //
    // The runtime class of the user activity
    //
    public static final String NODE_CLASS = "com.syrorio.wf.activity.EboUserActivity";	
	//
    // Resource bundle and manager
    //     
    private static final String BUNDLE ="com.syrorio.wf.ui.resources.EboResourceBundle";    
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager(); 
    /**
     * Hides the inherited field of the same name, so this class's methods read their messages from
     * this instance's bundle.
     */
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE,mgr.getLocale(),getClass().getClassLoader());	

	protected void initializeElement(Element component) {
		super.initializeElement(component);
		//
    	// Set a default runtime so we have something
    	//
    	component.setAttribute("rtclass", NODE_CLASS);
    	//
    	// Set some defaults.
    	component.setAttribute("type", "User");
    	component.setAttribute("automatic", "F");
    	// The empty addressee created here is what getAddreseeElement later finds, so reads before
    	// any set return empty values instead of adding an element.
    	Node addresses =  component.getOwnerDocument().createElement("addressees");
    	component.appendChild(addresses);
    	Node addressee =  component.getOwnerDocument().createElement("addressee");
    	addresses.appendChild(addressee);
	}
	
	/**
	 * User activities need addressees
	 *
	 * @return boolean
	 */
	public boolean needsAddressee(){
		return true;
	}
    
    
	/**
	 * Returns the java class name for the UI element to help with options
	 * for user activity.
	 *
	 */
	public String getUIClassName(){
		return UI_CLASS;
	}
	
	
	public void setAddressee(Map addressee){
		if(addressee==null){
			throw new IllegalArgumentException(extResource.getString("addressee-should-not-be-null-exception"));
		}	
		Element e = getAddreseeElement();
		e.setAttribute("value", (String)addressee.get("value"));
		e.setAttribute("type", (String)addressee.get("type"));
		// Every set marks the value as a scoped XPath, whatever the given type.
		e.setAttribute("isScopedXPath", "true");
	}

	public Map getAddressee(){
		HashMap result = new HashMap();
		Element e = getAddreseeElement();
		// DOM getAttribute returns an empty string for an absent attribute, so unset entries read
		// as "" rather than null.
		result.put("value", e.getAttribute("value"));
		result.put("type", e.getAttribute("type"));	
		return result; 
	}
	
		
	private Element getAddreseeElement(){
		// Searches all descendants in document order, so item(0) is normally the child of
		// addressees; the fallback appends directly under the component instead.
		NodeList addresseeElmts = component.getElementsByTagName("addressee");
		Element e = null;
		if (addresseeElmts.getLength() == 0){
			e = component.getOwnerDocument().createElement("addressee");
			component.appendChild(e);
		} else {
			e = (Element)addresseeElmts.item(0);
		}	
		return e;
	}
	
	public ArrayList validate(boolean recursive) {
		ArrayList errorList = new ArrayList(10);
		String activityStr = extResource.getString("user-activity-colon");
    	if(getName()!=null&&getName().length()>0){
    		activityStr=activityStr+" ["+getName()+"] ";
    	}else{
    		activityStr=activityStr+" ["+extResource.getString("unnamed-activity")+"] ";
    	}
		
		String addressValue = (String)getAddressee().get("value");
		// Trimming makes a whitespace-only value count as missing, and the else-if reports at most
		// one of the two errors.
		if (addressValue == null || addressValue.trim().equals("")){
    		errorList.add(activityStr+extResource.getString("must-have-addressee-validation-error"));		
		}else if(!EboScopedPathUtil.isScopedPathValid(addressValue)){
    		errorList.add(activityStr+extResource.getString("must-have-expression-valid-scoped-path-validation-error"));		
		}
		
		return errorList;
	}
	
	/**
	 * User activities needs an addressee
	 *
	 * @return boolean
	 */
	public boolean needsAddresee(){
		return true;
	}
	
	public void setXFlowComponent(String componentName){
		// Only null is rejected; an empty name is stored as given.
		if (componentName == null) throw new IllegalArgumentException(extResource.getString("component-should-not-be-null-exception"));
		component.setAttribute("xflowcomponent", componentName);
	}
	
	
	public String getXFlowComponent(){
		return component.getAttribute("xflowcomponent");
	}

}
