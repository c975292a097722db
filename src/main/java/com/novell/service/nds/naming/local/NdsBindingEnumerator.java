/*
 * Wraps a binding enumeration so that each binding's bound object, a raw directory context, is
 * replaced by the typed wrapper NdsContextFactory builds for it before the binding is returned.
 * hasMore and hasMoreElements go straight to the delegate, and the environment given at
 * construction is stored next to it.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;

import javax.naming.Context;

class NdsBindingEnumerator implements javax.naming.NamingEnumeration {

    protected static NdsContextFactory factory = new NdsContextFactory();
    private javax.naming.NamingEnumeration impl;
    private NdsEnvironment environment; 

	protected NdsBindingEnumerator(javax.naming.NamingEnumeration impl, NdsEnvironment environment) {
	    this.impl = impl;
		this.environment = environment;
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
        // Changes the delegate's Binding in place. A bound object that is not an NdsDataAccessor
        // makes the factory throw NamingException.
        binding.setObject(factory.getContextInstance((Context)binding.getObject()));

		return binding;
    }
    
    public Object nextElement() {
        try {
            return next();
        } catch (javax.naming.NamingException e) {
            // Enumeration cannot throw checked exceptions, so a failed wrap shows up here as
            // NoSuchElementException without the original cause.
            throw new java.util.NoSuchElementException();
        }
    }

}
