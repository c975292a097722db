/*
 * Declares the operations of a directory iterator: closing and cloning it, counting entries,
 * reading the current one and reporting its info. It also covers moving forward or backward in
 * batches returned as NamingEnumeration, skipping, and reading or setting its position. Every
 * method except clone can throw NSIException.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

import javax.naming.NamingEnumeration;

/**
 * NDS Iterator
 */
public interface NdsIterator
{
    public static final int DS_ITR_FIRST = 0;
    
    public static final int DS_ITR_LAST = 1000;
    
    public static final int DS_ITR_EOF = 1001;
    
    public abstract Object clone();
    
    public abstract void close()
        throws NSIException;
    
    public abstract int count(int position,
                              int count,
                              boolean infoOnly)
        throws NSIException;
    
    public abstract Object current()
        throws NSIException;
    
    public abstract NdsIteratorInfo getInfo()
        throws NSIException;
    
    public abstract int getPosition(int handle)
        throws NSIException;
    
    public abstract boolean hasNext()
        throws NSIException;
    
    public abstract boolean hasPrevious()
        throws NSIException;

    public abstract NamingEnumeration next(int position,
                                           int count)
        throws NSIException;

    public abstract NamingEnumeration previous(int position,
                                               int count)
        throws NSIException;

    /**
     * The three setPosition overloads choose the target by an int pair, by an attribute name and
     * value with a position, or by another iterator with a position.
     */
    public abstract void setPosition(int ndsTarget,
                                     int handle)
        throws NSIException;

    public abstract void setPosition(String attr,
                                     String value,
                                     int position)
        throws NSIException;

    public abstract void setPosition(NdsIterator iterator,
                                     int position)
        throws NSIException;

    public abstract int skip(int count,
                             int position)
        throws NSIException;
}
