/*
 * Wraps an enumeration of NdsNameClassPair elements and rewrites each pair's class name to the
 * wrapper class NdsContextFactory would build for its base class. Every element of the delegate
 * must be an NdsNameClassPair, or next throws ClassCastException.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsNameClassPair;

class NdsFilteredNameClassEnumerator implements javax.naming.NamingEnumeration {
    
    protected static NdsContextFactory factory = new NdsContextFactory();
    private javax.naming.NamingEnumeration impl;

    protected NdsFilteredNameClassEnumerator(javax.naming.NamingEnumeration impl) {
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
        // For example, a base class of "Volume" gives the VolumeDirContext class name, and a base
        // class missing from the factory's table gives NdsDirContext.
        pair.setClassName(factory.getClassName(pair.getBaseClass()));
        return pair;
    }
    
    public Object nextElement() {
        try {
            return next();
        } catch (javax.naming.NamingException e) {
            // A NamingException from the class-name lookup is turned into NoSuchElementException,
            // because Enumeration cannot throw checked exceptions.
            throw new java.util.NoSuchElementException();
        }
    }

}
