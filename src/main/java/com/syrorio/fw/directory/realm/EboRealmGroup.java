package com.syrorio.fw.directory.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboExceptionHelper;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Represents a group in a realm in a container based directory.
 */

public class EboRealmGroup extends EboRealmPrincipal
	implements EbiRealmGroup
{
	/**
	 * Not read or written by any method of this class; membership always comes from the group
	 * delegate.
	 */
	protected Collection m_members;

	/** Whether this group is a dynamic group, i.e. its members are LDAP URL's. */
	
	protected boolean m_isDynamicGroup;

	/**
	 * Returns the type of this principal.
	 *
	 * @return Returns "G".
	 */

	public String getPrincipalType()
	{
		// Type code "G"; base equals() requires matching codes.
		return "G";
	}

	/**
	 * Returns the group object to which this EboRealmPrincipal
	 * refers to.
	 *
	 * @return Returns the group object to which this EboRealmPrincipal
	 * refers to.
	 */

	@Override
	public Group getGroup()
	{
		// Returns null when no original principal is set, as after deserialization, and throws
		// ClassCastException if the original is not a Group.
		return (Group)super.getPrincipal();
	}

	/**
	 * Add the given principal to this group.
	 *
	 * @param pal The principal to be added.
	 * @return Returns the result of the group delegate, or false on error.
	 */

	public boolean addMember(Principal pal)
	{
		boolean b = false;

		try
		{
			// A fresh context is built on every call, because these methods take no context
			// argument.
			EbiContext c = EboFactory.createEbiContext();
			// Uses the client factory for the delegate, not the factory imported above that builds
			// the context.
			b = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().addMember(c, this, pal);
		}
		catch(Exception e)
		{
			// Any failure leaves the result false, so false may mean an error as well as a refusal
			// by the delegate.
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return b;
	}

	/**
	 * Removes the given principal from this group.	 
	 *
	 * @param pal The principal to be removed.
	 * @return Returns the result of the group delegate, or false on error.
	 */

	public boolean removeMember(Principal pal)
	{
		boolean b = false;

		try
		{
			EbiContext c = EboFactory.createEbiContext();
			// False here does not tell "not a member" apart from a failure.
			b = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().removeMember(c, this, pal);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return b;
	}

	/**
	 * Returns whether the specified principal is a member
	 * (directly or otherwise) of this group.
	 *
	 * @param pal The principal to check for group membership.
	 * @return Returns whether the specified principal is a member
	 * (directly or otherwise) of this group.
	 */

	public boolean isMember(Principal pal)
	{
		boolean b = false;

		try
		{
			EbiContext c = EboFactory.createEbiContext();
			// Membership may be indirect, as decided by the delegate.
			b = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().isMember(c, this, pal);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return b;
	}

	/**
	 * Set the dynamic group property to true if the group is LDAP enabled.
	 */

	public void setDynamicGroup(boolean b)
	{
		// Only records the flag; membership calls do not consult it here.
		this.m_isDynamicGroup = b;
	}

	/**
	 * Returns true if the group is LDAP enabled.
	 *
	 * @return Returns true if the group is LDAP enabled,
	 * and false otherwise.
	 */

	public boolean isDynamicGroup()
	{
		return this.m_isDynamicGroup;
	}
	
	/**
	 * Returns the principals that are contained within this group.
	 *
	 * @return The principals that are contained within this group,
	 * or null if an error is encountered.
	 */
	
	public Enumeration members()
	{
		// Null on a handled failure, so callers must check before iterating.
		Enumeration enumeration = null;

		try
		{
			EbiContext c = EboFactory.createEbiContext();
			enumeration = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().members(c, this);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return enumeration;
	}

	/**
	 * Returns the parent groups that this group is a member of.
	 *
	 * @return The parent groups that this group is a member of,
	 * or null if none.
	 */

	public Collection getParentGroups()
	{
		// Null on error or when the delegate returns null.
		Collection collection = null;

		try
		{
			EbiContext c = EboFactory.createEbiContext();
			collection = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().getParentGroups(c, this);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return collection;
	}

	/**
	 * Returns the child groups that this group contains.
	 *
	 * @return The child groups that this group contains, or null if none.
	 */

	public Collection getChildGroups()
	{
		Collection collection = null;

		try
		{
			EbiContext c = EboFactory.createEbiContext();
			collection = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().getChildGroups(c, this);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return collection;
	}

	/**
	 * Returns the user members of this group.
	 *
	 * @return The user members of this group.
	 */

	public Collection getUserMembers()
	{
		Collection collection = null;

		try
		{
			EbiContext c = EboFactory.createEbiContext();
			collection = com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().getUserMembers(c, this);
		}
		catch(Exception e)
		{
			EboExceptionHelper.handleException(e, null, false, true);
		}

		return collection;
	}
	
	/**
	 * Tests whether two realm groups are pointing to the same realm group.
	 * 
	 * @param	o		The object to compare to.
	 * @return	Returns whether the two groups have the same unique ID.
	 */
	 
	@Override
	public boolean equals(Object o)
	{
		boolean b = false;
		
		// Any EbiRealmGroup qualifies, regardless of its concrete class.
		if(o instanceof EbiRealmGroup)
		{
			EbiRealmPrincipal principal = (EbiRealmGroup)o;
			// Compares unique IDs only, without the type and name fallback of the base equals().
			b = getUniqueID().equals(principal.getUniqueID());
		}
		
		return b;
	}
}
