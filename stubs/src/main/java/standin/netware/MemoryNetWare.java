package standin.netware;

import java.util.Hashtable;

/**
 * Stands in for the NetWare servers and NDS trees that the native client library (jncpv2r)
 * reaches: an in-memory directory of trees and their users' passwords. Tree and user names are
 * matched ignoring case. Sessions of MemoryInitialSessionFactory authenticate against it.
 */
public class MemoryNetWare
{
	private static final Hashtable trees = new Hashtable();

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
