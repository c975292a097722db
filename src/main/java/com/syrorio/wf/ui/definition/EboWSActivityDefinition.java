/*
 * Keeps the settings of a web-service activity node as named string properties on its definition
 * element, and links the WSDL-related ones to an EboWSDLContainer shared through the context
 * whiteboard under "CurrentWSDLContainer". setWSDLContainer resolves a scoped path to WSDL
 * content, writes it to a temporary file, builds the container from that file, stores it, and
 * preselects the service, port and operation when each is the only choice. The service, port and
 * operation setters fetch that stored container, record the selection in it, then copy the values
 * it derives (location, namespace, method, SOAP action) into further properties. Every property
 * getter returns "" when its property element is absent.
 */
package com.syrorio.wf.ui.definition;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.activity.EbiWSActivityConstants;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiWSActivityDefinition;
import com.syrorio.wf.ui.wsdl.EboWSDLContainer;

import java.io.File;
import java.io.FileOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * EboWSActivityDefinition class is the UI implementation class for <CODE>EbiWSActivityDefinition.</CODE>
 *
 */

public class EboWSActivityDefinition extends EboProcessNodeDefinition implements EbiWSActivityDefinition, EbiWSActivityConstants
{
	/**
	 * Public runtime UI class name, returned by getUIClassName so the client can load the matching
	 * editor.
	 */
	public static final String UI_CLASS = "com.syrorio.wf.ui.EboWSActivityUI";

	/**
	 * Enables console output of debug messages.
	 */
	private boolean debug = false;

  /**
   * Return the client-side GUI runtime class associated with this node definition.
   *
   * @return String
   */
  public String getUIClassName ()
  {
    return UI_CLASS;
  }

