/*
 * Wraps a NetEntryInfoEnumerator over a Net object's entries and returns each entry as an
 * NdsNameClassPair named by its RDN. Batching is left to the wrapped enumerator, which is sized by
 * the environment's batch size. next translates NSIException into NamingException, and nextElement
 * turns that into NoSuchElementException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetEntryInfoEnumerator;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNameClassPair;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * {@link javax.naming.NamingEnumeration} of <code>NdsNameClassPair</code>s
 *       for the entries of a Net object.
 */
class NetNameClassPairEnumerator 
        implements NamingEnumeration, 
        NdsNamingEnumeratorWrappable {
    
    private NetService service;
    private String objectName;
    private Enumeration entries;
    private NetEnvironment environment;
    private static NdsNamingExceptionFactory exceptionFactory =
            new NdsNamingExceptionFactory();
    
    NetNameClassPairEnumerator (String objectName, 
            NetEnvironment env)
            throws NamingException {
        try {
        this.objectName = objectName;
        service = env.getService();
        environment = env;
        // The entry enumerator is created at once, so a failure to begin listing surfaces from
        // this constructor as a NamingException.
        entries = 
                new NetEntryInfoEnumerator(service,
                objectName,
                env.getBatchSize());
        }
        catch (NSIException ex) {
            throw exceptionFactory.getNamingException(ex);
        }
    }
    
    /**
     * Has no effect; nothing is released here.
     */
    public void close() throws NamingException {
    }
    
    public boolean hasMore() throws NamingException {
        return hasMoreElements();
    }
    
    public boolean hasMoreElements() {
        // The wrapped enumerator alone decides whether more entries remain.
        return entries.hasMoreElements();
    }
    
    public Object next() throws NamingException {
        Object retObj = null;
        try {
            // An NSIException raised while the wrapped enumerator fetches is converted into a
            // NamingException.
            NetEntryInfo ei = (NetEntryInfo)entries.nextElement();
            NdsNameClassPair np =
                    new NdsNameClassPair(ei.getEntryRDN(), ei);
            retObj = np;
        }
        catch (NSIException e) {
            throw exceptionFactory.getNamingException(e);
        }
        return retObj;
    }
    
    public Object nextElement() {
        Object retObj;
        try {
            retObj = next();
        }
        catch (NamingException e) {
            // The message of the naming failure is dropped, because Enumeration.nextElement cannot
            // throw checked exceptions.
            throw new NoSuchElementException();
        }
        return retObj;
    }
}
