package com.syrorio.wf.activity;

/**
 * This class contains properties for use with the JAX-RPC Service.
 */
public interface EbiWSActivityConstants 
{
   /**
    * Property names under which web-service call settings are stored.
    */
   public static final String CURRENT_WSDL = "CurrentWSDLContainer";

   public static final String WEB_SERVICE_WSDL_DOCUMENT_PATH_PROPERTY = "WebServiceWSDLDocumentPath";
   public static final String WEB_SERVICE_INPUT_DOCUMENT_PATH_PROPERTY = "WebServiceInputDocumentPath";
   public static final String WEB_SERVICE_RETURN_DOCUMENT_PATH_PROPERTY = "WebServiceReturnDocumentPath";
   public static final String WEB_SERVICE_URI_PROPERTY = "WebServiceURI";
   public static final String WEB_SERVICE_OPERATION_PROPERTY = "WebServiceOperation";
   public static final String WEB_SERVICE_METHOD_PROPERTY = "WebServiceMethod";
   public static final String WEB_SERVICE_PORT_TYPE_PROPERTY = "WebServicePortType";
   public static final String WEB_SERVICE_NAME_PROPERTY = "WebServiceName";
   public static final String WEB_SERVICE_NAMESPACE_URI_PROPERTY = "WebServiceNamespaceURI";
   public static final String WEB_SERVICE_SOAP_ACTION_PROPERTY = "WebServiceSoapAction";
   public static final String WEB_SERVICE_OUTPUT_PARAMETER_PROPERTY = "WebServiceOutputParameter";
   /**
    * The key is spelled "WebServiceCallType", without "Soap", unlike the constant name; lookups
    * must use this exact string.
    */
   public static final String WEB_SERVICE_SOAP_CALL_TYPE_PROPERTY = "WebServiceCallType";

   /**
    * Stores a busdoc referencing the Call instance used to invoke a web service.
    */
   public static final String WEB_SERVICE_RPC_CLIENT_PROPERTY = "WebServiceRPCClient";
   /**
    * Stores a busdoc referencing the invoked operation.
    */
   public static final String WEB_SERVICE_RPC_OPERATION_PROPERTY = "WebServiceRPCOperation";
   /**
    * Stores a busdoc referencing the output result of a web service call.
    */
   public static final String WEB_SERVICE_RPC_RESULT_PROPERTY = "WebServiceRPCResult";

   /**
    * The constant describing a document soap binding for web service calls.
    */
   static final String DOCUMENT   = "document";
   /**
    * The constant describing a rpc soap binding for web service calls.
    */
   static final String RPC        = "rpc";

}
