/*
 * Finds a table's identity column by joining sysobjects and syscolumns, filtered by table name,
 * owner and the status bit, and caches the first match per table. isAutoInc triggers the lookup on
 * first use for a table and then compares column names against the cached entry.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class EboMicrosoftInfoHelper extends EboInfoHelperBase {

  /**
   * Table name to identity column name; a null value means the table was checked and has none.
   */
  private HashMap m_autoInc;
  
  public EboMicrosoftInfoHelper() {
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
    // A table with no identity column maps to null, and equals on null gives false.
    String name = (String)m_autoInc.get(tableName);
    if (columnName.equals(name)) {
      return true;
    }
    return false;
  }

  private void fillAutoIncColumn(EboTableName tableName) throws SQLException {
    // Identity columns have bit 128 set in syscolumns.status
    String schemaName = tableName.getSchemaName();
    String tName  = tableName.getTableName();
    StringBuffer sb = new StringBuffer();
    sb.append("select syscolumns.name from sysobjects, syscolumns where ");
    sb.append("object_name(sysobjects.id) = ?");
    sb.append(" and sysobjects.id = syscolumns.id and user_name(uid) = ?");
    sb.append(" and status & 128 = 128");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = getConnection().prepareStatement(sb.toString());
      stmt.setString(1, tName);
      stmt.setString(2, schemaName);
      rs = stmt.executeQuery();
      String name = null;
      // Only the first row is read, so at most one column per table is reported.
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
