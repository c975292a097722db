/*
 * Describes the WFWORKITEMSPLIT table to the EboBaseInfoMeta base class: two String columns, with
 * WORKITEM as the key and ORIGINAL beside it. The SQL texts and column metadata are static
 * constants that the getters return as they are.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboWorkitemSplitInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiWorkitemSplitInfoMeta {
  private static final String g_select = "SELECT * from WFWORKITEMSPLIT";
  /**
   * Same text as g_select, with no ordering.
   */
  private static final String g_selectAll = "SELECT * from WFWORKITEMSPLIT";
  /**
   * Two placeholders, WORKITEM then ORIGINAL, in the same order as g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFWORKITEMSPLIT (WORKITEM, ORIGINAL) values (?, ?)";

  /**
   * Only WORKITEM is listed as the key; ORIGINAL is not part of it.
   */
  private static final String[] g_primaryKeys = new String[] {"WFWORKITEMSPLIT.WORKITEM"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFWORKITEMSPLIT.WORKITEM", "String"},
    {"WFWORKITEMSPLIT.ORIGINAL", "String"}};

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
    return "WFWORKITEMSPLIT";
  }

  public String toString() {
    return new StringBuffer("EboWorkitemSplitInfoMeta ").append(super.toString()).toString();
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

  public EboWorkitemSplitInfoMeta() {
  }

  public EboWorkitemSplitInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
