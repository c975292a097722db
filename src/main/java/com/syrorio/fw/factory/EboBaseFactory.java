package com.syrorio.fw.factory;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.core.EboConfig;
import com.syrorio.fw.core.EboSubsystem;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboInstantiationException;
import com.syrorio.fw.license.EbiLicense;
import com.syrorio.fw.license.EbiLicenseManager;
import com.syrorio.fw.license.EboInvalidLicenseException;
import com.syrorio.fw.license.EboRuntimeLicenseManager;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;

/**
 * Provides server side object factory services.
 **/
public final class EboBaseFactory implements Serializable {

    // service ids
    public static final String SVCID_SERVER          = "com.syrorio.fw.server.EboAppServer";
    /**
     * Registered by getConfig() at the start of boot with an EboConfig provider already set, so it
     * is available before any services.xml is read.
     */
    public static final String SVCID_CONFIG          = "com.syrorio.fw.api.EbiConfig";
        
    /** index of the loaders in the addDbServices result */
    public static final int IDX_LOADERS      = 0;
    /** to indicate success or failure */
    public static final int IDX_SUCCESS      = 1;

    /** References the singleton instance */
    private static EboBaseFactory singleton = null;

    /** text used when handling missing services */
    private static final String NotFound     = "Service not found : ";
    /** used to reference product name */
    private static final String SEPARATOR    = "exteNd Director";

    /** references a temporary hash table */
    private static Hashtable temp            = new Hashtable();
    /** used to indicate client mode (no server side services) */
    private static boolean clientMode        = true;
    /** used to reference servlet context (if applicable) */
    private static ServletContext servletContext = null;

    /** references the registered services */
    private Hashtable services               = null;
    /** references the license manager in use */
    private EbiLicenseManager licenseManager = null;
    /** references the license in use */
    private EbiLicense license               = null;

    /**
     * constructor for the EboBaseFactory class
     */
    private EboBaseFactory() {

        // Published before loadServices() so that a getSingleton() call made while services load
        // returns this instance. setSingleton() holds a reentrant class lock and singleton would
        // still be null, so without this assignment such a call would construct a second factory
        // and recurse.
        singleton = this;

        // load the services.xml file(s)
        loadServices();

    }



    /**
     * sets the single instance value.
     *
     * @param      reset   indicates to reset the instance
     */
    private static synchronized void setSingleton(boolean reset) {
        // A reset empties the old instance's registry, so callers still holding it see an empty
        // table from getServices(). The next getSingleton() builds a new instance and reruns the
        // whole boot. If no instance exists, a reset falls through to the else branch and builds
        // one.
        if (reset && singleton != null) {
            singleton.setServices(null);
            singleton = null;
        } else {
            if (singleton == null) {
                singleton = new EboBaseFactory();
            }
        }
    }



    /**
     * returns the singleton instance of this class
     *
     * @return      the singleton instance
     */
    public static synchronized EboBaseFactory getSingleton() {
        // Holds the class lock, so other threads wait until boot completes. setSingleton() takes
        // the same reentrant lock, so concurrent first calls still build only one instance.
        if (singleton == null) {
            setSingleton(false);
        }
        return singleton;
    }



    /**
     * resets the singleton instance of this class
     */
    public static void resetSingleton() {
        setSingleton(true);
    }



    /**
     * returns a Set view of the keys contained in the EboBaseFactory.
     *
     * @return          a set of keys defined in EboBaseFactory
     */
    public Set keySet() {
        // Live view of the registry keyed by service ID, so later registry changes show through
        // it.
        return getServices().keySet();
    }



    /**
     * returns a Map view of all services that start with prefix
     *
     * @param      prefix   prefix or pattern to find
     * @return      a Map for the services that fulfilled prefix condition
     */
    public Map getStartsWith(String prefix) {

        String key;
        // TreeMap keeps the matches sorted by service ID, whatever order the Hashtable enumerates
        // them in.
        Map set = new TreeMap();
        EboFactoryService value;

        for (Enumeration e = getServices().elements(); e.hasMoreElements();) {

            value = (EboFactoryService) e.nextElement();

            boolean result = value.startsWith(prefix);

            if (result) {
                key = value.getID();
                set.put(key, value);
            }

        }

        return set;

    }



