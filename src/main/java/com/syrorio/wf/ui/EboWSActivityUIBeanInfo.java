/*
 * Describes EboWSActivityUI to JavaBeans introspection so that a property sheet can list and edit
 * it, supplying its bean descriptor, property descriptors and icon strings. Display names and
 * descriptions come from a resource bundle loaded in the manager's locale. getPropertyDescriptors
 * builds eight descriptors for the web-service settings and attaches custom editors to six of
 * them: the XPath editor for the three document paths, and the name, operation and port editors.
 * It then tags each descriptor with a category and merges them with the inherited and scoped-path
 * descriptors through the superclass's three-array getPropertyDescriptors. The bean class and the
 * editor classes are loaded by name on first use and cached in static fields.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.activity.EbiWSActivityConstants;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboWSActivityUIBeanInfo extends EboComponentUIBeanInfo implements EbiWSActivityConstants
{
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";
	/**
	 * Resolved once per instance with this class's loader; every label lookup below reads from
	 * this bundle.
	 */
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle( BUNDLE, mgr.getLocale(), this.getClass().getClassLoader() );

	/**
	 * Runs before the constructor body. The static cache starts null, so the first instance loads
	 * the class by name and later instances reuse it.
	 */
	Class beanClass = ( wsActivityUIClass != null ) ? wsActivityUIClass : ( wsActivityUIClass = loadClass("com.syrorio.wf.ui.EboWSActivityUI") );

	public static final String WEB_SERVICE_URI_BEAN_DISPLAY = "Web Service URI";
	public static final String WEB_SERVICE_SOAP_ACTION_BEAN_DISPLAY = "Web Service Soap Action";

    /**
     * Icon specs passed to the superclass through the getColor16IconString and
     * getColor32IconString hooks; the text after the image path is read there.
     */
    private static final String ICON16_STRING = "images/flow_16.png 80 16 16 16";
	private static final String ICON32_STRING = "images/flow_32.png 160 32 32 32";

	/**
	 * Caches shared by all instances, each set the first time its ternary-assign expression runs
	 * and reused afterward.
	 */
	private static Class wsActivityUIClass;
	private static Class xPathEditorClass;
	private static Class webServiceNameEditorClass;
	private static Class webServiceOperationEditorClass;
	private static Class webServicePortEditorClass;
	
	public EboWSActivityUIBeanInfo()
	{
	}

	public BeanDescriptor getBeanDescriptor()
	{
		// Built fresh on each call, using the localized name and description keys.
		BeanDescriptor EboWSBeanDesc = new BeanDescriptor( beanClass );
		EboWSBeanDesc.setDisplayName( extResource.getString( "pd-webservice-activity-display-name" ));
		EboWSBeanDesc.setShortDescription( extResource.getString( "pd-webservice-activity-description" ));
		return EboWSBeanDesc;
	}

	public Class getBeanClass()
	{
		return beanClass;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] props = null;
		
		// Two inherited groups plus this class's document group; each group gets its own category
		// before the merge.
		PropertyDescriptor[] pd = super.getPropertyDescriptors();
		PropertyDescriptor[] superCopyProperties = super.getScopedPathDescriptors();
		
		try
		{
			// PropertyDescriptor(name, beanClass) needs public getName and setName methods on the
			// bean class and throws IntrospectionException without them; EboWSActivityUI declares
			// both for every name used here.
			PropertyDescriptor pathPropWSDL = new PropertyDescriptor( "WebServiceWSDLDocumentPath", beanClass );
			pathPropWSDL.setDisplayName( extResource.getString( "pd-webservice-activity-wsdl-document-display-name" ));
			pathPropWSDL.setShortDescription( extResource.getString( "pd-webservice-activity-wsdl-document-description" ));
			// The WSDL, input and return path properties all share the one cached XPath editor
			// class.
			pathPropWSDL.setPropertyEditorClass( xPathEditorClass != null ? xPathEditorClass : ( xPathEditorClass = loadClass( "com.syrorio.wf.xf.ui.xeditor.EboXPathEditor" )));
			
			PropertyDescriptor webServiceName = new PropertyDescriptor( "WebServiceName", beanClass );
			webServiceName.setDisplayName( extResource.getString( "pd-webservice-activity-ws-name-document-display-name" ));
			webServiceName.setShortDescription( extResource.getString( "pd-webservice-activity-ws-name-document-description" ));
			webServiceName.setPropertyEditorClass( webServiceNameEditorClass != null ? webServiceNameEditorClass : ( webServiceNameEditorClass = loadClass( "com.syrorio.wf.ui.wsdl.EboWebServiceNameEditor" )));

			PropertyDescriptor wsOperation = new PropertyDescriptor( "WebServiceOperation", beanClass );			
			wsOperation.setDisplayName( extResource.getString( "pd-webservice-activity-ws-operation-display-name" ));
			wsOperation.setShortDescription( extResource.getString( "pd-webservice-activity-ws-operation-description" ));
			wsOperation.setPropertyEditorClass( webServiceOperationEditorClass != null ? webServiceOperationEditorClass : ( webServiceOperationEditorClass = loadClass( "com.syrorio.wf.ui.wsdl.EboWebServiceOperationEditor" )));

			PropertyDescriptor wsPort = new PropertyDescriptor( "WebServicePortType", beanClass );			
			wsPort.setDisplayName( extResource.getString( "pd-webservice-activity-ws-port-display-name" ));
			wsPort.setShortDescription( extResource.getString( "pd-webservice-activity-ws-port-description" ));
			wsPort.setPropertyEditorClass( webServicePortEditorClass != null ? webServicePortEditorClass : ( webServicePortEditorClass = loadClass( "com.syrorio.wf.ui.wsdl.EboWebServicePortEditor" )));
			
			PropertyDescriptor pathPropIn = new PropertyDescriptor( "WebServiceInputDocumentPath", beanClass );
			pathPropIn.setDisplayName( extResource.getString( "pd-webservice-activity-ws-input-doc-display-name" ));
			pathPropIn.setShortDescription( extResource.getString( "pd-webservice-activity-ws-input-doc-description" ));
			pathPropIn.setPropertyEditorClass( xPathEditorClass != null ? xPathEditorClass : ( xPathEditorClass = loadClass( "com.syrorio.wf.xf.ui.xeditor.EboXPathEditor" )));
	
			PropertyDescriptor pathPropOut = new PropertyDescriptor( "WebServiceReturnDocumentPath", beanClass );
			pathPropOut.setDisplayName( extResource.getString( "pd-webservice-activity-ws-output-doc-display-name" ));
			pathPropOut.setShortDescription( extResource.getString( "pd-webservice-activity-ws-output-doc-description" ));
			pathPropOut.setPropertyEditorClass( xPathEditorClass != null ? xPathEditorClass : ( xPathEditorClass = loadClass( "com.syrorio.wf.xf.ui.xeditor.EboXPathEditor" )));

			// The output parameter and URI descriptors are given no editor class here.
			PropertyDescriptor outputParameter = new PropertyDescriptor( "WebServiceOutputParameter", beanClass );
			outputParameter.setDisplayName( extResource.getString( "pd-webservice-activity-ws-output-param-display-name" ));
			outputParameter.setShortDescription( extResource.getString( "pd-webservice-activity-ws-output-param-description" ));

			PropertyDescriptor webserviceURI = new PropertyDescriptor( "WebServiceURI", beanClass );
			webserviceURI.setDisplayName( extResource.getString( "pd-webservice-activity-ws-uri-display-name" ));
			webserviceURI.setShortDescription( extResource.getString( "pd-webservice-activity-ws-uri-description" ));

			// The order of this array is the order handed to the superclass merge.
			PropertyDescriptor[] currentLevelDocumentProperties =
			{
				pathPropIn, pathPropOut, pathPropWSDL, webServiceName, wsPort, wsOperation, outputParameter, webserviceURI
			};
			
			int i;
			// The category is stored as a named attribute through setValue on the inherited
			// descriptor objects themselves.
			for( i = 0; i < pd.length; i++ )
				pd[i].setValue( "category", extResource.getString( "pd-webservice-activity-category" ));

			for( i = 0; i < currentLevelDocumentProperties.length; i++ )
				currentLevelDocumentProperties[i].setValue( "category", extResource.getString( "pd-webservice-activity-document-category" ));

			for( i = 0; i < superCopyProperties.length; i++ )
				superCopyProperties[i].setValue( "category", extResource.getString( "pd-webservice-activity-copy-scopes-category" ));

			// If any descriptor above throws IntrospectionException, the trace is printed, no
			// merge happens, and the method returns null.
			props = super.getPropertyDescriptors( pd, currentLevelDocumentProperties, superCopyProperties );
		}
		catch ( IntrospectionException IE )
		{
		  IE.printStackTrace();
		}
	
		return props;
	}

	protected String getColor32IconString()
	{
		return ICON32_STRING;
	}

	protected String getColor16IconString()
	{
		return ICON16_STRING;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class
	 * escapes as an Error and is not caught by the IntrospectionException handler.
	 */
	static Class loadClass(String className)
	{
	    try
	    {
	        return Class.forName(className);
	    }
	    catch (ClassNotFoundException e)
	    {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
