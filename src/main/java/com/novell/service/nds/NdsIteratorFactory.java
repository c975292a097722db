/*
 * Declares five ways to build an NdsIterator, each able to throw NSIException. Iterators can come
 * from a search base and filter with optional filter arguments, or from a dn with controls, bindDn
 * and password. They can also come from a dn and a set of Attributes, optionally with matching
 * rule names. The search-style overloads take NdsIteratorControls, which adds sort keys, index
 * selection and a scalability hint to standard search controls.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

import javax.naming.directory.Attributes;

/**
 * Iterator Factory interface
 */
public interface NdsIteratorFactory
{
    public abstract NdsIterator createIterator(String searchBase,
                                               String filter,
                                               NdsIteratorControls cons)
        throws NSIException;

    public abstract NdsIterator createIterator(String searchBase,
                                               String filter,
                                               Object[] filterArgs,
                                               NdsIteratorControls cons)
        throws NSIException;

    public abstract NdsIterator createIterator(String dn,
                                               NdsIteratorControls cons,
                                               String bindDn,
                                               String password)
        throws NSIException;

    public abstract NdsIterator createIterator(String dn,
                                               Attributes attributes)
    throws NSIException;

    public abstract NdsIterator createIterator(String dn,
                                               Attributes attributes,
                                               String[] matchingRules)
    throws NSIException;
}
