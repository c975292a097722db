/*
 * Creates the root bindery context from JNDI properties after making sure that its
 * BinderyEnvironment holds a session manager and a session. Each missing piece is created and
 * stored back into the environment under its property name, so the returned BinderyDirContext
 * finds it there.
 */
package com.novell.service.bindery;

import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;
import com.novell.utility.naming.URLParser;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;

public class BinderyInitialContextFactory implements InitialContextFactory
{
        
    // Basic Constructor
    
    public BinderyInitialContextFactory()
    {
        super();
    }
    
    // Interface implementation
    
    public Context getInitialContext(Hashtable hash) throws NamingException
    {
        if (null == hash) throw new java.lang.NullPointerException("hash");
        
        BinderyEnvironment environment = new BinderyEnvironment(hash);
        
        try {
            Session sessionManager = environment.getSessionManager();
            
            if (null == sessionManager)
            {
                SessionEnv sessionEnv = new SessionEnv();
                // The new session manager is configured with two session factories, NDS and
                // bindery, listed in one colon-separated value.
                sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory", "com.novell.service.session.nds.NDSInitialSessionFactory" +
                                                                ":com.novell.service.session.bindery.BinderyInitialSessionFactory");
                sessionManager = SessionManagerFactory.getSessionManager(sessionEnv);
                environment.addToEnvironment("java.naming.session.manager", (java.lang.Object)sessionManager);
            }

            Session session = environment.getSession();
            if (null == session)
            {
                // Without a session, one is taken from the session manager for the host part of
                // the provider URL.
                String oNameString = environment.getProviderURL();
                URLParser url = new URLParser(oNameString);
                session = sessionManager.getSessionTop(url.getHost());
                environment.addToEnvironment("java.naming.session", (java.lang.Object)session);
            }
        
            if (null == session) {
                throw new NoInitialContextException(Context.PROVIDER_URL);
            }
        }
        catch (Exception ex)
        {
            // Any failure, including the NoInitialContextException just above, reaches the caller
            // as a plain NamingException with the original as its root cause.
            NamingException n = new NamingException();
            n.setRootCause(ex);
            throw n;
        }
        
        return new BinderyDirContext(environment);
    }   
}
