package com.novell.xforms.submit;

import com.novell.xforms.common.XFormsException;

/**
 * Submitted data holds a value that is not valid.
 */
public class SubmitValidationException extends XFormsException {

	public SubmitValidationException(String message) {
		super(message);
	}
}
