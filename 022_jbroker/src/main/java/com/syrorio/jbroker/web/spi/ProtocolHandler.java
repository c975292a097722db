package com.syrorio.jbroker.web.spi;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.ServerResponse;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Builds client requests and server responses for one message protocol, whose envelope name
 * getEnvelopeQName gives.
 */
public abstract interface ProtocolHandler {

	public abstract QName getEnvelopeQName();

	/**
	 * Each later createRequest overload adds settings in turn: port, properties, charset name and
	 * bootstrap mode.
	 */
	public abstract ClientRequest createRequest(ServiceObject so, String operation, boolean bool, String s, boolean bool1, String s1);

	public abstract ClientRequest createRequest(ServiceObject serviceobject, String soPort, boolean bool, String operation, boolean bool1, String s, Properties properties);

	public abstract ClientRequest createRequest(ServiceObject serviceobject, String soPort, boolean bool, String operation, boolean bool1, String s, Properties properties, String charsetName);

	public abstract ClientRequest createRequest(ServiceObject soPort, String operation, boolean bool, String rootType, boolean multiRef, String style, Properties properties, String charsetName, boolean bootstrapMode);

	/**
	 * Builds a request from a header map alone.
	 */
	public abstract ClientRequest createRequest(Map headers);

	public abstract void endRequest(ClientRequest request);

	/**
	 * The longer invoke form adds bootstrap mode, charset, headers, attachments, root type and an
	 * int uid.
	 */
	public abstract ServerResponse invoke(InvokeHandler handler, XMLReader reader, String s, boolean bool1, String s1);

	public abstract ServerResponse invoke(InvokeHandler handler, XMLReader reader, String s, boolean bootstrapMode, String charset, Map headers, Set attachments, String rootType, int uid);

	/**
	 * Wraps bytes already built into a response with the given content type.
	 */
	public abstract ServerResponse createServerResponse(byte[] bytes, String contentType);

}
