/*
 * Describes the WFUSERSTATE table to the EboBaseInfoMeta base class: four String columns keyed by
 * the RUN and ACTIVITY pair, together with fixed SQL texts. The getters return static constants,
 * and both constructors only forward to the base class.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboUserStateInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiUserStateInfoMeta {
  private static final String g_select = "SELECT * from WFUSERSTATE";
  /**
   * Same text as g_select, with no ORDER BY, so row order is left to the database.
   */
  private static final String g_selectAll = "SELECT * from WFUSERSTATE";
  /**
   * The column order ACTIVITY, RUN, ADDRESSEE, ADDRESSEETYPE is the same as in g_propertyMeta,
   * with one placeholder for each column.
   */
  private static final String g_insert = "INSERT INTO WFUSERSTATE (ACTIVITY, RUN, ADDRESSEE, ADDRESSEETYPE) values (?, ?, ?, ?)";

  /**
   * The key order is RUN then ACTIVITY, unlike the column order, where ACTIVITY comes first.
   */
  private static final String[] g_primaryKeys = new String[] {"WFUSERSTATE.RUN", "WFUSERSTATE.ACTIVITY"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFUSERSTATE.ACTIVITY", "String"},
    {"WFUSERSTATE.RUN", "String"},
    {"WFUSERSTATE.ADDRESSEE", "String"},
    {"WFUSERSTATE.ADDRESSEETYPE", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns null rather than an empty array, so callers that iterate over the result need a null
    // check.
    return null;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFUSERSTATE";
  }

  public String toString() {
    return new StringBuffer("EboUserStateInfoMeta ").append(super.toString()).toString();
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

  public EboUserStateInfoMeta() {
  }

  public EboUserStateInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
