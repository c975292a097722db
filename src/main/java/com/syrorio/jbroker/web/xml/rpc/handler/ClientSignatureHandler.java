package com.syrorio.jbroker.web.xml.rpc.handler;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>Client side JAX-RPC "Handler" that signs outgoing requests and
 * validates the digital signature of incoming responses.
 */
public class ClientSignatureHandler extends SignatureHandler implements Handler {

	/**
	 * This is part of the "Handler" interface. This method signs
	 * the outgoing request message.
	 */
	public boolean handleRequest(MessageContext msgCtx) {

		// With signing turned off the request goes out unchanged, and returning true lets the rest
		// of the chain run.
		if ( _sign_outgoing == false ) return true;

		try {
			
			SOAPMessageContext soap_msgCtx = (SOAPMessageContext) msgCtx;

			// Get Document
			SOAPMessage smsg = soap_msgCtx.getMessage();
			SOAPPart soap_part = smsg.getSOAPPart();
			// SOAPPart is itself a DOM Document, so signing changes the outgoing message in place.
			Document doc = soap_part;

			// Sign the document
			sign(doc);
		}

		catch (Exception ex) {

			// Any failure, including one from signing, becomes a JAXRPCException that keeps only
			// the message text and drops the cause.
			throw new JAXRPCException(ex.getMessage());
		}

		return true;
	}

	public boolean handleResponse(MessageContext msgCtx) {

		if ( _validate_incoming == false ) return true;

		boolean rc = false;
		try {

			SOAPMessageContext soap_msgCtx = (SOAPMessageContext) msgCtx;

			// Get Document
			SOAPMessage smsg = soap_msgCtx.getMessage();
			SOAPPart soap_part = smsg.getSOAPPart();
			Document doc = soap_part;
			rc = validate(doc);

			// The Header element is removed only after validate has returned true, so it is still
			// present while validation runs.
			if (rc) {

				// remove the Header SOAP element from incomming
				Element elem = doc.getDocumentElement();
				Element hdr = getChild(elem, SOAP_ENV, "Header");

				if (hdr != null) elem.removeChild(hdr);
			}
		}

		catch (Exception ex) {

			throw new JAXRPCException(ex.getMessage());
		}

		// A failed check is thrown, not returned as false, so this method only ever returns true.
		if (!rc) throw new JAXRPCException("invalid digital signature");
		return rc;
	}

	public boolean handleFault(MessageContext msgCtx) {
		return true;
	}

	/**
	 * This is part of the "Handler" interface. It allows us to
	 * attach a callback to the Handler so that we may be initialized
	 * in an individual configured manner.
	 *
	 * @param config HandlerInfo to get initialization from
	 */
	public void init(HandlerInfo config) {
		// Only the HandlerInfo's config map is passed on to the inherited init.
		init(config.getHandlerConfig());
	}

	public void destroy() {}

	/**
	 * This is part of the "Handler" interface. The JAX-RPC runtime
	 * would use this to know which SOAP headers this Handler would
	 * be capable of processing for this soap action request.
	 *
	 * @return an array of QNames which this Handler can process
	 */
	public QName[] getHeaders() {
		return null;
	}
}
