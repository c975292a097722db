package com.novell.service.file.nw.naming;

import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A NamingEnumeration for returning <code>Binding</code> objects that
 * represent an enumeration of <code>DirectoryEntry</code>
 * objects.
 *
 *
 * @see DirectoryEntry
 * @see Binding
 */

class DirEntryBindingEnumerator
    implements NamingEnumeration
{
    /**
     * Names come from a DirEntryNCEnumerator, and each one is looked up in dir to get the
     * Binding's object.
     */
    private NamingEnumeration enumeration;
    private DirectoryDirContext dir;

    public DirEntryBindingEnumerator(
        DirectoryDirContext parentDir,
        FSEnvironment env)
        throws NSIException
    {
        super();

        enumeration = new DirEntryNCEnumerator(parentDir, env);

        // Want to return a fully qualified instance of the proper
        // object

        dir = parentDir;
    }

    /**
     * This operation is not needed by this implementation.
     */
    public
    void close()
        throws NamingException
    {
    }

    public
    boolean hasMore()
        throws NamingException
    {

        return enumeration.hasMoreElements();
    }

    public
    boolean hasMoreElements()
    {
        return enumeration.hasMoreElements();
    }

    public
    Object next()
        throws NamingException
    {
        if (!hasMore())
        {
            throw new NoSuchElementException();
        }

        // Get the NameClassPair and construct a Binding from it.

        NameClassPair pair = (NameClassPair) enumeration.next();

        String fullName = pair.getName();

        String fullPath = fullName;

        // A name starting with a single quote is prefixed with a backslash for the lookup only.
        // The Binding keeps the name unchanged.
        if (fullName.charAt(0) == '\'')
        {
            fullPath = "\\" + fullName;
        }

        // true marks the name as relative to dir.
        return new Binding(fullName, dir.lookup(fullPath), true);
    }

    /**
     * Enumeration cannot throw checked exceptions. An NSIException root cause is rethrown as it
     * is, and anything else becomes a RuntimeException carrying only the message.
     */
    public
    Object nextElement()
    {
        try
        {
            return next();
        }
        catch (NamingException e)
        {
            Throwable cause = e.getRootCause();

            if (cause instanceof NSIException)
            {
                throw (NSIException) cause;
            }
            else
            {
                throw new RuntimeException(e.getMessage());
            }
        }
    }
}