    /**
     * returns a boolean value indicating if impl is implemented by
     * this service.
     *
     * @param      service     service to check
     * @param      impl        implementation to check
     * @return      true if the service is configured for this implementation,
     *              else false
     */
    public boolean isImplementation(String service, String impl) {

        // Any failure reads as false, not only an unknown service: a license or instantiation
        // error also returns false. The lookup instantiates a singleton provider as a side effect.
        try {
            EboFactoryService o = (EboFactoryService) getServiceProvider(service);
            if ( o != null ) {
                return o.isImplementation(impl);
            }
        } catch (Exception e) {
            // when service not found, is not implementation
        }

        return false;

    }



    /**
     * adds a service to the EboBaseFactory
     *
     * @param      service the service to add
     */
    public void addService(EboFactoryService service) {
        // A service with the same ID replaces the earlier entry, including any provider it held.
        getServices().put(service.getID(), service);
    }



    /**
     * removes a service from the EboBaseFactory
     *
     * @param      service the service to remove
     */
    public void removeService(EboFactoryService service) {
        getServices().remove(service.getID());
    }



    /**
     * resets the services contained in the EboBaseFactory
     */
    public void resetServices() {
        // Discards every registration and cached provider, then reruns the full boot: loaders,
        // database processing in server mode, auto-starts and the license banner.
        setServices(null);
        loadServices();
    }



