package com.novell.service.nds.naming;

import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.utility.naming.Environment;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * Establishes the environment for JNDI applications.
 *
 */
public class NdsEnvironment extends Environment implements Cloneable, Serializable
{
	public static final String DISALLOW_REFERRALS = "java.naming.nds.disallowReferrals";
	public static final String LAST_CONNECTION = "java.naming.nds.lastConnection";

	/**<xmp>**/
	/*************************************************************************
	 *Rarely modified
	 *************************************************************************/
	/**</xmp>**/
	public static final String CONFIDENCE = "java.naming.nds.confidence";

	/**
	 * Rarely changed keys that tune directory behaviour, as the section header above marks.
	 */
	public static final String NAME_CACHE_DEPTH = "java.naming.nds.nameCacheDepth";
	public static final String TYPELESS_NAMES = "java.naming.nds.typelessNames";

	// Well known constants for CONFIDENCE
	public static final Integer DCV_LOW_CONF = new Integer(0);
	/**
	 * CONFIDENCE levels run from low (0) to high (2).
	 */
	public static final Integer DCV_MED_CONF = new Integer(1);
	public static final Integer DCV_HIGH_CONF = new Integer(2);

	/**<xmp>**/
	/*************************************************************************
	 *Static Attributes
	 *************************************************************************/
	/**</xmp>**/

	public static final String OBJECT_ATTRS = "OBJECT_ATTRS";
	/**
	 * Values for OBJECT_ATTRIBUTE_LEVEL; OBJECT_ATTRS is the default through the DEFAULT_ATTRS
	 * alias.
	 */
	public static final String OBJECT_ATTR_NAMES = "OBJECT_ATTR_NAMES";
	public static final String DSI_OBJECT_ATTRS = "DSI_OBJECT_ATTRS";
	public static final String OBJECT_ATTRIBUTE_LEVEL = "java.naming.nds.objectAttributeLevel";
	// Alias for OBJECT_ATTRS
	public static final String DEFAULT_ATTRS = OBJECT_ATTRS;

	/**
	 * Values for CLASS_ATTRIBUTE_LEVEL; CLASS_DEFS is the default through the DEFAULT_DEFS alias.
	 */
	public static final String CLASS_DEFS = "CLASS_DEFS";
	public static final String EXPANDED_CLASS_DEFS = "EXPANDED_CLASS_DEFS";
	public static final String INFO_CLASS_DEFS = "INFO_CLASS_DEFS";
	public static final String FULL_CLASS_DEFS = "FULL_CLASS_DEFS";
	public static final String CLASS_ATTRIBUTE_LEVEL = "java.naming.nds.classAttributeLevel";
	// Alias for CLASS_DEFS
	public static final String DEFAULT_DEFS = CLASS_DEFS;

	public static final String NDS_TRANSPORT_PROTOCOL = "java.naming.nds.transport.protocol";


/*************************************************************************
 *Constructors
 *************************************************************************/

	public NdsEnvironment(Environment env) throws NamingException
	{
		super(env);
	}


	public NdsEnvironment(Hashtable env)
	{
		super(env);
	}


/*************************************************************************
 *Properties - Methods
 *************************************************************************/

	/**
	 * Used by TransportContextFactoryBuilder
	 * @see com.novell.service.nds.naming.TransportContextFactoryBuilder
	 * @return Transport protocol
	 * @throws NamingException A NamingException is thrown if an error occurs.
	 */
	public String getNdsTransportProtocol() throws NamingException
	{
		// With no value the protocol is "ncp". Matching ignores case, so "LDAP" gives "ldap". Any
		// value other than ncp or ldap throws a NamingException with no message.
		String s = (String)environment.get(NDS_TRANSPORT_PROTOCOL);
		if (s == null)
			return "ncp";
		s = s.toLowerCase();
		if (s.equals("ncp"))
			return s;
		else if (s.equals("ldap"))
			return s;
		else
			throw new NamingException();
	}


/*************************************************************************
 *Session Management
 *************************************************************************/
	
	/**
	 * This method is not supported.
	 *
	 * @return The current active NDSSession object.
	 * @exception NamingException	A NamingException is thrown if an error occured.
	 */
	public Session getSession() throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	
	/**
	 * Get the SessionManager handling sessions for this context.
	 * @return SessionManager resource for this context.
	 * @throws NamingException A NamingException is thrown if an error occurs.
	 */
	public SessionManager getSessionManager() throws NamingException
	{
		try
		{
			// The SessionManager is created lazily, only when the base environment has none.
			SessionManager sessionManager = super.getSessionManager();
			if (sessionManager == null)
			{
				// Create a new SessionManager
				SessionEnv sessionEnv = new SessionEnv();
				// Two initial session factory class names in one value, separated by a colon.
				sessionEnv.put("com.novell.service.session.spi.InitialSessionFactory",
					"com.novell.service.session.nds.NDSInitialSessionFactory:" +
					"com.novell.service.session.bindery.BinderyInitialSessionFactory");
				sessionManager = SessionManagerFactory.getSessionManager(sessionEnv);
				// Stored back into the environment table so later calls can reuse it.
				environment.put("java.naming.session.manager", sessionManager);
			}
			return sessionManager;
		}
		catch(Exception e)
		{
			// Any failure, including one from super.getSessionManager, reaches the caller as an
			// AuthenticationException whose root cause is the original exception.
			NamingException namingException = new AuthenticationException();
			namingException.setRootCause(e);
			throw namingException;
		}
	}
}
