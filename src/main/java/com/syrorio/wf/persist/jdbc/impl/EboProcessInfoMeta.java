/*
 * Describes the WFPROCESS table, which maps each run to a process, a name and a large definition
 * text. It supplies the typed columns, the RUN key and SQL that EboBaseInfoMeta publishes through
 * its public getters. The returned arrays are static and shared by all instances.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiProcessInfoMeta;

public class EboProcessInfoMeta extends EboBaseInfoMeta implements EbiProcessInfoMeta
{
  private static final String g_select = "SELECT * from WFPROCESS";
  /**
   * Rows are sorted by PROCESS. Rows sharing a PROCESS value come back in no stated order among
   * themselves.
   */
  private static final String g_selectAll = "SELECT * from WFPROCESS ORDER BY PROCESS";
  /**
   * The four placeholders bind RUN, PROCESS, NAME and DEFINITION in that order, so RUN comes first
   * here as it does in g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFPROCESS (RUN, PROCESS, NAME, DEFINITION) values (?, ?, ?, ?)";
  /**
   * Only RUN is the key. Many rows may share the same PROCESS value as long as each has its own
   * RUN.
   */
  private static final String[] g_primaryKeys = new String[] {"WFPROCESS.RUN"};


  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * DEFINITION is tagged "LongVarChar", and the other three columns are "String".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFPROCESS.RUN", "String"},
    new String[] {"WFPROCESS.PROCESS", "String"},
    new String[] {"WFPROCESS.NAME", "String"},
    new String[] {"WFPROCESS.DEFINITION", "LongVarChar"}
  };

  public EboProcessInfoMeta()
  {
    super ();
  }

  public EboProcessInfoMeta( String name )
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
    return "WFPROCESS";
  }


  public String toString()
  {
    return "EboProcessInfoMeta " + super.toString();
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
