package com.novell.xforms.xlink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.xml.utils.URI;

/**
 * An http or https resource. Reading gets it (with the processor's cookies for its host); data
 * written to the output stream is sent with the locator's method when the answer is read.
 */
public class URLLocator extends AbstractLocator {

	private ByteArrayOutputStream body;
	private URLConnection connection;

	public URLLocator(String href, URI baseURI) {
		super(href, baseURI);
	}

	public OutputStream getOutputStream() {
		// Each call starts a new body, so anything written before is dropped.
		body = new ByteArrayOutputStream();
		return body;
	}

	public InputStream getInputStream() throws IOException {
		connection = new URL(uri.toString()).openConnection();
		if (processor != null) {
			// Cookies are chosen by host only; the path and port of the URI play no part.
			String cookies = processor.getCookieHeader(uri.getHost());
			if (cookies != null) {
				connection.setRequestProperty("Cookie", cookies);
			}
		}
		// Only when a body was written are the method, content type and output used; otherwise the
		// request is a plain read.
		if (body != null) {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).setRequestMethod(method.toUpperCase());
			}
			if (contentType != null) {
				connection.setRequestProperty("Content-Type", contentType);
			}
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			body.writeTo(out);
			out.close();
			// Clearing the body makes a later read a plain request, without sending the data
			// again.
			body = null;
		}
		return connection.getInputStream();
	}

	public void close() {
		// The connection is released only for HTTP(S) connections; the reference is cleared in
		// every case.
		if (connection instanceof HttpURLConnection) {
			((HttpURLConnection) connection).disconnect();
		}
		connection = null;
	}
}
