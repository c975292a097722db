/*
 * Describes how a role is stored. ROLEID is the primary key, DESCRIPTOR is held as a document, and
 * the display name and description are held as elements. Roles carry the resource type
 * "security-role" and are looked up by ROLEID.
 */
package com.syrorio.fw.security.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.persist.resourceset.api.EbiRoleInfoMeta;

/**
 * This class provides the reflection for the Role data element.
 */
public class EboRoleInfoMeta extends EboBaseInfoMeta implements
		EbiRoleInfoMeta {

	/**
	 * Each row pairs a property name with its storage kind. EboRoleInfo reads these same property
	 * names from its memento.
	 */
	private final static String g_propertyMeta[][] = {
			{ROLEID, "PRIMARY_KEY"},
			{DESCRIPTOR, "DOCUMENT"},
			{DISPLAY_NAME, "ELEMENT"},
			{DESCRIPTION, "ELEMENT"},
	};
	private final static String[] g_primaryKeys = {ROLEID};
	EbiLog log = EboLogFactory.getLog(EboLogFactory.SECURITY);

	public EboRoleInfoMeta() {
	}

	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String[][] getPropertyMeta() {
		return g_propertyMeta;
	}

	public String toString() {
		StringBuffer t_sb = new StringBuffer("EboRoleInfoMeta ");
		t_sb.append(super.toString());
		return t_sb.toString();
	}

	public String getResourceType() {
		return RESOURCETYPE;
	}

	/**
	 * Returns the property name ROLEID itself, not the role ID value.
	 */
	public String getResourceKey() {
		return EbiRoleInfoMeta.ROLEID;
	}
}
