/*
 * Wraps a binding enumeration so that each binding's bound object, a raw directory context, is
 * swapped for its typed wrapper from NdsContextFactory as the binding is read. hasMore and
 * hasMoreElements go straight to the delegate. Unlike NdsBindingEnumerator, it is built without an
 * environment.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;

import javax.naming.Context;

class NdsFilteredBindingEnumerator implements javax.naming.NamingEnumeration {
    
    protected static NdsContextFactory factory = new NdsContextFactory();
    private javax.naming.NamingEnumeration impl;
    private NdsEnvironment environment; 

	protected NdsFilteredBindingEnumerator(javax.naming.NamingEnumeration impl) {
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

		javax.naming.Binding binding = (javax.naming.Binding)impl.next();
        // The Binding from the delegate is changed in place. A bound object that is not an
        // NdsDataAccessor makes the factory throw NamingException.
        binding.setObject(factory.getContextInstance((Context)binding.getObject()));

		return binding;
    }
    
    public Object nextElement() {
        try {
            return next();
        } catch (javax.naming.NamingException e) {
            // Enumeration cannot throw checked exceptions, so a failed wrap appears as
            // NoSuchElementException.
            throw new java.util.NoSuchElementException();
        }
    }

}
