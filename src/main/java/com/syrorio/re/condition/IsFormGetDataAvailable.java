/*
 * Condition that passes when the current request carries a query string, that is, data sent with a
 * GET request; toString gives a localized label.
 */
package com.syrorio.re.condition;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * IsFormGetDataAvailable.
 * 
 * 
 */

public class IsFormGetDataAvailable extends Condition implements EbiCondition
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
	public IsFormGetDataAvailable() {
		super();
	}
	public boolean doCondition(EbiContext context) throws EboConditionException {
		// The context must be an EbiRequestContext; any other type throws ClassCastException,
		// which is not caught here.
		return ((EbiRequestContext)context).hasQueryString();
	}

	public String toString() {
		return bundle.getString("the form sent some \"GET\" data");
	}
}
