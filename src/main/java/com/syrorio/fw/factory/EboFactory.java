package com.syrorio.fw.factory;

import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiElement;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.api.EbiSessionManager;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.api.EbiThreadPoolManager;
import com.syrorio.fw.core.EboActionContext;
import com.syrorio.fw.core.EboRenderContext;
import com.syrorio.fw.core.EboServiceLocator;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.persist.jndi.api.EbiJndiMetaDataQuery;
import com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;
import com.syrorio.fw.resource.EbiRemoteLoader;
import com.syrorio.fw.server.EboAppServer;
import com.syrorio.fw.session.EboSessionManager;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: EboFactory.java (Application Framework)<p>Description: The Factory
 * object is a means to create all Framework objects. It has only static methods.
 * The purpose is to remove the chore of
 * trying to remember package names of many objects and to add a level of indirection
 * in case a class name is changed in the future or the search for a certain type
 * of Element class should apply differently depending on the session's environment.
 * The methods found here are the methods to be used by all user code. They are the
 * public API into the Framework. It is expected that an EboFactory object referenced
 * within a User Element will be in the User's name space context. See EboScopedPath
 * for further details..<BR> <r>Method/Class Usage:<BR>com.syrorio.fw.factory.EboFactory.getManager(String)
 * (de)allocation: n/a warning: n/a security policy: User can use this class. Returns
 * only previously instantiated managers to be used. References to EbiManagers should
 * be obtained by EboFactory, and should NOT be created.<BR>com.syrorio.fw.factory.EboFactory.getQuery(String)
 * (de)allocation: User should not retain certain EbiQuery objects, such as JDBC.
 * See EbiManager.destroy to deallocate and perform any disconnection processing.
 * warning: User is required to obtain valid result sets from EboFactory.getQuery(String).
 * security policy: User is not allowed to use this method. Security will check
 * and disconnect if necessary.<BR>com.syrorio.fw.factory.EboFactory.getElement(String)
 * (de)allocation: User is required to free the element once it is no longer being
 * used. See EboManagerSwizzle to deallocate. warning: User is required to check
 * security of Element once obtained. security policy: User is not allowed to use
 * this method. Security will check and disconnect if necessary..</BR>
 */
public class EboFactory implements Serializable {

  protected static final String g_bdlid = EboFactoryExceptionRsrc.BUNDLE_ID;
 // id's used to obtain services from default Factory
  private static final String g_contextID =
      "com.syrorio.fw.api.EbiContext";
  private static final String g_reqContextID =
      "com.syrorio.fw.api.EbiRequestContext";
  // Dbms for DynamicSQL Query Implementations
  private static final String g_oracle = "/oracle";
  private static final String g_sybase = "/sybase";
  private static final String g_mysql = "/mysql";
  // Identifiers used when looking up property values for services.
  private static final String ELEMENT_TYPE_KEY = "TypeKey";
  private static final String META_TYPE_KEY = "MetaTypeKey";
  private static final String PERSIST_TYPE_KEY = "PersistTypeKey";
  private static final String _DOT_ = ".";
  // Persistence Providers
  private static final String JDBC_PP = "com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider";
  private static final String JNDI_PP = "com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider";
  private static String domain = "http://localhost/silverportal";

  protected static final String ARTIFACT_OBJ_KEY = "com.syrorio.fw.api.EbiArtifact";
  protected static final String PROTO = "://";
  protected static final String DOT = ".";

  /**
   * Cache holding reference to the jdbc persistence provider, per DataSource.<BR>
   * Key value: DataSource name . Object value: EbiJdbcPersistenceProvider*.<BR>
   */
  private static Hashtable g_jdbcpps = new Hashtable();
  /**
   * Cache used to quickly obtain mapped names for services
   * (such as Element implementation of a particular type)<BR>
   * Key value: Element runtime Object name . Object value: Service lookup name<BR>
   */
  private static Hashtable g_lookUpKey = new Hashtable();
  // Lazily resolved java.lang.String class, used as constructor argument type
  private static Class stringClass;

  /**
   * getSingleton
   *
   * @return com.syrorio.fw.factory.EboBaseFactory
   */
  private static EboBaseFactory getSingleton() {
    return EboBaseFactory.getSingleton();
  }

