package com.syrorio.re.api;

import com.syrorio.re.exception.EboActionException;

/**
 * Interface for action definition.
 * All action classes must implement this interface.
 */
public interface EbiAction {

	/**
	 * Perform action.
	 * @param	em		Rule engine context instance.
	 */
	public void doAction(EbiContext em) throws EboActionException;

}
