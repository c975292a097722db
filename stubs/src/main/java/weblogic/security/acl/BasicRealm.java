// Stand-in for the WebLogic application server's security realm API
// (weblogic.security.acl.BasicRealm): a realm that finds users by name.
package weblogic.security.acl;

import stubs.java.security.acl.Group;

public interface BasicRealm
{
    String getName();
    User getUser(String name);
    Group getGroup(String name);
}
