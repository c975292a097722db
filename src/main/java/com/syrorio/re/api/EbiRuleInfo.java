package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Interface used for implementation classes to define
 * the value object interface for rule definitions that
 * are persisted.
 *
 */
public interface EbiRuleInfo extends EbiFrameworkElement {

	/**
	 * EL_TYPE names this element type; EL_MANAGER names the persistence manager class for stored
	 * rule definitions.
	 */
	public static final String EL_TYPE = "com.syrorio.re.api.EbiRuleInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiRulePersistenceManager";

	/**
	 * Returns the complete rule definition
	 * @return String the definition.
	 */
	public String getRuleDefinition();

}
