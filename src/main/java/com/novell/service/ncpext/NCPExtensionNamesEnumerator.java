package com.novell.service.ncpext;

import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the names of the NCP extensions of a server's session (NWScanNCPExtensions, from
 * extension id -1 on). The scan ends at the first failure, which is how the server reports that
 * no extension follows.
 */
class NCPExtensionNamesEnumerator implements Enumeration
{
    private CallsService callsService;
    private NCPExtensionInfoImpl next;

    NCPExtensionNamesEnumerator(Session session)
    {
        try
        {
            callsService = (CallsService) session.getService("com.novell.service.session.xplat.CallsService.4461766964");
            // Id -1 starts the scan. Each later call passes the previous result back, so the scan
            // carries on after it.
            next = callsService.scanNCPExtensions(new NCPExtensionInfoImpl(-1));
        }
        catch (Exception e)
        {
            // Any failure, including a missing service, leaves the enumeration empty rather than
            // throwing.
            next = null;
        }
    }

    public boolean hasMoreElements()
    {
        return next != null;
    }

    public Object nextElement()
    {
        if (next == null)
            throw new NoSuchElementException();
        // Read before advancing, because the scan below reassigns next.
        String name = next.getExtensionName();
        try
        {
            next = callsService.scanNCPExtensions(next);
        }
        catch (Exception e)
        {
            // A failure ends the enumeration, but the name already read is still returned.
            next = null;
        }
        return name;
    }
}