    /**
     * resets the referenced service in the EboBaseFactory
     *
     * @param      service the service to reset
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    public void resetService(String service) throws EboFactoryException {

        // retrieve from the Factory
        EboFactoryService factoryService = getServiceFromCache(service);

        // Only registered services can be reset. Clearing the provider makes the next lookup of a
        // singleton build a fresh instance.
        if (factoryService == null) {
            throw new EboFactoryException(NotFound + service);
        }

        // reset the service
        factoryService.setServiceProvider(null);

    }



    /**
     * retrieves the referenced service in the EboBaseFactory or creates a
     * service with the name specified
     *
     * @param      service interface name of service requested
     * @param      impl    provider name to associate with service
     * @return      the requested service instance
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    public Object getServiceProvider(String service, String impl) throws EboFactoryException {

        Object serviceProviderMaster = null;

        // Falls back to registration on any lookup failure, not just a missing service. A license
        // or instantiation error also lands here, and the new entry then replaces the existing one
        // with the same ID.
        try {
            serviceProviderMaster = getServiceProvider(service);
        } catch (Exception e) {
            // The provider is created through Class.forName with this class's loader, with no
            // license check, and registered with an instance count of 1. The reload then returns
            // it through the normal lookup.
            try {
                // create the service
                EboFactoryService serviceProvider = new EboFactoryService(service, impl, null, 1);

                // add to the services pool
                EboBaseFactory.getSingleton().addService(serviceProvider);

                // reference the implementation class
                Class serviceClass = Class.forName(serviceProvider.getService());

                // instantiate new instance
                serviceProvider.setServiceProvider(serviceClass.newInstance());

                // reload from pool
                serviceProviderMaster = getServiceProvider(service);
            } catch (Exception ee) {
                throw new EboFactoryException(ee);
            }
        }

        return serviceProviderMaster;

    }



    /**
     * retrieves the referenced service in the EboBaseFactory or creates a
     * service with the name specified
     *
     * @param      service interface name of service requested
     * @param      impl    provider name to associate with service
     * @param      instances the number of instances to bring up
     * @return      the requested service instance
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    public Object getServiceProvider(String service, String impl, int instances) throws EboFactoryException {

        Object serviceProviderMaster = null;

        try {
            serviceProviderMaster = getServiceProvider(service);
        } catch (Exception e) {
            // Unlike the two-argument form, nothing is instantiated here. The reload creates the
            // provider lazily through the licensed path, and if that throws, the new registration
            // stays in place.
            try {
                // create the service
                EboFactoryService serviceProvider = new EboFactoryService(service, impl, null, instances);

                // add to the services pool
                EboBaseFactory.getSingleton().addService(serviceProvider);

                // reload from pool
                serviceProviderMaster = getServiceProvider(service);
            } catch (Exception ee) {
                throw new EboFactoryException(ee);
            }
        }

        return serviceProviderMaster;

    }



    /**
     * retrieves the referenced service in the EboBaseFactory
     *
     * @param      service interface name of service requested
     * @return      the requested service instance
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    public Object getServiceProvider(String service) throws EboFactoryException {

        // attempt to retrieve the service provider instance
        return getServiceProvider(service, true);

    }



    /**
     * retrieves the referenced service in the EboBaseFactory
     *
     * @param      service interface name of service requested
     * @param      parameterTypes array of service constructor parameter types
     * @param      initargs array of service constructor arguments
     * @return      the requested service instance
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    public Object getServiceProvider(String service, Class[] parameterTypes, Object[] initargs) throws EboFactoryException {

        // retrieve from the Factory
        EboFactoryService factoryService = getService(service);

        if ( factoryService == null ) {
            throw new EboFactoryException(NotFound + service);
        }

        // reference service provider
        Object serviceProvider = factoryService.getServiceProvider();

        // if not found, attempt to instantiate
        if (serviceProvider == null) {

            // if factoryService is singleton
            if (factoryService.isSingleton() == true) {
                // Double-checked under the service object's lock, so concurrent callers share one
                // instance. The constructor arguments only matter for the call that creates it;
                // later calls get the cached instance whatever they pass. An unlicensed service
                // yields null, not an exception.
                synchronized (factoryService) {

                    // reload to protect against multiple/circular calls
                    serviceProvider = factoryService.getServiceProvider();

                    // if not found, instantiate and add to pool
                    if (serviceProvider == null && isLicensed(factoryService.getID())) {
                        serviceProvider = instantiate(factoryService, parameterTypes, initargs);
                        factoryService.setServiceProvider(serviceProvider);
                    }

                }

            // non-singleton services are instantiated each time requested
            } else {

                // if not found, instantiate
                if (isLicensed(factoryService.getID())) {
                    // Non-singleton providers are never cached: each call builds a new instance,
                    // and an unlicensed ID yields null.
                    serviceProvider = instantiate(factoryService, parameterTypes, initargs);
                }

            }

        }

        return serviceProvider;

    }



    /**
     * retrieves the referenced service in the EboBaseFactory
     *
     * @param      service interface name of service requested
     * @return      EboFactoryService instance
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    public EboFactoryService getService(String service) throws EboFactoryException {

        EboFactoryService factoryService = getServiceFromCache(service);

        // if the service is not currently available, the service cannot be made
        // available
        if (factoryService == null) {
            throw new EboFactoryException(NotFound + service);
        }

        return factoryService;
    }



    /**
     * creates/loads the database schema for the subsystem services
     *
     * @param      jndi_name for Factory execution
     * @return      true = success, false = failed to load completely
     *
     * @exception   EboDataException thrown on framework exception
     */
    public boolean createSchema(String jndi_name) throws EboDataException {
        // Runs the database loaders without the data-load file. The loader list is dropped, so
        // custom database loaders are not notified. False means at least one subsystem failed.
        return ((Boolean)addDbServices(jndi_name, false)[IDX_SUCCESS]).booleanValue();
    }



