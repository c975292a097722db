package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.portable.ApplicationException;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.ServerException;
import java.util.Map;

/**
 * Reads a response message using the server-side request parser, then turns a Fault into a Java
 * exception.
 */
class ClientResponseImpl extends ServerRequestImpl
	implements ClientResponse
{
	private static final boolean _debug = false;

	ClientResponseImpl(Reader reader, EncodingStyle style,
						TypeMappingRegistry registry, boolean isDoc,
						Map headers, String charset, boolean addSoapHeader)
		throws IOException
	{
		// Passes true for the document flag to the parent, then sets the real value right after.
		super(reader, style, registry, true, null, headers, null, charset, 
               -1,addSoapHeader);
		_isDocument = isDoc;
	}

	public void lookForException() throws ApplicationException, IOException
	{
		// A Fault is detected by local name only, case-insensitively, whatever its namespace.
		if (_reader.peek().type() != XMLScrap.ELEMENT_START) {
			readMethodStart();
		} else {
			if (_reader.peek().getLocalName().equalsIgnoreCase(Constants.FAULT)) {
				readExceptionInfo();
			} else {
				readMethodStart();
			}
		}
	}
	
	void readMethodStart() throws IOException
	{
		// call super's readMethodStart to skip declarations
		super.readMethodStart();
		
		if (_isDocument) return;
		QName name = peek();
		if (name == null) return;
		// An RPC result element is skipped as start tag, one text node and end tag; a result with
		// child elements or no text would desynchronise the reader.
		if (name.equals(_RPC_RESULT)) {
			XMLScrap s;
			// skip over the <result> element and its contents
			// so skip the <result> start element
			s = _reader.next(XMLScrap.ELEMENT_START);
            // skip the character data
            s = _reader.next(XMLScrap.CONTENT);
            // then skip its end element </result>
            s = _reader.next(XMLScrap.ELEMENT_END);
		}
	}
	
	public void readExceptionInfo() throws ApplicationException, IOException
	{		
		// Consumes the Fault start element, then the faultcode (1.1) or Code (1.2) start element.
		XMLScrap s = _reader.next();
		
		s = _reader.next(XMLScrap.ELEMENT_START);
		boolean is12 = isSOAP12();
		if (is12) {
			// we are at soap-1.2 level, skip <Value> element
			s = _reader.next(XMLScrap.ELEMENT_START);
		}
		String faultCode = _reader.next(XMLScrap.CONTENT).getContent();
		int i;
		// Drops any prefix, so "SOAP-ENV:Server" becomes "Server".
		if ((i = faultCode.indexOf(':')) != -1) {
            faultCode = faultCode.substring(i+1);
        }
		s = _reader.next(XMLScrap.ELEMENT_END);

		if (is12) {
			// go up SOAP-ENV:<code>
			skipPastEnd("Code");
		}
		
		// skip over faultstring start element, fetch the faultstring, and 
		// then skip the end element
		s = _reader.next(XMLScrap.ELEMENT_START);
		if (is12) {
			// we are at soap-1.2 level, skip <Text> element
			s = _reader.next(XMLScrap.ELEMENT_START);
		}
		String faultString = _reader.next(XMLScrap.CONTENT).getContent();
		s = _reader.next(XMLScrap.ELEMENT_END);

		if (is12) {
			// go up SOAP-ENV:<Reason>
			skipPastEnd("Reason");
		}

		// we should be at the actor markup, but there are no guarantees from 
		// the server
		s = _reader.peek();

		if (s.type() == XMLScrap.ELEMENT_START && 
			s.getLocalName().equals(Constants.FAULT_ACTOR))
		{
			// skip the faultactor markup
			_reader.next();

			// we don't do anything with the actor just yet
			// Skip any remaining contents
			int cnt = 1;
			// Depth counter: starts at 1 for the faultactor just consumed and stops when its
			// matching end tag is reached, skipping nested content.
			for (; cnt != 0; )
			{
				s = _reader.next();
				switch (s.type())
				{
					case XMLScrap.ELEMENT_END:
						cnt--;
						break;
						
					case XMLScrap.ELEMENT_START:
						cnt++;
						break;
				}
			}
		}
		// Never assigned here, so the ServerError and ServerException branches always wrap only
		// faultString.
		Throwable ex = null;
		s = _reader.peek();
		if (s.type() == XMLScrap.ELEMENT_START &&
			s.getLocalName().equalsIgnoreCase(Constants.DETAIL))
		{
			// deserialize throwable ... need type information in the detail
			s = _reader.next(XMLScrap.ELEMENT_START);  // skip <detail> element
			// The element inside detail names the exception type; the ApplicationException keeps
			// this response to read it.
			QName excpName = peek();
            throw new ApplicationException(faultString, faultCode, excpName, this);
		}
		else if (faultCode.equals(Constants.SERVER))
		{
			throw new RemoteException("unknown exception at the server: " +
                                      faultString);
		}
		else if (faultCode.equals(Constants.SERVER_ERROR))
		{
			Error e = (ex != null) ? (Error) ex : new Error(faultString);
			throw new ServerError("error at server", e);
		}
		else if (faultCode.equals(Constants.SERVER_EXCEPTION))
		{
			throw (ex == null) ?
                    new ServerException(faultString) :
                    new ServerException(faultString, (Exception) ex);
		}
		else if (faultCode.equals(Constants.SERVER_RUNTIME))
		{
			throw new RuntimeException("unknown runtime exception at server: " +
                                      faultString);
		}
		else 
		{
			throw new RemoteException("unknown exception: " + 
                                      faultCode + ":" + faultString);
		}  
	}

	/**
	 * Reads on until the end tag of the element with the given local name (case ignored) has
	 * been consumed.
	 */
	private void skipPastEnd(String localName) throws IOException
	{
		XMLScrap s;
		do {
			s = _reader.next();
		} while (s == null || 
				 s.type() != XMLScrap.ELEMENT_END || 
				 !s.getLocalName().equalsIgnoreCase(localName));
	}

	private boolean isSOAP12()
	{
		return _soap_env_uri.equalsIgnoreCase(Constants.SOAP12_ENV_URI);
	}
	
	/**
	 * SOAP 1.2 RPC result element name.
	 */
	private static final QName _RPC_RESULT =
		new QName("http://www.w3.org/2002/06/soap-rpc",
				  "result");
}
