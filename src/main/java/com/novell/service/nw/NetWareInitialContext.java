/*
 * Serves the NetWare root naming context, "[Root]", on the JNDI toolkit's AtomicContext. Every
 * write operation (bind, rebind, unbind, rename, create and destroy subcontext) fails through
 * notSupported. Lookups hand the name and environment to NetWareObjectFactory, while list and
 * listBindings enumerate the bindings vector, which only the two-argument constructor fills.
 * Compound names are split by c_parseComponent into the first component and the rest, and
 * p_parseComponent takes the first two components as the head.
 */
package com.novell.service.nw;

import com.sun.jndi.toolkit.ctx.AtomicContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.HeadTail;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

public class NetWareInitialContext
    extends AtomicContext
{
    /**
     * addToEnvironment and removeFromEnvironment change this table directly, while getEnvironment
     * hands out a clone.
     */
    protected Hashtable environment;

    /**
     * Static and built by the first constructor, so every instance returns the same parser.
     */
    private static NetWareNameParser parser = null;
    /**
     * Stays null unless the two-argument constructor ran, and a_list and a_listBindings pass it on
     * as is.
     */
    private Vector bindings;

    protected NetWareInitialContext(Hashtable environment)
    {
        this.environment = environment;
        if (parser == null)
        {
            parser = new NetWareNameParser();
        }
    }

    /**
     * The flag is not read; choosing this constructor is what fills bindings with "Trees" and
     * "Servers".
     */
    protected NetWareInitialContext(Hashtable env, boolean test)
    {
        this(env);
        bindings = new Vector();
        bindings.addElement("Trees");
        bindings.addElement("Servers");
    }

    protected void a_bind(String name, Object obj, Continuation cont)
        throws NamingException
    {
        notSupported(name, cont);
    }

    protected Context a_createSubcontext(String name, Continuation cont)
        throws NamingException
    {
        return (Context)notSupported(name, cont);
    }

    protected void a_destroySubcontext(String name, Continuation cont)
        throws NamingException
    {
        notSupported(name, cont);
    }

    protected NameParser a_getNameParser(Continuation cont)
        throws NamingException
    {
        return parser;
    }

    protected NamingEnumeration a_list(Continuation cont)
        throws NamingException
    {
        cont.setSuccess();
        return new NetWareInitialContextNameClassEnumerator(bindings);
    }

    protected NamingEnumeration a_listBindings(Continuation cont)
        throws NamingException
    {
        cont.setSuccess();
        // The binding enumerator gets a copy of the environment, not the field itself.
        return new NetWareInitialContextBindingEnumerator(bindings, getEnvironment());
    }

    protected Object a_lookup(String name, Continuation cont)
        throws NamingException
    {
        Object obj;

        // An empty name resolves to this context itself.
        if (isEmpty(name))
        {
            cont.setSuccess();
            return this;
        }

        try
        {
            NetWareObjectFactory kind = new NetWareObjectFactory();
            // A null result becomes NameNotFoundException; it and any other failure are caught
            // below, marked on cont and rethrown as NameNotFoundException with the cause attached.
            obj = kind.getObjectInstance(name, null, null, environment);

            if (obj == null)
            {
                throw new NameNotFoundException();
            }
            cont.setSuccess();
            return obj;
        }
        catch (Exception e)
        {
            cont.setError(this, name);
            NamingException ne = new NameNotFoundException();
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        }
    }

    protected Object a_lookupLink(String name, Continuation cont)
        throws NamingException
    {
        // Links get no special handling and resolve exactly like lookup.
        return a_lookup(name, cont);
    }

    protected void a_rebind(String name, Object obj, Continuation cont)
        throws NamingException
    {
        notSupported(name, cont);
    }

    protected void a_rename(String oldName, Name newName, Continuation cont)
        throws NamingException
    {
        notSupported(oldName, cont);
    }

    protected void a_unbind(String name, Continuation cont)
        throws NamingException
    {
        notSupported(name, cont);
    }

    public Object addToEnvironment(String key, Object val)
        throws NamingException
    {
        return environment.put(key, val);
    }

    protected StringHeadTail c_parseComponent(String name, Continuation cont)
        throws NamingException
    {
        try
        {
            Name n = parser.parse(name);
            // A name of zero or one components is returned whole with a null tail; e.g. three
            // components give the first as head and the other two, rendered by toString, as tail.
            if (n.isEmpty() || n.size() == 1)
                return new StringHeadTail(name, null);
            Name prefix = n.getPrefix(1);
            Name suffix = n.getSuffix(1);
            return new StringHeadTail(prefix.toString(), suffix.toString());
        }
        catch (NamingException e)
        {
            throw cont.fillInException(e);
        }
    }

    public void close() throws NamingException
    {
    }

    public Hashtable getEnvironment()
        throws NamingException
    {
        // Cloned so callers who change the returned table do not alter this context's environment.
        return (Hashtable)environment.clone();
    }

    public String getNameInNamespace() throws NamingException
    {
        return "[Root]";
    }

    private Object notSupported(String name, Continuation cont)
        throws NamingException
    {
        // Always throws; the Object return type only lets callers such as a_createSubcontext write
        // return on it.
        cont.setError(this, name);
        throw cont.fillInException(new OperationNotSupportedException());
    }

    protected HeadTail p_parseComponent(Name name, Continuation cont)
        throws NamingException
    {
        // Names of fewer than three components are taken whole; a four-component name gives the
        // first two as head and the last two as tail.
        if (name.size() < 3)
            return new HeadTail(name, null);
        return new HeadTail(name.getPrefix(2), name.getSuffix(2));
    }

    public Object removeFromEnvironment(String key)
        throws NamingException
    {
        return environment.remove(key);
    }
}
