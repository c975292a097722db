package com.syrorio.fw.directory.factory;

import com.syrorio.fw.directory.api.EbiAuthUserContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiUserManagerRealm;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;

import java.io.Serializable;
import java.security.Principal;
import stubs.java.security.acl.Group;

/**
 * The EboFactory class is used to obtain a reference to a service.
 * The service is a pluggable implementation supplied by the base factory.
 */

public class EboFactory implements Serializable
{

  /**
   * Service interface names and indexes into the parsed name array.
   */
  protected static final String REALM_USER_IFACE      = EbiRealmUser.class.getName();
  /**
   * These class names are the keys the base factory uses to look up the pluggable implementation.
   */
  protected static final String REALM_GROUP_IFACE     = EbiRealmGroup.class.getName();
  protected static final String REALM_CONTAINER_IFACE = EbiRealmContainer.class.getName();
  protected static final String AUTH_USER_CONTEXT     = EbiAuthUserContext.class.getName();
  protected static final String STATECHANGE_PRODUCER  = EbiStateChangeProducer.class.getName();
  /**
   * Positions in the two-element array returned by parseFullQualifiedName.
   */
  protected static final int    IDX_REALM_NAME        = 0;
  protected static final int    IDX_SHORT_NAME        = 1;
  protected static final String DIRECTORY_CONNECTION_IFACE = EbiDirectoryConnection.class.getName();  
  
  
  /**
   * Returns the plugin which implements the EbiStateChangeProducer interface
   * @return EbiStateChangeProducer service provider
   * @throws EboFactoryException
   */
  public static EbiStateChangeProducer getStateChangeProducer() throws EboFactoryException {
  	// Every lookup goes through the base factory singleton; a lookup failure surfaces as
  	// EboFactoryException.
  	return (EbiStateChangeProducer) EboBaseFactory.getSingleton().
  											getServiceProvider(STATECHANGE_PRODUCER);
  }
  
