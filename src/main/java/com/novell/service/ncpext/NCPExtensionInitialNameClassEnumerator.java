/*
 * Adapts the NCP extension name scan to a JNDI NamingEnumeration. Each name the
 * NCPExtensionNamesEnumerator yields becomes a NameClassPair whose class name is that of
 * NCPExtensionDirContext, and both has-more calls ask that same enumerator.
 */
package com.novell.service.ncpext;

import com.novell.service.session.Session;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Lists the NCP extensions of a server as names of NCPExtensionDirContexts.
 */
class NCPExtensionInitialNameClassEnumerator implements NamingEnumeration
{
    private NCPExtensionNamesEnumerator names;

    NCPExtensionInitialNameClassEnumerator(Session session)
    {
        names = new NCPExtensionNamesEnumerator(session);
    }

    public boolean hasMore() throws NamingException
    {
        return names.hasMoreElements();
    }

    public Object next() throws NamingException
    {
        // Goes through nextElement, so past the end this throws NoSuchElementException, not a
        // NamingException.
        return nextElement();
    }

    public boolean hasMoreElements()
    {
        return names.hasMoreElements();
    }

    public Object nextElement()
    {
        if (!names.hasMoreElements())
            throw new NoSuchElementException();
        // The names enumerator's nextElement both returns the current name and fetches the next
        // one from the server.
        return new NameClassPair((String) names.nextElement(), "com.novell.service.ncpext.NCPExtensionDirContext");
    }

    public void close() throws NamingException
    {
    }
}
