package com.novell.java.security;

import java.util.Enumeration;

/**
 * An Identity that holds other identities, itself possibly inside another scope.
 */
public abstract class IdentityScope extends Identity
{
	/**
	 * The name is the placeholder set by Identity's no-argument constructor.
	 */
	protected IdentityScope()
	{
	}

	public IdentityScope(String name)
	{
		super(name);
	}

	public IdentityScope(String name, IdentityScope scope) throws KeyManagementException
	{
		super(name, scope);
	}

	public abstract void addIdentity(Identity identity) throws KeyManagementException;

	public abstract void removeIdentity(Identity identity) throws KeyManagementException;

	public abstract Identity getIdentity(String name);

	public abstract Identity getIdentity(PublicKey key);

	/**
	 * Finds the identity of this scope that has the given identity's name.
	 */
	public Identity getIdentity(Identity identity)
	{
		// Matches by name only, so a same-named identity is returned even if it belongs to another
		// scope. A null identity throws NullPointerException.
		return getIdentity(identity.getName());
	}

	public abstract Enumeration identities();

	public abstract int size();
}
