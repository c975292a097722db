package com.syrorio.fw.persist.jndi.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiDataAccessor;

import javax.naming.NamingEnumeration;

/**
 * This interface provides an abstraction for interfacing to the LDAP data-base.
 *     
 */
public interface EbiJndiDataAccessor
	extends EbiDataAccessor
{
	/**
	 * The supertype name for this interface
	 */
	public static final String DA_JNDI = "com.syrorio.fw.persist.jndi.api.EbiJndiDataAccessor";

	/**
	 * Retrieve results for the specified LDAPConnection and EbiQuery.
	 * @param ctx An EbiContext 
	 * @param query The relevant EbiQuery
	 * @return NamingEnumeration containing the result(s)
	 * @exception EboUnrecoverableSystemException if a failure occurs
	 */
	public NamingEnumeration findSearchResults(EbiContext ctx, EbiQuery query)
		throws EboUnrecoverableSystemException;

}
