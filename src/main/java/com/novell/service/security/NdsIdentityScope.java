package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

import java.util.Vector;

public class NdsIdentityScope extends XplatIdentityScope 
{
    final static boolean DEBUG=false;

    /**
     * This is public and not final. Both parse and the name-resolution methods depend on it, so
     * changing it changes both.
     */
    public static String ADMINISTRATIVE_DOMAIN_NAME = "[NDS]";

    /**
     * This field hides the one in XplatIdentityScope. The inherited addIdentity, identities, size
     * and removeIdentity all use that one, not this.
     */
    Vector identities = new Vector();

    /**
    * Default construtor, name: NDS.
    */
    public NdsIdentityScope()
    {
        // This creates a root scope with no parent, which getUsername and getUserDomain recognise
        // as the admin domain.
        this(ADMINISTRATIVE_DOMAIN_NAME);
    }

    /**
     * Constructor of a subclass of IdentityScope
     * @param s scope whose name and parent scope are copied.
     */
    public NdsIdentityScope(IdentityScope s) 
        throws KeyManagementException
    {
        this(s.getName(), s.getScope());
    }

    public NdsIdentityScope(String name)
    {
        super(name);
    }

    public NdsIdentityScope(String name, IdentityScope s)
        throws KeyManagementException
    {
        super(name, s);        
    }
}
