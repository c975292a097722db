/*
 * Names the PORTALCATEGORY table and its columns for JDBC persistence, giving each column both
 * bare and qualified with the table name.
 */
package com.novell.afw.portal.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Metadata info of portal category information.
**/
public interface EbiPortalCategoryInfoMeta extends EbiElementMeta
{
	/**
	* Metadata - Table name
	**/
	public static final String CATEGORY_TABLE = "PORTALCATEGORY";
	
	/**
	* Metadata - Table column properties
	**/
	public static final String ELEMENT_TYPE = "ELEMENTTYPE";
	public static final String ELEMENT_ID = "ELEMENTID";
	public static final String CATEGORY_ID = "CATEGORYID";
	public static final String UPDATETIME = "UPDATETIME";
	public static final String UPDATEUSER = "UPDATEUSER";
	public static final String ORIGINATOR = "ORIGINATOR";
	
	/**
	 * Qualified names such as PORTALCATEGORY.ELEMENTID are the keys that EboPortalCategoryInfo
	 * reads and writes in its memento, and the ones EboPortalCategoryInfoMeta lists as primary
	 * keys. The bare names form the column list of its INSERT statement.
	 */
	public static final String CATEGORY_ELEMENTTYPE = CATEGORY_TABLE+"."+ELEMENT_TYPE;
	public static final String CATEGORY_ELEMENTID = CATEGORY_TABLE+"."+ELEMENT_ID;
	public static final String CATEGORY_CATEGORYID = CATEGORY_TABLE+"."+CATEGORY_ID;
	public static final String CATEGORY_UPDATETIME = CATEGORY_TABLE+"."+UPDATETIME;
	public static final String CATEGORY_UPDATEUSER = CATEGORY_TABLE+"."+UPDATEUSER;
	public static final String CATEGORY_ORIGINATOR = CATEGORY_TABLE+"."+ORIGINATOR;
	
	/**
	 * Matches the six columns ELEMENTTYPE through ORIGINATOR.
	 */
	public static final int PROPERTY_COUNT = 6;
}
