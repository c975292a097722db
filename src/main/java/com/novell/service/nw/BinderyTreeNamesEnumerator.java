/*
 * Enumerates tree names by the same one-ahead wildcard scan as the server enumerator, but passes
 * each name through DomainName.strip and skips repeats. The vector records every name already
 * taken, and nextElement keeps scanning until it finds a name not yet seen or a scan fails. An
 * NSIException ends the iteration quietly; any other exception ends it and is rethrown wrapped.
 */
package com.novell.service.nw;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;
import com.novell.service.session.xplat.DomainName;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

class BinderyTreeNamesEnumerator
        implements Enumeration
{
    private boolean more;
    private CallsService service;
    private IntegerBuffer objID;
    private String treeName;
    private String oldTreeName;
    /**
     * Every tree name held or returned so far; nextElement uses it to return each distinct
     * stripped name once.
     */
    private Vector vec;

    public BinderyTreeNamesEnumerator(Hashtable env)
    {
        try
        {
            vec = new Vector();

            Session session = (Session) env.get("java.naming.session");
            service = (CallsService) session.getService(
                      "com.novell.service.session.xplat.CallsService.4461766964"
                    );
            objID = new IntegerBuffer(-1);
            more = true;

            scanObject();
            // Records the first name so later scans that yield it again are skipped.
            vec.addElement(treeName);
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
            oldTreeName = treeName;
            // Skips repeats: if scans give "T1", "T1", "T2", the constructor holds "T1" and this
            // call scans "T1" (seen) then "T2", keeps "T2" and returns "T1".
            do
            {
                scanObject();
            }
            while (more && vec.contains(treeName));
            // Also runs after the last scan failed; the stale name added then is never returned
            // because more is false.
            vec.addElement(treeName);
            return oldTreeName;
        }
    }

    private void scanObject()
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            service.scanObject(
                    "*",
                    NamesEnumeratorFactory.TREES,
                    objID,
                    buffer,
                    null,
                    null,
                    null,
                    null
                    );
            // Names are compared in vec in their stripped form, so two raw names that strip alike
            // count as one.
            treeName = DomainName.strip(buffer.toString());
        }
        catch (NSIException e)
        {
            // If there is a naming exception that can be ignored,
            // then change "more" AKA "status flag" to end iteration.
            more = false;
        }
        catch (Exception e)
        {
            more = false;
            throw NSIExceptionBuilder.build(e);
        }
    }
}
