package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * This action sets a response header as defined by the user.
 */
public class SetResponseHeader extends Action {
	/**
	 * Messages come from the CA bundle and are loaded with this class's own loader.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	public String key;
	public String value;

	/**
	 * Empty constructor
	 */
	public SetResponseHeader() {
	}

	// new key
	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return (key);
	}

	// new value
	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return (value);
	}

	/**
	 * Sends the configured header name and value unchanged. The context must also implement the fw
	 * EbiContext for the cast to succeed.
	 */
	public void doAction(EbiContext context) throws EboActionException {
		((com.syrorio.fw.api.EbiContext) context).getEbiResponse().setHeader(getKey(), getValue());
	}

	/**
	 * Display the action as a String
	 */
	public String toString() {
		// Each label fragment is a bundle key, and the configured key and value are concatenated
		// between them.
		return (bundle.getString("Set the response header <b>") + getKey() + bundle.getString("</b> to the value <b>") + getValue());
	}
}
