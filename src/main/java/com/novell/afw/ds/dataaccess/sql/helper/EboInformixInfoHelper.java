/*
 * Marks auto-increment columns by querying the syscolumns and systables catalog once per table and
 * caching the matching column name, and asks callers to put ordering columns into the select list.
 * isAutoInc fills the cache through fillAutoIncColumn and then compares the column with the stored
 * name.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class EboInformixInfoHelper extends EboInfoHelperBase {

  /**
   * Maps EboTableName to the name of its auto-increment column, or to null when the query found
   * none; created on first use.
   */
  private HashMap m_autoInc;
  
  public EboInformixInfoHelper() {
  }

  public boolean needToSelectOrderByColumn() {
    // Ordering columns must also be part of the select list.
    return true;
  }

  protected boolean isAutoInc(EboTableName tableName, String columnName) {
    if (m_autoInc == null) {
      m_autoInc = new HashMap();
    }
    if (!m_autoInc.containsKey(tableName)) {
      try {
        fillAutoIncColumn(tableName);
      } catch (SQLException ex) {
        ex.printStackTrace();
        return false;
      }
    }
    String name = (String)m_autoInc.get(tableName);
    if (columnName.equals(name)) {
      return true;
    }
    return false;
  }

  private void fillAutoIncColumn(EboTableName tableName) throws SQLException {
    String schemaName = tableName.getSchemaName();
    String tName  = tableName.getTableName();
    StringBuffer sb = new StringBuffer();
    sb.append("select colname from syscolumns, systables where ");
    sb.append("systables.tabid = syscolumns.tabid and ");
    sb.append("systables.tabname = ?");
    // Table name and owner are bound as parameters; the coltype values choose which columns count.
    sb.append(" and owner = ?");
    sb.append(" and (coltype = 6 or coltype = 262)");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = getConnection().prepareStatement(sb.toString());
      stmt.setString(1, tName);
      stmt.setString(2, schemaName);
      rs = stmt.executeQuery();
      String name = null;
      // Only the first matching row is kept; storing null when none matches still marks the table
      // as looked up.
      if (rs.next()) {
        // First and only column of the resultset
        name = rs.getString(1);  
      } 
      m_autoInc.put(tableName, name);
    } finally {
      closeDbResources(rs, stmt);
    }
    
  }


}
