package com.novell.afw.ds.dataaccess.sql.helper;

import java.sql.Types;

public class EboOracleInfoHelper extends EboInfoHelperBase {

  public EboOracleInfoHelper() {
  }

  /**
   * Also overrides the base hook for column type mapping.
   */
  protected int verifySqlType(int sqlType, String typeName) {
    // Map FLOAT columns reported as OTHER to DOUBLE
    if ((Types.OTHER == sqlType) && typeName.equals("FLOAT")) {
      return Types.DOUBLE;
    } else {
      return sqlType;
    }
  }
}
