/*
 * Finds a table's AUTO_INCREMENT column by running DESCRIBE on it and caches that column name per
 * table for isAutoInc. Only the table name goes into the statement; the schema name of the
 * EboTableName is not used.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class EboMysqlInfoHelper extends EboInfoHelperBase {

  /**
   * Table to AUTO_INCREMENT column name; an entry appears only when DESCRIBE found one.
   */
  private HashMap m_autoInc;
  
  public EboMysqlInfoHelper() {
  }

  protected boolean isAutoInc(EboTableName tableName, String columnName) {
    if (m_autoInc == null) {
      m_autoInc = new HashMap();
    }
    // Tables without such a column never get an entry, so DESCRIBE runs again each time isAutoInc
    // is asked about them.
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
    // DESCRIBE provides information about table columns.
    // this is MySQL specific
    String tName  = tableName.getTableName();
    // Quote the table name as an identifier
    String quotedName = tName == null ? null : tName.replace("`", "``");
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = getConnection().createStatement();
      // Doubled backticks inside the backtick-quoted name keep it one identifier; for example a`b
      // becomes `a``b`.
      rs = stmt.executeQuery("describe `" + quotedName + "`");
      String auto = null;
      String name = null;
      while (rs.next()) {
        // Extract column name of the column description
        name = rs.getString("Field");
        auto = rs.getString("Extra");
        // The loop stops at the first column whose Extra is AUTO_INCREMENT, in any letter case.
        if ((auto != null) && (auto.equalsIgnoreCase("AUTO_INCREMENT"))) {
          m_autoInc.put(tableName, name);
          break;
        }        
      } 
    } finally {
      closeDbResources(rs, stmt);
    }
    
  }


}
