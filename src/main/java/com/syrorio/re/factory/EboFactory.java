package com.syrorio.re.factory;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiElement;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboInstantiationException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.re.adapter.EbiStatusHandler;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiAdapter;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.log.EbiLog;
import com.syrorio.re.manager.EbiPersistenceManager;
import com.syrorio.re.util.EbiEncrypt;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Factory to be used by the RE framework to get framework API instances
 */
public class EboFactory implements Serializable {
    /**
     * Static state is shared across the class loader; the services flag is read and set without
     * synchronization.
     */
    private static Hashtable temp = new Hashtable();
    private static Vector jars = new Vector();

    // Cache for lookup keys (from config properties)
    private static Hashtable g_lookUpKey = new Hashtable();
    /**
     * Set only after both service files load, so a failed load is retried on the next call.
     */
    private static boolean bServicesLoaded = false;
    /**
     * Overwritten by every getResourceSet call; it holds only the most recent lookup.
     */
    private static String resourceSet = null;
    
    private static final String RE_SERVICES = "RuleService-conf/services.xml";
    private static final String FW_SERVICES = "FrameworkService-conf/services.xml";
    private static final String RE_CONFIG     = "RuleService-conf/config.xml";
    private static final String FW_CONFIG     = "FrameworkService-conf/config.xml";
    private static final String RULE_MGR      = "com.syrorio.re.api.EbiRuleManager";
    private static final String RE_CONTEXT    = "com.syrorio.re.api.EbiContext";
    private static final String RE_LOG        = "com.syrorio.re.log.EbiLog";
    private static final String LOG_CONSOLE   = "com.syrorio.re.ui.EboLogConsole";
    
    private static final String ENCRYPT        = "com.syrorio.re.util.EbiEncrypt";
    private static final String CRED_CHECK        = "com.syrorio.re.core.EbiCredentialCheck";
    private static final String RESOURCESET_KEY = "RuleService/resourceset";
    private static final String DEF_RESOURCESET = "ResourceSet";
    
    /**
     * Returns an instance of the default EbiRuleManager implementation.
     * Returns the service configured for "com.syrorio.re.api.EbiRuleManager".
     * 
     * @see com.syrorio.re.api.EbiRuleManager
     */
    public static EbiRuleManager createRuleManager() throws EboFactoryException{
        try {
            return (EbiRuleManager) getObject(RULE_MGR);
        } catch ( Exception e ) {
            throw new EboFactoryException(e);
        }
    }
    /**
     * Returns an instance of the default EbiRuleManager implementation.
     * Returns the service configured for "com.syrorio.re.api.EbiRuleManager".
     * 
     * @param ownerId
     *          Set the owning id for this rule manager
     * @see com.syrorio.re.api.EbiRuleManager
     */
    public static EbiRuleManager createRuleManager( String ownerId ) throws EboFactoryException{
        // The owner id is set on the new manager before it is returned; any failure is wrapped in
        // EboFactoryException.
        try {
            EbiRuleManager mgr = (EbiRuleManager) getObject(RULE_MGR);
            mgr.setOwnerID( ownerId );
            return mgr;
        } catch ( Exception e ) {
            throw new EboFactoryException(e);
        }
    }        
    /**
     * Returns an instance of the default EbiContext implementation.
     * Returns the service configured for "com.syrorio.re.api.EbiContext".
     * 
     * @see com.syrorio.re.api.EbiContext
     */
    public static EbiContext createEbiContext() throws EboFactoryException{
        // Every context from this factory has HttpServletResponse updates turned off, so responses
        // are not written through.
        try                 { 
            EbiContext ctx = (EbiContext) getObject(RE_CONTEXT);
	    // Set flag so that HttpServletResponse is not updated
            ctx.getEbiResponse().setUpdateHttpServletResponse(false);
            return ctx;
        } catch ( Exception e ) { 
            throw new EboFactoryException(e);
        }
    }
    /**
     * Create a EbiContext from a fw base EbiContext.
     * If the supplied context is an instance of EbiContext, it will be
     * returned as is.  Otherwise, a new RE EbiContext instance will
     * be returned, with the supplied context data copied to it.
     * 
     * @see com.syrorio.re.api.EbiContext
     * @see com.syrorio.fw.api.EbiContext
     */
    public static EbiContext createEbiContext( com.syrorio.fw.api.EbiContext rectx ) throws EboFactoryException{
        try                 { 
            // An RE context is returned unchanged and is not copied; any other context has its
            // data copied into a new RE context.
            if ( rectx instanceof EbiContext ) {
                return (EbiContext) rectx;
            } else {
                return (EbiContext) ( rectx.cloneCopy(createEbiContext()));
            }

        } catch ( Exception e ) { 
            throw new EboFactoryException(e);
        }
    }
    /**
     * Returns an instance of the default EbiContext implementation.
     * Additionally, it sets the request and response.
     * 
     * @see com.syrorio.re.api.EbiContext
     * @see EbiRequestContext.setRequestResponse()
     */
    public static EbiContext createEbiContext( HttpServletRequest req, HttpServletResponse resp ) throws EboFactoryException{
        // This overload sets the request and response first and then turns off response updates;
        // the next overload does the same two steps the other way round.
        try {
            EbiContext ctx = createEbiContext();
            ((EbiRequestContext)ctx).setRequestResponse( req, resp );
	          // Set flag so that HttpServletResponse is not updated
            ctx.getEbiResponse().setUpdateHttpServletResponse(false);
            return ctx;
        } catch ( Exception e ) { 
            throw new EboFactoryException(e);
        }
    }
    /**
     * Returns an instance of the default EbiContext implementation.
     * The request and response are set as well as the servlet context.
     * 
     * @see com.syrorio.re.api.EbiContext
     * @see EbiRequestContext.setRequestResponse()
     * @see EbiRequestContext.setServletContext()
     */
    public static EbiContext createEbiContext( HttpServletRequest req, HttpServletResponse resp, ServletContext sc ) throws EboFactoryException{
        try                 { 
            EbiContext ctx = createEbiContext();
	    // Set flag so that HttpServletResponse is not updated
            ctx.getEbiResponse().setUpdateHttpServletResponse(false);
            ((EbiRequestContext)ctx).setRequestResponse( req, resp );
            ((EbiRequestContext)ctx).setServletContext( sc );
            return ctx;
        } catch ( Exception e ) { 
            throw new EboFactoryException(e);
        }
    }
    /**
     * Returns an instance of the default EbiContext implementation.
     * Sets the given adapter.
     * 
     * @see com.syrorio.re.api.EbiContext
     */
    public static EbiContext createEbiContext( EbiAdapter ad ) throws EboFactoryException{
        try {
            EbiContext ctx = createEbiContext();
            ctx.setAdapter( ad );
            // Set flag so that HttpServletResponse is not updated
            ctx.getEbiResponse().setUpdateHttpServletResponse(false);
            return ctx;
        } catch ( Exception e ) { 
            throw new EboFactoryException(e);
        }
    }
    /** 
     * Helper method that returns a given FW service.
     * This looks up a configured class from services.xml for the
     *     given lookUpKey.
     * If services are not yet loaded, they get loaded before this call is made.
     * 
     * @param lookUpKey Value that maps to a class in the services.xml
     */
    public static String getService( String lookUpKey ) throws EboFactoryException {
    	String theService = null;
    	try {
			// In server mode, services are expected to be loaded already, so no lazy load happens
			// here.
			if( EboEnv.isServerMode() == false && servicesLoaded() == false ) {
                              loadServices();
			}
			theService = getSingleton().getService(lookUpKey).getService();
		} catch (Exception e) {
			throw new EboFactoryException(e);
		}
		
		return theService;
    }

