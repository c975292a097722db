/*
 * Describes a workflow return node for the process designer. Initialization stamps the node's XML
 * element with its UI type and runtime class, and sets an auto-close flag to true. The accessors
 * read and write that flag as an "auto-close" attribute string. Validation adds one localized
 * error when the element has any outgoing route, and reports nothing about the name. Message text
 * comes from a resource bundle loaded for each instance in the manager's current locale.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiWorkflowReturnNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/********************************************************
EboWorkflowReturnNodeDefinition

Methods for accessing workflow return node properties. 
********************************************************/
public
class EboWorkflowReturnNodeDefinition extends EboProcessNodeDefinition
        implements EbiWorkflowReturnNodeDefinition, EbiConstants {

    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboWorkflowReturnNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboWorkflowReturnNode";
	
    private static final String BUNDLE =
            "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

    /**
     * The bundle is resolved once per instance, using the manager's locale at construction and
     * this class's loader, so an existing node keeps the locale it was built with.
     */
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,
            mgr.getLocale(), this.getClass().getClassLoader());

    protected
	void initializeElement(Element theComponent)
	{
		// Runs the parent setup before stamping the return-node attributes, so every newly
		// initialized return node starts with auto-close on.
		super.initializeElement(theComponent);

		// get and set the node UI type
        component.setAttribute("type", "WorkflowReturnNode");
		// get and set the node run-time class
        component.setAttribute("rtclass", "com.syrorio.wf.xf.activity.EboWorkflowReturnNode");

        setAutoClose(true);
	}


    public
    String getUIClassName()
    {
        return UI_CLASS;
    }


    /**
     * Stores the flag as the literal string "true" or "false", which isAutoClose parses back.
     */
    public void setAutoClose(boolean autoClose) {
        String autoCloseStr = "false";
        if (autoClose) {
            autoCloseStr = "true";
        }
        component.setAttribute("auto-close", autoCloseStr);
    }

    public
	String getAutoClose()
	{
		return (String.valueOf(isAutoClose()));
	}
	public
	boolean isAutoClose()
	{

        // A missing or empty attribute counts as false; Boolean parsing ignores case, so "TRUE"
        // yields true and any other text, such as "yes", yields false.
        String autoCloseStr = component.getAttribute("auto-close");
        if (EboStringMisc.isEmpty(autoCloseStr)) {
            autoCloseStr = "false";
        }


        return new Boolean(autoCloseStr).booleanValue();

    }

    protected
    ArrayList validateOutLink()
    {
        // Holds localized error text; at most one entry is added, when the routePath XPath matches
        // anything under the component, so two outgoing links still give a single message.
        ArrayList r = new ArrayList(2);

        //verify that workflow return nodes do not have outgoing connections.
        NodeList outlinks = null;
        try
        {
            outlinks = XPathAPI.selectNodeList(component, routePath);
        } catch(TransformerException te)
        {
            System.out.println("Unable to retrieve out links.  "+getName()+" is unable to verify incoming links");
        }
        String activityIdentifier = null;

        // Named nodes are identified by the bundle label followed by ": [name]"; unnamed ones use
        // a separate bundle key.
        if(hasName())
            activityIdentifier = extResource.getString("pd-workflow-return-activity-colon") +
                                    ": ["+ getName()+"]";
        else
            activityIdentifier = extResource.getString("pd-workflow-return-activity-colon-unnamed");

        if(outlinks.getLength() != 0)
        {
            r.add(activityIdentifier +" "+
                                    extResource.getString("pd-not-allowed-outgoing-link"));
        }

        return r;
    }

    protected
    ArrayList validateName()
    {
        // An empty list means this node type raises no name errors here.
        return new ArrayList(1);

    }

    public boolean needsAddressee() {
        return false;
    }


}
