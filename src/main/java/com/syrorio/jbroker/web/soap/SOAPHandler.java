package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.core.PropertyNames;
import com.syrorio.jbroker.web.core.Provider;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.ProtocolHandler;
import com.syrorio.jbroker.web.spi.XMLReader;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Protocol handler for SOAP 1.1.
 */
public class SOAPHandler
    implements ProtocolHandler, Constants, PropertyNames
{
    /** QName of the SOAP envelope element */
    private static final QName _qname 
        = new QName("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
    
    // Encoding style to use for SOAP deserialization
    private EncodingStyle _soapEncoding;
    
    /**
     * The properties are ignored; the SOAP encoding is looked up lazily by getSOAPEncoding
     * instead.
     */
    public SOAPHandler(Properties props)
    {
    }

    /**
     * Always the SOAP 1.1 envelope QName, whatever envelope URI a request later uses.
     */
    public QName getEnvelopeQName() {
        return _qname;
    }

    /**
     * Create a new client request (typically for calling a service)
     * 
     * @param serviceObject
     *                The service being called
     * @param methodName
     *                The method name/operation
     * @param twoWay
     *                Is this a one way or two way call?
     * @param encodingStyle
     *                The URI of the encoding style (may be an associated
     *                namespace for the call like SOAP)
     * @param soapAction
     *                The soapAction specific to this service.
     */
    public ClientRequest createRequest(ServiceObject serviceObject,
                                       String methodName, boolean twoWay,
                                       String encodingStyle,
                                       boolean isDocument, String soapAction)
    {
        // Delegates with no transport properties; each overload fills one more argument with a
        // default until the full form is reached.
        return createRequest(serviceObject, methodName, twoWay, encodingStyle, 
                             isDocument, soapAction, null); 
    }

    public ClientRequest createRequest(ServiceObject serviceObject,
                                       String methodName, boolean twoWay,
                                       String encodingStyle,
                                       boolean isDocument, String soapAction,
                                       Properties transportInfo)
    {
        return createRequest(serviceObject, methodName, twoWay, encodingStyle,
                             isDocument, soapAction, transportInfo, null);
    }
    
    /**
     * Create a new client request (typically for calling a service)
     * 
     * @param serviceObject The service being called
     * @param methodName The method name/operation
     * @param twoWay Is this a one way or two way call?
     * @param encodingStyle The URI of the encoding style (may be an
     *                      associated namespace for the call like SOAP)
     * @param soapAction The soapAction specific to this service.
     * @param soapEnvelopeURI The SOAP envelope URI to use
     */
    public ClientRequest createRequest(ServiceObject serviceObject,
                                       String methodName, boolean twoWay,
                                       String encodingStyle,
                                       boolean isDocument, String soapAction,
                                       Properties transportInfo,
                                       String soapEnvelopeURI)
    {
        // A null envelope URI is replaced with the SOAP 1.1 URI by the full overload, and
        // hasHeader defaults to false.
        return createRequest(serviceObject, methodName, twoWay, encodingStyle, isDocument,
                             soapAction, transportInfo, soapEnvelopeURI, false);
    }

    /**
     * Create a new client request (typically for calling a service)
     * 
     * @param serviceObject The service being called
     * @param methodName The method name/operation
     * @param twoWay Is this a one way or two way call?
     * @param encodingStyle The URI of the encoding style (may be an
     *                      associated namespace for the call like SOAP)
     * @param soapAction The soapAction specific to this service.
     * @param soapEnvelopeURI The SOAP envelope URI to use
     * @param hasHeader Does this request contain a SOAP header? If so,
     *                  <code>true</code>, otherwise <code>false</code>
     */
    public ClientRequest createRequest(ServiceObject serviceObject,
                                       String methodName, boolean twoWay,
                                       String encodingStyle,
                                       boolean isDocument, String soapAction,
                                       Properties transportInfo,
                                       String soapEnvelopeURI,
                                       boolean hasHeader)
    {
        // May be null when the service sets no schema URI; the request receives it unchanged.
        String schemaURI = (String) serviceObject._getProperty("xmlrpc.schema.uri");
        EncodingStyle encoding = getEncoding(encodingStyle);
        
        // An explicit operation name wins; otherwise the method name is placed in the port type's
        // namespace, so a service needs at least one of the two.
        QName qName = serviceObject._getOperationName();
        if (qName == null) qName = 
            new QName(serviceObject._getPortType().getNamespaceURI(), methodName);
        // A null envelope URI means SOAP 1.1.
        if (soapEnvelopeURI == null) {
		  soapEnvelopeURI = "http://schemas.xmlsoap.org/soap/envelope/";
        }
        // The service may override the character set; without the property the request is written
        // as utf-8.
        String charset = (String) serviceObject._getProperty("jbroker.web.charset");
        if (charset == null) {
            charset = "utf-8";
        }
        
        ClientRequestImpl request = new ClientRequestImpl(qName, twoWay, encoding, 
                                                          schemaURI, isDocument, 
                                                          soapAction, transportInfo,
                                                          soapEnvelopeURI, charset,
                                                          hasHeader);
		// Without a registry on the service, the request keeps whatever registry ClientRequestImpl
		// sets up for itself.
		DefaultTypeMappingRegistry reg = (DefaultTypeMappingRegistry) serviceObject._getTypeMappingRegistry();
		if (reg != null) request.setTypeMappingRegistry(reg);
                
        return request;
    }

    /**
     * Builds a request from a property map instead of a service object. The operation name, twoWay
     * and isDocument entries must be present: each is dereferenced without a null check, so a
     * missing one throws NullPointerException.
     */
    public ClientRequest createRequest(Map invocationProperties)
    {
        String schemaURI = (String) invocationProperties.get("xmlrpc.schema.uri");
        EncodingStyle encoding = getEncoding((String) invocationProperties
                                                 .get("javax.xml.rpc.encodingstyle.namespace.uri"));
        javax.xml.namespace.QName qname = (javax.xml.namespace.QName)
            invocationProperties.get("xmlrpc.soap.operation.name");
        // Converts the javax.xml.namespace QName into this package's QName type.
        QName qName = new QName(qname.getNamespaceURI(), qname.getLocalPart());

        Boolean twoWay = (Boolean) invocationProperties.get("xmlrpc.soap.operation.twoWay");
        Boolean isDocument = (Boolean)
            invocationProperties.get("xmlrpc.soap.operation.isDocument");
        String soapAction = (String)
            invocationProperties.get("javax.xml.rpc.soap.http.soapaction.uri");

        String charset = (String) invocationProperties.get("jbroker.web.charset");
        if (charset == null) {
            charset = "utf-8";
        }
        
        // The MIME headers fill the transport-properties slot of the request and may be null.
        Properties mimeHeaders = (Properties)
            invocationProperties.get("xmlrpc.soap.mime.headers");
        Boolean hasHeaders = (Boolean)
            invocationProperties.get("xmlrpc.soap.request.has.headers");

        // This path always uses the SOAP 1.1 envelope URI, and a missing has-headers entry counts
        // as false.
        ClientRequestImpl request =
            new ClientRequestImpl(qName, twoWay.booleanValue(), encoding,
                                  schemaURI, isDocument.booleanValue(),
                                  soapAction, mimeHeaders,
                                  "http://schemas.xmlsoap.org/soap/envelope/",
                                  charset, 
                                  hasHeaders == null ? false : hasHeaders.booleanValue());
        
        return request;
    }
    
    /**
     * Closes the envelope; call it only after all parameters have been written.
     */
    public void endRequest(ClientRequest cRequest)
    {
        ((ClientRequestImpl) cRequest).writeFooter();
    }
    
    public ServerResponse invoke(InvokeHandler handler, XMLReader reader,
                                 String encodingStyle, boolean isDocument,
                                 String action)
    {
        // Delegates to the nine-argument overload with no MIME parts, no understood headers,
        // utf-8 and an unknown content length (-1, as for a request without Content-Length).
        return invoke(handler, reader, encodingStyle, isDocument, action,
                      null, null, "utf-8", -1);
    }
    
    public ServerResponse invoke(InvokeHandler handler, XMLReader reader,
                                 String encodingStyle, boolean isDocument,
                                 String action,
                                 Map mimeParts, Set understoodHeaders,
                                 String charset,
                                 int maxSize)
	{
		// Builds the server request, answers any envelope or mustUnderstand fault, and otherwise
		// dispatches to the handler.
		try
		{
			EncodingStyle encoding = getEncoding(encodingStyle);
			// The handler must also be a ServiceObject, or this cast throws and the failure
			// surfaces as a ServiceException.
			ServiceObject serviceObject = (ServiceObject)handler;
            QName operation = serviceObject._getOperationName();
            // Without an operation name the port type's namespace is used, together with the
            // action as local part.
            if (operation == null) operation = serviceObject._getPortType();
			// Parsing starts here: the constructor reads the envelope, checks the headers and
			// stops at the method element, so a malformed message fails before any dispatch.
			ServerRequestImpl srvRequest =
                new ServerRequestImpl(reader, encoding, isDocument,
                                      new QName(operation.getNamespaceURI(),
                                                action),
                                      mimeParts, understoodHeaders, charset,
                                      maxSize, false);
            ServerResponseImpl srvResponse = null;
            /****
             * Check to make sure that the version of the SOAP envelope
             * specified in the request managed to resolve to a URI that is
             * the same as the one advertised for the service. If the URIs 
             * do not match, then it is an error. If no SOAP Envelope URI was
             * specified in the service object, then we assume SOAP 1.1.
             */
            String serviceEnvMustBe = (String)serviceObject
                ._getProperty("xmlrpc.soap.env.uri");
            // A service that declares no envelope URI accepts only SOAP 1.1 requests.
            if (serviceEnvMustBe == null) serviceEnvMustBe = "http://schemas.xmlsoap.org/soap/envelope/";
            // An exact, case-sensitive comparison; a request in another envelope version gets a
            // VersionMismatch fault instead of being dispatched.
            if (!srvRequest._soap_env_uri.equals(serviceEnvMustBe)) {
                /*****
                 * Return a SOAP fault explaining that there is a version
                 * mismatch.
                 */
                srvResponse = createVersionMismatchResponse(srvRequest);
            } else {
                /*****
                 * Version mismatch handling finished. If a mustUnderstand
                 * header was flagged during parsing, then we should return
                 * that information at this point.
                 */
                if (srvRequest._mustUnderstandFault != null) {
                    // A mustUnderstand fault is reported only when the envelope version matched; a
                    // version mismatch takes precedence.
                    srvResponse = createMustUnderstandResponse(srvRequest);
                }
            }
            /****
             * If we have obtained a server response object at this point,
             * then it is one that tells the caller that there was a SOAP
             * failure. We just finish off the response object and return it.
             */
            if (srvResponse != null) {
                // Fault responses are closed and returned here, so the handler is never invoked
                // for them.
                srvResponse.writeFooter();
                return srvResponse;
            }
            /****
             * The request was successfully 'parsed'. It's time to do the
             * actual invocation.
             */
            if (action != null) {
                // A null action keeps the action the constructor already set from the same
                // argument.
                srvRequest.setAction(action);
            }
			DefaultTypeMappingRegistry reg = (DefaultTypeMappingRegistry) serviceObject._getTypeMappingRegistry();
			if (reg != null) srvRequest.setTypeMappingRegistry(reg);

            // The schema URI comes from the service object and may be null.
            srvRequest.setSchemaURI((String) serviceObject
					  ._getProperty("xmlrpc.schema.uri"));
            // The handler must return a ServerResponseImpl, or the cast fails and the error is
            // wrapped below.
            srvResponse = (ServerResponseImpl)handler._invoke(srvRequest);
            srvResponse.writeFooter();
			return srvResponse;
		}
		catch (Exception e)
		{
            // A ServiceException is rethrown unchanged; any other exception is printed and
            // wrapped, so callers only ever see ServiceException.
            if (e instanceof ServiceException) {
                throw (ServiceException)e;
            } else {
                e.printStackTrace();
                throw new ServiceException(e);
            }
		}
	}

    /***
     * Creates a SOAP response object carrying a MustUnderstand fault for a
     * header that was flagged as mustUnderstand but is not understood by
     * the service.
     * 
     * @param srvRequest Is the parsed request that has been flagged as
     *                   carrying the not understood header.
     */
    ServerResponseImpl createMustUnderstandResponse(ServerRequestImpl srvRequest)
        throws IOException
    {
        // The exception reply is built with a fault flag and no body element name, so only the
        // fault content follows.
        ServerResponseImpl result =
            (ServerResponseImpl)srvRequest.createExceptionReply();
        result.writeMustUnderstandFault(srvRequest._mustUnderstandFault);
        return result;
    }
    
    /***
     * Returns a server response that indicates to the sender that there
     * is a SOAP Envelope version mismatch.
     *
     * @param srvRequest The request that we were attempting to process
     *                   when we detected the discrepancy between the
     *                   advertised SOAP URI and the one that it was
     *                   using.
     */
    ServerResponseImpl createVersionMismatchResponse(ServerRequestImpl srvRequest)
        throws IOException
    {
        ServerResponseImpl res =
            (ServerResponseImpl)srvRequest.createExceptionReply();
        res.writeVersionMismatchFault(srvRequest._soap_env_uri);
        return res;
    }
    
    /**
     * Double-checked lazy lookup of the SOAP encoding: at most one thread fetches it under the
     * lock, and later calls skip the lock once it is set.
     */
    private EncodingStyle getSOAPEncoding() {
        if (_soapEncoding == null) {
            synchronized(this) {
                if (_soapEncoding == null) {
                    // obtain SOAPEncoding implementation
                    _soapEncoding =
                        Provider.getProvider().getEncodingStyle("soap");
                }
            }
        }
        return _soapEncoding;
    }
    
    /**
     * A null encoding style falls back to LITERAL, so every call returns a provider-supplied
     * encoding.
     */
    private EncodingStyle getEncoding(String encodingStyle) {
        if (encodingStyle == null) 
            encodingStyle = "LITERAL";       
        // obtain encoding implementation
        return Provider.getProvider().getEncodingStyle(encodingStyle);
    }    

    /***
     * Creates a <code>ServerResponse</code> object that corresponds to the
     * data that is passed in. The data should contain a valid SOAP payload.
     *
     * @param in The bytes of the SOAP message that has a response that
     *           needs to be handled here.
     * @param charset The character set of the message.
     */
    public ServerResponse createServerResponse(byte[] in, String charset) {
        // Any parse failure of the incoming bytes comes back as an unchecked ServiceException.
        try
		{
			return new ServerResponseImpl(in, charset);
		}
		catch (Exception e)
		{
			throw new ServiceException(e);
		}
    }
}
