package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadAttrDefBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * package private AttributeDefinitionsNameClassEnumerator class adds methods
 * for working with a JavaIDirContext to create NameClass objects given an
 * attribute definition context and all the child contexts.
 */
class AttributeDefinitionsNameClassEnumerator
    implements NamingEnumeration {
 
    /**
     * One factory is shared by all instances; it turns each NSIException into the NamingException
     * that the public methods throw.
     */
    private static NdsNamingExceptionFactory
	    exceptionFactory = new NdsNamingExceptionFactory();

    private NetAttributeDefinitionsDirContext attrDefsContext;
    private NetEnvironment environment;
    private NetService service;
    private NetIterationHandle iterationHandle;
    private NetReadAttrDefBuffer attrDefs;
    private Enumeration entries;

    /**
     * Create an AttributeDefinationsNameClassEnumerator.
     */
    public AttributeDefinitionsNameClassEnumerator
	    (NetAttributeDefinitionsDirContext attrDefsContext)
	    throws NamingException {
	try {
	    this.attrDefsContext = attrDefsContext;
	    this.environment = attrDefsContext.environment;
	    this.service = attrDefsContext.getService();
	    // The handle carries the iteration state across repeated reads and is released by close.
	    iterationHandle = new NetIterationHandle(service,
		    12);
	    attrDefs = new NetReadAttrDefBuffer(service,
			0,
			attrDefsContext.environment.getBatchSize());
	    // The first batch is read here, so entries is never null when hasMoreElements runs.
	    getAttrDefs();
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }

    /**
     * Closes this enumeration and releases its resources.
     * @exception NamingException containing the root cause.
     */
    public void close()
	    throws NamingException {
	try {
	    // Ends the iteration held by the handle. Running out of entries does not call this, so
	    // callers must close the enumeration themselves.
	    iterationHandle.closeIteration();
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }
    
    /**
     * Reads the next batch through the shared handle and replaces entries with it. Session and
     * remote failures are wrapped as NSIException with the original as root cause, so callers
     * handle only one exception type.
     */
    private void getAttrDefs()
	    throws NSIException	{
	try {
	    service.readAttrDef(0,
		    true, 0, iterationHandle, attrDefs);
	    entries = attrDefs.getEntries();
	} catch (SessionException e) {
	    NSIException nsiException = new NSIException();
	    nsiException.setRootCause(e);
	    throw nsiException;
	} catch (RemoteException e) {
	    NSIException nsiException = new NSIException();
	    nsiException.setRootCause(e);
	    throw nsiException;
	}
    }

    /**
     * Determines if there are any more entries in this enumeration.
     * If this method retuns true subsequent call to {@link #next() next} will
     * throw a {@link NdsNamingException} if there is a failure reading the
     * directory.
     * @return <code>true</code> if there are more elements in this
     * enumeration and <code>false</code> if there are no more elements.
     */
    public boolean hasMore()
	    throws NamingException {
	return hasMoreElements();
    }

    /**
     * Determines if there are any more entries in this enumeration.
     * If this method retuns true subsequent call to {@link #next() next} will
     * throw a {@link NdsNamingException} if there is a failure reading the
     * directory.
     * @return <code>true</code> if there are more elements in this
     * enumeration and <code>false</code> if there are no more elements.
     */
    public boolean hasMoreElements() {
	// Elements remain while the current batch still has entries or the handle reports further
	// iterations.
	if ((!entries.hasMoreElements()) && (!iterationHandle.moreIterations()))
		return false;
	return true;	
    }

    /**
     * Get the next <code>NameClassPair</code> in the enumeration.
     * The returned <code>NameClassPair</code> object contains the name and
     * class name of an attribute definition.
     * @return NameClassPair the NameClassPair object holding the next element
     */
    public Object next()
	    throws NamingException {
	// Checked first, so an exhausted enumeration throws NoSuchElementException instead of reading
	// again.
	if (!hasMoreElements())
	    throw new NoSuchElementException();
	try {
	    // A new batch is fetched only after the current one is used up.
	    if (!entries.hasMoreElements())
		getAttrDefs();
	    NetAttrInfo attrDef = (NetAttrInfo) entries.nextElement();
	    return new NameClassPair(attrDef.getName(), "Schema Attribute");
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }

    /**
     * Get the next <code>NameClassPair</code> in the enumeration.
     * The returned <code>NameClassPair</code> object contains the name and
     * class name of an attribute definition.
     * @return NameClassPair the NameClassPair object holding the next element
     */
    public Object nextElement() {
	// Enumeration.nextElement cannot throw a checked exception, so the caller sees
	// NoSuchElementException for a read failure as well as for exhaustion.
	try {
	    return next();
	} catch (NamingException e) {
	    throw new NoSuchElementException();
	}
    }
    
}
