package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;
import com.novell.java.security.PublicKey;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Top level Identity Scope for every Identity
 *
 */
public class XplatIdentityScope extends IdentityScope 
{
    final static boolean DEBUG=false;

    /**
     * This is the same name as the Bindery one, so a scope built with no arguments is matched as
     * the Bindery admin domain.
     */
    public static String ADMINISTRATIVE_DOMAIN_NAME = "[BINDERY]";

    Vector identities = new Vector();

    /**
    * Default construtor, name: Bindery.
    */
    public XplatIdentityScope()
    {
        this(ADMINISTRATIVE_DOMAIN_NAME);
    }

    public XplatIdentityScope(IdentityScope s) 
        throws KeyManagementException
    {
        // Only the name and the parent scope are copied, not the identities held by s.
        this(s.getName(), s.getScope());
    }

    /**
     * Constructor of a subclass of IdentityScope
     * @param name to be created in subclass of IdentityScope.
     */
    public XplatIdentityScope(String name)
    {
        super(name);
    }

    /**
     * Constructor of a subclass of IdentityScope
     * @param name to be created in subclass of IdentityScope.
     */
    public XplatIdentityScope(String name, IdentityScope s)
        throws KeyManagementException
    {
        super(name, s);        
    }

    /**
     * There is no duplicate check, so the same identity can be added more than once.
     */
    public void addIdentity(Identity identity)
    {
        identities.addElement(identity);
    }

    /**
     * Configures the IdentityScope from properties; does nothing here.
     */
    public void configure(Properties properties, String location) 
    {
    }

    /**
     * This always returns null, so lookup by key never finds anything here.
     */
    public Identity getIdentity(PublicKey key)
    {
        return null;
    }

    /**
     * The search is depth-first in insertion order and matches names exactly, with case counting.
     * Each element's own name is checked before anything it contains.
     */
    public Identity getIdentity(String name)
    {
    	Enumeration identityList = identities();
    	while (identityList.hasMoreElements())
    	{
    		Identity i = (Identity) identityList.nextElement();

    		if (i.getName().equals(name))
    			return i;

    		if (i instanceof IdentityScope)
    		{
    			// Nested scopes are searched by their own getIdentity, so a subclass override
    			// changes the result.
    			Identity scopedIdentity = ((IdentityScope)i).getIdentity(name);
    			if (scopedIdentity != null)
    				return scopedIdentity;
    		}
    	}
        return null;
    }

    public Enumeration identities()
    {
        return identities.elements();
    }

    /**
     * Only the first element equal to identity is removed; an identity that is not present is
     * ignored.
     */
    public void removeIdentity(Identity identity)
    {
    	int index = identities.indexOf(identity);
    	if (index == -1) 
    		return;
    	identities.removeElementAt(index);    	
    }

    public int size()
    {
        return identities.size();
    }
}
