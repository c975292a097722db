package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Creates a subsystem's database schema from a per-DBMS SQL script and loads its initial data from
 * DataLoad.xml. Both steps run only when the subsystem's test table cannot be queried.
 */
public class EboDataSchemaHelper {
  
  //members
  public static final boolean DEBUG = false;
  public static final String DIRECTORY_FRAMEWORK_DATABASE = "framework-database";
  // xml element references
  public static final String XML_ELEMENT_FRAMEWORK_DATABASE = "framework-database";
  public static final String XML_ELEMENT_BASE_DIRECTORY = "base-directory";
  public static final String XML_ELEMENT_LOAD_ON_STARTUP = "load-on-startup";
  public static final String XML_ELEMENT_TEST_TABLE = "test-table";
  
  public static final String FILE_DATA_LOAD = "DataLoad.xml";
  
  // string references
  public static final String THIS = "EboDataSchemaHelper";

  // schema scripts for DB types
  public static final String SCHEMA_ASA = "SybaseAdaptive_schema.sql";
  public static final String SCHEMA_ASE = "SybaseV12JConnect5_schema.sql";
  public static final String SCHEMA_ORACLE = "Oracle_schema.sql";
  public static final String SCHEMA_MSSQL = "MSSQL_schema.sql";
  public static final String SCHEMA_DB2 = "DB2_schema.sql";
  public static final String SCHEMA_MYSQL = "MySQL_schema.sql";
  
  private static EbiLog g_log                 = null;
  
  //  methods
  
  public static boolean loadAllResourceData(EboResource resource) {
    // Uses the default data source and also loads the initial data.
    return loadAllResourceData(resource, null, true);  
  }
  
  /**
   * This method loads all of the subsystem framework-database resource data
   * into the database.
   * @return true if all loads succeeded, false otherwise
   */
  public static boolean loadAllResourceData(EboResource resource, String dataSource, boolean loadData) {
    EbiResourceSearch      rSearch = null;
    Vector                 vSubsystems = null;
    EboResourceElement     rse = null;
    boolean cumStatus = true;
    boolean statusTmp = true;
    
    try {
      if ( getLog().isTrace() )
        getLog().trace(THIS + ".loadAllResourceData()"); 
        
      // create resource search object for Framework Database
      rSearch = EboFactory.createResourceSearch();

      // set search parameters
      rSearch.getTemplate().setDirectoryName(DIRECTORY_FRAMEWORK_DATABASE);
      // The root element name is passed as the search template's bytes, so only framework-database
      // resources match.
      rSearch.getTemplate().setBytes(XML_ELEMENT_FRAMEWORK_DATABASE);
      
      // search for framework-database resources
      vSubsystems = rSearch.search(resource);
      
      // for each framework-database in each subsystem resource
      if ( vSubsystems != null && vSubsystems.size() > 0 ) { 
        // cumStatus becomes false on the first failed load and stays false. Later loads still run.
        cumStatus = true;
        String t_subsysName = resource.getName();
        
        for ( int s=0; s<vSubsystems.size(); s++ ) {
          Document doc = null;
          Element baseDirElement = null;
          Element loadOnStartupElement = null;
          Element testTableElement = null;
          String  xmlBaseDirectory = null;
          boolean loadOnStartup = false;
          String xmlTestTable = null;

          // get the next document (resource element)
          rse = (EboResourceElement)vSubsystems.elementAt(s);
          doc = rse.getDocument();
                
          // extract base directory for framework-database within this subsystem
          baseDirElement = EboXmlHelper.getSelectedNode(doc.getDocumentElement(),
            "/" + XML_ELEMENT_FRAMEWORK_DATABASE + "/" + XML_ELEMENT_BASE_DIRECTORY);
            
          loadOnStartupElement = EboXmlHelper.getSelectedNode(doc.getDocumentElement(),
            "/" + XML_ELEMENT_FRAMEWORK_DATABASE + "/" + XML_ELEMENT_LOAD_ON_STARTUP);
          
          testTableElement = EboXmlHelper.getSelectedNode(doc.getDocumentElement(),
            "/" + XML_ELEMENT_FRAMEWORK_DATABASE + "/" + XML_ELEMENT_TEST_TABLE);

          xmlBaseDirectory = EboXmlHelper.getElementValue(baseDirElement);
          xmlTestTable     = EboXmlHelper.getElementValue(testTableElement);         
          
          // The load-on-startup value is compared case-insensitively with "true"; any other value
          // skips this subsystem.
          String xlsStr = EboXmlHelper.getElementValue(loadOnStartupElement);
          
          if ( xlsStr.equalsIgnoreCase("true") ) {
            loadOnStartup = true;
            // In client mode nothing is loaded, and the skipped subsystem still counts as success.
            if ( !EboBaseFactory.isClientMode() ) {
              statusTmp = loadResourceData(resource, xmlBaseDirectory, xmlTestTable, dataSource, loadData);
              if ( cumStatus )
                cumStatus = statusTmp;
            }
          } else {
            loadOnStartup = false;
          }
            
        } // for subsystems
        // Returns true when no framework-database resource is found. A factory failure returns
        // false.
        return cumStatus;
      } // if
    } catch ( EboFactoryException fe ) {
      return false;
    }
    
    return true;
  } 
  
