/*
 * Creates transaction handles and returns the JDBC connection that belongs to a given handle.
 */
package com.novell.afw.ds.dataaccess.sql;

import java.sql.Connection;
import java.sql.SQLException;

public interface EbiTransactionFactory {

	public EbiTransactionHandle getTransaction();
	
	public Connection getConnection(EbiTransactionHandle txn) throws SQLException;
	
}