    /**
     * retrieves the referenced service in the EboBaseFactory
     * - does the heavy lifting to find a service
     *
     * @param      service interface name of service requested
     * @param      checkLicense indicates to verify a valid license
     * @return      the requested service instance
     *
     * @exception       EboFactoryException thrown on framework exception
     */
    private Object getServiceProvider(String service, boolean checkLicense) throws EboFactoryException {

        // retrieve from the Factory
        EboFactoryService factoryService = getService(service);

        if ( factoryService == null ) {
            throw new EboFactoryException(NotFound + service);
        }

        // reference service provider
        Object serviceProvider = factoryService.getServiceProvider();

        // if not found, attempt to instantiate
        if (serviceProvider == null) {

            // if factoryService is singleton
            if (factoryService.isSingleton() == true) {
                // Same double-check as the constructor-argument variant. checkLicense only affects
                // this singleton branch; the non-singleton branch below always checks the license.
                // An unlicensed service yields null.
                synchronized (factoryService) {

                    // reload to protect against multiple/circular calls
                    serviceProvider = factoryService.getServiceProvider();

                    // if not found, instantiate and add to pool
                    if (serviceProvider == null && isLicensed(factoryService.getID(), checkLicense)) {
                        // Instantiation errors are printed and rewrapped. The provider stays null,
                        // so the next call tries again.
                        try {
                            serviceProvider = instantiate(factoryService);
                            factoryService.setServiceProvider(serviceProvider);
                        } catch (Exception e) {
                            System.out.println(e);
                            throw new EboFactoryException(e, e.getMessage());
                        }
                    }

                }

            // non-singleton services are instantiated each time requested
            } else {

                // if not found, instantiate
                if (isLicensed(factoryService.getID())) {
                    serviceProvider = instantiate(factoryService);
                }

            }

        }

        return serviceProvider;

    }



    /**
     * verifies the required service is licensed to operate
     *
     * @param      id the Factory ID
     * @return      true if the ID is licensed, else false
     *
     * @exception   EboFactoryException thrown on framework exception
     */
    private boolean isLicensed(String id) throws EboFactoryException {

        // In client mode every service counts as licensed and no license manager is created.
        if (isClientMode()) {
            // don't check license when in client mode
            return true;
        } else {
            try {
                // The license is fetched once and cached. An unlicensed subsystem gives false,
                // while an invalid license is an exception.
                return getLicense().forSubSystem(id);
            } catch (EboInvalidLicenseException e) {
                System.out.println("Invalid license for subsystem " + id);
                throw new EboFactoryException(e);
            } catch (Exception e) {
                throw new EboFactoryException(e);
            }
        }
    }



    /**
     * verifies the required service is licensed to operate.  This method checks
     * the global license when checkLicense == true
     *
     * @param      id the Factory ID
     * @param      checkLicense if true checks license, else assumes license true
     * @return      true if the ID is licensed, else false
     *
     * @exception   EboFactoryException thrown on framework exception
     */
    private boolean isLicensed(String id, boolean checkLicense) throws EboFactoryException {

        if (checkLicense) {
            return isLicensed(id);
        } else {
            return true; // when checkLicense is false assume true
        }

    }



    /**
     * retrieves the current mode (client) property value
     *
     * @return      true if client else false
     */
    public static boolean isClientMode() {
        return clientMode;
    }



    /**
     * sets the current mode (client) property value
     *
     * @param      state true if client else false
     */
    public static void setClientMode(boolean state) {
        clientMode = state;
    }



    /**
     * sets the current ServletContext
     *
     * @param      ctx the servlet context
     */
    public static void setServletContext(ServletContext ctx) {
        servletContext = ctx;
    }



    /**
     * retrieves the current servlet context
     *
     * @return      the servlet context if in use, else null
     */
    public static ServletContext getServletContext() {
        return servletContext;
    }



    /**
     * prints the license and product release information
     *
     * @exception   EboFactoryException thrown on framework exception
     */
    private void getLicenseString() throws EboFactoryException {

        EbiConfig config = EboFactory.getConfig();

        // The default equals the key, so a missing version prints the property name.
        String productRelease = config.getProperty("FrameworkService.version", "FrameworkService.version");

        String license_string = config.getProperty("license.string", "");

        if (!isClientMode()) {
            System.out.println(SEPARATOR + " License " + getLicenseManager().getParsedLicenseInfo(license_string));
        } else {
            System.out.println(SEPARATOR + " License deactivated.");
        }

        System.out.println(SEPARATOR + " " + productRelease);
        System.out.println(SEPARATOR);
    }



