package com.novell.service.server;

import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
 * Builds a ServerDirContext from a Reference whose PROVIDER_URL address holds the server name.
 */
public class ServerObjectFactory implements ObjectFactory
{
	public Object getObjectInstance( Object refObject, Name name, Context context, Hashtable environment ) throws Exception
	{
		if ( environment == null )
			environment = new Hashtable();

		Reference ref = (Reference)refObject;

		RefAddr addr = ref.get( Context.PROVIDER_URL );

		// Assumes a StringRefAddr. A Reference without PROVIDER_URL fails here with
		// NullPointerException.
		String dn = (String)(((StringRefAddr)addr).getContent());

		// Get copy of environment
		Hashtable envCopy = (Hashtable)environment.clone();
		// Works on a copy so the caller's environment is left unchanged.
		envCopy.put( Context.PROVIDER_URL, dn );

		// Locate associated session manager
		Session session = (SessionManager)(envCopy.get( "java.naming.session.manager" ));

		if ( session == null )
		{
			// Session class factories; generic type that is used if none are specified in environment
			String initialSessionFactories = "com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory";

			// Generate environment to obtain session manager
			SessionEnv env = new SessionEnv();
			// The NDS factory is listed before the bindery factory.
			env.put( "com.novell.service.session.spi.InitialSessionFactory", initialSessionFactories );

			// Obtain session manager
			session = SessionManagerFactory.getSessionManager( env );

			// Store session manager as context object
			envCopy.put( "java.naming.session.manager", session );
		}

		// Obtain session for name
		session = session.getSessionTop( dn );

		// A tree session cannot back a server context
		String sessionType = (String)(session.getAttributes( new String[]{ "SESSION_TYPE" }).getValue( "SESSION_TYPE" ));

		// Tree sessions are rejected. For dn "MYTREE" the message reads "MYTREE = TREE".
		if ( sessionType.equalsIgnoreCase("TREE") )
			throw new InvalidNameException( new StringBuffer(String.valueOf(dn)).append(" = ").append("TREE").toString() );

		// ServerDirContext reads its session from this key.
		envCopy.put( "java.naming.session", session );

		return new ServerDirContext( envCopy );
	}
}
