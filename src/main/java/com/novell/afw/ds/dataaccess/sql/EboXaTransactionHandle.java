package com.novell.afw.ds.dataaccess.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 Transaction handle for JDBC based databases, backed by a JTA user transaction.
 */
public class EboXaTransactionHandle implements EbiTransactionHandle 
{
  /**
   Gets a database connection from the data source.
   @return A JDBC connection from the data source.
   @throws SQLException if a database access error occurs.
   */
  public Connection getConnection() throws SQLException {
    return m_dataSource.getConnection();
  }
  /**
   Begins the transaction. If a transaction is already active, it is joined
   instead of starting a new one.
   @throws SQLException if a database access error occurs.
   */
  public void begin() throws SQLException {
    try {
      int status = m_userTransaction.getStatus();
      // Any status other than no-transaction, even a marked-rollback one, is treated as joining an
      // outer transaction. That leaves commit and rollback to its owner.
      if (status != Status.STATUS_NO_TRANSACTION){
        m_inTxn = true;
        return;
      }
      m_userTransaction.begin();
    }
    catch (Exception x)
    {
      // Only the message is kept. The JTA exception type and cause are lost.
      SQLException ex = new SQLException(x.getMessage());
      throw ex;
    }
  }

  /**
   Commits the transaction, unless it was joined from an active one. 
   */
  public void commit() throws SQLException {
    // A joined transaction belongs to the caller, so committing it here would end the outer unit
    // of work early.
    if (m_inTxn)
      return;
    try
    {
      m_userTransaction.commit();
      m_inTxn = false;
    }
    catch (Exception x)
    {
      SQLException ex = new SQLException(x.getMessage());
      throw ex;
    }
  }
  /**
   Rolls back the transaction, or marks it rollback-only if it was joined from an active one.
   */
  public void rollback() throws SQLException {
    try
    {
      if (m_inTxn) {
        m_userTransaction.setRollbackOnly();
        return;
      }
      m_userTransaction.rollback();
      m_inTxn = false;
    }
    catch (Exception x)
    {
      SQLException ex = new SQLException(x.getMessage());
      throw ex;
    }
  }

  /**
   Creates a transaction handle for the given data source and user transaction.
  */
  public EboXaTransactionHandle(
    DataSource dataSource, 
    UserTransaction userTransaction) 
  {
    m_dataSource = dataSource;
    m_userTransaction = userTransaction;
  }
  /** Data source, from which connections are allocated. */
  private final DataSource m_dataSource;
  /** The user transaction that is begun, committed and rolled back. */
  private final UserTransaction m_userTransaction;
  /** true if we're in a container managed transaction */
  private boolean m_inTxn;
}
