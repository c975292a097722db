/*
 * Describes the WFSUSPENDEDACTIVITIES table to the EboBaseInfoMeta base class: four String columns
 * keyed by ID. The SQL texts and column metadata are static constants that the getters return as
 * they are, and both constructors only forward to the base class.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboSuspendedActivitiesInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiSuspendedActivitiesInfoMeta {
  private static final String g_select = "SELECT * from WFSUSPENDEDACTIVITIES";
  /**
   * Ordered by the key column ID, unlike g_select, which adds no ordering.
   */
  private static final String g_selectAll = "SELECT * from WFSUSPENDEDACTIVITIES ORDER BY ID";
  /**
   * The placeholder order ID, PROCESS, RUN, ACTIVITY matches g_propertyMeta row by row; keep both
   * in step when columns change.
   */
  private static final String g_insert = "INSERT INTO WFSUSPENDEDACTIVITIES (ID, PROCESS, RUN, ACTIVITY) values (?, ?, ?, ?)";

  /**
   * Only ID is listed as the key; RUN and ACTIVITY are plain columns in this table.
   */
  private static final String[] g_primaryKeys = new String[] {"WFSUSPENDEDACTIVITIES.ID"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFSUSPENDEDACTIVITIES.ID", "String"},
    {"WFSUSPENDEDACTIVITIES.PROCESS", "String"},
    {"WFSUSPENDEDACTIVITIES.RUN", "String"},
    {"WFSUSPENDEDACTIVITIES.ACTIVITY", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    return g_concurrencyColumns;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFSUSPENDEDACTIVITIES";
  }

  public String toString() {
    // Puts the class name before the base text, giving "EboSuspendedActivitiesInfoMeta " followed
    // by super.toString().
    return new StringBuffer("EboSuspendedActivitiesInfoMeta ").append(super.toString()).toString();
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

  public EboSuspendedActivitiesInfoMeta() {
  }

  public EboSuspendedActivitiesInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
