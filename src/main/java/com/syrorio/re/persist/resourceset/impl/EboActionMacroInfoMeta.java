/*
 * Describes how action macros are stored: a single long-text column ACTION keyed by MACROID, under
 * the resource type rule-action-macro.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiActionMacroInfoMeta;

public
class EboActionMacroInfoMeta extends EboBaseInfoMeta
	implements EbiActionMacroInfoMeta {
	/**
	 * Each row pairs a property name with its column type, and ACTION is the property
	 * EboActionMacroInfo.getDefinition reads.
	 */
	private static final String[][] g_propertyMeta =
	{ { "ACTION", "LongVarChar" } };
	private static final String[] g_primaryKeys = { "MACROID" };

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String getResourceType() {
		return "rule-action-macro";
	}

	public String toString() {
		return new StringBuffer("EboActionMacroInfoMeta ")
			.append(super.toString()).toString();
	}
}
