/*
 * Signals text that could not be decrypted. The cause-taking constructor reuses the cause's
 * message and needs a non-null cause.
 */
package com.novell.afw.portlet.exception;

import com.syrorio.fw.exception.EboApplicationException;

public class EboUndecryptableStringException extends EboApplicationException {
	public EboUndecryptableStringException(String text) {
	    super(null, text);
	}
	
	public EboUndecryptableStringException(Throwable t) {
	    super(t, t.getMessage());
	}
}
