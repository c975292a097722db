package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;

import java.util.StringTokenizer;

public class NdsServiceIdentity extends NdsIdentity
{
    /**
    * Construct an NdsServiceIndentity using another Identity.
    */
    public NdsServiceIdentity(Identity identity) throws KeyManagementException
{
        // Only the name and scope are kept, so the session, the session manager and the NDS
        // settings are not carried over. The identity must have a scope, or building the
        // NdsIdentityScope fails.
        super(identity.getName(), new NdsIdentityScope(identity.getScope()));
}

    /**
    * Construct an NdsServiceIdentity with only a name.
    */
    public NdsServiceIdentity(String name)
    {
        super(name);
    }

    /**
     * Constructs an Identity with a name and scope.
     */
    public NdsServiceIdentity(String name, NdsIdentityScope scope)
        throws KeyManagementException
{
        super(name, scope);
}

    /**
    * Constructs an NdsServiceIdentity giving a partial NDS FDN.
    */
    public NdsServiceIdentity(String name, String scope)
        throws KeyManagementException
{
        super(name, new NdsIdentityScope(scope));
}         

    private static String DOT=".";

    public static NdsServiceIdentity parse(String identityString)
        throws KeyManagementException
    {
        // StringTokenizer skips empty tokens, so "a..b" and ".a.b" parse the same as "a.b".
        StringTokenizer parser = new StringTokenizer(identityString, DOT);

        int size = parser.countTokens();
        // An empty string, or one made only of dots, gives null.
        if ( size == 0 )
            return null;

        // Split each name in a NDS FDN into an array.
        String[] names = new String[size];
        for ( int i=0; i < size ; i++)
            names[i] = parser.nextToken();

        // Build the scope chain from the top-most name down.
        NdsIdentityScope scope = new NdsIdentityScope();
        // The last name hangs directly under an [NDS] root. For "admin.sales.acme" the chain is
        // [NDS] <- acme <- sales, and admin is the identity.
        for ( int i=(size - 1); i > 0 ; i-- )
            scope = new NdsIdentityScope( names[i], scope );

        return new NdsServiceIdentity( names[0], scope );
    }
}
