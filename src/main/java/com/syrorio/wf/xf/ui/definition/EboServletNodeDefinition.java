/*
 * Describes a servlet activity node. initializeElement tags the element with its type and runtime
 * class. The target servlet is kept as the "Servlet" named property and read back as the empty
 * string when absent. validate adds one message to the inherited list when that property is empty.
 * The message text comes from a locale-specific resource bundle loaded for each instance.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiServletNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboServletNodeDefinition extends EboProcessNodeDefinition implements EbiServletNodeDefinition {

    /* constants */
    public static final String UI_CLASS =
        "com.syrorio.wf.xf.ui.EboServletNodeUI";
    public static final String NODE_CLASS =
        "com.syrorio.wf.xf.activity.EboServletNode";

    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";


    /**
     * Initialize the ServletNode element that holds properties of activity
     */
    protected void initializeElement(Element newElement) {
        super.initializeElement(newElement);		

		// These are set after the superclass call, so they are the values left on the element.
		component.setAttribute("type", "ServletNode");
        component.setAttribute("rtclass", NODE_CLASS);
    }

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

	public boolean needsAddressee() {
		return false;
	}    

    public String getUIClassName() {
        return UI_CLASS;
    }

    public String getServletProperty() {
        String servletValue = "";
			
        // A missing property leaves the empty-string default, so the result is never null.
        Element property = this.getProperty( "Servlet" );

        if( property != null) {
            servletValue = property.getAttribute( "value" );			
        }

        return servletValue;		
    }

    public void setServletProperty( String value ) {
        // This uses the three-argument setProperty form, unlike the JSP and page-flow setters.
        setProperty( "Servlet", value, "string" );
    }
    
    /*
         Validation: The ServletNode activity is invalid if any of the following are true:
        1. If no Servlet property is defined
      */
    public ArrayList validate(boolean isLink) {
        ArrayList messages = super.validate(isLink);
        String nodeColon;
        if(hasName()) {
            // A named node gives "<label>: [name]"; an unnamed node gets its own label with no
            // brackets.
            nodeColon = extResource.getString("pd-servlet-activity-colon") + ": [" + getName() + "]";
        }
        else {
            nodeColon = extResource.getString("pd-servlet-activity-colon-unnamed");
        }

        // An empty servlet value is the only condition this class adds to the inherited messages.
        if (getServletProperty().length() == 0) {
            messages.add(nodeColon + " " + extResource.getString("pd-must-have-servlet-specified"));
        }
        return messages;
    }
}
