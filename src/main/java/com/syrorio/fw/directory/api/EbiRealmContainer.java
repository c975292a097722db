/*
 * Extending EbiRealmPrincipal lets a container stand wherever a realm principal is taken, and it
 * walks the tree both ways: children and descendants downward, parent and ancestors upward.
 */
package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.security.Principal;
import java.util.Collection;

/**
 * A container of a tree realm (an organizational unit of a directory), with its children and
 * ancestors.
 */
public interface EbiRealmContainer extends EbiRealmPrincipal
{
    boolean isRoot();
    void markAsRoot();
    /**
     * getChildren and getDescendants take the same two flags, passed as given.
     */
    Collection getChildren(EbiContext c, boolean isRecurs, boolean isRealmOnly) throws EboUnrecoverableSystemException;
    Collection getDescendants(EbiContext c, boolean isRecurs, boolean isRealmOnly) throws EboUnrecoverableSystemException;
    EbiRealmContainer getParentContainer(EbiContext c) throws EboUnrecoverableSystemException;
    /**
     * Accepts any Principal, so users and containers alike can be tested for being below this
     * container.
     */
    boolean isAncestorOf(EbiContext c, Principal pal) throws EboUnrecoverableSystemException;
    Collection getAncestorContainers(EbiContext c) throws EboUnrecoverableSystemException;
}
