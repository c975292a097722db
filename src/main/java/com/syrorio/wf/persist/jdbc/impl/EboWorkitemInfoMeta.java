/*
 * Describes the WFWORKITEM table to the EboBaseInfoMeta base class: three String columns, ID, NAME
 * and WORKID, keyed by ID. The getters return static constants, and both constructors only forward
 * to the base class.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboWorkitemInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiWorkitemInfoMeta {
  private static final String g_select = "SELECT * from WFWORKITEM";
  /**
   * Ordered by ID, whereas g_select has no ORDER BY.
   */
  private static final String g_selectAll = "SELECT * from WFWORKITEM ORDER BY ID";
  /**
   * The placeholders follow g_propertyMeta order: ID, NAME, WORKID.
   */
  private static final String g_insert = "INSERT INTO WFWORKITEM (ID, NAME, WORKID) values (?, ?, ?)";

  private static final String[] g_primaryKeys = new String[] {"WFWORKITEM.ID"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFWORKITEM.ID", "String"},
    {"WFWORKITEM.NAME", "String"},
    {"WFWORKITEM.WORKID", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns the shared empty array rather than null, so callers need no null check here.
    return g_concurrencyColumns;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFWORKITEM";
  }

  public String toString() {
    // Gives "EboWorkitemInfoMeta " followed by the base toString text.
    return new StringBuffer("EboWorkitemInfoMeta ").append(super.toString()).toString();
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

  public EboWorkitemInfoMeta() {
  }

  public EboWorkitemInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
