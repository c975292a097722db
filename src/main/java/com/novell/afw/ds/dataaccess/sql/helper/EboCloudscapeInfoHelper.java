/*
 * Metadata helper variant that finds each table's auto-increment column by querying the system
 * catalog tables and remembers the answer per table. Its four list methods wrap the base metadata
 * reads: when the connection is in auto-commit mode, they switch it off for the read, then roll
 * back and switch it on again afterwards. The auto-increment cache is shared by all calls on one
 * helper instance and is created on first use.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class EboCloudscapeInfoHelper extends EboInfoHelperBase
{
  // -------------------------------------------------------------------------
  // private
  // -------------------------------------------------------------------------
  private HashMap m_autoInc;

  // -------------------------------------------------------------------------
  // protected
  // -------------------------------------------------------------------------
  protected boolean isAutoInc(EboTableName tableName, String columnName)
  {
    //
    // -- The auto-inc column of each table is looked up only once
    // -- and then cached.
    //
    if (m_autoInc == null) m_autoInc = new HashMap();
    // containsKey rather than a null check matters here: a table with no auto-increment column is
    // stored with a null value, so it is still not queried again.
    if (!m_autoInc.containsKey(tableName))
    {
      try 
      {
        fillAutoIncColumn( tableName);
      } 
      catch (SQLException ex) 
      {
        ex.printStackTrace();
        // Nothing is cached on failure, so a later call for the same table runs the catalog query
        // again.
        return false;
      }
    }

    String name = (String) m_autoInc.get(tableName);
    // The comparison is exact and case-sensitive against the name the catalog returned; a table
    // cached with null never matches.
    if (columnName.equals(name)) return true;
    return false;
  }
  
  // -------------------------------------------------------------------------
  // private
  // -------------------------------------------------------------------------
  private void fillAutoIncColumn(EboTableName tableName) throws SQLException
  {
    // Both the schema and the table name are bound as parameters and compared as given, so they
    // must match the catalog's stored spelling.
    String schemaName = tableName.getSchemaName();
    String tName = tableName.getTableName();
    StringBuffer sb = new StringBuffer();
    
    sb.append("select c.columnname from sys.sysschemas s, sys.systables t, ");
    sb.append("sys.syscolumns c where s.schemaname=?");
    sb.append(" and t.tablename=? and t.schemaid=s.schemaid");
    // A column counts as auto-increment when its catalog autoincrementvalue is greater than zero.
    sb.append(" and c.referenceid=t.tableid and c.autoincrementvalue>0");
    
    PreparedStatement stmt   = null;
    ResultSet    rs     = null;
    try
    {
      stmt = getConnection().prepareStatement(sb.toString());
      stmt.setString(1, schemaName);
      stmt.setString(2, tName);
      rs = stmt.executeQuery();
      String name = null;
      // Only the first row is read, so at most one auto-increment column is recorded per table.
      if (rs.next())
      {
        name = rs.getString(1);
      }
      
      // The put also happens when no row was found, storing null so the table is marked as already
      // checked.
      m_autoInc.put(tableName, name);
    }
    finally
    {
      closeDbResources(rs, stmt);
    }
  }
  
  public List getTableNameList() throws SQLException
  {
    Connection connection = getConnection();    
    // The flag records whether auto-commit was changed here, so it is restored only when this
    // method turned it off.
    boolean autocommit = false;
    if (connection.getAutoCommit())
    {
      connection.setAutoCommit(false);
      autocommit = true;
    }
    // If this throws, auto-commit is still restored in the finally block.
    try
    {
      return super.getTableNameList();
    }
    finally
    {
      restoreAutoCommit(connection, autocommit);
    }
  }
  
  public List getDataFieldInfoList(EboTableName name) throws SQLException
  {
    // Same auto-commit wrapping as getTableNameList, around the base column-info read for one
    // table.
    Connection  connection = getConnection();    
    boolean autocommit = false;
    if (connection.getAutoCommit())
    {
      connection.setAutoCommit(false);
      autocommit = true;
    }    
    try
    {
      return super.getDataFieldInfoList(name);
    }
    finally
    {
      restoreAutoCommit(connection, autocommit);
    }
  }
  
  public List getChildRelationList(EboTableName pkTableName) throws SQLException
  {
    // Same auto-commit wrapping, around the base read of the relations for which this table holds
    // the primary key.
    Connection  connection = getConnection();    
    boolean autocommit = false;
    if (connection.getAutoCommit())
    {
      connection.setAutoCommit(false);
      autocommit = true;
    }    
    try
    {
      return super.getChildRelationList(pkTableName);
    }
    finally
    {
      restoreAutoCommit(connection, autocommit);
    }
  }
  
  public List getParentRelationList(EboTableName fkTableName) throws SQLException
  {
    // Same auto-commit wrapping, around the base read of the relations for which this table holds
    // the foreign key.
    Connection  connection = getConnection();    
    boolean autocommit = false;
    if (connection.getAutoCommit())
    {
      connection.setAutoCommit(false);
      autocommit = true;
    }    
    try
    {
      return super.getParentRelationList(fkTableName);
    }
    finally
    {
      restoreAutoCommit(connection, autocommit);
    }
  }
  
  /**
   * Ends a metadata read begun with auto-commit switched off: rolls back and switches it on again.
   */
  private void restoreAutoCommit(Connection connection, boolean autocommit) throws SQLException
  {
    if (autocommit) 
    {
      // Rolling back first ends the read transaction without committing it; switching auto-commit
      // on in the middle of a transaction would otherwise commit it.
      getConnection().rollback();
      connection.setAutoCommit(true);
    }
  }
}
