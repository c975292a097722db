/*
 * Describes the PROFILEUSERMETA table for the JDBC layer, keyed by USERMETAKEY, with the metadata
 * stored in USERMETA. Each getter returns a fixed static constant. Unlike the user table, it also
 * names a data-access type.
 */
package com.syrorio.fw.usermgr.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jdbc.api.EbiUserMetaMeta;

public class EboUserMetaMeta extends EboElementMeta implements EbiUserMetaMeta {

  private static final String g_select =
    "SELECT * from PROFILEUSERMETA";

  /**
   * Same text as g_select, so select-all returns rows in no guaranteed order.
   */
  private static final String g_selectAll =
    "SELECT * from PROFILEUSERMETA";

  /**
   * Five placeholders, in the same column order as g_propertyMeta.
   */
  private static final String g_insert =
    "INSERT INTO PROFILEUSERMETA "
    + "(USERMETAKEY, USERMETA, UPDATETIME, UPDATEUSER, ORIGINATOR) values "
    + "(?, ?, ?, ?, ?)";

  private static final String[] g_primaryKeys =
  {
    "PROFILEUSERMETA.USERMETAKEY"
  };

  private static final String[] g_concurrencyColumns =
  {
    "PROFILEUSERMETA.UPDATETIME"
  };

  /**
   * USERMETA is typed "LongVarChar", while the other text columns are "String".
   */
  private static final String [][] g_propertyMeta =
  {
    // In the fashion: JDBCTableColumn, Type
    {
      "PROFILEUSERMETA.USERMETAKEY", "String"
    }, {
      "PROFILEUSERMETA.USERMETA", "LongVarChar"
    }, {
      "PROFILEUSERMETA.UPDATETIME", "Timestamp"
    }, {
      "PROFILEUSERMETA.UPDATEUSER", "String"
    }, {
      "PROFILEUSERMETA.ORIGINATOR", "Integer"
    }

  };

    /**
     * Returns the accessor interface as a fully qualified name string, not as a class reference.
     */
    public String getDataAccessType() {
        return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
    }

  public java.lang.String getInsertSQLString() {
    return g_insert;
  }

  public java.lang.String getDefaultSelectSQLString() {
    return g_select;
  }

  public String getDefaultSelectAllSQLString() {
    return g_selectAll;
  }

  public java.lang.String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public java.lang.String[] getConcurrencyColumns() {
    return g_concurrencyColumns;
  }

  public java.lang.String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

    public String getTableName() {
        return "PROFILEUSERMETA";
    }

    public EboUserMetaMeta() {
    }
    public EboUserMetaMeta(String elementId) {
        super(elementId);
    }
}
