/*
 * SQL handler variant for the Sybase products: decimal and numeric values are bound as BigDecimal
 * built from their text, and the generated key is read with SELECT @@identity.
 */
package com.novell.afw.ds.dataaccess.sql.handler;

import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class EboSybaseSqlHandler extends EboSqlHandlerBase
{
  // -------------------------------------------------------------------------
  // private
  // -------------------------------------------------------------------------
  private static final String SELECT_AT_AT_IDENTITY = "SELECT @@identity";
  
  protected void bindValue(PreparedStatement stmt, int pos, Object value,
                           int sqlType)
      throws SQLException
  {
    if( isDebug() )
    {
      dpBindVariable(pos, value);
    }

    // A null is bound as a typed NULL of the column's SQL type, and no conversion is attempted.
    if( value == null )
    {
      stmt.setNull( pos, sqlType );
      return;
    }
    
    if ((sqlType == Types.DECIMAL) || (sqlType == Types.NUMERIC))
    {
      // For example, a Double 2.5 becomes the text 2.5 and then BigDecimal 2.5; text that is not
      // numeric throws NumberFormatException.
      stmt.setBigDecimal(pos, new BigDecimal(value.toString()));
    }
    else
    {
      // Delegated without debug output because the trace above has already been printed.
      super.bindValueNoDebug(stmt, pos, value, sqlType);
    }
  }

  // -------------------------------------------------------------------------
  // protected
  // -------------------------------------------------------------------------
  protected String selectAutoIncrementStmt(EboSqlColumnInfo fieldInfo)
  {
    // The column argument is ignored; the statement returns the last identity value generated on
    // the connection.
    return SELECT_AT_AT_IDENTITY;
  }
}
