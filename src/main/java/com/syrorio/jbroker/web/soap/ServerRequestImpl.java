package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.core.InputStreamImpl;
import com.syrorio.jbroker.web.core.XMLReaderImpl;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.portable.ServerRequest;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A SOAP-specific multi-protocol server request for simple
 * parsing and extraction of parameter values.
 */
class ServerRequestImpl
    extends InputStreamImpl
    implements ServerRequest, Constants
{
	/**
	 * Set only by readMethodStart, when the body's first token is a start element.
	 */
	protected QName	_qname;
	protected String _method;
    protected String _methodURI;
	protected String _schemaURI;
    protected String _action;
    /**
     * Namespace URI of the first token, which is the Envelope element.
     */
    protected String _soap_env_uri;
    protected String _charset;
    
    /**
     * Name of the last header entry that demanded mustUnderstand and was not understood; null when
     * no such header is pending.
     */
    protected javax.xml.namespace.QName _mustUnderstandFault;

    private static final boolean _debug = false;
	
    /*****
     * Constructs an instance of the server request that will not check on
     * the SOAP Envelope URI of the message.
     */
    ServerRequestImpl(XMLReader reader, EncodingStyle encoding, 
                      boolean isDocument, QName action, Map mimeParts,
                      Set understood, String charset,
                      int maxSize, boolean allowBadSOAPEnvURI)
        throws IOException
    {
        // The action argument must not be null here, unlike in the Reader-based constructor.
        super(reader, encoding, isDocument, maxSize);
        _charset = charset;
        _action = action.getLocalPart();
        _methodURI = action.getNamespaceURI();
        _mimeParts = mimeParts;
        initialize(understood, allowBadSOAPEnvURI);
    }
    
    ServerRequestImpl(Reader in, EncodingStyle encoding, 
					  TypeMappingRegistry reg, 
                      boolean isDocument, QName action, Map mimeParts,
                      Set understood, String charset,
                      int maxSize, boolean allowBadSOAPEnvURI)
        throws IOException
    {
		super(in, encoding, isDocument, maxSize);
		_charset = charset;
        setTypeMappingRegistry(reg);
		// A null action leaves the action and method URI unset until the method element is read.
		if (action != null)
        { 
            _action = action.getLocalPart();
            _methodURI = action.getNamespaceURI();
        }
        _mimeParts = mimeParts;
        initialize(understood, allowBadSOAPEnvURI);
    }

    private void initialize(Set understood, boolean allowBadSOAPEnvURI)
        throws IOException
    {
        /*****
         * Initialize the SOAP Envelope URI from the first token in the request
         * and, unless asked to stop there, skip the headers and read up to
         * the start of the method.
         */
        _soap_env_uri = _reader.next().getURI();
        // The token after the Envelope is either the Header or the Body start tag.
        XMLScrap scrap = _reader.next();  // SOAP Header or Body
        // When a bad envelope URI is allowed, parsing stops here, so no header checks run and no
        // method is read.
        if (allowBadSOAPEnvURI) return;
        
        // An empty set means every mustUnderstand header is treated as not understood.
        if (understood == null) understood = new HashSet();
        scrap = skipHeader(scrap, understood);
        readTillMethodStart(scrap);
    }

    private XMLScrap skipHeader(XMLScrap scrap, Set understood)
        throws IOException
    {
        if (scrap.getLocalName().equals("Header"))
        {
            scrap = _skipHeaders(understood);
        }
        return scrap;
    }
    
    /**
     * Blocks until a byte arrives on standard input; every error is swallowed.
     */
    private static void halt() {
        try {
            System.in.read();
        } catch (Throwable t) {
            ;
        }
    }
    
    /**
     * Skips the SOAP Header, checking each header entry for a
     * mustUnderstand attribute on the way.
     *
     * @param understood A set of javax.xml.namespace QNames that are known
     * to be understood by this service, or null to skip the check. Any
     * header that has a mustUnderstand attribute will be checked against
     * this set of QNames and if it is not in here, then the request will be
     * flagged as failed by setting <code>_mustUnderstandFault</code>.
     */
    private XMLScrap _skipHeaders(Set understood)
        throws IOException
    {
        XMLScrap scrap = null;
        // Starts at depth 1 because the Header start tag has already been read. The loop ends on
        // the Header's end tag, which is returned.
        int depth = 1;
        while (depth != 0)
        {
            scrap = _reader.next();
            switch (scrap.type())
            {
                case XMLScrap.ELEMENT_START :
                    // header entries are the direct children of the Header
                    if (depth == 1 && understood != null) {
                        lookForMustUnderstand(scrap, understood);
                    }
                    depth++;
                    break;
                case XMLScrap.ELEMENT_END :
                    depth--;
                    break;
                default :
                    break;
            }
        }
        return scrap;
    }

    private void readTillMethodStart(XMLScrap scrap)
        throws IOException
    {
        // Any start tag other than Body or Envelope is skipped token by token until Body is found.
        while (true) {
            /*****
             * Skip over all tokens until we hit a Start element.
             */
            while (scrap.type() != XMLScrap.ELEMENT_START) {
                scrap = _reader.next();
            }
            /****
             * If the scrap is Body, then we hit the main body of the message
             * and it will contain the call so we can finish up the method
             * processing.
             */
            if (scrap.getLocalName().equalsIgnoreCase("Body")) {
                readMethodStart();
                return;
            }
            /****
             * An Envelope start tag found before the Body is an error.
             */
            if (scrap.getLocalName().equals("Envelope")) {
                StringBuffer sb = new StringBuffer
                    ("encountered ");
                sb.append(scrap.getLocalName())
                    .append("; expected to find SOAP-ENV:Body");
                throw new IOException(sb.toString());
            }
            /****
             * If we get here, then we have seen a start tag that we do not
             * recognize and will move on to the next token.
             */
            scrap = _reader.next();
        }
    }
    
    /*******
     * Checks whether the given header entry has the mustUnderstand
     * attribute set and, if so, sets <code>_mustUnderstandFault</code> to
     * its name when it is not understood.
     *
     * @param current The current token that we have on hand and which is
     * expected to be a start element.
     */
    private void lookForMustUnderstand(XMLScrap current,
                                       Set understood)
    {
        // Only a mustUnderstand entry that is not understood sets the field, so an understood
        // header never clears a fault left by an earlier one.
        if (!getMustUnderstand(current)) return;
        /*******
         * Look into the set of qnames that we explicitly declared as
         * understood.
         */
        javax.xml.namespace.QName qname =
            new javax.xml.namespace.QName(current.getURI(),
                                          current.getLocalName());
        if (!understood.contains(qname)) {
            _mustUnderstandFault = qname;
        }
    }

    /****
     * This method will look in the token on hand at this point to discern
     * whether it has a mustUnderstand attribute set to a well known
     * true value (1, true).
     *
     * @param current The current token that we are considering.
     */
    private boolean getMustUnderstand(XMLScrap current)
    {
        String value = null;
        // The attribute's namespace follows the envelope version of the request.
        if (isSOAP12(_soap_env_uri)) {
            value = current.getValue("http://www.w3.org/2002/06/soap-envelope", "mustUnderstand");
        } else {
            value = current.getValue("http://schemas.xmlsoap.org/soap/envelope/", "mustUnderstand");
        }
        if (value == null) return false;
        // Treats a value starting with '1', or "true" in any case, as set. An empty value throws
        // StringIndexOutOfBoundsException at charAt(0).
        if (value.charAt(0) == '1' || Boolean.valueOf(value).booleanValue()) {
            return true;
        }
        return false;
    }
    
	void readMethodStart()
        throws IOException
    {
        /** Read the method name, or document element */		
		XMLScrap scrap;
        
		// For a document-style message the element is peeked and left in place, so the body reader
		// can still consume it with its namespace attributes reported.
		if (_isDocument)
		{
			// If this is a document-style service, peek at the actual method
			// element so it remains available for reading
			boolean wait = _reader.isNamespaceAttributesReporting();
			_reader.setNamespaceAttributesReporting(true);
			scrap = _reader.peek();
			_reader.setNamespaceAttributesReporting(wait); 	
		}
		else
		{
			scrap = _reader.next();
		}
		// A non-element token, such as an empty body, leaves the method name and QName null.
		if (scrap.type() == XMLScrap.ELEMENT_START)
		{
			_method = scrap.getLocalName();
			_methodURI = scrap.getURI();
			_qname = new QName(_methodURI, _method);
		}
	}
	
	public String getMethod()
	{
		return _method;
	}
	
	public ServerResponse createReply()
	{
		return createReply(null);
	}
	
    public ServerResponse createReply(Properties transportProps)
    {
        return createReply(transportProps, false);
    }

	public ServerResponse createReply(Properties transportProps,
                                      boolean hasHeaders)
	{
		// A null method gives a name like "nullResponse".
		QName qname = new QName(_methodURI, _method + "Response");
		try
		{
			ServerResponseImpl result =
				new ServerResponseImpl(qname, _encoding,
									   false, _schemaURI, _isDocument,
									   transportProps, _soap_env_uri,
                                       _charset, hasHeaders);
			result.setTypeMappingRegistry(getTypeMappingRegistry());
			return result;
		}
		catch (IOException e)
		{
			throw new ServiceException(e.getMessage());
		}
	}
	
	public ServerResponse createExceptionReply()
	{
        return createExceptionReply(false);
    }

    public ServerResponse createExceptionReply(boolean hasHeaders)
	{
		// The QName is still needed although the response drops it for faults: its namespace URI
		// receives a prefix in the response constructor.
		QName qname = new QName(_methodURI, _method + "Response");
		try
		{
			ServerResponseImpl result =
				new ServerResponseImpl(qname, _encoding,
									   true, _schemaURI, _isDocument, null,
                                       _soap_env_uri, _charset, hasHeaders);
			result.setTypeMappingRegistry(getTypeMappingRegistry());
            // Marks the response as a fault for whoever reads its properties.
            result._getProperties().put("hasFault", new Boolean(true));
			return result;
		}
		catch (IOException e)
		{
			throw new ServiceException(e.getMessage());
		}
	}
	
    /**
     * Sets the schema URI.
     */
    void setSchemaURI(String schemaURI) 
    { 
        _schemaURI = schemaURI;
    }
    
    /**
     * Returns the action.
     */
    public String getAction() 
    {
        return _action;
    }
    
    /**
     * Set the action 
     */
    void setAction(String action) 
    {
        _action = action;
    }

    /**
     * Determine whether it is SOAP 1.1 or not.
     *
     * @param uri The URI under consideration.
     */
    protected static boolean isSOAP11(String uri) {
        return uri.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/envelope/");
    }

    /**
     * Determine whether the envelope URI that was passed in corresponds to
     * SOAP 1.2.
     * 
     * @param uri The URI in question that we are inspecting.
     */
    protected static boolean isSOAP12(String uri) {
        return uri.equalsIgnoreCase("http://www.w3.org/2002/06/soap-envelope");
    }

    // 0 = body, 1 = header, 2 = next element
    public void seek(int elementNum)
        throws IOException
    {
        // Selects what to read next: 0 for the body, 1 for the header, 2 for the next element; any
        // other value is rejected.
        if (elementNum == ServerRequest.SOAP_BODY) {
            readSOAPBody();
        } else if (elementNum == ServerRequest.SOAP_HEADER) {
            readSOAPHeader();
        } else if (elementNum == ServerRequest.NEXT_ELEMENT) {
            _skipToNextElement();
        } else {
            throw new IllegalArgumentException("illegal element specified:"+elementNum);
        }
    }
    
    private void readSOAPBody()
        throws IOException
    {
        /*****
         * Skip over the remaining parts of the current header element
         * that has just been read.
         */
        _skipHeaders(null);
        // Resumes from the reader's current token, which is the Header end tag after skipping.
        readTillMethodStart(_reader.current());
    }
    
    private void readSOAPHeader()
        throws IOException
    {
        // rewind all of the way back
        _reader.getReader().reset();
        // Rewinds the underlying reader and rebuilds the XML reader over it; the context must use
        // the new reader or later reads would go to the old one.
        _reader = new XMLReaderImpl(_reader.getReader());
        _context.setXMLReader(_reader);
        /*****
         * Read in the envelope and read in the header
         */
        _reader.next();
        // Leaves the reader on the Header or Body start tag, just as after construction.
        _reader.next();
    }

    private XMLScrap _skipToNextElement()
        throws IOException
    {
        int depth = 1;
        XMLScrap scrap = null;

        /*****
         * We want to skip the remaining contents of the current element
         * so that we can consume the next one presented to us. In order
         * to know when we have finished, we just need to count the number
         * of elements that we start vs end. When we get to zero, we have
         * finished the last element and we can then consume the next one
         * in sequence.
         */
        scrap = _reader.next();
        // An end tag right away means the current element has no more children, so nothing more is
        // skipped.
        if (scrap.type() == XMLScrap.ELEMENT_END) {
            depth = 0;
        } else if (scrap.type() == XMLScrap.ELEMENT_START) {
            depth++;
        }
        while (depth != 0)
        {
            scrap = _reader.next();
            switch (scrap.type())
            {
                case XMLScrap.ELEMENT_START :
                    depth++;
                    break;
                case XMLScrap.ELEMENT_END :
                    depth--;
                    break;
                default :
                    break;
            }
        }
        return scrap;
    }
}
