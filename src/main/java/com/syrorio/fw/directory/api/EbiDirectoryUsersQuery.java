package com.syrorio.fw.directory.api;

/**
 * A filter for the users of a realm: a user ID prefix, a realm and a group.
 */
public interface EbiDirectoryUsersQuery
{
    /**
     * Each where method has a matching getter below. A filled query is passed to getUsers.
     */
    void whereUserIDStartsWith(String pattern);
    void whereRealmName(String realm);
    void whereGroupID(String groupID);
    String getUserIDStartsWith();
    String getRealmName();
    String getGroupID();
}
