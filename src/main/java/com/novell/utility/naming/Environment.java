package com.novell.utility.naming;

import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionService;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * The JNDI environment of a provider's contexts: the property table, plus the session that the
 * table names ("java.naming.session", "java.naming.session.manager") and the services it gives.
 */
public class Environment implements Cloneable, Serializable
{
	public static final String SESSION = "java.naming.session";
	public static final String SESSION_MANAGER = "java.naming.session.manager";
	public static final String TRANSPORT_PROTOCOL = "java.naming.transport.protocol";

	protected Hashtable environment;
	/**
	 * Transient, so after deserialization it is null until getSession reads it from the table
	 * again.
	 */
	protected transient Session session;

	public Environment(Hashtable env)
	{
		// The table is copied, so later changes to the caller's table do not reach this
		// environment. A null table becomes an empty one.
		environment = env == null ? new Hashtable() : (Hashtable) env.clone();
	}

	public Environment(Environment env) throws NamingException
	{
		this(env.environment);
		// The session object is shared with env, while the table is copied.
		session = env.session;
	}

	/**
	 * Returns the property table: a copy when copy is true, else the table itself.
	 */
	public Hashtable getEnvironment(boolean copy)
	{
		// Without a copy, changes to the returned table change this environment.
		return copy ? (Hashtable) environment.clone() : environment;
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		return environment.put(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.remove(propName);
	}

	public String getProviderURL()
	{
		return (String) environment.get(Context.PROVIDER_URL);
	}

	/**
	 * The transport the contexts are reached over; "ncp" unless the environment names another.
	 */
	public String getTransportProtocol()
	{
		String protocol = (String) environment.get(TRANSPORT_PROTOCOL);
		return protocol == null ? "ncp" : protocol;
	}

	/**
	 * The session manager the environment names, or null.
	 */
	public SessionManager getSessionManager() throws NamingException
	{
		return (SessionManager) environment.get(SESSION_MANAGER);
	}

	/**
	 * The session the environment names, or null.
	 */
	public Session getSession() throws NamingException
	{
		// Read from the table once and cached. Once a session is found, a later change of SESSION
		// in the table is not seen. A null result is looked up again on the next call.
		if (session == null)
			session = (Session) environment.get(SESSION);
		return session;
	}

	/**
	 * Gets a service of the session by its key. A missing session or service, or a failure of the
	 * session, is an AuthenticationException.
	 */
	public SessionService getService(String key) throws NamingException
	{
		try
		{
			Session s = getSession();
			// A missing session becomes a SessionException, so the catch below reports it like any
			// other session failure.
			if (s == null)
				throw new SessionException("Session not found");
			return s.getService(key);
		}
		catch (SessionException e)
		{
			NamingException ne = new AuthenticationException();
			// The root cause is kept so that callers can still see what the session reported.
			ne.setRootCause(e);
			throw ne;
		}
		catch (RemoteException e)
		{
			NamingException ne = new AuthenticationException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	public Object clone()
	{
		try
		{
			Environment clone = (Environment) super.clone();
			// The clone gets its own table but shares the session object.
			clone.environment = (Hashtable) environment.clone();
			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}
}
