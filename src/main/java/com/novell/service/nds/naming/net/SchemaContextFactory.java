/*
 * Maps a distinguished name in the schema tree to a JNDI Context. getContextInstance(String,
 * Environment) passes the name to getSchemaInfo, which lowercases and parses it and chooses by
 * component count: one component naming the schema gives the root container, two give the classes,
 * attributes or syntaxes container, and three read a class or attribute definition from the server
 * or confirm that a syntax exists. The result is either a type key string, which is turned into a
 * context class by reflection through the netContexts table, or a NetClassInfo or NetAttrInfo,
 * which is wrapped directly. Server and session failures surface as NamingException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrInfo;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetClassInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadAttrDefBuffer;
import com.novell.service.jncpv2r.net.NetReadClassDefBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

public final class SchemaContextFactory implements ContextFactory {

	/**
	 * One parser shared by getAttrInfo, getSchemaInfo and schemaSyntaxExists; getClassInfo builds
	 * its own.
	 */
	private static NameParser parser = new NdsNameParser();

	/**
	 * Fallback class name for keys missing from netContexts, so an unknown key yields null.
	 */
	private static String defaultContext = null;
	/**
	 * Maps each type key that getSchemaInfo can return to the fully qualified class that
	 * getContextInstance loads for it.
	 */
	private static Properties netContexts = new Properties();
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	static {
		netContexts.put("Schema Container",
				"com.novell.service.nds.naming.net.NetSchemaRootDirContext");
		netContexts.put("Attribute Container",
				"com.novell.service.nds.naming.net.NetAttributeDefinitionsDirContext");
		netContexts.put("Class Container",
				"com.novell.service.nds.naming.net.NetClassDefinitionsDirContext");
		netContexts
				.put("Syntax Container",
						"com.novell.service.nds.naming.net.NetSyntaxDefinitionsDirContext");
		netContexts.put("Schema Attribute",
				"com.novell.service.nds.naming.net.NetAttributeDefinitionDirContext");
		netContexts.put("Schema Class",
				"com.novell.service.nds.naming.net.NetClassDefinitionDirContext");
		netContexts.put("Schema Syntax",
				"com.novell.service.nds.naming.net.NetSyntaxDefinitionDirContext");
	}

	/**
	 * Reads one attribute definition from the server, named by the last component of the
	 * distinguished name, and returns the first entry the server placed in the result buffer.
	 */
	protected Object getAttrInfo(String distinguishedName,
			NetService netService, NetEnvironment environment)
			throws NamingException {
		try {
			Name name = parser.parse(distinguishedName);
			// The last component is the definition's own name; for a three-component name this is
			// the component at index 2.
			String attributeName = name.get(name.size() - 1);

			NetIterationHandle handle = new NetIterationHandle(netService, NetService.DSV_READ_ATTR_DEF);
			NetBuffer buffer = new NetBuffer(netService, NetService.DSV_READ_ATTR_DEF, 4096);
			NetReadAttrDefBuffer data = new NetReadAttrDefBuffer(netService, 1,
					environment.getBatchSize());
			// The name has to be in the request buffer before readAttrDef, which reads it through
			// buffer.getHandle().
			buffer.putAttributeName(attributeName);
			netService.readAttrDef(1, false, buffer.getHandle(), handle, data);
			// Only the first returned definition is used.
			return data.getEntries().nextElement();
		} catch (NSIException e) {
			// Directory errors go through the shared exception factory; session and remote errors
			// become plain NamingExceptions with the original as root cause.
			throw exceptionFactory.getNamingException(e);
		} catch (SessionException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch (RemoteException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	/**
	 * Same flow as getAttrInfo, but for a class definition. The environment's class-attributes
	 * level is passed both to the result buffer and to readClassDef, so the two agree on how much
	 * detail is returned.
	 */
	protected Object getClassInfo(String distinguishedName,
			NetService netService, NetEnvironment environment)
			throws NamingException {
		try {
			// Uses a fresh parser rather than the shared one.
			Name name = new NdsNameParser().parse(distinguishedName);
			String className = name.get(name.size() - 1);

			NetIterationHandle handle = new NetIterationHandle(netService, NetService.DSV_READ_CLASS_DEF);
			NetBuffer buffer = new NetBuffer(netService, NetService.DSV_READ_CLASS_DEF, 4096);
			NetReadClassDefBuffer data = new NetReadClassDefBuffer(netService,
					environment.getClassAttributesLevel(),
					environment.getBatchSize());

			buffer.putClassName(className);
			netService
					.readClassDef(environment.getClassAttributesLevel(), false,
							buffer.getHandle(), handle, data);
			return data.getEntries().nextElement();
		} catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		} catch (SessionException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch (RemoteException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	/**
	 * Returns the name of the class used by the context for a specified
	 * object. The object identifies the specific object type.
	 * 
	 * @param obj
	 *            An object that identifies the object type.
	 */
	public String getClassName(Object obj) {
		// The argument is cast to String, so any other type throws ClassCastException; a key
		// missing from netContexts returns defaultContext.
		return netContexts.getProperty((String) obj, defaultContext);
	}

	/**
	 * Building a context from an object alone is always refused.
	 */
	public Context getContextInstance(Object object) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Creates an instance of the context specified by the initial context.
	 * 
	 * @param distinguishedName
	 *            	The distinguished name of the context.
	 * @param environment
	 *            <code>NetEnvironment</code> object containing the
	 *            environment for the context.
	 */
	public Context getContextInstance(String distinguishedName,
			Environment environment) throws NamingException {
		// Converts the environment once and uses it for both the schema lookup and the context
		// construction.
		NetEnvironment netEnvironment = getEnvironmentInstance(environment);
		return getContextInstance(distinguishedName, getSchemaInfo(
				distinguishedName, netEnvironment), netEnvironment);
	}

	/**
	 * Creates an instance of the directory context specified by the directory
	 * context factory based on the specified schema object.
	 * 
	 * @param distinguishedName
	 *            Distinguished name of the schema object to query
	 * @param container
	 *            Object representing the container
	 * @param environment
	 *            <code>NetEnvironment</code> object containing the
	 *            environment for the context.
	 */
	public Context getContextInstance(String distinguishedName,
			Object container, Environment environment) throws NamingException {
		// Dispatches on the container type: definitions read from the server are wrapped directly,
		// a type key string goes through reflection, and any other type is rejected.
		NetEnvironment netEnvironment = getEnvironmentInstance(environment);

		if (container instanceof NetAttrInfo)
			return new NetAttributeDefinitionDirContext(distinguishedName,
					(NetAttrInfo) container, netEnvironment);
		else if (container instanceof NetClassInfo)
			return new NetClassDefinitionDirContext(distinguishedName,
					(NetClassInfo) container, netEnvironment);
		else if (container instanceof String) {
			try {
				// Every class in netContexts must declare a constructor taking (String, String,
				// NetEnvironment); the type key itself is passed as the middle argument.
				Class clazz = Class.forName(getClassName((String) container));
				Constructor constructor = clazz
						.getDeclaredConstructor(new Class[] {
								Class.forName("java.lang.String"),
								Class.forName("java.lang.String"),
								Class
										.forName("com.novell.service.nds.naming.net.NetEnvironment") });
				return (Context) constructor
						.newInstance(new Object[] { distinguishedName,
								container, netEnvironment });
			} catch (ClassNotFoundException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} catch (SecurityException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} catch (NoSuchMethodException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} catch (InstantiationException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} catch (IllegalAccessException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} catch (IllegalArgumentException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} catch (InvocationTargetException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			}
		} else {
			// Reached for null or any container type other than the three handled above.
			throw new NamingException();
		}
	}

	/**
	 * An existing NetEnvironment is reused without wrapping; any other Environment is wrapped in a
	 * new one.
	 */
	private NetEnvironment getEnvironmentInstance(Environment environment)
			throws NamingException {
		if (environment instanceof NetEnvironment)
			return (NetEnvironment) environment;
		else
			return new NetEnvironment(environment);
	}

	/**
	 * Accepts a String or CompoundName as the distinguished name, always wraps the given Hashtable
	 * in a new NetEnvironment, and throws a plain Exception for any other object.
	 */
	public Object getObjectInstance(Object object, Name name,
			Context nameContext, Hashtable environment) throws Exception {
		NetEnvironment netEnvironment = new NetEnvironment(environment);

		if (object instanceof String)
			return getContextInstance((String) object, netEnvironment);
		else if (object instanceof CompoundName)
			return getContextInstance(object.toString(), netEnvironment);
		else
			throw new Exception();
	}

	private Object getSchemaInfo(String distinguishedName,
			NetEnvironment environment) throws NamingException {
		int index;

		NetService netService = environment.getService();
		// Lowercased for keyword matching only; the server reads below receive the original-case
		// name.
		Name name = parser.parse(distinguishedName.toLowerCase());

		// A keyword must begin within the first four characters of its component (index 0 to 3).
		// For example, 'ou=schema' has 'schema' at index 3 and matches, while a keyword starting
		// at index 4 or later does not.
		switch (name.size()) {
		case 1:
			if ((index = name.get(0).indexOf("schema")) != -1) {
				if (index <= 3)
					return "Schema Container";
			}

			break;
		case 2:
			// Only the component at index 1 is examined; index 0 is not checked for these names.
			String nextToEndName = name.get(1);

			// Keywords are tested in the order classes, attributes, syntaxes; once one is found
			// anywhere in the component, the later ones are not tried, even if the found one sits
			// past index 3.
			if ((index = nextToEndName.indexOf("classes")) != -1) {
				if (index <= 3)
					return "Class Container";
			} else if ((index = nextToEndName.indexOf("attributes")) != -1) {
				if (index <= 3)
					return "Attribute Container";
			} else if ((index = nextToEndName.indexOf("syntaxes")) != -1) {
				// Unlike the other two branches, a 'syntaxes' match past index 3 returns the
				// single-syntax key instead of falling through.
				if (index <= 3)
					return "Syntax Container";
				else
					return "Schema Syntax";
			}

			break;
		case 3:
			// With three components, index 1 picks the container kind and the definition itself is
			// read from the server using the original-case name.
			nextToEndName = name.get(1);

			if ((index = nextToEndName.indexOf("classes")) != -1) {
				if (index <= 3)
					return getClassInfo(distinguishedName, netService,
							environment);
			} else if ((index = nextToEndName.indexOf("attributes")) != -1) {
				if (index <= 3)
					return getAttrInfo(distinguishedName, netService,
							environment);
			} else if ((index = nextToEndName.indexOf("syntaxes")) != -1) {
				if (index <= 3) {
					// Syntaxes have no info object here; a server read confirms the syntax exists,
					// and only the type key is returned.
					if (schemaSyntaxExists(distinguishedName, netService))
						return "Schema Syntax";
					else
						throw new NameNotFoundException();
				}
			}

			break;
		}

		// Reached for any other component count and for any keyword that was not matched.
		throw new NameNotFoundException();
	}

	/**
	 * Asks the server to read the named syntax: returns true if the call completes and false if it
	 * raises a directory error, while session and remote failures still throw.
	 */
	protected boolean schemaSyntaxExists(String distinguishedName,
			NetService netService) throws NamingException {
		try {
			Name name = parser.parse(distinguishedName);
			String syntaxName = name.get(name.size() - 1);
			int index;

			NetIterationHandle handle = new NetIterationHandle(netService, NetService.DSV_READ_SYNTAXES);
			NetBuffer buffer = new NetBuffer(netService, NetService.DSV_READ_SYNTAXES, 4096);
			NetBuffer readBuffer = new NetBuffer(netService);

			// Keeps only the text after the first '='; for example 'cn=Counter' becomes 'Counter'
			// and 'a=b=c' becomes 'b=c'.
			if ((index = syntaxName.indexOf('=')) != -1)
				syntaxName = syntaxName.substring(index + 1);

			buffer.putSyntaxName(syntaxName);
			// The returned data is never read; only whether the call throws matters.
			netService.readSyntaxes(0, false, buffer.getHandle(), handle,
					readBuffer.getHandle());
			return true;
		} catch (NSIException e) {
			return false;
		} catch (SessionException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch (RemoteException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}
}
