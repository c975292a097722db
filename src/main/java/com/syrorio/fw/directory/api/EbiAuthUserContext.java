package com.syrorio.fw.directory.api;

import java.util.Collection;

/**
 * What a realm learned about an authenticated user: the groups and containers it belongs to.
 */
public interface EbiAuthUserContext
{
    /**
     * Principals have no setter here. Only groups and containers can be replaced through this
     * interface.
     */
    Collection getPrincipals();
    Collection getGroups();
    Collection getContainers();
    void setGroups(Collection gs);
    void setContainers(Collection cs);
    boolean hasGroups();
    boolean hasGroup(EbiRealmGroup group);
    boolean hasContainers();
    boolean hasContainer(EbiRealmContainer container);
    boolean hasPrincipals();
    String[] getPrincipalNames();
    String[] getGroupNames();
    String[] getContainerNames();
}
