/*
 * Lists the names of the root's children as NameClassPairs without building any context, so no
 * environment or session is used. The class name comes from className. next and nextElement share
 * one cursor, and close moves it past the end.
 */
package com.novell.service.nw;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Lists the children of the NetWare root ("Trees", "Servers") with the classes of their contexts.
 * A root built without its list of children lists nothing.
 */
class NetWareInitialContextNameClassEnumerator implements NamingEnumeration
{
    private Vector names;
    private int index = 0;

    NetWareInitialContextNameClassEnumerator(Vector names)
    {
        this.names = names == null ? new Vector() : names;
    }

    static String className(String name)
    {
        // Only the exact, case-sensitive "Trees" maps to the trees context class; every other
        // name, including "trees", is reported as the servers context class.
        return name.equals("Trees") ? NetWareTreesContext.class.getName() : NetWareServersContext.class.getName();
    }

    public boolean hasMore() throws NamingException
    {
        return index < names.size();
    }

    public Object next() throws NamingException
    {
        return nextElement();
    }

    public boolean hasMoreElements()
    {
        return index < names.size();
    }

    public Object nextElement()
    {
        if (index >= names.size())
            throw new NoSuchElementException();
        String name = (String) names.elementAt(index++);
        return new NameClassPair(name, className(name));
    }

    public void close() throws NamingException
    {
        index = names.size();
    }
}
