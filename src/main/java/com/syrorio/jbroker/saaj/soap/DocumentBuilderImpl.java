package com.syrorio.jbroker.saaj.soap;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.soap.SOAPException;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;

/**
 * A builder that parses through DocumentImpl and returns SAAJ-backed documents. Entity resolvers
 * are not supported.
 */
public class DocumentBuilderImpl extends DocumentBuilder
{
	private boolean _nsAware = false;

	private boolean _validating = false;

	public DocumentBuilderImpl(boolean nsAware, boolean validating)
	{
		_nsAware = nsAware;
		_validating = validating;
	}

	/**
	 * Not supported; always throws a RuntimeException.
	 */
	public DOMImplementation getDOMImplementation()
	{
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * Indicates whether or not this parser is configured to understand
	 * namespaces.
	 */
	public boolean isNamespaceAware()
	{
		return _nsAware;
	}

	/**
	 * Indicates whether or not this parser is configured to validate XML
	 * documents.
	 */
	public boolean isValidating()
	{
		return _validating;
	}

	/**
	 * Obtain a new instance of a org.w3c.dom.Document object to use.
	 */
	public Document newDocument()
	{
		return new DocumentImpl();
	}

	/**
	 * Parse the byte stream of the given InputSource as an XML document and
	 * return a new DOM Document object.
	 * 
	 * @param is
	 * @throws IOException
	 */
	public Document parse(InputSource is) throws IOException
	{
		try
		{
			DocumentImpl doc = new DocumentImpl();
			// The byte stream, character stream and IDs of the InputSource are all passed on.
			StreamSource src = new StreamSource(is.getByteStream());
			src.setReader(is.getCharacterStream());
			src.setSystemId(is.getSystemId());
			src.setPublicId(is.getPublicId());
			doc.setContent(src);
			return doc;
		}
		catch (SOAPException e)
		{
			// The SOAP failure is rethrown as an IOException carrying only its message; the
			// original exception is not attached.
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Not supported; always throws a RuntimeException.
	 * 
	 * @param er
	 */
	public void setEntityResolver(EntityResolver er)
	{
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * Ignored; errors are not reported to the given handler.
	 * 
	 * @param eh
	 */
	public void setErrorHandler(ErrorHandler eh)
	{}
}
