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
