/*
 * Represents a stream-valued directory attribute, named by an object and an attribute, and opens
 * it through a NetService as a NativeDeviceAccessor bound to the session. openStream works only
 * once initialized is true, which the constructors or initialize set. If the open fails with code
 * -602, the attribute is created by a modify call and then opened again.
 * transferStreamToWriteBytes replaces the attribute's contents with a pending input stream,
 * writing through a RandomAccess over this object.
 */
package com.novell.service.nds.net;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.NInputStream;
import com.novell.java.io.NoSubordinateAccessException;
import com.novell.java.io.RandomAccess;
import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.calls.NativeDeviceAccessor;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetMemory;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsStream;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

public final class NetStream extends NdsStream implements
		com.novell.service.nds.net.NetAttributeValue, DataAccessable,
		Serializable {
	private static final String serviceKey = "com.novell.service.jncpv2r.net.BasicNetService.1039844522";

	/**
	 * Checked by openStream; it stays false only when the copy constructor gets a non-NetStream,
	 * which leaves the connection fields unset until initialize.
	 */
	protected boolean initialized = false;
	protected String objectName;
	protected String attrName;
	protected Session session;
	protected NetService service;
	/**
	 * Chunk size for transferStreamToWriteBytes; 4096 unless copied from another NetStream or set
	 * by initialize.
	 */
	protected int bufferSize = 4096;

	/**
	 * Connection state is copied only from another NetStream; any other NdsStream needs initialize
	 * before use.
	 */
	protected NetStream(NdsStream stream) throws NSIException {
		super(stream);
		if (stream instanceof NetStream) {
			initialized = true;
			NetStream nStream = (NetStream) stream;
			session = nStream.session;
			service = nStream.service;
			objectName = nStream.objectName;
			attrName = nStream.attrName;
			bufferSize = nStream.bufferSize;
		} else
			initialized = false;
	}

	protected NetStream(Session session, NetService service, String objectName,
			String attrName) throws com.novell.service.jncp.NSIException {
		this(session, service, objectName, attrName, null);
	}

	/**
	 * Stores streamToWrite, the superclass field later drained by transferStreamToWriteBytes; the
	 * protected constructor passes null, so that transfer does nothing.
	 */
	private NetStream(Session session, NetService service, String objectName,
			String attrName, InputStream streamToWrite)
			throws NSIException {
		initialized = true;
		this.session = session;
		this.service = service;
		this.objectName = objectName;
		this.attrName = attrName;
		this.streamToWrite = streamToWrite;
	}
	
	public Object clone() {
		return new NetStream(this);
	}

	/**
	 * Applies a one-change modify buffer that adds attrName with a null value of this stream's
	 * syntax, then opens the new stream into result; session and remote failures become
	 * NSIException with the cause kept.
	 */
	private void createStreamAttribute(int flags, NWInteger result)
    throws NSIException
  {
    NetBuffer inBuf = new NetBuffer(service);
    inBuf.initBuf(9);
    inBuf.putChange(2, attrName);
    int syntaxId  = getNdsSyntaxId();
    inBuf.putAttributeValue(syntaxId, null);
    NetIterationHandle handle = new NetIterationHandle(service, NetService.DSV_MODIFY_ENTRY);
    
    try {
      service.modifyObject(objectName, handle, false, inBuf.getHandle());
      
      // after the create, get the handle to return
      service.openStream(objectName, attrName, flags, result);
    }
    catch (SessionException sessionException) {
      NSIException nsie = new NSIException();
      nsie.setRootCause(sessionException);
      throw nsie;
    }
    catch (RemoteException remoteException) {
      NSIException nsie = new NSIException();
      nsie.setRootCause(remoteException);
      throw nsie;
    }
  }
  
  public InputStream getInputStream() throws IOException {
      return new NInputStream(this);
  }
  

  /**
   * Unlike the constructors, this also sets bufferSize; once it is called, openStream passes the
   * initialized check.
   */
  public void initialize(Session session, NetService service, String objectName,
			String attrName, int bufferSize)
					throws com.novell.service.jncp.NSIException {
		initialized = true;
		this.session = session;
		this.service = service;
		this.objectName = objectName;
		this.attrName = attrName;
		this.bufferSize = bufferSize;
	}

	// **********************************************************************
	// NetAttributeValue and DataAccessable methods
	// **********************************************************************
  public DataAccessor openStream(int flags)
  throws NSIException
{
  if  (initialized == false)
    throw new NSIException();
  
  NWInteger result = new NWInteger(0);
  // Only modes 2 and 3 pass through; every other value, such as 0 or 7, opens in mode 1.
  int streamFlags = 1;
  if (flags == 1)
    streamFlags = 1;
  if (flags == 2)
    streamFlags = 2;
  if (flags == 3)
    streamFlags = 3;
  try
  {
    service.openStream(objectName, attrName, streamFlags, result);
    return new NativeDeviceAccessor(result.getValue(), session, (streamFlags == 1));
  }
  catch (NSIException nsie)
  {
    try
    {
      if (nsie.getCCode() == -602)  // Stream doesn't exist
      {
        // The new handle lands in the same result holder, so the accessor is built as on the
        // normal path; other codes are rethrown unchanged.
        createStreamAttribute(streamFlags, result);
        return new NativeDeviceAccessor(result.getValue(), session, (streamFlags == 1));
      }
      else
        throw nsie;
    }
    catch (IOException ioe)
    {
      NSIException nse = new NSIException();
      nse.setRootCause(ioe);
      throw nse;
    }
  }
  catch (SessionException se)
  {
    NSIException nse = new NSIException();
    nse.setRootCause(se);
    throw nse;
  }  
  catch (IOException ioe)
  {
    NSIException nse = new NSIException();
    nse.setRootCause(ioe);
    throw nse;
  }
}

/**
 * Only an Integer option is accepted, and its value replaces flags, e.g. openStream(3, 2) opens in
 * mode 2; null or any other object fails.
 */
public DataAccessor openStream(int flags, Object obj)
  throws NSIException
{
  if (obj instanceof Integer)
    return openStream(((Integer)obj).intValue());
  else
    throw new NSIException();
}

public DataAccessor openStream(String name, int flags)
  throws IOException
{
  throw new NoSubordinateAccessException();
}

public DataAccessor openStream(String name, int flags, Object obj)
  throws IOException
{
  throw new NoSubordinateAccessException();
}

public boolean supportsInputStream()
{
  return true;
}

public boolean supportsOutputStream()
{
  return true;
}

public boolean supportsRandomAccess()
{
  return true;
}

public boolean supportsSubordinateInputStream()
{
  return false;
}

public boolean supportsSubordinateOutputStream()
{
  return false;
}

public boolean supportsSubordinateRandomAccess()
{
  return false;
}

// **********************************************************************
// NetAttributeValue methods
// **********************************************************************
public byte[] toByte()
throws NSIException
{
  return null;
}

public NetMemory toCStruct()
{
  return null;
}

/**
 * Replaces the server value with all bytes of streamToWrite and closes both streams on every path;
 * returns at once when nothing is pending.
 */
public void transferStreamToWriteBytes()
throws IOException
{
  if (streamToWrite == null)
    return;
  
  InputStream iStream = null;
  RandomAccess oStream = null;
  boolean hadException = false;
  try
  {
    // read from this
    iStream = streamToWrite;
    // write to the server
    oStream = new RandomAccess(this);    
    
    byte[] buffer = new byte[bufferSize];
    int bytesRead;
    
    // Truncating first means a shorter new value leaves no old bytes behind.
    oStream.setLength(0);
    
    // Each pass writes only the bytes read, e.g. with 4096-byte chunks a 10000-byte source could
    // go out as 4096, 4096 and 1808.
    while (true)
    {
      bytesRead = iStream.read(buffer);
      if(bytesRead == -1)
        break;
      else
        oStream.write(buffer, 0, bytesRead);      
    }
  }
  catch(IOException ioe)
  {
    hadException = true;
    throw ioe;
  }
  finally
  {
    try
    {
      if (iStream != null)
        iStream.close();
      if (oStream != null)
        oStream.close();
    }
    catch(IOException ioe)
    {
      // A close failure is thrown only if the copy succeeded, so it never hides the original
      // IOException.
      if (hadException == false)
        throw ioe;
    }
  }
}
}
