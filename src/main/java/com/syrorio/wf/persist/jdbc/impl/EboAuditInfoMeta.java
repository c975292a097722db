/*
 * Supplies the metadata for the WFAUDIT table: its columns with type tags, a single ID key, and
 * SQL for insert, plain select and a select-all ordered by creation time. The base class exposes
 * the SQL publicly. The arrays returned by the getters are static and shared by all instances, so
 * a change made through one caller would be seen by every other.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiAuditInfoMeta;

public class EboAuditInfoMeta extends EboBaseInfoMeta implements EbiAuditInfoMeta
{
  private static final String g_select = "SELECT * from WFAUDIT";
  /**
   * ORDER BY CREATETIME returns audit rows oldest first.
   */
  private static final String g_selectAll = "SELECT * from WFAUDIT ORDER BY CREATETIME";
  /**
   * The six placeholders bind ID, CREATETIME, PROCESS, RUN, ACTIVITY and XML in that order, which
   * matches the order of g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFAUDIT (ID, CREATETIME, PROCESS, RUN, ACTIVITY, XML) values (?, ?, ?, ?, ?, ?)";
  private static final String[] g_primaryKeys = new String[] {"WFAUDIT.ID"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * XML is tagged "LongVarChar" and CREATETIME "Timestamp". The other four columns are plain
   * "String".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFAUDIT.ID", "String"},
    new String[] {"WFAUDIT.CREATETIME", "Timestamp"},
    new String[] {"WFAUDIT.PROCESS", "String"},
    new String[] {"WFAUDIT.RUN", "String"},
    new String[] {"WFAUDIT.ACTIVITY", "String"},
    new String[] {"WFAUDIT.XML", "LongVarChar"}
  };

  public EboAuditInfoMeta()
  {
    super ();
  }

  public EboAuditInfoMeta( String name )
  {
    super (name);
  }

  /**
   * Returns the accessor interface as a fully qualified class name string, not as a Class object.
   */
  public String getDataAccessType()
  {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys()
  {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns()
  {
    return g_concurrencyColumns;
  }

  public String[][] getPropertyMeta()
  {
    return g_propertyMeta;
  }

  public String getTableName()
  {
    return "WFAUDIT";
  }

  public String toString()
  {
    return "EboAuditInfoMeta " + super.toString();
  }

  @Override
  protected String getInsertString()
  {
    return g_insert;
  }

  @Override
  protected String getSelectString()
  {
    return g_select;
  }

  @Override
  protected String getSelectAllString()
  {
    return g_selectAll;
  }

}
