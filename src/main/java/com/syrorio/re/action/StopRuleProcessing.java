package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * This action stops all rule processing.
 */
public class StopRuleProcessing extends com.syrorio.re.action.Action {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	/**
	 * Empty constructor
	 */
	public StopRuleProcessing() {
	}

	/**
	 * Execute the action by throwing an EboActionException stopping rule
	 * processing for this request.
	 * 
	 * @param context
	 *            The context of this request
	 * @exception EboActionException
	 *                thrown if the action fails for any reason
	 */
	public void doAction(EbiContext context) throws EboActionException {
		// Throwing is how processing stops. The caller ends rule evaluation for this request when
		// this exception propagates.
		throw new EboActionException();
	}

	/**
	 * Display the action as a String
	 */
	public String toString() {
		return (bundle.getString("Stop the rule processing in the pipeline"));
	}
}