  /**
   * getLookupKey
   *
   * @param elemName java.lang.String - : the element name
   * @param key java.lang.String - "TypeKey", "MetaTypeKey" or "PersistTypeKey"
   *
   * @return java.lang.String
   */
  private static String getLookupKey(String elemName, String key) {
    // The key is the element name, a dot and the key suffix, e.g. "Foo" and "TypeKey" give
    // "Foo.TypeKey".
    String fullKey = elemName + _DOT_ + key;
    String value = (String) g_lookUpKey.get(fullKey);
    // A miss goes to the config once; later calls for the same full key are served from this cache
    // until destroy clears it.
    if ( value == null ) {
      value = getConfig().getProperty(fullKey);
      // Hashtable rejects null values, so a config property that is not defined makes this put
      // throw instead of caching a miss.
      g_lookUpKey.put(fullKey, value);
    }
    return value;
  }

  /**
   * This sets the domain name
   *
   * @param domainName java.lang.String - : the domain name, eg no leading sep., eg
   * "http://server:8080/portal"
   */
  public static void setDomain(String domainName) {
    domain = domainName;
  }

  /**
   * getDomain
   *
   * @return java.lang.String
   */
  public static String getDomain() {
    return domain;
  }

  /**
   * The Manager reference is obtained from the EboFactory that initialized and set the
   * Manager for use. Managers used internally by the framework are Manager classes not
   * intended to be used by the User. Additionally, the Manager class obtained must be
   * of the correct type and not just a general object. This is enforced by the
   * compiler at run-time, which also attempts a cast on the Manager object in order to
   * return it in a typesafe manner.
   *
   * @param fqcn
   * String
   * - Fully qualified class name identifying the type
   * of Manager class to obtain.
   * @return com.syrorio.fw.api.EbiManager containing the
   * single reference for this Factory session.
   */
  public static EbiManager getManager(String fqcn) throws EboFactoryException {

    return (EbiManager) getSingleton().getServiceProvider(fqcn);
  }

  /**
   * Obtain the ThreadPoolManager. Each Factory instance keeps a static privately
   * instantiated ThreadPoolManager obtainable via this method.
   *
   * @return the EbiThreadPoolManager
   * @throws EboFactoryException
   */
  public static EbiThreadPoolManager getThreadPoolManager()
      throws EboFactoryException {

    return (EbiThreadPoolManager) getSingleton().getServiceProvider(
        "com.syrorio.fw.api.EbiThreadPoolManager");
  }

  /**
   * Obtain the CacheManager manager. Each Factory instance keeps a static, privately
   * instantiated CacheManager obtainable via this method.
   *
   * @throws EboFactoryException
   * @return EbiCacheManager
   */
  public static EbiCacheManager getCacheManager() throws
      EboFactoryException {
    return (EbiCacheManager) getSingleton().getServiceProvider("com.syrorio.fw.api.EbiCacheManager");
  }

  /**
   * The SessManager reference is obtained from the EboFactory. It is the
   * EboSessionManager singleton.
   *
   * @return the One EbiSessionManager reference to be used for the session.
   * @throws EboFactoryException
   */
  public static EbiSessionManager getSessionManager()
      throws EboFactoryException {
    return EboSessionManager.getSingleton();
  }

  /**
   * getEbiSession
   *
   * @param sessionType java.lang.String - : a session type string, see EbiSession for
   * values.
   *
   * @throws EboFactoryException
   *
   * @return com.syrorio.fw.api.EbiSession
   */
  public static EbiSession getEbiSession(String sessionType) throws
      EboFactoryException {

      return (EbiSession) getSingleton().getServiceProvider(sessionType);
  }

  /**
   * getConfig
   * Not supported; always throws.
   *
   * @param domainName java.lang.String
   *
   * @throws com.syrorio.fw.exception.EboRuntimeException
   *
   * @return com.syrorio.fw.api.EbiConfig
   */
  public static EbiConfig getConfig(String domainName) {
  	throw new EboRuntimeException("unsupported");
  }

  /**
   * getConfig
   *
   * @return EbiConfig
   */
  public static EbiConfig getConfig() {
    try {
      return (EbiConfig) getSingleton().getServiceProvider("com.syrorio.fw.api.EbiConfig");

    } catch ( EboFactoryException e ) {
      // When the service lookup fails and a domain is set, the fallback getConfig(String) always
      // throws "unsupported", so either branch ends in an EboRuntimeException.
      if ( getDomain() != null ) {
        return getConfig(getDomain());
      } else {
        throw new EboRuntimeException(e, "");
      }
    }
  }

  /**
   * getAppServer
   *
   * @return EboAppServer
   */
  public static EboAppServer getAppServer() {
    try {
      return (EboAppServer) getSingleton().getServiceProvider(
          "com.syrorio.fw.server.EboAppServer");

    } catch ( EboFactoryException e ) {
      throw new EboRuntimeException(e, "");
    }
  }

