/*
 * Abstract storage description shared by the group, pipeline and user binding metadata: one
 * long-text column BINDINGDEF keyed by id.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiRuleBindingsInfoMeta;

public
abstract class EboRuleBindingsInfoMeta extends EboBaseInfoMeta
	implements EbiRuleBindingsInfoMeta {
	private static final String[][] g_propertyMeta =
	{ { "BINDINGDEF", "LongVarChar" } };
	private static final String[] g_primaryKeys = { "id" };

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	/**
	 * The group, pipeline and user subclasses each override this with their own resource type.
	 */
	public String getResourceType() {
		return "rule-binding";
	}

	public String toString() {
		return new StringBuffer("EboRuleBindingsInfoMeta ")
			.append(super.toString()).toString();
	}
}
