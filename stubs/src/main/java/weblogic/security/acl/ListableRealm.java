// Stand-in for the WebLogic application server's security realm API
// (weblogic.security.acl.ListableRealm): a realm that lists its users and groups.
package weblogic.security.acl;

import java.util.Enumeration;

public interface ListableRealm extends BasicRealm
{
    Enumeration getUsers();
    Enumeration getGroups();
}
