/*
 * Condition that passes when the framework context reports a newly created session; toString
 * supplies a localized label.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * IsNewSession.
 * 
 * 
 */

public class IsNewSession extends Condition implements EbiCondition
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
	public IsNewSession() {
		super();
	}
	public boolean doCondition(EbiContext context) throws EboConditionException {
		// This casts to the framework's EbiContext, so a context of another type throws
		// ClassCastException.
		return ((com.syrorio.fw.api.EbiContext)context).isNewSession();
	}

	public String toString() {
		return bundle.getString("this is a new session");
	}
}
