package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** 
 * The interface to the Device Access Service. This service allows a client to
 * read from and write to a file on a NetWare Server. This interface contains
 * methods to act on a file that is already open, (connection oriented system).
 */
public interface DeviceAccessService extends SessionService, Remote
{ 
	/**
	 * Identifier string for this service. Callers and the implementation must use the same value.
	 * Every method acts on a handle to an already-open file. In setPosition, the third argument
	 * takes one of SEEK_SET (0), SEEK_CUR (1) or SEEK_END (2), and the second is the distance from
	 * that point. For example, setPosition(h, 0, SEEK_SET) moves to the start of the file. The
	 * constant values are passed through unchanged, so they must stay as they are.
	 */
	public static final String KEY = "com.novell.service.session.xplat.DeviceAccessService.4461766964";

	/**
	 * This is a constant used to specify that the position to seek is relative 
	 * to the beginning of the file.
	 */
	static final public int SEEK_SET = 0;

	/**
	 * This is a constant used to specify that the position to seek is relative 
	 * to the current position in the file.
	 */
	static final public int SEEK_CUR = 1;

	/**
	 * This is a constant used to specify, that the position to seek is relative 
	 * to the position at the end of the file.
	 */
	static final public int SEEK_END = 2;

	/**
	 * Closes the file associated with the file handle which was passed in.
	 * @param handle an integer used by the remote service to identify a 
	 * particular open file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot close the file
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	void close(int handle) throws SessionException, RemoteException;

	/**
	 * Flush writes file data to the disk.
	 * @param handle an integer used by the remote service to identify a
	 * particular open file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot flush the file
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	void flush(int handle) throws SessionException, RemoteException;

	/**
	 * Returns the length of a file opened for reading or writing.
	 * @param handle an integer used by the remote service to identify a
	 * particular open file
	 * @return the number of bytes in the file for reading and writing.
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot return the file length
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	int getLength(int handle) throws SessionException, RemoteException;

	/**
	 * Returns current position of a file for reading or writing.
	 * @param handle an integer used by the remote service to identify a 
	 * particular open file
	 * @return the file position
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote
	 * service cannot return the file position
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	int getPosition(int handle) throws SessionException, RemoteException;


	/**
	 * Reads data from a specific file on the remote service starting at the
	 * current position for a set length.
	 * @param handle an integer used by the remote service to identify a 
     * particular open file
     * @param length the amount of data to read
     * @return the data read as an array of bytes
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot read the file
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	byte[]  read(int handle, int length) throws SessionException, RemoteException;


	/**
	 * Sets the length of a file on a remote service.
	 * @param handle an integer used by the remote service to identify a
     * particular open file
     * @param length the number of bytes in the file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot set the file length
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	void setLength(int handle, int length) throws SessionException, RemoteException;


	/**
	 * Sets the position of a file for reading or writing.
	 * @param handle an integer used by the remote service to identify a
	 * particular open file
	 * @param position an integer which identifies how far into the file to 
	 * offset
	 * @param offset an integer which identifies what the offset argument is 
	 * relative to
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot set the file position
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	void setPosition(int handle, int position, int offset) throws SessionException, RemoteException;

	
	/**
	 * Writes data as an array of bytes to a file on a remote service.
	 * @param handle an integer used by the remote service to identify
	 * a particular open file
	 * @param data an array of bytes to write to the file
	 * @exception com.novell.service.session.SessionException is thrown if the file handle is bad or the remote 
	 * service cannot write to the file
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */  
	void write(int handle, byte[] data) throws SessionException, RemoteException;
}
