/*
 * Signals failures in resource handling. Each constructor passes its arguments unchanged to
 * EboException, and EboResourceElement's save methods wrap I/O failures in it.
 */
package com.syrorio.fw.resource;

import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboResourceException extends EboException {

	public EboResourceException() {
		super();
	}

	public EboResourceException(String message) {
		super(message);
	}

	public EboResourceException(Exception e) {
		super(e);
	}

	public EboResourceException(Exception e, String message) {
		super(e, message);
	}

	public EboResourceException(Throwable cause, EboRsrcBundleMgr rb, String rbkey, String logmsg, String[] args) {
		super(cause, rb, rbkey, logmsg, args);
	}
}
