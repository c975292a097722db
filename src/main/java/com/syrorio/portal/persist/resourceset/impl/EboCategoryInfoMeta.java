package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.persist.resourceset.api.EbiCategoryInfoMeta;

/**
 * The metadata for Category resource types.
 */
public class EboCategoryInfoMeta extends EboBaseInfoMeta
    implements EbiCategoryInfoMeta
{
	/**
	 * Instance logger that sits beside, and hides nothing from, the lazily created log in the base
	 * class.
	 */
	EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

	private static final String []g_primaryKeys = {EbiCategoryInfoMeta.CATEGORYID};
	
	/**
	 * Each row pairs a property name with its kind: the descriptor is the whole XML document, the
	 * others are elements, and CATEGORYID is the primary key. It must agree with g_primaryKeys.
	 */
	private static final String [][]g_propertyMeta = {
		{ EbiCategoryInfoMeta.DESCRIPTOR, "DOCUMENT"},
		{ EbiCategoryInfoMeta.DISPLAY_NAME, "ELEMENT"},
		{ EbiCategoryInfoMeta.DESCRIPTION, "ELEMENT"},
	    { EbiCategoryInfoMeta.CATEGORY_TYPE, "ELEMENT"},				
		{ EbiCategoryInfoMeta.CATEGORYID, "PRIMARY_KEY"}
	};
	
	/**
	 * Returns the shared static array itself, so a caller that changes it affects every instance.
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
		sb.append("EboCategoryInfoMeta ");
		sb.append(super.toString());
		return sb.toString();
	}

    /**
     * Get the resource type that we are going to load for this
     * element
     */
    public String getResourceType() {
        return EbiCategoryInfoMeta.RESOURCETYPE;
    }

    /**
     * Returns the key value that is used to inialize the resource metaData. 
     *
     */
    public String getResourceKey()
    {
    	// The resource key is the same property as the primary key.
    	return EbiCategoryInfoMeta.CATEGORYID;
    }

}
