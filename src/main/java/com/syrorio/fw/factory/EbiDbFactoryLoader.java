package com.syrorio.fw.factory;

/**
 * Run once per subsystem by EboBaseFactory during server-mode boot and by createSchema(). The
 * class is named by the subsystem's EbiDbFactoryLoader property, and only loaders named that way
 * receive loaded().
 */
public interface EbiDbFactoryLoader {

    // no debugging here...server log has started
    boolean DEBUG = false;



    /**
     * Notification that loading of the database services completed
     *
     * @return        true if load succeed, else false
     */
    boolean loaded();



    /**
     * Load exteNd SOA database services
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
    boolean load(String subsystem
               , String update_db
               , String test_db
               , String jndi_name
               , String db_path
               , String load_file);



    /**
     * Used to reference the classloader in use
     *
     * @return      the classloader in use
     */
    ClassLoader getClassLoader();



}
