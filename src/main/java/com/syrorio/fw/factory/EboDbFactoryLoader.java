package com.syrorio.fw.factory;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboDataLoadInvoker;
import com.syrorio.fw.util.EboDataSchemaHelper;
import com.syrorio.fw.util.EboSqlHelper;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

import javax.naming.InitialContext;

/**
 * Default database loader, used when a subsystem sets no EbiDbFactoryLoader property. It only
 * touches the database when update_db is exactly "true" and the factory is not in client mode;
 * otherwise load() returns true without connecting.
 */
public class EboDbFactoryLoader implements EbiDbFactoryLoader {

    // database variables
    public static String DB_FILE_PATH = null;
    // class name for logging
    public static final String THIS = "EboDbFactoryLoader";
    // naming context
    public InitialContext ic = null;
    // connection in use
    public Connection dbConn = null;
    // metadata for the database connection in use
    public DatabaseMetaData dbmd = null;
    // database product name, parsed and generic
    public String dbProdName = null;
    public String dbProdKey = null;
    // logging manager variable
    public EbiLog m_log = null;



    /**
     * notification that loading of the database services completed
     *
     * @return        true if load succeed, else false
     */
    public boolean loaded() {
        // Always reports success; there is no deferred work to complete.
        return true;
    }



    /**
     * load exteNd SOA database services
     *
     * @param subsystem       the subsystem name
     * @param update_db       'true' or 'false' indicating to update database
     * @param test_db         checks for db extension schema
     * @param jndi_name       the jndi_name for database operations
     * @param db_path         path to extension schema create scripts
     * @param load_file       the load file or void
     *
     * @return        true if load succeed, else false
     */
    public boolean load(String subsystem, String update_db, String test_db, String jndi_name, String db_path, String load_file) {

        // holding objects
        String dsURL = null;
        boolean success = true;

        if (getLog().isTrace()) {
            getLog().trace(THIS + ".load()");
        }

        if (getLog().isTrace()) {
            getLog().trace("----> subsystem = " + subsystem);
            getLog().trace("----> updateDatabase = " + update_db);
            getLog().trace("----> testDatabase = " + test_db);
            getLog().trace("----> jndi_name = " + jndi_name);
            getLog().trace("----> db_path = " + db_path);
            getLog().trace("----> load_file = " + load_file);
        }

        // Static, so it holds the path of the most recent load() across all instances. The
        // data-load invoker below receives this value.
        DB_FILE_PATH = db_path;

        try {

            // only the server updates the database, and only when requested
            if ("true".equals(update_db) && !EboBaseFactory.isClientMode()) {

                if (jndi_name != null && jndi_name.length() != 0) {
                    dbConn = EboDataSchemaHelper.getDbConnection(jndi_name);
                } else {
                    dbConn = EboDataSchemaHelper.getDbConnection();
                }

                // A missing connection marks failure. The message names the JNDI name, or
                // "default" when none was given.
                if (dbConn == null) {
                    success = false;
                    dsURL = "default";
                    if (jndi_name != null && jndi_name.length() != 0) {
                        dsURL = jndi_name;
                    }
                    getLog().error(THIS + ".load(): unable to establish database connection for " + dsURL + " data source.");
                } else {

                    // access database metadata
                    dbmd = dbConn.getMetaData();

                    // access database product name
                    dbProdName = EboDataSchemaHelper.getDbProductName(dbmd);
                    dbProdKey = EboSqlHelper.parseDbmsName(dbProdName);

                    if (getLog().isInfo()) {
                        getLog().info("Database Product Name: " + dbProdName);
                    }

                    boolean schemaFound = EboDataSchemaHelper.isSchemaFound(dbConn, test_db);

                    // create the schema only when it is not found
                    if (!schemaFound) {

                        String schemaScriptName = EboDataSchemaHelper.getSchemaName(dbProdKey);
                        // An unsupported product is logged, but success stays true.
                        if (schemaScriptName == null) {
                            getLog().error(THIS + ".init(): " + dbProdName + " database product not supported.");
                        } else {
                            // access the inputstream containing the create schema definition
                            InputStream szIn = getClassLoader().getResourceAsStream(db_path + schemaScriptName);
                            getLog().info("Creating schema for " + subsystem + " subsystem.");
                            EboDataSchemaHelper.createSchema(szIn, dbConn);

                            // load_file is null when called from createSchema(), so only the
                            // schema is created.
                            if (load_file != null) {
                                InputStream dlIn = null;
                                dlIn = getClassLoader().getResourceAsStream(load_file);
                                // load database with data
                                getLog().info("Loading data for " + subsystem + " subsystem.");
                                EboDataSchemaHelper.loadData(dlIn, new EboDataLoadInvoker(dbProdKey, dbConn, getClassLoader(), DB_FILE_PATH));
                            }
                        }

                    }

                    // close the data source connection
                    dbConn.close();

                }

            }

        } catch (Exception e) {
            // Any exception, including one from schema creation or data loading, makes load()
            // return false.
            success = false;
            getLog().error(EboException.getExceptionMessage(e));
            if (getLog().isError()) {
                getLog().logStackTrace(e);
            }
        }

        return success;

    }



    /**
     * used to reference the classloader in use
     *
     * @return  the classloader in use
     */
    public ClassLoader getClassLoader() {
        // Uses the calling thread's context class loader at each call, so resources resolve
        // against whatever loader that thread has.
        return Thread.currentThread().getContextClassLoader();
    }



    /**
     * utility method to reference log manager (instantiates if required)
     *
     * @return     the log manager for the current class
     */
    protected EbiLog getLog() {
        if (m_log == null) {
            m_log = EboLogFactory.getLog(EboLogFactory.FW);
        }
        return m_log;
    }



}
