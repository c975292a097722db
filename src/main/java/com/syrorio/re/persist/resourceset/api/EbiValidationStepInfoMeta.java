/*
 * Element metadata interface holding the step resource type plus the STEPID and DEFINITION name
 * constants.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiValidationStepInfoMeta extends EbiElementMeta {

	public static final String RESOURCETYPE = "step";
	public static final String STEPID   = "STEPID";
	public static final String DEFINITION   = "DEFINITION";
}
