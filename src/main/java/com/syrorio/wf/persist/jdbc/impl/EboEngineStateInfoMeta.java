/*
 * Supplies metadata for the WFENGINESTATE table, which keeps a status and a large STATE text per
 * ID along with creation and update times. The base class turns the three SQL constants into its
 * public getters. The key and column arrays returned here are static and shared by every instance.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiEngineStateInfoMeta;

public class EboEngineStateInfoMeta extends EboBaseInfoMeta implements EbiEngineStateInfoMeta
{
  private static final String g_select = "SELECT * from WFENGINESTATE";
  /**
   * Rows come back sorted by ID, so repeated reads list engine states in the same order.
   */
  private static final String g_selectAll = "SELECT * from WFENGINESTATE ORDER BY ID";
  /**
   * The five placeholders bind ID, CREATETIME, UPDATETIME, STATUS and STATE in that order, the
   * same as the entries of g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFENGINESTATE (ID, CREATETIME, UPDATETIME, STATUS, STATE) values (?, ?, ?, ?, ?)";
  private static final String[] g_primaryKeys = new String[] {"WFENGINESTATE.ID"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * STATE is tagged "LongVarChar", which sets it apart from the short "String" STATUS column. The
   * two time columns are "Timestamp".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFENGINESTATE.ID", "String"},
    new String[] {"WFENGINESTATE.CREATETIME", "Timestamp"},
    new String[] {"WFENGINESTATE.UPDATETIME", "Timestamp"},
    new String[] {"WFENGINESTATE.STATUS", "String"},
    new String[] {"WFENGINESTATE.STATE", "LongVarChar"}
  };

  public EboEngineStateInfoMeta()
  {
    super ();
  }

  public EboEngineStateInfoMeta( String name )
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
    return "WFENGINESTATE";
  }


  public String toString()
  {
    return "EboEngineStateInfoMeta " + super.toString();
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
