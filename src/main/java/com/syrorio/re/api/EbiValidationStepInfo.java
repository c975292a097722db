package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Interface used for implementation classes to define
 * the value object interface for validation step definitions
 * that are persisted.
 *
 */
public interface EbiValidationStepInfo extends EbiFrameworkElement {

	/**
	 * EL_TYPE names this element type; EL_MANAGER names the persistence manager class for stored
	 * validation step definitions.
	 */
	public static final String EL_TYPE = "com.syrorio.re.api.EbiValidationStepInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiValidationStepPersistenceManager";

	/**
	 * Returns the encoded step definition.
	 * @return String the definition.
	 */
	public String getDefinition();

}