    /**
     * retrieves the License Manager for the EboBaseFactory
     *
     * @return      the requested License Manager
     *
     * @exception   EboFactoryException thrown on framework exception
     */
    private EbiLicenseManager getLicenseManager() throws EboFactoryException {

        // Created once per factory instance. The manager is stored before setLicense() runs, so if
        // setLicense() throws, later calls return the stored manager without calling setLicense()
        // again.
        if (licenseManager == null) {
            try {
                licenseManager = EboRuntimeLicenseManager.getInstance();
                // access the Factory and retrieve license string
                EbiConfig config = EboFactory.getConfig();
                String license_string = config.getProperty("license.string", "");
                // access the license version
                String version = config.getProperty("license.version", "");
                // set the license information required
                licenseManager.setLicense(license_string, version);
            } catch (com.syrorio.fw.license.EboInvalidLicenseException e) {
                System.out.println(e.getLocalizedMessage());
                throw new EboFactoryException(e);
            } catch (Exception e) {
                throw new EboFactoryException(e);
            }
        }

        return licenseManager;

    }



    /**
     * retrieves (or activates) the referenced license associated with this EboBaseFactory
     *
     * @return      the requested license
     *
     * @exception   EboFactoryException thrown on framework exception
     */
    private EbiLicense getLicense() throws EboFactoryException {

        // Cached after the first successful fetch. A failure leaves it null, so the next call
        // retries.
        if (license == null) {
            try {
                license = getLicenseManager().getLicense();
            } catch (Exception e) {
                throw new EboFactoryException(e);
            }
        }

        return license;

    }



    /**
     * retrieves the referenced service from the EboBaseFactory cache
     *
     * @param      service the service requested
     * @return      the requested service
     */
    private EboFactoryService getServiceFromCache(String service) {
        // Null when the ID is not registered. A null ID makes Hashtable throw
        // NullPointerException.
        return (EboFactoryService) getServices().get(service);
    }



    /**
     * creates the service instance and assigns the service provider instance
     *
     * @param      service the service requested
     * @return      the requested service provider instance
     *
     * @exception    EboInstantiationException for instantiation errors
     */
    private Object instantiate(EboFactoryService service) throws EboInstantiationException {
        Object o = null;

        // Loads through the thread's context class loader, unlike the Class.forName fallback in
        // getServiceProvider(service, impl). The class needs an accessible no-argument
        // constructor.
        try {
            // reference the implementation class
            Class serviceClass = Thread.currentThread().getContextClassLoader().loadClass(service.getService());
            // instantiate new instance
            o = serviceClass.newInstance();
        } catch (Exception e) {
            throw new EboInstantiationException(e, service.getID());
        }

        return o;

    }



    /**
     * creates the service instance and assigns the service provider instance
     *
     * @param      service the service requested
     * @param      parameterTypes array of parameter type Classes
     * @param      initargs array of parameter values
     *
     * @return      the requested service provider instance
     *
     * @exception    EboInstantiationException for instantiation errors
     */
    private Object instantiate(EboFactoryService service, Class[] parameterTypes, Object[] initargs) throws EboInstantiationException {
        Object o = null;

        try {
            // reference the implementation class
            Class serviceClass = Thread.currentThread().getContextClassLoader().loadClass(service.getService());
            // getConstructor() matches only public constructors whose parameter types are exactly
            // these classes, so an int parameter must be given as int.class, not Integer.class.
            Constructor cons = serviceClass.getConstructor(parameterTypes);
            o = cons.newInstance(initargs);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EboInstantiationException(e, service.getID());
        }

        return o;

    }