    /** 
     * Helper method that gets the configuration.
     * Outside server mode, the configuration gets loaded
     *     before this call is made.
     */
    public static EbiConfig getConfig() throws EboFactoryException {
    	EbiConfig config = null;
    	try {
		  // Outside server mode, the config files are read again on every call, loading services
		  // first if needed.
		  if( EboEnv.isServerMode() == false ) {
                    loadConfig();
		  }
		  config = com.syrorio.fw.factory.EboFactory.getConfig();
		}
	    catch (Exception e) {
		           throw new EboFactoryException(e);
		}
		return config;
    }
                 
    /** 
     * Helper method that returns the default EbiLog implementation.
     * In server mode, returns the service configured for "com.syrorio.re.log.EbiLog";
     * otherwise a new log console instance.
     * 
     * @see com.syrorio.re.log.EbiLog 
     */
    public static EbiLog getLog() throws EboFactoryException {
    	EbiLog log = null;
    	try {
			// Outside server mode, a new console log is created by class name on every call
			// instead of a configured service.
			if( EboEnv.isServerMode() ) {
			    log = (EbiLog) getObject(RE_LOG);
			} else {
				log = (EbiLog) instantiate(LOG_CONSOLE);
			}
			return log;
		} catch (Exception e) {
			throw new EboFactoryException(e);
		}
    }
    
    public static EbiEncrypt getEncrypter() throws EboFactoryException {
        try {
            return (EbiEncrypt) getObject(ENCRYPT);
        } catch ( Exception e ) {
            throw new EboFactoryException(e);
        }
    }
    /**
     * Returns an instance of adapter status handler
     * 
     * @see com.syrorio.re.adapter.EbiStatusHandler
     */
    public static EbiStatusHandler getStatusHandler(String handlerClassName) throws EboFactoryException{
        try {
            return (EbiStatusHandler) getObject(handlerClassName);
        } catch ( Exception e ) {
            throw new EboFactoryException(e);
        }
    }
    /** 
     * Helper method that returns the persistence manager for a given FW service.
     * This looks up a configured class from services.xml for the
     *     given lookUpKey.
     * 
     * @param lookUpKey Value that maps to a class in the services.xml
     */     
    public static EbiPersistenceManager getPersistenceManager( String lookUpKey ) throws EboFactoryException {
        // Unlike getObject, this never loads services first, so outside server mode it depends on
        // an earlier call having loaded them.
        return (EbiPersistenceManager) getSingleton().getServiceProvider(lookUpKey);
    }
    
