/*
 * Walks the container tree from outside the tree objects: start at getRootContainer, then pass
 * containers back in to list children or descendants, or resolve a container or user directly from
 * a dn string. Every method declares only EboUnrecoverableSystemException.
 */
package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.security.Principal;
import java.util.Collection;

/**
 * The client delegate for the container tree of the directory (local manager or remote bean).
 */
public interface EbiRealmContainerDelegate extends EbiDelegate
{
    EbiRealmContainer getRootContainer(EbiContext context) throws EboUnrecoverableSystemException;
    /**
     * getChildren and getDescendants share the recurse and supressFail flags.
     */
    Collection getChildren(EbiContext context, EbiRealmContainer contnr, boolean recurse, boolean supressFail) throws EboUnrecoverableSystemException;
    Collection getDescendants(EbiContext context, EbiRealmContainer contnr, boolean recurse, boolean supressFail) throws EboUnrecoverableSystemException;
    EbiRealmContainer getParentContainer(EbiContext context, EbiRealmPrincipal principal) throws EboUnrecoverableSystemException;
    EbiRealmContainer getRealmContainer(EbiContext context, String dn) throws EboUnrecoverableSystemException;
    EbiRealmUser getRealmUser(EbiContext context, String dn) throws EboUnrecoverableSystemException;
    /**
     * The counterpart of EbiRealmContainer.isAncestorOf, taking the container as an argument
     * instead of being called on it.
     */
    boolean isDescendant(EbiContext context, EbiRealmContainer contnr, Principal princ) throws EboUnrecoverableSystemException;
    Collection getAncestorContainers(EbiContext context, EbiRealmPrincipal princ) throws EboUnrecoverableSystemException;
}
