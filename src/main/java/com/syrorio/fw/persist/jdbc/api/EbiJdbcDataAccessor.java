package com.syrorio.fw.persist.jdbc.api;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiDataAccessor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A data accessor backed by JDBC and selected by data source name.
 */
public interface EbiJdbcDataAccessor extends EbiDataAccessor {

	/**
	 * This is the fully qualified name of this interface, usable as an identifier for the accessor
	 * kind.
	 */
	String DA_JDBC = "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";

	/**
	 * These are positions in the Object[] returned by findResultSet and executeQuery. Callers must
	 * close the statement and connection taken from these slots once the result set has been read.
	 */
	public static final int IDX_FIND_RESULT_SET = 0;
	public static final int IDX_FIND_CONNECTION = 1;
	public static final int IDX_FIND_STATEMENT  = 2;
	
	void setDataSourceName(String dataSourceName);
	
	String getDataSourceName();
	 
	/**
	 * Result set from the query. 
	 * <br>NOTE: If possible, only use the result set as returned by the 
	 * driver. This means that the resultset should be scrolled sequentially, 
	 * and not from the some specific row, however, this depends on the query.
	 * @param query
	 * @return Object[] of resultset, connection, statement (see IDX_FIND_*)
	 * @throws EboUnrecoverableSystemException
	 */
	Object[] findResultSet(EbiQuery query) throws EboUnrecoverableSystemException;

	/**
	 * 
	 * @param query
	 * @return Object[] holding the resultset, connection and statement
	 * @throws SQLException
	 * @throws EboUnrecoverableSystemException 
	 */
	Object [] executeQuery(String query) throws SQLException, EboUnrecoverableSystemException;
	
	/**
	 * 
	 * @param query
	 * @throws SQLException
	 * @throws EboUnrecoverableSystemException 
	 */
	int executeUpdate(String query) throws SQLException, EboUnrecoverableSystemException;
	
	/**
	 * Unlike the provider's version, this one declares no checked exception.
	 */
	void closeConnection(Connection conn);
	
}
