/*
 * Serves one NCP extension on a server as a leaf JNDI directory context and sends raw requests to
 * it. The constructor reads the session and the extension name from the environment, gets a calls
 * service from the session and has it look up the extension by name into an NCPExtensionInfoImpl,
 * whose extension ID send later passes with each request. That info object is the only attribute
 * exposed, and only for the empty name. Lookups of any other name fail. Binding, renaming and
 * subcontext changes always throw OperationNotSupportedException, as do schema, search and modify
 * on the context itself.
 */
package com.novell.service.ncpext;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.NamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.ctx.ComponentDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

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
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

public class NCPExtensionDirContext extends ComponentDirContext implements NCPExtension, Referenceable
{
	private NameParser parser;
	private Hashtable environment;
	private Session session;
	private CallsService service;
	private String serverName;
	/**
	 * Created with only the name and then handed to the service lookup in the constructor; send
	 * reads its extension ID and c_getAttributes serves it as the NCPExtensionInfo attribute.
	 */
	private NCPExtensionInfoImpl attr;
	private String extensionName;
	
	/**
	 * Requires a Session under java.naming.session and the extension name under NCPExtensionName;
	 * the lookup by name runs here, so it has happened before any send uses the extension ID.
	 */
	protected NCPExtensionDirContext(Hashtable environment) throws SessionException, RemoteException
	{
		this.environment = environment;
		this.session = (Session)environment.get("java.naming.session");
		this.serverName = session.getDomainName();
		this.extensionName = (String)this.environment.get("NCPExtensionName");
		this.attr = new NCPExtensionInfoImpl(extensionName);
		this.service = (CallsService)session.getService("com.novell.service.session.xplat.CallsService.4461766964");
		service.getNCPExtensionInfoByName(this.attr);
	}

	public Object addToEnvironment(String name, Object value) throws NamingException
	{
		// Changes the table in place, and getReference builds from that same table, so added
		// entries travel with references made afterwards.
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
		// Only the empty name, meaning this context, has attributes; any other name goes to
		// resolveNext, which ends in the NameNotFoundException from c_lookup.
		if (name.isEmpty())
		{
			Attributes attrs = new NAttributes(true);
			// A null attrIDs asks for every attribute; otherwise the info attribute is included
			// only when an ID matches NCPExtensionInfo ignoring case, e.g. {"ncpextensioninfo"}
			// returns it and an empty array returns no attributes.
			if (attrIDs != null)
			{
				for (int i = 0; i < attrIDs.length; i++)
				{
					if (attrIDs[i].equalsIgnoreCase(this.attr.getID()))
						attrs.put(this.attr.buildAttribute());
				}
			}
			else
				attrs.put(this.attr.buildAttribute());
				
			continuation.setSuccess();
			return attrs;
		}
		return (Attributes)resolveNext(name, continuation);
	}

	protected NameParser c_getNameParser(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
		{
			// Built once and reused; its namespace string is "ncpext+" followed by the server's
			// domain name, e.g. "ncpext+SRV1" for a domain named SRV1.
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
		// The empty name is answered with a new NamingEnumerator constructed without arguments,
		// with no request to the server; c_listBindings does the same.
		if (name.isEmpty())
		{
			continuation.setSuccess();
			return new NamingEnumerator();
		}
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected NamingEnumeration c_listBindings(Name name, Continuation continuation) throws NamingException
	{
		if (name.isEmpty())
		{
			continuation.setSuccess();
			return new NamingEnumerator();
		}
		return (NamingEnumeration)resolveNext(name, continuation);
	}

	protected Object c_lookup(Name name, Continuation continuation) throws NamingException
	{
		// The empty name yields this context; any other name is rejected with a
		// NameNotFoundException after setError records this context and the name on the
		// continuation.
		if (name.isEmpty())
		{
			continuation.setSuccess();
			return this;
		}
		
		continuation.setError(this, name);
		throw continuation.fillInException(new NameNotFoundException());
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
		// Returns a shallow copy, so callers cannot add or remove entries in this context's table,
		// though the values themselves are shared.
		return (Hashtable)environment.clone();
	}

	public String getNameInNamespace() throws NamingException
	{
		// The extension name read from the environment at construction.
		return this.extensionName;
	}

	public Reference getReference()
	{
		try
		{
			// The environment still holds NCPExtensionName, so the reference identifies this
			// extension; a NamingException from the factory makes the method return null.
			return new ReferenceFactoryImpl().createReference(environment);
		}
		catch (NamingException ne)
		{
		}
		return null;
	}	

	/**
	 * Always throws; the Object return type only lets callers write return (Type)notSupported(...)
	 * in methods that must return a value.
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
	 * Resolves the name with c_lookup and, if an object comes back, tells the continuation to
	 * carry on in that object; the null return is not a result for the caller. Here c_lookup
	 * throws for every non-empty name, and resolveNext is only reached with non-empty names.
	 */
	private Object resolveNext(Name name, Continuation continuation) throws NamingException
	{
		Object object = c_lookup(name, continuation);
		if (object != null)
			continuation.setContinue(object, name, this);
		return null;
	}

    public byte[] send(byte[] query, int replySize) throws NSIException
    {
        try
        {
            // the reply size has to fit in an unsigned 16-bit value
            if (replySize > 65535 || replySize < 0)
            	throw new IllegalArgumentException();

            // Sizes from 32768 to 65535 wrap to negative shorts but keep their 16 bits, e.g. 65535
            // becomes -1 and 40000 becomes -25536.
            short s = (short)replySize;
            // One-element holder for the reply; the bytes are read back from slot 0 after the
            // call.
            Object[] replyData = new Object[1];
            service.ncpExtensionRequest(attr.getExtensionID(), query, s, replyData);
            return (byte[])replyData[0];
        }
        catch (Exception exception)
        {
            // Every failure, including the IllegalArgumentException for an out-of-range size and a
            // failed cast of the reply, is converted by NSIExceptionBuilder into the declared
            // NSIException.
            throw NSIExceptionBuilder.build(exception);
        }
    }


	public Properties setEnvironment(Properties set) {
		return null;
	}
	
}
