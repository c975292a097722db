/*
 * Describes validation step storage: one long-text column DEFINITION keyed by STEPID, reported as
 * resource type step.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiValidationStepInfoMeta;

public
class EboValidationStepInfoMeta extends EboBaseInfoMeta
	implements EbiValidationStepInfoMeta {
	/**
	 * The same DEFINITION column name as validation pipelines; the STEPID key tells the records
	 * apart.
	 */
	private static final String[][] g_propertyMeta =
	{ { "DEFINITION", "LongVarChar" } };
	private static final String[] g_primaryKeys = { "STEPID" };

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String getResourceType() {
		return "step";
	}

	public String toString() {
		return new StringBuffer("EboValidationStepInfoMeta ")
			.append(super.toString()).toString();
	}
}
