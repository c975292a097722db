/*
 * Describes the WFDOCUMENT table, which stores XML with creation and update times and a LOCKEDBY
 * column. It supplies the typed columns, the ID key and insert and select SQL, which
 * EboBaseInfoMeta exposes through its public getters. All values are static and shared across
 * instances.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.wf.persist.jdbc.api.EbiDocumentInfoMeta;

public class EboDocumentInfoMeta extends EboBaseInfoMeta implements EbiDocumentInfoMeta
{
  private static final String g_select = "SELECT * from WFDOCUMENT";
  /**
   * The select-all sorts by the ID key. The ORDER BY gives a stable order across calls.
   */
  private static final String g_selectAll = "SELECT * from WFDOCUMENT ORDER BY ID";
  /**
   * The five placeholders bind ID, CREATETIME, UPDATETIME, XML and LOCKEDBY in that order, which
   * matches g_propertyMeta.
   */
  private static final String g_insert = "INSERT INTO WFDOCUMENT (ID, CREATETIME, UPDATETIME, XML, LOCKEDBY) values (?, ?, ?, ?, ?)";
  
  private static final String[] g_primaryKeys = new String[] {"WFDOCUMENT.ID"};

  private static final String[] g_concurrencyColumns = new String[] {};

  /**
   * XML is tagged "LongVarChar", and the two time columns are "Timestamp". LOCKEDBY is a plain
   * "String".
   */
  private static final String[][] g_propertyMeta = new String[][]
  {
    new String[] {"WFDOCUMENT.ID", "String"},
    new String[] {"WFDOCUMENT.CREATETIME", "Timestamp"},
    new String[] {"WFDOCUMENT.UPDATETIME", "Timestamp"},
    new String[] {"WFDOCUMENT.XML", "LongVarChar"},
    new String[] {"WFDOCUMENT.LOCKEDBY", "String"}
  };

  public EboDocumentInfoMeta()
  {
    super ();
  }

  public EboDocumentInfoMeta( String name )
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
    return "WFDOCUMENT";
  }

  public String toString()
  {
    return "EboDocumentInfoMeta " + super.toString();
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
