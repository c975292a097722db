/*
 * Enumerates the partitions found from a base name, binding each partition name to a
 * NetPartitionDirContext. The names come from a NetPartitionEnumerator, and each context is built
 * only when its element is taken. next and nextElement share one path. As a result, a failure to
 * build a context reaches callers as NoSuchElementException carrying the naming error's message.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class NetPartitionBindingEnumerator 
    implements NamingEnumeration
{
    private NetPartitionEnumerator partEnum;
    private NetEnvironment netEnv;
    private static NdsNamingExceptionFactory exceptionFactory =
                    new NdsNamingExceptionFactory();
    
    public NetPartitionBindingEnumerator(NetEnvironment ne, String bn) throws NamingException 
    {
	try {
	    partEnum = new NetPartitionEnumerator(ne.getService(), bn);
	    netEnv = ne;
	} catch (NSIException ex) {
            throw exceptionFactory.getNamingException(ex);
	}
    }

    public void close() throws NamingException 
    {
	// Ends the partition iteration held by the wrapped enumerator.
	partEnum.closeIteration();
    }

    public boolean hasMore() 
    {
        return hasMoreElements();
    }
    
    public boolean hasMoreElements()
    {
        return partEnum.hasMoreElements();
    }
    
    public Object next() throws NamingException 
    {
	// Delegates to nextElement, so failures appear as NoSuchElementException rather than
	// NamingException.
	return nextElement();
    }

    public Object nextElement()
	throws NoSuchElementException
    {
	String pn = (String)partEnum.nextElement();
	NetPartitionDirContext ndc = null;

	try {
		// The context is built for each element as it is taken, using the environment saved by the
		// constructor.
		ndc = new NetPartitionDirContext(pn, netEnv);
	} catch (NamingException ex) {
	    throw new NoSuchElementException(ex.getMessage());
	}

	return new Binding(pn, ndc);
    }
}
