package com.syrorio.fw.directory.client;

import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmContainerDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroupDelegate;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.util.crypto.EbiCrypto;
import com.syrorio.fw.util.crypto.EboAesCrypto;

import java.io.Serializable;
import java.util.Map;

/**
 * Static access to directory delegates, managers, realms and query objects, looked up by interface
 * name.
 */
public class EboFactory implements Serializable
{
  public EboFactory()
  {
  }

  /** Return an instance of the directory delegate API interface.
   * @return EbiDirectoryDelegate
   * @exception EboFactoryException Thrown if factory could not be found.
   */
  public static EbiDirectoryDelegate getDirectoryDelegate() throws EboFactoryException
  {
    // Delegates come from the framework factory; the service providers further down come from the
    // base factory singleton.
    return (EbiDirectoryDelegate)com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.fw.directory.api.EbiDirectoryDelegate");
  }

  /** Return an instance of the directory delegate API interface.
   * @param authMode
   * @return EbiDirectoryDelegate
   * @exception EboFactoryException Thrown if factory could not be found.
   */
 public static EbiDirectoryDelegate getDirectoryDelegate(String authMode) throws EboFactoryException
  {
    return (EbiDirectoryDelegate)com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.fw.directory.api.EbiDirectoryDelegate", authMode);
  }

  /** Return an instance of the realm group delegate API interface.
   * @return EbiRealmGroupDelegate
   * @exception EboFactoryException Thrown if factory could not be found.
   */
  public static EbiRealmGroupDelegate getRealmGroupDelegate() throws EboFactoryException
  {
    return (EbiRealmGroupDelegate)com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.fw.directory.api.EbiRealmGroupDelegate");
  }

  /** Return an instance of the realm group delegate API interface.
   * @param authMode
   * @return EbiRealmGroupDelegate
   * @exception EboFactoryException Thrown if factory could not be found.
   */
 public static EbiRealmGroupDelegate getRealmGroupDelegate(String authMode) throws EboFactoryException
  {
    return (EbiRealmGroupDelegate)com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.fw.directory.api.EbiRealmGroupDelegate", authMode);
  }

  public static EbiDirectoryManager getDirectoryManager( ) throws EboFactoryException
  {
    return (EbiDirectoryManager)getSingleton().getServiceProvider( "com.syrorio.fw.directory.api.EbiDirectoryManager");
  }
  public static EbiRealm getRealmProvider(String id) throws EboFactoryException
  {
      return (EbiRealm)getSingleton().getServiceProvider(id);
  }

 /**
  * Returns null when realmInfo is null or empty; otherwise the provider is built through a
  * constructor that takes a Map.
  */
 public static EbiRealm getRealmProvider(String id, Map realmInfo)throws EboFactoryException
 {
     EbiRealm realmProvider = null;
     if(realmInfo != null && realmInfo.size() > 0)
     {
         // Caches the Map class after the first lookup. Without synchronisation, two threads may
         // both load it, which gives the same result.
         Class mapClz = mapClass!=null?mapClass:(mapClass=loadClass("java.util.Map"));
         Class [] parms = {mapClz};
         Object [] initargs = {realmInfo};
         realmProvider = (EbiRealm)getSingleton().getServiceProvider(id, parms, initargs);
     }
     return realmProvider;
 }

 /**
  * Returns a new AES crypto instance on every call.
  */
 public static EbiCrypto getCryptoProvider() throws EboUnrecoverableSystemException
  {
      return new EboAesCrypto();
  }

  public static EbiDirectoryGroupsQuery getDirectoryGroupsQuery() throws EboFactoryException
  {
    return (EbiDirectoryGroupsQuery)getSingleton().getServiceProvider( "com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery");
  }
 
  public static EbiDirectoryUsersQuery getDirectoryUsersQuery() throws EboFactoryException
  {
    return (EbiDirectoryUsersQuery)getSingleton().getServiceProvider( "com.syrorio.fw.directory.api.EbiDirectoryUsersQuery");
  }
  /** Return an instance of the realm container delegate API interface.
   * @return EbiRealmContainerDelegate
   * @exception EboFactoryException Thrown if factory could not be found.
   */
  public static EbiRealmContainerDelegate getRealmContainerDelegate() throws EboFactoryException
  {
    return (EbiRealmContainerDelegate)com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.fw.directory.api.EbiRealmContainerDelegate");
  }

  /** Return an instance of the realm container delegate API interface.
   * @param authMode
   * @return EbiRealmContainerDelegate
   * @exception EboFactoryException Thrown if factory could not be found.
   */
 public static EbiRealmContainerDelegate getRealmContainerDelegate(String authMode) throws EboFactoryException
  {
    return (EbiRealmContainerDelegate)com.syrorio.fw.factory.EboFactory.getDelegate( "com.syrorio.fw.directory.api.EbiRealmContainerDelegate", authMode);
  }

  private static EboBaseFactory getSingleton()
  {
    return EboBaseFactory.getSingleton();
  }

  private static Class mapClass = null;
  /**
   * A missing class is rethrown as NoClassDefFoundError, so callers see an Error and not a checked
   * exception.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
