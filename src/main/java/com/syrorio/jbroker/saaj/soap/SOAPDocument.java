package com.syrorio.jbroker.saaj.soap;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.Node;

    /**
	 * SSSW Implementation of SOAP Doc. This Document is a Wrapper of the SOAPPart.
	 */
public class SOAPDocument extends DocumentImpl {

	/**
	 * This wrapped part receives every SOAPPart-style call on this document.
	 */
	private SOAPPartImpl _soapPart = null;
	
	/**
	 * Create an SOAP Document object. 
	 * @param soapPart The SOAP Part that contains this Document Object
	 */
	public SOAPDocument(SOAPPartImpl soapPart) throws SOAPException {
	    _soapPart = soapPart;
		// The document reports itself as a DOM document node, and its owner is the SOAP part
		// rather than a document.
		_nodeType = Node.DOCUMENT_NODE;
		_owner = soapPart;
	}
	
	/**
	 * 
	 * @see javax.xml.soap.SOAPPart#addMimeHeader(String, String) addMimeHeader
	 * @param name
	 * @param value
	 * @throws java.lang.IllegalArgumentException
	 */
	public void addMimeHeader(String name, String value)
		throws java.lang.IllegalArgumentException {
		// Forwards to the owning part, so header changes made here show up on the part and on its
		// message.
		_soapPart.addMimeHeader(name, value);
	}

	/**
	 * @see javax.xml.soap.SOAPPart#getAllMimeHeaders() getAllMimeHeaders
	 */
	public java.util.Iterator getAllMimeHeaders() {
		return _soapPart.getAllMimeHeaders();
	}

	/**
	 * @see javax.xml.soap.SOAPPart#getContent() getContent
	 * @throws javax.xml.soap.SOAPException
	 */
	public javax.xml.transform.Source getContent()
		throws javax.xml.soap.SOAPException {
		// Content comes from the part, so the document and the part always expose the same Source.
		return _soapPart.getContent();
	}

	/** 
	 * @see javax.xml.soap.SOAPPart#getEnvelope() getEnvelope
	 * @throws javax.xml.soap.SOAPException
	 */
	public javax.xml.soap.SOAPEnvelope getEnvelope() throws SOAPException {
		// There is no separate envelope: the part's envelope is returned, and exceptions from it
		// pass through unchanged.
		return _soapPart.getEnvelope();
	}

	/**
	 * @see javax.xml.soap.SOAPPart#getMatchingMimeHeaders(String[]) getMatchingMimeHeaders
	 * @param names
	 */
	public java.util.Iterator getMatchingMimeHeaders(String[] names) {
		return _soapPart.getMatchingMimeHeaders(names);
	}

	/**
	 * @see javax.xml.soap.SOAPPart#getMimeHeader(String) getMimeHeader
	 * @param name
	 */
	public String[] getMimeHeader(String name) {
		return _soapPart.getMimeHeader(name);
	}

	/** 
	 * @see javax.xml.soap.SOAPPart#getNonMatchingMimeHeaders(String[]) getNonMatchingMimeHeaders
	 * @param names
	 */
	public java.util.Iterator getNonMatchingMimeHeaders(String[] names) {
		return _soapPart.getNonMatchingMimeHeaders(names);
	}

	/**
	 * @see javax.xml.soap.SOAPPart#removeAllMimeHeaders() removeAllMimeHeaders
	 */
	public void removeAllMimeHeaders() {
		_soapPart.removeAllMimeHeaders();
	}

	/**
	 * @see javax.xml.soap.SOAPPart#removeMimeHeader(String) removeMimeHeader
	 * @param name
	 */
	public void removeMimeHeader(String name) {
		_soapPart.removeMimeHeader(name);
	}

	/**
	 * 
	 * @see javax.xml.soap.SOAPPart#setContent(javax.xml.transform.Source) setContent
	 * @param source
	 * @throws javax.xml.soap.SOAPException
	 */
	public void setContent(javax.xml.transform.Source source)
		throws javax.xml.soap.SOAPException {
		// Replacing content through the document replaces the part's content as well.
		_soapPart.setContent(source);
	}

	/**
	 * @see javax.xml.soap.SOAPPart#setMimeHeader(String, String) setMimeHeader
	 * @param name
	 * @param value
	 * @throws java.lang.IllegalArgumentException
	 */
	public void setMimeHeader(String name, String value)
		throws java.lang.IllegalArgumentException {
		_soapPart.setMimeHeader(name, value);
	}

	/**
	 * @see com.syrorio.jbroker.saaj.soap.SOAPPartImpl#getBytes() getBytes
	 * @throws java.io.IOException
	 */
	protected byte[] getBytes() throws java.io.IOException {
		// Serialized bytes come from the part, so they cover the whole part and not just this DOM
		// node.
		return _soapPart.getBytes();
	}

	/**
	 * @see com.syrorio.jbroker.saaj.soap.SOAPPartImpl#toString() toString
	 */
	public String toString() {
		// The text matches the part's toString, not a rendering of the DOM tree.
		return _soapPart.toString();
	}

	/** 
	 * @see com.syrorio.jbroker.saaj.soap.SOAPPartImpl#writeTo(OutputStream) writeTo
	 * @param out
	 * @throws java.io.IOException
	 */
	public void writeTo(java.io.OutputStream out) throws java.io.IOException {
		// Writes the part's serialization; the stream is left open for the caller.
		_soapPart.writeTo(out);
	}

	/** 
	 * @see com.syrorio.jbroker.saaj.soap.DocumentImpl#getSOAPPart() 
	 */
	public SOAPPart getSOAPPart() {
		return _soapPart;
	}

}
