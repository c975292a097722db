package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

/**
 * Executes a general SQL statement and loads the first row found into the context.
 *
 */


public abstract class SQLCheckForRow extends SQL  implements EbiAction {

	//executes a query,and loads vars with values found in DB query
	public void doAction(EbiContext context) throws EboActionException {
		// A failure in either the query or the capture sets 412 (false), logs the error and
		// rethrows it wrapped.
		try {
			super.doAction(context);
			// Runs only after the query succeeds.
			captureData(context);
		} catch (Exception e) {
			((EbiRequestContext)context).setResponseStatus(412);
			EboEnv.log().println(e);
			throw new EboActionException(e);
		}
	}
}
