package com.novell.afw.ds.dataaccess.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

public class EboXaTransactionFactory 
  implements EbiTransactionFactory
{

  /**
   Gets a database connection from the data source.
   @param txn The transaction handle, which is ignored.
   @return A JDBC connection from the data source.
   @throws SQLException if a database access error occurs.
   */
  public Connection getConnection(EbiTransactionHandle txn) throws SQLException {
    return m_dataSource.getConnection();
  }
  /**
   Gets a new transaction handle that uses this factory's data source and
   user transaction.
   @return A transaction handle.
   */
  public EbiTransactionHandle getTransaction(){
    return new EboXaTransactionHandle(m_dataSource, m_userTransaction);
  }

  /**
   Transaction factory for SQL, using the user transaction found at the
   default JNDI name.
  */
  public EboXaTransactionFactory(DataSource dataSource) {
    // This is the standard Java EE JNDI name for the container's UserTransaction.
    this(dataSource, "java:comp/UserTransaction");
  }
  /**
   Transaction factory for SQL, using the user transaction found at the
   given JNDI name.
   @throws IllegalArgumentException if the JNDI lookup fails.
  */
  public EboXaTransactionFactory(DataSource dataSource, String jndiUt) {
    m_dataSource = dataSource;
    try {
      InitialContext ic = new InitialContext();
      // The lookup happens once, here, and the result is shared by every handle from
      // getTransaction.
      m_userTransaction = (UserTransaction)ic.lookup(jndiUt);
    }
    catch (NamingException x) {
      // Only the message is kept. The NamingException cause is dropped.
      IllegalArgumentException ex = new IllegalArgumentException(x.getMessage());
      throw ex;
    }
  }
  private final DataSource m_dataSource;
  private final UserTransaction m_userTransaction;
}