  public static boolean loadResourceData(EboResource resource, String baseDirectory, String subsystemTable, String dataSource, boolean loadData) {
    boolean status = true;
    
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".loadResourceData()"); 
      
    Connection conn = null;
    try {
      // A null data source means the service locator's default connection.
      if ( dataSource == null )
        conn = getDbConnection();
      else
        conn = getDbConnection(dataSource);
  
      // getDbConnection reports failures by returning null, not by throwing, so null is checked
      // here.
      if ( conn != null )
        status = loadResourceData(resource, baseDirectory, subsystemTable, conn, loadData);
      else {
        status = false;
        getLog().trace(THIS + ".loadResourceData(): unable to establish database connection.");
      }
    } catch ( Exception e ) {
      status = false;
      getLog().error(EboException.getExceptionMessage(e));
      if ( getLog().isTrace() )
        e.printStackTrace();
    }
  
    return status;
  }
  
  /**
   * loads all of the specified resource data into the given configuration db
   * @param resource
   * @param baseDirectory
   * @param subsystemTable
   * @param conn
   * @return boolean
   */
  public static boolean loadResourceData(EboResource resource, String baseDirectory, String subsystemTable, Connection conn, boolean loadData) {
    // The given connection is always closed in the finally block, whether the load succeeds or
    // fails; callers must not reuse it.
    boolean      status = true;
    DatabaseMetaData dmd = null;
    String       productName = null;
    String       tmpstr = null;

    if ( getLog().isTrace() )
      getLog().trace(THIS + ".loadResourceData()"); 
   
    try {
      if ( conn != null ) { 
      
        // obtain database metadata
        dmd = conn.getMetaData();
        // The product name is mapped by parseDbmsName to the short names that getSchemaName
        // expects.
        productName = getDbProductName(conn.getMetaData());
        String dbms = EboSqlHelper.parseDbmsName(productName);
        
        if ( getLog().isInfo() )
          getLog().info("Database Product Name: " + productName);              
        
        // see if schema exists in db by doing query on main table
        boolean schemaFound = isSchemaFound(conn, subsystemTable);
                
        // if schema not already created, create it
        if ( !schemaFound ) {
          // load schema from appropriate file for particular product name
          String scriptname = null;
          URL    data   = null;
                    
          tmpstr = getSchemaName(dbms);
          // An unsupported DBMS leaves data null, so neither the schema nor the data step runs,
          // and the method returns false.
          if ( tmpstr == null ) {
            status = false;
            // database product name not supported -- return error
            getLog().error(THIS + ".loadResourceData(): " + productName + " database product not supported.");
          } else {
            scriptname = tmpstr;
            String schemaFileName = baseDirectory + "/" + scriptname;
              
            // locate the schema script within the resource
            data = resource.getResourceURL("/" + schemaFileName);
          }
            
          if ( data != null ) {
            if ( getLog().isTrace() )
              getLog().trace("Opening URL to " + data.toString() + "...");

            InputStream in = data.openStream();
            if ( getLog().isTrace() && in == null )
              getLog().trace("Open stream returned null.");
                
            if ( in != null ) {
              getLog().info("Creating schema from " + data.getPath());
              
              // create schema
              status = createSchema(in, conn);
  
              if ( loadData ) {
                // load initial table data from resource
                URL          dataLoader = null;
                URL subsystemUrl = null;
                
                tmpstr = baseDirectory + "/" + FILE_DATA_LOAD;
                // locate the data load file within the resource
                dataLoader = resource.getResourceURL("/" + tmpstr);
                
                if ( dataLoader != null ) {
                  // establish an input stream for the data loader
                  in = dataLoader.openStream();
                  
                  // get the subsystem base URL
                  tmpstr = baseDirectory + "/";
                  // The subsystem base URL is given to the invoker so that actions can resolve
                  // files relative to the base directory.
                  subsystemUrl = resource.getResourceURL("/" + tmpstr);
                
                  // get an invoker for the data load
                  EboDataLoadInvoker invoker = new EboDataLoadInvoker(dbms, conn, subsystemUrl);
                  
                  getLog().info("Loading data from " + dataLoader.getPath());
                    
                  // load the data
                  boolean tmpstatus =  loadData(in, invoker);
                  if ( status )
                    status = tmpstatus;
                     
                } // if (dataLoader != null)
                
              } // if loadData
              
            } // if (in != null)
              
          }  // if (data != null)
          
        } // if (!schemaFound)
    
      } else {
        status = false;
        getLog().trace(THIS + ".loadResourceData(): unable to establish database connection.");
      }
    } catch ( Exception e ) {
      status = false;
      getLog().error(EboException.getExceptionMessage(e));
      if ( getLog().isTrace() )
        e.printStackTrace();
    } finally {
      try {
        if ( conn != null )
          conn.close();
      } catch ( Exception e ) {
        ;
      }
    }
    
    return status;
  }

  /**
   * @param cl class loader used to locate the schema and data load files
   * @param baseDirectory
   * @param subsystemTable
   * @param conn
   * @return true if data load succeeded, false if data load failed
   */
  public static boolean loadResourceData
        (ClassLoader cl, String baseDirectory, String subsystemTable, Connection conn) {
    // Same flow as the resource variant, but scripts are found through the class loader. Data is
    // always loaded, and the connection is always closed.
    boolean      status = true;
    DatabaseMetaData dmd = null;
    String       productName = null;
    String       tmpstr = null;

    if ( getLog().isTrace() )
      getLog().trace(THIS + ".loadResourceData()"); 
   
    try {
      if ( conn != null ) { 
        dmd = conn.getMetaData();
        productName = getDbProductName(conn.getMetaData());
        String dbms = EboSqlHelper.parseDbmsName(productName);
        if ( getLog().isInfo() )
          getLog().info("Database Product Name: " + productName);              
        
        // see if schema exists in db by doing query on main table
        boolean schemaFound = isSchemaFound(conn, subsystemTable);
          
        // if schema not already created, create it
        if ( !schemaFound ) {
          // load schema from appropriate file for particular product name
          String scriptname = null;
          URL    data   = null;
                    
          tmpstr = getSchemaName(dbms);
          if ( tmpstr == null ) {
            status = false;
            // database product name not supported -- return error
            getLog().error(THIS + ".loadResourceData(): " + productName + " database product not supported.");
          } else {
            scriptname = tmpstr;
            String schemaFileName = baseDirectory + "/" + scriptname;
              
            // locate the schema script through the class loader
            data = cl.getResource(schemaFileName);
          }
    
          if ( data != null ) {
            if ( getLog().isTrace() )
              getLog().trace("Opening URL to " + data.toString() + "...");

            InputStream in = data.openStream();
            if ( getLog().isTrace() && in == null )
              getLog().trace("Open stream returned null.");
              
            if ( in != null ) {
              getLog().info("Creating schema from " + data.getPath());
              
              // create schema
              status = createSchema(in, conn);

              // load initial table data from resource
              URL          dataLoader = null;
              EboDataLoadInvoker invoker = null;
                
              tmpstr = baseDirectory + "/" + FILE_DATA_LOAD;
              // locate the data load file through the class loader
              dataLoader = cl.getResource(tmpstr);
                
              if ( dataLoader != null ) {
                // establish an input stream for the data loader
                in = dataLoader.openStream();
                  
                // get an invoker for the data load
                invoker = new EboDataLoadInvoker(dbms, conn, cl, baseDirectory+"/");
                  
                // load the data
                getLog().info("Loading data from " + dataLoader.getPath());
                  
                boolean tmpstatus = loadData(in, invoker);
                if ( status )
                  status = tmpstatus;
                    
              } // if (dataLoader != null)
                
            } // if (in != null)
              
          }  // if (data != null)
            
        } // if (!schemaFound)
            
      } else {
        status = false;
        getLog().trace(THIS + ".loadResourceData(): unable to establish database connection.");
      }
    } catch ( Exception e ) {
      status = false;
      getLog().error(EboException.getExceptionMessage(e));
      if ( getLog().isTrace() )
        e.printStackTrace();
    } finally {
      try {
        if ( conn != null )
          conn.close();
      } catch ( Exception e ) {
        ;
      }
    }
    
    return status;
  }
  
  /**
   * 
   * @param stream input stream of the data load XML
   * @param invoker invoker that processes each ACTION element
   * @return true if data load succeeded, false if data load failed
   */
  public static boolean loadData(InputStream stream, EboDataLoadInvoker invoker) throws Exception {
    boolean status = true;
    
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".loadData()");
      
    if ( stream == null ) {
      if ( getLog().isInfo() )
        getLog().info(THIS+".loadData() - input stream is null.");
      return false;
    }
    
    try {
      // The whole data load XML is parsed first. Then every ACTION element, at any depth, is
      // processed in document order.
      Document xmlDoc = EboXmlHelper.getDocumentFromString(stream);
      NodeList actionList = xmlDoc.getDocumentElement().getElementsByTagName("ACTION");
      for ( int i=0; i<actionList.getLength(); i++ ) {
        // The first action that throws stops the remaining actions and makes the result false.
        invoker.processAction(actionList.item(i));
      }
    } catch ( Exception e ) {
      status = false;
      getLog().error(EboException.getExceptionMessage(e));
      if ( getLog().isTrace() )
        getLog().logStackTrace(e);
    }
    
    return status;
  }
  
  /**
   * 
   * @param is input stream of the schema script to execute
   * @param conn connection used to execute the script
   * @return true or false if success or fail create schema
   * @throws SQLException
   */
  public static boolean createSchema(InputStream is, Connection conn) throws SQLException {
    boolean status = true;
    
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".createSchema()");
      
    if ( is == null ) {
      if ( getLog().isInfo() )
        getLog().info(THIS+".createSchema() - input stream is null.");
      return false;
    }
    
    Statement     stmt = null;
    StringBuffer  sqlStatement = null;
    
    try {
      // establish the statement and jdbc driver
      stmt = conn.createStatement();
    
      // create a buffered reader for the schema script
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      String line = null;
      sqlStatement = new StringBuffer();

      // build a complete SQL statement
      while ((line = reader.readLine()) != null)
        sqlStatement.append(line).append('\n');
  
      // Statements are split on every ';', including one inside a string literal. A trailing ';'
      // yields no empty statement.
      StringTokenizer srcStatements = new StringTokenizer(sqlStatement.toString(),";");
      while ( srcStatements.hasMoreElements() ) {
        String sqlStmt = srcStatements.nextToken();
        if (sqlStmt.trim().length() == 0)
          continue;
        try {
          // Each statement runs on its own. A failing statement is logged and marks the result
          // false, but the remaining statements still run.
          stmt.execute(sqlStmt);
        } catch ( SQLException sqle ) {
          status=false;
          getLog().error(EboException.getExceptionMessage(sqle));
          if ( getLog().isTrace() )
            getLog().logStackTrace(sqle);
        }
      }
      
    } catch ( IOException io ) {
      status=false;
      getLog().error(EboException.getExceptionMessage(io));
      if ( getLog().isTrace() )
        getLog().logStackTrace(io);
    } finally {
      // Only the statement is closed here; the connection is left to the caller.
      if ( stmt != null )
        stmt.close();
    }
    
    return status;      

  } //createSchema
  
  ///////////////////////////////////////////////
  // jdbc helper routines  
  ///////////////////////////////////////////////

  /**
   * 
   * @return Connection to configuration db
   */
  public static Connection getDbConnection() {
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".getDbConnection()"); 

    Connection conn = null;
    try {
      conn = com.syrorio.fw.factory.EboFactory.getServiceLocator().getDbConnection();
    } catch ( Exception e ) {
      getLog().error(EboException.getExceptionMessage(e));
      if ( getLog().isTrace() )
        e.printStackTrace();
    }
    
    return conn;
  }
  
  public static Connection getDbConnection(String dataSource) {
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".getDbConnection(" + dataSource + ")");

    Connection conn = null;
    try {
      conn = com.syrorio.fw.factory.EboFactory.getServiceLocator().getDbConnection(dataSource);
    } catch ( Exception e ) {
      getLog().error(EboException.getExceptionMessage(e));
      if ( getLog().isTrace() )
        e.printStackTrace();
    }
    
    return conn;
  }
  
  /**
   * 
   * @param dmd DatabaseMetaData object 
   * @return database product name string
   */
  public static String getDbProductName(DatabaseMetaData dmd) {
    
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".getDbProductName()");
      
    String productName = null;
    try {
      // Metadata errors are logged and turned into a null return.
      productName = dmd.getDatabaseProductName();
    }
    catch ( Exception e ) {
      getLog().error(EboException.getExceptionMessage(e));
    }
    
    return productName;
  }
  
  /**
   * 
   * @param dmd DatabaseMetaData object 
   * @return database product version string
   */
  public static String getDbProductVersion(DatabaseMetaData dmd) {
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".getDbProductVersion()");
      
    String productVersion = null;
    try {
      productVersion = dmd.getDatabaseProductVersion();
    }
    catch ( Exception e ) {
      getLog().error(EboException.getExceptionMessage(e));
    }
    
    return productVersion;
  }
  
  /**
   * 
   * @param dmd DatabaseMetaData object
   * @return database driver string
   */
  public static String getDbDriverName(DatabaseMetaData dmd) {
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".getDbDriverName()");
      
    String driverName = null;
    
    try {
      driverName = dmd.getDriverName();
    }
    catch ( Exception e ) {
      getLog().error(EboException.getExceptionMessage(e));
    }
    
    return driverName;
  }
  
  public static boolean isSchemaFound(Connection conn, String subsystemTable) {
    if ( getLog().isTrace() )
      getLog().trace(THIS + ".isSchemaFound(): " + subsystemTable);
      
    // The table name is concatenated into the SQL as given.
    String query = "SELECT COUNT(*) FROM " + subsystemTable;
    boolean schemaFound = false;
    Statement stmt = null;
    try {
      stmt = conn.createStatement();
      // Only whether the query succeeds matters; the count itself is not read.
      stmt.executeQuery(query);
      schemaFound = true;
      
    } catch ( SQLException e ) {
      // Any SQL failure, such as a missing table, missing rights or a lost connection, counts as
      // "schema not found" and triggers creation.
      schemaFound = false;
      
      if ( getLog().isTrace() ) {
        getLog().trace("Schema does not exist for subsystem containing table "+subsystemTable+".");
        getLog().trace(EboException.getExceptionMessage(e));
      }
    } catch ( Throwable t ) {
      // any other failure leaves the schema reported as not found
    } finally {
      if ( stmt != null )
        try {
          stmt.close();
        } catch ( Exception e ) {
          ;;
        }
    }
    
    return schemaFound;
  }

  public static String getSchemaName(String productName) {
    String name = null;
    // The names must match exactly and case-sensitively; any other name returns null, meaning
    // unsupported.
    if ( productName.equals("Adaptive Server Anywhere") ) {
      name = SCHEMA_ASA;
    } else if ( productName.equals("Adaptive Server Enterprise") ) {
      name = SCHEMA_ASE;
    } else if ( productName.equals("Oracle") ) {
      name = SCHEMA_ORACLE;
    } else if ( productName.equals("SQL Server") ) {
      name = SCHEMA_MSSQL;
    } else if ( productName.equals("DB2") ) {
      name = SCHEMA_DB2;
    } else if ( productName.equals("MySQL") ) {
      name = SCHEMA_MYSQL;
    }

    return name;
  }
  
  protected static EbiLog getLog() {
    // The log is created lazily on first use and then reused.
    if ( g_log == null )
      g_log = EboLogFactory.getLog(EboLogFactory.FW);
      
    return g_log;
  }

}
