package com.novell.xforms.xlink;

import com.novell.xforms.processor.XFormsProcessor;

import org.apache.xml.utils.URI;

/**
 * Base of the locators: resolves the reference against the base URI and keeps the method,
 * media type and processor.
 */
public abstract class AbstractLocator implements Locator {

	protected URI uri;
	/**
	 * Stays GET until setMethod is called; URLLocator uses it only when a body was written.
	 */
	protected String method = "GET";
	protected String contentType;
	protected XFormsProcessor processor;

	/** Resolves href against baseURI (or takes it as absolute); an unresolvable one leaves the URI null. */
	public AbstractLocator(String href, URI baseURI) {
		try {
			// Without a base the href must carry its own scheme, because Xalan's URI rejects a
			// relative reference; a failure in either branch leaves uri null.
			uri = baseURI == null ? new URI(href) : new URI(baseURI, href);
		} catch (URI.MalformedURIException e) {
			uri = null;
		}
	}

	public URI getURI() {
		return uri;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void init(XFormsProcessor processor) {
		this.processor = processor;
	}

	public void close() {
	}

	public String toString() {
		// String.valueOf prints "null" for an unresolved reference instead of throwing.
		return String.valueOf(uri);
	}
}
