// Stand-in for the WebLogic application server's security realm API
// (weblogic.security.acl.ManageableRealm): a realm whose users and groups can be edited.
package weblogic.security.acl;

import stubs.java.security.acl.Group;

public interface ManageableRealm extends ListableRealm
{
    User newUser(String name, Object credential, Object constraints) throws SecurityException;
    Group newGroup(String name) throws SecurityException;
    void deleteUser(User user) throws SecurityException;
    void deleteGroup(Group group) throws SecurityException;
}
