/*
 * Picks the database-specific classes for a JDBC connection by matching its reported product name
 * against a fixed table. Each row holds a product-name fragment, an info-helper class name and a
 * SQL-handler class name. getInfoHelper loads the helper by reflection, calls init with the
 * connection, and returns it. getSqlHandler returns only the handler's class name for the caller
 * to load. Both scan the rows in table order, so the first matching row wins, and both return null
 * when nothing matches or an exception occurs.
 */
package com.novell.afw.ds.dataaccess.sql.helper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;

public class EboClassSelector
{
  // -------------------------------------------------------------------------
  // private
  // -------------------------------------------------------------------------
  private static final int DRIVER_NAME = 0;
  private static final int INFO_HELPER = 1;
  private static final int SQL_HANDLER = 2;

  // -------------------------------------------------------------------------
  // Complete this list for other RDBMS
  // -------------------------------------------------------------------------
  private static final String[][] SELECT_NAMES =
                                 {
                                 { "Oracle",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboOracleInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboOracleSqlHandler"},
                                 { "Microsoft",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboMicrosoftInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboMicrosoftSqlHandler" },
                                 { "DB2",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboDb2InfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboDb2SqlHandler"},
                                 { "MySQL",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboMysqlInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboMysqlSqlHandler"},
                                 { "cloudscape",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboCloudscapeInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboSqlHandlerBase"
                                 },
                                 { "SQL Anywhere",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboSybaseAsaInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboSybaseSqlHandler" },
                                 { "Adaptive Server Anywhere",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboSybaseAsaInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboSybaseSqlHandler" },
                                 { "Sybase SQL Server",
                                 "com.novell.afw.ds.dataaccess.sql.helper.EboSybaseAseInfoHelper",
                                 "com.novell.afw.ds.dataaccess.sql.handler.EboSybaseSqlHandler" },
    };

  // -------------------------------------------------------------------------
  // public
  // -------------------------------------------------------------------------
  public static EboInfoHelperBase getInfoHelper(Connection connection)
  {
    try
    {
      DatabaseMetaData dbmd = connection.getMetaData();
      String dbName = dbmd.getDatabaseProductName();
      int size = SELECT_NAMES.length;
      for (int i = 0; i < size; i++)
      {
        String[] names = SELECT_NAMES[i];
        // lastIndexOf != -1 means the fragment appears anywhere in the product name,
        // case-sensitively. For example, a product name containing DB2 matches the DB2 row, even
        // with extra words around it.
        if (dbName.lastIndexOf(names[DRIVER_NAME]) != -1)
        {
          String className = names[EboClassSelector.INFO_HELPER];
          // The helper is created by its no-argument constructor, so each helper class named in
          // the table must have one and must extend EboInfoHelperBase, or the cast fails.
          Class helperClass = Class.forName(className);
          EboInfoHelperBase helper = (EboInfoHelperBase) helperClass.
                                     newInstance();
          // init must run before the helper is handed out, since its metadata methods work on the
          // connection it receives here.
          helper.init(connection);
          return helper;
        }
      }
    }
    catch (Exception ex)
    {
      // Any failure, such as metadata access or a class that will not load or cast, is only
      // printed, and the method falls through to return null.
      ex.printStackTrace();
    }

    return null;
  }
  
  public static String getSqlHandler(Connection connection)
  {
    try
    {
      DatabaseMetaData dbmd = connection.getMetaData();
      String dbName = dbmd.getDatabaseProductName();
      int size = SELECT_NAMES.length;
      for (int i = 0; i < size; i++)
      {
        String[] names = SELECT_NAMES[i];
        if (dbName.lastIndexOf(names[DRIVER_NAME]) != -1)
        {
          // Only the class name is returned; no class is loaded or checked here, so a wrong name
          // surfaces only where the caller instantiates it.
          return names[EboClassSelector.SQL_HANDLER];
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    // Null means either that no row matched or that reading the metadata threw.
    return null;    
  }
}
