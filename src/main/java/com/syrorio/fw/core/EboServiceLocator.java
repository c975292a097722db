package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Provides access to server side resources.
 */
public class EboServiceLocator  implements EbiServiceLocator {

  private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;

  /**
   * Placeholder transaction whose begin, commit, rollback and timeout calls do nothing; only
   * getStatus asks the container.
   */
  private class EboUserTransactionImpl implements UserTransaction {

    EboUserTransactionImpl() {
      super();
    }

    public void begin() throws NotSupportedException, SystemException {
      return;
    }

    public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
      return;
    }

    public int getStatus() throws SystemException {
      // Report no transaction unless the container transaction can be reached
      int status = javax.transaction.Status.STATUS_NO_TRANSACTION;
        
      try {
        // A container transaction that cannot be looked up is reported as STATUS_NO_TRANSACTION,
        // not as an error.
        status = getUserTransactionInternally().getStatus();
      }
      catch(EboUnrecoverableSystemException esex) {
        // do nothing   
      }
      return status;
    }

    public void rollback() throws IllegalStateException, SecurityException, SystemException {
      return;
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException {
      return;
    }

    public void setTransactionTimeout(int seconds) throws SystemException {
      return;
    }
  }

  private static EboServiceLocator singleton;

  private static final String CONTEXT_KEY = "java.naming.";
  private static final String ENV_CONTEXT = "java:comp/env";
  private static final String TRANS_CONTEXT = "java:comp/UserTransaction";
  private static final String CLASS_NAME = "EboServiceLocator: ";

  private InitialContext        m_ic;
  private UserTransaction       m_ut;
  private UserTransaction       m_wut;
  private Context               m_envContext;
  private Map           			  m_ds = Collections.synchronizedMap(new HashMap(0xB));
  private Map           			  m_ejb = Collections.synchronizedMap(new HashMap(0x59));
  private Map           			  m_env = Collections.synchronizedMap(new HashMap(0x59));

  /**
   * Obtain the singleton instance of the EboServiceLocator object.
   *
   * @return EboServiceLocator the singleton
   */
  public static EboServiceLocator getSingleton() {
    // Lazily created without synchronization, so concurrent first calls can each build an
    // instance; the last one stored wins.
    if (singleton == null) {
      setSingleton(new EboServiceLocator());
    }
    return singleton;
  }

  /**
   * Get an EJB Home Interface from appserver.
   *
   * @param jndiName lookup name.
   * @return EJBHome home interface
   */
  public EJBHome getEjbHome(final String jndiName) 
                                  throws EboUnrecoverableSystemException {
    Object rawHome = null;
    // Get the cached home
    Object obj = m_ejb.get(jndiName);
    if (obj != null) {
      return (EJBHome) obj;
    }

    // Not there so we must get it.
    try {       
    rawHome = null;
      try {
        // Try the environment context first
        rawHome =getEnvContext().lookup(jndiName);
      } catch(Exception ex){
        // Fall back to an RMI lookup on the initial context
        int pos=jndiName.indexOf("ejb/");
        String jndiStr=new String(jndiName);
        if(pos>=0)
          jndiStr=jndiName.substring(pos+4);
        String jndiPre="RMI";

          String URL = (String) getInitialContext().getEnvironment().get(Context.PROVIDER_URL);
          if(URL!=null)
            jndiPre=URL+"/"+jndiPre;
            jndiPre += "/" + jndiStr;

          rawHome =getInitialContext().lookup(jndiPre);
      }
      // The home class comes from the home's own metadata, so narrowing needs no compile-time home
      // type.
      EJBHome initialHome = (EJBHome) 
        PortableRemoteObject.narrow(rawHome,
          getHomeClass(jndiName, rawHome));

        m_ejb.put(jndiName, initialHome);
        return initialHome;
    }
    catch(NamingException nex) {
      throw new EboUnrecoverableSystemException(
        nex,                      // error cause passed in
        getRsrcBundleMgr(),       // resource bundle manager
        g_bdlid,                  // resource bundle id
        "51",                     // error code
        jndiName,
        "");                      // jndi name that failed lookup
    }
    catch (Exception ex) {
      throw new EboUnrecoverableSystemException(
        ex,                      // error cause passed in
        CLASS_NAME + ex.toString());  // exception message
    }
  }

  /**
   * Obtain a DB connection from the container connection pool.
   * 
   * @return Connection as obtained from the connection pool.
   */
  public Connection getDbConnection() throws EboUnrecoverableSystemException {
    final String jndiKey = "com.syrorio.fw.datasource.jndi-name";
    String jndiName = EboFactory.getConfig().getProperty(jndiKey);
    // A missing or empty datasource property fails with error code 53 naming the property key.
    if( (jndiName == null) || (jndiName.length() == 0)) {
      throw new EboUnrecoverableSystemException(
        null,                     // error cause passed in
        getRsrcBundleMgr(),       // resource bundle manager
        g_bdlid,                  // resource bundle id
        "53",                     // error code
        jndiKey,
        "");                      // property key that was not found in props file
    }
    return getDbConnection(jndiName);
  }

