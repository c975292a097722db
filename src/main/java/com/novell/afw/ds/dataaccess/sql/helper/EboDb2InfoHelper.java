/*
 * Metadata helper variant that reports no column as auto-increment and always asks for the
 * order-by column to be selected.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import com.novell.afw.ds.dataaccess.sql.EboTableName;

public class EboDb2InfoHelper extends EboInfoHelperBase
{
  protected boolean isAutoInc(EboTableName tableName, String columnName)
  {
    return false;
  }
  
  public boolean needToSelectOrderByColumn()
  {
    return true;
  }  
}
