/*
 * Enumerates NetEntryInfo objects for a partition. The constructor fetches the whole array from
 * the service once, and hasMoreElements and nextElement then walk that array with a single index.
 * Service failures become an NSIException during construction.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class NetEntryInfoEnumerator implements Enumeration
{
    private NetEntryInfo[] entries;
    private int index;

    public NetEntryInfoEnumerator(NetService service, String partition, int timeout) throws NSIException
    {
        try
        {
            index = 0;
            entries = service.listEntries(partition, timeout);
        }
        catch (SessionException se)
        {
            // The SessionException is not attached as a root cause.
            throw new NSIException();
        }
        catch (RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    public boolean hasMoreElements()
    {
        return index < entries.length ? true : false;
    }

    /**
     * If the index is past the end, the array access throws, and that becomes the
     * NoSuchElementException that Enumeration requires. The index has already been incremented by
     * then.
     */
    public Object nextElement()
    {
        try
        {
            return entries[index++];
        }
        catch (ArrayIndexOutOfBoundsException aiobe)
        {
            throw new NoSuchElementException();
        }
    }
}
