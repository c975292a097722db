/*
 * Answers bindery, volume and directory calls from the state of one MemoryServer. Each scan copies
 * the object, property or child list under the server's lock and then walks the copy, so a later
 * call resumes from the ID, index or entry number the caller hands back rather than from a held
 * cursor. File opens pass the entry to MemoryDeviceAccess, which returns the handle.
 */
package standin.netware;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.file.nw.calls.DirectoryEntryInfoImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for the bindery, volume and name-space calls of the native client library (CalJNI)
 * on one server, with the signatures of CallsService; MemoryServices serves it as that
 * interface. Object types travel in server byte order, as the library gives them; failures are
 * NSIExceptions with the library's completion codes.
 */
public class MemoryCalls
{
	static final int NO_SUCH_OBJECT = 35324;
	static final int NO_SUCH_PROPERTY = 35323;
	static final int NO_MORE_ENTRIES = 35327;
	static final int INVALID_PATH = 35228;
	static final int SEGMENT = 128;

	private final MemoryServer server;
	private final MemoryDeviceAccess files;

	MemoryCalls(MemoryServer server, MemoryDeviceAccess files)
	{
		this.server = server;
		this.files = files;
	}

	private static int swap(int type)
	{
		// Swaps the two low bytes and drops the rest: 0x0107 becomes 0x0701, and swapping twice
		// returns any value below 0x10000.
		return ((type & 0xff) << 8) | ((type >> 8) & 0xff);
	}

	private static void set(IntegerBuffer buffer, int value)
	{
		if (buffer != null)
			buffer.setValue(value);
	}

	private static boolean matches(String pattern, String name)
	{
		// Only a lone "*" is a wildcard; any other pattern must equal the name apart from case.
		return "*".equals(pattern) || pattern.equalsIgnoreCase(name);
	}

	private MemoryServer.BinderyObject object(String name, int type)
	{
		MemoryServer.BinderyObject object = server.findObject(name, swap(type));
		if (object == null)
			throw new NSIException("No such object: " + name, NO_SUCH_OBJECT, null);
		return object;
	}

	public boolean areSLPCallsAvailable()
	{
		return false;
	}

	/**
	 * The next object after the one whose ID sequence holds (-1: from the first) matching the
	 * name (or "*") and type (or -1).
	 */
	public void scanObject(String searchName, int searchType, IntegerBuffer sequence, StringBuffer objectName, IntegerBuffer objectType,
			IntegerBuffer hasProperties, IntegerBuffer flags, IntegerBuffer security) throws SessionException
	{
		MemoryNetWare.advertise(server);
		List objects;
		synchronized (server)
		{
			objects = new ArrayList(server.objects);
		}
		boolean passed = sequence.intValue() == -1;
		for (Iterator i = objects.iterator(); i.hasNext();)
		{
			MemoryServer.BinderyObject object = (MemoryServer.BinderyObject) i.next();
			if (!passed)
			{
				// The object whose ID equals sequence is skipped itself; if no object has that ID,
				// the scan ends with NO_SUCH_OBJECT.
				passed = object.id == sequence.intValue();
				continue;
			}
			if ((searchType != -1 && swap(searchType) != object.type) || !matches(searchName, object.name))
				continue;
			sequence.setValue(object.id);
			if (objectName != null)
			{
				objectName.setLength(0);
				objectName.append(object.name);
			}
			set(objectType, swap(object.type));
			set(hasProperties, object.properties.isEmpty() ? 0 : 0xff);
			set(flags, object.flags);
			set(security, object.security);
			return;
		}
		throw new NSIException("No such object", NO_SUCH_OBJECT, null);
	}

	public String getObjectName(int objectID, IntegerBuffer objectType) throws SessionException
	{
		MemoryServer.BinderyObject object = server.findObject(objectID);
		if (object == null)
			throw new NSIException("No such object", NO_SUCH_OBJECT, null);
		set(objectType, swap(object.type));
		return object.name;
	}

	public void getObjectID(String objectName, int objectType, IntegerBuffer objectID) throws SessionException
	{
		objectID.setValue(object(objectName, objectType).id);
	}

