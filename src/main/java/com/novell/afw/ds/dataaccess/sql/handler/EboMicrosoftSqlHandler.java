/*
 * SQL handler variant that changes value binding and the insert path for this database. During
 * create, each uniqueidentifier column first gets a fresh GUID from select NEWID(). Then, if any
 * column is auto-increment, select SCOPE_IDENTITY() is appended to the insert so one execution
 * both inserts the row and returns the generated key. The key is written back into the record.
 * Binding converts decimal values through their string form and strings bound to VARBINARY columns
 * into bytes; every other type goes to the base binding without a second debug trace.
 */
package com.novell.afw.ds.dataaccess.sql.handler;

import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EbiTransactionHandle;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class EboMicrosoftSqlHandler extends EboSqlHandlerBase
{
  // -------------------------------------------------------------------------
  // private
  // -------------------------------------------------------------------------
  private static final String SELECT_AT_AT_IDENTITY = "SELECT @@identity";
  private static final String S_SELECT_GUID = "select NEWID()";
  private static final String UNIQUEIDENTIFIER_NAME = "uniqueidentifier";

  protected void bindValue(PreparedStatement stmt, int pos, Object value,
                           int sqlType)
      throws SQLException
  {
    // The trace is printed here, so the base class is called through bindValueNoDebug to avoid
    // logging the same variable twice.
    if (isDebug())
    {
      dpBindVariable(pos, value);
    }
    if (value == null)
    {
      // The SQL type is passed so the driver can send a typed NULL for this column.
      stmt.setNull( pos, sqlType);
      return;
    }

    // Any value is turned into text and then into a BigDecimal, so a Double 1.5 binds as 1.5 and
    // an Integer 7 as 7; text that is not a number throws NumberFormatException.
    if ((sqlType == Types.DECIMAL) || (sqlType == Types.NUMERIC))
    {
      stmt.setBigDecimal(pos, new BigDecimal(value.toString()));
    }
    else
    {
      switch(sqlType)
      {
        case Types.VARBINARY:
          if (value instanceof String)
          {
            // A string bound to a binary column is converted to a byte array
            stmt.setObject(pos, ((String)value).getBytes());
          }
          else
          {
            super.bindValueNoDebug(stmt, pos, value, sqlType);
          }
          break;
        default:
          // Use the standard code
          super.bindValueNoDebug(stmt, pos, value, sqlType);
          break;
      }
    }
  }

  /**
   * A column counts as a GUID column only when JDBC reports it as CHAR and its database type name
   * is uniqueidentifier, ignoring case.
   */
  private boolean isUniqueIdentifier(EboSqlColumnInfo fieldInfo)
  {
    if (Types.CHAR != fieldInfo.getSqlType())
    {
      return false;
    }

    return UNIQUEIDENTIFIER_NAME.equalsIgnoreCase(fieldInfo.getSqlTypeName());
  }

  /**
   * Runs one select NEWID() for each GUID column and stores the result in the record under that
   * column's element name, so the later bind step sends the generated value like any other field.
   */
  private void preInsert(Connection conn, EboDataRecord record, EboSqlRecordInfo sqlRecordInfo)
      throws SQLException
  {
    int size = sqlRecordInfo.size();
    for (int i = 0; i < size; i++)
    {
      EboColumnPathInfo pathInfo = sqlRecordInfo.getColumnPathInfo(i);
      if (isUniqueIdentifier(pathInfo.getSqlColumnInfo()))
      {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
          if (isDebug())
          {
            dpSqlStatement(S_SELECT_GUID);
          }
          stmt = conn.prepareStatement(S_SELECT_GUID);
          rs = stmt.executeQuery();
          rs.next();
          record.setData(pathInfo.getXmlElementName(), rs.getObject(1));
        }
        finally
        {
          closeSqlResources(rs, stmt);
        }
      }
    }
  }

  /**
   * Builds the insert, fills GUID columns, adds the identity query when needed, executes, and
   * copies the generated key into the record.
   */
  protected void create(EbiTransactionHandle txn, EboDataRecord record,
                        EboSqlRecordInfo sqlRecordInfo) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try
    {
      conn = txn.getConnection();
      String sql = generateInsertStmt(sqlRecordInfo);

      if (isDebug())
      {
        dpSqlStatement(sql);
      }
      
      // This must run before bindInsertValues, because binding reads the GUIDs that this step
      // places in the record.
      preInsert(conn, record, sqlRecordInfo);
      EboColumnPathInfo autoIncField = null; // if not null there is something to do
      int size = sqlRecordInfo.size();
      // Only the first auto-increment column found is tracked; a second one would receive no
      // generated value.
      for (int i = 0; i < size; i++)
      {
        if (sqlRecordInfo.getColumnPathInfo(i).getSqlColumnInfo()
            .getIsAutoInc())
        {
          autoIncField = sqlRecordInfo.getColumnPathInfo(i);
          break;
        }
      }
      
      if (autoIncField != null)
      {
        // The batch then yields two results: the insert's update count first, then a one-row
        // result set holding the new identity.
        sql = sql + "; " + "select SCOPE_IDENTITY()";
      }
      
      if (isDebug())
      {
        dpSqlStatement(sql);
      }

      stmt = conn.prepareStatement(sql);
      bindInsertValues(stmt, record, sqlRecordInfo);
      stmt.execute();
      // After execute the current result is the insert's update count, so this reads the number of
      // rows inserted.
      int nRows = stmt.getUpdateCount();
      if (isDebug())
      {
        dpReturnStatus(nRows);
      }
      if (autoIncField != null)
      {
        // In the usual trace, the first pass finds no result set because the update count is
        // current. getMoreResults then moves to the SCOPE_IDENTITY result set and returns true.
        // The second pass reads the key, and getMoreResults returns false, ending the loop.
        boolean hasMore = true;
        while (hasMore)
        {
          rs = stmt.getResultSet();
          if (rs != null)
          {
            rs.next();
            Object obj = rs.getObject(1);
            if (isDebug()) dp("autoInc value " + obj);
            record.initData(autoIncField.getXmlElementName(), obj);
          }
          hasMore = stmt.getMoreResults();
        }
      }
    }
    finally
    {
      // Runs even when preparing, binding or executing throws, so the statement and result set are
      // released on every path.
      closeSqlResources(conn, rs, stmt);
    }
  }
}
