// Stand-in for the WebLogic application server's security realm API
// (weblogic.security.acl.Realm): finds a realm of the server by its name.
package weblogic.security.acl;

public class Realm
{
    /** The server's realm when it has that name, else null. */
    public static BasicRealm getRealm(String name)
    {
        BasicRealm realm = Security.getRealm();
        return realm.getName().equals(name) ? realm : null;
    }
}
