// Stand-in for the SilverServer application server (com.syrorio.srv.admin): the server object
// with its admin tree. This stand-in keeps the user and group directories in memory: the
// directory of structural class "XUser" is named "XUsers" (SilverUsers, SilverGroups, LDAPUsers,
// ...), and an element's fully qualified name is "<directory>\<name>". Its SilverMaster database
// is MariaDB (system property "standin.silverserver.master", a JDBC URL; by default the database
// test on this machine): at start the server binds it in the naming service as
// Databases/SilverMaster/DataSource and makes its table AgPrincipals (Name, Realm, Type), which
// lists the users of SilverUsers as principals of realm SSSW, type 1 (emptied at start, as the
// directories start empty).
package com.syrorio.srv.admin;

import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import com.syrorio.rts.adminapi.AgiAdmContainerBase;
import com.syrorio.rts.adminapi.AgiAdmDirectory;
import com.syrorio.rts.adminapi.AgiAdmElementBase;
import com.syrorio.rts.adminapi.AgiAdmGroup;
import com.syrorio.rts.adminapi.AgiAdmUser;
import com.syrorio.srv.api.AgiServer;
import com.syrorio.srv.resources.AgUserManager;
import com.syrorio.srv.security.AgUser;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;
import org.mariadb.jdbc.MariaDbDataSource;

public class AgoServer implements AgiServer
{
    private static final String MASTER_DATASOURCE = "Databases/SilverMaster/DataSource";

    private final Map m_dirs = new Hashtable();
    private final DataSource m_master;

    public AgoServer()
    {
        try
        {
            m_master = new MariaDbDataSource(System.getProperty("standin.silverserver.master",
                "jdbc:mariadb://127.0.0.1:3306/test?user=root&useMysqlMetadata=true"));
            try (Connection c = m_master.getConnection(); Statement s = c.createStatement())
            {
                s.execute("CREATE TABLE IF NOT EXISTS AgPrincipals (Name VARCHAR(255) NOT NULL, "
                          + "Realm VARCHAR(64) NOT NULL, Type INT NOT NULL, PRIMARY KEY (Realm, Name))");
            }
            updatePrincipals("DELETE FROM AgPrincipals WHERE Realm = ?", null);
            bind(new InitialContext(), MASTER_DATASOURCE, m_master);
        }
        catch (SQLException | NamingException e)
        {
            throw new IllegalStateException("SilverMaster database: " + e, e);
        }
    }

    /** Binds the name, making its parent contexts where the naming service is hierarchical. */
    private static void bind(Context ctx, String name, Object value) throws NamingException
    {
        try
        {
            ctx.rebind(name, value);
        }
        catch (NameNotFoundException e)
        {
            int slash = name.indexOf('/');
            Context sub;
            try
            {
                sub = (Context)ctx.lookup(name.substring(0, slash));
            }
            catch (NameNotFoundException none)
            {
                sub = ctx.createSubcontext(name.substring(0, slash));
            }
            bind(sub, name.substring(slash + 1), value);
        }
    }

    /** Runs the statement on AgPrincipals with the SSSW realm and, where given, a user name. */
    private void updatePrincipals(String sql, String name) throws SQLException
    {
        try (Connection c = m_master.getConnection(); PreparedStatement s = c.prepareStatement(sql))
        {
            s.setString(1, "SSSW");
            if (name != null)
            {
                s.setString(2, name);
                s.setInt(3, 1);
            }
            s.executeUpdate();
        }
    }

    /** Lists an added user of SilverUsers in AgPrincipals, or takes a removed one out. */
    void principalChanged(Element e, boolean added) throws AgoUnrecoverableSystemException
    {
        if (!(e instanceof User) || !e.m_parent.m_name.equals("SilverUsers"))
            return;
        try
        {
            updatePrincipals(added ? "INSERT INTO AgPrincipals (Realm, Name, Type) VALUES (?, ?, ?)"
                                   : "DELETE FROM AgPrincipals WHERE Realm = ? AND Name = ? AND Type = ?", e.m_name);
        }
        catch (SQLException ex)
        {
            throw new AgoUnrecoverableSystemException("AgPrincipals: " + ex.getMessage());
        }
    }

    /** The HTTP side of the server; this stand-in serves it from the server object itself. */
    public AgoServer getHttpServer()
    {
        return this;
    }

    public AgUserManager getUserManager()
    {
        return new AgUserManager(getDirectory("SilverUsers"));
    }

