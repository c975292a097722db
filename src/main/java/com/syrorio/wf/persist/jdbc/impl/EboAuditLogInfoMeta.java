/*
 * Holds the metadata for the WFAUDITLOG table: four typed columns, an ID key, and insert and
 * select SQL that EboBaseInfoMeta exposes through its public getters. All values are static
 * constants shared by every instance.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiAuditLogInfoMeta;

public class EboAuditLogInfoMeta extends EboBaseInfoMeta implements EbiAuditLogInfoMeta
{
  private static final String g_select = "SELECT * from WFAUDITLOG";
  /**
   * Rows are sorted by ID, not by CREATETIME. Time order holds only where ID order happens to
   * follow it.
   */
  private static final String g_selectAll = "SELECT * from WFAUDITLOG ORDER BY ID";
  /**
   * The placeholders bind ID, LVL, TEXT and CREATETIME in that order, the same as g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFAUDITLOG (ID, LVL, TEXT, CREATETIME) values (?, ?, ?, ?)";
  private static final String[] g_primaryKeys = new String[] {"WFAUDITLOG.ID"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * TEXT is tagged "String", unlike the XML columns of other tables, which are tagged
   * "LongVarChar". Only CREATETIME is a "Timestamp".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFAUDITLOG.ID", "String"},
    new String[] {"WFAUDITLOG.LVL", "String"},
    new String[] {"WFAUDITLOG.TEXT", "String"},
    new String[] {"WFAUDITLOG.CREATETIME", "Timestamp"}
  };

  public EboAuditLogInfoMeta()
  {
    super ();
  }

  public EboAuditLogInfoMeta( String name )
  {
    super (name);
  }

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
    return "WFAUDITLOG";
  }

  public String toString()
  {
    return "EboAuditLogInfoMeta " + super.toString();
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