    /**
     * retrieves the Factory instance
     *
     * @return      the Factory instance
     */
    private Hashtable getServices() {
        // Lazily recreates an empty table, which is what a reset instance sees after
        // setServices(null).
        if ( services == null ) {
            setServices(new Hashtable());
        }

        return services;
    }



    /**
     * sets the services in the EboBaseFactory
     *
     * @param      _services the Factory to set
     */
    private void setServices(Hashtable _services) {
        this.services = _services;
    }



    /**
     * loads the services.xml file
     */
    private void loadServices() {

        // Steps run in a fixed order. Config registration comes first, since the loaders read
        // properties through it. Then come each subsystem's services.xml, custom loader
        // notification and database processing. Auto-starts run only after the schema step, and
        // the license banner comes last. An exception outside the per-subsystem loop stops the
        // remaining steps, but construction still completes with whatever was registered.
        try {

            System.out.println("");

            // log start of boot process
            System.out.println(SEPARATOR + " starting");
            System.out.println(SEPARATOR + " EboBaseFactory boot started");
            System.out.println(SEPARATOR);
            System.out.println(SEPARATOR + " EboBaseFactory add (config.xml) entries");

            // register the config service
            getConfig();

            System.out.println(SEPARATOR);
            System.out.println(SEPARATOR + " EboBaseFactory add (services.xml) entries");

            // load default system services
            new com.syrorio.fw.factory.EboFactoryLoader();

            // retrieve config (for startup properties)
            EbiConfig config = EboFactory.getConfig();

            // reference the subsystems
            Enumeration subsystems = EboSubsystem.getSingleton().getSubsystems();

            // declare holding objects
            EbiFactoryLoader fl = null;
            String subsystem = null;
            Object o = null;
            InputStream is = null;
            String facInjectClass = null;

            // service loaders
            Vector loaders = new Vector();

            boolean customLoader = true;
            // Shared by all subsystems, so auto-start services are started together after every
            // services.xml and the database step.
            ArrayList autos = new ArrayList();

            while (subsystems.hasMoreElements()) {

                // Any failure for one subsystem, such as a missing loader class or a bad
                // services.xml, is swallowed and the loop moves on.
                try {

                    customLoader = true;

                    // reference the next subsystem
                    subsystem = (String) subsystems.nextElement();

                    // access the ServiceFactoryLoader property
                    facInjectClass = config.getProperty(subsystem + "/" + "EbiFactoryLoader");

                    // if null, instantiate default class
                    if (facInjectClass == null) {
                        // Without the subsystem's EbiFactoryLoader property the default loader is
                        // used, and it is left out of the notification list.
                        facInjectClass = "com.syrorio.fw.factory.EboFactoryLoader";
                        customLoader = false;
                    }

                    // instantiate a Factory loader for this class
                    fl = (EbiFactoryLoader)getClass().getClassLoader().loadClass(facInjectClass).newInstance();

                    // save custom loaders for notification process
                    if (customLoader) {
                        // Added before loading, so a custom loader is notified even when its
                        // services.xml is absent or failed to load.
                        loaders.addElement(fl);
                    }

                    // construct service.xml file name for subsystem
                    o = subsystem + "-conf/services.xml";

                    // access the input stream
                    is = fl.getClassLoader().getResourceAsStream((String) o);

                    // reference the input stream and load services if available
                    if (is != null) {
                        // The loader class comes from this class's loader, but the file is read
                        // through the loader's getClassLoader(). For subsystem "abc" the file is
                        // "abc-conf/services.xml". A missing resource skips loading without any
                        // message.
                        fl.load(autos, this, is);
                        is.close();
                        // clear object - ready for reference
                        is = null;
                    }

                } catch (Exception e) {
                    // loader not found, continue
                }

            }

            // allows for end of boot process notification by non-default loaders
            notifyCustomFactoryLoaders(loaders);

            // Database schema work needs a server, so in client mode no database loader runs and
            // none is notified.
            if (!isClientMode()) {
                // only server can load this or other databases
                System.out.println(SEPARATOR + " EboBaseFactory process db schema create/load");
                // Passing null makes each subsystem use the configured data source JNDI name, and
                // true includes the data-load file.
                notifyCustomDbFactoryLoaders((Vector)addDbServices(null, true)[IDX_LOADERS]);
            } else {
                System.out.println(SEPARATOR + " EboBaseFactory ignored db schema/load, no server available");
            }

            startAutos(autos);

            System.out.println(SEPARATOR + " EboBaseFactory boot completed");
            System.out.println(SEPARATOR);

            getLicenseString();

        } catch (Exception e) {
            System.out.println(e);
        }

    }



