package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Interface used to define the value object interface for rule bindings that
 * will be persisted.
 *
 */
public interface EbiRuleBindingsInfo extends EbiFrameworkElement {

	/**
	 * EL_MANAGER is the manager EboBinding uses to query bindings by sourceClass and sourceID.
	 */
	public static final String EL_TYPE = "com.syrorio.re.api.EbiRuleBindingsInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiRuleBindingsPersistenceManager";

	// Element types for user, group and pipeline bindings.
	public static final String USER_EL_TYPE = "com.syrorio.re.api.EbiUserRuleBindingsInfo";
	public static final String GROUP_EL_TYPE = "com.syrorio.re.api.EbiGroupRuleBindingsInfo";
	public static final String PIPELINE_EL_TYPE = "com.syrorio.re.api.EbiPipelineRuleBindingsInfo";
	
	/**
	 * Returns the encoded definition of the rule binding.  Refer to the EboRuleBinding
	 * exporter and parser classes for the precise specification.
	 * @return String The encoded rule binding definition.
	 */
	public String getDefinition();

}
