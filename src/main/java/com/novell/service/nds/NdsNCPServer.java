/*
 * Extends NdsObject with three server calls, each able to throw NSIException: reading its UTC
 * time, listing partitions, and reloading DS.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

import java.util.Date;
import java.util.Enumeration;

/**
 * Basic system interface to an NCP server.
 */
public interface NdsNCPServer extends NdsObject
{
    public abstract Date getUTCTime()
        throws NSIException;

    public abstract Enumeration listPartitions()
        throws NSIException;

    public abstract void reloadDS()
        throws NSIException;
}
