/*
 * Describes a single-record query activity node. initializeElement tags the element with the
 * SERVICE_NODE type and the runtime class. The data access name and the inbound and outbound
 * document names are each stored as named properties. They are read through one helper that maps a
 * missing property to the empty string. validate adds one message to the inherited list when the
 * data access name is empty. The message text comes from a resource bundle loaded for each
 * instance.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiQuerySingleNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboQuerySingleNodeDefinition extends EboProcessNodeDefinition implements EbiQuerySingleNodeDefinition {

    /* constants */
    public static final String UI_CLASS =
        "com.syrorio.wf.xf.ui.EboQuerySingleNodeUI";
    public static final String NODE_CLASS =
        "com.syrorio.wf.xf.activity.EboQuerySingleNode";
    public static final String SERVICE_NODE = "QuerySingleNode";
    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

    /**
     * Initialize the QuerySingleNode element of the activity
     */
    protected void initializeElement(Element newElement) {
        super.initializeElement(newElement);		

        // The type is taken from SERVICE_NODE, so the public constant and the stored attribute
        // always agree.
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
        // Unlike the document-name setters, this uses the three-argument setProperty form.
        setProperty( "DataAccessName", name, "string" );
    }

    public String getDataAccessName() {
        return getNodeProperty( "DataAccessName" );		
    }

    /**
     * Every getter in this class goes through here. An absent property reads as "", so callers can
     * call length() without a null check.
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

    public String getOutboundDocumentNameProperty() {
        return getNodeProperty("outboundDocumentName");
    }


    public void setOutboundDocumentNameProperty( String name ) {
        setProperty("outboundDocumentName", name, "string", false, true );
    }
    
    /*
         Validation: The QuerySingleNode activity is invalid if any of the following are true:
        1. The Node has no DataAccessName property
      */    
    public ArrayList validate(boolean isLink) {
        ArrayList messages = super.validate(isLink);

        String nodeColon;
        if(hasName()) {
            // A named node gives "<label>: [name]"; an unnamed one uses a separate label.
            nodeColon = extResource.getString("pd-get-record-activity-colon") + ": [" + getName() + "]";
        }
        else {
            nodeColon = extResource.getString("pd-get-record-activity-colon-unnamed");
        }

        // Only the data access name is required. An empty inbound or outbound document name adds
        // no message.
        if (getDataAccessName().length() == 0) {
            messages.add(nodeColon + " " + extResource.getString("pd-must-have-data-set-name"));
        }
        return messages;
    }
    
}
