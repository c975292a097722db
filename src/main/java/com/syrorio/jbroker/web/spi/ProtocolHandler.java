/*
 * Declares the SOAP protocol steps on both sides of a call. On the client it builds a
 * ClientRequest for a service method, either from the call's settings or from a map of headers,
 * and it ends requests. On the server it runs an InvokeHandler over a request read from an
 * XMLReader to produce a ServerResponse, or it wraps raw bytes and a content type as a response.
 * getEnvelopeQName gives the qualified name of the envelope element.
 */
package com.syrorio.jbroker.web.spi;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.ServerResponse;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract interface ProtocolHandler {

	public abstract QName getEnvelopeQName();

	/**
	 * Each later createRequest overload adds settings in turn: transport properties, SOAP envelope
	 * URI and whether the request has a header.
	 */
	public abstract ClientRequest createRequest(ServiceObject serviceObject, String methodName, boolean twoWay, String encodingStyle, boolean isDocument, String soapAction);

	public abstract ClientRequest createRequest(ServiceObject serviceObject, String methodName, boolean twoWay, String encodingStyle, boolean isDocument, String soapAction, Properties transportInfo);

	public abstract ClientRequest createRequest(ServiceObject serviceObject, String methodName, boolean twoWay, String encodingStyle, boolean isDocument, String soapAction, Properties transportInfo, String soapEnvelopeURI);

	public abstract ClientRequest createRequest(ServiceObject serviceObject, String methodName, boolean twoWay, String encodingStyle, boolean isDocument, String soapAction, Properties transportInfo, String soapEnvelopeURI, boolean hasHeader);

	/**
	 * Builds a request from a map of headers alone, with no method name or call settings.
	 */
	public abstract ClientRequest createRequest(Map headers);

	public abstract void endRequest(ClientRequest request);

	/**
	 * The longer invoke form adds the MIME parts, the understood headers, the charset and the
	 * maximum size.
	 */
	public abstract ServerResponse invoke(InvokeHandler handler, XMLReader reader, String encodingStyle, boolean isDocument, String action);

	public abstract ServerResponse invoke(InvokeHandler handler, XMLReader reader, String encodingStyle, boolean isDocument, String action, Map mimeParts, Set understoodHeaders, String charset, int maxSize);

	/**
	 * Builds a response directly from bytes that are already encoded, together with the content
	 * type they are sent under.
	 */
	public abstract ServerResponse createServerResponse(byte[] bytes, String contentType);

}
