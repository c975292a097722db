package com.novell.afw.portal.persist.jdbc.impl;

import com.novell.afw.portal.persist.jdbc.api.EbiPortalCategoryInfoMeta;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

/**
 * PortalCategoryInfoMeta object.  Defines the metadata for a row in the PORTALCATEGORY 
 * table
 */
public class EboPortalCategoryInfoMeta extends EboElementMeta implements EbiPortalCategoryInfoMeta
{
	/**
	* SQL statements and parameters
	*/

	/******************************* SQL statements ***************************/
	private static final String g_select = 
			"SELECT * from " 
			+ CATEGORY_TABLE;
	
	/**
	 * Same text as g_select, so any filtering must be added by the caller.
	 */
	private static final String g_selectAll = 
			"SELECT * from " 
			+ CATEGORY_TABLE ;
	
	/**
	 * Placeholders follow the column order: type, id, category, updatetime, updateuser,
	 * originator. Parameters must be bound in that same order.
	 */
	private static final String g_insert = 
			"INSERT INTO " + 
			CATEGORY_TABLE + 
			" (" + 
			ELEMENT_TYPE + ", " +
			ELEMENT_ID + ", " +
			CATEGORY_ID + ", " +
			UPDATETIME + ", " +
			UPDATEUSER + ", " +
			ORIGINATOR + 
			") values (?, ?, ?, ?, ?, ?)";

	/******************************* SQL parameters ***************************/
	/**
	 * List of fields that represent the primary key(s) of the EboPortalCategoryInfo
	 */
	private static final String[] g_primaryKeys = 
	{ 
			CATEGORY_ELEMENTTYPE,
			CATEGORY_ELEMENTID,
			CATEGORY_CATEGORYID
	};
	
	/**
	 * UPDATETIME is used for optimistic concurrency, so setLastModified must run before each save.
	 */
	private static final String[] g_concurrencyColumns = 
	{ 
			CATEGORY_UPDATETIME
	};

	/**
	 * Type names tell the framework how to read and bind each column. ORIGINATOR is an Integer and
	 * the rest are String or Timestamp.
	 */
	private static final String[][] g_propertyMeta = 
	{
			// Property name,                                Property type
		{CATEGORY_ELEMENTTYPE,							    "String"},
		{CATEGORY_ELEMENTID,							    "String"},
		{CATEGORY_CATEGORYID,							    "String"},
		{CATEGORY_UPDATETIME,							    "Timestamp"},
		{CATEGORY_UPDATEUSER,							    "String"},
		{CATEGORY_ORIGINATOR,							    "Integer"}
	};	
	
	/**
	 * Returns the JDBC prepared statement String for inserting a new portal category info
	 */

	public String getInsertSQLString()
	{
		if( this.getLog().isTrace() )
			this.getLog().trace("getInsertSQLString: " + g_insert);		
		return g_insert;
	}
	
	/**
	 * Returns the JDBC prepared statement String for the select a specific  EboPortalCategoryInfo
	 * */
	public String getDefaultSelectSQLString()
	{
		if( this.getLog().isTrace() )
			this.getLog().trace("getDefaultSelectSQLString: " + g_select);		
		return g_select;
	}

	/**
	 * Returns the JDBC prepared statement String for selecting all the EboPortalCategoryInfo
	 * */
	public String getDefaultSelectAllSQLString()
	{
		if( this.getLog().isTrace() )
			this.getLog().trace("getDefaultSelectAllSQLString: " + g_selectAll);		
		return g_selectAll;
	}

	/**
	 * Returns the primary keys for a EboPortalCategoryInfo
	 * */
	public String[] getPrimaryKeys()
	{
		return g_primaryKeys;
	}

	/**
	 * Returns the concurrency column names for a EboPortalCategoryInfo
	 * */
	public String[] getConcurrencyColumns()
	{
		return g_concurrencyColumns;
	}

	/**
	 * Returns the property meta data for a EboPortalCategoryInfo
	 * */
	public String[][] getPropertyMeta()
	{
		return g_propertyMeta;
	}

	/**
	 * Returns the table name for a EboPortalCategoryInfo
	 * */
	public String getTableName()
	{
		return CATEGORY_TABLE;
	}


	
	public String toString()
	{
		StringBuffer rv = new StringBuffer("EboPortalCategoryInfoMeta ");
		rv.append(super.toString());
		return(rv.toString());
	}
	
	/**
	 * Created lazily because the field is transient and is null after deserialization.
	 */
	protected EbiLog getLog()
	{
		if (this.log == null) {
			this.log = EboLogFactory.getLog(EboLogFactory.PORTALPERSIST);			
		}

		return this.log;		
	}

	private transient EbiLog log = null;
	public EboPortalCategoryInfoMeta()
	{
	}

	public EboPortalCategoryInfoMeta(String name)
	{
		super(name);
	}
}
