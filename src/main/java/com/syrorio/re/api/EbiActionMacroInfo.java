package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Interface used for implementation classes of to define
 * the value object interface for action macros.
 *
 */
public interface EbiActionMacroInfo extends EbiFrameworkElement {

	/**
	 * EL_TYPE names this element type; EL_MANAGER names the persistence manager class that
	 * EboActionMacro passes to EboPersistHelper for lookups.
	 */
	public static final String EL_TYPE = "com.syrorio.re.api.EbiActionMacroInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiActionMacroPersistenceManager";

	/**
	 * Returns the macro definition.  The definition is the set (in order of the actions)
	 * of the action class names making up the action macro definition.
	 * @return String the definition.
	 */
	public String getDefinition();

}
