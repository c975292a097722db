package com.novell.xforms.submit;

/**
 * The serialization settings of a submission (the attributes of its submission element).
 */
public interface SubmitInformation {

	/** The method: post, put, get, urlencoded-post, multipart-post, form-data-post. */
	String getMethod();

	/** The character encoding, UTF-8 if none is given. */
	String getEncoding();

	/** The media type of serialized XML, application/xml if none is given. */
	String getMediaType();

	/**
	 * Read only when XML is serialized. The url-encoded and multipart forms ignore it.
	 */
	boolean isIndent();

	boolean isOmitXmlDeclaration();

	/** The separator of url-encoded pairs, "&" if none is given. */
	String getSeparator();
}
