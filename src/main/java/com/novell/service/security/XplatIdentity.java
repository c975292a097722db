package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionManager;

public abstract class XplatIdentity extends Identity
{
    /**
     * Both stay null until set, either explicitly or by the copy constructor.
     */
    private SessionManager sessionManager = null;
    private Session session = null;

    /**
    * Constructs an Identity from another Identity.
    */
    public XplatIdentity(Identity identity) throws KeyManagementException
    {
        // The name and scope always come from identity. The session and session manager are taken
        // only when it is an XplatIdentity, and otherwise stay null.
        super(identity.getName(), identity.getScope());
        
        if (identity instanceof XplatIdentity)
        {
            setSessionManager(((XplatIdentity) identity).getSessionManager());
            setSession(((XplatIdentity) identity).getSession());
        }
    }

    /** 
     * Constructs an Identity with only a name.
     */
    public XplatIdentity(String name) 
    {
        super(name);	    
    }

    /**
     * Constructs an Identity with a name and a scope.
     */
    public XplatIdentity(String name, IdentityScope scope)
        throws KeyManagementException
    {
        super(name, scope);
    }

    /** 
     * Gets the name of the Administrative Domain represented by this
     * particular XplatIdentity class.  
     */
    abstract public String getAdministrativeDomain();

    /**
     * Retrieve the Session object associated with this Identity object.
     */
    public Session getSession()
    {
        return session;
    }

    /**
     * Gets the session manager associated with this particular Identity.
     */
    public SessionManager getSessionManager()
    {
        return sessionManager;
    }

    /**
     * Subclasses work these out from the scope chain, and the root scope's name is never part of
     * either result.
     */
    abstract public String getUserDomain();
    abstract public String getUsername();

    public void setSession(Session session)
    {
        this.session = session;
    }

    public void setSessionManager(SessionManager sessionManager)
    {
        this.sessionManager = sessionManager;
    }

}
