/*
 * Describes rule storage: one long-text column RULEDEF keyed by RULEID, reported as resource type
 * rule.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiRuleInfoMeta;

public
class EboRuleInfoMeta extends EboBaseInfoMeta implements EbiRuleInfoMeta {
	/**
	 * RULEDEF is the property EboRuleInfo.getRuleDefinition reads.
	 */
	private static final String[][] g_propertyMeta =
	{ { "RULEDEF", "LongVarChar" } };
	private static final String[] g_primaryKeys = { "RULEID" };

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String getResourceType() {
		return "rule";
	}

	public String toString() {
		return new StringBuffer("EboRuleInfoMeta ").append(super.toString())
			.toString();
	}
}
