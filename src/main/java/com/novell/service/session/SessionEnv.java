/*
 * Holds session environment properties in a Hashtable with copy-on-write sharing. clone gives the
 * copy the same table and marks both objects shared, and any write on a shared object first swaps
 * in a private copy of the table. add and merge only add missing keys, modify and put overwrite,
 * and matchesSubset checks that another environment's entries all appear here with equal values.
 */
package com.novell.service.session;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class SessionEnv implements Cloneable,Serializable
{
	private static final boolean S_DEBUG = false;
	private static final boolean DEBUG = false;
	private static final boolean I_DEBUG = false;

	public static final String INITIAL_SESSION_FACTORY =
		"com.novell.service.session.spi.InitialSessionFactory";

	public static final String SESSION_MANAGER_URL =
		"com.novell.service.session.spi.SessionManagerService";

	public static final String RMI_SOCKET_FACTORIES_OBJECT =
		"com.novell.service.session.spi.RMISocketFactoriesObject";

	public static final String ALLOW_BACKGROUND_VALIDATION =
		"com.novell.service.session.spi.SessionManagerServiceDaemon";

	public static final String PRIVATE_SCOPE = "com.novell.service.session.PrivateScope";

	private Hashtable environment;
	/**
	 * True when the current table may also be referenced by another SessionEnv, so writes must
	 * copy it first.
	 */
	protected boolean shared;

	/**
	 * Starts shared, so even the first write to a fresh environment copies the new empty table.
	 */
	public SessionEnv()
	{
		super();
		this.shared = true;
		setEnvironment(new Hashtable());
	}

	/**
	 * Uses the caller's table directly and unshared, so writes here change that table.
	 */
	protected SessionEnv(Hashtable env)
	{
		super();
		this.shared = false;
		setEnvironment(env);
	}

	public void add(String propName,Object propValue) throws SessionException
	{
		copyWhenShared();

		// An existing key raises EntryInUseException; Hashtable rejects null keys and values with
		// NullPointerException.
		if(getEnvironment().get(propName)!=null)
			throw(new EntryInUseException(propName.toString()));

		getEnvironment().put(propName,propValue);
	}

	public void clear()
	{
		copyWhenShared();

		getEnvironment().clear();
	}

	public Object clone()
	{
		try
		{
			// Both objects are marked shared, so whichever writes first copies the table. After
			// a.clone() gives b, b.put(k, v) leaves a unchanged. Values in the table are not
			// copied.
			SessionEnv cloned = (SessionEnv)super.clone();
			cloned.setEnvironment(getEnvironment()); // share in shallow copy
			setShared();
			cloned.setShared();
			return(cloned);
		}
		catch(CloneNotSupportedException ex)
		{
			throw(new InternalError());
		}
	}

	public boolean contains(Object value)
	{
		return(getEnvironment().contains(value));
	}

	public boolean containsKey(String key)
	{
		return(getEnvironment().containsKey(key));
	}

	private final void copyWhenShared()
	{
		if(shared)
		{
			// Hashtable.clone copies the mapping but not the keys or values.
			setEnvironment((Hashtable)getEnvironment().clone());
			shared = false;
		}
	}

	public Enumeration elements()
	{
		return(getEnvironment().elements());
	}

	public Object get(String key)
	{
		return(getEnvironment().get(key));
	}

	/**
	 * Reads of the table reference are synchronized with setEnvironment.
	 */
	protected synchronized Hashtable getEnvironment() { return(environment); }

	public boolean isEmpty()
	{
		return(getEnvironment().isEmpty());
	}

	public Enumeration keys()
	{
		return(getEnvironment().keys());
	}

	public boolean matchesSubset(SessionEnv subsetEnv)
	{
		Enumeration enum_ = subsetEnv.keys();

		try
		{
			while(enum_.hasMoreElements())
			{
				String key = (String)enum_.nextElement();
				// A key missing here gives null, which equals rejects, so the result is false; an
				// empty subset yields true.
				Object value = get(key);

				if(!subsetEnv.get(key).equals(value)) return(false);
			}
		}
		catch(Exception ex)
		{
			return(false); // something unexpected, anyway!
		}

		return(true); // looks like a subset to me
	}

	public void merge(SessionEnv env) throws SessionException
	{
		// The copy happens here once, so add's own copy check finds the table already private.
		copyWhenShared();

		Enumeration enum_ = env.keys();

		while(enum_.hasMoreElements())
		{
			String name = (String)enum_.nextElement();
			try
			{
				add(name,env.get(name)); // will check for matches, only add
			}
			catch(EntryInUseException ex)
			{
			}
		}
	}

	public void merge(Properties props) throws SessionException
	{
		copyWhenShared();

		Enumeration enum_ = props.keys();

		while(enum_.hasMoreElements())
		{
			String name = (String)enum_.nextElement();
			try
			{
				add(name,props.get(name)); // will check for matches, only add
			}
			catch(EntryInUseException ex)
			{
			}
		}
	}

	/**
	 * Every key of env is written into this environment, replacing earlier values.
	 */
	public void modify(SessionEnv env)
	{
		Enumeration enum_ = env.keys();

		while(enum_.hasMoreElements())
		{
			String name = (String)enum_.nextElement();
			modify(name,env.get(name));
		}
	}

	public Object modify(String propName,Object propValue)
	{
		copyWhenShared();

		return(getEnvironment().put(propName,propValue)); // put == modify or add
	}

	public void modify(Properties props)
	{
		Enumeration enum_ = props.keys();

		while(enum_.hasMoreElements())
		{
			String name = (String)enum_.nextElement();
			modify(name,props.get(name));
		}
	}

	/**
	 * Throws EntryNotFoundException for a missing key, where get would return null.
	 */
	public Object mustGet(String key) throws EntryNotFoundException
	{
		Object returnObject = getEnvironment().get(key);

		if(returnObject==null)
			throw(new EntryNotFoundException(key));

		return(returnObject);
	}

	/**
	 * Behaves exactly like modify(String, Object), returning the previous value or null.
	 */
	public Object put(String propName,Object propValue)
	{
		copyWhenShared();

		return(getEnvironment().put(propName,propValue));
	}

	public Object remove(String key)
	{
		copyWhenShared();

		return(getEnvironment().remove(key));
	}

	protected synchronized void setEnvironment(Hashtable ht)
	{
		environment = ht;
	}

	protected final synchronized void setShared()
	{
		shared = true;
	}

	public int size()
	{
		return(getEnvironment().size());
	}

	public String toString()
	{
		return(getEnvironment().toString());
	}
}
