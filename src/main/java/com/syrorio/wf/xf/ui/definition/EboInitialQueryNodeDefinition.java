/*
 * Defines the InitialQueryNode activity, which refers to a data access node by name. Initializing
 * the element tags it with SERVICE_NODE and the runtime class NODE_CLASS. String properties hold
 * the data access name and an inbound document name. Getters read each value attribute through
 * getNodeProperty, so absent properties come back as empty strings, and validate requires the data
 * access name.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiInitialQueryNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

/**
 * A concrete implementation of a EboInitialQueryNodeDefinition
 */
public class EboInitialQueryNodeDefinition extends EboProcessNodeDefinition implements EbiInitialQueryNodeDefinition {
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboInitialQueryNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboInitialQueryNode";

    public static final String SERVICE_NODE = "InitialQueryNode";
    
    // needed for locale specific behaviors
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Localized messages, loaded per instance with the shared manager's locale and this class's
     * loader; only validate reads them.
     */
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(
        BUNDLE,
        mgr.getLocale(),
        getClass().getClassLoader());

    protected void initializeElement(org.w3c.dom.Element element) {
        super.initializeElement(element);
        component.setAttribute("type", SERVICE_NODE);
        component.setAttribute("rtclass", NODE_CLASS);
    }

    public boolean needsAddressee() {
        return false;
    }

    public String getUIClassName() {
        return UI_CLASS;
    }

    /**
     * Set with the three-argument setProperty, while the inbound document name uses the
     * five-argument form.
     */
    public void setDataAccessName( String dataAccessName ){
        setProperty( "DataAccessName", dataAccessName, "string");
    }

    public String getDataAccessName(){
        return getNodeProperty( "DataAccessName" );
    }

    private String getNodeProperty( String propertyName ) {
        String result = "";
        Element prop = getProperty( propertyName );
        if( prop != null ) {
            result = prop.getAttribute( "value" );
        }
        return result;
    }

    public String getInboundDocumentNameProperty() {
        return getNodeProperty( "inboundDocumentName" );
    }

    public void setInboundDocumentNameProperty( String documentName ) {
        setProperty( "inboundDocumentName", documentName, "string", false, true );
    }

    /**
     * Adds one message to the inherited results when DataAccessName is empty, prefixed by the
     * localized label and ": [name]", or by the unnamed label. The inbound document name is not
     * checked.
     */
    public ArrayList validate( boolean abort ) {
        ArrayList results = super.validate( abort );

        String location;
        if( hasName() == true ) {
            location = new StringBuffer().append( extResource.getString( "pd-initial-query-activity-colon" ) )
                                         .append( ": [" ).append( getName() ).append( "]" )
                                         .toString();
		} else {
            location = extResource.getString( "pd-initial-query-activity-colon-unnamed" );
		}

        if( getDataAccessName().length() == 0 ) {
            results.add( new StringBuffer().append( location ).append( " " )
                                           .append( extResource.getString( "pd-must-have-data-set-name" ) )
                                           .toString() );
        }

		return results;
    }
}
