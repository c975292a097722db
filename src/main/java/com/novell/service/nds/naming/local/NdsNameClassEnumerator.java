/*
 * Wraps an enumeration of NdsNameClassPair elements and replaces each pair's class name with the
 * name of the wrapper class that matches its base class. The pair is changed in place and
 * returned. Elements of any other type make next throw ClassCastException.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsNameClassPair;

class NdsNameClassEnumerator implements javax.naming.NamingEnumeration {

    protected static NdsContextFactory factory = new NdsContextFactory();
    private javax.naming.NamingEnumeration impl;

	protected NdsNameClassEnumerator(javax.naming.NamingEnumeration impl) {
	    this.impl = impl;
   }

    public void close() throws javax.naming.NamingException {
    }
    
    public boolean hasMore() throws javax.naming.NamingException {
        return impl.hasMore();
    }
    
    public boolean hasMoreElements() {
        return impl.hasMoreElements();
    }
    
    public Object next() throws javax.naming.NamingException {

		NdsNameClassPair pair = (NdsNameClassPair)impl.next();
		// For example, an "Organization" base class is mapped to the OrganizationDirContext class
		// name, while an unlisted base class falls back to NdsDirContext.
		pair.setClassName(factory.getClassName(pair.getBaseClass()));
		return pair;
    }
    
    public Object nextElement() {
        try {
            return next();
        } catch (javax.naming.NamingException e) {
            // Turns the checked NamingException into NoSuchElementException for Enumeration
            // callers.
            throw new java.util.NoSuchElementException();
        }
    }

}