  /**
   * Add a set of services, by interface, implementation and number of instances, to be
   * included in the running factory. The input stream is expected to convey a
   * services.xml compliant XML document. The default namespace is assumed and thus the
   * services are added to the default namespace.
   *
   * @param xmlInputStream java.io.InputStream expected to be a valid services.xml
   */
  public static void loadServices(InputStream xmlInputStream) {
    getSingleton().loadServices(xmlInputStream);
  }

  /**
   * Add a set of services, by interface, implementation and number of instances, to be
   * included in the running factory. The input stream is expected to convey a
   * services.xml compliant XML document. The services are loaded into the namespace
   * supplied as an argument of this method.
   *
   * @param xmlInputStream java.io.InputStream expected to be a valid services.xml
   * @param namespaceUri java.lang.String containing a namespace URI
   */
  public static void loadServices(InputStream xmlInputStream,
  		String namespaceUri) {
    getSingleton().loadServices(xmlInputStream, namespaceUri);
  }

  /**
   * getElement
   *
   * @param mnemonicName java.lang.String - : A name or mnemonic of the Element. For
   * Kernel Elements, only values of type String may be used. For a complex user
   * Element, the name must be the fully qualified class name.
   *
   * @return com.syrorio.fw.api.EbiElement - : the Element instance, or <code>null</code>
   * if it is not found.
   *
   * @throws EboFactoryException
   */
  public static EbiElement getElement(String mnemonicName) throws
      EboFactoryException {
    // The mnemonic is first mapped through its "TypeKey" config property; the service name comes
    // from that mapping, not from the mnemonic itself.
    return (EbiElement) getSingleton().getServiceProvider(getLookupKey(
        mnemonicName, ELEMENT_TYPE_KEY));
  }

  /**
   * creates a scoped path, the path can be any name, and therefore it should
   * be observed that it is an absolute name, a relative name, a tilde name,
   * wildcards, or any mix.
   *
   * @param path java.lang.String - a valid path name, relative or absolute.
   *
   * @return com.syrorio.fw.api.EbiScopedPath - the ScopedPath reference
   */
  public static EbiScopedPath createScopedPath(String path) throws
      EboFactoryException {
    return EboScopedPathFactory.createScopedPath(path);
  }

  /**
   * Obtain a Framework EbiContext object to be used on behalf of a User's (or Kernel)
   * Element(s). The EbiContext is just one of three context objects that may be
   * returned (see EbiRequestContext, EbiEJBContext). This EbiContext is either a
   * default EbiContext or a sub-class of such and will prevent methods that pertain
   * to different types of contexts from being used. For instance, since the default
   * context does not allow use of an HttpServletRequest, if an attempt to obtain one
   * is made, an Exception is thrown.
   *
   * @return EbiContext
   */
  public static EbiContext createEbiContext() throws
      EboFactoryException {
	  // A fresh context from the factory is bound to the session the session manager currently
	  // reports.
	  EbiContext ctx = (EbiContext) getSingleton().getServiceProvider(
      "com.syrorio.fw.api.EbiContext");
    ctx.setEbiSession(EboSessionManager.getSingleton().getEbiSession());
    return ctx;
  }

  /**
   * Obtain a Framework EbiRequestContext object to be used within the context of a
   * J2EE HTTP related service. This EbiRequestContext allows both "the default" and
   * descendant service methods to be utilized. Access of session data is implemented
   * via the HttpSession object. Access to HttpRequest and HttpSession are via wrapper
   * classes.
   *
   * @param httpServletRequest javax.servlet.http.HttpServletRequest - : the raw
   * HttpServletRequest object to be used
   *
   * @param httpServletResponse javax.servlet.http.HttpServletResponse - : the  raw
   * HttpServletResponse to be used.
   *
   * @return EbiContext - returns a EbiRequestContext (descendant) class
   *
   * @throws EboFactoryException
   */
  public static EbiContext createEbiContext(
      HttpServletRequest httpServletRequest,
      HttpServletResponse httpServletResponse) throws
      EboFactoryException {
    EbiRequestContext rctx = (EbiRequestContext) getSingleton().
        getServiceProvider("com.syrorio.fw.api.EbiRequestContext");
    // Response updating is turned off before the raw request and response are attached, so the
    // attach step does not push changes into the servlet response.
    rctx.getEbiResponse().setUpdateHttpServletResponse(false);
    rctx.setRequestResponse(httpServletRequest, httpServletResponse);
    return rctx;
  }

