package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.jncpv2r.cal.DeviceAccessJNI;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
* Remote Object (RMI based) for providing Device access service on remote Netware servers.
*/
public class DeviceAccessServiceImpl extends UnicastRemoteObject implements DeviceAccessService
{
	private static final boolean DEBUG = false;
	private static final boolean S_DEBUG = false;

	/**
	 * UnicastRemoteObject's no-argument constructor exports this object on an anonymous port with
	 * the default socket factories.
	 */
	public DeviceAccessServiceImpl()
		throws SessionException, RemoteException
	{
	}


	public DeviceAccessServiceImpl(RMISocketFactories sf)
		throws SessionException, RemoteException
	{
		// Exports on the port and socket factories taken from sf, so clients must connect with the
		// matching client factory.
		super(sf.getPort(), sf.getClientSocketFactory(), sf.getServerSocketFactory());
	}


	/**
	* Closes the file associated with the file handle.
	* @param handle an integer identifying a particular open file
	* @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	* service cannot close the file
	* @exception java.rmi.RemoteException is thrown if the remote service becomes 
	* unavailable
	*/
	public void close(int handle)
		throws SessionException, RemoteException
	{
		// Each native call returns 0 on success. Any other code becomes an exception from
		// NSIExceptionBuilder, and no result is returned.
		int retCode = DeviceAccessJNI.JDAClose(handle);	
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
	}

	/**
	 * Flush writes file data to the disk.
	 * @param handle an integer identifying a particular open file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot flush the file 
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	public void flush(int handle)
		throws SessionException, RemoteException
	{
		int retCode = DeviceAccessJNI.JDAFlush(handle);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
	}


	/**
	 * Returns the length of a file opened for reading or writing.
	 * @param handle an integer identifying a particular open file
	 * @return the number of bytes in the file for reading and writing.
     * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot return the file length
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	public int getLength(int handle)
		throws SessionException, RemoteException
	{
		// A single-element array serves as an out parameter that the native call fills in. It is
		// read only after the return code shows success.
		int[] length = new int[1];
		int retCode = DeviceAccessJNI.JDAGetLength(handle, length);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
		return length[0];
	}

   
	/**
	 * Returns current position of a file for reading or writing.
	 * @param handle an integer identifying a particular open file
	 * @return the file position
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot return the file position
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	public int getPosition(int handle)
		throws SessionException, RemoteException
	{
		// Out parameter, as in getLength.
		int[] position = new int[1];
		int retCode = DeviceAccessJNI.JDAGetPosition(handle, position);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
		return position[0];
	}
	
	   
	/**
	 * Reads data from a specific file on the remote service starting at the
	 * current position for a set length.
	 * @param handle an integer identifying a particular open file
     * @param length the amount of data to read
     * @return the data read as an array of bytes
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot read the file
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable 
     */
	public byte[] read(int handle, int length)
		throws SessionException, RemoteException
	{
		// buffer[0] starts null, and the native call sets it to the array of data read, so the
		// caller never sizes the result.
		byte[][] buffer = new byte[1][];
		int retCode = DeviceAccessJNI.JDARead(handle, length, buffer);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
		return buffer[0];		
	}

   
	/**
	 * Sets the length of a file on a remote service.
	 * @param handle an integer identifying a particular open file
     * @param length the number of bytes in the file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot set the file length
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	public void setLength(int handle, int length)
		throws SessionException, RemoteException
	{
		int retCode = DeviceAccessJNI.JDASetLength(handle, length);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
	}
   

	/**
	 * Sets the position of a file for reading or writing.
	 * @param handle an integer identifying a particular open file
	 * @param position an integer which identifies how far into the file to 
	 * offset
	 * @param offset an integer which identifies what the offset argument is 
	 * relative to
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot set the file position
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	public void setPosition(int handle, int position, int offset)
		throws SessionException, RemoteException
	{
		// Passed in the interface's order: the distance first, then the SEEK_ constant it is
		// relative to.
		int retCode = DeviceAccessJNI.JDASetPosition(handle, position, offset);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
	}

	   
	/**
	 * Writes data as an array of bytes to a file on a remote service.
	 * @param handle an integer identifying a particular open file
	 * @param data an array of bytes to write to the file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot write to the file
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	public void write(int handle, byte[] data)
		throws SessionException, RemoteException
	{
		// The whole array is handed over, with no separate length or offset argument.
		int retCode = DeviceAccessJNI.JDAWrite(handle, data);
		if (retCode != 0)
			throw NSIExceptionBuilder.build(retCode);
	}

}
