package com.syrorio.fw.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;

/**
 * Element metadata that knows its table and can generate the SQL text used to access it.
 */
public interface EbiJdbcElementMeta extends EbiElementMeta {

	String getInsertSQLString();

	String getDefaultSelectSQLString();

	String getSelectSQLString(EbiKey keyspec);

	String getSelectSQLString(EbiKey[] keyspec);

	String getDefaultSelectAllSQLString();

	/**
	 * These columns take part in concurrency checks when updating.
	 */
	String[] getConcurrencyColumns();

	/**
	 * 
	 * @return Two dimensional array, in which the second dimension is a
	 * <code>String</code> array of two elements. First element of the
	 * second dimension, is the column name and the second is the order,
	 * either "ASC" or "DESC". Can be <code>null</code> if no order by clause
	 * is required.  
	 */
	String[][] getOrderByColumns();

    String getDatabaseName();
    
	String getTableName();
	
	/**
	 * orderByCols uses the layout from getOrderByColumns, and a null value means no ORDER BY.
	 */
	String appendOrderByClause(String query, String[][] orderByCols);

	/**
	 * The where clause for the key is appended to the buffer, and the SQL is returned as a String.
	 */
	String appendWhereClause(StringBuffer sql, EbiKey keySpec);

	String appendWhereClause(StringBuffer sql, EbiKey[] keySpec);

	String getDefaultSelectCountSQLString();
	
	/**
	 * Returns the SQL string for loading the number of rows
	 * specified by the EbiKey.  Must have an argument, otherwise the default
	 * select count SQL string should be used.
	 * 
	 * @param keyspec Key specification
	 * @return SQL string
	 */
	String getSelectCountSQLString(EbiKey keyspec);

}