  /**
   * Obtain a DB connection from the container connection pool for the given jndi lookup name.
   * 
   * @param jndiName lookup name.
   * @return Connection as obtained from the connection pool.
   */ 
  public Connection getDbConnection(final String jndiName) 
                                    throws EboUnrecoverableSystemException {
    DataSource ds = (DataSource) m_ds.get(jndiName);

    try {
      // The environment context is tried first, then the initial context with the same name; the
      // data source is cached after either succeeds.
      if(ds == null) { 
        try {
          ds = (DataSource) getEnvContext().lookup(jndiName);
        } catch(NamingException ex){
          
          ds = (DataSource) 
          getInitialContext().lookup(jndiName);
        }

        m_ds.put(jndiName, ds);
    }
  
      // A new connection is taken from the pool on every call; the caller closes it.
      return ds.getConnection();
    }
    catch(NamingException nex) {
      throw new EboUnrecoverableSystemException(
        nex,                      // error cause passed in
        getRsrcBundleMgr(),       // resource bundle manager
        g_bdlid,                  // resource bundle id
        "51",                     // error code
        jndiName,
        "");                      // jndi name that failed lookup
    }
    catch (Exception ex) {
      throw new EboUnrecoverableSystemException(
        ex,                      // error cause passed in
        CLASS_NAME + ex.toString());  // exception message
    }
  }

  /**
   * Gets an env entry from the JNDI tree (java:comp/env)
   *
   * @param name lookup name
   * @return Object the requested object
   */
  public Object getEnvEntry(String name) 
                                  throws EboUnrecoverableSystemException {
    try { 
      Object obj = m_env.get(name);
      // A null result is never cached, so a name bound to null is looked up again on each call.
      if(obj == null) {
        obj = getEnvContext().lookup(name);

        m_env.put(name, obj);
      }

      return obj;
    }
    catch(NamingException nex) {
      throw new EboUnrecoverableSystemException(
        nex,                      // error cause passed in
        getRsrcBundleMgr(),       // resource bundle manager
        g_bdlid,                  // resource bundle id
        "51",                     // error code
        name,
        "");                      // jndi name that failed lookup
    }
    catch(Exception ex) {
      throw new EboUnrecoverableSystemException(
        ex,                      // error cause passed in
        CLASS_NAME + ex.toString());  // exception message
    }
  }

  /**
   * Get access to the user transaction object.
   * <br>
   * When the <code>com.syrorio.fw.userTransaction.enable</code> property is set the
   * JNDI <code>UserTransaction</code> is returned; otherwise a wrapper whose
   * state changing methods do nothing is returned.
   * <br>
   * @return UserTransaction the user transaction object
   */
  public UserTransaction getUserTransaction() 
                                  throws EboUnrecoverableSystemException {
    // The property defaults to false, so without configuration callers get the placeholder whose
    // calls have no effect.
    if(getEnableUserTransactionProperty()){
      return getUserTransactionInternally();
    }
    else{
      return getWrapperUserTransaction();
    }
  }
  
  /**
   * Get access to the internal user transaction object.
   * <br>
   * @return UserTransaction the user transaction object
   */
  private UserTransaction getUserTransactionInternally() 
                                  throws EboUnrecoverableSystemException {

    // The container transaction is looked up once and reused on later calls.
    if(m_ut == null) {
      try {
        m_ut = (UserTransaction) getInitialContext().lookup(TRANS_CONTEXT); 
                                        
      }
      catch(NamingException nex) {
        throw new EboUnrecoverableSystemException(
          nex,                      // error cause passed in
          getRsrcBundleMgr(),       // resource bundle manager
          g_bdlid,                  // resource bundle id
          "51",                     // error code
          TRANS_CONTEXT,
          "");                      // jndi name that failed lookup
      }
      catch(Exception ex) {
        throw new EboUnrecoverableSystemException(
          ex,                      // error cause passed in
          CLASS_NAME + ex.toString());  // exception message
      }
    }
    return m_ut;
  }
  
  /**
   * Internal method to get a version of a wrapper around the user transaction object.
   * @return a wrapper for the user transaction object which will never change state
   */
  private UserTransaction getWrapperUserTransaction(){
    if(m_wut == null){
      m_wut = new EboUserTransactionImpl();
    }
    return m_wut;
  }

  /**
   * Set the EJB Initial Context environment.
   *
   * @param p_env Hashtable containing the context environment
   * @throws EboUnrecoverableSystemException
   */
  public void setInitialContext(Hashtable p_env)  throws EboUnrecoverableSystemException {
    try {
      // Replaces the initial context; the cached env context and cached lookups stay as they were.
      m_ic = new InitialContext(p_env);
    }
    catch(Exception ex) {
      throw new EboUnrecoverableSystemException(
          ex,                        // error cause passed in
          CLASS_NAME + ex.toString());    // exception message
    }
    return;
  }

  /*----------------------- private methods -----------------------------*/

  private static void setSingleton(EboServiceLocator svcLocator) {
    EboServiceLocator.singleton = svcLocator;
  }

  private EboServiceLocator() {}

  private Class getHomeClass(String p_jndiName, Object p_rawHome) throws EboUnrecoverableSystemException {
    try {
      EJBHome home = (EJBHome) p_rawHome;
    	EJBMetaData metaData = home.getEJBMetaData();
    	return metaData.getHomeInterfaceClass();
    }
    catch(Exception ex) {
      throw new EboUnrecoverableSystemException(
          ex,                      // error cause passed in
          getRsrcBundleMgr(),       // resource bundle manager
          g_bdlid,                  // resource bundle id
          "52",                     // error code
          p_jndiName,
          "");
    }
  }
  private InitialContext getInitialContext() throws NamingException {
    if(m_ic == null) { 
      m_ic = new InitialContext();
    }
    return m_ic;
  }
  private Context getEnvContext() throws NamingException {
    if(m_envContext == null) {
      // The env context is resolved once from the initial context in use at that time.
      m_envContext = (Context) getInitialContext().lookup(ENV_CONTEXT);      
    }
    return m_envContext;
  }
  private boolean getEnableUserTransactionProperty(){
    return EboFactory.getConfig().getBooleanProperty("com.syrorio.fw.userTransaction.enable", false);
  }
  private EboRsrcBundleMgr getRsrcBundleMgr(){
    return EboRsrcBundleMgr.getResourceBundleManager();
  }
}
