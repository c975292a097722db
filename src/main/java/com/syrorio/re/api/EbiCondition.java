package com.syrorio.re.api;

import com.syrorio.re.exception.EboConditionException;

/*
  Interface to a condition definition.
*/
public interface EbiCondition {

	/**
	 * Evaluate condition.
	 * @param	em		Rule engine context instance.
	 */
	public boolean doCondition(EbiContext em) throws EboConditionException;

}
