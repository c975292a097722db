package com.syrorio.jbroker.util;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Loads properties files and groups their entries into categories.
 */
 
public class Configurator {

    /**
     * Constructs a new configurator.
     *
     * @param configFileName name of configuration file
     * @param cf a class implementing the ConfigurationFactory 
     * interface to be used for Properties creation.
     */
    public Configurator(String configFileName, ConfigurationFactory cf) {
        
        _resourceName = configFileName;
        _configFactory = cf;
        _configurations = new Hashtable(5);
    } // Configurator
    
    /**
     * Gets the Properties associated with the given category.
     *
     * @param category category to get properties for.
     *
     * @return the Properties associated with the given category, 
     * or null if none found.
     */
    public final Properties getConfiguration(String category) {
        return  (Properties) _configurations.get(category);
    } // getConfiguration
    
    
    /**
     * Adds a new property category to this configuration.  If a
     * property category already exists with the given <code>category</code>
     * name it is replaced.
     *
     * @param category category to add
     * @param properties properties to add
     */
    public void addConfiguration(String category, Properties properties) {
        _configurations.put(category, properties);
    } // addConfiguration
    
    
    /**
     * Returns all the loaded configurations.
     *
     * @return all the loaded configurations.
     */
    public final Enumeration getConfigurations() {
        return _configurations.elements();
    } // getConfigurations
    

     /**
      * Reads the configuration resource using the class loader of this class.
      */
    public final void loadConfiguration() {
        // Throws NullPointerException when this class was loaded by the bootstrap loader, which is
        // reported as null.
        loadConfiguration(getClass().getClassLoader());
    } // loadConfiguration
    
    
     /** 
      * Reads every configuration resource found by the given class loader.
      * Each property key is split at its first '.' into a category and a
      * property name.
      *
      * @param loader classloader to use to find resource.
      */
    public final void loadConfiguration(ClassLoader loader) {

        try {
            // Every copy of the resource visible to the loader is read; for a key found in several
            // copies, the value read last wins.
            Enumeration resources = loader.getResources(_resourceName);
            Vector propertyList = new Vector();
            while (resources.hasMoreElements()) {
    
                Properties properties = new Properties();
                Object o = resources.nextElement();
                
                if(o instanceof URL) {
                    properties.load(((URL)o).openStream());
                }
                
                propertyList.addElement(properties);
            }
        
            // if there are no properties look for it on demand
            if (propertyList.size() == 0) {
                try {
                    Properties properties = new Properties();
                    properties.load(loader.getResourceAsStream(_resourceName));
                    propertyList.addElement(properties);
                }
                catch (Throwable err) {
                    //just trying ... ignore error
                }
            }

            // Now process the properties break into components
            Enumeration elements = propertyList.elements();
            while (elements.hasMoreElements()) {
                
                Properties properties = (Properties) elements.nextElement();
                Enumeration keys = properties.propertyNames();
    
                while (keys.hasMoreElements()) {
                    
                    String key = (String) keys.nextElement();
                    String value = properties.getProperty(key);
                    
                    int dotPos = key.indexOf('.');
                    // A key without a '.' has no category and is skipped.
                    if (dotPos < 0) {
                        continue;
                    }
                    String category = key.substring(0, dotPos);
                    
                    String propertyName = key.substring(dotPos + 1);
                    
                    Properties currentList = getConfiguration(category);
                    
                    if (currentList == null) {
                        // Each category's Properties comes from the factory once and is then
                        // reused for every later key in that category.
                        currentList = _configFactory.create(category);
                        addConfiguration(category, currentList);
                    }
                    currentList.setProperty(propertyName, value);
                }  // while
            } // while
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    } // loadConfiguration

    /** 
     * Name of config file to use.
     */
    private final String _resourceName;
    
    /** 
     * Properties hashTable.
     */
    private final Hashtable _configurations;
    
    /** 
     * The factory used to create configurations from property categories.
     */
    private final ConfigurationFactory _configFactory;
    
    /**
     * True to debug.
     */
    private static final boolean _debug = false;

    /**
     * Defines an interface used by the {@link Configurator} to
     * create a Properties framework.
     */
    public interface ConfigurationFactory {
    
        /**
         * Creates a properties object for the specified <code>category</code>.
         *
         * @param category category of properties to create
         *
         * @return the new Properties framework.
         */
        public Properties create(String category);
    } //ConfigurationFactory
} // Configurator
