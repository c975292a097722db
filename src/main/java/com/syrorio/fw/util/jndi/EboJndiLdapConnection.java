/*
 * Wraps a JNDI LDAP DirContext and tracks whether it is authenticated, connected and idle.
 * authenticate() builds the environment, opens an InitialLdapContext and records the host,
 * credentials and SSL flag. connect() and getDirectoryContext() use those stored values to reopen
 * the context after it has been closed. idle() marks the connection idle and starts a thread that
 * sleeps for the timeout, then closes the context if it is still idle. activate() clears the idle
 * flag and interrupts that thread, and both authenticate() and getDirectoryContext() call it
 * before use.
 */
package com.syrorio.fw.util.jndi;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;

import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.InitialLdapContext;

public class EboJndiLdapConnection {

    private boolean m_bAuthenticated = false;

    /**
     * Starts true, so the first connect() or getDirectoryContext() goes through authenticate().
     */
    private boolean m_bDisconnected = true;

    private String m_sUsername = null;

    private String m_sPassword = null;

    private String m_sDirectory = null;

    private boolean m_bUseSsl = false;

    /**
     * Starts true; idle() sets it and activate() clears it, and the idler thread reads it after
     * sleeping.
     */
    private boolean m_isIdle = true;

    private Thread m_idleThread = null;

    /**
     * In milliseconds: 10 * 60 * 1000 = 600000. Each idler thread reads it when it begins
     * sleeping, so setTimeout changes only idle periods that have not yet started sleeping.
     */
    private long m_idleTimeout = 10 * 60 * 1000; // 10 minutes

    private DirContext m_cx = null;

    private EbiLog m_log = null;

    public void setTimeout(long timeout) {
        m_idleTimeout = timeout;
    }

    public long getTimeout() {
        return m_idleTimeout;
    }

    public void connect() throws CommunicationException, NamingException {

        if (isDisconnected()) {

            // The host is stored only by a successful authenticate(), so connect() cannot succeed
            // before one.
            if (m_sDirectory == null) {
                throw new CommunicationException("No host information");
            }

            authenticate(m_sDirectory, m_sUsername, m_sPassword, m_bUseSsl);
        }

    }

    public String getUser() {

        return m_sUsername;
    }

    public void authenticate(
        String sDirectory,
        String sUserName,
        String sPassword,
        boolean bUseSSL)
        throws CommunicationException, NamingException {

        // Cancels any pending idler so it cannot close the context opened below.
        activate();

        Hashtable env = new Hashtable();

        env.put(
            Context.INITIAL_CONTEXT_FACTORY,
            "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, new StringBuffer(
            "ldap://").append(sDirectory).toString());

