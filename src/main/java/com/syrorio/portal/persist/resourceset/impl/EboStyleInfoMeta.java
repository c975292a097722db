package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiStyleInfoMeta;

/**
 * Implementation of the metadata for a Portal Style Element.
 */
public class EboStyleInfoMeta extends EboBaseInfoMeta implements EbiStyleInfoMeta  {

	//EBI_RESOURCE meta
	private static final String g_propertyMeta[][] = {
														{"STYLEID", "PRIMARY_KEY"},
														{"DESCRIPTOR", "DOCUMENT"},
														{"display-name","ELEMENT"},
														{"description","ELEMENT"}
														};
	//EBI_RESOURCE meta
	private static final String g_primaryKeys[] = {"STYLEID"};


    /**
     * Logger instance kept on each object rather than shared.
     */
    EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	/**
	 * Default constructor.
	 */
	public EboStyleInfoMeta() {
		super();
	} 

	/**
	 * Return the primary keys.
	 * @return primary keys used by EbiStyleInfo elements.
	 */
	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}

	public String[][] getPropertyMeta() {
		// Returns the shared static table, so callers must not modify it.
		return (this.g_propertyMeta);
    }

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("EboStyleInfoMeta ");
		sb.append(super.toString());
		return sb.toString();
	}

	/**
	 * Return the resource type of the resource.
	 * @return String resourceType
	 */
	public String getResourceType() {
		// Same resource type as the style content metadata.
		return ("portal-style");
	} 


	/**
	 * Return the resourceKey property for the resource.
	 * @return String resourceKey
	 */
	public String getResourceKey() {
		// The resource key is always the style id.
		return (g_primaryKeys[0]);
	} 

} //=======================================================================
