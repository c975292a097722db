package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsReplicaPointer;

/**
 * Class representing a replica pointer value
 */
public final class LdapReplicaPointer extends NdsReplicaPointer implements LdapAttributeValue 
{
	protected LdapReplicaPointer(NdsReplicaPointer v) 
	{
    	super(v);
    }

	/**
	 * Always throws a plain Exception, so replica pointers can only be built from an
	 * NdsReplicaPointer.
	 */
	protected LdapReplicaPointer(String iso) throws Exception 
	{
		/* Building an NDS replica pointer from a string is not supported */
		throw new Exception();
	}
	
	public String toString() 
	{
		return null;
	}
	
}
