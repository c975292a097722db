package com.syrorio.fw.directory.api;

import java.util.Collection;

/**
 * An object class of the directory's schema, as the LDAP connection manager reads it: whether
 * its entries hold other entries, and which classes they may be held by.
 */
public interface EbiDirectoryObjectClass
{
    String getName();

    boolean isContainer();

    /**
     * Takes a class name, the same kind of value getContainedBy returns.
     */
    boolean mayContain(String className);

    Collection<String> getContainedBy();

    boolean isStructural();
}
