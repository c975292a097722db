package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * 
 * 
 * This class implements javax.naming.NamingEnumeration for iterating through a
 * set of Partition roots in the NetWare tree. Given a String suitable to root
 * a subtree search the nameclass enumeration provides an enumeration of
 * the Partition NDS directory entries.
 * 
 */

public class NetPartitionNameClassEnumerator implements NamingEnumeration {

    private NetPartitionEnumerator partEnum;

    private static NdsNamingExceptionFactory conv = new NdsNamingExceptionFactory();

    public NetPartitionNameClassEnumerator(NetService ns, String startPartition)
            throws NamingException {
        try {
            // Creation failures are converted to NamingException, as the NamingEnumeration
            // contract expects.
            partEnum = new NetPartitionEnumerator(ns, startPartition);
        } catch (NSIException nsi) {
            throw conv.getNamingException(nsi);
        }
    }

    /*
     * @exception NamingException
     */
    public void close() throws NamingException {
        // close() ends the server-side iteration held by the underlying enumerator.
        partEnum.closeIteration();
    }

    public boolean hasMore() {
        return hasMoreElements();
    }

    public boolean hasMoreElements() {
        // This never throws, because a failed fetch below is reported as having no more elements.
        return partEnum.hasMoreElements();
    }

    public Object next() throws NamingException {
        return nextElement();
    }

    public Object nextElement() throws NoSuchElementException {
        // Every entry is named by the partition root's distinguished name and has the same fixed
        // class name.
        return new NameClassPair((String) partEnum.nextElement(),
                                 "NdsPartitionDirContext");
    }
}