  /**
   * The purpose for this method is to initiate a RenderRequestContext within a Portlet.
   * Such a context is similar to the EboRequestContext in that Element resources and
   * services are available. Users of this context bear a special responsibility due
   * to the limited scope of the context. In such a case implementing an async client
   * is one area where one might wish to step outside the "rules" in order to provide a
   * seamless interface to a user.
   *
   * @param request
   * RenderRequest - a portlet render request.
   *
   * @param response
   * RenderResponse - a portlet render response.
   *
   * @param context javax.portlet.PortletContext
   *
   * @throws EboFactoryException
   *
   * @return EbiContext
   */
  public static EbiContext createEbiContext(RenderRequest request, RenderResponse response,
  		PortletContext context) throws
	EboFactoryException {
    // Portlet contexts are built directly and are not taken from the service factory, so no
    // services.xml entry affects them.
    return new EboRenderContext(request, response, context);
  }

  /**
   * The purpose for this method is to initiate an ActionRequestContext within a Portlet.
   * Such a context is similar to the EboRequestContext in that Element resources and
   * services are available. Users of this context bear a special responsibility due
   * to the limited scope of the context. In such a case implementing an async client
   * is one area where one might wish to step outside the "rules" in order to provide a
   * seamless interface to a user.
   *
   * @param request
   * ActionRequest - a portlet action request.
   *
   * @param response
   * ActionResponse - a portlet action response.
   *
   * @param context javax.portlet.PortletContext
   *
   * @throws EboFactoryException
   *
   * @return EbiContext
   */
  public static EbiContext createEbiContext(ActionRequest request, ActionResponse response,
  		PortletContext context) throws
  	EboFactoryException {
    return new EboActionContext(request, response, context);
  }

  /**
   * Obtain a Framework EbiRequestContext object to be used within the context of a
   * J2EE HTTP related service. This EbiRequestContext allows both "the default" and
   * descendant service methods to be utilized. Access of session data is implemented
   * via the HttpSession object. Access to HttpRequest and HttpSession are via wrapper
   * classes.
   *
   * @param httpServletRequest javax.servlet.http.HttpServletRequest - : the raw
   * HttpServletRequest object to be used
   *
   * @param httpServletResponse javax.servlet.http.HttpServletResponse - : the  raw
   * HttpServletResponse to be used.
   *
   * @param servletContext javax.servlet.ServletContext - the ServletContext to use
   * during the life of this context
   *
   * @return EbiContext - returns a EbiRequestContext (descendant) class
   *
   * @throws EboFactoryException
   */
  public static EbiContext createEbiContext(
      HttpServletRequest httpServletRequest,
      HttpServletResponse httpServletResponse,
      ServletContext servletContext) throws
      EboFactoryException {
    EbiRequestContext rctx = (EbiRequestContext) getSingleton().
        getServiceProvider("com.syrorio.fw.api.EbiRequestContext");
    rctx.getEbiResponse().setUpdateHttpServletResponse(false);
    rctx.setRequestResponse(httpServletRequest, httpServletResponse);
    rctx.setServletContext(servletContext);
    return rctx;
  }

  /**
   * Obtain a Framework EbiContext object to be used on behalf of an Element called from
   * an EJB container. The session is obtained from the session manager for the
   * supplied EJBContext.
   *
   * @param ejbContext javax.ejb.EJBContext
   *
   * @throws EboFactoryException
   *
   * @return com.syrorio.fw.api.EbiContext
   */
  public static EbiContext createEbiContext(EJBContext ejbContext) throws
      EboFactoryException {
    EbiContext ctx = (EbiContext) getSingleton().getServiceProvider(
        "com.syrorio.fw.api.EbiContext");
    ctx.setEbiSession(EboSessionManager.getSingleton().getEbiEJBSession(
        ejbContext));
    return ctx;
  }

  /**
   * Obtain a Framework EbiContext object to be used on behalf of a delegated service
   * Element. A request context is created and bound to the supplied session.
   *
   * @param delegateSession com.syrorio.fw.api.EbiSession - a session to the Delegate
   * service.
   *
   * @throws EboFactoryException
   *
   * @return com.syrorio.fw.api.EbiContext
   */
  public static EbiContext createEbiContext(EbiSession delegateSession) throws EboFactoryException {
	  EbiRequestContext rctx = (EbiRequestContext) getSingleton().
      getServiceProvider("com.syrorio.fw.api.EbiRequestContext");
	  rctx.setEbiSession(delegateSession);
	  return rctx;
  }

