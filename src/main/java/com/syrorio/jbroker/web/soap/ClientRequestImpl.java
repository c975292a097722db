/*
 * Builds an outgoing SOAP request in a buffered output stream. The constructor writes the Envelope
 * start tag, then either opens a Header, which stays open until endHeader, or opens the Body
 * directly; for RPC style with a qname, it also opens the method wrapper element. Callers then
 * serialize the arguments, and writeFooter closes the method element, the Body and the Envelope
 * once; createInputStreamReader and createInputStream call it before the buffer is read. Responses
 * are parsed by ClientResponseImpl, which gets this request's encoding style, type mapping
 * registry, document flag and charset. Envelope start tags and URI-to-prefix maps are cached in
 * static maps that every instance shares, reached through static synchronized methods.
 */
package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.core.OutputStreamImpl;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.RequestProperty;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.OutputStreamContext;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A request is both the stream that arguments are written to and the factory for readers over its
 * own buffer or a reply.
 */
class ClientRequestImpl extends OutputStreamImpl
	implements ClientRequest, Constants
{
	protected final QName	 _qname;
	protected final String _method;	// decomposed from _qname
	protected final String _action;
	protected final String _methodURI;	// decomposed from _qname
	protected final boolean _twoWay;
	/**
	 * Prefix chosen for the method namespace by writeOperationName; writeFooter reuses it to close
	 * the same element, and it stays null in document style or without a qname.
	 */
	protected String _mPrefix;
	
	// set once the closing Body and Envelope tags have been written
    protected boolean _footerWritten;
    
    /**
     * Kept so that readers built over this message or its reply decode with the same charset.
     */
    protected String _charset;

    private static final boolean _debug = false;

    protected static final String _ES_DECL = " SOAP-ENV:encodingStyle='";
    private static final String _header1 = "<SOAP-ENV:Envelope xmlns:SOAP-ENV='";
    private static final String _XSI_DECL = "' xmlns:xsi='";
    private static final String _SOAP_ENC_DECL = "' xmlns:SOAP-ENC='";
    private static final String _header3 = "<SOAP-ENV:Body>";
    private static final String _header4 = "</SOAP-ENV:Header>";
    private static final String _footer = "</SOAP-ENV:Body></SOAP-ENV:Envelope>";

	/**
	 * Wraps content that is already encoded: no envelope is written here, and the qname-derived
	 * fields are null, so writeFooter adds no method closing tag.
	 */
	protected ClientRequestImpl(byte[] content, String charset) throws IOException
	{
		super(content, charset);
		_charset = charset;
				
		_qname = null;
		_method = null;
        _action = null;
		_methodURI = null;
        _twoWay = true;
	}

	/**
	 * soapURI must be non-null, because isSOAP11 calls a method on it after the envelope has been
	 * written.
	 */
	ClientRequestImpl(QName qname, boolean twoWay, EncodingStyle style, 
			   String schemaURI, boolean isDoc, String action,
			   Properties props,
			   String soapURI, String charset, boolean addSoapHeader)
	{
        // getBuiltInURIs returns the same map object on each call with the same schema URI.
        super(1024, getBuiltInURIs(schemaURI), isDoc, props, charset);
        _charset = charset;
		_qname = qname;
        _action = action;
        _twoWay = twoWay;
		_method = _qname != null ? _qname.getLocalPart() : null;
		_methodURI = _qname != null ? _qname.getNamespaceURI() : null;

		// The schema URI, the SOAP URI and the encoding style must all be set before
		// writeEnvelope, which reads each of them.
		_schemaURI = schemaURI;
		_soapURI = soapURI;
		setEncodingStyle(style);

		try
		{
			writeEnvelope();
			if (addSoapHeader)
				writeSOAPHeader();
			else
				writeSOAPBody();
		}
		catch (IOException ioe)
		{
			// IOException is wrapped in the unchecked ServiceException, so the constructor
			// declares no checked exception.
			throw new ServiceException(ioe);
		}

        // The SOAPAction property is set only when the envelope URI matches SOAP 1.1, ignoring
        // case.
        if (isSOAP11(_soapURI))
            _getProperties().put("SOAPAction", _action);
	}

    public boolean responseExpected()
    {
        return _twoWay;
    }

	/**
	 * The overloads fall through to the three-argument form, with null headers and no SOAP header.
	 */
	public ClientResponse createResponse(Reader r) throws IOException
	{
		return createResponse(r, null);
	}

	public ClientResponse createResponse(Reader r, Map headers)
	throws IOException
	{
		return createResponse(r, headers, false);
	}

	public ClientResponse createResponse(Reader r, Map headers, boolean addSoapHeader) 
	throws IOException
	{
		// The reply is parsed with this request's encoding style, registry, document flag and
		// charset, so both directions agree on types.
		return (new ClientResponseImpl(r, _encodingStyle, getTypeMappingRegistry(),
						_isDocument, headers, _charset, addSoapHeader));
	}

	public void setProperties(RequestProperty[] props) 
	{
		// A null array is ignored, as is each null element; a repeated key keeps the last value.
		if (props == null)
				return;
		for (int i=0; i < props.length; i++) {
			if (props[i] != null)
			_props.put(props[i].getKey(), props[i].getValue());
		}
        
	}

	
	/**
	* This method sets private properties in an instance of this class. Should
	* only be used for implementation-specific purposes and not by SOAP user
	* code. 
	*/
	public void _setProperties(Map props) 
	{
		if (props == null)
			return;
		Map.Entry entry;
		for (Iterator iter = props.entrySet().iterator(); iter.hasNext(); ) {
			entry = (Map.Entry)iter.next();
			// Every entry is copied, whatever its key and value types, and overwrites any earlier
			// value for the same key.
			_props.put(entry.getKey(), entry.getValue());
		}

	}

	/**
	* Returns all properties whose key and value are strings.
	*
	*/
	public RequestProperty[] getProperties() 
	{
		// Returns null rather than an empty array when there are no properties.
		if (_props == null || _props.isEmpty())
			return null;

		Iterator iter = _props.entrySet().iterator();
		Map.Entry entry;
		Object key;
		Object val;
		ArrayList list = new ArrayList(_props.size());
		while (iter.hasNext()) {
			entry = (Map.Entry)iter.next();
			key = entry.getKey();
			val = entry.getValue();
			// Entries with a key or value that is not a String, such as those added through
			// _setProperties, are left out.
			if (key instanceof String && val instanceof String) {
				list.add(new RequestProperty((String)key, (String)val));
			}
		}
		return (RequestProperty[])list.toArray(new RequestProperty[list.size()]);
	}

	/**
	* This method returns the private properties of an instance of this class.
	* Should only be used for implementation-specific purposes and not by SOAP
	* user code. 
	*/
	public Map _getProperties() 
	{
		  // Returns the live map, so callers' changes affect this request; the constructor puts
		  // SOAPAction through it.
		  return _props;
	}
	
	public boolean isDocument()
	{
		return _isDocument;
	}
	
	private void writeEnvelope() throws IOException
	{
		// The prefixes are registered on the context every time, because on a cache hit the stored
		// header string is reused and createHdr, with its own createPrefix call, is not run.
		final OutputStreamContext c = getContext();
		c.createPrefix(XSD_PREFIX, _schemaURI);
		c.createPrefix(XSI_PREFIX, _schemaURI + "-instance");
		c.createPrefix(SOAP_ENV_PREFIX, _soapURI);
				
		c.createPrefix(SOAP_ENC_PREFIX, _encodingStyle.getURI());
		c.setNamespace(null, null);
		
		_writer.write(getHeader(_schemaURI, _soapURI, _encodingStyle.getURI(), c));
	}

	/**
	* Writes the footer and returns a reader over the buffered message.
	*
	*/
	public Reader createInputStreamReader() throws IOException
	{
		//Make sure footer has been written.
		writeFooter();
		return super.createInputStreamReader();
	}

	/**
	* Appends the SOAP footer, closing the method element, the Body and
	* the Envelope. Only the first call has an effect.
	*
	*/
	void writeFooter() 
	{
		// The flag makes repeated calls, from createInputStreamReader and createInputStream,
		// append the closing tags only once.
		if (!_footerWritten) 
		{
			// It is set before writing, so a call that fails with an IOException is not retried by
			// later calls.
			_footerWritten = true;
			try 
			{
				// Close the method element
				if (!_isDocument && _qname != null)
					_writer.write("</" + _mPrefix + ":" + _method + ">");

				// Closes the Body and the Envelope opened by the constructor; writeMIMEParts runs
				// only after them.
				_writer.write("</" +
					SOAP_ENV_PREFIX + ":" +
					BODY + ">" +
					"</" +
                    SOAP_ENV_PREFIX + ":" +
					ENVELOPE + ">" );
				writeMIMEParts();
				_writer.flush();

			}
			catch (IOException ioe)
			{
				throw new ServiceException(ioe);
			}
		}
	}
			
	public InputStream createInputStream() throws IOException
	{
		// Reads back this request's own buffer through getReader, with no transport headers.
		return (createInputStream(getReader(), null));
	}
	
	public InputStream createInputStream(Reader r, Map headers) throws IOException
	{
		// A limit of -1 is passed to ServerRequestImpl unchanged.
		return createInputStream(r, headers, -1);
	}

	public InputStream createInputStream(Reader r, Map headers,
											int limit) throws IOException
	{
		//Need to write footer before constructing the request reader.
		writeFooter();
		// The QName handed to the request reader is made from the method namespace and the
		// SOAPAction value, not from the method name.
		ServerRequestImpl request = new ServerRequestImpl(r, _encodingStyle, 
					      getTypeMappingRegistry(), 
					      _isDocument, 
					      new QName(_methodURI, _action), 
					      headers, null, _charset, 
                          limit,false);
		// The registry and schema URI are set again on the reader after construction, so it uses
		// this request's values.
		request.setTypeMappingRegistry(getTypeMappingRegistry());
		request.setSchemaURI(_schemaURI);
		return request;
		
	}

   
    public String getMethod()
    {
		return _method;
    }

	
	
	/* Static context */

	private static synchronized final String getHeader(String schemaURI, String soapURI,
										  String encodingURI,
										  OutputStreamContext c)
	{
		// Two-level cache keyed by schema URI, then SOAP URI, then encoding URI. The static
		// HashMaps are guarded by the class lock.
		Map h1 = (Map)_headers.get(schemaURI);
		// Each missing level is created and stored before the lookup continues, so the next call
		// with the same URIs finds the finished string.
		if (h1 == null) {
			h1 = new HashMap();
			_headers.put(schemaURI, h1);
		}
		Map h2 = (Map)h1.get(soapURI);
		if (h2 == null) {
			h2 = new HashMap();
			h1.put(soapURI, h2);
		}
		String hdr = (String)h2.get(encodingURI);
		// HashMap allows null keys, so a null encoding URI gets its own cached header, one without
		// the SOAP-ENC declaration.
		if (hdr == null) {
			hdr = createHdr(schemaURI, schemaURI + "-instance", soapURI,
							encodingURI, c);
			h2.put(encodingURI, hdr);
		}
		return hdr;
	}
	
	/**
	 * Builds the Envelope start tag with SOAP-ENV, xsd and xsi namespace declarations, plus
	 * SOAP-ENC only when encURI is non-null.
	 */
	private static final String createHdr(String schemaURI,
										  String instanceURI,
										  String soapURI,
										  String encURI,
										  OutputStreamContext c)
	{
		StringBuffer result = new StringBuffer();
		result.append("<" + SOAP_ENV_PREFIX + ":" + ENVELOPE);
		result.append(" xmlns:" + SOAP_ENV_PREFIX + "='" + soapURI + "'");
		result.append(" xmlns:" + XSD_PREFIX + "='" + schemaURI + "'");
		result.append(" xmlns:" + XSI_PREFIX + "='" + instanceURI + "'");
		// This registers the xsi prefix on the context only when the header is missing from the
		// cache.
		c.createPrefix(XSI_PREFIX, instanceURI);
		
		if (encURI != null)
		{
			result.append(" xmlns:" + SOAP_ENC_PREFIX + "='" + encURI + "'");
		}
		result.append(">");
		return new String(result);
	}

	/**
	 * Schema URI maps to a map keyed by SOAP URI, which maps to a map from encoding URI to header
	 * string; it is read and written only inside synchronized getHeader.
	 */
	private static final HashMap _headers = new HashMap();

	private static synchronized final HashMap getBuiltInURIs(String xsdURI)
	{
		// Compares by reference, so only the interned constants pick the prebuilt maps; an equal
		// string that is not interned falls through to the _uriMaps cache and gets its own map.
		if (xsdURI == XSD_URI_1999)
			return _uris99;
		if (xsdURI == XSD_URI_2000)
			return _uris00;
		if (xsdURI == XSD_URI_2001)
			return _uris01;
		
		HashMap map = (HashMap)_uriMaps.get(xsdURI);
		if (map == null) {
			map = createMap(xsdURI, xsdURI + "-instance");
			_uriMaps.put(xsdURI, map);
		}
		return map;
	}

	/**
	 * Maps each URI to its prefix; the SOAP 1.1 envelope and encoding URIs are always included,
	 * whichever schema URI is given.
	 */
	private static final HashMap createMap(String xsdURI, String xsiURI)
	{
		HashMap map = new HashMap(7);
		map.put(xsdURI, XSD_PREFIX);
		map.put(xsiURI, XSI_PREFIX);
		map.put(SOAP_ENV_URI, SOAP_ENV_PREFIX);
		map.put(SOAP_ENC_URI, SOAP_ENC_PREFIX);
		return map;
	}
	/**
	 * Holds maps for schema URIs other than the three built-in ones; it is filled under the class
	 * lock by getBuiltInURIs.
	 */
	private static final HashMap _uriMaps = new HashMap();

	private static final HashMap _uris99 =
		createMap(XSD_URI_1999, XSI_URI_1999);
	private static final HashMap _uris00 =
		createMap(XSD_URI_2000, XSI_URI_2000);
	private static final HashMap _uris01 =
		createMap(XSD_URI_2001, XSI_URI_2001);
	
	/**
	 * Return whether the SOAP environment uri specifies the SOAP 1.1
	 * version of SOAP
	 */
	protected static boolean isSOAP11(String uri)
	{
		// The comparison ignores case and calls a method on uri, so uri must be non-null.
		return uri.equalsIgnoreCase(SOAP11_ENV_URI);
	}

	/**
	 * Return whether the SOAP environment uri specifies the SOAP 1.2
	 * version of SOAP
	 */
	protected static boolean isSOAP12(String uri)
	{
		return uri.equalsIgnoreCase(SOAP12_ENV_URI);
	}
			
	/*
	* Write SOAP Header start element.
	*
	*/
	
	// set to true once writeSOAPHeader() has opened the Header element
	private boolean _wrote_header_start = false;
    
	/**
	 * Opens the Header element; endHeader must be called before any Body content is written.
	 */
	public void writeSOAPHeader() throws IOException 
	{
		_writer.write("<" + SOAP_ENV_PREFIX + ':' + HEADER + ">");
		// Tells writeSOAPBody to close the Header before it opens the Body.
		_wrote_header_start = true;
	}
	
	
	public void endHeader() throws IOException
	{
		// closes the Header element, if any, and opens the Body
		writeSOAPBody();		    
	}
	
	
	protected void writeSOAPBody() throws IOException
	{
	    // The closing Header tag is written only if writeSOAPHeader opened one.
	    if (_wrote_header_start)
            _writer.write("</" + SOAP_ENV_PREFIX + ':' + HEADER + ">");
        _writer.write("<" + SOAP_ENV_PREFIX + ':' + BODY + ">");
        writeOperationName();
        // Flushes so that the Envelope, Header or Body and method start tags reach the buffer
        // before arguments are written.
        _writer.flush();		    
	}

    private void writeOperationName() throws IOException
    {
		// Document style writes no wrapper element, so _mPrefix stays null.
		if (_isDocument) return;
		
		if ( _qname != null) 
		{
			// For example, with the qname {urn:calc}add and prefix p returned here, this writes
			// <p:add SOAP-ENV:encodingStyle='…' xmlns='' xmlns:p='urn:calc'>.
			_mPrefix = getContext().createPrefix(_methodURI);
			StringBuffer methodStr = new StringBuffer(100);
			methodStr.append('<');
			methodStr.append(_mPrefix);
			methodStr.append(':');
			methodStr.append(_method);

			// add <method ...> attributes (encodingStyle, default ns,
			// and method ns.
			if (_encodingStyle.getURI() != null &&
				_encodingStyle.getURI().length() > 0)
			{
				methodStr.append(' ');
				methodStr.append(SOAP_ENV_PREFIX + ':' + ENCODING_STYLE);
				methodStr.append("='");
				methodStr.append(_encodingStyle.getURI());
				methodStr.append("'");
			}
			// empty default namespace
			methodStr.append(' ');
			// xmlns='' resets the default namespace, so unprefixed argument elements are in no
			// namespace.
			methodStr.append(XMLNS);
			methodStr.append("='");
			methodStr.append("'");

			methodStr.append(" xmlns:");
			methodStr.append(_mPrefix);
			methodStr.append("='");
			methodStr.append(_methodURI);
			methodStr.append("'");

			methodStr.append('>');
			_writer.write(new String(methodStr));
		}
	}

    
    
}
