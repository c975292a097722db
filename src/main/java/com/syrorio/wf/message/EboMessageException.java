/*
 * Checked exception raised by the workflow messaging service, with optional message text.
 */
package com.syrorio.wf.message;

public class EboMessageException extends Exception {
	public EboMessageException() {
		super();
	}

	public EboMessageException(String s) {
		super(s);
	}
}
