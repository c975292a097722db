/*
 * Reads table, column and key metadata through JDBC DatabaseMetaData on the connection given to
 * init, and turns the rows into EboTableName, EboSqlColumnInfo and EboRelationInfo objects. Table
 * names, per-table column lists and per-table child relations are kept in instance caches after
 * the first read, while parent relations are read anew on each call. While building column info it
 * calls two hooks, verifySqlType and isAutoInc, whose defaults change nothing, so
 * database-specific subclasses can correct types and flag auto-increment columns. init must run
 * before any query method, since each one reads metadata from the stored connection.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboRelationInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class EboInfoHelperBase {

  private Connection m_connection;
  
  private List m_tableNames;
  
  /**
   * Maps each EboTableName to its list of EboSqlColumnInfo, filled by getDataFieldInfoList.
   */
  private HashMap m_columnMap = new HashMap();
  
  /**
   * Maps a primary key table's EboTableName to the list of EboRelationInfo for the tables whose
   * foreign keys point at it.
   */
  private HashMap m_relationMap = new HashMap();
  
  public EboInfoHelperBase() {
  }
  
  /**
   * Rejects null at once; a second call replaces the connection but keeps every cache already
   * filled from the first one.
   */
  public void init(Connection connection) {
    if (connection == null) {
      throw new IllegalArgumentException();
    }
    m_connection = connection;
  }
  
  public List getTableNameList() throws SQLException {
    // The table names are read once and cached.
    if (m_tableNames == null) {
      m_tableNames = new ArrayList();
      // Only tables and views are listed; other object types the driver reports, such as system
      // tables, are left out.
      String[] types = new String[] {"TABLE", "VIEW"};
      ResultSet rs = null;
      try {
        DatabaseMetaData dmd = m_connection.getMetaData();
        rs = dmd.getTables(null, null, null, types);
        while (rs.next()) {
          String schemaName = null;
          try {
            schemaName = rs.getString("TABLE_SCHEM");          
          } catch (SQLException ex) {
            // Fall back to TABLE_OWNER when TABLE_SCHEM is not available
            try {
              schemaName = rs.getString("TABLE_OWNER");                      
            } catch (SQLException x) {
              // When neither column can be read, the first error, the one for TABLE_SCHEM, is
              // rethrown.
              throw ex;
            }
          }
          String tableName = rs.getString("TABLE_NAME");
          m_tableNames.add(new EboTableName(schemaName, tableName));        
        }
      } finally {
        closeDbResources(rs, null);
      }
    }
    // Callers get the cached list itself, so a change made to it shows up on every later call.
    return m_tableNames;
  }
  
  /**
   * Builds the column list for one table in two passes: first the primary key column names go into
   * a set, then one EboSqlColumnInfo is made per column and marked as key when its name is in that
   * set.
   */
  public List getDataFieldInfoList(EboTableName name) throws SQLException {
    // The column info is cached per table.
    List columnList = (List)m_columnMap.get(name);
    if (columnList != null) {
      // return cached
      return columnList;
    }
    columnList = new ArrayList();
    m_columnMap.put(name, columnList);
    String schemaName = name.getSchemaName();
    String tableName = name.getTableName();
    ResultSet rs = null;
    try {    // create resultset
      DatabaseMetaData dmd = m_connection.getMetaData();

      // Get primary key info
      rs = dmd.getPrimaryKeys(null, schemaName, tableName);
      HashSet pkSet = new HashSet();
      while (rs.next()) {
          String columnName = rs.getString("COLUMN_NAME");
          pkSet.add(columnName); 
      }
      // Closing and clearing rs here lets the same variable hold the column result set, and the
      // finally block then closes only that one.
      rs.close();
      rs = null;

      // Get column info
      rs = dmd.getColumns(null, schemaName, tableName, null);
      while (rs.next()) {
        String columnName = rs.getString("COLUMN_NAME");
        int sqlType = rs.getInt("DATA_TYPE");
        String typeName = rs.getString("TYPE_NAME");
        // Hook for subclasses; the base version returns the driver's type unchanged.
        sqlType = verifySqlType(sqlType, typeName);
        boolean isPk = false;
        if (pkSet.contains(columnName)) {
          isPk = true; 
        }

        // Check if column is a SERIAL or some such thing
        boolean autoInc = isAutoInc(name, columnName);
        
        String nullableString = rs.getString("IS_NULLABLE");
        // An empty IS_NULLABLE means the driver does not know, and it is taken as nullable; "NO"
        // or a null value give false.
        boolean nullable = "YES".equals(nullableString) || "".equals(nullableString);
        
        EboSqlColumnInfo fieldInfo = 
          new EboSqlColumnInfo(name, columnName, sqlType, isPk, autoInc, nullable, typeName); 
          columnList.add(fieldInfo);
      }
      return columnList;
    } finally { // close resources
        closeDbResources(rs, null);
    }
  }

  protected int verifySqlType(int sqlType, String typeName) {
    return sqlType;
  }
  
  /**
   * Turns exported-key rows into one EboRelationInfo per child table, each holding pairs of
   * primary and foreign key column names; a two-column foreign key from one child thus gives one
   * relation with two pairs.
   */
  public List getChildRelationList(EboTableName pkTableName) throws SQLException {
    // The relation info is cached per primary key table.
    List relationList = (List)m_relationMap.get(pkTableName);
    if (relationList != null) {
      // return cached
      return relationList;
    }
    ResultSet rs = null;
    try {
       DatabaseMetaData dmd = m_connection.getMetaData();

       // Get exported key info
       rs = dmd.getExportedKeys(null, pkTableName.getSchemaName(), pkTableName.getTableName());
       HashMap map = new HashMap();
       while (rs.next()) {
          String pkColumnName = rs.getString("PKCOLUMN_NAME");
          String schemaName = null;
          try {
            schemaName = rs.getString("FKTABLE_SCHEM");
          } catch (SQLException ex) {
            // Fall back to FKTABLE_OWNER when FKTABLE_SCHEM is not available
            try {
              schemaName = rs.getString("FKTABLE_OWNER");
            } catch (SQLException x) {
              throw ex;
            }
          }
          String tableName = rs.getString("FKTABLE_NAME");          
          EboTableName fkTableName = new EboTableName(schemaName, tableName);
          // Rows are grouped by foreign key table alone, so every key one child table holds toward
          // this table adds its column pairs to the same relation.
          EboRelationInfo relationInfo = (EboRelationInfo)map.get(fkTableName);
          if (relationInfo == null) {
            relationInfo = new EboRelationInfo(pkTableName, fkTableName);
            map.put(fkTableName, relationInfo);
          }
          String fkColumnName = rs.getString("FKCOLUMN_NAME");
          relationInfo.add(pkColumnName, fkColumnName);
       }
       // cache relation list; access is not synchronized
       relationList = new ArrayList(map.values());
       m_relationMap.put(pkTableName,relationList);
       return relationList;
    } finally {
       closeDbResources(rs, null);
    }
  }

  /**
   * Mirror of getChildRelationList from the child side: imported-key rows are grouped by parent
   * table, one relation per parent, and the result is built anew on each call.
   */
  public List getParentRelationList(EboTableName fkTableName) throws SQLException {
    List relationList = null;
    ResultSet rs = null;
    try {
       DatabaseMetaData dmd = m_connection.getMetaData();

       // Get imported key info
       rs = dmd.getImportedKeys(null, fkTableName.getSchemaName(), fkTableName.getTableName());
       HashMap map = new HashMap();
       while (rs.next()) {
          String schemaName = null;
          try {
            schemaName = rs.getString("PKTABLE_SCHEM");
          } catch (SQLException ex) {
            // Fall back to PKTABLE_OWNER when PKTABLE_SCHEM is not available
            try {
              schemaName = rs.getString("PKTABLE_OWNER");
            } catch (SQLException x) {
              throw ex;
            }
          }
          String tableName = rs.getString("PKTABLE_NAME");          
          String pkColumnName = rs.getString("PKCOLUMN_NAME");
          String fkColumnName = rs.getString("FKCOLUMN_NAME");
          EboTableName pkTableName = new EboTableName(schemaName, tableName);
          EboRelationInfo relationInfo = (EboRelationInfo)map.get(pkTableName);
          if (relationInfo == null) {
            relationInfo = new EboRelationInfo(pkTableName, fkTableName);
            map.put(pkTableName, relationInfo);
          }
          relationInfo.add(pkColumnName, fkColumnName);
       }
       relationList = new ArrayList(map.values());
       return relationList;
    } finally {
       closeDbResources(rs, null);
    }
  }

  public boolean needToSelectOrderByColumn() {
    // Overridden by helpers that need the ordering column in the select list.
    return false;
  }
  
  protected Connection getConnection() {
    return m_connection;
  }
  
  /**
   * Default says no column is auto-increment; getDataFieldInfoList calls it for each column it
   * reads.
   */
  protected boolean isAutoInc(EboTableName tableName, String columnName) {
    return false;
  }
   
  /**
   * Close errors are swallowed so that cleanup in a finally block cannot hide the exception the
   * query threw; either argument may be null.
   */
  protected void closeDbResources(ResultSet rs, Statement stmt) {
    if (rs != null) {
      try { rs.close(); } catch (SQLException ex) {}
    }
    if (stmt != null) {
      try { stmt.close(); } catch (SQLException ex) {}      
    }
  }


}
