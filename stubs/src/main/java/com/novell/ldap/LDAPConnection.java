/*
 * Imitates the LDAP library's connection class over JNDI. connect only records host and port,
 * unlike the library, which opens the connection there, so the network is first reached when bind
 * builds an authenticated context, and extendedOperation needs that context.
 */
package com.novell.ldap;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/*
 * Stand-in for the LDAP class library's LDAPConnection (com.novell.ldap), which is not fetched.
 * It hands on to the JDK's JNDI LDAP provider: connect() keeps host and port, bind() opens an
 * authenticated context (ldaps for the SSL port or a connection built with the secure socket
 * factory), extendedOperation() sends the request's OID and
 * value through that context and answers the response of its OID (effective privileges) or a plain one.
 */
public class LDAPConnection
{
  public static final int DEFAULT_PORT = 389;
  public static final int DEFAULT_SSL_PORT = 636;
  public static final int LDAP_V3 = 3;

  private final boolean secure;
  private String host;
  private int port;
  private LdapContext ctx;

  public LDAPConnection()
  {
    secure = false;
  }

  public LDAPConnection(LDAPSocketFactory factory)
  {
    secure = factory instanceof LDAPJSSESecureSocketFactory;
  }

  public void connect(String host, int port) throws LDAPException
  {
    this.host = host;
    this.port = port;
  }

  public void bind(int version, String dn, byte[] password) throws LDAPException
  {
    if (host == null)
      throw new LDAPException("not connected", LDAPException.CONNECT_ERROR, null);
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, (secure || port == DEFAULT_SSL_PORT ? "ldaps://" : "ldap://") + host + ":" + port);
    env.put("java.naming.ldap.version", String.valueOf(version));
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, dn);
    env.put(Context.SECURITY_CREDENTIALS, password);
    try
    {
      disconnect();
      ctx = new InitialLdapContext(env, null);
    }
    catch (AuthenticationException e)
    {
      throw new LDAPException(e.getMessage(), LDAPException.INVALID_CREDENTIALS, e);
    }
    catch (CommunicationException e)
    {
      throw new LDAPException(e.getMessage(), LDAPException.CONNECT_ERROR, e);
    }
    catch (NamingException e)
    {
      throw new LDAPException(e.getMessage(), LDAPException.OPERATIONS_ERROR, e);
    }
  }

  public boolean isConnected()
  {
    // Here this is true only after a successful bind, whereas the library reports a connection as
    // soon as connect succeeds.
    return ctx != null;
  }

  public void disconnect() throws LDAPException
  {
    if (ctx == null)
      return;
    try
    {
      ctx.close();
    }
    catch (NamingException e)
    {
      throw new LDAPException(e.getMessage(), LDAPException.OPERATIONS_ERROR, e);
    }
    finally
    {
      ctx = null;
    }
  }

  public LDAPExtendedResponse extendedOperation(final LDAPExtendedOperation op) throws LDAPException
  {
    if (ctx == null)
      throw new LDAPException("not bound", LDAPException.CONNECT_ERROR, null);
    if (op.getID() == null)
      throw new LDAPException("extended operation not available", LDAPException.UNWILLING_TO_PERFORM, null);
    try
    {
      ExtendedResponse r = ctx.extendedOperation(new ExtendedRequest()
      {
        public String getID()
        {
          return op.getID();
        }

        public byte[] getEncodedValue()
        {
          return op.getValue();
        }

        public ExtendedResponse createExtendedResponse(final String id, final byte[] value, int offset, int length)
        {
          final byte[] v = value == null ? null : java.util.Arrays.copyOfRange(value, offset, offset + length);
          return new ExtendedResponse()
          {
            public String getID()
            {
              return id;
            }

            public byte[] getEncodedValue()
            {
              return v;
            }
          };
        }
      });
      if (com.novell.ldap.extensions.GetEffectivePrivilegesResponse.OID.equals(r.getID()))
        return new com.novell.ldap.extensions.GetEffectivePrivilegesResponse(0, r.getID(), r.getEncodedValue());
      return new LDAPExtendedResponse(0, r.getID(), r.getEncodedValue());
    }
    catch (NamingException e)
    {
      throw new LDAPException(e.getMessage(), LDAPException.OPERATIONS_ERROR, e);
    }
  }
}
