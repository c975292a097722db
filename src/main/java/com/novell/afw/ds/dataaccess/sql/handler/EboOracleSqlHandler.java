/*
 * SQL handler variant in which auto-increment columns are filled from a named sequence. The insert
 * puts the sequence's next value directly in the VALUES list, and the generated key is then read
 * back from the same sequence's current value.
 */
package com.novell.afw.ds.dataaccess.sql.handler;

import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;

public class EboOracleSqlHandler extends EboSqlHandlerBase
{
  // -------------------------------------------------------------------------
  // private
  // -------------------------------------------------------------------------
  private static final String S_NEXTVAL = ".NextVal";
  
  // -------------------------------------------------------------------------
  // protected
  // -------------------------------------------------------------------------
  protected String generateInsertStmt(EboSqlRecordInfo sqlRecordInfo)
  {
    StringBuffer sql = new StringBuffer("INSERT INTO ");
    EboSqlColumnInfo info = sqlRecordInfo.getFieldInfo(0);
    sql.append(getTableName(info.getTableName()));
    sql.append("(");
    StringBuffer val = new StringBuffer(" VALUES (");
    String appendix = "";
    int size = sqlRecordInfo.size();
    for (int i = 0; i < size; i++)
    {
      info = sqlRecordInfo.getFieldInfo(i);
      sql.append(appendix);
      val.append(appendix);
      // The separator is empty for the first column and ", " afterwards, so the lists get no
      // leading comma.
      appendix = ", ";
      sql.append(quoteName(info.getColumnName()));
      if (info.getIsAutoInc())
      {
        String seqName = info.getSequenceName();
        // An auto-increment column with no sequence name cannot be filled, so building the
        // statement fails at once.
        if (seqName == null) throw new RuntimeException("Need sequence name.");
        val.append(quoteName(seqName));
        val.append(S_NEXTVAL);
      }
      else
      {
        val.append("?");
      }
    }
    sql.append(")");
    val.append(")");
    sql.append(val.toString());
    return sql.toString();
  }
  
  /**
   * CurrVal returns the value NextVal last produced in this session, which is the key the
   * preceding insert just used.
   */
  protected String selectAutoIncrementStmt(EboSqlColumnInfo fieldInfo)
  {
    StringBuffer autoIncr = new StringBuffer("SELECT ");
    String sequenceName = fieldInfo.getSequenceName();
    autoIncr.append(quoteName(sequenceName));
    autoIncr.append(".CurrVal FROM DUAL");
    return autoIncr.toString();
  }
}
