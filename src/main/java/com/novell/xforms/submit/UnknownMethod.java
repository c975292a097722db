package com.novell.xforms.submit;

import com.novell.xforms.common.XFormsException;

/**
 * No submit handler is registered for a scheme and method.
 */
public class UnknownMethod extends XFormsException {

	public UnknownMethod(String message) {
		super(message);
	}
}
