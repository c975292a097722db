package com.syrorio.re.core;

/**
 * Filter that accepts objects having rules.
 */
public class EboHasRulesFilter implements EbiFilter {
	public EboHasRulesFilter() {
		super();
	}

	/**
	 * Assumes every value implements EbiValidate; any other value throws ClassCastException.
	 */
	public boolean filter(Object target, Object ans) {
		return ((EbiValidate)ans).hasRules();
	}
}
