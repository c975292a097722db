/*
 * Describes a record-insert activity node. initializeElement tags the element with the
 * SERVICE_NODE type and the runtime class. The data access name and an inbound document name are
 * kept as named properties. They are read through a helper that maps a missing property to the
 * empty string. validate adds a message to the inherited list when no data access name is set,
 * using text from a resource bundle loaded for each instance.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiRecordInsertNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboRecordInsertNodeDefinition extends EboProcessNodeDefinition implements EbiRecordInsertNodeDefinition {

    //* @see com.syrorio.wf.ui.definition.EboProcessNodeDefinition

    /* constants */
	public static final String UI_CLASS =
		"com.syrorio.wf.xf.ui.EboRecordInsertNodeUI";
	public static final String NODE_CLASS =
		"com.syrorio.wf.xf.activity.EboRecordInsertNode";
    public static final String SERVICE_NODE = "RecordInsertNode";
    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

    /**
     * Initialize the RecordInsertNode element of the activity
     */
    protected void initializeElement(Element newElement) {
        super.initializeElement(newElement);		

		// The type comes from SERVICE_NODE, so the stored attribute and the public constant agree.
		component.setAttribute("type", SERVICE_NODE);		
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

    public void setDataAccessName(String name) {
        // Unlike setInboundDocumentNameProperty, this uses the three-argument setProperty form.
        setProperty( "DataAccessName", name, "string" );
    }

    public String getDataAccessName() {
        return getNodeProperty( "DataAccessName" );		
    }

    /**
     * Shared by both getters. An absent property gives "", never null, so length() is safe on the
     * result.
     */
    private String getNodeProperty(String propertyName) {
        String bpJndi = "";
			
        Element property = this.getProperty(propertyName);

        if( property != null) {
            bpJndi = property.getAttribute( "value" );			
        }

        return bpJndi;		
    }

    public String getInboundDocumentNameProperty() {
        return getNodeProperty("inboundDocumentName");
    }


    public void setInboundDocumentNameProperty( String name ) {
        setProperty("inboundDocumentName", name, "string", false, true );
    }    
    
    /*
         Validation: The RecordInsert activity is invalid if any of the following are true:
        1. The Node has no DataAccessName property
      */    
    public ArrayList validate(boolean isLink) {
        ArrayList messages = super.validate(isLink);

        String nodeColon;
        if(hasName()) {
            // A named node yields "<label>: [name]"; an unnamed node uses a separate label without
            // brackets.
            nodeColon = extResource.getString("pd-record-insert-activity-colon") + ": [" + getName() + "]";
        }
        else {
            nodeColon = extResource.getString("pd-record-insert-activity-colon-unnamed");
        }

        // The inbound document name is not required here; only an empty data access name is
        // reported.
        if (getDataAccessName().length() == 0) {
            messages.add(nodeColon + " " + extResource.getString("pd-must-have-data-set-name"));
        }
        return messages;
    }
    
}