	/**
	 * The next property after the sequence (-1: from the first) matching the name (or "*").
	 */
	public void scanProperty(String objectName, int objectType, String searchPropertyName, IntegerBuffer sequence,
			StringBuffer propertyName, IntegerBuffer flags, IntegerBuffer security, IntegerBuffer hasValue, IntegerBuffer moreProperties)
			throws SessionException
	{
		MemoryServer.BinderyObject object = object(objectName, objectType);
		List properties;
		synchronized (server)
		{
			properties = new ArrayList(object.properties.values());
		}
		for (int i = sequence.intValue() + 1; i < properties.size(); i++)
		{
			MemoryServer.Property property = (MemoryServer.Property) properties.get(i);
			if (!matches(searchPropertyName, property.name))
				continue;
			sequence.setValue(i);
			propertyName.setLength(0);
			propertyName.append(property.name);
			set(flags, property.flags);
			set(security, property.security);
			set(hasValue, property.value.length > 0 ? 0xff : 0);
			set(moreProperties, i + 1 < properties.size() ? 0xff : 0);
			return;
		}
		throw new NSIException("No such property", NO_SUCH_PROPERTY, null);
	}

	/**
	 * One 128-byte segment (numbered from 1) of a property's value.
	 */
	public void readPropertyValue(String objectName, int objectType, String propertyName, int segmentNumber, byte[] segmentData,
			IntegerBuffer moreSegments, IntegerBuffer segmentFlags) throws SessionException
	{
		MemoryServer.Property property = (MemoryServer.Property) object(objectName, objectType).properties.get(propertyName);
		if (property == null)
			throw new NSIException("No such property: " + propertyName, NO_SUCH_PROPERTY, null);
		int start = (segmentNumber - 1) * SEGMENT;
		if (segmentNumber < 1 || start >= property.value.length)
			throw new NSIException("No such segment", NO_SUCH_PROPERTY, null);
		System.arraycopy(property.value, start, segmentData, 0, Math.min(SEGMENT, segmentData.length));
		set(moreSegments, start + SEGMENT < property.value.length ? 0xff : 0);
		set(segmentFlags, property.flags);
	}

	public void getVolumeName(int volNumber, String[] volName) throws SessionException
	{
		synchronized (server)
		{
			if (volNumber < 0 || volNumber >= server.volumeNames.size())
				throw new NSIException("No such volume", 35224, null);
			volName[0] = (String) server.volumeNames.get(volNumber);
		}
	}

	public void getVolumeNumber(String volName, int[] volNumber) throws SessionException
	{
		synchronized (server)
		{
			int number = server.volumeNames.indexOf(volName.toUpperCase());
			if (number < 0)
				throw new NSIException("No such volume: " + volName, 35224, null);
			volNumber[0] = number;
		}
	}

	/**
	 * Only the DOS name space (0) is loaded.
	 */
	public void getNSLoadedList(int volNumber, int[][] nsList) throws SessionException
	{
		nsList[0] = new int[] { 0 };
	}

	/**
	 * Whether search attributes take an entry: bit 0x10 takes directories; files are taken
	 * without it, or when bits above 0x10 are set as well (511 takes every entry).
	 */
	private static boolean searched(MemoryServer.Entry entry, int searchAttributes)
	{
		if (entry.isDirectory())
			return (searchAttributes & 0x10) != 0;
		// For example, 0 takes only files, 0x10 or 0x16 only directories, and 0x30 both.
		return (searchAttributes & 0x10) == 0 || (searchAttributes & ~0x1f) != 0;
	}

	private MemoryServer.Entry entry(String path, int code)
	{
		MemoryServer.Entry entry = server.find(path);
		if (entry == null)
			throw new NSIException("No such entry: " + path, code, null);
		return entry;
	}

	private void fill(MemoryServer.Entry entry, DirectoryEntryInfoImpl info)
	{
		info.setEntryName(entry.name);
		info.setAttributes(entry.isDirectory() ? 0x10 : 0);
		info.setDataStreamSize(entry.isDirectory() ? 0 : entry.data.size());
		info.setDirEntNum(entry.number);
		info.setDosDirNum(entry.number);
		// DOS date (years from 1980, month, day) and time (hours, minutes, seconds / 2)
		java.util.Calendar modified = java.util.Calendar.getInstance();
		modified.setTimeInMillis(entry.modified);
		info.setModifyDate((modified.get(java.util.Calendar.YEAR) - 1980) << 9 | (modified.get(java.util.Calendar.MONTH) + 1) << 5
				| modified.get(java.util.Calendar.DAY_OF_MONTH));
		info.setModifyTime(modified.get(java.util.Calendar.HOUR_OF_DAY) << 11 | modified.get(java.util.Calendar.MINUTE) << 5
				| modified.get(java.util.Calendar.SECOND) / 2);
	}

