package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Interface used for implementation classes of to define
 * the value object interface for condition macros.
 *
 */
public interface EbiConditionMacroInfo extends EbiFrameworkElement {

	/**
	 * EL_TYPE names this element type; EL_MANAGER names the persistence manager class used to load
	 * condition macros.
	 */
	public static final String EL_TYPE = "com.syrorio.re.api.EbiConditionMacroInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiConditionMacroPersistenceManager";

	/**
	 * Returns the macro definition.  The definition is the set (in order of the conditions)
	 * of the condition class names making up the condition macro definition.
	 * @return String the definition.
	 */
	public String getDefinition();

}
