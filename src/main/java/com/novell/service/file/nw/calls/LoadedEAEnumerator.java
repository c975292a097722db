/*
 * Copies every extended attribute from another enumerator into a list at construction, then hands
 * them out from that list in order. Reading the source therefore happens entirely up front.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.EAEnumerator;
import com.novell.service.file.nw.ExtendedAttribute;

import java.util.NoSuchElementException;
import java.util.Vector;

class LoadedEAEnumerator implements EAEnumerator
{
    Vector data;
    int index = 0;

    LoadedEAEnumerator (EAEnumerator source )
    {
        data = new Vector();

        // Drains the source fully; an exception from the source stops construction.
        while ( source.hasMore() ) {
            data.addElement(source.next());
        }
    }

    public boolean hasMore()
    {
        if (index < data.size() ) {
            return true;
        }
        return false;
    }

    public boolean hasMoreElements()
    {
        return hasMore();
    }

    public ExtendedAttribute next()
    {
        if (index < data.size() ) {
            // index advances only on success, so hasMore turns false after the last element.
            return (ExtendedAttribute)data.elementAt(index++);
        }
        throw new NoSuchElementException();
    }

    public Object nextElement()
    {
        return next();
    }
}
