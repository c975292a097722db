/*
 * Lists the subordinate entries of one Net object in batches and returns each one as an
 * NdsNameClassPair through the JNDI NamingEnumeration interface. The listing is either containers
 * only or filtered by class and subordinate name, depending on which constructor was used. Each
 * batch is filled into a shared list buffer, with a shared iteration handle carrying the position
 * between listing calls. The first batch is fetched in the constructor, and next fetches a further
 * batch once the current one is used up. Listing failures reach callers as NamingException, or as
 * NoSuchElementException through nextElement.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetListBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNameClassPair;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetFilteredNameClassEnumerator implements
        NamingEnumeration,
        NdsNamingEnumeratorWrappable {
    
    private String objectName;
    private String className;
    private String subordinateName;
    private NetService service;
    private boolean containers = false;
    /**
     * Entries of the batch currently in the buffer; replaced each time getSubordinates refills the
     * buffer.
     */
    private Enumeration entries;
    private NetListBuffer subordinates;
    /**
     * Carries the listing position from one service call to the next; moreIterations tells whether
     * the server still has entries to send.
     */
    private NetIterationHandle iterationHandle;
    private static NdsNamingExceptionFactory exceptionFactory =
            new NdsNamingExceptionFactory();
    
    NetFilteredNameClassEnumerator (String objectName, String className, String subordinateName,
            NetEnvironment env)
    throws NamingException {
        this.objectName = objectName;
        this.className = className;
        this.subordinateName = subordinateName;
        service = env.getService();
        try {
            // The handle and buffer must exist before getSubordinates runs, because both are
            // passed into the listing call.
            iterationHandle = new NetIterationHandle( service, 5);
            subordinates = new NetListBuffer(env.getBatchSize());
            // The first batch is fetched here, so entries is non-null before any hasMoreElements
            // or next call.
            getSubordinates();
        } catch (NSIException ex) {
            throw exceptionFactory.getNamingException(ex);
        }
    }
    
    /*
     * Lists containers only; the flag value itself is not consulted.
     */
    NetFilteredNameClassEnumerator (String objectName, boolean containers,
            NetEnvironment env)
    throws NamingException {
        this.objectName = objectName;
        this.containers = true;
        service = env.getService();
        try {
            iterationHandle = new NetIterationHandle( service, 5);
            subordinates = new NetListBuffer(env.getBatchSize());
            getSubordinates();
        } catch (NSIException ex) {
            throw exceptionFactory.getNamingException(ex);
        }
    }
    
    public void close() throws NamingException {
        try {
            iterationHandle.closeIteration();
        } catch (NSIException ex) {
            throw exceptionFactory.getNamingException(ex);
        }
    }
    
    /*
     * Fetches the next batch of subordinates into the list buffer.
     */
    private void getSubordinates()
    throws NSIException {
        try {
            // Set only by the containers-only constructor; otherwise the class and
            // subordinate-name filters are used.
            if (containers) {
                service.listContainers(objectName,
                        iterationHandle,
                        subordinates);
            }
            else {
                service.listByClassAndName(objectName,
                        className, subordinateName,
                        iterationHandle,
                        subordinates);
            }
            // Re-read after every call so that enumeration starts over the newly filled buffer
            // rather than the old batch.
            entries = subordinates.getEntries();
        } catch( SessionException e ) {
            // Session and remote failures are wrapped with their root cause so that callers of
            // this method handle only NSIException.
            NSIException nsiex = new NSIException();
            nsiex.setRootCause(e);
            throw nsiex;
        } catch (RemoteException e) {
            NSIException nsiex = new NSIException();
            nsiex.setRootCause(e);
            throw nsiex;
        }
    }
    
    public boolean hasMore() throws NamingException {
        return hasMoreElements();
    }
    
    public boolean hasMoreElements() {
        boolean hasMore = true;
        if (entries.hasMoreElements()) {
            return true;
        }
        else if (!iterationHandle.moreIterations()) {
            return false;
        }
        return hasMore;
    }
    
    public Object next() throws NamingException {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        Object retObj = null;
        try {
            // Refill only when the current batch is used up; hasMoreElements has already confirmed
            // that the handle reports more iterations.
            if (!entries.hasMoreElements()){
                getSubordinates();
            }
            NetEntryInfo ei = (NetEntryInfo) entries.nextElement();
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
            // The NamingException's message is not carried over, because Enumeration.nextElement
            // cannot throw checked exceptions.
            throw new NoSuchElementException();
        }
        return retObj;
    }
}
