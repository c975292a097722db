/*
 * Describes validation pipeline storage: one long-text column DEFINITION keyed by PIPELINEID,
 * reported as resource type rule-pipeline.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiValidationPipelineInfoMeta;

public
class EboValidationPipelineInfoMeta extends EboBaseInfoMeta
	implements EbiValidationPipelineInfoMeta {
	/**
	 * DEFINITION is also the column name used for validation steps; only the key and resource type
	 * differ.
	 */
	private static final String[][] g_propertyMeta =
	{ { "DEFINITION", "LongVarChar" } };
	private static final String[] g_primaryKeys = { "PIPELINEID" };

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String getResourceType() {
		return "rule-pipeline";
	}

	public String toString() {
		return new StringBuffer("EboValidationPipelineInfoMeta ")
			.append(super.toString()).toString();
	}
}
