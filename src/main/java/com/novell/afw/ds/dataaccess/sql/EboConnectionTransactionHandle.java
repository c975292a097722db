package com.novell.afw.ds.dataaccess.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * ConnectionTransactionHandle defines how a single Connection
 * is used for a single update operation. It also defines how the
 * rollback operation works.<p>
 *
 * This handle supports one transaction per handle.
 */
public class EboConnectionTransactionHandle implements EbiTransactionHandle {

    private DataSource m_dataSource;
    private Connection m_connection;
    private Connection m_realConnection;

    /**
     * @see com.novell.afw.ds.dataaccess.sql.EbiTransactionHandle
     */
    public Connection getConnection() throws SQLException {
        // Opens the connection on first use only, so one handle reuses a single connection until
        // commit or rollback.
        if (m_connection == null) {
            m_realConnection = m_dataSource.getConnection();
            if (m_realConnection.getAutoCommit()) {
                // Make sure we have a transaction outstanding.
                m_realConnection.setAutoCommit(false);
            }
            // Callers get the proxy, whose close() does nothing; only releaseTransaction closes
            // the real connection.
            m_connection = (Connection) EboConnectionProxy.newInstance(m_realConnection);
        }
        return m_connection;
    }
    
    /**
     * @see com.novell.afw.ds.dataaccess.sql.EbiTransactionHandle
     */
    public void begin() {
    }

    /**
     * @see com.novell.afw.ds.dataaccess.sql.EbiTransactionHandle
     */
    public void commit() throws SQLException {
        // With no connection ever opened there is nothing to commit, so this does nothing.
        if (m_connection != null) {
            try {
                m_connection.commit();
            } finally {
                // Releases in every case, even when the commit fails, so the handle never keeps a
                // broken connection.
                releaseTransaction();
            }
        }
    }

    /**
     * @see com.novell.afw.ds.dataaccess.sql.EbiTransactionHandle
     */
    public void rollback() throws SQLException {
        if (m_connection != null) {
            try {
                m_connection.rollback();
            } finally {
                releaseTransaction();
            }
        }
    }
    
    /**
     * Clearing both fields lets a later getConnection open a fresh connection.
     */
    private void releaseTransaction() throws SQLException {
        if (m_realConnection != null) {
            try {
                m_realConnection.close();
            } catch (SQLException ex) {
                // A failed close is reported but does not stop the release.
                ex.printStackTrace();
            }
            m_connection = null;
            m_realConnection = null;
        }
    }
    
    public EboConnectionTransactionHandle(DataSource dataSource) {
        m_dataSource = dataSource;
    }

}
