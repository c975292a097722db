package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;
import com.syrorio.re.validate.EboValidationPipeline;

/**
 * This action sets the pipelines status.
 */
public class SetPipelineStatus extends com.syrorio.re.action.Action {
	/**
	 * Messages come from the CA bundle and are loaded with this class's own loader.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	// should the pipeline be on(true) or off (false)
	public boolean on = true;

	/**
	 * Empty constructor
	 */
	public SetPipelineStatus() {
	}

	public boolean getOn() {
		return (on);
	}

	public void setOn(boolean newOn) {
		on = newOn;
	}

	/**
	 * Execute the action by setting the pipeline status.
	 * 
	 * @param context
	 *            The context of this request
	 * @exception EboActionException
	 *                thrown if the action fails for any reason
	 */
	public void doAction(EbiContext context) throws EboActionException {
		// get the pipeline
		EboValidationPipeline pipeline;

		// Looks up the validation pipeline registered under this ID.
		pipeline = EboValidationPipeline.isValid(context.getPipelineID());

		pipeline.setProcessRequests(getOn());
	}

	/**
	 * Display the action as a String
	 */
	public String toString() {
		return (bundle.getString("Set the request's pipeline status = <b>") + getOn());
	}
}
