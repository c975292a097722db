package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Interface used to define the value object interface for validation pipeline
 * definitions that will be persisted.
 */
public interface EbiValidationPipelineInfo extends EbiFrameworkElement {

	/**
	 * EL_TYPE names this element type; EL_MANAGER names the persistence manager class for stored
	 * pipeline definitions.
	 */
	public static final String EL_TYPE = "com.syrorio.re.api.EbiValidationPipelineInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiValidationPipelinePersistenceManager";

	/**
	 * Returns the encoded description of the pipeline definition.
	 * @return String the definition.
	 */
	public String getDefinition();

}
