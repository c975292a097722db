/*
 * Holds the metadata for the WFMESSAGE table, which links a message's XML to a process, run,
 * activity and work item and marks whether it is active. It supplies the typed columns, the ID key
 * and SQL that the base class exposes through its public getters. All values are static and
 * shared.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiMessageInfoMeta;

public class EboMessageInfoMeta extends EboBaseInfoMeta implements EbiMessageInfoMeta
{
  private static final String g_select = "SELECT * from WFMESSAGE";
  /**
   * Messages are listed in ID order.
   */
  private static final String g_selectAll = "SELECT * from WFMESSAGE ORDER BY ID";
  /**
   * The seven placeholders bind ID, PROCESS, RUN, ACTIVITY, WORKITEM, ACTIVE and XML in that
   * order. Any caller binding values must follow this sequence.
   */
  private static final String g_insert = "INSERT INTO WFMESSAGE (ID, PROCESS, RUN, ACTIVITY, WORKITEM, ACTIVE, XML) values (?, ?, ?, ?, ?, ?, ?)";

  private static final String[] g_primaryKeys = new String[] {"WFMESSAGE.ID"};

  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * ACTIVE is tagged "String", not a boolean type. XML is the only "LongVarChar" column.
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFMESSAGE.ID", "String"},
    new String[] {"WFMESSAGE.PROCESS", "String"},
    new String[] {"WFMESSAGE.RUN", "String"},
    new String[] {"WFMESSAGE.ACTIVITY", "String"},
    new String[] {"WFMESSAGE.WORKITEM", "String"},
    new String[] {"WFMESSAGE.ACTIVE", "String"},
    new String[] {"WFMESSAGE.XML", "LongVarChar"}
  };

  public EboMessageInfoMeta()
  {
    super ();
  }

  public EboMessageInfoMeta( String name )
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
    return "WFMESSAGE";
  }


  public String toString()
  {
    return "EboMessageInfoMeta " + super.toString();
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
