package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiStyleContentInfoMeta;

/**
 * Implementation of the metadata for a Portal Style Content Element.
 */
public class EboStyleContentInfoMeta extends EboBaseInfoMeta implements EbiStyleContentInfoMeta {

	//EBI_RESOURCE meta
	private static final String g_propertyMeta[][] = {
															  {"STYLE_CONTENTID", "PRIMARY_KEY"},
															  {"STYLE_CONTENT", "DOCUMENT"}
															  };
	//EBI_RESOURCE meta
	private static final String g_primaryKeys[] = {"STYLE_CONTENTID"};

    /**
     * Logger instance kept on each object rather than shared.
     */
    EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

	/**
	 * Default constructor.
	 */
	public EboStyleContentInfoMeta() {
		super();
	} //---------------------------------------------------------------------

	/**
	 * Return the primary keys.
	 * @return primary keys used by EbiStyleContentInfo elements.
	 */
	public String[] getPrimaryKeys() {
		return g_primaryKeys;
	}	//---------------------------------------------------------------------
	
    public String[][] getPropertyMeta() {
		// Returns the shared static table, so callers must not modify it.
		return (this.g_propertyMeta);
    } //---------------------------------------------------------------------
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("EboStyleContentInfoMeta ");
		sb.append(super.toString());
		return sb.toString();
	}

	/**
	 * Return the resource type of the resource.
	 * @return String resourceType
	 */
	public String getResourceType() {
		// Shares the resource type "portal-style" with the style metadata; this class differs from
		// it in its keys and properties.
		return ("portal-style");
	} //---------------------------------------------------------------------


	/**
	 * Return the resourceKey property for the resource.
	 * @return String resourceKey
	 */
	public String getResourceKey() {
		return (g_primaryKeys[0]);
	} //---------------------------------------------------------------------

	/**
	* Style content is never parsed into a document structure.
	*
	* @returns boolean
	*/
	public boolean parseResource() {
		// Style content is stored as plain text and not parsed as XML.
		return false;
	}
	/**
	 * An empty string is returned here, not null.
	 */
	public String getResourceFileType() {
		return "";
		}

} //=======================================================================
