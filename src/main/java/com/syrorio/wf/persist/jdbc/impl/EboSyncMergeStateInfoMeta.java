/*
 * Describes the WFSYNCMERGESTATE table to the EboBaseInfoMeta base class: each row is identified
 * by a RUN and ACTIVITY pair and carries two Integer counts. The SQL texts and column metadata are
 * static constants that the getters return unchanged.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboSyncMergeStateInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiSyncMergeStateInfoMeta {
  private static final String g_select = "SELECT * from WFSYNCMERGESTATE";
  private static final String g_selectAll = "SELECT * from WFSYNCMERGESTATE";
  private static final String g_insert = "INSERT INTO WFSYNCMERGESTATE (ACTIVITY, RUN, RUNNINGCOUNT, FINALCOUNT) values (?, ?, ?, ?)";

  /**
   * The composite key lists RUN first, although g_propertyMeta and g_insert list ACTIVITY first;
   * the key order is kept separately from the column order.
   */
  private static final String[] g_primaryKeys = new String[] {"WFSYNCMERGESTATE.RUN", "WFSYNCMERGESTATE.ACTIVITY"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFSYNCMERGESTATE.ACTIVITY", "String"},
    {"WFSYNCMERGESTATE.RUN", "String"},
    {"WFSYNCMERGESTATE.RUNNINGCOUNT", "Integer"},
    {"WFSYNCMERGESTATE.FINALCOUNT", "Integer"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns null rather than an empty array, so a caller that loops over the result must check
    // for null first.
    return null;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFSYNCMERGESTATE";
  }

  public String toString() {
    return new StringBuffer("EboSyncMergeStateInfoMeta ").append(super.toString()).toString();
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

  public EboSyncMergeStateInfoMeta() {
  }

  public EboSyncMergeStateInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
