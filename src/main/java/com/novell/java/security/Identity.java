package com.novell.java.security;

import java.io.Serializable;

/**
 * A named party (a user, a server, a tree, a domain) that may belong to an IdentityScope. The
 * scope is only recorded here; whoever builds the identity adds it to the scope.
 */
public abstract class Identity implements Serializable
{
	private String name;
	private IdentityScope scope;

	protected Identity()
	{
		// The placeholder keeps name non-null, so equals, hashCode and toString still work on an
		// identity made this way.
		this("restoring...");
	}

	public Identity(String name)
	{
		this.name = name;
	}

	public Identity(String name, IdentityScope scope) throws KeyManagementException
	{
		this(name);
		this.scope = scope;
	}

	public final String getName()
	{
		return name;
	}

	public final IdentityScope getScope()
	{
		return scope;
	}

	/**
	 * Two identities are the same when they have the same class, name and scope.
	 */
	public final boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (obj == null || obj.getClass() != getClass())
			return false;
		Identity other = (Identity) obj;
		// A null name throws NullPointerException here.
		if (!name.equals(other.name))
			return false;
		return scope == null ? other.scope == null : scope.equals(other.scope);
	}

	public int hashCode()
	{
		// Only the name is hashed, so equal identities always hash alike, and same-named
		// identities in different scopes share a hash.
		return name.hashCode();
	}

	public String toString()
	{
		return name + (scope == null ? "" : "." + scope.getName());
	}
}
