package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetClassInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadClassDefBuffer;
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
 * package private ClassDefinitionsNameClassEnumerator class adds methods
 * for working with a JavaIDirContext to create NameClass objects given an
 * class definition context and all the child contexts.
 */
class ClassDefinitionsNameClassEnumerator
    implements NamingEnumeration {
 
    /**
     * One factory is shared by all instances; it turns each NSIException into the NamingException
     * that the public methods throw.
     */
    private static NdsNamingExceptionFactory exceptionFactory
                                    = new NdsNamingExceptionFactory();

    private NetClassDefinitionsDirContext classDefsContext;
    private NetEnvironment environment;
    private NetService service;
    private NetIterationHandle iterationHandle;
    private NetReadClassDefBuffer classDefs;
    private Enumeration entries;
    
    /**
     * Create an ClassDefinationsNameClassEnumerator.
     */
    public ClassDefinitionsNameClassEnumerator
	    (NetClassDefinitionsDirContext classDefsContext)
	    throws NamingException {
	try {
	    this.classDefsContext = classDefsContext;
	    this.environment = classDefsContext.environment;
	    this.service = classDefsContext.getService();
	    iterationHandle = new NetIterationHandle(service,
		    15);
	    // This 0 matches the first argument of readClassDef in getClassDefs. The binding
	    // enumerator uses 1 in both places.
	    classDefs = new NetReadClassDefBuffer(service,
			0, 
			environment.getBatchSize());
	    // The first batch is read here, so entries is never null when hasMoreElements runs.
	    getClassDefs();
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
	    // Ends the iteration held by the handle. Running out of entries does not call this.
	    iterationHandle.closeIteration();
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }
    
    /**
     * Reads the next batch through the shared handle and replaces entries with it. Session and
     * remote failures are wrapped as NSIException with the original as root cause.
     */
    private void getClassDefs()
	    throws NSIException	{
	try {
	    service.readClassDef(0, 
		    true, 0, iterationHandle, classDefs);
	    entries = classDefs.getEntries();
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
     * class name of a class definition.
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
		getClassDefs();
	    NetClassInfo classDef = (NetClassInfo) entries.nextElement();
	    return new NameClassPair(classDef.getName(), "Schema Class");
	} catch (NSIException e) {
	    throw exceptionFactory.getNamingException(e);
	}
    }

    /**
     * Get the next <code>NameClassPair</code> in the enumeration.
     * The returned <code>NameClassPair</code> object contains the name and
     * class name of a class definition.
     * @return NameClassPair the NameClassPair object holding the next element
     */
    public Object nextElement() {
	// Enumeration.nextElement cannot throw a checked exception, so a read failure reaches the
	// caller as NoSuchElementException, the same as exhaustion.
	try {
	    return next();
	} catch (NamingException e) {
	    throw new NoSuchElementException();
	}
    }
    
}
