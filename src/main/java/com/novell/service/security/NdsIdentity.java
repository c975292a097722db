package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

public class NdsIdentity extends XplatIdentity implements PasswordIdentityFactory
{

    /**
    * Constructs an Identity from another Identity.
    */
    public NdsIdentity (Identity name) throws KeyManagementException {
        super(name);
        
        // The NDS settings are copied only from another NdsIdentity. Otherwise they stay at false,
        // 0 and null.
        if (name instanceof NdsIdentity)
        {
            setUseExtendedCharacterPasswords( ( (NdsIdentity)name ).getUseExtendedCharacterPasswords() );
            setUseNAS( ( (NdsIdentity)name ).getUseNAS() );
            setNMASID( ( (NdsIdentity)name ).getNMASID() );
            setAuthenticatedFDN( ( (NdsIdentity)name ).getAuthenticatedFDN());
        }
    }

    /** 
     * Constructs an Identity with only a name.
     */
    public NdsIdentity(String name) {
        super(name);	    
    }

    /**
     * Constructs an Identity with a name and a scope.
     */
    public NdsIdentity(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }

    /**
     * Binds partial NDS FDN to form the full NDS FDN of the instance.
     */
    public NdsIdentity(String name, String scope)
        throws KeyManagementException {
        super(name, new NdsIdentityScope(scope));
    }    

    /** 
     * Gets the name of the Administrative Domain represented by this
     * particular XplatIdentity class.  
     */
    public String getAdministrativeDomain()
    {
        return NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
    }

    /**
     * This is 0 until setNMASID is called.
     */
    int nmasID;
    public int getNMASID()
    {
        return nmasID;
    }

    public void setNMASID( int nmasid )
    {
        this.nmasID = nmasid;
    }

    boolean useNAS;
    public boolean getUseNAS()
    {
        return useNAS;
    }

    public void setUseNAS( boolean useNAS )
    {
        this.useNAS = useNAS;
    }

    String authenticatedFDN;
    public String getAuthenticatedFDN()
    {
        return this.authenticatedFDN;
    }
    
    public void setAuthenticatedFDN( String authenticatedFDN )
    {
        this.authenticatedFDN = authenticatedFDN;
    }

    boolean useExtendedCharacterPasswords;
    public boolean getUseExtendedCharacterPasswords()
    {
        return this.useExtendedCharacterPasswords;
    }
    
    public void setUseExtendedCharacterPasswords( boolean useExtendedCharacterPasswords )
    {
        this.useExtendedCharacterPasswords = useExtendedCharacterPasswords;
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
             return new NdsPasswordIdentity(this);
         }
         catch (KeyManagementException e)
         {
             return null;
         }
    }

    public String toString()
  {  
    StringBuffer s = new StringBuffer(super.toString());
    s.append(new StringBuffer(".  useNAS:").append(getUseNAS()).append(". nmasID:").append(getNMASID()).append(". authenticatedFDN:").append(getAuthenticatedFDN()).append(". UseExtendedCharacterPasswords:").append(getUseExtendedCharacterPasswords()).toString());
    return s.toString();
  }
  

    public String getUserDomain()
    {
        return getUserDomain(this);
    }

    /**
     * For the chain that parse("admin.sales.acme") builds, admin.sales.acme.[NDS], this walks up
     * to acme and returns "acme". The comparison ignores case.
     */
    static String getUserDomain(Identity userIdentity)
    {
    	Identity scope = userIdentity.getScope();
       	if (scope == null)
       	{
       		// this is the domain.  Return empty string for the admin domain.
    		String userDomain = userIdentity.getName();
    		if (userDomain.equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
    		    return "";
    		else		    	    
    			return userDomain;
       	}

    	Identity previousScope = scope.getScope();
    	if (previousScope == null)
    	{
    		// this is the domain. Return it.
    		String userDomain = scope.getName();
    		if (userDomain.equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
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
     * For admin.sales.acme.[NDS] this returns "admin.sales", because the name just below the root
     * is dropped. For admin.[NDS] it returns "".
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
    		if (username.equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
    		    return "";
    		else
    			return userIdentity.getName();
    	}

    	if (previousScope.getScope() == null)
    	{
    		String doName = previousScope.getName();
    		// A scope with an empty name is treated like the admin domain, so only the identity's
    		// own name is returned.
    		if ( (scope.getName().length()==0) || doName.equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
    		{
    			// This is NDS (the admin domain).  The username is the top-most identity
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
