/*
 * Describes a JSP activity node in a process definition. initializeElement tags the node's element
 * with its type and runtime class. The JSP page is kept as a named property on that element.
 * validate adds one check to the inherited ones: it reports a node whose JSP property is empty,
 * using text from a locale-specific resource bundle loaded for each instance.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiJSPNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboJSPNodeDefinition extends EboProcessNodeDefinition implements EbiJSPNodeDefinition {

    /* constants */
    public static final String UI_CLASS =
        "com.syrorio.wf.xf.ui.EboJSPNodeUI";
    public static final String NODE_CLASS =
        "com.syrorio.wf.xf.activity.EboJSPNode";

    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";


    /**
     * Initialize the JSPNode element that holds the JSP property of the activity
     */
    protected void initializeElement(Element newElement) {
        super.initializeElement(newElement);

        // These are set after the superclass call, so the values written here are the ones left on
        // the element.
        component.setAttribute("type", "JSPNode");
        component.setAttribute("rtclass", NODE_CLASS);
    }
    
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * The bundle is looked up with this class's loader and the manager's current locale each time
     * an instance is created.
     */
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	public boolean needsAddressee() {
		return false;
	}    

    public String getUIClassName() {
        return UI_CLASS;
    }

    public String getJSPProperty() {
        String jsValue = "";
			
        // A missing JSP property yields the empty string rather than null, and that empty string
        // is what validate tests for.
        Element property = getProperty( "JSP" );

        if( property != null) {
            jsValue = property.getAttribute( "value" );			
        }

        return jsValue;		
    }

    public void setJSPProperty( String value ) {
        setProperty( "JSP", value, "string", false, true);
    }

    // Used for validation 
    public ArrayList validate(boolean isLink) {
        ArrayList messages = super.validate(isLink);

        String nodeColon;
        if(hasName()) {
            // A named node gets a prefix of the colon label followed by the name in brackets; a
            // node named Approve gives "<label>: [Approve]".
            nodeColon = extResource.getString("pd-jsp-activity-colon") + ": [" + getName() + "]";
        }
        else {
            nodeColon = extResource.getString("pd-jsp-activity-colon-unnamed");
        }

        if (getJSPProperty().length() == 0) {
            messages.add(nodeColon + " " + extResource.getString("pd-must-have-jsp-specified"));
        }
        return messages;
    }

}