    public static EbiDataAccessor getDataAccessor( String lookUpKey ) throws EboFactoryException {
	    return com.syrorio.fw.factory.EboFactory.getDataAccessor(lookUpKey);
    }
    
    public static EbiPersistenceProvider getPersistenceProvider( String lookUpKey ) throws EboFactoryException {
	    return com.syrorio.fw.factory.EboFactory.getPersistenceProvider(lookUpKey);
    }
    
    public static EbiElement getElement( String lookUpKey ) throws EboFactoryException {
        return com.syrorio.fw.factory.EboFactory.getElement(lookUpKey);
    }
    
    public static EbiElementMeta getElementMeta(String lookUpKey) throws EboFactoryException {
    	return com.syrorio.fw.factory.EboFactory.getElementMeta(lookUpKey);
    }
    
		/**
		 * Conditions and actions are loaded through the resource set class loader, so user classes
		 * in the resource set can be found.
		 */
		public static EbiCondition getCondition( String className )
    throws EboInstantiationException {
        return (EbiCondition) instantiateCA(className);
    }

    public static EbiAction getAction( String className )
    throws EboInstantiationException {
        return (EbiAction) instantiateCA(className);
    }


    /**
     * Needs a public no-argument constructor; the stack trace is printed before the exception is
     * wrapped.
     */
    public static Object instantiateCA(String className)
    throws EboInstantiationException {
        Object obj = null;
        try {
            Class userClass = loadClass(className);
            obj = userClass.newInstance();
            return obj;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new EboInstantiationException(ex);
        }
    }

    /**
     * Loads a class associated with the given ResourceSet.
     *
     * @param className Fully qualified name of class to load
     *
     * @return the requested class
     */
    public static Class loadClass(String className) throws Exception {
            // The class is initialized on load; the parent loader is the current thread's context
            // loader.
            return Class.forName(className, true, EboResourceClassLoader.getClassLoader(getResourceSet(), getClassLoader()));
    }

    /**
     * Instantiate a class by its name.
     *
     * @param className Fully qualified name of class to instantiate
     *
     * @return instance of the requested class
     */
    public static Object instantiate(String className) throws EboInstantiationException {
        Object obj = null;
        try {
            // Uses the caller's class loader, not the resource set loader, so only classes already
            // on the classpath are found.
            Class userClass = Class.forName( className );
            obj = userClass.newInstance();
            return obj;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new EboInstantiationException(ex);
        }
    }

    /**
     * Return the ResourceSet name
     *
     * @return resource set name
     */
    public static String getResourceSet() throws Exception {
        // Computed again on every call and never taken from the cached field.
        if ( EboEnv.isServerMode() ) {
            // Look up the resource set bound to the "RuleService" subsystem
            resourceSet = EboResourceBinding.getSubsystemResourceSetName( "RuleService" );
        } else {
            resourceSet = EboResource.getCurrent().getName();
        }
        return resourceSet;
    }

    private static EboBaseFactory getSingleton() {
        return EboBaseFactory.getSingleton();
    }

    private static boolean servicesLoaded() {
        return bServicesLoaded;
    }

    private static void setServicesLoaded(boolean lb) {
        bServicesLoaded = lb;
    }

    private static ClassLoader getClassLoader() {
        return Thread.currentThread().getContextClassLoader();
    }
    
    private static void loadServices() throws Exception {
    	    //Load the framework services configuration
            InputStream fis = getClassLoader().getResourceAsStream(FW_SERVICES);
            com.syrorio.fw.factory.EboFactory.loadServices(fis); 
            fis.close();
            //Load the RE services configuration
            InputStream ris = getClassLoader().getResourceAsStream(RE_SERVICES);
            com.syrorio.fw.factory.EboFactory.loadServices(ris); 
            ris.close();
            setServicesLoaded(true);
    }
    
    private static void loadConfig() throws Exception {
    	    if (!servicesLoaded()) {
    	    	loadServices();
    	    }
    	    //Load the framework config
            InputStream fis = getClassLoader().getResourceAsStream(FW_CONFIG);
            // Framework config loads before RE config into the same shared config object.
            com.syrorio.fw.factory.EboFactory.getConfig().load(fis);
            fis.close();
            //Load the RE config
            InputStream ris = getClassLoader().getResourceAsStream(RE_CONFIG);
            com.syrorio.fw.factory.EboFactory.getConfig().load(ris);
            ris.close();
    }
            
    private static Object getObject( String lookUpKey ) throws Exception {
        if (!EboEnv.isServerMode() && !servicesLoaded()) {    	    	
            loadServices();
        }
        return getSingleton().getServiceProvider(lookUpKey);
    }
    
    private static String getLookupKey( String key ) throws EboFactoryException {
        // A null property is stored as well, so Hashtable.put throws NullPointerException for a
        // key that has no configured value.
        String theKey = (String) g_lookUpKey.get(key);
        
        if ( theKey == null ) {
            theKey = com.syrorio.re.factory.EboFactory.getConfig().getProperty(key);
            g_lookUpKey.put( key, theKey );
        }
        
        return theKey;
    }
   
}
