package standin.netware;

import java.util.Hashtable;

/**
 * Stands in for the NetWare servers and NDS trees that the native client library (jncpv2r)
 * reaches: an in-memory directory of trees and their users' passwords. Tree and user names are
 * matched ignoring case. Sessions of MemoryInitialSessionFactory authenticate against it.
 * A JVM started without a caller that adds users (a main, the RMI daemon) takes them from the
 * system property "standin.netware.users": TREE:user:password entries separated by ';'.
 */
public class MemoryNetWare
{
	private static final Hashtable trees = new Hashtable();
	private static final Hashtable servers = new Hashtable();
	private static final Hashtable directories = new Hashtable();

	static
	{
		String users = System.getProperty("standin.netware.users");
		if (users != null)
		{
			String[] entries = users.split(";");
			for (int i = 0; i < entries.length; i++)
			{
				String[] fields = entries[i].split(":", 3);
				if (fields.length == 3)
					addUser(fields[0], fields[1], fields[2]);
			}
		}
	}

	public static synchronized void addUser(String tree, String user, String password)
	{
		Hashtable users = (Hashtable) trees.get(tree.toUpperCase());
		if (users == null)
			trees.put(tree.toUpperCase(), users = new Hashtable());
		users.put(user.toUpperCase(), password);
	}

	/**
	 * The server of that name, made (with an empty bindery and no volumes) on first use.
	 */
	public static synchronized MemoryServer addServer(String name)
	{
		MemoryServer server = (MemoryServer) servers.get(name.toUpperCase());
		if (server == null)
			servers.put(name.toUpperCase(), server = new MemoryServer(name));
		return server;
	}

	static synchronized MemoryServer server(String name)
	{
		return (MemoryServer) servers.get(name.toUpperCase());
	}

	public static void addBinderyObject(String server, String name, int type, int security)
	{
		addServer(server).addObject(name, type, 0, security);
	}

	/**
	 * Sets a property of a bindery object: its value is cut into 128-byte segments (the last one
	 * padded with zeros); flags bit 1 marks a set (its value a list of object IDs).
	 */
	public static void setProperty(String server, String object, int type, String property, int flags, int security, byte[] value)
	{
		MemoryServer s = addServer(server);
		synchronized (s)
		{
			MemoryServer.BinderyObject o = s.findObject(object, type);
			MemoryServer.Property p = new MemoryServer.Property();
			p.name = property.toUpperCase();
			p.flags = flags;
			p.security = security;
			p.value = new byte[(value.length + 127) / 128 * 128];
			System.arraycopy(value, 0, p.value, 0, value.length);
			o.properties.put(p.name, p);
		}
	}

	public static void addVolume(String server, String volume)
	{
		addServer(server).addVolume(volume);
	}

	/**
	 * Makes a directory ("VOL:DIR\SUB") or, with data, a file of a server's volume.
	 */
	public static void addEntry(String server, String path, byte[] data)
	{
		MemoryServer s = addServer(server);
		MemoryServer.Entry entry = s.create(path, data == null);
		if (data != null)
		{
			synchronized (s)
			{
				entry.data.reset();
				entry.data.write(data, 0, data.length);
			}
		}
	}

	/**
	 * The contents of a file of a server's volume, or null.
	 */
	public static byte[] read(String server, String path)
	{
		MemoryServer s = addServer(server);
		MemoryServer.Entry entry = s.find(path);
		synchronized (s)
		{
			return entry == null || entry.isDirectory() ? null : entry.data.toByteArray();
		}
	}

	/**
	 * Puts the servers and trees this machine knows into a server's bindery, as the server
	 * learns them from the network: dynamic objects of type 4 (file server) and 0x278 (tree,
	 * named by the tree name padded with '_' to 32 characters).
	 */
	static synchronized void advertise(MemoryServer server)
	{
		for (java.util.Enumeration e = servers.keys(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			if (server.findObject(name, 4) == null)
				server.addObject(name, 4, 1, 0x40);
		}
		for (java.util.Enumeration e = trees.keys(); e.hasMoreElements();)
		{
			StringBuffer name = new StringBuffer((String) e.nextElement());
			while (name.length() < 32)
				name.append('_');
			if (server.findObject(name.toString(), 0x278) == null)
				server.addObject(name.toString(), 0x278, 1, 0x40);
		}
	}

	/**
	 * The directory of a tree, made (holding only its root) on first use.
	 */
	static synchronized MemoryTree tree(String tree)
	{
		MemoryTree directory = (MemoryTree) directories.get(tree.toUpperCase());
		if (directory == null)
			directories.put(tree.toUpperCase(), directory = new MemoryTree(tree));
		return directory;
	}

	/**
	 * Adds an object to a tree's directory (its parent first): attributes are name, value pairs,
	 * a name given again adding a value.
	 */
	public static void addNdsObject(String tree, String dn, String baseClass, String[] attributes)
	{
		if (!hasTree(tree))
			synchronized (MemoryNetWare.class)
			{
				trees.put(tree.toUpperCase(), new Hashtable());
			}
		MemoryTree directory = tree(tree);
		synchronized (directory)
		{
			MemoryTree.Entry entry = directory.add(dn, baseClass);
			for (int i = 0; i + 1 < attributes.length; i += 2)
			{
				java.util.List values = (java.util.List) entry.attributes.get(attributes[i]);
				if (values == null)
					entry.attributes.put(attributes[i], values = new java.util.ArrayList());
				values.add(attributes[i + 1]);
			}
		}
	}

	public static synchronized boolean hasTree(String tree)
	{
		return trees.containsKey(tree.toUpperCase());
	}

	/**
	 * The password of a user of a tree, or null when the tree has no such user.
	 */
	static synchronized String password(String tree, String user)
	{
		Hashtable users = (Hashtable) trees.get(tree.toUpperCase());
		return users == null ? null : (String) users.get(user.toUpperCase());
	}

	static synchronized void setPassword(String tree, String user, String password)
	{
		((Hashtable) trees.get(tree.toUpperCase())).put(user.toUpperCase(), password);
	}
}
