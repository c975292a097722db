/*
 * Keeps numbered handles, starting at 1 and not reused, each on one MemoryServer entry with its
 * own position. Data calls lock that entry's server, the lock MemoryCalls also takes, and write or
 * setLength rebuild the entry's bytes whole.
 */
package standin.netware;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.DeviceAccessService;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the native file I/O (JDA* calls) behind DeviceAccessService: handles on files of
 * MemoryServer volumes, each with its own position. A write past the end extends the file.
 */
public class MemoryDeviceAccess implements DeviceAccessService
{
	private static class Open
	{
		MemoryServer server;
		MemoryServer.Entry file;
		int position;
	}

	private final Map open = new HashMap();
	private int nextHandle = 1;

	synchronized int open(MemoryServer server, MemoryServer.Entry file)
	{
		Open handle = new Open();
		handle.server = server;
		handle.file = file;
		open.put(new Integer(nextHandle), handle);
		return nextHandle++;
	}

	private synchronized Open handle(int handle)
	{
		Open result = (Open) open.get(new Integer(handle));
		if (result == null)
			throw new NSIException("Invalid file handle", 35202, null);
		return result;
	}

	public synchronized void close(int handle) throws SessionException
	{
		handle(handle);
		open.remove(new Integer(handle));
	}

	public void flush(int handle) throws SessionException
	{
		handle(handle);
	}

	public int getLength(int handle) throws SessionException
	{
		Open h = handle(handle);
		synchronized (h.server)
		{
			return h.file.data.size();
		}
	}

	public int getPosition(int handle) throws SessionException
	{
		return handle(handle).position;
	}

	public byte[] read(int handle, int length) throws SessionException
	{
		Open h = handle(handle);
		synchronized (h.server)
		{
			byte[] data = h.file.data.toByteArray();
			int count = Math.max(0, Math.min(length, data.length - h.position));
			byte[] result = new byte[count];
			System.arraycopy(data, h.position, result, 0, count);
			h.position += count;
			return result;
		}
	}

	public void setLength(int handle, int length) throws SessionException
	{
		Open h = handle(handle);
		synchronized (h.server)
		{
			byte[] data = h.file.data.toByteArray();
			byte[] resized = new byte[length];
			System.arraycopy(data, 0, resized, 0, Math.min(length, data.length));
			h.file.data.reset();
			h.file.data.write(resized, 0, length);
		}
	}

	public void setPosition(int handle, int position, int offset) throws SessionException
	{
		Open h = handle(handle);
		int base = offset == SEEK_SET ? 0 : offset == SEEK_CUR ? h.position : getLength(handle);
		h.position = base + position;
	}

	public void write(int handle, byte[] data) throws SessionException
	{
		Open h = handle(handle);
		synchronized (h.server)
		{
			byte[] old = h.file.data.toByteArray();
			int end = Math.max(old.length, h.position + data.length);
			byte[] updated = new byte[end];
			System.arraycopy(old, 0, updated, 0, old.length);
			System.arraycopy(data, 0, updated, h.position, data.length);
			h.file.data.reset();
			h.file.data.write(updated, 0, end);
			h.file.modified = System.currentTimeMillis();
			h.position += data.length;
		}
	}
}
