/*
 * Describes a page-flow activity node. initializeElement sets its type and runtime class on the
 * element. The name of the associated page flow is kept as the "PageFlow" named property and read
 * back as an empty string when absent. validate extends the inherited checks and reports a node
 * with no page flow, using a locale-specific resource bundle loaded for each instance.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiPageFlowNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboPageFlowNodeDefinition extends EboProcessNodeDefinition implements EbiPageFlowNodeDefinition {

    /* constants */
    public static final String UI_CLASS =
        "com.syrorio.wf.xf.ui.EboPageFlowNodeUI";
    public static final String NODE_CLASS =
        "com.syrorio.wf.xf.activity.EboPageFlowNode";

    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";


    /**
     * Initialize the PageFlowNode
     */
    protected void initializeElement(Element newElement) {
        super.initializeElement(newElement);

        // These are written after the superclass call, so they override any earlier values for
        // these two attributes.
        component.setAttribute("type", "PageFlowNode");
        component.setAttribute("rtclass", NODE_CLASS);
    }
    
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

    public String getPageFlowProperty() {
        String pageFlowName = "";
			
        // A missing property gives the empty string, never null, so validate can test its length
        // directly.
        Element property = getProperty( "PageFlow" );

        if( property != null) {
            pageFlowName = property.getAttribute( "value" );
        }

        return pageFlowName;		
    }

    public void setPageFlowProperty( String name ) {
        setProperty( "PageFlow", name, "string", false, true );
    }

	public boolean needsAddressee() {
		return false;
	}    
    
    public String getUIClassName() {
        return UI_CLASS;
    }


    /**
     * A general form of getPageFlowProperty for any property name. An absent property gives the
     * empty string.
     */
    private String getNodeProperty(String propertyName) {
        String nodeProperty = "";
			
        Element property = this.getProperty(propertyName);

        if( property != null) {
            nodeProperty = property.getAttribute( "value" );			
        }

        return nodeProperty;		
    }

    // Used for validation 
    public ArrayList validate(boolean isLink) {
        ArrayList messages = super.validate(isLink);
        String nodeColon;
        if(hasName()) {
            // A named node yields "<label>: [name]"; an unnamed one uses a separate label with no
            // brackets.
            nodeColon = extResource.getString("pd-pageflow-activity-colon") + ": [" + getName() + "]";
        }
        else {
            nodeColon = extResource.getString("pd-pageflow-activity-colon-unnamed");
        }

        // An empty page-flow name is the only condition this method adds to the inherited
        // messages.
        if (getPageFlowProperty().length() == 0) {
            messages.add(nodeColon + " " + extResource.getString("pd-must-have-associated-pageflow-process"));
        }
        return messages;
    }
}
