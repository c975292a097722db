/*
 * SQL handler variant that reads back a generated auto-increment value with select
 * LAST_INSERT_ID(); the column argument is not used, and everything else is inherited.
 */
package com.novell.afw.ds.dataaccess.sql.handler;

import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;

public class EboMysqlSqlHandler extends EboSqlHandlerBase
{
  // -------------------------------------------------------------------------
  // protected
  // -------------------------------------------------------------------------
  protected String selectAutoIncrementStmt(EboSqlColumnInfo fieldInfo)
  {
    return "select LAST_INSERT_ID()";
  }
}