    /**
     * allows for end of boot process notification by non-default loaders
     *
     * @param      customLoaders   the array of custom service loaders
     */
    protected void notifyCustomFactoryLoaders(Vector customLoaders) {

        System.out.println(SEPARATOR);
        System.out.println(SEPARATOR + " EboBaseFactory notify custom service loaders");
        System.out.println(SEPARATOR);

        // Only loaders named by a subsystem property are notified; the default loader never gets
        // loaded().
        for (Enumeration e = customLoaders.elements(); e.hasMoreElements();) {
            EbiFactoryLoader fl = (EbiFactoryLoader)e.nextElement();
            System.out.println("Notified " + fl.getClass().getName());
            fl.loaded();
        }

    }



    /**
     * allows for end of boot process notification by non-default loaders
     *
     * @param      customLoaders   the array of custom db service loaders
     */
    protected void notifyCustomDbFactoryLoaders(Vector customLoaders) {

        System.out.println(SEPARATOR);
        System.out.println(SEPARATOR + " EboBaseFactory notify custom db loaders");

        for (Enumeration e = customLoaders.elements(); e.hasMoreElements();) {
            EbiDbFactoryLoader fl = (EbiDbFactoryLoader)e.nextElement();
            System.out.println("Notified " + fl.getClass().getName());
            fl.loaded();
        }

    }



    /**
     * auto starts the autoloaded services
     *
     * @param      autos   the array of autoloaded services
     */
    protected void startAutos(ArrayList autos) {

        try {
            // Client mode starts nothing. Each start is a plain lookup: a singleton is created and
            // cached, while a non-singleton instance is created and dropped. One failure does not
            // stop the others.
            if (!isClientMode()) {
                // start autoloaded services
                if (autos.size() > 0) {
                    EboFactoryService svc = null;
                    System.out.println(SEPARATOR);
                    System.out.println(SEPARATOR + " EboBaseFactory start auto-start services");
                    System.out.println(SEPARATOR);
                    for (int i = 0; i < autos.size(); i++) {
                        svc = (EboFactoryService)autos.get(i);
                        try {
                            getServiceProvider(svc.getID());
                        } catch (Exception e) {
                            // failed auto-start services are skipped
                        }
                    }
                }
            } else {
                System.out.println(SEPARATOR);
                System.out.println(SEPARATOR + " EboBaseFactory ignored auto-start services, no server available");
                System.out.println(SEPARATOR);
            }
        } catch (Exception e) {
            System.out.println(e);
        }

    }



    /**
     * loads the service.xml files contained in the input stream.
     *
     * @param      is contains the InputStream data to be processed
     */
    protected void loadServices(InputStream is) {

        // Starts this stream's auto-start services at once, using its own list, and leaves closing
        // the stream to the caller.
        ArrayList autos = new ArrayList();
        EboFactoryLoader fl = new EboFactoryLoader();
        fl.load(autos, this, is);
        // start autoloaded services
        startAutos(autos);

    }



    /**
     * loads the service.xml file contained in the input stream for a subsystem
     *
     * @param      is contains the InputStream data to be processed
     * @param      subsystem the subsystem services to load
     */
    protected void loadServices(InputStream is, String subsystem) {

        ArrayList autos = new ArrayList();
        EboFactoryLoader fl = new EboFactoryLoader();
        fl.load(autos, this, is, subsystem);
        // start autoloaded services
        startAutos(autos);

    }



