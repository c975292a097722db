package com.novell.xforms.xhtml.submit;

import com.novell.xforms.xlink.AbstractLocator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.xml.utils.URI;

/**
 * Locator whose content is kept in memory: data written to the
 * output stream is read back from the input stream.
 */
public class XhtmlLocator extends AbstractLocator {
    
  ByteArrayOutputStream outputStream;
  ByteArrayInputStream inputStream;
	/** Constructs from href and base URI. */

	public XhtmlLocator(String href, URI baseURI) {
		super(href, baseURI);
	}
 
	public XhtmlLocator() {
		// The no-argument form uses an empty href and no base URI.
		super("", null);
	}


	/**
	 * Gets a stream over the data last written to the output stream.
	 * @return associated InputStream for submit and load actions.
	 */
	public InputStream getInputStream() {
		// Throws if getOutputStream was never called; each call copies the bytes written so far.
		return new ByteArrayInputStream(outputStream.toByteArray());
	}

	/**
	 * Gets a new in-memory output stream associated with this locator.
	 * @return associated OutputStream for submit and load actions.
	 */
	public OutputStream getOutputStream() {
		// Each call discards earlier written data, so only the last output is read back.
		outputStream = new ByteArrayOutputStream();
		return outputStream;
	}
	
	/** Gets URI method. */
	public String getMethod() {
		return method;
	}

}
