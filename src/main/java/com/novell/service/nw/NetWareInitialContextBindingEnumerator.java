/*
 * Walks a vector of names of the root's children and, for each one, builds a Binding whose object
 * is the context that NetWareObjectFactory makes for that name in the stored environment. A name
 * the factory does not know binds to null. hasMore, hasMoreElements and next share one cursor, and
 * close moves that cursor past the end.
 */
package com.novell.service.nw;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The children of the NetWare root ("Trees", "Servers") with their contexts, made by
 * NetWareObjectFactory in the root's environment.
 */
class NetWareInitialContextBindingEnumerator implements NamingEnumeration
{
    private Vector names;
    private Hashtable environment;
    private int index = 0;

    NetWareInitialContextBindingEnumerator(Vector names, Hashtable environment)
    {
        // A null vector is replaced by an empty one, so the enumeration has no elements.
        this.names = names == null ? new Vector() : names;
        this.environment = environment;
    }

    public boolean hasMore() throws NamingException
    {
        return index < names.size();
    }

    public Object next() throws NamingException
    {
        if (index >= names.size())
            throw new NoSuchElementException();
        String name = (String) names.elementAt(index++);
        try
        {
            return new Binding(name, new NetWareObjectFactory().getObjectInstance(name, null, null, environment));
        }
        catch (NamingException e)
        {
            // NamingExceptions from the factory pass through unchanged; any other exception is
            // wrapped with its message and kept as the root cause.
            throw e;
        }
        catch (Exception e)
        {
            NamingException ne = new NamingException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    public boolean hasMoreElements()
    {
        return index < names.size();
    }

    public Object nextElement()
    {
        try
        {
            return next();
        }
        catch (NamingException e)
        {
            // nextElement cannot throw checked exceptions, so a NamingException becomes a
            // RuntimeException that carries only its message.
            throw new RuntimeException(e.getMessage());
        }
    }

    public void close() throws NamingException
    {
        index = names.size();
    }
}
