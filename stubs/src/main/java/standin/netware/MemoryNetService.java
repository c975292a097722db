package standin.netware;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrRecord;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadAttrDefBuffer;
import com.novell.service.jncpv2r.net.NetObjectInfo;
import com.novell.service.nds.net.NetAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the NDS calls of the native client library (NetJNI) on one tree, with the
 * signatures of NetService; MemoryServices serves it as that interface. Entry information is
 * encoded in the library's little-endian layout and read back by the project's NetEntryInfo.
 */
public class MemoryNetService
{
	static final int NO_SUCH_ENTRY = -601;

	private final MemoryTree tree;

	MemoryNetService(MemoryTree tree)
	{
		this.tree = tree;
	}

	private MemoryTree.Entry entry(String dn)
	{
		MemoryTree.Entry entry = tree.find(dn);
		if (entry == null)
			throw new NSIException("No such entry: " + dn, NO_SUCH_ENTRY, null);
		return entry;
	}

	private NetEntryInfo entryInfo(MemoryTree.Entry entry) throws SessionException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			EndianOutputStream out = new EndianOutputStream(bytes);
			// entry ID, subordinate count, base class, RDN, DN, parent DN, federation boundary
			out.writeLoHiInt(0x2 | 0x8 | 0x800 | 0x1000 | 0x2000 | 0x8000 | 0x100000);
			out.writeLoHiInt(entry.id);
			out.writeLoHiInt(tree.children(entry.dn).size());
			out.writeLoHiInt(0);
			out.writeLoHiChars(entry.baseClass);
			out.align32();
			out.writeLoHiInt(0);
			out.writeLoHiChars(MemoryTree.rdn(entry.dn));
			out.align32();
			out.writeLoHiInt(0);
			out.writeLoHiChars(entry.dn);
			out.align32();
			out.writeLoHiInt(0);
			out.writeLoHiChars(MemoryTree.parent(entry.dn));
			out.align32();
			out.writeLoHiInt(0);
			out.writeLoHiChars("");
			out.flush();
			return new NetEntryInfo(new EndianInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		}
		catch (IOException e)
		{
			throw new SessionException("Entry encoding failed", e);
		}
	}

	/** Context settings of the native library (name resolution confidence, cache, typeless names): kept, with no effect here. */
	private int confidence;
	private int nameCacheDepth;
	private boolean typelessNames;

	public void setConfidence(int confidence)
	{
		this.confidence = confidence;
	}

	public void setNameCacheDepth(int depth)
	{
		nameCacheDepth = depth;
	}

	public void setTypelessNames(boolean typeless)
	{
		typelessNames = typeless;
	}

	public void readObjectInfo(String path, StringBuffer distinguishedName, NetObjectInfo objectInfo) throws SessionException
	{
		MemoryTree.Entry entry = entry(path);
		distinguishedName.setLength(0);
		distinguishedName.append(entry.dn);
		objectInfo.copy(new NetObjectInfo(0, tree.children(entry.dn).size(), 0, entry.baseClass));
	}

	public NetEntryInfo readEntry(String path, int flags) throws SessionException
	{
		return entryInfo(entry(path));
	}

	/**
	 * Syntax of an attribute: Object Class is a class name (20), Home Directory a path (15), Host
	 * Server a distinguished name (1), the others case-ignore strings (3).
	 */
	static int syntax(String attribute)
	{
		if ("Home Directory".equalsIgnoreCase(attribute))
			return 15;
		if ("Host Server".equalsIgnoreCase(attribute))
			return 1;
		return "Object Class".equalsIgnoreCase(attribute) ? 20 : 3;
	}

	/**
	 * A value in the library's form for its syntax: a path is held as its text
	 * "nameSpaceType;volume object;path" and sent as the type, the volume and the path.
	 */
	private static byte[] chars(int syntax, String value) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		EndianOutputStream out = new EndianOutputStream(bytes);
		if (syntax == 15)
		{
			String[] fields = value.split(";", 3);
			out.writeLoHiInt(Integer.parseInt(fields[0]));
			out.writeLoHiChars(fields[1]);
			out.writeLoHiChars(fields[2]);
		}
		else
			out.writeLoHiChars(value);
		out.flush();
		return bytes.toByteArray();
	}

	/**
	 * A record of the library's attribute read: fields set as the native code sets them.
	 */
	private static NetAttrRecord record(String name, List values) throws SessionException
	{
		try
		{
			NetAttrRecord record;
			java.lang.reflect.Constructor constructor = NetAttrRecord.class.getDeclaredConstructor(new Class[0]);
			constructor.setAccessible(true);
			record = (NetAttrRecord) constructor.newInstance(new Object[0]);
			NetAttributeValue[] netValues = new NetAttributeValue[values.size()];
			for (int i = 0; i < netValues.length; i++)
				netValues[i] = (NetAttributeValue) NetAttributeValueFactory.createValue(syntax(name), chars(syntax(name), (String) values.get(i)), null, null, null, null);
			set(record, "name", name);
			set(record, "syntaxId", new Integer(syntax(name)));
			set(record, "values", netValues);
			return record;
		}
		catch (SessionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new SessionException("Attribute record failed", e);
		}
	}

	private static void set(Object target, String field, Object value) throws Exception
	{
		java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	/**
	 * The entry's attributes, Object Class (its base class and Top) first.
	 */
	static Map attributes(MemoryTree.Entry entry)
	{
		Map attributes = new LinkedHashMap();
		List classes = new ArrayList();
		classes.add(entry.baseClass);
		classes.add("Top");
		attributes.put("Object Class", classes);
		attributes.putAll(entry.attributes);
		return attributes;
	}

	/** The attributes named in the buffer, or all of them when no buffer is given (handle 0). */
	public NetAttrRecord[] readAttributes(String path, int infoFlags, int bufferHandle, int iteration) throws SessionException
	{
		Map attributes = attributes(entry(path));
		List wanted = bufferHandle == 0 ? null : buffer(bufferHandle).names;
		List records = new ArrayList();
		for (Iterator names = attributes.keySet().iterator(); names.hasNext();)
		{
			String name = (String) names.next();
			if (wanted == null || containsIgnoreCase(wanted, name))
				records.add(record(name, (List) attributes.get(name)));
		}
		return (NetAttrRecord[]) records.toArray(new NetAttrRecord[records.size()]);
	}

	/**
	 * A buffer of the library: attribute names put into it, or a filter, or the entries a search
	 * put in it (each with its attributes), read back in order, or the changes of a modify
	 * (each its code, attribute name and values), as many bytes as the buffer was allocated with.
	 */
	private static class Buffer
	{
		int size;
		int used;
		List changes = new ArrayList();
		List names = new ArrayList();
		List filter;
		List results = new ArrayList();
		int object = -1;
		Iterator attribute;
		List values;
		int value;
	}

	/** A filter token: its type and, for names and values, its text. */
	private static class Token
	{
		int type;
		String text;
	}

	private final Map buffers = new HashMap();
	private final Map filters = new HashMap();
	private int nextHandle = 1;

	private synchronized Buffer buffer(int handle)
	{
		Buffer buffer = (Buffer) buffers.get(new Integer(handle));
		if (buffer == null)
			throw new NSIException("Invalid buffer handle", -331, null);
		return buffer;
	}

	public synchronized int allocBuf(int size)
	{
		Buffer buffer = new Buffer();
		buffer.size = size;
		buffers.put(new Integer(nextHandle), buffer);
		return nextHandle++;
	}

	/** The operation comes first here, the buffer second. */
	public void initBuf(int operation, int handle)
	{
		Buffer buffer = buffer(handle);
		buffer.names.clear();
		buffer.results.clear();
		buffer.object = -1;
		buffer.changes.clear();
		buffer.used = 0;
	}

	/** Takes bytes of the buffer, or fails as the library does when it is full. */
	private static void fill(Buffer buffer, int bytes)
	{
		if (buffer.used + bytes > buffer.size)
			throw new NSIException("Buffer full", -304, null);
		buffer.used += bytes;
	}

	/**
	 * A change of a modify: its code, the name's length, the name in Unicode with its end and
	 * the count of its values, each to four bytes.
	 */
	public void putChange(int handle, int changeCode, String name)
	{
		Buffer buffer = buffer(handle);
		fill(buffer, 12 + (2 * name.length() + 5) / 4 * 4);
		buffer.changes.add(new Object[] { new Integer(changeCode), name, new ArrayList() });
	}

	/** A value of the last change: its length and its bytes, to four bytes. */
	public void putAttributeValue(int handle, int syntax, byte[] value)
	{
		Buffer buffer = buffer(handle);
		fill(buffer, 4 + (value.length + 3) / 4 * 4);
		((List) ((Object[]) buffer.changes.get(buffer.changes.size() - 1))[2]).add(value);
	}

	/**
	 * Applies the buffer's changes to the entry in order: 1 removes an attribute, 6 clears it,
	 * 2 adds a value and 3 removes one (values of the string syntaxes).
	 */
	public void modifyObject(String path, NetIterationHandle iteration, boolean more, int handle) throws SessionException
	{
		MemoryTree.Entry entry = entry(path);
		synchronized (tree)
		{
			for (Iterator i = buffer(handle).changes.iterator(); i.hasNext();)
			{
				Object[] change = (Object[]) i.next();
				int code = ((Integer) change[0]).intValue();
				String name = (String) change[1];
				for (Iterator names = entry.attributes.keySet().iterator(); names.hasNext();)
				{
					String held = (String) names.next();
					if (held.equalsIgnoreCase(name) && (code == 1 || code == 6))
						names.remove();
					else if (held.equalsIgnoreCase(name))
						name = held;
				}
				List values = (List) entry.attributes.get(name);
				for (Iterator v = ((List) change[2]).iterator(); v.hasNext();)
				{
					String value;
					try
					{
						value = new EndianInputStream(new ByteArrayInputStream((byte[]) v.next())).readLoHiChars();
					}
					catch (IOException e)
					{
						throw new SessionException("Value not readable", e);
					}
					if (values == null && code == 2)
						entry.attributes.put(name, values = new ArrayList());
					if (code == 2)
						values.add(value);
					else if (values != null)
						values.remove(value);
				}
			}
		}
	}

	public synchronized void freeBuf(int handle)
	{
		buffers.remove(new Integer(handle));
	}

	public void putAttrName(int handle, String name)
	{
		buffer(handle).names.add(name);
	}

	public synchronized NWInteger allocFilter(NWInteger handle)
	{
		filters.put(new Integer(nextHandle), new ArrayList());
		handle.setValue(nextHandle++);
		return handle;
	}

	public void addFilterToken(int filterHandle, int type, byte[] value, int syntax) throws SessionException
	{
		Token token = new Token();
		token.type = type;
		if (value != null)
		{
			try
			{
				token.text = new EndianInputStream(new ByteArrayInputStream(value)).readLoHiChars();
			}
			catch (IOException e)
			{
				throw new SessionException("Filter value not readable", e);
			}
		}
		List tokens;
		synchronized (this)
		{
			tokens = (List) filters.get(new Integer(filterHandle));
		}
		tokens.add(token);
	}

	public synchronized void putFilter(int bufferHandle, int filterHandle)
	{
		buffer(bufferHandle).filter = (List) filters.remove(new Integer(filterHandle));
	}

	/**
	 * Evaluates filter tokens (NWDS: 1 or, 2 and, 3 not, 4 '(', 5 ')', 6 value, 7 =, 8 >=, 9 <=,
	 * 10 ~=, 14 attribute name, 15 present, 16 RDN, 17 base class, 0 end) for an entry.
	 */
	private static class Evaluator
	{
		private final List tokens;
		private final MemoryTree.Entry entry;
		private int at;

		Evaluator(List tokens, MemoryTree.Entry entry)
		{
			this.tokens = tokens;
			this.entry = entry;
		}

		private int peek()
		{
			return at < tokens.size() ? ((Token) tokens.get(at)).type : 0;
		}

		private Token take()
		{
			if (at >= tokens.size())
				throw new NSIException("Incomplete filter", -325, null);
			return (Token) tokens.get(at++);
		}

		boolean or()
		{
			boolean result = and();
			while (peek() == 1)
			{
				take();
				result |= and();
			}
			return result;
		}

		private boolean and()
		{
			boolean result = factor();
			while (peek() == 2)
			{
				take();
				result &= factor();
			}
			return result;
		}

		private boolean factor()
		{
			Token token = take();
			switch (token.type)
			{
				case 3:
					return !factor();
				case 4:
					boolean result = or();
					if (take().type != 5)
						throw new NSIException("Unbalanced filter", -325, null);
					return result;
				case 15:
					return attributes(entry).containsKey(take().text);
				case 16:
					return like(take().text, MemoryTree.rdn(entry.dn).replaceFirst("^[^=]*=", ""));
				case 17:
					return like(take().text, entry.baseClass);
				case 14:
					List values = (List) attributes(entry).get(token.text);
					int operator = take().type;
					String operand = take().text;
					if (values == null)
						return false;
					for (Iterator i = values.iterator(); i.hasNext();)
					{
						String value = (String) i.next();
						int order = value.compareToIgnoreCase(operand);
						if ((operator == 7 && like(operand, value)) || (operator == 10 && like(operand, value))
								|| (operator == 8 && order >= 0) || (operator == 9 && order <= 0))
							return true;
					}
					return false;
				default:
					throw new NSIException("Unexpected filter token " + token.type, -325, null);
			}
		}

		/** A value matched ignoring case, '*' in the pattern standing for any characters. */
		private static boolean like(String pattern, String value)
		{
			StringBuffer regex = new StringBuffer("(?i)");
			String[] parts = pattern.split("\\*", -1);
			for (int i = 0; i < parts.length; i++)
			{
				if (i > 0)
					regex.append(".*");
				regex.append(java.util.regex.Pattern.quote(parts[i]));
			}
			return value.matches(regex.toString());
		}
	}

	/**
	 * Searches the base entry (scope 0), its children (1) or its subtree (2, the base included)
	 * with the filter in filterBuffer, putting every match at once in resultBuffer; the iteration
	 * handle stays at its end. Only the attributes named in namesBuffer are returned unless all
	 * are asked for.
	 */
	public void search(String base, int scope, boolean searchAliases, int filterBuffer, int infoType, boolean allAttributes,
			int namesBuffer, NetIterationHandle iteration, int countToSearch, NWInteger countSearched, int resultBuffer)
			throws SessionException
	{
		MemoryTree.Entry baseEntry = entry(base);
		List candidates = new ArrayList();
		if (scope != 1)
			candidates.add(baseEntry);
		if (scope != 0)
			candidates.addAll(tree.subtree(baseEntry.dn, scope == 2));
		List filter = buffer(filterBuffer).filter;
		Buffer result = buffer(resultBuffer);
		List wanted = namesBuffer == 0 ? null : buffer(namesBuffer).names;
		result.results.clear();
		result.object = -1;
		for (Iterator i = candidates.iterator(); i.hasNext();)
		{
			MemoryTree.Entry entry = (MemoryTree.Entry) i.next();
			if (filter != null && !new Evaluator(filter, entry).or())
				continue;
			Map attributes = new LinkedHashMap();
			if (allAttributes || wanted != null)
			{
				Map all = attributes(entry);
				for (Iterator names = all.keySet().iterator(); names.hasNext();)
				{
					String name = (String) names.next();
					if (allAttributes || containsIgnoreCase(wanted, name))
						attributes.put(name, all.get(name));
				}
			}
			result.results.add(new Object[] { entry, attributes });
		}
		countSearched.setValue(candidates.size());
	}

	private static boolean containsIgnoreCase(List names, String name)
	{
		for (Iterator i = names.iterator(); i.hasNext();)
			if (((String) i.next()).equalsIgnoreCase(name))
				return true;
		return false;
	}

	public void getObjectCount(int handle, NWInteger count)
	{
		count.setValue(buffer(handle).results.size());
	}

	/**
	 * The next entry of the buffer: its name, its attribute count (in attrCount) and its object
	 * information.
	 */
	public void getObjectName(int handle, StringBuffer name, NWInteger attrCount, NetObjectInfo objectInfo)
	{
		Buffer buffer = buffer(handle);
		Object[] result = (Object[]) buffer.results.get(++buffer.object);
		MemoryTree.Entry entry = (MemoryTree.Entry) result[0];
		Map attributes = (Map) result[1];
		name.setLength(0);
		name.append(entry.dn);
		attrCount.setValue(attributes.size());
		objectInfo.copy(new NetObjectInfo(0, tree.children(entry.dn).size(), 0, entry.baseClass));
		buffer.attribute = attributes.entrySet().iterator();
	}

	public int getAttrCount(int handle)
	{
		Buffer buffer = buffer(handle);
		return ((Map) ((Object[]) buffer.results.get(buffer.object))[1]).size();
	}

	/**
	 * The next attribute of the current entry: its name, value count and syntax.
	 */
	public void getAttrName(int handle, StringBuffer name, NWInteger valueCount, NWInteger syntax)
	{
		Buffer buffer = buffer(handle);
		Map.Entry attribute = (Map.Entry) buffer.attribute.next();
		name.setLength(0);
		name.append((String) attribute.getKey());
		buffer.values = (List) attribute.getValue();
		buffer.value = 0;
		valueCount.setValue(buffer.values.size());
		syntax.setValue(syntax((String) attribute.getKey()));
	}

	public byte[] getAttributeValue(int handle, int syntax) throws SessionException
	{
		Buffer buffer = buffer(handle);
		try
		{
			return chars(syntax, (String) buffer.values.get(buffer.value++));
		}
		catch (IOException e)
		{
			throw new SessionException("Value encoding failed", e);
		}
	}

	/**
	 * Definitions of the attributes named in namesBuffer, in the library's layout (a count, then
	 * per attribute its name, flags, syntax, limits and an empty ASN.1 id), set into the reply
	 * buffer as the native code sets it. The tree has no schema of its own: every attribute is
	 * defined with the syntax its values are read with.
	 */
	public void readAttrDef(int infoType, boolean allAttributes, int namesBuffer, NetIterationHandle iteration, NetReadAttrDefBuffer reply)
			throws SessionException
	{
		try
		{
			List names = buffer(namesBuffer).names;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			EndianOutputStream out = new EndianOutputStream(bytes);
			out.writeLoHiInt(names.size());
			for (Iterator i = names.iterator(); i.hasNext();)
			{
				String name = (String) i.next();
				out.align32();
				out.writeLoHiInt(0);
				out.writeLoHiChars(name);
				if (infoType != 0)
				{
					out.align32();
					out.writeLoHiInt(0);
					out.writeLoHiInt(syntax(name));
					out.writeLoHiInt(0);
					out.writeLoHiInt(0);
					out.writeLoHiInt(0);
				}
			}
			out.flush();
			java.lang.reflect.Method setBuffer = NetReadAttrDefBuffer.class.getDeclaredMethod("setBuffer", new Class[] { byte[].class });
			setBuffer.setAccessible(true);
			setBuffer.invoke(reply, new Object[] { bytes.toByteArray() });
		}
		catch (Exception e)
		{
			throw new SessionException("Attribute definitions failed", e);
		}
	}

	public void closeIteration(int handle, int operation)
	{
	}

	public NetEntryInfo[] listEntries(String path, int batchSize) throws SessionException
	{
		List children = tree.children(entry(path).dn);
		NetEntryInfo[] result = new NetEntryInfo[children.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = entryInfo((MemoryTree.Entry) children.get(i));
		return result;
	}
}
