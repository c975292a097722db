package standin.netware;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for one NetWare server as the native client library reaches it: its bindery
 * (objects with properties, whose values are kept as 128-byte segments) and its volumes (trees
 * of directories and files in memory). Names are matched ignoring case.
 */
public class MemoryServer
{
	/** A bindery object. type is in host order (4 for a file server). */
	static class BinderyObject
	{
		String name;
		int type;
		int id;
		int flags;
		int security;
		Map properties = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	}

	/** A bindery property: flags bit 1 marks a set; value holds whole segments. */
	static class Property
	{
		String name;
		int flags;
		int security;
		byte[] value = new byte[0];
	}

	/** A directory or file of a volume. */
	static class Entry
	{
		String name;
		Entry parent;
		Map children; // null for a file
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int number;
		long modified = System.currentTimeMillis();

		boolean isDirectory()
		{
			return children != null;
		}
	}

	final String name;
	final List objects = new ArrayList();
	final Map volumes = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	final List volumeNames = new ArrayList();
	private int nextId = 0x01000001;
	private int nextEntry = 1;

	MemoryServer(String name)
	{
		this.name = name.toUpperCase();
	}

	synchronized BinderyObject addObject(String objectName, int type, int flags, int security)
	{
		BinderyObject object = new BinderyObject();
		object.name = objectName.toUpperCase();
		object.type = type;
		object.id = nextId++;
		object.flags = flags;
		object.security = security;
		objects.add(object);
		return object;
	}

	synchronized BinderyObject findObject(String objectName, int type)
	{
		for (Iterator i = objects.iterator(); i.hasNext();)
		{
			BinderyObject object = (BinderyObject) i.next();
			if (object.name.equalsIgnoreCase(objectName) && (type == 0xffff || object.type == type))
				return object;
		}
		return null;
	}

	synchronized BinderyObject findObject(int id)
	{
		for (Iterator i = objects.iterator(); i.hasNext();)
		{
			BinderyObject object = (BinderyObject) i.next();
			if (object.id == id)
				return object;
		}
		return null;
	}

	synchronized Entry addVolume(String volumeName)
	{
		Entry root = new Entry();
		root.name = volumeName.toUpperCase();
		root.children = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		root.number = nextEntry++;
		volumes.put(volumeName, root);
		volumeNames.add(root.name);
		return root;
	}

	/**
	 * The entry at a path "VOL:DIR\FILE" (or with '/'), or null.
	 */
	synchronized Entry find(String path)
	{
		int colon = path.indexOf(':');
		Entry entry = (Entry) volumes.get(colon < 0 ? path : path.substring(0, colon));
		if (entry == null || colon < 0)
			return entry;
		String[] names = path.substring(colon + 1).split("[\\\\/]");
		for (int i = 0; i < names.length && entry != null; i++)
		{
			if (names[i].length() == 0)
				continue;
			entry = entry.isDirectory() ? (Entry) entry.children.get(names[i]) : null;
		}
		return entry;
	}

	/**
	 * Makes the file or directory at a path whose parent exists; an existing entry is returned.
	 */
	synchronized Entry create(String path, boolean directory)
	{
		Entry entry = find(path);
		if (entry != null)
			return entry;
		int cut = Math.max(path.lastIndexOf('\\'), Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')));
		Entry parent = find(path.substring(0, cut));
		if (parent == null || !parent.isDirectory())
			return null;
		entry = new Entry();
		entry.name = path.substring(cut + 1).toUpperCase();
		entry.parent = parent;
		entry.number = nextEntry++;
		if (directory)
			entry.children = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		parent.children.put(entry.name, entry);
		return entry;
	}
}