  /**
   * Initialize the node element for this node definition.
   * The element is not guaranteed to contain any values at the time of this method call.
   *
   * @param element
   */
  protected void initializeElement ( Element element )
  {
    super.initializeElement ( element );

    // After the superclass has initialized the element, this sets the runtime activity class on
    // the inherited component element.
    component.setAttribute ( "rtclass", "com.syrorio.wf.activity.EboWSActivity" );
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  // EbiWSActivityDefinition methods...
  /////////////////////////////////////////////////////////////////////////////////////////
  public String getWebServiceWSDLDocumentPathProperty() {
    // Starts as "" so a missing property yields an empty string rather than null; the getters
    // below follow the same pattern.
    String value = "";
    Element property = getProperty("WebServiceWSDLDocumentPath");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceWSDLDocumentPathProperty( String value ) {
    output( "setWebServiceWSDLDocumentPathProperty( " + value + " )...");
    // The three path properties pass two extra flags to setProperty, while the remaining setters
    // use the three-argument form; what the flags control is decided in setProperty.
    setProperty("WebServiceWSDLDocumentPath", value, "string", false, true );
  }

  public String getWebServiceInputDocumentPathProperty() {
    String value = "";
    Element property = getProperty("WebServiceInputDocumentPath");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceInputDocumentPathProperty( String value ) {
    output( "setWebServiceInputDocumentPathProperty( " + value + " )...");
    setProperty("WebServiceInputDocumentPath", value, "string", false, true );
  }

  public String getWebServiceReturnDocumentPathProperty() {
    String value = "";
    Element property = getProperty("WebServiceReturnDocumentPath");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceReturnDocumentPathProperty( String value ) {
    output( "setWebServiceReturnDocumentPathProperty( " + value + " )...");
    setProperty("WebServiceReturnDocumentPath", value, "string", false, true );
  }

  public void setWebServiceNamespaceURIProperty( String value ) {
    output( "setWebServiceNamespaceURIProperty( " + value + " )...");
    setProperty("WebServiceNamespaceURI", value, "string" );
  }

  public String getWebServiceNamespaceURIProperty() {
    String value = "";
    Element property = getProperty("WebServiceNamespaceURI");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceURIProperty( String value ) {
    output( "setWebServiceURIProperty( " + value + " )...");
    setProperty("WebServiceURI", value, "string" );
  }

  public String getWebServiceURIProperty() {
    String value = "";
    Element property = getProperty("WebServiceURI");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public String getWebServicePortTypeProperty() {
    String value = "";
    Element property = getProperty("WebServicePortType");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServicePortTypeProperty( String value ) {
    output( "setWebServicePortTypeProperty( " + value + " )...");
    // The port is selected in the container before its location is read, so the WebServiceURI
    // written afterwards is that port's address.
    EboWSDLContainer wsdlContainer = getWSDLContainer();
    wsdlContainer.setSelectedPort(value);
    setProperty( "WebServicePortType", value, "string" );
    setWebServiceURIProperty(wsdlContainer.getLocation());
  }

  public String getWebServiceNameProperty() {
    String value = "";
    Element property = getProperty("WebServiceName");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceNameProperty( String value ) {
    output( "setWebServiceNameProperty( " + value + " )...");
    EboWSDLContainer wsdlContainer = getWSDLContainer();
    // The container is fetched from the whiteboard, so a container must already have been stored
    // by setWSDLContainer.
    wsdlContainer.setSelectedService(value);
    setProperty( "WebServiceName", value, "string" );
  }

  public String getWebServiceOperationProperty() {
    String value = "";
    Element property = getProperty("WebServiceOperation");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceOperationProperty( String value ) {
    output( "setWebServiceOperationProperty( " + value + " )...");
    EboWSDLContainer wsdlContainer = getWSDLContainer();
    // Selecting the operation first makes the namespace, method and action read afterwards belong
    // to that operation; for example, choosing an operation also overwrites
    // WebServiceNamespaceURI, WebServiceMethod and WebServiceSoapAction.
    wsdlContainer.setSelectedOperation(value);
    setProperty( "WebServiceOperation", value, "string" );
    // Set the namespace
    setWebServiceNamespaceURIProperty(wsdlContainer.getNamespace());
    setWebServiceMethodProperty(wsdlContainer.getMethod());
    setWebServiceSoapActionProperty(wsdlContainer.getAction());
  }

  public String getWebServiceMethodProperty() {
    String value = "";
    Element property = getProperty("WebServiceMethod");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceMethodProperty( String value ) {
    output( "setWebServiceMethodProperty( " + value + " )...");
    setProperty( "WebServiceMethod", value, "string" );
  }

  public String getWebServiceSoapActionProperty() {
    String value = "";
    Element property = getProperty("WebServiceSoapAction");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceSoapActionProperty( String value ) {
    output( "setWebServiceSoapActionProperty( " + value + " )...");
    setProperty( "WebServiceSoapAction", value, "string" );
  }

  public String getWebServiceCallTypeProperty() {
    // Always "document", since the matching setter discards its argument.
    return "document";
  }

  public void setWebServiceCallTypeProperty( String value ) {
    // Only logs the value; no property is written.
    output( "setWebServiceCallTypeProperty( " + value + " )...");
    // Not currently used...
  }

  public String getWebServiceOutputParameterProperty() {
    String value = "";
    Element property = getProperty("WebServiceOutputParameter");
    if(property != null){
      value = property.getAttribute("value");
    }
    return value;
  }

  public void setWebServiceOutputParameterProperty( String value ) {
    output( "setWebServiceOutputParameterProperty( " + value + " )...");
    setProperty( "WebServiceOutputParameter", value, "string" );
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  // EboWSDLContainer methods...
  /////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Set the wsdl document into the definition via the name of the variable containing the wsdl source.
   * @param wsdlPath A scoped path to the variable whose value will be the wsdl source.
   * @exception Exception Thrown if unable to resolve the scoped path or the wsdl document cannot be created.
   */
  public void setWSDLContainer( String wsdlPath ) throws Exception {
    output( "setWSDLContainer( " + wsdlPath + " )...");
    // An empty path does nothing, raising no error and leaving any earlier container on the
    // whiteboard.
    if( wsdlPath.length() > 0 ){
      try{
        // The same context resolves the scoped path and gives access to the whiteboard where the
        // container is stored.
        EbiContext ctx = EboFactory.createEbiContext();
        EbiScopedPath scopedPath = EboScopedPathFactory.createScopedPath(wsdlPath);
        if(scopedPath != null){
          // Get the current whiteboard value depending on scope...
	  Object obj = scopedPath.getValue(ctx);
	  // A path that resolves to no value ends in the WSAD_002 error.
	  if(obj != null){
	    byte[] wsdlBytes = null;
	    // Three value types are accepted: a byte array is used as is, a DOM Document is serialized
	    // to an XML string, and a String is converted; any other type leaves wsdlBytes null and
	    // ends in the WSAD_003 error.
	    if(obj instanceof byte[]){
	      wsdlBytes = (byte[])obj;
	    }
	    else if(obj instanceof Document){
	      // convert to bytes...
	      String wsdlString = EboXmlHelper.getXMLStringFromDocument((Document)obj);
	      // String.getBytes with no argument encodes using the platform default charset.
	      wsdlBytes = wsdlString.getBytes();
	    }
	    else if(obj instanceof String){
	      wsdlBytes = ((String)obj).getBytes();
	    }
	    if(wsdlBytes != null){
              // EboWSDLContainer is constructed from a wsdl file path
              File tempWSDLFile = File.createTempFile("WSActivityWSDL", ".wsdl");
              output("setWSDLContainer(): Temp WSDL File is '" + tempWSDLFile.toString() + "'");
              // The container is built from a file path, so the bytes are written out and the
              // stream closed before the container reads the file.
              FileOutputStream fos = new FileOutputStream(tempWSDLFile);
              fos.write(wsdlBytes);
              fos.close();
              EboWSDLContainer wsdlContainer = new EboWSDLContainer(tempWSDLFile.toString());
              // Stored under the key getWSDLContainer reads; this must happen before the
              // preselection below, because each setter it calls fetches the container from the
              // whiteboard.
              ctx.getEbiWhiteboard().setValue("CurrentWSDLContainer", wsdlContainer);
              // Preload the wsdl components...if there is only one of each...
              if(wsdlContainer.getAST().getServices().length==1){
                // Set the Service
                String wsName = wsdlContainer.getAST().getServices()[0].getLocalName();
                output("setWSDLContainer(): Only have 1 service, setting to ( " + wsName + " )...");
                // For a WSDL with one service holding two ports, only the service name is set
                // here; port and operation are left for the user to pick.
                setWebServiceNameProperty(wsName);
                // If only one port, then preset that one..else let the user pick...
                if(wsdlContainer.getAST().getServices()[0].getPorts().length==1){
                  // Set the Port...
                  String portName = wsdlContainer.getAST().getServices()[0].getPorts()[0].getName();
                  output("setWSDLContainer(): Only have 1 port, setting to ( " + portName + " )...");
                  // Setting the port also sets WebServiceURI from the selected port's location.
                  setWebServicePortTypeProperty(portName);
                  // If only one operation, then pick that one...else let the user pick...
                  if(wsdlContainer.getAST().getServices()[0].getPorts()[0].getBinding().getOperations().length==1){
                  String operationName = wsdlContainer.getAST().getServices()[0].getPorts()[0].getBinding().getOperations()[0].getName();
                  output("setWSDLContainer(): Only have 1 operation, setting to ( " + operationName + " )...");
                  // This cascades into the namespace, method and SOAP action properties.
                  setWebServiceOperationProperty(operationName);
                  }
                }
              }
            }
            else{
              // Message key WSAD_003 is filled with the path and this node's name.
              throw new Exception(EboResourceUtil.getString("WSAD_003", wsdlPath, getName()));
            }
          }
	  else{
	    // Message key WSAD_002, raised when the resolved value is null.
	    throw new Exception(EboResourceUtil.getString("WSAD_002", wsdlPath, getName()));
	  }
	}
	else{
	  // Message key WSAD_001, raised when no scoped path could be created from the string.
	  throw new Exception(EboResourceUtil.getString("WSAD_001", wsdlPath, getName()));
	}
      }
      catch(Exception e){
	// Every failure in the block, including the three thrown above and any from file writing or
	// WSDL parsing, is rethrown as a plain Exception whose message is prefixed with the class
	// name; the original exception is not attached as a cause.
	throw new Exception("[EboWSActivityDefinition] " + e.getMessage());
      }
    }
  }

  /**
   * Returns the helper object that encapsulates the WSDL document
   * @return EboWSDLContainer An object that provides access to the wsdl document and its parse model
   */
  public EboWSDLContainer getWSDLContainer(){
	// The context is created per call, so the container is looked up fresh from the whiteboard
	// each time rather than cached in this object.
	EbiContext ctx = null;
		try{
		// This uses the EboFactory from com.syrorio.wf.factory, not the imported
		// com.syrorio.fw.factory one; a failure here is only printed.
		ctx = com.syrorio.wf.factory.EboFactory.createEbiContext();} catch (Exception e){e.printStackTrace();}
    // Get the correct wsdl...
		return (EboWSDLContainer)ctx.getEbiWhiteboard().getValue("CurrentWSDLContainer");
  }

  /**
   * Trims the message and prints it with a class prefix only when debug is true; debug is private,
   * starts false and is never changed in this class, so messages are dropped.
   */
  private void output( String msgToPrint ) {
	if( msgToPrint == null )
		return;
	msgToPrint = msgToPrint.trim();
	if( debug == true ){
		System.out.println( "<*** EboWSActivityDefinition." + msgToPrint + " ***>" );
	}
  }
}
