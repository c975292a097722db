package com.syrorio.fw.security.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Metadata constants for a security role.
 * 
 */
public interface EbiRoleInfoMeta extends EbiElementMeta {
	// Resource type of a security role.
	String RESOURCETYPE = "security-role";
	String ROLEID = "ROLEID";
	String DESCRIPTOR = "DESCRIPTOR";
	String DESCRIPTION = "description";
	String DISPLAY_NAME = "display-name";
	
	// Below are constants used for parsing the Role descriptor XML document.
	String PRINCIPAL = "principal";
	/**
	 * Only the first user-map and group-map elements are read, and each principal child inside
	 * them supplies one name.
	 */
	String USER_MAP = "user-map";
	String GROUP_MAP = "group-map";
}
