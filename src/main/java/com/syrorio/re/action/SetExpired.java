package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * This action adds expired headers to the response.
 */
public class SetExpired extends Action {
	/**
	 * Messages come from the CA bundle and are loaded with this class's own loader.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	/**
	 * Empty constructor
	 */
	public SetExpired() {
	}

	/**
	 * Execute the action by setting the expired response headers.
	 * 
	 * @param context
	 *            The context of this request
	 * @exception EboActionException
	 *                thrown if the action fails for any reason
	 */
	public void doAction(EbiContext context) throws EboActionException {
		((com.syrorio.fw.api.EbiContext) context).getEbiResponse().setDateHeader("Expires", 0L);
		((com.syrorio.fw.api.EbiContext) context).getEbiResponse().setHeader("Pragma", "no-cache");
	}

	/**
	 * Display the action as a String
	 */
	public String toString() {
		return (bundle.getString("Set the content to expired in the users browser"));
	}
}
