/*
 * Declares remote authentication operations for a session, optionally under a given name, together
 * with the attribute IDs for the authenticated state and the user name. Because this is a Remote
 * interface, each method declares RemoteException as well as SessionException.
 */
package com.novell.service.session;

import com.novell.java.security.Identity;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Authenticatable extends Remote
{
	public static final String IS_AUTHENTICATED_ATTR_ID = "IS_AUTHENTICATED_STATE";
	public static final String USER_NAME_ATTR_ID = "USER_NAME";
	
	public void authenticate() throws SessionException, RemoteException;
	public void authenticate(String name) throws SessionException, RemoteException;
	public Identity createIdentity(String name) throws SessionException, RemoteException;
	public boolean isAuthenticated() throws SessionException, RemoteException;
	public String getName() throws SessionException, RemoteException;
	public void unauthenticate() throws SessionException, RemoteException;
}
