/*
 * Each getTransaction call wraps the single DataSource in a new EboConnectionTransactionHandle.
 * Connections are then fetched through that handle.
 */
package com.novell.afw.ds.dataaccess.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class EboConnectionTransactionFactory implements EbiTransactionFactory {
    
    private final DataSource m_dataSource;

    public EboConnectionTransactionFactory(DataSource dataSource) {
        m_dataSource = dataSource;
    }

    /**
     * The cast means only handles made by this factory are accepted. Any other handle throws
     * ClassCastException.
     */
    public Connection getConnection(EbiTransactionHandle txn) throws SQLException {
        return ((EboConnectionTransactionHandle) txn).getConnection();
    }

    public EbiTransactionHandle getTransaction() {
        return new EboConnectionTransactionHandle(m_dataSource);
    }

}
