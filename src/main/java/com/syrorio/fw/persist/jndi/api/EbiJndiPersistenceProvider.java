package com.syrorio.fw.persist.jndi.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;

import javax.naming.NamingEnumeration;

/**
 * Persistence provider for directory (e.g. LDAP) data sources accessed
 * through JNDI.
 */
public interface EbiJndiPersistenceProvider
	extends EbiPersistenceProvider
{
	/**
	 * Name under which this provider type is looked up.
	 */
	public static final String PP_JNDI = "com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider";
	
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