  /**
   * Obtain a Framework-vendor specific PersistenceProvider object to be used on behalf
   * of a User's Element. A PersistenceProvider is a means by which to segregate all
   * persistence related calls. It is used as a pass through layer to facilitate the
   * obtaining of persistence services from various domains including a database,
   * file system, or a remote persistence service.
   *
   * @param elemName
   * String - The element name whose "PersistTypeKey" config property
   * names the provider.
   *
   * @throws EboFactoryException
   * @return PersistenceProvider
   */
  public static EbiPersistenceProvider getPersistenceProvider(String elemName) throws
      EboFactoryException {
    // A null lookup value here fails on equals with a NullPointerException, so the element must
    // have a "PersistTypeKey" property.
    String key = getLookupKey(elemName, PERSIST_TYPE_KEY);
    if ( key.equals(JDBC_PP)) {
      // Without an explicit datasource the JDBC provider is bound to the configured default JNDI
      // datasource name.
      String dsName = getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");
      return getJdbcPersistenceProvider(dsName);
    } else {
      return (EbiPersistenceProvider)getSingleton().getServiceProvider(key);
    }
  }

  /**
   * Obtain a Persistence Provider (PP) object, specific to a <i>DataSource</i>.
   * Within a multi-data source environment, it will be required to distinguish
   * the logical <i>datasource</i> to which the PP is addressing. If the element's
   * provider is the JDBC PP, it is bound to the given DataSource.
   *
   * @param elemName String - the element name for which the PP is needed
   * @param ds String - the DS for which a PP is needed
   * @throws EboFactoryException
   * @return PersistenceProvider
   */
  public static EbiPersistenceProvider getPersistenceProvider(String elemName, String ds) throws
      EboFactoryException {
    String key = getLookupKey(elemName, PERSIST_TYPE_KEY);
    if ( key.equals(JDBC_PP)) {
      return getJdbcPersistenceProvider(ds);
    } else {
      return (EbiPersistenceProvider)getSingleton().getServiceProvider(key);
    }
  }

  /**
   * Obtain a Persistence Provider (PP) object, specific to a <i>DataSource</i>.
   * Within a multi-data source environment, it will be required to distinguish
   * the logical <i>datasource</i> to which the PP is addressing. Providers are
   * cached per DataSource name.
   *
   * @param name datasource name registered in the config
   *
   * @throws EboFactoryException
   * @return EbiJdbcPersistenceProvider
   */
  public static EbiJdbcPersistenceProvider getJdbcPersistenceProvider(
      String name) throws EboFactoryException {
    EbiJdbcPersistenceProvider jdbcPP = null;
    // Providers are cached per datasource name, so repeated calls for one name share one provider
    // instance; a null name fails, since Hashtable rejects null keys.
    if ( (jdbcPP = (EbiJdbcPersistenceProvider) g_jdbcpps.get(name)) !=
        null) {
      return jdbcPP;
    }
    // Check then put is not atomic: two threads missing at once may each build a provider, and the
    // later put replaces the earlier one in the cache.
    jdbcPP = (EbiJdbcPersistenceProvider)getSingleton().getServiceProvider(JDBC_PP);
    jdbcPP.setDataSourceName(name);
    g_jdbcpps.put(name, jdbcPP);
    return jdbcPP;
  }

  /**
   * Obtain a descendant Framework vendor JndiPersistenceProvider to be used for
   * persisting to a JndiSpace. It is assumed that this PersistenceProvider implements
   * all the methods of the PersistenceProvider object, but may implement additional
   * methods for convenience of use. It may still become necessary to supply a
   * PersistenceProvider not implemented by the default Framework to be used to access
   * a different domain for persisting data.
   *
   * @throws EboFactoryException
   * @return EbiJndiPersistenceProvider
   */
  public static EbiJndiPersistenceProvider getJndiPersistenceProvider() throws
      EboFactoryException {
    return (EbiJndiPersistenceProvider) getSingleton().getServiceProvider(
        JNDI_PP);
  }

  /**
   * Obtain a Query object from the Factory. All Query objects implemented by
   * Framework vendors must implement all of the methods of the EbiQuery object
   * and should always return a new QueryResult object (or a sub-class).
   *
   * @param elementName java.lang.String - : the name of the Query object implementation
   *
   * @throws EboFactoryException
   *
   * @return com.syrorio.fw.api.EbiQuery
   */
  public static EbiQuery getQuery(String elementName) throws
      EboFactoryException {
    return (EbiQuery) getSingleton().getServiceProvider(elementName);
  }

  /**
   * This method is a convenience method and will obtain the appropriate query from
   * the Factory based on the running configuration.
   *
   * @param elementName java.lang.String - : the name of the Query object implementation
   *
   * @throws EboFactoryException
   *
   * @return com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery
   */
  public static EbiJdbcQuery getJdbcQuery(String elementName) throws
      EboFactoryException {
    return getJdbcQuery(elementName, null);
  }

