/*
 * Declares a transaction handle that supplies a JDBC connection and can begin, commit or roll
 * back.
 */
package com.novell.afw.ds.dataaccess.sql;

import java.sql.Connection;
import java.sql.SQLException;

public interface EbiTransactionHandle {

	public Connection getConnection() throws SQLException;
	
	public void begin() throws SQLException;

	public void commit() throws SQLException;
	
	public void rollback() throws SQLException;
	
}
