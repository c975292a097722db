/*
 * A condition that returns true on every call, with a display label taken from the resource
 * bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * Condition that is always true.
 */
public class SetActionOn extends Condition 
	implements EbiCondition {

	/**
	 * Resolved through this class's loader when each instance is created.
	 */
	EboResourceBundle bundle =
	EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,getClass().getClassLoader());
	
	/**
	 * This condition is always true.
	 */
	public boolean doCondition(EbiContext context) throws EboConditionException {
		return true;
	}
	
    /**
     * Returns action description.
     */
	public String toString() {
		// The lookup key itself holds the colour markup, so the bundle entry must use exactly this
		// text as its key.
		return bundle.getString("<FONT color=green>On");
	}
}
