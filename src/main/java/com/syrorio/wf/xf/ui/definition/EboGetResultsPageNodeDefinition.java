/*
 * Defines an activity that requests a page of results from a data access node named in its
 * properties. Initializing the element tags it as a GetResultsPageNode run by NODE_CLASS. String
 * properties hold the data access name plus inbound and outbound document names, each read back
 * through getNodeProperty. validate requires only the data access name.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiGetResultsPageNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

/**
 * A concrete implementation of EbiGetResultsPageNodeDefinition
 */
public class EboGetResultsPageNodeDefinition extends EboProcessNodeDefinition implements EbiGetResultsPageNodeDefinition {
    // needed for locale specific behaviors
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    public static final String UI_CLASS = "com.syrorio.wf.xf.ui.EboGetResultsPageNodeUI";
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboGetResultsPageNode";

	public static final String SERVICE_NODE = "GetResultsPageNode";
	
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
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
	 * Refers to a data access activity by name; validate rejects an empty value.
	 */
	public void setDataAccessName( String dataAccessName ) {
		setProperty( "DataAccessName", dataAccessName, "string" );
	}
	
	public String getDataAccessName() {
		return getNodeProperty( "DataAccessName" );
	}
	
	/**
	 * Returns "" when the property is absent, so validate can test length() on a fresh node
	 * without a null check.
	 */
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
	
	/**
	 * Stored with the five-argument setProperty, unlike DataAccessName; the extra flags are passed
	 * as false and true.
	 */
	public void setInboundDocumentNameProperty( String documentName ) {
		setProperty( "inboundDocumentName", documentName, "string", false, true );
	}
	
	public String getOutboundDocumentNameProperty() {
		return getNodeProperty( "outboundDocumentName" );
	}
	
	public void setOutboundDocumentNameProperty( String documentName ) {
		setProperty( "outboundDocumentName", documentName, "string", false, true );
	}
	
	/**
	 * The message is the localized label with ": [name]", or the unnamed label, then a space and
	 * the missing data set text. Document names are not checked here.
	 */
	public ArrayList validate( boolean abort ) {
		ArrayList results = super.validate( abort );
		
		String location;
		if( hasName() == true ) {
            location = new StringBuffer().append(extResource.getString("pd-get-page-activity-colon")).append(": [")
                                         .append(getName()).append("]")
                                         .toString();
		} else {
			location = extResource.getString("pd-get-page-activity-colon-unnamed");
		}
		
		if( getDataAccessName().length() == 0 ) {
            results.add( new StringBuffer().append( location ).append( " " )
                                           .append( extResource.getString( "pd-must-have-data-set-name" )).toString() );
		}
				
		return results;
	}
}
