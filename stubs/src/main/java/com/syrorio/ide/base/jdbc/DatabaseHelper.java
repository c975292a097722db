/*
 * Stand-in for the designer workbench's database helpers, which are not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call, over plain JDBC.
 */
package com.syrorio.ide.base.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/** One open connection to the database profile the user picked. */
public class DatabaseHelper {
    private final Connection connection;

    public DatabaseHelper(Connection connection) { this.connection = connection; }

    public Connection getConnection() { return connection; }

    public AgoJDBCHelper.DatabaseInfo getDatabaseInfo() {
        try { return new AgoJDBCHelper.DatabaseInfo(connection.getMetaData()); } catch (SQLException e) { throw new RuntimeException(e); }
    }
}
