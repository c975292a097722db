/*
 * Serves the root JNDI directory context for a server's NCP extensions, built from a session and
 * an environment. Looking up a non-empty name stores it in the environment as NCPExtensionName and
 * creates that extension's context through a reference from ReferenceFactoryImpl and
 * NamingManager. Other operations given a non-empty name first resolve it through that lookup and
 * then continue in the extension context. Listing enumerates the server's extensions. Binding,
 * renaming and subcontext changes always throw OperationNotSupportedException, as do schema,
 * search and modify on the root itself.
 */
package com.novell.service.ncpext;

import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.FlatNameParser;
import com.sun.jndi.toolkit.ctx.ComponentDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.spi.NamingManager;

public class NCPExtensionInitialDirContext extends ComponentDirContext implements Referenceable
{
	private FlatNameParser parser;
	/**
	 * Shared with the binding enumerator and changed in place by c_lookup and getReference, which
	 * set and remove NCPExtensionName.
	 */
	private Hashtable environment;
	private Session session;
	private String serverName;
	
	/**
	 * Needs a Session under java.naming.session; only its domain name is kept, for the name
	 * parser's namespace string.
	 */
	protected NCPExtensionInitialDirContext(Hashtable env) throws SessionException, RemoteException
	{
		this.environment = env;
		this.session = (Session)environment.get("java.naming.session");
		this.serverName = session.getDomainName();
		return;
	}
	
	public Object addToEnvironment(String name, Object value) throws NamingException
	{
		return environment.put(name, value);
	}

	protected void c_bind(Name name, Object object, Continuation continuation) throws NamingException
	{
		notSupported(name, continuation);
	}

	protected void c_bind(Name name, Object object, Attributes attrs, Continuation continuation) throws NamingException
	{
		notSupported(name, continuation);
	}

	protected Context c_createSubcontext(Name name, Continuation continuation) throws NamingException
	{
		return (Context)notSupported(name, continuation);
	}

	protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation continuation) throws NamingException
	{
		return (DirContext)notSupported(name, continuation);
	}

	protected void c_destroySubcontext(Name name, Continuation continuation) throws NamingException
	{
		notSupported(name, continuation);
	}

	protected Attributes c_getAttributes(Name name, String[] attrIDs, Continuation continuation) throws NamingException
	{
		// The root offers an empty attribute set; other names resolve through the extension
		// lookup.
		if (name.isEmpty())
			return new BasicAttributes();
		return (Attributes)resolveNext(name, continuation);
	}

	protected NameParser c_getNameParser(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
		{
			// Built once, with the namespace string "ncpext+" plus the domain name, the same form
			// an extension context uses.
			if (parser == null)
				parser = new FlatNameParser(new StringBuffer("ncpext+").append(serverName).toString());
			return parser;
		}
		return (NameParser)resolveNext(name, continuation);
	}

	protected DirContext c_getSchema(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			return (DirContext)notSupported(name, continuation);
		return (DirContext)resolveNext(name, continuation);
	}

	protected DirContext c_getSchemaClassDefinition(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			return (DirContext)notSupported(name, continuation);
		return (DirContext)resolveNext(name, continuation);
	}

	protected NamingEnumeration c_list(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
		{
			// c_list hands only the session to its enumerator, while c_listBindings also passes
			// the environment, which its enumerator uses to build each extension context.
			continuation.setSuccess();
			return new NCPExtensionInitialNameClassEnumerator(session);
		}
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected NamingEnumeration c_listBindings(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
		{
			continuation.setSuccess();
			return new NCPExtensionInitialBindingEnumerator(session, environment);
		}
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected Object c_lookup(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
		{
			continuation.setSuccess();
			return this;
		}
		try
		{
			// The whole name, converted with toString, becomes the extension name and stays in the
			// shared environment after the call, e.g. looking up "EXT1" leaves NCPExtensionName
			// set to "EXT1" until getReference removes it.
			environment.put("NCPExtensionName", name.toString());
			Object object = NamingManager.getObjectInstance(new ReferenceFactoryImpl().createReference(environment), null, null, environment);
			// A factory that yields null is treated as not found; the catch below rewraps this and
			// any other exception.
			if (object == null)
				throw new NameNotFoundException();
			continuation.setSuccess();
			return object;
		}
		catch (Exception exception)
		{
			// Whatever failed, the caller sees a NameNotFoundException with the continuation's
			// error details and the original exception as root cause.
			continuation.setError(this, name);
			NamingException ne = new NameNotFoundException();
			ne.setRootCause(exception);
			throw continuation.fillInException(ne);
		}
	}

	protected Object c_lookupLink(Name name, Continuation continuation) throws NamingException
	{
		return c_lookup(name, continuation);
	}

	protected void c_modifyAttributes(Name name, int mod_op, Attributes attrs, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			notSupported(name, continuation);
		else
			resolveNext(name, continuation);
	}

	protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			notSupported(name, continuation);
		else
			resolveNext(name, continuation);
	}

	protected void c_rebind(Name name, Object object, Continuation continuation) throws NamingException
	{
		notSupported(name, continuation);
	}

	protected void c_rebind(Name name, Object object, Attributes attrs, Continuation continuation) throws NamingException
	{
		notSupported(name, continuation);
	}

	protected void c_rename(Name oldName, Name newName, Continuation continuation) throws NamingException
	{
		notSupported(oldName, continuation);
	}

	protected NamingEnumeration c_search(Name name, String filterExpression, SearchControls cons, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			return (NamingEnumeration)notSupported(name, continuation);
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			return (NamingEnumeration)notSupported(name, continuation);
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected NamingEnumeration c_search(Name name, Attributes attrs, String[] attrIDs, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
			return (NamingEnumeration)notSupported(name, continuation);
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected void c_unbind(Name name, Continuation continuation) throws NamingException
	{
		notSupported(name, continuation);
	}

	public void close() throws NamingException
	{
	}

	public Hashtable getEnvironment() throws NamingException
	{
		return (Hashtable)environment.clone();
	}

	public String getNameInNamespace() throws NamingException
	{
		return "[Root]";
	}

	public Reference getReference()
	{
		try
		{
			// Removing NCPExtensionName makes the reference describe the root rather than the last
			// extension looked up, and the removal also changes the environment this context
			// keeps. A NamingException from the factory makes the method return null.
			environment.remove("NCPExtensionName");
			return new ReferenceFactoryImpl().createReference(environment);
		}
		catch (NamingException ne)
		{
		}
		return null;
	}

	/**
	 * Always throws; the Object return type lets callers use it in return statements.
	 */
	private Object notSupported(Name name, Continuation continuation) throws NamingException
	{
		continuation.setError(this, name);
		throw (OperationNotSupportedException)continuation.fillInException(new OperationNotSupportedException());
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.remove(propName);
	}

	/**
	 * Looks up the name as an extension, then tells the continuation to carry on in the returned
	 * context so the operation finishes there; the null return is not a result. A failed lookup
	 * throws NameNotFoundException from c_lookup.
	 */
	private Object resolveNext(Name name, Continuation continuation) throws NamingException
	{
		Object object = c_lookup(name, continuation);
		if (object != null)
			continuation.setContinue(object, name, this);
		return null;
	}
}
