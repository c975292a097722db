/*
 * Acts as the invocation handler behind a dynamic LdapContext proxy. Each call is forwarded by
 * reflection to a private clone of the connection's base context. invokeMethod unwraps the
 * target's exception. On a communication or service-unavailable failure, or on a read timeout when
 * timeout retry is configured, reconnect repairs or rebuilds the base context, replaces the clone,
 * and the call runs once more with retry disabled. The connection object is the lock for all reads
 * and replacements of the base and clone contexts.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.BundleId;
import com.netiq.ism.config.ConfigurationFactory;
import com.netiq.ism.config.IConfiguration;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.syrorio.fw.directory.api.EboInvalidCredentialsException;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboStringMisc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.ldap.LdapContext;

/**
 * Handler class that is used by the dynamic proxy for <code>LdapContext</code>.
 *
 * When this handler is created, it clones the base <code>LdapContext</code>
 * of the EboLdapDirectoryConnection and forwards the proxied calls to
 * that clone. When an operation fails with a
 * <code>CommunicationException</code> or
 * <code>ServiceUnavailableException</code>, the class will reconnect to the
 * server and retry the operation once.
 *
 */

final class EboLdapContextProxyHandler
    implements InvocationHandler
{
    /**
     * Used as the monitor in every synchronized block here, so reconnects and clone swaps from
     * different proxies on the same connection are serialized.
     */
    private final EboLdapDirectoryConnection m_conn;
    /**
     * Replaced by reconnect after a failure, so it is always read under the m_conn lock.
     */
    private LdapContext m_cloneContext;

    private static final String RETRY_LDAP_SEARCH_ON_TIMEOUT = "com.microfocus.retry.ldap.search";
    private static final String RETRY_LDAP_SEARCH_TIMEOUT = "com.microfocus.retry.ldap.search.timeout";

    EboLdapContextProxyHandler(EboLdapDirectoryConnection conn)
        throws NamingException,EboUnrecoverableSystemException
    {
        m_conn = conn;
        synchronized(m_conn)
        {
            try
            {
                // newInstance(null) creates a separate context with no request controls, so this
                // handler's calls do not share request state with the base context.
                m_cloneContext = m_conn.getBaseContext().newInstance(null);

            }
            catch (NullPointerException npe)
            {
                // The base context is missing, so create it and try again.
                try
                {
                    // Reached when the base context is absent. An invalid-credentials failure here
                    // is rethrown as an unrecoverable system exception carrying the user name and
                    // authority.
                    m_conn.createBaseContext();
                    m_cloneContext = m_conn.getBaseContext().newInstance(null);
                }
                catch (EboInvalidCredentialsException e)
                {
                    throw new EboUnrecoverableSystemException(e,
                        new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                        EboDirectoryExceptionRsrc.ERR_LDAP_AUTHENTICATION_FAILED,
                        e.getUsername(), e.getAuthority());
                }
            }

        }
    }

    /**
     * Forwards the call to the cloned context. On a communication failure,
     * or on a read timeout when retrying on timeout is configured, the
     * connection is reestablished and the operation is retried once.
     */
    public Object invoke(Object proxy, Method method, Object[] args)
        throws NamingException
    {
        // Passing true allows at most one retry per proxied call.
        return invokeMethod(method,args,true);
    }

    private void reconnect()
        throws NamingException
    {
        synchronized(m_conn)
        {
            try
            {
                // Reading no attributes of the empty DN tests whether the base context still
                // works; only a communication or service-unavailable failure triggers a base
                // reconnect.
                try
                {
                    // Probe the base context; reconnect it only if the probe fails
                    m_conn.getBaseContext().getAttributes("",EboStringMisc.EMPTY_STRING_ARRAY);
                }
                catch (CommunicationException ce2)
                {
                    doBaseReconnect();
                }
                catch (ServiceUnavailableException ce2)
                {
                    doBaseReconnect();
                }
                // A fresh clone is made even when the probe succeeded, so the clone that failed is
                // always discarded.
                m_cloneContext = m_conn.getBaseContext().newInstance(null);
            }
            catch (EboUnrecoverableSystemException urse)
            {
                // invoke may only throw NamingException, so the realm's own exceptions are
                // wrapped, and invalid credentials become an AuthenticationException.
                throw (NamingException) new NamingException().initCause(urse);
            }
            catch (EboInvalidCredentialsException ice)
            {
                throw (NamingException) new AuthenticationException().initCause(ice);
            }
        }
    }

    private void doBaseReconnect()
        throws EboUnrecoverableSystemException,EboInvalidCredentialsException
    {
        try
        {
            // First tries to reconnect the existing base context with its original connect
            // controls, and falls back to building a new base context on any failure.
            m_conn.getBaseContext().reconnect(m_conn.getBaseContext().getConnectControls());
        }
        catch (CommunicationException ex)
        {
            m_conn.createBaseContext();
        }
        catch (ServiceUnavailableException ex)
        {
            m_conn.createBaseContext();
        }
        catch (Throwable ex)
        {
            // Catch missing or otherwise unusable base contexts
            m_conn.createBaseContext();
        }
    }

    private Object invokeMethod(Method method, Object[] args, boolean retry)
        throws NamingException
    {
        // Captured before the call so the timeout branch can measure how long the failed attempt
        // took.
        long ldapStartTime = System.currentTimeMillis();

        try
        {
            LdapContext ctx;

            synchronized(m_conn)
            {
                // The clone reference is copied under the lock, but the LDAP call itself runs
                // outside it, so concurrent calls are not serialized behind one another.
                ctx = m_cloneContext;
            }

            return method.invoke(ctx,args);
        }
        catch (InvocationTargetException ite)
        {
            try
            {
                // Rethrowing the underlying cause lets the catch clauses below dispatch on the
                // real exception type.
                throw ite.getCause();
            }
            catch (CommunicationException ce)
            {
                if (retry)
                {
                    reconnect();

                    // This is a recursive call
                    return invokeMethod(method,args,false);
                }
                throw ce;
            }
            catch (ServiceUnavailableException sue)
            {
                if (retry)
                {
                    reconnect();

                    // This is a recursive call
                    return invokeMethod(method,args,false);
                }
                throw sue;
            }
            catch (NamingException ne)
            {
                /*
                 * Retry once on a read timeout, if configured and if the
                 * time taken is less than the configured retry timeout
                 */
                long ldapTimeTaken = System.currentTimeMillis() - ldapStartTime;

                getLogger().debug(ne.getMessage());

                // Example: with retry enabled, the default timeout of 600000 ms, and a "LDAP
                // response read timed out" failure after 30000 ms, the call reconnects and
                // retries; after 700000 ms the exception is rethrown instead.
                if (retry &&
                    getRetryLdapSearchOnTimeout() &&
                        ne.getMessage() != null &&
                            ne.getMessage().contains("LDAP response read timed out") &&
                                ldapTimeTaken < getRetryLdapReadTimeout())
                {
                    reconnect();

                    if (getLogger().isDebugEnabled())
                    {
                        getLogger().debug("Ldap search failed with read timeout error.. " +
                            "reconnected and retrying the search...");
                    }
                    // This is a recursive call
                    return invokeMethod(method,args,false);
                }
                throw ne;
            }
            catch (RuntimeException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                // Checked exceptions other than NamingException are wrapped to fit the declared
                // throws clause.
                throw (NamingException) new NamingException().initCause(e);
            }
            catch (Throwable e)
            {
                // What remains after RuntimeException and Exception are handled is rethrown as an
                // Error.
                throw (Error) e;
            }
        }
        catch (IllegalAccessException e)
        {
            // IllegalAccessException comes from the reflective call itself, not from the target,
            // and is wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    private long getRetryLdapReadTimeout()
    {
        IConfiguration config = ConfigurationFactory.getInstance();

        // When no retry timeout is configured, the general LDAP timeout is used as the limit.
        long retryOnTimeout = config.getLong(
            RETRY_LDAP_SEARCH_TIMEOUT, this.getLdapTimeout());

        return retryOnTimeout;
    }

    private long getLdapTimeout()
    {
        IConfiguration commConfig = ConfigurationFactory.getInstance();

        // The default is 10 * 60 * 1000 = 600000, compared against elapsed milliseconds, i.e. ten
        // minutes.
        long ldapTimeout = commConfig.getLong(
            "com.novell.ldap.timeout",
            10 * 60 * 1000);

        return ldapTimeout;
    }

    private boolean getRetryLdapSearchOnTimeout()
    {
        IConfiguration config = ConfigurationFactory.getInstance();

        // Defaults to false, so retrying on a read timeout is off unless it is configured.
        boolean retryOnTimeout = config.getBoolean(
            RETRY_LDAP_SEARCH_ON_TIMEOUT, false);

        return retryOnTimeout;
    }

    private static ILogger getLogger()
    {
        return LogManager.getLoggerFactory().getLogger(EboLdapContextProxyHandler.class);
    }
}