	/**
	 * The next entry of a directory matching the pattern ("VOL:DIR\*") and the search attributes.
	 * searchDirNumber holds the last entry number
	 * returned (-1: from the first).
	 */
	public void scanNSEntryInfo(int dirHandle, int nameSpace, int attributes, int[] volNumber, int[] dirNumber, int[] searchDirNumber,
			String pattern, int infoMask, DirectoryEntryInfoImpl info) throws SessionException
	{
		// For "SYS:PUBLIC\*" the cut falls at the backslash, giving directory SYS:PUBLIC and name
		// pattern "*".
		int cut = Math.max(pattern.lastIndexOf('\\'), Math.max(pattern.lastIndexOf('/'), pattern.lastIndexOf(':')));
		MemoryServer.Entry dir = entry(pattern.substring(0, cut), INVALID_PATH);
		String namePattern = pattern.substring(cut + 1);
		List children;
		synchronized (server)
		{
			children = new ArrayList(dir.children.values());
		}
		boolean passed = searchDirNumber[0] == -1;
		for (Iterator i = children.iterator(); i.hasNext();)
		{
			MemoryServer.Entry child = (MemoryServer.Entry) i.next();
			if (!passed)
			{
				passed = child.number == searchDirNumber[0];
				continue;
			}
			if (!searched(child, attributes) || !matches(namePattern, child.name))
				continue;
			searchDirNumber[0] = child.number;
			fill(child, info);
			return;
		}
		throw new NSIException("No more entries", NO_MORE_ENTRIES, null);
	}

	/**
	 * The entry at a path, if the search attributes take it.
	 */
	public void getNSEntryInfo(int dirHandle, String path, int nameSpace, int destNameSpace, int searchAttributes, int infoMask,
			DirectoryEntryInfoImpl info) throws SessionException
	{
		MemoryServer.Entry entry = entry(path, NO_MORE_ENTRIES);
		if (!searched(entry, searchAttributes))
			throw new NSIException("Entry of the other kind: " + path, INVALID_PATH, null);
		fill(entry, info);
	}

	/**
	 * Opens a file: mode 1 opens an existing file, 2 replaces it (emptied), 0x0a creates it.
	 */
	public void openNSEntry(int dirHandle, int nameSpace, int dataStream, String path, int openCreateMode, int searchAttributes,
			int reserved, int accessRights, int[] handle) throws SessionException
	{
		MemoryServer.Entry entry = server.find(path);
		if (entry == null && (openCreateMode & 0x08) != 0)
			entry = server.create(path, false);
		if (entry == null || entry.isDirectory())
			throw new NSIException("No such file: " + path, NO_MORE_ENTRIES, null);
		if ((openCreateMode & 0x02) != 0)
		{
			synchronized (server)
			{
				entry.data.reset();
			}
		}
		handle[0] = files.open(server, entry);
	}

	/**
	 * Creates a directory.
	 */
	public void openCreateNSEntry(int dirHandle, String path, int nameSpace, int attributes, int rightsMask, int accessRightsMask,
			int dirHandle2, int[] handle) throws SessionException
	{
		if (server.create(path, true) == null)
			throw new NSIException("No parent directory: " + path, INVALID_PATH, null);
		handle[0] = 0;
	}

	public void deleteNSEntry(int dirHandle, String path, int nameSpace, int searchAttributes) throws SessionException
	{
		MemoryServer.Entry entry = entry(path, NO_MORE_ENTRIES);
		synchronized (server)
		{
			if (entry.parent == null || (entry.isDirectory() && !entry.children.isEmpty()))
				throw new NSIException("Cannot delete: " + path, 35232, null);
			entry.parent.children.remove(entry.name);
		}
	}
}
