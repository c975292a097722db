/*
 * Holds one attachment of a SOAP message as a DataHandler plus a separate set of MIME headers.
 * Every way of installing content (the two content constructors, setContent, setDataHandler and
 * the raw and base64 setters) also rewrites the Content-Type header from the new content.
 * clearContent drops only the handler and leaves the headers in place. The readers all go through
 * the handler: getContent, getDataHandler and the raw getters throw when there is none, getSize
 * returns 0, and writeTo writes nothing.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.handlers.DataContentHandlerFactoryImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;

public class AttachmentPartImpl extends AttachmentPart
{
	/**
	 * Installing the factory affects every DataHandler in the process. The Error that DataHandler
	 * throws when a factory is already in place is swallowed so that loading this class does not
	 * fail.
	 */
	static
	{
		try
		{
			DataHandler.setDataContentHandlerFactory(DataContentHandlerFactoryImpl.getInstance());
		}
		catch (Error e) {}
	}

	/**
	 * Null with the default constructor and again after clearContent.
	 */
	private DataHandler _handler;

	private final MimeHeaders _headers = new MimeHeaders();

	public AttachmentPartImpl() {}

	public AttachmentPartImpl(DataHandler dataHandler)
	{
		if (dataHandler == null)
		{
			throw new IllegalArgumentException("Handler cannot be null");
		}

		_handler = dataHandler;

		setMimeHeader("Content-Type", _handler.getContentType());
	}

	public AttachmentPartImpl(Object content, String contentType)
	{
		_handler = new DataHandler(content, contentType);

		setMimeHeader("Content-Type", contentType);
	}

	public void addMimeHeader(String name, String value) throws IllegalArgumentException
	{
		if (name == null)
		{
			throw new IllegalArgumentException("Header name must be specified");
		}

		_headers.addHeader(name, value);
	}

	public void clearContent()
	{
		_handler = null;
	}

	public Iterator getAllMimeHeaders()
	{
		return _headers.getAllHeaders();
	}

	public Object getContent() throws SOAPException
	{
		if (_handler == null)
		{
			throw new SOAPException("Error: No DataHandler specified");
		}

		try
		{
			return _handler.getContent();
		}
		catch (IOException e)
		{
			// Only the message of the IOException is carried into the SOAPException.
			throw new SOAPException("Error: " + e.getMessage());
		}
	}

	public DataHandler getDataHandler() throws SOAPException
	{
		if (_handler == null)
		{
			throw new SOAPException("Error: No DataHandler specified");
		}

		return _handler;
	}

	public Iterator getMatchingMimeHeaders(String[] names)
	{
		return _headers.getMatchingHeaders(names);
	}

	public String[] getMimeHeader(String name)
	{
		return _headers.getHeader(name);
	}

	public Iterator getNonMatchingMimeHeaders(String[] names)
	{
		return _headers.getNonMatchingHeaders(names);
	}

	/**
	 * The size is found by writing the whole content into a memory buffer and counting the bytes,
	 * so a 10-byte content returns 10.
	 */
	public int getSize() throws SOAPException
	{
		if (_handler == null)
		{
			return 0;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try
		{
			_handler.writeTo(bos);
		}
		catch (IOException e)
		{
			throw new SOAPException("Error: " + e.getMessage());
		}

		byte[] content = bos.toByteArray();

		return content != null ? content.length : -1;
	}

	public void removeAllMimeHeaders()
	{
		_headers.removeAllHeaders();
	}

	public void removeMimeHeader(String header)
	{
		_headers.removeHeader(header);
	}

	public void setContent(Object content, String contentType) throws IllegalArgumentException
	{
		if (content == null)
		{
			throw new IllegalArgumentException("Content cannot be null");
		}

		if (contentType == null)
		{
			throw new IllegalArgumentException("Content-Type cannot be null");
		}

		_handler = new DataHandler(content, contentType);

		if (_handler == null)
		{
			throw new IllegalArgumentException("Either the content or type is invalid");
		}

		setMimeHeader("Content-Type", contentType);
	}

	public void setDataHandler(DataHandler dataHandler) throws IllegalArgumentException
	{
		if (dataHandler == null)
		{
			throw new IllegalArgumentException("Handler cannot be null");
		}

		_handler = dataHandler;

		setMimeHeader("Content-Type", _handler.getContentType());
	}

	public void setMimeHeader(String name, String value) throws IllegalArgumentException
	{
		_headers.setHeader(name, value);
	}

	protected boolean hasHeaders(MimeHeaders headers) throws IllegalArgumentException
	{
		if (headers == null)
		{
			throw new IllegalArgumentException("Error: No headers specified.");
		}

		// Every header in the given set must be present here for the result to be true. An empty
		// set yields true, and the first miss ends the scan.
		Iterator iter = headers.getAllHeaders();

		while (iter.hasNext())
		{
			if (!hasHeader((MimeHeader) iter.next()))
			{
				return false;
			}
		}

		return true;
	}

	protected boolean hasHeader(MimeHeader mimeHeader) throws IllegalArgumentException
	{
		if (mimeHeader == null)
		{
			throw new IllegalArgumentException("Error: No header specified.");
		}

		// A header matches if its value equals any stored value for that name, ignoring case, so
		// text/plain matches a stored TEXT/PLAIN.
		String[] values = _headers.getHeader(mimeHeader.getName());

		// No value are present for the specified key
		if (values == null)
		{
			return false;
		}

		String value = mimeHeader.getValue();

		// Look to see if the specified value matches any of the values
		int i = 0;
		for (; i < values.length; i++)
		{
			if (value.equalsIgnoreCase(values[i]))
			{
				break;
			}
		}

		if (i == values.length)
		{
			// We didn't find a match
			return false;
		}

		// We found at least one matching name/value pair
		return true;
	}

	public void writeTo(OutputStream out) throws IOException
	{
		// With no handler, nothing is written and no exception is raised.
		if (_handler != null)
		{
			_handler.writeTo(out);
		}
	}

    // SAAJ 1.3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public java.io.InputStream getRawContent() throws SOAPException
	{
		// The whole content is buffered through getRawContentBytes, so this throws when no handler
		// is set.
		return new java.io.ByteArrayInputStream(getRawContentBytes());
	}

	public byte[] getRawContentBytes() throws SOAPException
	{
		if (_handler == null)
			throw new SOAPException("no content");
		try
		{
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			_handler.writeTo(out);
			return out.toByteArray();
		}
		catch (IOException ex)
		{
			throw new SOAPException(ex.getMessage());
		}
	}

	public java.io.InputStream getBase64Content() throws SOAPException
	{
		// The MIME encoder wraps its output into lines of 76 characters separated by CRLF, so 57
		// raw bytes encode to exactly one line.
		return new java.io.ByteArrayInputStream(java.util.Base64.getMimeEncoder().encode(getRawContentBytes()));
	}

	public void setRawContent(java.io.InputStream content, String contentType) throws SOAPException
	{
		try
		{
			// Going through setDataHandler makes the Content-Type header follow the new handler's
			// content type instead of being set directly from contentType.
			setDataHandler(new DataHandler(new com.syrorio.jbroker.saaj.DataSourceImpl(content, null, contentType, null)));
		}
		catch (IOException ex)
		{
			throw new SOAPException(ex.getMessage());
		}
	}

	public void setRawContentBytes(byte[] content, int offset, int len, String contentType) throws SOAPException
	{
		// Only len bytes starting at offset are wrapped, so offset 2 and len 3 on a 10-byte array
		// make bytes 2 to 4 the content.
		setRawContent(new java.io.ByteArrayInputStream(content, offset, len), contentType);
	}

	public void setBase64Content(java.io.InputStream content, String contentType) throws SOAPException
	{
		try
		{
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// The whole encoded stream is read in 4096-byte chunks before decoding, because the
			// decoder takes one complete array.
			while ((n = content.read(buf)) != -1)
				out.write(buf, 0, n);
			// The MIME decoder skips line breaks. Every 4 encoded characters give up to 3 bytes,
			// so 8 characters without padding decode to 6 bytes.
			byte[] raw = java.util.Base64.getMimeDecoder().decode(out.toByteArray());
			setRawContentBytes(raw, 0, raw.length, contentType);
		}
		catch (IOException ex)
		{
			throw new SOAPException(ex.getMessage());
		}
	}
}
