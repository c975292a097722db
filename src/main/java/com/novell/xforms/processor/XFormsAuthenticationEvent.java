package com.novell.xforms.processor;

/**
 * Sent when a resource asks for credentials.
 */
public class XFormsAuthenticationEvent extends XFormsProcessorEvent {

	/**
	 * Only passes the source on; this event carries no data of its own.
	 */
	public XFormsAuthenticationEvent(Object source) {
		super(source);
	}
}
