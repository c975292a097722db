/*
 * Defines the finish activity of a workflow. It builds its own finishactivity element in place of
 * the inherited one and tags it as a FinishNode run by the EboFinishNode class. It reports itself
 * as not automatic and needing no addressee. Validation is narrowed through two overridden hooks:
 * any outgoing route is reported as an error, and names are never checked.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiFinishNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A concrete implementation of a EboFinishNodeDefinition
 */
public class EboFinishNodeDefinition
	extends EboProcessNodeDefinition
	implements EbiFinishNodeDefinition, EbiConstants {
	
	public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboFinishNodeUI";
	public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboFinishNode";

    // needed for locale specific behaviors
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(
		BUNDLE,
		mgr.getLocale(), 
        getClass().getClassLoader());
	
	/**
	 * The tag must match getElementName, which returns the same text.
	 */
	protected Element createElement( Document document ) {
		return document.createElement("finishactivity");
	}

	protected void initializeElement(org.w3c.dom.Element element) {
		super.initializeElement(element);
		component.setAttribute("type", "FinishNode");
		// This literal repeats NODE_CLASS, so both must be edited together.
		component.setAttribute("rtclass", "com.syrorio.wf.xf.activity.EboFinishNode");
	}

	public String getUIClassName() {
		return UI_CLASS;
	}

	/**
	 * Always false for a finish activity.
	 */
	public Boolean isAutomatic(){
		return new Boolean("false");
	}
	
	public String getElementName(){
		return "finishactivity";
	}
	
	/**
	 * Selects this activity's outgoing routes using the inherited routePath XPath relative to its
	 * element. It adds one localized message when at least one route exists, and an empty list
	 * means the node passes.
	 */
	protected ArrayList validateOutLink(){
		ArrayList results  = new ArrayList(2);
		NodeList outgoingRoutes = null;
		try {
			outgoingRoutes = XPathAPI.selectNodeList(component, routePath);
		} catch(TransformerException te) {
			System.out.println("Unable to retrieve out links.  " + this.getName() + " is unable to verify incoming links");
		}
		
		String startLocation;		
		// The label is the localized finish text plus ": [name]", or the unnamed label.
		if (hasName() == true){
            startLocation = 
                new StringBuffer().append(extResource.getString("pd-finish-activity-colon")).append(": [")
                                  .append(getName()).append("]")
                                  .toString();
		} else {
			startLocation = extResource.getString("pd-finish-activity-colon-unnamed");
		}
		
		if (outgoingRoutes.getLength() != 0){
            results.add(new StringBuffer().append(startLocation).append(" ")
                                              .append(extResource.getString("pd-not-allowed-outgoing-link"))
                                              .toString());
		}

		return results;
	}
	
	/**
	 * Names are not validated for finish activities.
	 */
	protected ArrayList validateName(){
		return new ArrayList(1);
	}

		
	public boolean needsAddressee() {
		return false;
	}
}