  /**
   * This method returns the EbiDirectoryConnection service provider.
   * @return EbiDirectoryConnection The connection to the Directory
   * Management Service
   * @throws EboFactoryException If a problem with the factory occurs
   */
  public static EbiDirectoryConnection getDirectoryConnection() throws EboFactoryException{
  	//	Call generic connection provider
  	return (EbiDirectoryConnection)EboBaseFactory.getSingleton().getServiceProvider(DIRECTORY_CONNECTION_IFACE);
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface. The name of
   * the EbiRealmUser is taken from the given principal; no unique id is set.
   * @param principal User principal
   * @return EbiRealmUser an EbiRealmUser service provider
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(Principal principal) throws EboFactoryException {
  	// The principal must not be null, since its name is read first; it becomes the name and the
  	// email stays null.
  	return getRealmUser(principal.getName(), null, principal);
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface. The name is
   * taken from the given name; no unique id is set.
   * @param name User name
   * @return EbiRealmUser an EbiRealmUser service provider
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(String name) throws EboFactoryException {
  	// No principal is attached, so the returned user has only a name and default realm from
  	// parsing.
  	return getRealmUser(name, null, null);
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface. Sets the unique
   * id to the given name and sets the name from the provided Principal.
   * @param name User id
   * @param principal User principal
   * @return EbiRealmUser an EbiRealmUser service provider.
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(String name, Principal principal) throws EboFactoryException {
  	// The name argument goes into the email slot, not the name; the principal's name is used as
  	// the name, so the principal must not be null.
  	return getRealmUser(principal.getName(), name, principal);
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface.
   * @param name
   * @param email
   * @param principal
   * @return EbiRealmUser an EbiRealmUser service provider
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(String name, String email, Principal principal) 
		  throws EboFactoryException {
	  // parseName is true, so a "realm\name" value is split and the realm taken from it.
	  return (EbiRealmUser)internalGetRealmPrincipal(name, 
			  email, 
			  principal, 
			  null, 
			  REALM_USER_IFACE, 
			  true);
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface.
   * @param name
   * @param email
   * @param principal
   * @param parseName
   * @return EbiRealmUser an EbiRealmUser service provider
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(String name, String email, Principal principal, boolean parseName) 
		  throws EboFactoryException {
	  return (EbiRealmUser)internalGetRealmPrincipal(name, email, principal, 
			  null, REALM_USER_IFACE, parseName);
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface.
   * @param name
   * @param email
   * @param principal
   * @param realm
   * @param parseName
   * @return EbiRealmUser an EbiRealmUser service provider
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(String name, String email, Principal principal, String realm, boolean parseName)
		  throws EboFactoryException {
	  EbiRealmUser user = getRealmUser(name, email, principal, parseName);
	  // Realm is set after creation, overriding the realm parsed from the name, even when realm is
	  // null.
	  user.setRealm(realm);
	  return user;
  }

  /**
   * Returns a plugin which implements the EbiRealmUser interface.
   * @param name
   * @param email
   * @param principal
   * @param realm
   * @return EbiRealmUser an EbiRealmUser service provider
   * @throws EboFactoryException
   */
  public static EbiRealmUser getRealmUser(String name, String email, Principal principal, String realm)
		  throws EboFactoryException {
	  EbiRealmUser user = getRealmUser(name, email, principal);
	  user.setRealm(realm);
	  return user;
  }

  /**
   * Returns an object which implements the EbiRealmGroup interface. The name of
   * the EbiRealmGroup is taken from the given Group; no unique id is set.
   * @param group
   * @return EbiRealmGroup an EbiRealmGroup service provider.
   * @throws EboFactoryException
   */
  public static EbiRealmGroup getRealmGroup(Group group) throws EboFactoryException {
  	// The group must not be null; its name is used and no id is set.
  	return getRealmGroup(group.getName(), null, group);
  }

  /**
   * Returns an object which implements the EbiRealmGroup interface.
   * @param name
   * @param group
   * @return EbiRealmGroup an EbiRealmGroup service provider.
   * @throws EboFactoryException
   */
  public static EbiRealmGroup getRealmGroup(String name, Group group) throws EboFactoryException {
  	// The name argument becomes the id; the group's own name is the name.
  	return getRealmGroup(group.getName(), name, group);
  }

  /**
   * Returns an object which implements the EbiRealmGroup interface.
   * @param name
   * @param id
   * @param group
   * @return EbiRealmGroup an EbiRealmGroup service provider
   * @throws EboFactoryException
   */
  public static EbiRealmGroup getRealmGroup(String name, String id, Group group) throws EboFactoryException {
	  // The id is passed where users pass email, so parsing falls back to it when name is null.
	  return (EbiRealmGroup)internalGetRealmPrincipal(name, id, group, null, REALM_GROUP_IFACE, true);
  }

  /**
   * Returns an object which implements the EbiRealmGroup interface.
   * @param name
   * @param id
   * @param group
   * @param parseName
   * @return EbiRealmGroup an EbiRealmGroup service provider
   * @throws EboFactoryException
   */
  public static EbiRealmGroup getRealmGroup(String name, String id, Group group, boolean parseName) 
  		throws EboFactoryException {
  	return (EbiRealmGroup)internalGetRealmPrincipal(name, id, group, null, REALM_GROUP_IFACE, parseName);
  }

  /**
   * Returns an object which implements the EbiRealmGroup interface.
   * @param name
   * @param id
   * @param group
   * @param realm
   * @param parseName
   * @return EbiRealmGroup an EbiRealmGroup service provider
   * @throws EboFactoryException
   */
  public static EbiRealmGroup getRealmGroup(String name, String id, Group group, String realm, boolean parseName)
  		throws EboFactoryException {
  	EbiRealmGroup realmgroup = getRealmGroup(name, id, group, parseName);
  	// Overrides the parsed realm, including with null.
  	realmgroup.setRealm(realm);
  	return realmgroup;
  }

  /**
   * Returns an object which implements the EbiRealmGroup interface.
   * @param name
   * @param id
   * @param group
   * @param realm
   * @return EbiRealmGroup an EbiRealmGroup service provider
   * @throws EboFactoryException
   */
  public static EbiRealmGroup getRealmGroup(String name, String id, Group group, String realm)
  		throws EboFactoryException {
  	EbiRealmGroup realmgroup = getRealmGroup(name, id, group);
  	realmgroup.setRealm(realm);
  	return realmgroup;
  }

  /**
   * Returns an object which implements the EbiRealmContainer interface.
   * @param name
   * @param id
   * @return EbiRealmContainer an EbiRealmContainer service provider
   * @throws EboFactoryException
   */
  public static EbiRealmContainer getRealmContainer(String name, String id) throws EboFactoryException {
	  // No principal is attached to containers.
	  return (EbiRealmContainer)internalGetRealmPrincipal(name, id, null, null,REALM_CONTAINER_IFACE, true);
  }

  /**
   * Returns an object which implements the EbiRealmContainer interface in the given realm.
   * @param name
   * @param id
   * @param realm
   * @return EbiRealmContainer an EbiRealmContainer service provider
   * @throws EboFactoryException
   */
  public static EbiRealmContainer getRealmContainer(String name, String id, String realm) 
		  throws EboFactoryException {
	  // The realm is passed in here and also set afterwards, so the given realm wins even if it is
	  // null.
	  EbiRealmContainer container = (EbiRealmContainer)internalGetRealmPrincipal(name, id, null, realm,REALM_CONTAINER_IFACE, true);
	  container.setRealm(realm);
	  return container;
  }

  /**
   * Returns a project specific object which implements the EbiRealmPrincipal interface.
   * @param principal
   * @param type
   * @return EbiRealmPrincipal an EbiRealmPrincipal service provider
   * @throws EboFactoryException
   */
  public static EbiRealmPrincipal getRealmPrincipal(Principal principal, String type) 
  			throws EboFactoryException {
  	return getRealmPrincipal(null, principal, type);
  }

  /**
   * Returns a project specific object which implements the EbiRealmPrincipal interface.
   * @param id
   * @param principal
   * @param type "U" for a user, "G" for a group, "C" for a container
   * @return EbiRealmPrincipal an EbiRealmPrincipal service provider, or null for an unknown type
   * @throws EboFactoryException
   */
  public static EbiRealmPrincipal getRealmPrincipal(String id, Principal principal, String type)
  		throws EboFactoryException {
	  EbiRealmPrincipal realmPrincipal = null;
	  // Any type other than "U", "G" or "C", including null, returns null; principal must be
	  // non-null for the known types.
	  if ("U".equals(type))
		  realmPrincipal = getRealmUser(principal.getName(), id, principal);
	  else if ("G".equals(type))
		  realmPrincipal = getRealmGroup(principal.getName(), id, (Group)principal);
	  else if ("C".equals(type))
		  realmPrincipal = getRealmContainer(principal.getName(), id);
	  return realmPrincipal;
  }

  /**
   * This method returns the user context associated with
   * an authenticated user.  @see EbiAuthUserContext.
   * @return EbiAuthUserContext
   * @throws EboFactoryException
   */
  public static EbiAuthUserContext getAuthUserContext() throws EboFactoryException
  {
    return (EbiAuthUserContext) EboBaseFactory.getSingleton().
                                                   getServiceProvider(AUTH_USER_CONTEXT);
  }

  /**
   * Obtains the service provider for the given interface and fills in realm,
   * name, principal and unique id.
   * @param name
   * @param id
   * @param principal
   * @param realm
   * @param interfaceClass
   * @param parseName
   * @return EbiRealmPrincipal an EbiRealmPrincipal service provider
   * @throws EboFactoryException
   */
  protected static  EbiRealmPrincipal internalGetRealmPrincipal(String name, String id, Principal principal, String realm, String interfaceClass, boolean parseName) throws EboFactoryException {
	  // The provider is fetched first, so every field below is set on that returned object.
	  EbiRealmPrincipal plugin = (EbiRealmPrincipal) EboBaseFactory.getSingleton().getServiceProvider(interfaceClass);

	  String[] nameArray = null;
	  String realmName = null;
	  String nameWithoutRealm = null;

	  // With parsing, an explicit realm beats the one found in the name; without it, the name is
	  // used as given and the realm may be null.
	  if (parseName) {
		  nameArray = parseFullQualifiedName(name, id);
		  if (realm != null)
			  realmName = realm;
		  else
			  realmName = nameArray[IDX_REALM_NAME];
		  nameWithoutRealm = nameArray[IDX_SHORT_NAME];
	  } else {
		  realmName = realm;
		  nameWithoutRealm = name;
	  }

	  plugin.setRealm(realmName);
	  plugin.setName(nameWithoutRealm);
	  plugin.setPrincipal(principal);
	  // The id is stored as given even when it was only used as a parsing fallback.
	  plugin.setUniqueID(id);
	  return plugin;
  }

  /**
   * Splits a "realm\name" value into realm and short name, using the name
   * if given, else the id.
   * @param name
   * @param id
   * @return String[] with the realm name and the short name
   */
  protected static String[] parseFullQualifiedName(String name, String id) {
	  String [] nameArray = new String[2];
	  String realm = null;
	  String shortName = null;
	  int pos = -1;

	  // Default realm when neither value holds a backslash, e.g. "bob" gives the user manager
	  // realm and "bob".
	  realm = EbiUserManagerRealm.USER_MANAGER_REALM;

	  if (name != null) {
		  // Only the first backslash splits: "corp\ops\bob" gives realm "corp" and short name
		  // "ops\bob".
		  pos = name.indexOf("\\");
		  if (pos >=0) {
			  realm = name.substring(0, pos);
			  shortName = name.substring(pos+1);
		  } else {
			  shortName = name;
		  }
	  } else if (id != null) {
		  pos = id.indexOf("\\");
		  if (pos >=0) {
			  realm = id.substring(0, pos);
			  // An id without a backslash leaves the short name null while the realm stays at the
			  // default.
			  shortName = id.substring(pos+1);
		  }
	  }

	  // With both name and id null the result is the default realm and a null short name.
	  nameArray[IDX_REALM_NAME] = realm;
	  nameArray[IDX_SHORT_NAME] = shortName;

	  return nameArray;
  }
}
