/*
 * Describes the PROFILEUSERS table, where each row is one user, for the JDBC persistence layer. It
 * holds fixed SQL strings, the key and concurrency columns, and a type for each column. Each
 * getter returns its static constant unchanged, so every instance reports the same metadata.
 */
package com.syrorio.fw.usermgr.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jdbc.api.EbiUserInfoMeta;

public class EboUserInfoMeta extends EboElementMeta implements EbiUserInfoMeta {

  private static final boolean DEBUG = false;


  /**
   * The default select has no WHERE or ORDER BY; only the select-all string sorts, by USERID.
   */
  private static final String g_select =
    "SELECT * from PROFILEUSERS";

   private static final String g_selectAll =
    "SELECT * from PROFILEUSERS order by USERID";

  /**
   * Fourteen placeholders, with columns in the same order as the rows of g_propertyMeta; add or
   * move a column in both places together.
   */
  private static final String g_insert =
    "INSERT INTO PROFILEUSERS "
    + "(IID, USERID, FIRSTNAME, LASTNAME, EMAILADDRESS, REALMNAME, KEY1, KEY2, KEY3, KEY4, KEY5, UPDATETIME, UPDATEUSER, ORIGINATOR) values "
    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  private static final String[] g_primaryKeys =
  {
    "PROFILEUSERS.IID"
  };

  /**
   * UPDATETIME is the single column listed for concurrency checks on this table.
   */
  private static final String[] g_concurrencyColumns =
  {
    "PROFILEUSERS.UPDATETIME"
  };

  private static final String[] g_dependentTypes =
    {"com.syrorio.fw.api.EbiUserExtInfo"};

  /**
   * Each row pairs a table-qualified column with a type name, for example KEY1 as "String" and
   * ORIGINATOR as "Integer".
   */
  private static final String [][] g_propertyMeta =
  {
    // In the fashion: JDBCTableColumn, Type
    {
      "PROFILEUSERS.IID", "String"
    },
    {
      "PROFILEUSERS.USERID", "String"
    },
    {
      "PROFILEUSERS.FIRSTNAME", "String"
    },{
      "PROFILEUSERS.LASTNAME", "String"
    },{
      "PROFILEUSERS.EMAILADDRESS", "String"
    },{
      "PROFILEUSERS.REALMNAME", "String"
    },{
    "PROFILEUSERS.KEY1", "String"
  }, {
    "PROFILEUSERS.KEY2", "String"
  }, {
    "PROFILEUSERS.KEY3", "String"
  }, {
    "PROFILEUSERS.KEY4", "String"
  }, {
    "PROFILEUSERS.KEY5", "String"
  }, {
      "PROFILEUSERS.UPDATETIME", "Timestamp"
    }, {
      "PROFILEUSERS.UPDATEUSER", "String"
    }, {
      "PROFILEUSERS.ORIGINATOR", "Integer"
    }
  };

  public String getInsertSQLString() {
    return g_insert;
  }

  public String getDefaultSelectSQLString() {
    return g_select;
  }

  public String getDefaultSelectAllSQLString() {
    return g_selectAll;
  }

  /**
   * Returns the shared static array itself, so writing into it changes the keys seen by every
   * instance.
   */
  public java.lang.String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public java.lang.String[] getConcurrencyColumns() {
    return g_concurrencyColumns;
  }

  public java.lang.String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  /**
   * @return the element types that depend on a user element
   */
  public String[] getDependentElementTypes() {
    return g_dependentTypes;
  }

    /**
     * Must match the table prefix used in the qualified column names above.
     */
    public String getTableName() {
        return "PROFILEUSERS";
    }

    public EboUserInfoMeta() {
    }

    public EboUserInfoMeta(String elementId) {
        super(elementId);
    }
}
