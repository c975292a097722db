/*
 * Declares the persisted value object for condition and action metadata: string accessors for
 * class ID, interface type, description, jar file, active flag and help text, plus a last-modified
 * setter and the element type and manager class-name constants.
 */
package com.syrorio.re.api;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

/**
 * Interface implemented by entities
 *
 */
public interface EbiCondActionMetadataInfo extends EbiFrameworkElement {

	public static final String EL_TYPE = "com.syrorio.re.api.EbiCondActionMetadataInfo";
	public static final String EL_MANAGER = "com.syrorio.re.manager.EbiCondActionMetadataPersistenceManager";

	// Attributes 
	public String getClassID();
	public void setClassID(String classID);
	public String getInterfaceType();
	public void setInterfaceType(String interfaceType);
	public String getDescription();
	public void setDescription(String description);
	public String getJarFile();
	public void setJarFile(String jarFile);
	/**
	 * The active flag is a String here, not a boolean.
	 */
	public String getActive();
	public void setActive(String new_active);
	public String getHelpString();
	public void setHelpString(String helpString);
	public void setLastModified(Timestamp Updated);
	
}
