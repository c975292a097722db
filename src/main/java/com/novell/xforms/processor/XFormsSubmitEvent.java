package com.novell.xforms.processor;

/**
 * Sent when a submission is sent; the source is the submission element.
 */
public class XFormsSubmitEvent extends XFormsProcessorEvent {

	/**
	 * Unlike other events, the source is the submission node, not the processor.
	 */
	public XFormsSubmitEvent(Object source) {
		super(source);
	}
}
