/*
 * Logs the current user off by setting the context's user ID to the anonymous constant, then calls
 * removeAllValues on the framework context, which needs the passed context to also implement that
 * interface.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

public class LogUserOff extends Action {
	EboResourceBundle bundle = EboResourceBundle.getBundle(
			EboConstant.CA_BUNDLE,
			getClass().getClassLoader());

	public void doAction(EbiContext ctx) throws EboActionException {
		ctx.setUserID(EboConstant.ANONYMOUS);
		//-- Reset all values on the whiteboard
		((com.syrorio.fw.api.EbiContext)ctx).removeAllValues();
	}

	public String toString() {
		return bundle
				.getString("Logoff the user and reset the session and cookie");
	}
}
