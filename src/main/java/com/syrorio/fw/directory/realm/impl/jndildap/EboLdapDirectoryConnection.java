/*
 * Wraps one LDAP connection built over JNDI. The constructor turns a credential object into a JNDI
 * environment map: provider URL, socket factory, read timeout, authentication mode, principal and
 * password. createBaseContext turns that map into a shared InitialLdapContext held in m_ctx.
 * authenticate, getBaseContext and getDirectoryContext create that context under the object lock;
 * the last two create it only when none exists. getDirectoryContext then hands out a dynamic
 * LdapContext proxy and, in PROXY mode, attaches a request control naming the end user. Only the
 * environment map and mode survive serialization: the context is dropped and rebuilt on next use,
 * and the credential entry is encrypted on write and decrypted on read.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.BundleId;
import com.netiq.ism.config.ConfigurationFactory;
import com.netiq.ism.config.IConfiguration;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.common.auth.JAASHelper;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EboAccountUnavailableException;
import com.syrorio.fw.directory.api.EboInvalidCredentialsException;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.core.EboUserCredentials;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.crypto.KeyManagerException;
import com.syrorio.fw.util.crypto.MasterKeyManager;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ServiceUnavailableException;
import javax.naming.ldap.BasicControl;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;

final class EboLdapDirectoryConnection implements EbiDirectoryConnection, Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * JNDI factory class given as Context.INITIAL_CONTEXT_FACTORY, selecting the JDK's built-in
     * LDAP provider for InitialLdapContext.
     */
    private static final String INITIAL_CONTEXT_FACTORY_NAME = "com.sun.jndi.ldap.LdapCtxFactory";

    private static final String LDAP_PROTOCOL = "ldap://";

    /**
     * With aliases dereferencing set to never, searches return alias entries themselves instead of
     * following them to their targets.
     */
    private static final String DEREFERENCE_ALIASES_PROP = "java.naming.ldap.derefAliases";

    private static final String DEREFERENCE_ALIASES_VALUE = "never";

    private static final String SSL_PROTOCOL = "ssl";
    
    /**
     * Environment key not read by JNDI; it records the end user in PROXY mode, and its presence is
     * how getUserName and getDirectoryContext detect that mode.
     */
    private static final String CURR_USER = "CURR_USER";
    
    /**
     * Identifier of the critical request control attached in getDirectoryContext, whose value is
     * "dn: " followed by the CURR_USER entry.
     */
    private static final String PROXY_CONTROL = "2.16.840.1.113730.3.4.18";
    
    /**
     * Listing objectSID here makes JNDI return that attribute as a byte array instead of a String.
     */
    private static final String LDAP_ATTR_BINARY = "java.naming.ldap.attributes.binary";
    
    private static final String OBJECT_SID = "objectSID";
    
    /**
     * The plain socket factory class is set first; the SSL one replaces it in the constructor when
     * bUseSSL is true.
     */
    private static final String LDAP_FACTORY_SOCKET = "java.naming.ldap.factory.socket";
    
    private static final String PROP_LDAP_READ_TIMEOUT = "com.sun.jndi.ldap.read.timeout";
    
    private static final String CUSTOM_LDAP_SOCKET_FACTORY = "com.syrorio.fw.directory.realm.impl.jndildap.LdapSocketFactory";
    
    private static final String CUSTOM_LDAP_SSL_SOCKET_FACTORY = "com.syrorio.fw.directory.realm.impl.jndildap.LdapSSLSocketFactory";
    
    /**
     * Configuration flag, default true, deciding whether the read-timeout property is put into the
     * environment.
     */
    private static final String USE_LDAP_READ_TIME_OUT  = "com.netiq.ldap.useLdapReadTimeOut";
    
    // ////
    // instance data
    // ////

    private final EboUserCredentials.CredType m_authenticationMode;

    // NOTE: not serializable. Reconnect when de-serialized
    private transient LdapContext m_ctx;

    /**
     * Synchronized wrapper over the map built by the constructor or readObject; after construction
     * only reloadEnv writes to it, replacing the credentials entry.
     */
    private transient Map<String, Object> m_env;

    // NOTE: serialization methods are not synchronized

    // serialization policy:
    // mark m_ctx as transient
    // mark m_env as transient
    // make copy of env with transformations, then write
    // write method params set directly, not oo style to avoid locks
    // read method does be-serialized translations

    // ////
    // Constructor
    // ////

    private static byte[] decryptPassword(String encPwd)
    {
        // Returns null for null input so callers treat a missing password as absent; any failure
        // becomes an EboRuntimeException with the encryption-error message.
        try
        {
            if (null == encPwd)
            {
                return null;
            }
            return MasterKeyManager.getInstance().decrypt(encPwd);
        } 
        catch (KeyManagerException e)
        {
            throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                    EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);

        }
        catch (Exception e)
        {
            throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                    EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
        }
        
    }
    
    /*
     * Set up the environment for creating the initial requests. Set the security principal, credentials, 
     * Factory class, Ldap server host and the port number.
     * 
     */
    public EboLdapDirectoryConnection(String sDirectory, int port, EboUserCredentials creds, boolean bUseSSL)
    {
        // The host must be bare, because the provider URL below appends ":" and the port itself.
        assert (sDirectory != null);
        assert (!sDirectory.contains(":")) : "Ldap host string should not contain a port or protocol";

        m_authenticationMode = creds.getType();

        String sUsername = creds.getUsername();

        // Decrypting up front means a key-manager failure aborts construction with
        // EboRuntimeException.
        byte[] sPassword = decryptPassword(creds.getEncPassword());

        boolean usernameExists = (sUsername != null && sUsername.trim().length() > 0);

        boolean passwordExists = (sPassword != null && sPassword.length > 0);

        // A named user with no password is rejected except in PROXY mode, where the bind uses the
        // admin credentials; a null or blank username skips the credential setup below, leaving no
        // principal or credentials in the environment.
        if (usernameExists && !passwordExists && !EboUserCredentials.CredType.PROXY.equals(m_authenticationMode))
        {
            throw new IllegalArgumentException();
        }

        // Initial capacity 9 is only a sizing hint; the map grows if more entries are added.
        Map<String, Object> env = new HashMap<String, Object>(9);
                
        IConfiguration iconfig = ConfigurationFactory.getInstance();
        
        env.put(LDAP_FACTORY_SOCKET, CUSTOM_LDAP_SOCKET_FACTORY);

        // The timeout is stored as a string, the form the JNDI LDAP provider reads for this
        // property; a read with no reply within that many milliseconds then fails instead of
        // blocking.
        if (iconfig.getBoolean(USE_LDAP_READ_TIME_OUT, true))
        {   
            Integer readTimeOut = iconfig.getInt("com.novell.ldap.timeout", 600000);    // 10Mins timeout        
            env.put(PROP_LDAP_READ_TIMEOUT, readTimeOut.toString());
        }
        
        // Set up the environment for creating the initial context
        env.put(Context.INITIAL_CONTEXT_FACTORY, INITIAL_CONTEXT_FACTORY_NAME);
        env.put(DEREFERENCE_ALIASES_PROP, DEREFERENCE_ALIASES_VALUE);
        env.put(Context.PROVIDER_URL, LDAP_PROTOCOL + sDirectory + ":" + port);
        // If username/password is specified, use "simple" authentication mode
        // and specify the credentials
        if (usernameExists)
        {
            // SAML credentials use their own type name as the mechanism; every other type, PROXY
            // included, binds with simple authentication.
            if(EboUserCredentials.CredType.SAML.equals(m_authenticationMode))
                env.put(Context.SECURITY_AUTHENTICATION, m_authenticationMode.getTypeName());
            else
                env.put(Context.SECURITY_AUTHENTICATION, EboUserCredentials.CredType.SIMPLE.getTypeName());
                 
            if (m_authenticationMode.equals(EboUserCredentials.CredType.SAML))
            {
                // Do the SAML Auth
                env.put(Context.SECURITY_PRINCIPAL, sUsername);
                // Names the package in which the SASL client for the SAML mechanism is looked up.
                env.put("javax.security.sasl.client.pkgs", "com.novell.sasl.saml.client");
                try
                {                  
                    // The password bytes are taken as Base64 and the decoded bytes become the
                    // credential; for SAML, createBaseContext may later replace this from the
                    // current request through reloadEnv.
                    byte[] b = Base64.decodeBase64(sPassword);
                    env.put(Context.SECURITY_CREDENTIALS, b);
                }
                catch (Exception e)
                {
                    // Should never happen
                    assert (false);
                }
            }
            else if (m_authenticationMode.equals(EboUserCredentials.CredType.PROXY))
            {
                // A failure to load admin credentials is only logged; the environment then carries
                // no principal or credentials, and only CURR_USER names the user.
                EboUserCredentials adminCredentials = null;
                try
                {
                    adminCredentials = EboLdapDirectoryConnectionConfig.getAdminCredentials();
                }
                catch (EboUnrecoverableSystemException e)
                {
                    getLogger().debug(e);
                }
                env.put(LDAP_ATTR_BINARY, OBJECT_SID);
                if(adminCredentials!= null ) {                    
                    env.put(Context.SECURITY_PRINCIPAL, adminCredentials.getUsername());
                    try
                    {
                        env.put(Context.SECURITY_CREDENTIALS, decryptPassword(adminCredentials.getEncPassword()));
                    } catch (Exception e)
                    {
                        throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                                EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
                    }
                }
                // Keeps the end user apart from the bound admin principal, so getUserName reports
                // the end user and getDirectoryContext can put it into the request control.
                env.put(CURR_USER, sUsername);
            }
            else
            {
                //Do the actual Auth
                env.put(LDAP_ATTR_BINARY, OBJECT_SID);
                env.put(Context.SECURITY_PRINCIPAL, sUsername);
                try
                {
                    // Stored as a byte array; writeObject accepts both this form and the String
                    // form that reloadEnv stores.
                    env.put(Context.SECURITY_CREDENTIALS, sPassword);
                }
                catch (Exception e)
                {
                    throw new EboRuntimeException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                            EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR);
                }
            }
        }
        // SSL switches to the SSL socket factory and puts the read timeout again with the same
        // configured value.
        if (bUseSSL)
        {
            env.put(Context.SECURITY_PROTOCOL, SSL_PROTOCOL);
            env.put(LDAP_FACTORY_SOCKET, CUSTOM_LDAP_SSL_SOCKET_FACTORY);
            
            if (iconfig.getBoolean(USE_LDAP_READ_TIME_OUT, true))
            {   
                Integer readTimeOut = iconfig.getInt("com.novell.ldap.timeout", 600000);    // 10Mins timeout
                env.put(PROP_LDAP_READ_TIMEOUT, readTimeOut.toString());
            }
        }

        // Wrapped so that unsynchronized readers such as isSecure and getUserName see consistent
        // entries while reloadEnv may write.
        m_env = Collections.synchronizedMap(env);
    }

    // ////
    // Public Interface
    // ////

    public synchronized void authenticate() throws EboUnrecoverableSystemException,
            EboInvalidCredentialsException
    {
        // Always builds a new context and assigns it to m_ctx, even when one already exists;
        // failures arrive as the exceptions createBaseContext maps them to.
        createBaseContext();
    }

    public synchronized void unauthenticate()
    {
        // With assertions enabled, calling this on an unauthenticated connection fails here;
        // without them the null check below makes it a no-op.
        assert (isAuthenticated());
        // We should try to close even if we are not authenticated
        if (m_ctx != null)
        {
            try
            {
                // m_ctx is cleared only after a successful close; if close throws, the error is
                // logged at debug level and the old context stays, so isAuthenticated still
                // returns true.
                m_ctx.close();
                m_ctx = null;
            } 
            catch (NamingException e)
            {
                getLogger().debug(e);
            }
        }
    }

    public synchronized boolean isAuthenticated()
    {
        return m_ctx != null;
    }

    /**
     * Read from the environment rather than a field, so it also holds after deserialization.
     */
    public boolean isSecure()
    {
        // Hack to check if we must use SSL
        return SSL_PROTOCOL.equals(m_env.get(Context.SECURITY_PROTOCOL));
    }

    /**
     * In PROXY mode this is the end user, not the admin principal that actually bound.
     */
    public String getUserName()
    {
        if (m_env.containsKey(CURR_USER))
            return (String)(m_env.get(CURR_USER));
        else 
            return (String) (m_env.get(Context.SECURITY_PRINCIPAL));
        
    }

    public String getURL()
    {
        return (String) m_env.get(Context.PROVIDER_URL);
    }

    /**
     * Creates the shared context if needed and builds the handler under the lock, then creates the
     * proxy and sets controls outside it; each call returns a new proxy over a new
     * EboLdapContextProxyHandler tied to this connection.
     */
    public LdapContext getDirectoryContext() throws EboUnrecoverableSystemException
    {
        InvocationHandler handler;

        synchronized (this)
        {
            if (m_ctx == null)
            {
                try
                {
                    createBaseContext();
                } catch (EboInvalidCredentialsException e)
                {
                    // Bad credentials are rethrown as unrecoverable here, keeping the user name
                    // and authority in the message arguments.
                    throw new EboUnrecoverableSystemException(e,
                            new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                            EboDirectoryExceptionRsrc.ERR_LDAP_AUTHENTICATION_FAILED,
                            e.getUsername(), e.getAuthority());
                }
            }

            try
            {
                handler = new EboLdapContextProxyHandler(this);
            } catch (NamingException e)
            {
                throw new EboUnrecoverableSystemException(e, EboLdapDirectoryRsrc.BUNDLE_ID,
                        EboLdapDirectoryRsrc.ERR_LDAP_UNEXPECTED);
            }
        }

        Class[] proxyInterfaces = { LdapContext.class };
        // The proxy class is defined in the calling thread's context class loader, which must be
        // able to see LdapContext.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        LdapContext ldapCtx = (LdapContext) Proxy.newProxyInstance(cl, proxyInterfaces, handler);
        
        
        if (m_env.containsKey(CURR_USER))
        {
            EboUserCredentials adminCredentials = null;

            try
            {
                adminCredentials = EboLdapDirectoryConnectionConfig.getAdminCredentials();

                // The control is added only when the end user differs from the admin name,
                // compared ignoring case; for admin cn=admin and CURR_USER CN=Admin no control is
                // set, and a failure to load admin credentials propagates from this method.
                if (adminCredentials != null && adminCredentials.getUsername() != null
                        && !adminCredentials.getUsername().equalsIgnoreCase((String)(m_env.get(CURR_USER))))
                {
                    // Set request controls to prxy for this connection
                    ldapCtx.setRequestControls(
                            new Control[]
                            { new BasicControl(PROXY_CONTROL, true, ("dn: " + m_env.get(CURR_USER)).getBytes()) });
                }
            } catch (NamingException ex)
            {
                throw new EboUnrecoverableSystemException(ex, EboLdapDirectoryRsrc.BUNDLE_ID,
                        EboLdapDirectoryRsrc.ERR_LDAP_UNEXPECTED);
            }
        }

        return ldapCtx;
    }

    /**
     * Returns the raw shared context, not a proxy, with no request controls applied.
     */
    synchronized LdapContext getBaseContext() throws EboUnrecoverableSystemException
    {
        if (m_ctx == null)
        {
            try
            {
                createBaseContext();
            } catch (EboInvalidCredentialsException e)
            {
                throw new EboUnrecoverableSystemException(e, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID),
                        EboDirectoryExceptionRsrc.ERR_LDAP_AUTHENTICATION_FAILED, e.getUsername(),
                        e.getAuthority());
            }
        }

        return m_ctx;
    }

    // ////
    // Internal helpers
    // ////

    synchronized void createBaseContext() throws EboUnrecoverableSystemException,
            EboInvalidCredentialsException
    {
        // Assert caller has locked intrinsic lock
        assert (m_env != null);
        // For SAML, reloadEnv first copies the token from the current request's Authorization
        // header into the environment.
        try
        {
            if(m_authenticationMode.equals(EboUserCredentials.CredType.SAML))
                reloadEnv();
            
            // JNDI gets a Hashtable copy, so later changes to m_env do not reach an already open
            // context; no connection controls are passed.
            m_ctx = new InitialLdapContext(new Hashtable(m_env), null);

        } catch (NamingSecurityException nse)
        {
            // Security and name errors become invalid credentials, an unsupported operation an
            // unavailable account, an unreachable server an unrecoverable error carrying the URL;
            // the NamingException subclasses must be caught before NamingException itself.
            throw new EboInvalidCredentialsException(nse, getUserName(), getURL());
        } catch (InvalidNameException ine)
        {
            throw new EboInvalidCredentialsException(ine, getUserName(), getURL());
        } catch (OperationNotSupportedException onse)
        {
            throw new EboAccountUnavailableException(onse, getUserName(), getURL());
        } catch (ServiceUnavailableException sue)
        {
            throw new EboUnrecoverableSystemException(sue, EboLdapDirectoryRsrc.BUNDLE_ID,
                    EboLdapDirectoryRsrc.ERR_LDAP_SERVER_UNAVAILABLE, getURL());
        } catch (NamingException ne)
        {
            throw new EboUnrecoverableSystemException(ne, EboLdapDirectoryRsrc.BUNDLE_ID,
                    EboLdapDirectoryRsrc.ERR_LDAP_UNEXPECTED);
        }
       
    }
    
    private void reloadEnv()
    {
        // With no current HTTP request, or no Basic credentials in its Authorization header, the
        // environment is left as is and the earlier token is reused.
        HttpServletRequest req = JAASHelper.getHttpRequest();
        
        if(null == req)
            return;
        
        String encCred = req.getHeader("Authorization");
        
        String[] creds = EboRealmHelper.getBasicAuthHeaderCredentials(encCred);
        
        if (creds != null)
        { 
            String user = creds[0];
            String pass = creds[1];
            
            // Checked only with assertions enabled: the password must look like a SAML token and
            // the escaped user must equal the bound principal.
            assert(EboUserCredentials.guessType(pass.toCharArray()).equals(EboUserCredentials.CredType.SAML));
            assert(EboJndiLdapUtility.escapeAttr(user).equals(m_env.get(Context.SECURITY_PRINCIPAL)));

            try
            {
                // The Basic password is itself Base64; it is decoded to UTF-8 text and stored as a
                // String, unlike the byte array the constructor stores.
                byte[] b = Base64.decodeBase64(pass.getBytes("UTF-8"));
                String token = new String(b, "UTF-8");
                
                m_env.put(Context.SECURITY_CREDENTIALS, token);                
            }
            catch (Exception e)
            {
                // Should never happen
                assert (false);
            }
        }       
       
    }

    /**
     * The view is read-only but reflects later changes to m_env, such as a credential replaced by
     * reloadEnv.
     */
    Map<String, Object> getEnv()
    {
        // Dont mutate this map, it is a live instance
        return Collections.unmodifiableMap(m_env);
    }

    /**
     * Custom Serialization method. Synchronization is not required because at writeObject time, object is not published.
     * Write a copy of env with transformations.
     */
    @SuppressWarnings(
    { "unchecked", "unchecked" })
    private void writeObject(ObjectOutputStream out) throws IOException
    {

        // Writes only m_authenticationMode, since the other instance fields are transient.
        out.defaultWriteObject();
        // convert map to hashmap, differs from java.util.Collections.SyncrhonizedMap
        // inner type
        try
        {
            Map<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<String, Object> ent : m_env.entrySet())
            {
                // Only the credentials entry is transformed: a String is encoded as UTF-8, a byte
                // array taken as is, then encrypted; all other entries, CURR_USER and the
                // principal included, are written unchanged.
                if (ent.getKey().equals(Context.SECURITY_CREDENTIALS))
                {
                    // encrypt the credentials
                    Object cred = ent.getValue();
                    byte[] credBytes = (cred instanceof String) ? ((String) cred).getBytes("UTF-8") : (byte[]) cred;
                    map.put(ent.getKey(), MasterKeyManager.getInstance().encrypt(credBytes));
                }
                else
                {
                    map.put(ent.getKey(), ent.getValue());
                }
            }
            out.writeObject(map);
        }
        catch (KeyManagerException e)
        {
            // get around transient exception handling
            throw (IOException) new IOException().initCause(e);
        }


    }

    /**
     * Custom Deserialization method. Synchronization is not required because at readObject time, object is not published.
     * Decrypt the credentials in the env.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {

        // m_ctx stays null after reading, so the next authenticate or context request reconnects.
        in.defaultReadObject();

        Map<String, Object> map = (Map<String, Object>) in.readObject();
        // The entry is cast to String and decryptPassword turns it into bytes, so a SAML token
        // stored as a String comes back as a byte array.
        String encPass =  ((String) map.get(Context.SECURITY_CREDENTIALS));
        if(encPass!=null){
            map.put(Context.SECURITY_CREDENTIALS, decryptPassword(encPass)) ;
        }
        // After deserialization the map is wrapped as in the constructor, so a later reloadEnv put still works.
        m_env = Collections.synchronizedMap(map);
             
    }

    private static ILogger getLogger()
    {
        return LogManager.getLoggerFactory().getLogger(EboLdapDirectoryConnection.class);
    }

}
