package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiCondActionMetadataInfoMeta;

public
class EboCondActionMetadataInfoMeta extends EboBaseInfoMeta
	implements EbiCondActionMetadataInfoMeta {
	/**
	 * The element texts of a condition-action entry, as the importer reads them.
	 */
	private static final String[][] g_propertyMeta =
	{ { "class", "ELEMENT" }, { "description", "ELEMENT" }, { "interface", "ELEMENT" },
	  { "helpstring", "ELEMENT" }, { "jarfile", "ELEMENT" }, { "active", "ELEMENT" } };
	/**
	 * Entries are keyed by their class value alone.
	 */
	private static final String[] g_primaryKeys = { "class" };

	/**
	 * Returns the shared static array itself, so a caller that changes it changes it for every
	 * instance.
	 */
	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String getResourceType() {
		return RESOURCETYPE;
	}

	/**
	 * The entries are read field by field, not kept as one text.
	 */
	public boolean parseResource() {
		// Always true for this resource type.
		return true;
	}

	public String toString() {
		return new StringBuffer("EboCondActionMetadataInfoMeta ")
			.append(super.toString()).toString();
	}
}
