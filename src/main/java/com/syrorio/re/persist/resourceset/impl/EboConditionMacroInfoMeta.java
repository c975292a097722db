/*
 * Describes condition macro storage: one long-text column CONDITION keyed by MACROID, reported as
 * resource type rule-condition-macro.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiConditionMacroInfoMeta;

public
class EboConditionMacroInfoMeta extends EboBaseInfoMeta
	implements EbiConditionMacroInfoMeta {
	/**
	 * CONDITION is the property name EboConditionMacroInfo.getDefinition reads, paired here with
	 * its column type.
	 */
	private static final String[][] g_propertyMeta =
	{ { "CONDITION", "LongVarChar" } };
	private static final String[] g_primaryKeys = { "MACROID" };

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String getResourceType() {
		return "rule-condition-macro";
	}

	public String toString() {
		return new StringBuffer("EboConditionMacroInfoMeta ")
			.append(super.toString()).toString();
	}
}
