package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NamingSecurityException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.InitialLdapContext;

/**
 * Provides implementation for a connection to a directory.
 */
public class EboLdapDirectoryConnection implements EbiDirectoryConnection
{
    // LDAP Externals
    protected static final String INITIAL_CONTEXT_FACTORY_NAME =
        "com.sun.jndi.ldap.LdapCtxFactory";
    protected static final String LDAP_PROTOCOL = "ldap://";
    protected static final String AUTHENTICATION_MODE = "simple";
    protected static final String DEREFERENCE_ALIASES_PROP =   
        "java.naming.ldap.derefAliases";
    protected static final String DEREFERENCE_ALIASES_VALUE = "never";
    protected static final String SSL_PROTOCOL = "ssl";
    protected static final String g_bndlId = EboDirectoryExceptionRsrc.BUNDLE_ID;
    protected static final String g_bndlId2 = EboDirectoryMsgRsrc.BUNDLE_ID;


    private EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }   
    
    // Properties
    protected boolean m_bAuthenticated = false;
    /**
     * Starts as disconnected, so the first connect() or getDirectoryContext() goes through
     * authenticate.
     */
    protected boolean m_bDisconnected = true;
    protected String m_sUsername = null;
    protected String m_sPassword = null;
    protected String m_sDirectory = null;
    protected boolean m_bUseSsl = false;
    protected boolean m_isIdle = true;
    protected Thread m_idleThread = null;
    /**
     * Default idle timeout: 60000 ms times 10 is 600000 ms, or ten minutes.
     */
    protected long m_idleTimeout = 60000 * 10;

    // member data
    protected DirContext m_cx = null;

    protected EbiLog m_log = null;

    /**
     * Sets the time for the object to disconnect itself after idle.
     * @param timeout the timeout in milliseconds.
     */
    public void setTimeout(long timeout)
    {
        m_idleTimeout = timeout;
    }

    /**
     * Returns the time for the object to disconnect itself after idle.
     * @return long timeout in milliseconds.
     */
    public long getTimeout()
    {
        return m_idleTimeout;
    }

    /**
     * Connect to the directory.  If the connection is already established, simply return.
     *      
     * @throws EboUnrecoverableSystemException
     */
    public void connect()
        throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Does nothing while already connected. Otherwise it reconnects with the directory,
        // username, password and SSL flag saved by the last successful authenticate. An empty
        // directory raises the application exception.
        if (isDisconnected())  
        {
            if (EboStringMisc.isEmpty(m_sDirectory))
            {
               throw new EboApplicationException(null,
                                                 getRsrcBundleMgr(),
                                                 g_bndlId,
                                                 "86");// No directory specified.
            }
            else
            {            
                authenticate(m_sDirectory, m_sUsername, m_sPassword,m_bUseSsl);
            }            
        }
    }

    /**
     * Get the user name associated with the current connection.
     * @return java.lang.String - The user name associated with current connection.
     */
    public String getUserName()
    {
        return m_sUsername;
    }
    
    /**
     * Authenticate against the LDAP server.  The connection is activated prior 
     * to the authentication process.
     * @param tagName the host of the server to authenticate against.
     * @param username the user to authenticate as.
     * @param password the password.
     * @param useSsl indicates whether to use SSL.
     * @throws EboUnrecoverableSystemException
     */
    public void authenticate(String tagName, 
                             String username, 
                             String password,
                             boolean useSsl)
        throws EboUnrecoverableSystemException, EboSecurityException
    {
        try
        {
            // Activating first interrupts any pending idle thread. Otherwise that thread could
            // wake up and disconnect the context about to be created.
            activate();

            // set up environment
            Hashtable env = new Hashtable(7);
            env.put(Context.INITIAL_CONTEXT_FACTORY, INITIAL_CONTEXT_FACTORY_NAME);
            env.put(Context.PROVIDER_URL, LDAP_PROTOCOL + tagName);
            
            // Credentials count as provided only if both name and password are non-blank after
            // trimming. The values sent to the server are the untrimmed ones.
            boolean authenticationInfoProvided = (
                (username != null) && 
                (username.trim().length() > 0) && 
                (password != null) && 
                (password.trim().length() > 0)           
                );
            
            // username and/or password not specified, do anonymous
            if(!authenticationInfoProvided)
            {
                // If neither is given, the bind is anonymous with no security entries. A non-blank
                // username with a blank password is rejected rather than falling back to
                // anonymous.
                if ( (username != null) && 
                     (username.trim().length() > 0) )
                {
                    throw new EboSecurityException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bndlId,
                                                   "87",// Username with blank password
                                                   username,
                                                   tagName);
                }                   
            }
            else
            {
                env.put(Context.SECURITY_AUTHENTICATION, AUTHENTICATION_MODE);        
                env.put(Context.SECURITY_PRINCIPAL, username);
                env.put(Context.SECURITY_CREDENTIALS, password);
            }

            // Never dereference aliases.
            env.put(DEREFERENCE_ALIASES_PROP, DEREFERENCE_ALIASES_VALUE);
            
            if (useSsl)
            {
                env.put(Context.SECURITY_PROTOCOL, SSL_PROTOCOL);
            }
            
            try
            {
                // The bind to the server happens here. Credential failures and malformed names
                // both become security exception "83", which carries the username and host.
                m_cx = new InitialLdapContext(env, null);
            }
            catch (NamingSecurityException nexc)
            {
                if (m_log.isTrace())
                {
                    m_log.logStackTrace(nexc);
                }
                throw new EboSecurityException(nexc, 
                                               getRsrcBundleMgr(),
                                               g_bndlId,
                                               "83",// Failed to authenticate 
                                               username,
                                               tagName);
            }
            catch (InvalidNameException nexc)
            {   
                if (m_log.isTrace())
                {
                    m_log.logStackTrace(nexc);
                }
                    throw new EboSecurityException(nexc, 
                                                   getRsrcBundleMgr(),
                                                   g_bndlId,
                                                   "83",// Failed to authenticate 
                                                   username,
                                                   tagName);
            }
            // Connection state is recorded only after the context exists. A failed attempt leaves
            // the previous credentials, host and flags as they were.
            m_sUsername = username;
            m_sPassword = password;
            m_bAuthenticated = true;
            m_bDisconnected = false;
            m_bUseSsl = useSsl;
            m_sDirectory = tagName;
        }
        catch (Exception exc)
        {
            // Every failure reaches this catch, including the security exceptions thrown above.
            // What the caller finally receives is decided by handleException3.
            if (m_log.isError())
            {
                m_log.error(EboException.getExceptionMessage(exc));
            }
            EboExceptionHelper.handleException3(exc, null, false, true);
        }
    }

    /**
     * Unauthenticate
     * @throws EboUnrecoverableSystemException
     */
    public void unauthenticate()
        throws EboUnrecoverableSystemException
    {
        // Only the username is cleared; the password, host and SSL flag are kept. A later
        // connect() would therefore bind anonymously, because the username is now null.
        disconnect();
        m_sUsername = null;
        m_bAuthenticated = false;
    }

    /**
     * Disconnect.  Set the "disconnected" flag as appropriate.
     * @throws EboUnrecoverableSystemException
     */
    public synchronized void disconnect()
        throws EboUnrecoverableSystemException
    {
        // Synchronized because the idle thread also calls this method.
        try
        {
            if (m_cx != null)
            {
                // If close throws, the context reference and the disconnected flag are left
                // unchanged.
                m_cx.close();
            }
            m_cx = null;
            m_bDisconnected = true;
        }
        catch(Exception exc)
        {
            EboExceptionHelper.handleException2(exc, null, false, true);
        }
    }

    /**
     * Return authenticated status.
     * @return boolean  - indicates if authenticated.
     */
    public boolean isAuthenticated()
    {
        return m_bAuthenticated;
    }

    /**
     * Return disconnected status.
     * @return boolean - indicates if disconnected.
     */
    public boolean isDisconnected()
    {
        return m_bDisconnected;
    }

    /**
     * Return the directory context.
     * If not connected, connect.
     * @return javax.naming.directory.DirContext - The authenticated directory context.
     * @throws EboUnrecoverableSystemException if it does not get authenticated.
     */
    public DirContext getDirectoryContext()
        throws EboUnrecoverableSystemException
    {
        try
        {
            activate();
            
            // Reconnects on demand, using the details saved by the last authenticate.
            if ( (m_cx == null) || ( isDisconnected() ) )
                connect();
        }
        catch(Exception exc)
        {
            EboExceptionHelper.handleException2(exc, null, false, true);
        }
        return m_cx;
    }

    /**
     * Notify the connection that it has completed all pending
     * activity and it should close itself after a timeout period.
     * @throws EboUnrecoverableSystemException
     */
    public void idle()
        throws EboUnrecoverableSystemException
    {
        //   Interrupt any current idle threads.
        if (m_idleThread != null && m_idleThread.isAlive() )
        {
            if(m_log.isInfo()) 
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                           "str97")); // Interrupting an existing idle thread.
            // Only one idle timer runs at a time. Each call to idle() cancels the previous timer
            // and restarts the full timeout.
            m_idleThread.interrupt();
            m_idleThread = null;

        }

        // mark this object as being idle.
        if(m_log.isInfo()) 
            m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                       "str98")); // Marking object as idle.
        m_isIdle = true;

        // start the idle thread.
        m_idleThread = new Thread( new Runnable()
        {
            public void run()
            {
                if(m_log.isInfo()) 
                    m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                               "str99")); // Idle thread starting.
                try
                {
                    // The timeout is read when the thread starts, so a setTimeout call made during
                    // the sleep has no effect on it.
                    Thread.sleep( getTimeout() );
                    if(m_log.isInfo()) 
                        m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                                   "str100")); // Idle thread finished.
                    // Disconnects only if nothing called activate() during the sleep. activate()
                    // clears this flag and also interrupts the thread.
                    if (m_isIdle)
                    {
                        if(m_log.isInfo()) 
                            m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                                       "str101")); // Disconnecting directory connection.
                        disconnect();
                    }
                }
                catch (InterruptedException e)
                {
                    if(m_log.isInfo()) 
                        m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                                   "str97")); // Interrupting an existing idle thread.
                }
                catch (Exception e)
                {
                     if(m_log.isInfo()) 
                         m_log.error(e);
                }
            }
        });
        m_idleThread.start();
    }

    /**
     * Return true if the object is idle.
     * @return boolean true if idle.  False otherwise.
     */
    public boolean isIdle()
    {
        return m_isIdle;
    }

    /**
     * Un-idle the object.
     */
    public void activate()
    {
        // Acts only when the object is marked idle, so repeated calls while active do nothing.
        if (isIdle())
        {
            m_isIdle = false;
            
            // If the idle thread is alive, interrupt it.
            if (m_idleThread != null && m_idleThread.isAlive() )
            {
                m_idleThread.interrupt();
                m_idleThread = null;
            }
        }
    }

    /**
     * Output the state of the connection object.
     */
    public String toString()
    {
        // The password is not included in the output.
        StringBuffer result = new StringBuffer("LdapDirectoryConnection state:\n");

        result.append("\nDirContext: ");
        result.append(m_cx);   
        result.append("\nUser: ");
        result.append(getUserName());
        result.append("\nUse SSL: ");
        result.append(m_bUseSsl);
        result.append("\nLDAP Host:");
        result.append(m_sDirectory);
        result.append("\nisAuthenticated(): ");
        result.append(isAuthenticated());
        result.append("\nisDisconnected(): ");
        result.append(isDisconnected());
        result.append("\nisIdle(): ");
        result.append(isIdle());    

        return result.toString();
    }      

     public EboLdapDirectoryConnection()
     {
         m_log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);     
     }
}
