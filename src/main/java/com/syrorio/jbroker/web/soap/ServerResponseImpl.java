package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.encoding.ValueTypeMarshaler;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.OutputStreamContext;

import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * A general-purpose server response implementation that uses the current
 * server protocol for encoding the response.
 */
public class ServerResponseImpl
	extends	ClientRequestImpl
	implements ServerResponse
{
	private final EncodingStyle _encoding;
	private final boolean _hasExcep;
    
    ServerResponseImpl(byte[] response, String charset)
        throws IOException
    {
        super(response, charset);
        _encoding = null;
        _hasExcep = false;
    }
    
	ServerResponseImpl(QName qname, EncodingStyle encoding, boolean hasException,
        String schemaURI, boolean isDocument,
        Properties mimeHeaders, String soapURI, 
        String charset,
        boolean hasHeader)
		throws IOException
	{
		// A fault response gets no body element name, so only the Fault element sits inside the
		// body.
		super((hasException ? null : qname), true, encoding, schemaURI, isDocument, null,
			  mimeHeaders, soapURI, charset, hasHeader);
		_encoding = encoding;
		_hasExcep = hasException;

		if (_hasExcep)
		{
			// Declares a prefix for the operation's namespace even though no operation element is
			// written.
			OutputStreamContext context = newContext();
			String uri = qname.getNamespaceURI();
			String prefix = context.createPrefix(uri);
			context.setNamespace(uri, prefix);
		}
	}
	
	public Reader createInputStreamReader()
		throws IOException
	{
		// Closes the envelope before the buffer is read back; calling this twice writes the footer
		// twice.
		writeFooter();
		return getReader();
	}
	
	public void writeException(Throwable t)
        throws IOException
	{
		writeException(t, null, "http://schemas.vendor.example/broker", "exception");
    }
    
    public void writeException(Throwable exception, String localName)
        throws IOException
    {
        writeException(exception, null, null, localName);
    }

    public void writeException(Throwable exception, Object detail, String localName)
        throws IOException
    {
        writeException(exception, detail, null, localName);
    }

    public void writeException(Throwable exception, String uri,
                               String localName)
        throws IOException
	{
        writeException(exception, null, uri, localName);
    }
    
    public void writeException(Throwable exception, Object detail, String uri,
                               String localName)
        throws IOException
	{
		// Uses the SOAP-ENV prefix, while the mustUnderstand and version-mismatch faults write an
		// unprefixed Fault element.
		_writer.write("<SOAP-ENV:Fault>");
        writeFaultCodeAndString(exception);
        
        Class bclass = exception.getClass();
		DefaultTypeMappingRegistry reg =
			(DefaultTypeMappingRegistry) getTypeMappingRegistry();
		// The detail element is written only for exception classes the registry maps, or JAX-RPC
		// value types registered on first use. A null registry here throws NullPointerException.
		TypeMap bom = reg.get(bclass);
		
		// See if marshal/unmarshal is supported by the given Value Type and auto-register it
		if (bom == null && ValueTypeMarshaler.isJAXRPCValueType(bclass))
		{
			bom = ValueTypeMarshaler.getTypeMap(bclass);
			reg.put(bom);
		}		
			
		if (bom != null)
		{
			_writer.write("<detail>");
			// An explicit detail object takes the place of the exception itself; a null URI writes
			// the element without an explicit namespace.
			if (detail == null) {
                if (uri == null) {
                    writeObject (exception, localName);
                } else {                    
                    writeObject (exception, uri, localName);
                }
            } else {
                if (uri == null) {
                    writeObject (detail, localName);
                } else {
                    writeObject (detail, uri, localName);
                }
            }

			// Uses the namespace under which StackTrace is mapped in the encoding's default
			// registry; an unmapped StackTrace would throw here.
			String stackNamespace = _encodingStyle
                .getDefaultTypeMappingRegistry()
                .get(StackTrace.class).getQName().getNamespaceURI();
			writeObject (new StackTrace(exception), 
                         stackNamespace, "stackTrace");
			_writer.write("</detail>");
		}
		
		_writer.write("</SOAP-ENV:Fault>");
	}

    /****
     * Writes a SOAP fault that indicates that a header flagged as
     * mustUnderstand in the request is not understood.
     *
     * @param qname The qname that identifies the header that has the mustUnderstand
     *              flag set in it.
     */
    void writeMustUnderstandFault(javax.xml.namespace.QName qname)
        throws IOException
    {
        _writer.write("<Fault>");
        writeSOAPFaultCodeAndString("MustUnderstand",
                                    "SOAP Must Understand Error:"+qname);
        _writer.write("</Fault>");
    }

    /****
     * Writes the fault string corresponding to a SOAP version mismatch. In
     * other words, this would indicate that the version of SOAP that we
     * understand is not the same as that which the client understands.
     *
     * @param soapURI It is the URI that was used in the request that will
     *                then be responsible for the version mismatch.
     */
    void writeVersionMismatchFault(String soapURI)
        throws IOException
    {
        _writer.write("<Fault>");
        writeSOAPFaultCodeAndString("VersionMismatch",
                                    "Invalid SOAP ENVELOPE URI:"+soapURI);
        _writer.write("</Fault>");
    }
    
    /**
     * Writes out an element containing fault code and fault string
     */
    void writeFaultCodeAndString(Throwable t)
        throws IOException
    {
        // SOAP 1.1 and SOAP 1.2 lay out the fault elements differently
        if (isSOAP11()) {
            writeSOAP11FaultCodeAndString(t);
        } else {
            writeSOAP12FaultCodeAndString(t);
        }
    }
    
    /***
     * Writes a fault code and message in the layout of the SOAP version
     * in use.
     *
     * @param faultCode The local name of the SOAP fault code.
     * @param message The message that corresponds to the faultCode part of
     *                the equation.
     */
    void writeSOAPFaultCodeAndString(String faultCode, String message)
        throws IOException
    {
        if (isSOAP11()) {
            writeSOAP11FaultCodeAndString(faultCode, message);
        } else {
            writeSOAP12FaultCodeAndString(faultCode, message);
        }
    }

    void writeSOAP11FaultCodeAndString(Throwable t)
        throws IOException
    {
        String faultString = t.getMessage();
        // Checked application exceptions count as Client faults; RemoteException, Error and
        // RuntimeException count as Server faults.
        String faultCode = "Client"; // SOAP 1.1 'faultcode' element
        if (t instanceof RemoteException) {
            faultCode = "Server";
        } else if (t instanceof Error) {
            faultCode = "Server";
        } else if (t instanceof RuntimeException) {
            faultCode = "Server";
        }
        writeSOAP11FaultCodeAndString(faultCode, faultString);
    }
    
    void writeSOAP12FaultCodeAndString(Throwable t)
        throws IOException
    {
        String faultString = t.getMessage();
        new StringBuffer();
        // SOAP 1.2 faults always use the Receiver code, whatever the exception type.
        writeSOAP12FaultCodeAndString("Receiver", faultString);
    }
    
    /**
     * Writes out an element containing faultcode and faultstring in a
     * SOAP 1.1-compliant manner
     */
    void writeSOAP11FaultCodeAndString(String faultCode, String message)
        throws IOException
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<faultcode>");
        buffer.append("SOAP-ENV");
        buffer.append(':');
        buffer.append(faultCode);
        buffer.append("</faultcode>");
        buffer.append("<faultstring>");
        // A null message is appended as the text "null", because escapeXml returns null and
        // StringBuffer prints it that way.
        buffer.append(escapeXml(message));
        buffer.append("</faultstring>");
        _writer.write(new String(buffer));
    }

    /**
     * Writes out an element containing faultcode and faultstring in a
     * SOAP 1.2-compliant manner.
     */
    void writeSOAP12FaultCodeAndString(String code, String reason)
        throws IOException
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<SOAP-ENV:Code><SOAP-ENV:Value>");
        buffer.append("SOAP-ENV");
        buffer.append(':');
        buffer.append(code);
        buffer.append("</SOAP-ENV:Value></SOAP-ENV:Code>");
        buffer.append("<SOAP-ENV:Reason><SOAP-ENV:Text xml:lang=\"en\">");
        buffer.append(escapeXml(reason));
        buffer.append("</SOAP-ENV:Text></SOAP-ENV:Reason>");
        _writer.write(new String(buffer));
    }

    /**
     * Escapes XML markup characters in element text; null stays null.
     */
    private static String escapeXml(String text) {
        // Quotes are not escaped, which is fine for element text but not for attribute values.
        if (text == null) return null;
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') sb.append("&amp;");
            else if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else sb.append(c);
        }
        return sb.toString();
    }

    private boolean isSOAP11() {
        return _soapURI.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/envelope/");
    }
}
