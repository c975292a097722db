/*
 * Describes the WFQUEUE table to the EboBaseInfoMeta base class: its SQL texts, its single key
 * column ID and a type name for each of its nine columns. Every getter returns a static constant,
 * so all instances share the same strings and arrays.
 */
package com.syrorio.wf.persist.jdbc.impl;

public class EboQueueInfoMeta extends com.syrorio.wf.persist.jdbc.impl.EboBaseInfoMeta implements com.syrorio.wf.persist.jdbc.api.EbiQueueInfoMeta {
  private static final String g_select = "SELECT * from WFQUEUE";
  /**
   * Sorts by QUEUETIME ascending, so the row with the earliest queue time comes first; rows with
   * equal QUEUETIME have no set order among themselves.
   */
  private static final String g_selectAll = "SELECT * from WFQUEUE ORDER BY QUEUETIME";
  /**
   * Nine placeholders, one per g_propertyMeta entry and in the same order, from ID through
   * TRUSTED.
   */
  private static final String g_insert = "INSERT INTO WFQUEUE (ID, QUEUETIME, EXPIRATIONTIME, MESSAGEID, WORKITEMID, ADDRESSEE, ADDRESSEETYPE, CLAIMED, TRUSTED) values (?, ?, ?, ?, ?, ?, ? ,?, ?)";

  /**
   * Key names carry the table prefix, in the same "TABLE.COLUMN" form as the first element of each
   * g_propertyMeta pair.
   */
  private static final String[] g_primaryKeys = new String[] {"WFQUEUE.ID"};
  private static final String[] g_concurrencyColumns = new String[] {};
  private static final String[][] g_propertyMeta = new String[][] {
    {"WFQUEUE.ID", "String"},
    {"WFQUEUE.QUEUETIME", "Timestamp"},
    {"WFQUEUE.EXPIRATIONTIME", "Timestamp"},
    {"WFQUEUE.MESSAGEID", "String"},
    {"WFQUEUE.WORKITEMID", "String"},
    {"WFQUEUE.ADDRESSEE", "String"},
    {"WFQUEUE.ADDRESSEETYPE", "String"},
    {"WFQUEUE.CLAIMED", "String"},
    {"WFQUEUE.TRUSTED", "String"}};

  public String getDataAccessType() {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys() {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns() {
    // Returns the shared empty array, so this result is never null.
    return g_concurrencyColumns;
  }

  public String[][] getPropertyMeta() {
    return g_propertyMeta;
  }

  public String getTableName() {
    return "WFQUEUE";
  }

  public String toString() {
    return new StringBuffer("EboQueueInfoMeta ").append(super.toString()).toString();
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

  public EboQueueInfoMeta() {
  }

  public EboQueueInfoMeta(String p_persistClass) {
    super(p_persistClass);
  }
}
