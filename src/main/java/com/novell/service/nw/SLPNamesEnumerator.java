/*
 * Lists the names of objects of one type through a begin, next and end sequence of calls on a
 * remote calls service, keeping one name fetched ahead. The constructor begins the scan and
 * fetches the first name, nextElement hands back the held name and fetches the next, and close
 * ends the scan.
 */
package com.novell.service.nw;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

class SLPNamesEnumerator implements Enumeration
{

    public static final int NO_MORE_ENTRIES = 34918;

    public void close()
    {
        if(!open)
            return;
        try
        {
            service.getObjectNamesEndA(handle);
            open = false;
        }
        catch(RemoteException re)
        {
            throw NSIExceptionBuilder.build(re);
        }
    }

    protected void finalize()
        throws Throwable
    {
        close();
    }

    public boolean hasMoreElements()
    {
        return more;
    }

    public Object nextElement()
    {
        if(!more)
        {
            throw new NoSuchElementException();
        } else
        {
            // Keep the held name, because the fetch below replaces it; the call whose fetch
            // reaches the end still returns the last name.
            oldName = name;
            try
            {
                service.getObjectNamesNextA(handle, bufLen, buf);
                name = buf.toString();
            }
            catch(NSIException nsie)
            {
                more = false;
                // 34918 equals NO_MORE_ENTRIES, so reaching the end is normal; any other code is
                // rethrown after more is cleared.
                if(nsie.getCCode() != 34918)
                    throw nsie;
            }
            catch(RemoteException re)
            {
                more = false;
                throw NSIExceptionBuilder.build(re);
            }
            return oldName;
        }
    }

    public SLPNamesEnumerator(int objectType, Hashtable env)
    {
        handle = new IntegerBuffer();
        bufLen = new IntegerBuffer(512);
        buf = new StringBuffer();
        try
        {
            Session session = (Session)env.get("java.naming.session");
            service = (CallsService)session.getService("com.novell.service.session.xplat.CallsService.4461766964");
            service.getObjectNamesBeginA(objectType, handle);
            more = true;
            // Fetches ahead so hasMoreElements is right before the first call; the returned value
            // is dropped.
            nextElement();
            // Set only after begin and the first fetch succeed, so close ends only a scan that
            // started.
            open = true;
        }
        catch(Exception e)
        {
            throw NSIExceptionBuilder.build(e);
        }
    }

    private CallsService service;
    private IntegerBuffer handle;
    private IntegerBuffer bufLen;
    private StringBuffer buf;
    private boolean more;
    private String name;
    private String oldName;
    private boolean open;
}
