package com.novell.xforms.processor;

import java.util.EventObject;

/**
 * An event of the XForms processor to its listeners; the source is the processor or the node
 * concerned.
 */
public class XFormsProcessorEvent extends EventObject {

	/**
	 * EventObject rejects a null source, so the source must not be null.
	 */
	public XFormsProcessorEvent(Object source) {
		super(source);
	}
}
