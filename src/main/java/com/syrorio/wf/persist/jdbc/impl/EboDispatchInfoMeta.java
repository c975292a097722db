/*
 * Describes the WFDISPATCH table, whose rows carry a binary message with an expiry time and a
 * queue name. It supplies the typed columns, the ID key and insert and select SQL that the base
 * class publishes. Each value is a static constant shared by all instances.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiDispatchInfoMeta;

public class EboDispatchInfoMeta extends EboBaseInfoMeta implements EbiDispatchInfoMeta
{
  private static final String g_select = "SELECT * from WFDISPATCH";
  /**
   * ORDER BY CREATION returns dispatch rows oldest first.
   */
  private static final String g_selectAll = "SELECT * from WFDISPATCH ORDER BY CREATION";
  /**
   * The five placeholders bind ID, MESSAGEOBJ, EXPIRATION, CREATION and QUEUE in that order. The
   * second value is the binary message body.
   */
  private static final String g_insert = "INSERT INTO WFDISPATCH (ID, MESSAGEOBJ, EXPIRATION, CREATION, QUEUE) values (?, ?, ?, ?, ?)";
  private static final String[] g_primaryKeys = new String[] {"WFDISPATCH.ID"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * MESSAGEOBJ is the only "LongVarBinary" column. EXPIRATION and CREATION are "Timestamp", and ID
   * and QUEUE are "String".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFDISPATCH.ID", "String"},
    new String[] {"WFDISPATCH.MESSAGEOBJ", "LongVarBinary"},
    new String[] {"WFDISPATCH.EXPIRATION", "Timestamp"},
    new String[] {"WFDISPATCH.CREATION", "Timestamp"},
    new String[] {"WFDISPATCH.QUEUE", "String"}
  };

  public EboDispatchInfoMeta()
  {
    super ();
  }

  public EboDispatchInfoMeta( String name )
  {
    super (name);
  }

  public String getDataAccessType()
  {
    return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor";
  }

  public String[] getPrimaryKeys()
  {
    return g_primaryKeys;
  }

  public String[] getConcurrencyColumns()
  {
    return g_concurrencyColumns;
  }

  public String[][] getPropertyMeta()
  {
    return g_propertyMeta;
  }

  public String getTableName()
  {
    return "WFDISPATCH";
  }

  public String toString()
  {
    return "EboDispatchInfoMeta " + super.toString();
  }

  @Override
  protected String getInsertString()
  {
    return g_insert;
  }

  @Override
  protected String getSelectString()
  {
    return g_select;
  }

  @Override
  protected String getSelectAllString()
  {
    return g_selectAll;
  }

}
