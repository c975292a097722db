/*
 * Condition that never passes: doCondition returns false for every context, and toString reads the
 * do_nothing label from the resource bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * Default condition.
 * It always returns false for a specified condition.
 * 
 * 
 */

public class Default extends Condition implements EbiCondition
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
	public Default() {
	}
	/**
	 * Overrides the base doCondition, which returns true; the context is not read.
	 */
	public boolean doCondition(EbiContext context) throws EboConditionException {
		return false;
	}
	public String toString() {
		return bundle.getString("do_nothing");
	}
}
