// Stand-in for the WebLogic application server's security realm API
// (weblogic.security.acl.Security). The server's realm is kept in memory here: a manageable
// realm named "wl_realm" whose users carry their password as credential, with the group
// "everyone" that holds every user.
package weblogic.security.acl;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class Security
{
    private static final MemoryRealm g_realm = new MemoryRealm();

    public static BasicRealm getRealm()
    {
        return g_realm;
    }

    /** The user when the password is its credential, else null. */
    public static User getUser(String name, String password)
    {
        synchronized (g_realm)
        {
            User u = g_realm.getUser(name);
            return (u != null && password != null && password.equals(g_realm.m_credentials.get(name))) ? u : null;
        }
    }

    static class MemoryRealm implements ManageableRealm
    {
        final Map m_users = new LinkedHashMap();
        final Map m_groups = new LinkedHashMap();
        final Map m_credentials = new Hashtable();

        MemoryRealm()
        {
            m_groups.put("everyone", new MemoryGroup("everyone", this));
        }

        public String getName() { return "wl_realm"; }

        public synchronized User getUser(String name) { return (User)m_users.get(name); }

        public synchronized Group getGroup(String name) { return (Group)m_groups.get(name); }

        public synchronized Enumeration getUsers() { return new Vector(m_users.values()).elements(); }

        public synchronized Enumeration getGroups() { return new Vector(m_groups.values()).elements(); }

        public synchronized User newUser(String name, Object credential, Object constraints)
        {
            if (m_users.containsKey(name) || m_groups.containsKey(name))
                throw new SecurityException(name + " already exists");
            User u = new User(name);
            m_users.put(name, u);
            if (credential != null) m_credentials.put(name, credential);
            return u;
        }

        public synchronized Group newGroup(String name)
        {
            if (m_users.containsKey(name) || m_groups.containsKey(name))
                throw new SecurityException(name + " already exists");
            Group g = new MemoryGroup(name, this);
            m_groups.put(name, g);
            return g;
        }

        public synchronized void deleteUser(User user)
        {
            if (m_users.remove(user.getName()) == null)
                throw new SecurityException(user.getName() + " does not exist");
            m_credentials.remove(user.getName());
            for (Object g : m_groups.values()) ((MemoryGroup)g).m_members.remove(user.getName());
        }

        public synchronized void deleteGroup(Group group)
        {
            if ("everyone".equals(group.getName()) || m_groups.remove(group.getName()) == null)
                throw new SecurityException(group.getName() + " can't be deleted");
            for (Object g : m_groups.values()) ((MemoryGroup)g).m_members.remove(group.getName());
        }
    }

    /** A group of the realm; its members are users or groups of the realm, kept by name. */
    static class MemoryGroup implements Group
    {
        private final String m_name;
        private final MemoryRealm m_realm;
        final Vector m_members = new Vector();

        MemoryGroup(String name, MemoryRealm realm)
        {
            m_name = name;
            m_realm = realm;
        }

        public String getName() { return m_name; }

        public String toString() { return m_name; }

        public boolean addMember(Principal p)
        {
            synchronized (m_realm)
            {
                if (m_members.contains(p.getName())) return false;
                m_members.add(p.getName());
                return true;
            }
        }

        public boolean removeMember(Principal p)
        {
            synchronized (m_realm) { return m_members.remove(p.getName()); }
        }

        public boolean isMember(Principal p)
        {
            synchronized (m_realm)
            {
                return "everyone".equals(m_name) ? m_realm.m_users.containsKey(p.getName()) : m_members.contains(p.getName());
            }
        }

        public Enumeration members()
        {
            synchronized (m_realm)
            {
                Vector v = new Vector();
                if ("everyone".equals(m_name)) return new Vector(m_realm.m_users.values()).elements();
                for (Object n : m_members)
                {
                    Object p = m_realm.m_users.containsKey(n) ? m_realm.m_users.get(n) : m_realm.m_groups.get(n);
                    if (p != null) v.add(p);
                }
                return v.elements();
            }
        }
    }
}