    public AgiAdmElementBase getElement(String name, String structuralClass, Hashtable properties)
    {
        if (name.equals(structuralClass))
            return getDirectory(name);
        Directory dir = getDirectory(structuralClass + "s");
        // An element is found by its name or by its fully qualified name.
        if (name.startsWith(dir.m_name + "\\"))
            name = name.substring(dir.m_name.length() + 1);
        return (AgiAdmElementBase)dir.m_children.get(name);
    }

    private synchronized Directory getDirectory(String name)
    {
        Directory d = (Directory)m_dirs.get(name);
        if (d == null)
            m_dirs.put(name, d = new Directory(name));
        return d;
    }

    /** An element with its properties; the property changes count at once. */
    static abstract class Element implements AgiAdmElementBase
    {
        final String m_name;
        final Directory m_parent;
        final Hashtable m_props = new Hashtable();

        Element(String name, Directory parent, Hashtable props)
        {
            m_name = name;
            m_parent = parent;
            if (props != null) m_props.putAll(props);
            m_props.put("FullyQualifiedName", parent == null ? name : parent.m_name + "\\" + name);
            if (!m_props.containsKey("IsLocksmith")) m_props.put("IsLocksmith", Boolean.FALSE);
        }

        public String getName() { return m_name; }
        public String toString() { return m_name; }
        public Hashtable getProperties() { return m_props; }
        public Object getProperty(String name) { return m_props.get(name); }
        public void setProperty(String name, Object value) { m_props.put(name, value); }
        public void saveChanges() { }

        public void delete() throws AgoUnrecoverableSystemException
        {
            if (m_parent == null || m_parent.m_children.remove(m_name) == null)
                throw new AgoUnrecoverableSystemException(m_name + " does not exist");
            m_parent.server().principalChanged(this, false);
            for (Enumeration e = m_parent.server().getDirectory(m_parent.m_name.replaceFirst("Users$", "Groups")).getChildren(1); e.hasMoreElements(); )
                ((Group)e.nextElement()).removeMember(this);
        }
    }

    class Directory extends Element implements AgiAdmDirectory
    {
        final Map m_children = new LinkedHashMap();

        Directory(String name) { super(name, null, null); }

        AgoServer server() { return AgoServer.this; }

        public Enumeration getChildren(int depth)
        {
            return new Vector(m_children.values()).elements();
        }

        public AgiAdmElementBase addChild(String name, String structuralClass, Hashtable properties)
            throws AgoUnrecoverableSystemException
        {
            if (m_children.containsKey(name))
                throw new AgoUnrecoverableSystemException(name + " already exists in " + m_name);
            Element e = structuralClass.endsWith("Group") ? (Element)new Group(name, this, properties) : new User(name, this, properties);
            server().principalChanged(e, true);
            m_children.put(name, e);
            return e;
        }
    }

    static class User extends Element implements AgiAdmUser, AgUser
    {
        User(String name, Directory parent, Hashtable props) { super(name, parent, props); }

        public String getFullyQualifiedNameString() { return (String)m_props.get("FullyQualifiedName"); }

        public Enumeration getGroups(boolean nested)
        {
            Vector v = new Vector();
            Directory groups = m_parent.server().getDirectory(m_parent.m_name.replaceFirst("Users$", "Groups"));
            for (Enumeration e = groups.getChildren(1); e.hasMoreElements(); )
            {
                Group g = (Group)e.nextElement();
                if (g.isMember(this)) v.add(g);
            }
            return v.elements();
        }
    }

    static class Group extends Element implements AgiAdmGroup
    {
        final ArrayList m_members = new ArrayList();

        Group(String name, Directory parent, Hashtable props) { super(name, parent, props); }

        public boolean addMember(Principal user)
        {
            if (isMember(user)) return false;
            return m_members.add(user.getName());
        }

        public boolean removeMember(Principal user) { return m_members.remove(user.getName()); }

        public boolean isMember(Principal member) { return m_members.contains(member.getName()); }

        public Enumeration members()
        {
            Vector v = new Vector();
            Directory users = m_parent.server().getDirectory(m_parent.m_name.replaceFirst("Groups$", "Users"));
            for (int i = 0; i < m_members.size(); i++)
            {
                Object u = users.m_children.get(m_members.get(i));
                if (u != null) v.add(u);
            }
            return v.elements();
        }
    }
}
