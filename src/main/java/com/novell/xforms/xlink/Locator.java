package com.novell.xforms.xlink;

import com.novell.xforms.processor.XFormsProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.xml.utils.URI;

/**
 * A resource named by a URI that the processor reads documents and instances from and sends
 * submissions to. Data written to the output stream is sent when the input stream (the answer)
 * is asked for.
 */
public interface Locator {

	/** The absolute URI, or null if the reference could not be resolved. */
	URI getURI();

	/**
	 * For a locator that sends data, this call sends what was written and returns the answer.
	 */
	InputStream getInputStream() throws IOException;

	/**
	 * Write the whole request here before asking for the input stream.
	 */
	OutputStream getOutputStream() throws IOException;

	/** The method (GET, POST, PUT) used when data is sent. */
	String getMethod();

	/**
	 * Stored as given; URLLocator uppercases it when sending.
	 */
	void setMethod(String method);

	/** The media type of the data written to the output stream. */
	void setContentType(String contentType);

	/** Attaches the locator to a processor (its cookies); null detaches it. */
	void init(XFormsProcessor processor);

	/** Releases the resource. */
	void close();
}
