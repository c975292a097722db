package com.syrorio.fw.persist.jdbc.api;

import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * A JDBC query that selects across several element types, each with its own metadata.
 */
public interface EbiJdbcMetaDataQuery extends EbiMetaDataQuery, EbiJdbcQuery {

	/**
	 * These are indexes into the per-select entry pairing an element type with its column index.
	 */
	public static final int IDX_SELECT_ELEMENTTYPE = 0;
	public static final int IDX_SELECT_COLUMNINDEX = 1;
	
	/**
	 * Add the element type and its metatada. If element type exists, the metadata is
	 * <b>replaced</b> with the one provided
	 * @param elementType
	 * @param metadata
	 */
	void addElementType(String elementType, EbiElementMeta metadata);
	
	/**
	 * Set the returning <code>EbiFrameworkElement</code>'s hierarchy on or off
	 *  
	 * @param status
	 */
	void setHierarchical(boolean status);
	
	/**
	 * The alias number ties this select to its element type in the result mapping.
	 */
	void addSelect(String elementType, String columnName, int alias);
	
	void selectAll(String elementType, int alias);
	
	/**
	 * Selects every column of one table, tagged with the element type and alias.
	 */
	void selectTableAll(String elementType, String tableName, int alias);
	
	/**
	 * Select all set
	 */
	public void selectAll(Object[] nodesetTable);
		
}
