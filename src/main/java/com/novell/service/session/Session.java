/*
 * Declares a remote session arranged in a tree. Each session may have a parent and children, and
 * carries a domain name, a UID, attributes and an environment. It can look up other sessions by
 * domain name, hand out services by ID, search by attributes, and be invalidated or closed.
 * Extending Authenticatable gives every session authentication operations too.
 */
package com.novell.service.session;

import java.rmi.RemoteException;
import java.rmi.server.UID;

public interface Session extends Authenticatable
{
	/**
	 * Attribute IDs for session entries in SessionAttrs, the type that getAttributes returns and
	 * search takes.
	 */
	public static final String PROVIDER_NAME_ATTR_ID = "SESSION_PROVIDER";
	public static final String SESSION_STATE_ATTR_ID = "SESSION_STATE";
	public static final String DOMAIN_NAME_ATTR_ID = "DOMAIN_NAME";
	public static final String SESSION_TYPE_ATTR_ID = "SESSION_TYPE";
	public static final String IS_REAL_ATTR_ID = "IS_REAL";	
	public static final String UID_ATTR_ID = "UID";
	public static final String SESSION_MANAGER_TYPE = "SESSION_MANAGER";
	/**
	 * An alias with the same value as SESSION_MANAGER_TYPE.
	 */
	public static final String MANAGER_SESSION_TYPE = SESSION_MANAGER_TYPE;
	public static final String INITIAL_SESSION_TYPE = "INITIAL_SESSION";

	public void close() throws SessionException, RemoteException;
	public Session findSession(String domainName) throws SessionException, RemoteException;
	public Session findSessionTop(String domainName) throws SessionException, RemoteException;
	public SessionAttrs getAttributes() throws SessionException, RemoteException;
	public SessionAttrs getAttributes(String attributeIds[]) throws SessionException, RemoteException;
	/**
	 * Children come back as a SessionEnumerator, whose next casts each element to Session.
	 */
	public SessionEnumerator getChildren() throws SessionException, RemoteException;
	public String getDomainName() throws SessionException, RemoteException;
	public SessionEnv getEffectiveEnvironment() throws SessionException, RemoteException;
	public SessionEnv getEnvironment() throws SessionException, RemoteException;
	/**
	 * getParent, hasChildren, hasParent and isValid declare only RemoteException, so callers need
	 * not catch SessionException for these checks.
	 */
	public Session getParent() throws RemoteException;
	/**
	 * Returns a SessionService for a string ID; ServerVersionsImpl casts such a result to
	 * CallsService.
	 */
	public SessionService getService(String serviceId) throws SessionException, RemoteException;
	public Session getSession(String domainName) throws SessionException, RemoteException;
	public Session getSession(String domainName,SessionEnv environment) throws SessionException, RemoteException;
	public Session getSessionTop(String domainName) throws SessionException, RemoteException;
	public Session getSessionTop(String domainName,SessionEnv environment) throws SessionException, RemoteException;
	public UID getUID() throws SessionException, RemoteException;
	public boolean hasChildren() throws RemoteException;
	public boolean hasParent() throws RemoteException;
	public void invalidate(Throwable ex) throws SessionException, RemoteException;
	public boolean isValid() throws RemoteException;
	public SessionEnumerator search(SessionAttrs attributes) throws SessionException, RemoteException;
	public SessionEnv setEnvironment(SessionEnv environment) throws SessionException, RemoteException;
	public void validateLinks() throws SessionException, RemoteException;
}
