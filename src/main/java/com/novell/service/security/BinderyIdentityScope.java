package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

import java.util.Vector;

public class BinderyIdentityScope extends XplatIdentityScope 
{
    final static boolean DEBUG=false;

    /**
     * This is public and not final. Changing it changes how BinderyIdentity matches the admin
     * domain from then on.
     */
    public static String ADMINISTRATIVE_DOMAIN_NAME = "[BINDERY]";

    /**
     * This field hides the one in XplatIdentityScope. The inherited addIdentity, identities, size
     * and removeIdentity all use that one, not this.
     */
    Vector identities = new Vector();

    /**
    * Default construtor, name: Bindery.
    */
    public BinderyIdentityScope()
    {
        this(ADMINISTRATIVE_DOMAIN_NAME);
    }

    /**
     * Constructor of a subclass of IdentityScope
     * @param s scope whose name and parent scope are copied.
     */
    public BinderyIdentityScope(IdentityScope s) 
        throws KeyManagementException
    {
        // Only the name and the parent scope are copied, not the identities held by s.
        this(s.getName(), s.getScope());
    }

    public BinderyIdentityScope(String name)
    {
        super(name);
    }

    public BinderyIdentityScope(String name, IdentityScope s)
        throws KeyManagementException
    {
        super(name, s);        
    }
}
