/*
 * Describes the WFACTIVITYSTATE table to the JDBC persistence layer. It gives the column names
 * with their type tags, a two-column key, and fixed SQL text that the inherited public getters of
 * EboBaseInfoMeta hand out. Everything it returns is a static constant, so every instance shares
 * the same arrays and strings.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiActivityStateInfoMeta;

public class EboActivityStateInfoMeta extends EboBaseInfoMeta implements EbiActivityStateInfoMeta
{
  private static final String g_select = "SELECT * from WFACTIVITYSTATE";
  private static final String g_selectAll = "SELECT * from WFACTIVITYSTATE";
  /**
   * The four placeholders bind ACTIVITY, RUN, NAME and STATUS in that order, the same order as
   * g_propertyMeta, so values must be supplied in that sequence.
   */
  private static final String g_insert = "INSERT INTO WFACTIVITYSTATE (ACTIVITY, RUN, NAME, STATUS) values (?, ?, ?, ?)";
  /**
   * A row is identified by RUN and ACTIVITY together. Each is qualified with the table name, as
   * the columns in g_propertyMeta are.
   */
  private static final String[] g_primaryKeys = new String[] {"WFACTIVITYSTATE.RUN","WFACTIVITYSTATE.ACTIVITY"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * Each entry pairs a table-qualified column with a type tag. All four columns here are tagged
   * "String".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFACTIVITYSTATE.ACTIVITY", "String"},
    new String[] {"WFACTIVITYSTATE.RUN", "String"},
    new String[] {"WFACTIVITYSTATE.NAME", "String"},
    new String[] {"WFACTIVITYSTATE.STATUS", "String"}
  };

  public EboActivityStateInfoMeta()
  {
    super ();
  }

  public EboActivityStateInfoMeta( String name )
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
    return "WFACTIVITYSTATE";
  }

  public String toString()
  {
    return "EboActivityStateInfoMeta " + super.toString();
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
