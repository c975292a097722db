/*
 * Declares a Web Service activity. Paired getters and setters hold, as Strings, the WSDL, input
 * and return document paths. They also hold the operation, namespace URI, port type, URI, method,
 * name, SOAP action, call type and output parameter. A WSDL container is set from a String and
 * read back as an EboWSDLContainer.
 */
package com.syrorio.wf.ui.api;

import com.syrorio.wf.ui.wsdl.EboWSDLContainer;

/**
 * This interface defines the methods a Web Service activity component
 * must implement to have an activity definition.
 */
public interface EbiWSActivityDefinition extends EbiProcessNodeDefinition
{	
	public String getWebServiceWSDLDocumentPathProperty();
	public void setWebServiceWSDLDocumentPathProperty(String path);
	public String getWebServiceInputDocumentPathProperty();
	public void setWebServiceInputDocumentPathProperty(String path);
	public String getWebServiceReturnDocumentPathProperty();
	public void setWebServiceReturnDocumentPathProperty(String path);
	
	public String getWebServiceOperationProperty();
	public void setWebServiceOperationProperty(String operation);
	public String getWebServiceNamespaceURIProperty();
	public void setWebServiceNamespaceURIProperty(String namespaceURI);
	public String getWebServicePortTypeProperty();
	public void setWebServicePortTypeProperty(String portType);
	public String getWebServiceURIProperty();
	public void setWebServiceURIProperty(String uri);
	public String getWebServiceMethodProperty();
	public void setWebServiceMethodProperty(String method);	
	public String getWebServiceNameProperty();
	public void setWebServiceNameProperty(String name);
	public String getWebServiceSoapActionProperty();
	public void setWebServiceSoapActionProperty(String soapAction);
	public String getWebServiceCallTypeProperty();
	public void setWebServiceCallTypeProperty(String callType);
	public String getWebServiceOutputParameterProperty();
	public void setWebServiceOutputParameterProperty(String parameter);
    	
	/**
	 * This setter is declared to throw Exception, so any caller that sets the container from a
	 * String must handle or propagate a checked failure. The getter declares none.
	 */
	public void setWSDLContainer(String swcn) throws Exception;
    public EboWSDLContainer getWSDLContainer();	
}
