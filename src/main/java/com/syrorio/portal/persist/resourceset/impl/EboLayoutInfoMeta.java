package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiLayoutInfoMeta;

/**
 * The metadata for Portal layout resource types.
 * 
 */
public class EboLayoutInfoMeta extends EboBaseInfoMeta
    implements EbiLayoutInfoMeta
{
	EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

	/**
	 * Property kinds for the layout resource: LAYOUTID is the primary key and must match
	 * g_primaryKeys, DESCRIPTOR holds the whole XML document, and the rest are elements.
	 * flush-immediately is not listed.
	 */
	private static final String [][]g_propertyMeta = {
		{ EbiLayoutInfoMeta.LAYOUTID, "PRIMARY_KEY"},				
		{ EbiLayoutInfoMeta.DESCRIPTOR, "DOCUMENT"},
		{ EbiLayoutInfoMeta.DISPLAY_NAME, "ELEMENT"},
		{ EbiLayoutInfoMeta.DESCRIPTION, "ELEMENT"},
		{ EbiLayoutInfoMeta.PREVIEW_IMAGE, "ELEMENT"},
		{ EbiLayoutInfoMeta.LAYOUT_DEFINITION_FILE, "ELEMENT"},
		{ EbiLayoutInfoMeta.LAYOUT_DEFINITION_FORMAT, "ELEMENT"}
	};
	private static final String []g_primaryKeys  = {EbiLayoutInfoMeta.LAYOUTID};
	/**
	 * Returns the shared static arrays directly, so callers must not modify them.
	 */
	public String[] getPrimaryKeys() {
	    return g_primaryKeys;
	}
	public String[][] getPropertyMeta() {
	    return g_propertyMeta;
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("EboLayoutInfoMeta ");
		sb.append(super.toString());
		return sb.toString();
	}
    /**
     * Get the resource type that we are going to load for this
     * element
     */
    public String getResourceType() {
        return EbiLayoutInfoMeta.RESOURCETYPE;
    }
    /**
     * Returns the key value that is used to inialize the resource metaData. 
     *
     */
    public String getResourceKey()
    {
    	// The resource key reuses the primary key property name.
    	return EbiLayoutInfoMeta.LAYOUTID;
    }
}
