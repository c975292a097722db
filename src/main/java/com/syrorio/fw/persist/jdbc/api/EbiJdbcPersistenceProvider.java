package com.syrorio.fw.persist.jdbc.api;

import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A persistence provider that also exposes raw JDBC access through a named data source.
 */
public interface EbiJdbcPersistenceProvider extends EbiPersistenceProvider {

	/**
	 * Sets the data source to be used
	 * @param dsn
	 */
	public void setDataSourceName(String dsn);
	
	/**
	 * Gets the data source to be used
	 * @return the data source name
	 */
	public String getDataSourceName();
	 
	/**
	 * Result set from the query.
	 * <br>NOTE: If possible, only use the result set as returned by the
	 * driver. This means that the resultset should be scrolled sequentially,
	 * and not from the some specific row, however, this depends on the query.
	 * @param query
	 * @return Object[] holding the resultset, connection and statement
	 * @throws EboUnrecoverableSystemException
	 */
	public Object[] findResultSet(EbiQuery query) throws EboUnrecoverableSystemException;

	/**
	 * 
	 * @param query
	 * @return Object[] holding the resultset, connection and statement
	 * @throws EboUnrecoverableSystemException  
	 */
	public Object[] executeQuery(String query) 
			throws SQLException, EboUnrecoverableSystemException;
	
	/**
	 * 
	 * @param query
	 * @throws SQLException
	 * @throws EboUnrecoverableSystemException 
	 */
	public int executeUpdate(String query) 
			throws SQLException, EboUnrecoverableSystemException;
	
	/**
	 * Close the connection
	 * @param conn - connection
	 * @throws EboUnrecoverableSystemException
	 */
	public void closeConnection(Connection conn) throws EboUnrecoverableSystemException;
	
}
