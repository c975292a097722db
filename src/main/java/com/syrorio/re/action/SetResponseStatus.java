package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * Sets the response status for the current response.
 */
public class SetResponseStatus extends Action {
	/**
	 * Messages come from the CA bundle and are loaded with this class's own loader.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	// The status to set
	public int status;

	// The allowable HTTP responses plus the user defined ones (1000 to 1003)
	private static transient int[] STATUS = { 0, 100, 101, 200, 201, 202, 203, 204, 205, 206, 300, 301, 302, 303, 304, 305, 307, 400, 401, 402, 403, 404,
			405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 417, 500, 501, 502, 503, 504, 505, 1000, 1001, 1002, 1003 };

  public String responseStatus;

	/**
	 * Empty constructor
	 */
	public SetResponseStatus() {
	}

	// Set the response status
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return (this.status);
	}

	/**
	 * Passes the stored status through as is. The context must implement EbiRequestContext, or the
	 * cast throws ClassCastException.
	 */
	public void doAction(EbiContext context) throws EboActionException {
		((EbiRequestContext) context).setResponseStatus(getStatus());
	}

	/**
	 * Display the action as a String
	 */
	public String toString() {
		return (bundle.getString("Set value of response status to <b>") + getStatus());
	}
}
