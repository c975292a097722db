package com.novell.xforms.submit;

import com.novell.xforms.common.XFormsException;

/**
 * Submitted data lacks a required value.
 */
public class SubmitRequiredException extends XFormsException {

	/**
	 * Thrown while the relevant data is copied, before anything is sent.
	 */
	public SubmitRequiredException(String message) {
		super(message);
	}
}