  /**
   * This method is a convenience method and will obtain the appropriate query from
   * the Factory based on the running configuration. This implementation provides a
   * specific <i>DataSource</i> by which to pass along to the QueryResult and its
   * appropriately implemented PersistenceProvider.
   *
   * @param elementName java.lang.String - : the name of the Query object
   * @param ds String -- the <i>DataSource</i> name. If setting a datasource for a
   * QueryResult, then the PersistenceProvider can be instantiated by passing in the
   * same name value.
   *
   * @throws EboFactoryException
   *
   * @return com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery
   */
  public static EbiJdbcQuery getJdbcQuery(String elementName, String ds) throws
      EboFactoryException {
    EbiJdbcQuery query = null;
    // The DBMS product name picks a suffix for the service name, e.g. "MyQuery" on Oracle becomes
    // "MyQuery/oracle"; any other or unknown DBMS uses the bare name.
    String dbmsName = ds == null ? EboSqlHelper.getDbmsName() : EboSqlHelper.
        getDbmsName(ds);
    if ( dbmsName != null && dbmsName.equals("Oracle") == true ) {
      elementName += g_oracle;
    } else if ( dbmsName != null && dbmsName.equals("Adaptive Server Enterprise") == true ) {
      elementName += g_sybase;

    } else if ( dbmsName != null && dbmsName.equals("MySQL") == true ) {
      elementName += g_mysql;
    }
    query = (EbiJdbcQuery) getSingleton().getServiceProvider(elementName);

    return query;
  }

  /**
   * getJdbcMetaDataQuery
   *
   * @param elementName java.lang.String
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   *
   * @return com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery
   */
  public static EbiJdbcMetaDataQuery getJdbcMetaDataQuery(String elementName) throws
      EboFactoryException {
    return getJdbcMetaDataQuery(elementName, null);
  }

