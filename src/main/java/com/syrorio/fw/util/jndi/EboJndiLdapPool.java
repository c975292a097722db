package com.syrorio.fw.util.jndi;

import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.factory.EboFactory;
import com.syrorio.fw.exception.EboException;

import java.util.Iterator;
import java.util.Vector;

/**
 * A small pool of directory connections.
 * It is not serializable.
 */
public class EboJndiLdapPool {

    private String m_ldaphost;
    private String m_user;
    private String m_pwd;
    private boolean m_useSsl;
    private Vector m_connections;
    private boolean m_inited = false;

    public EboJndiLdapPool() {
        super();
    }

    /**
     * Creates a_size unauthenticated connections.
     */
    public void initPool(int a_size) throws Exception {
        initPool(a_size, null, null, null, false);
    }

    public void initPool(
        int a_size,
        String a_ldaphost,
        String a_user,
        String a_pwd,
        boolean a_useSsl)
        throws Exception {

        // Replaces any existing list without disconnecting its connections; a size of zero makes
        // every getConnection() wait forever.
        this.m_connections = new Vector(a_size);
        for (int i = 0; i < a_size; i++) {
            appendConnection(a_ldaphost, a_user, a_pwd, a_useSsl);
        }
        m_inited = true;
    }

    public int poolSize() {

        int count = 0;
        if (m_connections != null) {
            count = m_connections.size();
        }
        return count;
    }

    public EbiDirectoryConnection getConnection(
        String a_ldaphost,
        String a_user,
        String a_pwd,
        boolean a_useSsl,
        long a_ConnectRetry_ms)
        throws Exception {

        if (isInitialized()) {
            EbiDirectoryConnection retval = null;

            // Waits in slices of a_ConnectRetry_ms and loops until a connection is idle; there is
            // no overall limit.
            synchronized (m_connections) {
            while ((retval = getNextAvailableConnection()) == null) {
                try {
                    m_connections.wait(a_ConnectRetry_ms);
                } catch (InterruptedException e) {
                    // ignored; keep waiting for a free connection
                }
            }

            // Without all three of host, user and password the connection is returned still idle,
            // so another caller can receive it too and its idler may disconnect it.
            if (retval != null
                && a_ldaphost != null
                && a_user != null
                && a_pwd != null) {
                // calling authenticate if the connection is resumed
                // from idle or is to a different host or is uninitialized
                // will cause additional overhead, but it is a more passive
                // statement then actually directly calling connect().
                retval.authenticate(a_ldaphost, a_user, a_pwd, a_useSsl);
            }
            }

            return retval;
        } else {
            throw new EboException("Uninitialized Connection Pool");
        }
    }

    /**
     * Returns a connection without authenticating or activating it.
     */
    public EbiDirectoryConnection getConnection(long a_ConnectRetry_ms)
        throws Exception {
        return getConnection(null, null, null, false, a_ConnectRetry_ms);
    }

    public void releaseConnection(EbiDirectoryConnection a_conn)
        throws Exception {

        // user releases the connection by idling it...

        if (m_connections != null) {
            // Only pool members are idled, but waiters are woken either way.
            if (m_connections.contains(a_conn)) {
                // notifying the connection that we are idling it...    
                // if it is not one of ours, then it does not apply!
                a_conn.idle();
            }

            synchronized (m_connections) {
                m_connections.notifyAll();
            }
        }
    }

    /**
     * Disconnects every connection and empties the pool; it must be initialized again before use.
     */
    public void destroy() throws Exception {

        // go through and disconnect all the connections
        // dump them...
        if (m_connections != null) {
            Iterator itr = m_connections.iterator();
            while (itr.hasNext()) {
                EbiDirectoryConnection conn =
                    (EbiDirectoryConnection) itr.next();
                conn.disconnect();
            }
            m_connections.removeAllElements();
        }
        m_inited = false;
    }

    public boolean isInitialized() {
        return m_inited;
    }

    private void appendConnection() throws Exception {
        appendConnection(null, null, null, false);
    }

    private void appendConnection(
        String a_ldaphost,
        String a_user,
        String a_pwd,
        boolean a_useSsl)
        throws Exception {

        // create a new connection and add it to the pool
        EbiDirectoryConnection appendConn =
            EboFactory.getDirectoryConnection();

        // Authentication activates the connection, so it must be idled afterwards to be available.
        if (a_ldaphost != null && a_user != null && a_pwd != null) {
            appendConn.authenticate(a_ldaphost, a_user, a_pwd, a_useSsl);
        }

        // before we add mark the connection as available.
        appendConn.idle();
        m_connections.add(appendConn);
    }

    /**
     * Returns the first idle connection in pool order, or null if none; callers hold the
     * lock on m_connections.
     */
    private EbiDirectoryConnection getNextAvailableConnection()
        throws Exception {

        EbiDirectoryConnection retval = null;

        EbiDirectoryConnection tmpval = null;
        Iterator itr = m_connections.iterator();
        loop:
            while (itr.hasNext()) {
            tmpval = (EbiDirectoryConnection) itr.next();
            if (tmpval.isIdle()) {
                retval = tmpval;
                break loop;
            }
        }

        return retval;
    }
}
