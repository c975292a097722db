package com.novell.xforms.common;

/**
 * A failure of the XForms processor: a document that can't be read or parsed, a link or
 * submission that can't be made. The cause (a SAXException for a document that is no XML) is
 * kept, so a caller can tell from the trace why it failed.
 */
public class XFormsException extends Exception {

	public XFormsException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause so the trace shows the underlying failure, such as a parse error.
	 */
	public XFormsException(String message, Throwable cause) {
		super(message, cause);
	}
}
