/*
 * Holds SearchResult objects that a caller adds and hands them back newest first. add appends a
 * result and raises index to the last position, and next reads at index and lowers it until it
 * goes below 0.
 */
package com.novell.service.file.nw.naming;

import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

/**
 * A NamingEnumeration for returning <code>SearchResult</code> objects that
 * represent an enumeration of <code>DirectoryEntry</code>
 * objects.
 *
 *
 * @see DirectoryEntry
 * @see SearchResult
 */

class DirEntrySearchEnumerator
    implements NamingEnumeration
{
    private Vector store = null;
    /**
     * Position of the next result to return; -1 means none remain.
     */
    private int   index;

    public DirEntrySearchEnumerator()
    {
        super();

        store = new Vector();

        index = -1;
    }

    protected
    void add(
        SearchResult result)
    {
        // After three results are added, index is 2, so next returns the third, then the second,
        // then the first.
        store.addElement(result);

        index++;
    }

    /**
     * Ends the enumeration.
     */
    public
    void close()
        throws NamingException
    {
        // Closing only resets index; the stored results stay in the vector.
        index = -1;
    }

    public
    boolean hasMore()
        throws NamingException
    {

        return (index >= 0);
    }

    public
    boolean hasMoreElements()
    {
       return (index >= 0);
    }

    public
    Object next()
        throws NamingException
    {
        // Throws NoSuchElementException whenever index is below 0, including after close.
        if (index < 0)
        {
            throw new NoSuchElementException();
        }

        return (SearchResult) store.elementAt(index--);
    }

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
