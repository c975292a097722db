package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.security.Principal;
import java.util.BitSet;
import java.util.Collection;

/**
 * Interface describing a contract for methods in the Security Service Delegate.
 */
public interface EbiSecurityDelegate extends EbiDelegate
{
	//--- check a single access right for the context user
	public boolean    userHasAccessRight(EbiContext ctx, String accessRight, String elementType, String theElement)
		throws EboUnrecoverableSystemException;
	
	//--- Gives an alternative way to feed the principal because we may 
	//--- need to deal with someone other than context user
	public boolean userHasAccessRight(EbiContext ctx, Principal thePrincipal, String accessRight, String elementType, String theElement)
	    throws EboUnrecoverableSystemException;
		
	//--- bitmapped results for multi permissions
	public BitSet  userHasAccessRights(EbiContext ctx, String[] accessRights, String elementType, String[] theElements)
		throws EboUnrecoverableSystemException;
	
	//--- Gives an alternative way to feed the principal because we may need to deal with someone other than context user
	public BitSet  userHasAccessRights(EbiContext ctx, Principal thePrincipal, String[] accessRights, String elementType, String[] theElements) 
		throws EboUnrecoverableSystemException;

	//--- role utilities
	public boolean isUserInRole(EbiContext ctx, String roleName)
	    throws EboUnrecoverableSystemException;
	
	/**
	 * Takes several role names at once, alongside the single-name isUserInRole.
	 */
	public boolean isUserInRoles(EbiContext ctx, String[] roleNames)
	    throws EboUnrecoverableSystemException;
	    
	//--- check to see if a role name is valid
	public boolean isRole(EbiContext ctx, String roleName)
		throws EboUnrecoverableSystemException;
	
	/**
	 * The no-argument form drops the whole role cache; the String overload takes one role name to
	 * flush.
	 */
	public void flushRoleCache();
	public void flushRoleCache(String securityRole);
	
	/**
	 * Returns the elements of the given element types that the
	 * context user cannot access with the given access right.
	 */
	public Collection getInaccessibleElements(EbiContext ctx, String readAccess, String[] elementTypes) throws EboUnrecoverableSystemException;
}
