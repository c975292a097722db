/*
 * Describes the WFPROCESSSTATE table to the EboBaseInfoMeta base class: its fixed SQL texts, its
 * table-qualified key column and a type name for each of its five columns. The getters return
 * these static values unchanged, and both constructors only pass through to the base class.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboProcessStateInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiProcessStateInfoMeta {
  /**
   * The plain select and the select-all use the same text with no ORDER BY, so rows come back in
   * whatever order the database chooses.
   */
  private static final String g_select = "SELECT * from WFPROCESSSTATE";
  private static final String g_selectAll = "SELECT * from WFPROCESSSTATE";
  /**
   * The five placeholders follow the column order of g_propertyMeta, from RUN through STATUS; a
   * new column belongs in both, at the same position.
   */
  private static final String g_insert = "INSERT INTO WFPROCESSSTATE (RUN, PROCESS, ENGINE, STARTTIME, STATUS) values (?, ?, ?, ?, ?)";

  private static final String[] g_primaryKeys = new String[] {"WFPROCESSSTATE.RUN"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFPROCESSSTATE.RUN", "String"},
    {"WFPROCESSSTATE.PROCESS", "String"},
    {"WFPROCESSSTATE.ENGINE", "String"},
    {"WFPROCESSSTATE.STARTTIME", "Timestamp"},
    {"WFPROCESSSTATE.STATUS", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns null rather than an empty array, so a caller that loops over the result needs a null
    // check first.
    return null;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFPROCESSSTATE";
  }

  public String toString() {
    return new StringBuffer("EboProcessStateInfoMeta ").append(super.toString()).toString();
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

  public EboProcessStateInfoMeta() {
  }

  public EboProcessStateInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
