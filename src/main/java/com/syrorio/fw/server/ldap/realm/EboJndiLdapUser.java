package com.syrorio.fw.server.ldap.realm;

import com.syrorio.fw.exception.EboRuntimeException;

import java.security.Principal;

/***********************************************************************
 * @summary A JNDI implementation of the Principal interface
 ***********************************************************************/
public class EboJndiLdapUser implements Principal
{
	// data
	private String	m_dn;

	/***********************************************************************
	 * Return true if the specified object equals this, false if it does not.
	 * <p>
	 * INTERNAL USE ONLY inherited from Object.
	 * <p>
	 * Users are compared by name, ignoring case.
	 ***********************************************************************/
	public boolean equals(Object obj)
	{
		boolean rc = false;

		// Any subclass instance qualifies, so a user and a group with the same DN are equal from
		// this side.
		if (obj instanceof EboJndiLdapUser)
		{
			Principal thatObj = (Principal) obj;
			// DNs are compared ignoring case only; differing whitespace or escaping still makes
			// two equivalent DNs unequal. hashCode is computed the same case-insensitive way.
			rc = getName().equalsIgnoreCase(thatObj.getName());
		}

		return rc;
	}

	/***********************************************************************
	 * Return a hash code consistent with equals, ignoring case of the name.
	 ***********************************************************************/
	public int hashCode()
	{
		String name = getName();
		int h = 0;
		for (int i = 0; i < name.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
		return h;
	}

	/***********************************************************************
	 * Return a string representation of this object.
	 ***********************************************************************/
	public String toString()
	{
		return getName();
	}

	/***********************************************************************
	 * Return the name for this principal i.e. DN (In JNDI realm).
	 ***********************************************************************/
	public String getName()
	{		
		return m_dn;
	}

	/***********************************************************************
	 * Construct an instance using the specified DN.
	 * 
	 * @param dn
	 *            The dn of the user/group.
	 ***********************************************************************/
	public EboJndiLdapUser(String dn)
	{
		// An empty or null DN is rejected so getName never returns null for callers that compare
		// or search by it.
		if (dn == null || dn.length() == 0)
			throw new EboRuntimeException("User DN is null");

		m_dn = dn;
	}
}
