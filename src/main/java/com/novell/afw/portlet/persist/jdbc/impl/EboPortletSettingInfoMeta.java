/*
 * Describes the PORTALPORTLETSETTINGS table to the JDBC persistence layer. It supplies fixed SQL
 * text, the composite primary key, the optimistic concurrency column and a column-to-type table.
 * All of these use the same "TABLE.COLUMN" property names that EboPortletSettingInfo reads and
 * writes in its memento. The logger is created lazily, and trace output is written only when
 * tracing is enabled.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.jdbc.api.EbiPortletSettingInfoMeta;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

public class EboPortletSettingInfoMeta
      extends EboElementMeta
      implements EbiPortletSettingInfoMeta {

  /**
   * Has no WHERE clause, so it reads every row of the table.
   */
  private static final String g_select = "SELECT * from PORTALPORTLETSETTINGS";
  private static final String g_selectAll = "SELECT * from PORTALPORTLETSETTINGS";
  /**
   * The eight placeholders follow the same column order as g_propertyMeta, from PORTLETHANDLE
   * through ORIGINATOR.
   */
  private static final String g_insert = "INSERT INTO PORTALPORTLETSETTINGS (PORTLETHANDLE, PRODUCERID, PARENTPORTLETHANDLE, PORTLETID, "
                                       + "PROPERTIES, UPDATETIME, UPDATEUSER, ORIGINATOR) values "
                                       + "(?, ?, ?, ?, ?, ?, ?, ?)";

  /**
   * A row is identified by handle plus producer id. Both setters on the bean reject null and empty
   * values.
   */
  private static final String[] g_primaryKeys = { "PORTALPORTLETSETTINGS.PORTLETHANDLE",
                                                  "PORTALPORTLETSETTINGS.PRODUCERID"
                                                };

  /**
   * UPDATETIME is the column setLastModified() refreshes on the bean.
   */
  private static final String[] g_concurrencyColumns = { "PORTALPORTLETSETTINGS.UPDATETIME"
                                                       };

  /**
   * Transient and built on first use in getLog(), so it survives serialization as null.
   */
  private transient EbiLog log = null;

  public EboPortletSettingInfoMeta() {
    super();
  }

  public EboPortletSettingInfoMeta(String className) {
    super(className);
  }

  /**
   * <code>EbiPersistElementMeta</code> getInsertSQLString
   *
   * @return
   */
  public String getInsertSQLString() {
    // Checking isTrace() first avoids building the concatenated message when tracing is off.
    if (getLog().isTrace()) {
      getLog().trace("getInsertSQLString: " + g_insert);
    }
    return g_insert;
  }

  /**
   * <code>EbiPersistElementMeta</code> getDefaultSelectSQLString
   *
   * @return
   */
  public String getDefaultSelectSQLString() {
    if (getLog().isTrace()) {
      getLog().trace("getDefaultSelectSQLString: " + g_select);
    }
    return g_select;
  }

  /**
   * <code>EbiPersistElementMeta</code> getDefaultSelectAllSQLString
   *
   * @return
   */
  public String getDefaultSelectAllSQLString() {
    if (getLog().isTrace()) {
      // Returns the same unfiltered query text as getDefaultSelectSQLString().
      getLog().trace("getDefaultSelectAllSQLString: " + g_select);
    }
    return g_select;
  }

  /**
   *
   * <code>EbiDatabaseElementMeta</code> getPrimaryKeys
   *
   * @return
   */
  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  /**
   *
   * <code>EbiDatabaseElementMeta</code> getConcurrencyColumns
   *
   * @return
   */
  public String[] getConcurrencyColumns() {
    return g_concurrencyColumns;
  }

  /**
   * Column names of the settings table and their property types.
   */
  private static final String[][] g_propertyMeta = {   { "PORTALPORTLETSETTINGS.PORTLETHANDLE", "String"        },
                                                       { "PORTALPORTLETSETTINGS.PRODUCERID", "String"            },
                                                       { "PORTALPORTLETSETTINGS.PARENTPORTLETHANDLE", "String"   },
                                                       { "PORTALPORTLETSETTINGS.PORTLETID", "String"             },
                                                       { "PORTALPORTLETSETTINGS.PROPERTIES", "LongVarChar"       },
                                                       { "PORTALPORTLETSETTINGS.UPDATETIME", "Timestamp"         },
                                                       { "PORTALPORTLETSETTINGS.UPDATEUSER", "String"            },
                                                       { "PORTALPORTLETSETTINGS.ORIGINATOR", "Integer"           },

                                                     };

  /**
   * Each row pairs a property name with a type name, for example PROPERTIES with "LongVarChar" and
   * ORIGINATOR with "Integer".
   */
  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    // Matches the prefix on every property name and the table named in the SQL strings.
    return "PORTALPORTLETSETTINGS";
  }


  /**
   * toString method: creates a String representation of this object
   * @return String
   */
  public String toString() {
    StringBuffer b = new StringBuffer("EboPortletSettingInfoMeta ");

    // Puts the class name in front of the superclass text.
    b.append(super.toString());

    return b.toString();
  }

  protected EbiLog getLog() {
    // Lazy lookup keeps construction cheap and restores the logger after deserialization.
    if (this.log == null) {
      this.log = EboLogFactory.getLog(EboLogFactory.PORTLETPERSIST);
    }
    return this.log;
  }

}
