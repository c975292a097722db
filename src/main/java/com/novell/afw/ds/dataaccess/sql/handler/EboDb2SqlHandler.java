/*
 * SQL handler variant that reads back a generated identity value with VALUES IDENTITY_VAL_LOCAL()
 * and reports that the order-by column must also be selected; all other statement building comes
 * from the base handler.
 */
package com.novell.afw.ds.dataaccess.sql.handler;

import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;

public class EboDb2SqlHandler extends EboSqlHandlerBase
{


  // -------------------------------------------------------------------------
  // protected
  // -------------------------------------------------------------------------
  protected String selectAutoIncrementStmt(EboSqlColumnInfo fieldInfo)
  {
    // The column argument is ignored: the statement reads the identity generated by the last
    // insert on this connection, whatever its column.
    StringBuffer autoIncr = new StringBuffer("VALUES IDENTITY_VAL_LOCAL() ");
    return autoIncr.toString();
  }

  // -------------------------------------------------------------------------
  // public
  // -------------------------------------------------------------------------
  public boolean needToSelectOrderByColumn()
  {
    return true;
  } 
}
