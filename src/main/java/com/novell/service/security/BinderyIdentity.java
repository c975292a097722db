package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

public class BinderyIdentity extends XplatIdentity implements PasswordIdentityFactory
{

	    /**
	    * Constructs an Identity from another Identity.
	    */
	    public BinderyIdentity(Identity name) throws KeyManagementException {
	        super(name);
	    }

	   /** 
	    * Constructs an Identity with only a name.
	    */
	    public BinderyIdentity(String name) {
	        super(name);	        
	    }

	    /**
	    * Constructs an Identity with a name and a scope.
	    */
	    public BinderyIdentity(String name, IdentityScope scope)
	        throws KeyManagementException {
	        super(name, scope);	        
	    }

	    /**
	    * Constructs an Identity with a name and the name of its scope.
	    */
	    public BinderyIdentity(String name, String scope)
	        throws KeyManagementException {
	        super(name, new BinderyIdentityScope(scope));
	    }

	    /** 
	     * Gets the name of the Administrative Domain represented by this
	     * particular XplatIdentity class.  
	     */
	    public String getAdministrativeDomain()
	    {
	        return BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
	    }

	    /** 
	     * Gets a PasswordIdentity instance specific to this Administrative Domain.
	     */
	    public PasswordIdentity getPasswordIdentityInstance()
	    { 
	         // Callers must check for null, because a KeyManagementException is turned into a null
	         // return.
	         try 
	         {
	             return new BinderyPasswordIdentity(this);
	         }
	         catch (KeyManagementException e)
	         {
	             return null;
	         }
	    }

	    public String getUserDomain()
	    {
	        return getUserDomain(this);    
	    }

	    /**
	     * Only the top two levels of the scope chain decide the result. For bob.sales.[BINDERY] it
	     * returns "sales"; for bob.[BINDERY] it returns "bob"; for a lone [BINDERY] it returns "".
	     * The comparison ignores case.
	     */
	    static String getUserDomain(Identity userIdentity)
	    {
	    	Identity scope = userIdentity.getScope();
	       	if (scope == null)
	       	{
	       		// this is the domain.  Return empty string for the admin domain.
	    		String userDomain = userIdentity.getName();
	    		if (userDomain.equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
	    		    return "";
	    		else		    	    
	    			return userDomain;
	       	}

	    	Identity previousScope = scope.getScope();
	    	if (previousScope == null)
	    	{
	    		// this is the domain. Return it.
	    		String userDomain = scope.getName();
	    		if (userDomain.equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
	    		{    	
	    			// This is the admin domain.  The username is the userDomain.
	    			return userIdentity.getName();
	    		}
	    		else
	    			return userDomain;
	    	}

	    	// continue traversing up the scope heirarchy
	        return getUserDomain(scope);
	    }

	    public String getUsername()
	    {
	        return getUsername(this);
	    }

	    /**
	     * The root scope name is never part of the result. a.b.c.ROOT gives "a.b.c",
	     * bob.sales.[BINDERY] gives "bob", and bob.[BINDERY] gives "" while getUserDomain gives
	     * "bob" for the same chain.
	     */
	    static String getUsername(Identity userIdentity)
	    {

	    	// first, check if there is a scope.  If there isn't, then return an
	    	// empty string for the username.  This situation occurs when the
	    	// user passes in the userDomain only. 
	    	Identity scope = userIdentity.getScope();
	    	if (scope == null)
	    		return "";

	    	Identity previousScope = scope.getScope();
	    	if (previousScope == null)
	    	{
	    		// this is the username.  Return it.
	    		String username = scope.getName();
	    		if (username.equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
	    		    return "";
	    		else
	    			return userIdentity.getName();
	    	}

	    	if (previousScope.getScope() == null)
	    	{
	    		String doName = previousScope.getName();
	    		// A scope with an empty name is treated like the admin domain, so only the
	    		// identity's own name is returned.
	    		if ( (scope.getName().length()==0) || doName.equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
	    		{
	    			// This is Bindery (the admin domain).  The username is the top-most identity
	    			return userIdentity.getName();
	    		}
	    		else
	    		{	    		
	    		    return (userIdentity.getName() + "." + scope.getName());
	    		}
	    	}

	    	// continue traversing up the scope heirarchy
	        return (userIdentity.getName() + "." + getUsername(scope));
	    }
}
