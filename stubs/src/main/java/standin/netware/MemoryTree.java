package standin.netware;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the directory of one NDS tree: objects by distinguished name ("CN=Admin.O=Acme",
 * the root "[Root]" has the empty name), each with its base class and attributes whose values are
 * strings. Names are matched ignoring case.
 */
public class MemoryTree
{
	static class Entry
	{
		String dn;
		String baseClass;
		int id;
		Map attributes = new LinkedHashMap();
	}

	final String name;
	final Map entries = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	private int nextId = 0x1000001;

	MemoryTree(String name)
	{
		this.name = name.toUpperCase();
		add("", "Top");
	}

	synchronized Entry add(String dn, String baseClass)
	{
		Entry entry = new Entry();
		entry.dn = dn;
		entry.baseClass = baseClass;
		entry.id = nextId++;
		entries.put(dn, entry);
		return entry;
	}

	synchronized Entry find(String dn)
	{
		return (Entry) entries.get(dn == null || dn.equals("[Root]") ? "" : dn);
	}

	/**
	 * The name of an entry's parent: what follows its first unescaped '.'.
	 */
	static String parent(String dn)
	{
		for (int i = 0; i < dn.length(); i++)
		{
			if (dn.charAt(i) == '\\')
				i++;
			else if (dn.charAt(i) == '.')
				return dn.substring(i + 1);
		}
		return "";
	}

	static String rdn(String dn)
	{
		String parent = parent(dn);
		return parent.length() == 0 ? dn : dn.substring(0, dn.length() - parent.length() - 1);
	}

	synchronized List children(String dn)
	{
		List children = new ArrayList();
		for (Iterator i = entries.values().iterator(); i.hasNext();)
		{
			Entry entry = (Entry) i.next();
			if (entry.dn.length() > 0 && parent(entry.dn).equalsIgnoreCase(dn))
				children.add(entry);
		}
		return children;
	}

	/**
	 * The entries of a subtree (the entry itself first), or of its children only.
	 */
	synchronized List subtree(String dn, boolean deep)
	{
		List result = new ArrayList();
		List level = children(dn);
		for (Iterator i = level.iterator(); i.hasNext();)
		{
			Entry entry = (Entry) i.next();
			result.add(entry);
			if (deep)
				result.addAll(subtree(entry.dn, true));
		}
		return result;
	}
}