  /**
   * getJdbcMetaDataQuery
   *
   * @param elementName java.lang.String - : the name of the Query object
   * @param ds String -- the <i>DataSource</i> name (or null)
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   *
   * @return com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery
   */
  public static EbiJdbcMetaDataQuery getJdbcMetaDataQuery(String elementName,
      String ds) throws EboFactoryException {
    EbiJdbcMetaDataQuery jq = null;
    if (ds == null) {
      jq = (EbiJdbcMetaDataQuery) getSingleton().getServiceProvider(
          elementName);
    } else {
      // With a datasource the service is built through a one-String-argument constructor that
      // receives the datasource name.
      Class[] args = new Class[] {
          stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
      jq = (EbiJdbcMetaDataQuery) getSingleton().getServiceProvider(
          elementName, args, new Object[] {ds});
    }

    return jq;
  }

  /**
   * getJndiQuery
   *
   * @param elementName java.lang.String - : the name of the JndiQuery object,
   * implemented by a vendor or user.
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   *
   * @return com.syrorio.fw.persist.jndi.api.EbiJndiQuery - the query. Jndi
   * QueryResult uses a default PersistenceProvider implementation.
   */
  public static EbiJndiQuery getJndiQuery(String elementName) throws
      EboFactoryException {
    return (EbiJndiQuery) getSingleton().getServiceProvider(elementName);
  }

  /**
   * getJndiMetaDataQuery
   *
   * @param elementName java.lang.String
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   *
   * @return com.syrorio.fw.persist.jndi.api.EbiJndiMetaDataQuery
   */
  public static EbiJndiMetaDataQuery getJndiMetaDataQuery(String elementName) throws
      EboFactoryException {
    return (EbiJndiMetaDataQuery) getSingleton().getServiceProvider(
        elementName);
  }

  /**
   * getStarts with
   * this collection method takes in a string and returns a Map of
   * strings and associated with their respective ids from services.xml file
   *
   * @param pattern java.lang.String - a string to collect
   *
   * @return java.util.Map
   */
  public static Map getStartsWith(String pattern) {
    return getSingleton().getStartsWith(pattern);
  }

  /**
   * Obtain a the meta-data representation of an Element by a name.
   *
   * @param elemName
   * String - the name of the element, or a fully
   * qualified path of the element (meta-data wise), which includes the class
   * name of the Element (not implementation).
   *
   * @throws EboFactoryException
   * @return EbiElementMeta - a reference for the meta-data
   */
  public static EbiElementMeta getElementMeta(String elemName) throws
      EboFactoryException {
      String key = getLookupKey(elemName, META_TYPE_KEY);
      EbiElementMeta elemMeta = (EbiElementMeta) getSingleton().
          getServiceProvider(key);
      // The meta object is told which meta type key produced it, so it records the configured name
      // rather than the element name.
      elemMeta.setMetaType(key);
      return elemMeta;
  }

  /**
   * getDataAccessor
   *
   * @param elementName java.lang.String
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   *
   * @return com.syrorio.fw.persist.api.EbiDataAccessor
   */
  public static EbiDataAccessor getDataAccessor(String elementName) throws
      EboFactoryException {
    return (EbiDataAccessor) getSingleton().getServiceProvider(elementName);
  }

  /**
   * getRemoteLoader
   *
   * @return com.syrorio.fw.resource.EbiRemoteLoader
   */
  public static EbiRemoteLoader getRemoteLoader() {
    try {
      return (EbiRemoteLoader) getSingleton().getServiceProvider(
          "com.syrorio.fw.resource.EbiRemoteLoader");

    } catch ( EboFactoryException e ) {
      throw new EboRuntimeException(e, "");
    }
  }

  /**
   * getDelegate
   *
   * @param delegateName java.lang.String - : the registered name of a delegate service
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   * @return com.syrorio.fw.api.EbiDelegate
   */
  public static EbiDelegate getDelegate(String delegateName) throws
      EboFactoryException {
    return (EbiDelegate) getSingleton().getServiceProvider(delegateName);
  }

  /**
   * Get Delegate
   *
   * @param delegateName - the registered name of a delegate service
   * @param location - the user specified location, "local" or "remote". If the
   * specified location is invalid, an exception is thrown.
   * @throws com.syrorio.fw.exception.EboFactoryException
   * @return com.syrorio.fw.api.EbiDelegate
   */
  public static EbiDelegate getDelegate(String delegateName, String location)
      throws EboFactoryException {
    // Only "local" or "remote" are accepted; a null location throws NullPointerException before
    // this check can report it.
    if (location.equals("local") == false &&
        location.equals("remote") == false) {
      throw new EboFactoryException(null, getRsrcBundleMgr(),
                                    g_bdlid,
                                    EboFactoryExceptionRsrc.
                                    ERR_INVALID_DELEGATE_SERVICE_LOCATION,
                                    new String[] {location});
    }
    // The location is passed to the delegate through its single String constructor.
    Class[] args = new Class[] {
        stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
    return (EbiDelegate) getSingleton().getServiceProvider(delegateName,
        args,
        new Object[] {location});
  }

  /**
   * getServiceLocator
   * Returns a com.syrorio.fw.api.EbiServiceLocator instance. Use the EbiServiceLocator
   * to get Framework services such as config, managers, elements, etc.
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   * @return com.syrorio.fw.api.EbiServiceLocator
   */
  public static EbiServiceLocator getServiceLocator() throws
      EboFactoryException {
    return EboServiceLocator.getSingleton();
  }

  /**
   * getGlobalCacheHolder
   *
   * @throws com.syrorio.fw.exception.EboFactoryException
   *
   * @return com.syrorio.fw.api.EbiSrvLifetimeCacheHolder
   */
  public static EbiSrvLifetimeCacheHolder getGlobalCacheHolder() throws
      EboFactoryException {
    return getCacheManager().getGlobalCacheHolder();
  }

  /**
   * getServerLifetimeCacheHolder
   * The cache holder name is assumed to have meaning with respect to an
   * Element or Component. The method javadoc should indicate the name value
   * that it uses.
   * The default cache holder class used is com.syrorio.fw.api.EbiSrvLifetimeCacheHolder.
   *
   * @param holderName java.lang.String - : the name associated with the holder
   *
   * @return com.syrorio.fw.api.EbiSrvLifetimeCacheHolder
   */
  public static EbiSrvLifetimeCacheHolder getServerLifetimeCacheHolder(String
      holderName) {
    return getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", holderName);
  }

  /**
   * getServerLifetimeCacheHolder
   * The cache holder name is assumed to have meaning with respect to an
   * Element or Component. The method javadoc should indicate the name value
   * that it uses.
   *
   * @param cchName java.lang.String - CacheHolder objs assumed to subclass
   * {@link com.syrorio.fw.api.EbiSrvLifetimeCacheHolder}. If null, then the
   * java class com.syrorio.fw.api.EbiSrvLifetimeCacheHolder is used.
   * @param holderName java.lang.String - : the name associated with the holder
   *
   * @return com.syrorio.fw.api.EbiSrvLifetimeCacheHolder
   */
  public static EbiSrvLifetimeCacheHolder getServerLifetimeCacheHolder(String
      cchName, String holderName) {
    EbiCacheManager cm;
    EbiSrvLifetimeCacheHolder cacheHolder;

    try {
      cm = getCacheManager();
    } catch ( EboFactoryException e ) {
      throw new EboRuntimeException(e, "");
    }
    // An already registered holder with this name is returned as is, and cchName is then ignored.
    cacheHolder = cm.getServerLifetimeCacheHolder(holderName);
    if ( cacheHolder != null ) {
      return cacheHolder;
    }

    // no CCH was found registered, so continue
    if ( cchName == null ) {
      // Use default impl.
      cchName = "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder";
    }
    try {
	  Class[] args = new Class[] {
	      stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
      // A new holder is created with the holder name as its only constructor argument.
      cacheHolder = (EbiSrvLifetimeCacheHolder)getSingleton().getServiceProvider(
          cchName, args, new Object[] {holderName});
    } catch ( EboFactoryException e ) {
      throw new EboRuntimeException(e, "");
    }

    return cacheHolder;
  }

  /**
   * destroy
   * Clears the factory caches and resets the base factory singleton.
   *
   * WARNING!!!: IF THIS IS USED INCORRECTLY, THE FACTORY WILL STOP
   * BEING ABLE TO PROVIDE SERVICES. ONLY TO BE USED DURING SERVER SHUTDOWN.
   */
  public static void destroy() {
    try {
      // Fresh tables replace the cleared ones; after the reset, lookups and providers are rebuilt
      // from the new base factory on demand.
      if (g_jdbcpps != null) {
        g_jdbcpps.clear();
        g_jdbcpps = new Hashtable();
      }
      if (g_lookUpKey != null) {
        g_lookUpKey.clear();
        g_lookUpKey = new Hashtable();
      }
      EboBaseFactory.resetSingleton();
    } catch (Exception e) {
      throw new EboRuntimeException(e,"");
    }
  }

  /**
   * Obtain the generic Artifact processor, set to the given path.
   *
   * @param path String - The URI for the artifact
   *
   * @return An artifact implementation appropriate for handling this artifact
   *
   * @exception EboFactoryException
   *
   */
  public static EbiArtifact getArtifact(String path) throws
      EboFactoryException {
    try {
      EbiArtifact artifact = (EbiArtifact)getSingleton().getServiceProvider(ARTIFACT_OBJ_KEY);
      artifact.setPath(path);
      return artifact;
    } catch (Exception e) {
      // Factory exceptions pass through unchanged; any other failure, such as a failed cast or
      // setPath, is wrapped with a fixed message.
      if (e instanceof EboFactoryException)
        throw (EboFactoryException)e;
      else
        throw new EboFactoryException(e, "Generic Artifact Processor not found.");
    }
  }

  /**
   * Obtain the correct kind of Artifact, chosen by the protocol of the path
   * ("FS" when the path has no protocol).
   *
   * @param path String - The URI for the artifact
   *
   * @return An artifact implementation appropriate for handling this artifact
   *
   * @exception EboFactoryException
   *
   */
  public static EbiArtifact getArtifactImpl(String path) throws EboFactoryException {
    if ( EboStringMisc.isEmpty(path) ) {
      throw new EboApplicationException(null,
                                        "No path was specified for the artifact.");
    }
    EbiArtifact artifact = null;
    int idx = path.indexOf(PROTO);
    String prtcl = idx == -1 ? "FS" : path.substring(0, idx);
    // A path starting with "://" yields an empty protocol and is rejected.
    if ( EboStringMisc.isEmpty(prtcl) ) {
      throw new EboApplicationException(null,
                                        "Invalid protocol specified in the artifact path.");

    }
    prtcl = prtcl.toUpperCase();
    // The service name is the artifact key, a dot and the protocol, e.g.
    // "com.syrorio.fw.api.EbiArtifact.HTTP".
    artifact = (EbiArtifact) getSingleton().getServiceProvider(new
        StringBuffer(ARTIFACT_OBJ_KEY).append(DOT).append(prtcl).toString());
    return artifact;
  }

  /**
   * getRsrcBundleMgr
   *
   * @return com.syrorio.fw.util.EboRsrcBundleMgr
   */
  private static EboRsrcBundleMgr getRsrcBundleMgr() {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }

  static Class classForName(String class_name) {
    try {
      return Class.forName(class_name);
    } catch (ClassNotFoundException ex) {

        // A missing class is turned into an Error, so callers declaring only EboFactoryException
        // do not have to catch it.
        throw new NoClassDefFoundError(ex.getMessage());
    }

  }
}
