/*
 * Describes the WFWORKINPROGRESS table to the EboBaseInfoMeta base class: three String columns,
 * ACTIVITY, RUN and WORKITEM, with RUN and ACTIVITY together forming the key. The getters return
 * static constants that all instances share.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboWorkInProgressInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiWorkInProgressInfoMeta {
  private static final String g_select = "SELECT * from WFWORKINPROGRESS";
  /**
   * Identical to g_select, with no ordering.
   */
  private static final String g_selectAll = "SELECT * from WFWORKINPROGRESS";
  /**
   * Three placeholders that follow g_propertyMeta order; WORKITEM is the only column outside the
   * key.
   */
  private static final String g_insert = "INSERT INTO WFWORKINPROGRESS (ACTIVITY, RUN, WORKITEM) values (?, ?, ?)";

  private static final String[] g_primaryKeys = new String[] {"WFWORKINPROGRESS.RUN", "WFWORKINPROGRESS.ACTIVITY"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFWORKINPROGRESS.ACTIVITY", "String"},
    {"WFWORKINPROGRESS.RUN", "String"},
    {"WFWORKINPROGRESS.WORKITEM", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns null rather than an empty array, so callers that loop over the result need a null
    // check first.
    return null;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFWORKINPROGRESS";
  }

  public String toString() {
    // The result is "EboWorkInProgressInfoMeta " followed by whatever the base toString returns.
    return new StringBuffer("EboWorkInProgressInfoMeta ").append(super.toString()).toString();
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

  public EboWorkInProgressInfoMeta() {
  }

  public EboWorkInProgressInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
