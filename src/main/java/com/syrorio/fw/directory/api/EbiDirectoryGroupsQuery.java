package com.syrorio.fw.directory.api;

/**
 * A filter for the groups of a realm: a group ID prefix, a realm and a parent group.
 */
public interface EbiDirectoryGroupsQuery
{
    /**
     * Each where method has a matching getter below. A filled query is passed to getGroups.
     */
    void whereGroupIDStartsWith(String pattern);
    void whereRealmName(String realm);
    void whereParentGroupID(String groupID);
    String getGroupIDStartsWith();
    String getRealmName();
    String getParentGroupID();
}
