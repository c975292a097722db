/*
 * Element metadata interface holding the pipeline resource type plus the PIPELINEID and DEFINITION
 * name constants.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiValidationPipelineInfoMeta extends EbiElementMeta {

	public static final String RESOURCETYPE = "rule-pipeline";
	public static final String PIPELINEID   = "PIPELINEID";
	public static final String DEFINITION   = "DEFINITION";
}
