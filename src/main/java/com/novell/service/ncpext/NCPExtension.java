package com.novell.service.ncpext;

import com.novell.service.jncp.NSIException;

import javax.naming.directory.DirContext;

/**
 * An NCP extension of a server (a service a loaded module registers): requests go to it with
 * send.
 */
public interface NCPExtension extends DirContext
{
    /**
     * Sends the query bytes to this extension and returns its reply.
     */
    public byte[] send(byte[] query, int replySize) throws NSIException;
}
