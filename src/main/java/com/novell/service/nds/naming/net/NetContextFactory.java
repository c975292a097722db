/*
 * Builds NDS directory contexts from names, object info records and JNDI references. A name is
 * resolved by reading the object's info, which also returns the service's spelling of the name,
 * and then its entry info. When the entry's federation boundary equals that name, the object is
 * marked as a management root. The object's base class then picks a context class from a fixed
 * table, with NetDirContext as the fallback, and that class is constructed reflectively.
 * getObjectInstance turns references, strings and compound names into the name-based path.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetObjectInfo;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.NetSyntax;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ContextFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public final class NetContextFactory implements ContextFactory {

	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();
	private static String defaultContext = "com.novell.service.nds.naming.net.NetDirContext";
	/**
	 * Maps base class names to context class names and is filled once by the static block below.
	 */
	private static Properties netContexts = new Properties();

	static {
		netContexts.put("Volume",
				"com.novell.service.nds.naming.net.NetVolumeDirContext");
		netContexts.put("NCP Server",
				"com.novell.service.nds.naming.net.NetServerDirContext");
		netContexts.put("Top",
				"com.novell.service.nds.naming.net.NetTreeDirContext");
		netContexts.put("Directory Map",
				"com.novell.service.nds.naming.net.NetDirectoryMapDirContext");
		netContexts.put("Queue",
				"com.novell.service.nds.naming.net.NetQueueDirContext");
		netContexts.put("Alias",
				"com.novell.service.nds.naming.net.NetAliasDirContext");
	}

	private String getCanonicalName(String s) throws NamingException {
		if (s == null)
			s = "";
		// A null path is treated as an empty name before it is canonicalized.
		return (new NdsName(s, new NetSyntax())).getCanonicalString();
	}

	public String getClassName(Object obj) {
		// obj must be a String. For example, "Queue" maps to NetQueueDirContext, while an unlisted
		// class such as "User" gets the default.
		return netContexts.getProperty((String) obj, defaultContext);
	}

	public Context getContextInstance(Object obj) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public Context getContextInstance(String canonicalName,
			Environment environment) throws NamingException {
		// Receives the name as the service returns it, which replaces the caller's name for every
		// later step.
		StringBuffer sbuf = new StringBuffer();	
		NetEnvironment netEnvironment = getEnvironmentInstance(environment);
		NetObjectInfo netObjectInfo = getNetObjectInfo(canonicalName, sbuf, 
			netEnvironment.getService());
		canonicalName = sbuf.toString();
		NetEntryInfo netEntryInfo = getNetEntryInfo(canonicalName,
				netEnvironment.getService(), netEnvironment.getBatchSize());
		String federationBoundary = netEntryInfo.getFederationBoundary();
		// The comparison ignores case, and a null boundary never marks the object as a root.
		if (federationBoundary != null && federationBoundary.equalsIgnoreCase(canonicalName))
			netObjectInfo.setManagementRoot(true);
		return getContextInstance(canonicalName, netObjectInfo, 
			netEnvironment);
	}

	public Context getContextInstance(String s, Object obj,
			Environment environment) throws NamingException {

		if (obj instanceof NdsObjectInfo) {
			NdsObjectInfo objectInfo = (NdsObjectInfo) obj;
			NetEnvironment netEnvironment = getEnvironmentInstance(environment);
			try {
				Constructor constructor;
				Class clazz;
				// A management root always becomes NetTreeDirContext, whatever its base class.
				if (objectInfo.isManagementRoot())
					clazz = Class
							.forName("com.novell.service.nds.naming.net.NetTreeDirContext");
				else
					clazz = Class.forName(getClassName(objectInfo
							.getBaseClass()));
				// The chosen class must declare a constructor taking exactly (String,
				// NdsObjectInfo, NetEnvironment). getDeclaredConstructor also finds non-public
				// constructors, but newInstance can still fail with IllegalAccessException.
				Class classArray[] = {
						Class.forName("java.lang.String"),
						Class.forName("com.novell.service.nds.NdsObjectInfo"),
						Class.forName("com.novell.service.nds.naming.net.NetEnvironment") };
				constructor = clazz.getDeclaredConstructor(classArray);
				Object parms[] = { s, objectInfo, netEnvironment };
				return (Context) constructor.newInstance(parms);
			} catch (ClassNotFoundException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			} catch (SecurityException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			} catch (NoSuchMethodException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			} catch (InstantiationException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			} catch (IllegalAccessException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			} catch (IllegalArgumentException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			} catch (InvocationTargetException ex) {
				NamingException ne = new NamingException();
				ne.setRootCause(ex);
				throw ne;
			}
		}
		// Any obj that is not an NdsObjectInfo ends in a plain NamingException.
		throw new NamingException();
	}

	private NetEnvironment getEnvironmentInstance(Environment environment)
			throws NamingException {
		NetEnvironment netEnvironment;
		// An existing NetEnvironment is reused as is; any other environment is wrapped in a new
		// one.
		if (environment instanceof NetEnvironment)
			netEnvironment = (NetEnvironment) environment;
		else
			netEnvironment = new NetEnvironment(environment);
		return netEnvironment;
	}

	private NetEntryInfo getNetEntryInfo(String canonicalName,
			NetService service, int batchSize) throws NamingException {
		NetEntryInfo entryInfo;
		try {
			entryInfo = service.readEntry(canonicalName, batchSize);
			return entryInfo;
		} catch (SessionException ex) {
			NamingException e = new AuthenticationException();
			e.setRootCause(ex);
			throw e;
		} catch (RemoteException ex) {
			NamingException e = new AuthenticationException();
			e.setRootCause(ex);
			throw e;
		} catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}

	private NetObjectInfo getNetObjectInfo(String canonicalName, 
		StringBuffer sbuf, NetService service ) throws NamingException {
		NetObjectInfo objectInfo = new NetObjectInfo();
		try {

			service.readObjectInfo(canonicalName, sbuf, objectInfo);
			return objectInfo;
		} catch (SessionException ex) {
			NamingException e = new AuthenticationException();
			e.setRootCause(ex);
			throw e;
		} catch (RemoteException ex) {
			NamingException e = new AuthenticationException();
			e.setRootCause(ex);
			throw e;
		} catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}

	public Object getObjectInstance(Object refInfo, Name name, Context nameCtx,
			Hashtable environment) throws Exception {
		NetEnvironment netEnvironment = new NetEnvironment(environment);
		if (refInfo instanceof Reference) {
			Reference ref = (Reference) refInfo;
			// Only the first address of the reference is read, and it is cast to StringRefAddr
			// holding a URL. The URL becomes the provider URL, and only its path is canonicalized
			// into the name.
			StringRefAddr refAddr = (StringRefAddr) ref.get(0);
			String url = (String) refAddr.getContent();
			URLParser parser = new URLParser(url);
			netEnvironment.addToEnvironment(
					"java.naming.provider.url", parser
							.getURL());
			return getContextInstance(getCanonicalName(parser.getPath()),
					netEnvironment);
		}

			
		// Strings and compound names are used as given, without canonicalization.
		if (refInfo instanceof String)
			return getContextInstance((String)refInfo, netEnvironment);
		if (refInfo instanceof CompoundName) {
			return getContextInstance(refInfo.toString(), netEnvironment);
		}
		// Any other reference type ends in a plain Exception.
		throw new Exception();
	}
}
