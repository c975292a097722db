/*
 * Describes the WFWORK table to the EboBaseInfoMeta base class: a String ID key, an UPDATETIME
 * Timestamp, an XML column typed LongVarChar and a LOCKEDBY String column. The getters return
 * these static constants unchanged, and both constructors only pass through to the base class.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboWorkInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiWorkInfoMeta {
  private static final String g_select = "SELECT * from WFWORK";
  /**
   * Ordered by ID, while g_select adds no ordering.
   */
  private static final String g_selectAll = "SELECT * from WFWORK ORDER BY ID";
  /**
   * Four placeholders in g_propertyMeta order: ID, UPDATETIME, XML, LOCKEDBY.
   */
  private static final String g_insert = "INSERT INTO WFWORK (ID, UPDATETIME, XML, LOCKEDBY) values (?, ?, ?, ?)";

  private static final String[] g_primaryKeys = new String[] {"WFWORK.ID"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFWORK.ID", "String"},
    {"WFWORK.UPDATETIME", "Timestamp"},
    {"WFWORK.XML", "LongVarChar"},
    {"WFWORK.LOCKEDBY", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns the shared empty array, never null.
    return g_concurrencyColumns;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFWORK";
  }

  public String toString() {
    return new StringBuffer("EboWorkInfoMeta ").append(super.toString()).toString();
  }

  protected String getInsertString() {
    return g_insert;
  }

  protected String getSelectString() {
    return g_select;
  }

  protected String getSelectAllString() {
    return g_selectAll;
  }

  public EboWorkInfoMeta() {
  }

  public EboWorkInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
