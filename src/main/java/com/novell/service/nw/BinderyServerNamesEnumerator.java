/*
 * Enumerates server names by repeated wildcard scans through the session's CallsService, holding
 * one name ahead so hasMoreElements can answer without a call. The constructor fetches the service
 * from the Session stored under "java.naming.session", starts the scan cursor at -1 and reads the
 * first name. Each nextElement call returns the held name and scans for the next one. An
 * NSIException from a scan just ends the iteration, while any other exception also ends it and is
 * rethrown, wrapped by NSIExceptionBuilder.
 */
package com.novell.service.nw;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

class BinderyServerNamesEnumerator
    implements Enumeration
{
    /**
     * True while serverName holds a scanned name not yet returned; a failed scan clears it.
     */
    private boolean more;
    private CallsService service;
    /**
     * The same buffer is passed to every scan, so whatever the service leaves in it carries into
     * the next call.
     */
    private IntegerBuffer objID;
    private String serverName;
    /**
     * Holds the name being returned while the look-ahead scan overwrites serverName.
     */
    private String oldServerName;

    public BinderyServerNamesEnumerator(Hashtable env)
    {
        try
        {
            Session session = (Session) env.get("java.naming.session");
            service = (CallsService) session.getService(
                      "com.novell.service.session.xplat.CallsService.4461766964"
                    );
            objID = new IntegerBuffer(-1);
            more = true;

            // The first name is read eagerly, so with no servers more is already false before the
            // caller asks.
            scanObject();
        }
        catch (Exception e)
        {
            throw NSIExceptionBuilder.build(e);
        }
    }

    public boolean hasMoreElements()
    {
        return more;
    }

    public Object nextElement()
    {
        if ( !more )
            throw new NoSuchElementException();
        else
        {
            // Saved first because scanObject replaces serverName; e.g. holding "A", the scan loads
            // "B" and "A" is returned.
            oldServerName = serverName;
            scanObject();
            return oldServerName;
        }
    }

    private void scanObject()
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            service.scanObject(
                    "*",
                    NamesEnumeratorFactory.SERVERS,
                    objID,
                    buffer,
                    null,
                    null,
                    null,
                    null
                    );
            // On a failed scan this line is skipped and serverName keeps its old value, which is
            // never returned because more is false.
            serverName = buffer.toString();
        }
        catch (NSIException e)
        {
            // If there is a naming exception that can be ignored,
            // then change "more" AKA "status flag" to end iteration.
            more = false;
        }
        catch (Exception e)
        {
            // Cleared before rethrowing so later hasMoreElements calls report the end.
            more = false;
            throw NSIExceptionBuilder.build(e);
        }
    }
}
