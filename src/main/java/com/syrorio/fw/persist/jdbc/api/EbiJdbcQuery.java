package com.syrorio.fw.persist.jdbc.api;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiQueryExpression;

import java.util.Collection;

/**
 * Builder for SQL SELECT statements. The where* methods create expressions whose leftOp flag
 * controls how they combine with the preceding condition.
 */
public interface EbiJdbcQuery extends EbiQuery {

	void selectTableAll(String tableName);
	
	/**
	 * 
	 * @return Collection <code>String</code> of tables
	 */
	Collection getTables();
	
	void addSelect(String selectItem);
	
	/**
	 * order by column <code>ASC</code> if <code>ascending</code> is
	 * set to <code>true</code>
	 * 
	 * @param orderByItem
	 * @param ascending
	 */
	void addOrderBy(String orderByItem, boolean ascending);
		
	/**
	 * Sets the where clause
	 */
	void setWhere(EbiQueryExpression whereClause);
	
	/**
	 * Append the where clause for column is null or is not null
	 * 
	 * @param columnSpec
	 * @param isNull
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnNull(String columnSpec, boolean isNull);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, Object value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */ 
	EbiQueryExpression whereColumnOp(String columnSpec, boolean value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, char value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, byte value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, short value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, int value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, long value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, float value, int op, boolean leftOp);
	
	/**
	 * Append the where clause for a comparison
	 * 
	 * @param columnSpec
	 * @param value
	 * @param op
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnOp(String columnSpec, double value, int op, boolean leftOp);
	
	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 *	
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, Object[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, char[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, byte[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, short[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, int[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, long[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, float[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( arg1, arg2, ..., argN )
	 * 
	 * @param columnSpec
	 * @param argList
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, double[] argList, boolean leftOp);

	/**
	 * Append the WHERE clause for column in ( subQuery )
	 * 
	 * @param columnSpec
	 * @param subQuery
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnIn(String columnSpec, EbiQuery subQuery, boolean leftOp);
	
	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, Object min, Object max, boolean leftOp);
	
	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, char min, char max, boolean leftOp);

	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, byte min, byte max, boolean leftOp);

	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, short min, short max, boolean leftOp);

	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, int min, int max, boolean leftOp);

	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, long min, long max, boolean leftOp);

	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, float min, float max, boolean leftOp);

	/**
	 * Append the where clause for column in ( highValue and lowValue )
	 * 
	 * @param columnSpec
	 * @param min
	 * @param max
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereColumnBetween(String columnSpec, double min, double max, boolean leftOp);

	/**
	 * Append the Where clause for exists ( subQuery )
	 * 
	 * @param subQuery
	 * @param leftOp
	 * @return EbiQueryExpression
	 */
	EbiQueryExpression whereExists(EbiQuery subQuery, boolean leftOp);

	/**
	 * Gets the where clause for this level, excluding all the inner levels
	 */
	EbiQueryExpression getWhere(); 
	
	/**
	 * The LHS and RHS column arrays are paired by index, so they must have the same length.
	 */
	void addJoin(int joinType, String table, String[] LHSColumns, String[] RHSColumns);

	/**
	 * joinCriteria adds conditions beyond the column equalities, and tableAlias names the joined
	 * table.
	 */
	void addJoin(int joinType, String table, String tableAlias, String[] LHSColumns,
			String[] RHSColumns, EbiQueryExpression joinCriteria);
	
	/**
	 * Clear all, reset the query object
	 */
	void clear();
	
	/**
	 * Clear the particular table (and alias) e.g.
	 * Schema.Table aliastable
	 * 
	 * @param table
	 * @param alias
	 */
	void clear(String table, String alias);
	
	/**
	 * This sets the FROM table that joins and selects are relative to.
	 */
	void setPrimaryTable(String table);
	
	void setPrimaryTable(String primaryTable, String alias);
	
	String getPrimaryTable();
	
	String getPrimaryAlias();
	
    /**
     * The statement settings below are boxed, so null presumably leaves the driver default in
     * place.
     */
    void setMaxRows(Integer max);
    
    Integer getMaxRows();
    
    void setMaxFieldSize(Integer size);

    Integer getMaxFieldSize();
    
    void setFetchSize(Integer rows);
    
    Integer getFetchSize();
    
    void setFetchDirection(Integer direction);
    
    Integer getFetchDirection();
    
    void setEscapeProcessing(Boolean escape);
    
    Boolean getEscapeProcessing();
    
    void setQueryTimeout(Integer timeout);
    
    Integer getQueryTimeout();

    void setDistinct(boolean distinct);
    
    boolean getDistinct();
    
    /**
     * Values bound to parameters, in placeholder order, for executing the built SQL.
     */
    Object [] getInParameters();
}
