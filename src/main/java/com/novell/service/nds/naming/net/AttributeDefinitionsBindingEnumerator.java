package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadAttrDefBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.spi.ContextFactory;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * package private AttributeDefinitionsBindingEnumerator class adds methods
 * for working with a JavaIDirContext to create Binding objects given an
 * attribute definition context and all the child contexts.
 */
class AttributeDefinitionsBindingEnumerator
    implements NamingEnumeration {

    /**
     * The three-argument call in next ignores its object argument, so each binding's context is
     * built from the distinguished name and environment alone.
     */
    private static ContextFactory
	    factory = new SchemaContextFactory();
    private static NdsNamingExceptionFactory
	    exceptionFactory = new NdsNamingExceptionFactory();

    private NetAttributeDefinitionsDirContext attrDefsContext;
    private NetEnvironment environment;
    private NetService service;
    private NetIterationHandle iterationHandle;
    private NetReadAttrDefBuffer attrDefs;
    private Enumeration entries;

    /**
     * Create an AttributeDefinationsBindingEnumerator.
     */
    public AttributeDefinitionsBindingEnumerator
	    (NetAttributeDefinitionsDirContext attrDefsContext)
	    throws NamingException {
	try {
	    this.attrDefsContext = attrDefsContext;
	    this.environment = attrDefsContext.environment;
	    this.service = attrDefsContext.getService();
	    iterationHandle = new NetIterationHandle(service,
		    NetService.DSV_READ_ATTR_DEF);
	    // One buffer is reused for every batch; getAttrDefs refills it and replaces entries.
	    attrDefs = new NetReadAttrDefBuffer(service,
			1,
			attrDefsContext.environment.getBatchSize());
	    // The first batch is read here, so hasMoreElements can consult entries straight away.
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
	    // Ends the iteration on the handle; entries already buffered remain in entries.
	    iterationHandle.closeIteration();
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }
    
    private void getAttrDefs()
	    throws NSIException	{
	try {
	    // Each call continues the iteration held by iterationHandle, so it returns the following
	    // batch.
	    service.readAttrDef(1,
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
	// True while the current batch has entries left or the handle reports further batches.
	if ((!entries.hasMoreElements()) && (!iterationHandle.moreIterations()))
		return false;
	return true;	
    }

    /**
     * Get the next <code>Binding</code> in the enumeration.
     * The returned <code>Binding</code> object contains the name and
     * object for a consumer of an <code>AttributeDefinitionsContext</code>.
     * @return Binding the Binding object holding the next element
     */
    public Object next()
	    throws NamingException {
	if (!hasMoreElements())
	    throw new NoSuchElementException();
	try {
	    // Refill only when the current batch is used up; hasMoreElements has just confirmed
	    // another batch exists.
	    if (!entries.hasMoreElements())
		getAttrDefs();
	    NetAttrInfo attrDef = (NetAttrInfo) entries.nextElement();
	    // Example: attribute "Surname" under a context named "Attr" gives the name
	    // "\"Surname\".Attr".
	    StringBuffer currentDN = new StringBuffer(256);
	    currentDN.append("\"");
	    currentDN.append(attrDef.getName());
	    currentDN.append("\".");
	    currentDN.append(attrDefsContext.getDistinguishedName());
	    return new Binding(attrDef.getName(), factory.getContextInstance(
					    new String(currentDN),
					    attrDef,
					    environment
					    )
			);
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }

    /**
     * Get the next <code>Binding</code> in the enumeration.
     * The returned <code>Binding</code> object contains the name and
     * object for a consumer of an <code>AttributeDefinitionsContext</code>.
     * @return Binding the Binding object holding the next element
     */
    public Object nextElement() {
	try {
	    return next();
	} catch (NamingException e) {
	    // The NamingException is dropped; callers of nextElement see only NoSuchElementException.
	    throw new NoSuchElementException();
	}
    }

}
