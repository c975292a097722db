package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import org.w3c.dom.NodeList;

/**
 * Envelope that keeps direct references to its single Header and Body, besides the child list.
 */
public class SOAPEnvelopeImpl extends SOAPElementImpl implements javax.xml.soap.SOAPEnvelope {

	// Constructor
	public SOAPEnvelopeImpl() throws SOAPException {

		// The default is the SOAP 1.1 envelope namespace under prefix SOAP-ENV.
		this("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");

	}

	// Constructor
	public SOAPEnvelopeImpl(String prefix, String uri) throws SOAPException {

		// Call the superclass
		super(new NameImpl("Envelope", prefix, uri));

		// Initialize the namespace declaration for this node
		if ((uri != null) && uri.equals("http://schemas.xmlsoap.org/soap/envelope/")) {

			// Add it
			addNamespaceDeclaration(prefix, "http://schemas.xmlsoap.org/soap/envelope/");

			// Add the Header and Body elements
			_header = new SOAPHeaderImpl(prefix, uri);
			// Header is added before Body, so it comes first in the child list.
			addChildElement(_header);

			_body = new SOAPBodyImpl(prefix, uri);
			addChildElement(_body);

		} else {

			// Throw an exception
			throw new SOAPException("Invalid namespace of SOAP Envelope");

		}

	}

	/**
	 * addBody
	 * 
	 * @throws SOAPException
	 * @return SOAPBody
	 */
	public SOAPBody addBody() throws SOAPException {

		return addBody(_name.getPrefix(), _name.getURI());

	}

	/**
	 * addBody
	 * 
	 * @param prefix
	 *            String
	 * @param uri
	 *            String
	 * @throws SOAPException
	 * @return SOAPBody
	 */
	public SOAPBody addBody(String prefix, String uri) throws SOAPException {

		// Only one Body is allowed; removeBody must clear _body before another can be added.
		if (_body != null) {

			// Throw an exception
			throw new SOAPException("Body already exists.");

		}

		// Add it
		_body = new SOAPBodyImpl(prefix, uri);
		addChildElement(_body);

		return _body;

	}

	/**
	 * addHeader
	 * 
	 * @throws SOAPException
	 * @return SOAPHeader
	 */
	public SOAPHeader addHeader() throws SOAPException {

		return addHeader(_name.getPrefix(), _name.getURI());

	}

	/**
	 * addHeader
	 * 
	 * @param prefix
	 *            String
	 * @param uri
	 *            String
	 * @throws SOAPException
	 * @return SOAPHeader
	 */
	public SOAPHeader addHeader(String prefix, String uri) throws SOAPException {

		if (_header != null) {

			// Throw an exception
			throw new SOAPException("Header already exists.");

		}

		// Detach body
		SOAPBody cachedBody = null;
		// The Body is detached and appended again after the new Header, so the Header always
		// precedes it.
		if (_body != null) {
			cachedBody = _body;

			// Detach it
			_body.detachNode();

		}

		// Add the header
		_header = new SOAPHeaderImpl(prefix, uri);
		addChildElement(_header);

		// Reattach the body
		if (cachedBody != null) {

			// Add them back
			_body = cachedBody;
			addChildElement(_body);

		}

		return _header;

	}

	/**
	 * createName
	 * 
	 * @param nameString
	 *            String
	 * @throws SOAPException
	 * @return Name
	 */
	public Name createName(String nameString) throws SOAPException {

		return new NameImpl(nameString);

	}

	/**
	 * createName
	 * 
	 * @param localName
	 *            String
	 * @param prefix
	 *            String
	 * @param uri
	 *            String
	 * @throws SOAPException
	 * @return Name
	 */
	public Name createName(String localName, String prefix, String uri) throws SOAPException {

		// Get the namespace for the prefix
		String namespaceURI = getNamespaceURI(prefix);
		// A prefix already declared here must keep its URI; an undeclared prefix accepts any URI.
		if ((namespaceURI != null) && (!namespaceURI.equals(uri))) {

			// Throw an exception
			throw new SOAPException("Namespace \"" + uri + "\" does not match previously declared value \"" + namespaceURI + "\" for prefix " + prefix);

		}

		return new NameImpl(localName, prefix, uri);

	}

	/**
	 * getBody
	 * 
	 * @throws SOAPException
	 * @return SOAPBody
	 */
	public SOAPBody getBody() throws SOAPException {

		return _body;

	}

	/**
	 * getHeader
	 * 
	 * @throws SOAPException
	 * @return SOAPHeader
	 */
	public SOAPHeader getHeader() throws SOAPException {

		return _header;

	}

	/**
	 * getBytes
	 * 
	 * @return byte[]
	 * @throws IOException
	 */
	protected byte[] getBytes() throws IOException {

		// Write out the xml to this stream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Now write out
		writeTo(baos);

		// Flush the stream
		baos.flush();

		// Get the data
		byte[] data = baos.toByteArray();

		// Closing the stream has no effect
		baos.close();

		return data;
	}

	/**
	 * writeTo
	 * 
	 * @param writer
	 *            OutputStream
	 * @throws IOException
	 */
	public void writeTo(OutputStream writer) throws IOException {

		// Write the xml declaration
		writer.write(_xml_utf8);

		// Write the root element
		boolean hasChildren = (_header != null) || (_body != null);

		// Write start
		writeElementStart(writer, hasChildren);

		// Write the header
		if (_header != null) {

			((SOAPHeaderImpl) _header).writeTo(writer);

		}

		// Write the body
		if (_body != null) {

			((SOAPBodyImpl) _body).writeTo(writer);

		}

		// Write end
		if (hasChildren) {

			// writeTo prints Header then Body from the fields, not the child list; a childless
			// envelope stays self-closed with no end tag.
			writeElementEnd(writer);

		}

	}

	/**
	 * removeBody
	 */
	protected void removeBody() {

		// Only clears the field, so a new Body can be added; the child list is not changed here.
		_body = null;

	}

	/**
	 * removeHeader
	 */
	protected void removeHeader() {

		_header = null;

	}

	/**
	 * getChildNodes
	 * 
	 * @return NodeList
	 */
	public NodeList getChildNodes() {

		// Make sure the header is the first child
		if (_header != null && (_children.isEmpty() || _children.get(0) != _header)) {

			// Add it at the head
			_children.add(0, _header);

		}

		// Puts the Header back at index 0 if it is missing or misplaced before the DOM view is
		// built.
		return super.getChildNodes();
	}

	/**
	 * A Header or Body removed through the DOM is dropped from the envelope as well, since
	 * writeTo and getChildNodes work from the envelope's own references to them.
	 */
	public org.w3c.dom.Node removeChild(org.w3c.dom.Node oldChild) throws org.w3c.dom.DOMException {

		org.w3c.dom.Node removed = super.removeChild(oldChild);
		if (removed == _header) {
			_header = null;
		} else if (removed == _body) {
			_body = null;
		}
		return removed;

	}

	// Private data
	private static final byte[] _xml_utf8 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n".getBytes();
	private SOAPBody _body = null;
	private SOAPHeader _header = null;
}
