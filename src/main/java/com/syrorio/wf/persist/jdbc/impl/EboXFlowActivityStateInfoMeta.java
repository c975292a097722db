/*
 * Describes the WFXFLOWSTATE table to the EboBaseInfoMeta base class: three String columns, RUN,
 * ACTIVITY and COMPONENT, keyed by the ACTIVITY and RUN pair. The getters return static constants
 * that every instance shares, and both constructors only forward to the base class.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboXFlowActivityStateInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiXFlowActivityStateInfoMeta {
  private static final String g_select = "SELECT * from WFXFLOWSTATE";
  private static final String g_selectAll = "SELECT * from WFXFLOWSTATE";
  /**
   * The placeholders follow g_propertyMeta order with RUN first, which differs from the key order.
   */
  private static final String g_insert = "INSERT INTO WFXFLOWSTATE (RUN, ACTIVITY, COMPONENT) values (?, ?, ?)";

  /**
   * The key lists ACTIVITY before RUN, the reverse of the column order in g_propertyMeta and
   * g_insert.
   */
  private static final String[] g_primaryKeys = new String[] {"WFXFLOWSTATE.ACTIVITY", "WFXFLOWSTATE.RUN"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFXFLOWSTATE.RUN", "String"},
    {"WFXFLOWSTATE.ACTIVITY", "String"},
    {"WFXFLOWSTATE.COMPONENT", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns null rather than an empty array, so callers must check for null before looping.
    return null;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFXFLOWSTATE";
  }

  public String toString() {
    // Produces "EboXFlowActivityStateInfoMeta " followed by the base toString text.
    return new StringBuffer("EboXFlowActivityStateInfoMeta ").append(super.toString()).toString();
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

  public EboXFlowActivityStateInfoMeta() {
  }

  public EboXFlowActivityStateInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
