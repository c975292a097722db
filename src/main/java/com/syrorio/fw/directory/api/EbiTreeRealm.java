/*
 * Declares navigation over a realm laid out as a tree of containers holding principals. It can
 * start from the root container, move to a principal's parent or all its ancestors, list a
 * container's children or descendants, test descendancy, or look up a container or user by a path
 * string. Every operation takes the caller's EbiContext and reports failures as
 * EboUnrecoverableSystemException.
 */
package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.security.Principal;
import java.util.Collection;

public interface EbiTreeRealm
{
    EbiRealmContainer getRootContainer(EbiContext ebiContext) throws EboUnrecoverableSystemException;
	EbiRealmContainer getParentContainer(EbiContext ebiContext, EbiRealmPrincipal ebiPrinc) throws EboUnrecoverableSystemException;
    boolean isDescendant(EbiContext ebiContext, EbiRealmContainer realmContainer, Principal ebiPrin) throws EboUnrecoverableSystemException;
    Collection getChildren(EbiContext ebiContext, EbiRealmContainer realmContainer, boolean flat, boolean dynamic ) throws EboUnrecoverableSystemException;
    Collection getDescendants(EbiContext ebiContext, EbiRealmContainer realmContainer, boolean flat, boolean dynamic ) throws EboUnrecoverableSystemException;
	EbiRealmContainer getRealmContainer(EbiContext ebiContext, String path) throws EboUnrecoverableSystemException;
	EbiRealmUser getRealmUser(EbiContext ebiContext, String path) throws EboUnrecoverableSystemException;
	Collection getAncestorContainers(EbiContext ebiContext, EbiRealmPrincipal ebiPrinc) throws EboUnrecoverableSystemException;
}