    /**
     * providing for overriding of config service startups
     */
    private void getConfig() throws EboDataException {

        // The provider is set up front, so lookups of the config service never instantiate it or
        // check the license.
        EboFactoryService config = new EboFactoryService(SVCID_CONFIG, null, null, 1);
        config.setServiceProvider(new EboConfig());

        addService(config);

    }



    /**
     * add database related services from the database for the subsystems
     *
     * @param      jndi_name   the jndi_name to use for database services or set to null
     * @param      loadData   gives indicator to load the data or only create schema
     * @return     an array of objects with 0 = loader list and 1 = success indicator
     */
    private Object[] addDbServices(String jndi_name, boolean loadData) {

        // Per subsystem, the loader class comes from the property "<subsystem>/EbiDbFactoryLoader"
        // and defaults to EboDbFactoryLoader. For subsystem "abc" the schema scripts are read from
        // "abc-conf/database/". When loadData is true, data is also read from
        // "abc-conf/database/DataLoad.xml". A failure in one subsystem clears success but does not
        // stop the rest.
        EbiDbFactoryLoader dbLoader = null;

        boolean success = true;
        Object[] ret = new Object[2];

        // access the Factory and retrieve JNDI Name
        EbiConfig config = EboFactory.getConfig();

        // reference the subsystems
        Enumeration subsystems = EboSubsystem.getSingleton().getSubsystems();

        // declare holding objects
        String subsystem = null;
        String facInjectClass = null;

        // service loaders
        Vector loaders = new Vector();
        boolean customLoader = true;

        while (subsystems.hasMoreElements()) {

            try {

                customLoader = true;

                subsystem = (String) subsystems.nextElement();

                // access the DB loader property
                facInjectClass = config.getProperty(subsystem + "/" + "EbiDbFactoryLoader");

                // if null, instantiate default class
                if (facInjectClass == null) {
                    facInjectClass = "com.syrorio.fw.factory.EboDbFactoryLoader";
                    customLoader = false;
                }

                // instantiate a db service loader
                dbLoader = (EbiDbFactoryLoader)getClass().getClassLoader().loadClass(facInjectClass).newInstance();

                String update_db = config.getProperty(subsystem + "/" + "db-load-on-startup");
                String test_db = config.getProperty(subsystem + "/" + "test-db-on-startup");

                String jndi_name_master = "";

                // A non-empty argument overrides the configured
                // "com.syrorio.fw.datasource.jndi-name"; null and empty both fall back to it.
                if ( jndi_name != null && jndi_name.length() != 0 ) {
                    jndi_name_master = jndi_name;
                } else {
                    // access the EboDataSource property (jndi_name)
                    jndi_name_master = config.getProperty("com.syrorio.fw.datasource.jndi-name");
                }

                String db_path = subsystem + "-conf/database/";

                String load_file = null;
                if ( loadData ) {
                    load_file = subsystem + "-conf/database/DataLoad.xml";
                }

                // save custom loaders for notification process
                if (customLoader) {
                    // Added before load() runs, so a custom loader is returned for notification
                    // even when its load fails.
                    loaders.addElement(dbLoader);
                }

                if ( !dbLoader.load(subsystem, update_db, test_db, jndi_name_master, db_path, load_file) ) {
                    success = false;
                }

            } catch (Exception e) {
                System.out.println("EboBaseFactory.addDbServices() exception while processing subsystem " + subsystem);
                System.out.println(e.toString());
                success = false;
                // continue with the next subsystem
            }

        }

        // store the objects to return
        ret[IDX_LOADERS] = loaders;
        ret[IDX_SUCCESS] = new Boolean(success);

        // return the request objects
        return ret;

    }



    /**
     * provide component debug for development efforts
     *
     * @param o object or text to echo/debug to System.out
     */
    private static void echo(Object o) {
        System.out.println(o);
    }



}
