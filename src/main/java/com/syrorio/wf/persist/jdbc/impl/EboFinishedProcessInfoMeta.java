/*
 * Describes the WFFINISHEDPROCESS table: typed columns, a key made of ID and RUN together, and
 * insert and select SQL that EboBaseInfoMeta publishes. The values are static constants shared by
 * all instances. The same ID can appear once for each RUN.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiFinishedProcessInfoMeta;

public class EboFinishedProcessInfoMeta extends EboBaseInfoMeta implements EbiFinishedProcessInfoMeta
{

  private static final String g_select = "SELECT * from WFFINISHEDPROCESS";
  /**
   * This query has no ORDER BY, so row order is whatever the database returns. Its text is
   * identical to g_select.
   */
  private static final String g_selectAll = "SELECT * from WFFINISHEDPROCESS";
  /**
   * The five placeholders bind ID, RUN, ENGINE, STATE and ORIGINATOR in that order, which matches
   * g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFFINISHEDPROCESS (ID, RUN, ENGINE, STATE, ORIGINATOR) values (?, ?, ?, ?, ?)";
  /**
   * A row is unique only by the pair of ID and RUN. Two rows may share an ID if their RUN values
   * differ.
   */
  private static final String[] g_primaryKeys = new String[] {"WFFINISHEDPROCESS.ID","WFFINISHEDPROCESS.RUN"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * STATE is the only "LongVarChar" column. The rest, including ORIGINATOR, are "String".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFFINISHEDPROCESS.ID", "String"},
    new String[] {"WFFINISHEDPROCESS.RUN","String"},
    new String[] {"WFFINISHEDPROCESS.ENGINE", "String"},
    new String[] {"WFFINISHEDPROCESS.STATE", "LongVarChar"},
    new String[] {"WFFINISHEDPROCESS.ORIGINATOR", "String"}
  };

  public EboFinishedProcessInfoMeta()
  {
    super ();
  }

  public EboFinishedProcessInfoMeta( String name )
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
    return null;
  }

  public String[][] getPropertyMeta()
  {
    return g_propertyMeta;
  }


  public String getTableName()
  {
    return "WFFINISHEDPROCESS";
  }

  public String toString()
  {
    return "EboFinishedProcessInfoMeta " + super.toString();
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
