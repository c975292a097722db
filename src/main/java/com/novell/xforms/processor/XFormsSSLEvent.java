package com.novell.xforms.processor;

/**
 * Sent when a secure connection needs a decision on its certificate.
 */
public class XFormsSSLEvent extends XFormsProcessorEvent {

	/**
	 * Only passes the source on; this event carries no certificate itself.
	 */
	public XFormsSSLEvent(Object source) {
		super(source);
	}
}
