/*
 * Looks up a table's autoincrement column in the sys.syscolumns catalog view, matching table name,
 * creator and default value, and caches the first match per table. isAutoInc fills the cache
 * lazily and compares the asked column against it.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class EboSybaseAsaInfoHelper extends EboInfoHelperBase {

  /**
   * Table to autoincrement column name, or null when the table has none.
   */
  private HashMap m_autoInc;
  
  public EboSybaseAsaInfoHelper() {
  }

  protected boolean isAutoInc(EboTableName tableName, String columnName) {
    if (m_autoInc == null) {
      m_autoInc = new HashMap();
    }
    if (!m_autoInc.containsKey(tableName)) {
      try {
        fillAutoIncColumn(tableName);
      } catch (SQLException ex) {
        // Nothing is cached after an error, so the next call retries the lookup.
        ex.printStackTrace();
        return false;
      }
    }
    String name = (String)m_autoInc.get(tableName);
    // A cached null name makes the result false, since equals on null returns false.
    if (columnName.equals(name)) {
      return true;
    }
    return false;
  }

  private void fillAutoIncColumn(EboTableName tableName) throws SQLException {
    // Read the autoincrement column from the system catalog
    String schemaName = tableName.getSchemaName();
    String tName  = tableName.getTableName();
    StringBuffer buf = new StringBuffer();
    buf.append("select cname from sys.syscolumns where tname = ?");
    buf.append(" and creator = ?");
    buf.append(" and default_value = 'autoincrement'");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = getConnection().prepareStatement(buf.toString());
      stmt.setString(1, tName);
      // The schema name of the EboTableName is matched against creator.
      stmt.setString(2, schemaName);
      rs = stmt.executeQuery();
      String name = null;
      // With several matches only the first row counts.
      if (rs.next()) {
        name = rs.getString(1);  
      } 
      m_autoInc.put(tableName, name);
    } finally {
      closeDbResources(rs, stmt);
    }
  }

}