        // With a null user no security properties are set, so the bind is anonymous.
        if (sUserName != null) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, sUserName);
            env.put(Context.SECURITY_CREDENTIALS, sPassword);
        }

        // aliases are never dereferenced
        env.put("java.naming.ldap.derefAliases", "never");

        //use encryption?
        if (bUseSSL) {
            env.put("java.naming.security.protocol", "ssl");
        }

        // The fields below are assigned only if this constructor returns, so a NamingException
        // leaves the previous host and credentials in place.
        m_cx = new InitialLdapContext(env, null);

        m_sUsername = sUserName;
        m_sPassword = sPassword;
        m_bAuthenticated = true;
        m_bDisconnected = false;
        m_bUseSsl = bUseSSL;
        m_sDirectory = sDirectory;

    }

    public void unauthenticate() throws NamingException {

        disconnect();
        // The password and host are kept, so a later connect() reopens anonymously to the same
        // host.
        m_sUsername = null;
        m_bAuthenticated = false;

    }

    public synchronized void disconnect() throws NamingException {

        if (m_cx != null) {
            m_cx.close();
        }
        // Clearing the reference makes getDirectoryContext() reconnect on its next call.
        m_cx = null;
        m_bDisconnected = true;

    }

    public boolean isAuthenticated() {

        return m_bAuthenticated;

    }

    public boolean isDisconnected() {

        return m_bDisconnected;

    }

    public DirContext getDirectoryContext()
        throws CommunicationException, NamingException {

        activate();

        // Reconnects with the stored host, user and SSL setting.
        if (m_cx == null || isDisconnected()) {
            connect();
        }

        return m_cx;

    }

    /**
     * The idle() method starts a thread which is set to auto-disconnect
     * after a certain period of time.  If the thread has been prematurely
     * awakened by a call to activate() then when the thread wakes up again
     * it just ceases to exist.
     */
    public void idle() throws NamingException {

        // if our previous idle thread is still around then we will kill
        // it
        if (m_idleThread != null && m_idleThread.isAlive()) {
            log("Interrupting original idler thread...");
            m_idleThread.interrupt();
            m_idleThread = null;
        }

        log("Creating new idler thread");
        // Set before start() so the new thread sees an idle connection unless activate() runs
        // first.
        m_isIdle = true;
        m_idleThread = new Thread(new Runnable() {
            public void run() {

                log("The idler has started and will now sleep...");
                try {
                    // An interrupt from activate() or from a later idle() ends the sleep with
                    // InterruptedException, which is logged, and the thread exits without
                    // disconnecting.
                    Thread.sleep(getTimeout());

                    log("The idler has awakened...");

                    // if still idle then we disconnect
                    if (m_isIdle) {
                        log("Disconnecting...");
                        disconnect();
                    }

                } catch (InterruptedException e) {
                    log(e);
                } catch (NamingException e) {
                    // Thrown on the idler thread, so the caller of idle() never receives it.
                    throw new EboRuntimeException(e);
                }
            }
        });
        m_idleThread.start();

    }

    public boolean isIdle() {
        return m_isIdle;
    }

    public void activate() {

        // Does nothing if the connection is already active.
        if (isIdle()) {
            m_isIdle = false;

            if (m_idleThread != null && m_idleThread.isAlive()) {
                m_idleThread.interrupt();
                m_idleThread = null;
            }
        }
    }

    private void log(Object l) {
        // Level 4 is info.
        log(l, 4);
    }

    // levels: 1 critical, 2 error, 3 warning, 4 info, 5 trace
    private void log(Object msg, int level) {
        // The log is fetched on first use.
        if (m_log == null)
            m_log = EboLogFactory.getLog(EboLogFactory.FW);
        // Levels outside 1 to 5 match no case and log nothing.
        switch (level) {
            case 1 :
                if (m_log.isCritical()) {
                    m_log.criticalError(msg.toString());
                }
                break;
            case 2 :
                if (m_log.isError()) {
                    m_log.error(msg.toString());
                }
                break;
            case 3 :
                if (m_log.isWarning()) {
                    m_log.warning(msg.toString());
                }
                break;
            case 4 :
                if (m_log.isInfo()) {
                    m_log.info(msg.toString());
                }
                break;
            case 5 :
                if (m_log.isTrace()) {
                    m_log.trace(msg.toString());
                }
                break;
        } // end switch
    }

    /**
     * Reports the context, user, SSL flag, host and the three state flags; the password is not
     * included.
     */
    public String toString() {

        StringBuffer buff = new StringBuffer("JndiLdapConnection state:\n");
        buff.append(new StringBuffer("\nDirContext: ").append(m_cx).toString());
        buff
            .append(new StringBuffer("\nUser: ").append(getUser()).toString());
        buff.append(new StringBuffer("\nUse SSL: ").append(m_bUseSsl)
            .toString());
        buff.append(new StringBuffer("\nLDAP Host:").append(m_sDirectory)
            .toString());

        buff.append(new StringBuffer("\nisAuthenticated(): ").append(
            isAuthenticated()).toString());
        buff.append(new StringBuffer("\nisDisconnected(): ").append(
            isDisconnected()).toString());
        buff.append(new StringBuffer("\nisIdle(): ").append(isIdle())
            .toString());
        return buff.toString();
    }

}
