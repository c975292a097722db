/*
 * Wraps an NdsTime whose value is a single int, read from and written to bytes in LoHi order
 * through the Endian streams.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetTime extends NdsTime
                           implements NetAttributeValue,
                           Serializable
{
  protected NetTime(NdsTime time)
  {
    super(time);
  }
  
  protected NetTime(byte[] data)
  throws NSIException
  {
    try
    {
      // Only the leading int is read; any later bytes in data are ignored.
      value = new EndianInputStream(data).readLoHiInt();
    }
    catch (IOException ioe)
    {
      NSIException nse = new NSIException();
      nse.setRootCause(ioe);
      throw nse;
    }
  }
  
  // **********************************************************************
  // NetAttributeValue methods
  // **********************************************************************
  public byte[] toByte()
  throws NSIException
  {
    try
    {
      ByteArrayOutputStream bOut = new ByteArrayOutputStream();
      EndianOutputStream eOut = new EndianOutputStream(bOut);
      // Mirrors the byte constructor, so new NetTime(t.toByte()) rebuilds the same value; an
      // IOException becomes an NSIException with the cause kept.
      eOut.writeLoHiInt(value);
      return bOut.toByteArray();
    }
    catch (IOException ioe)
    {
      NSIException nse = new NSIException();
      nse.setRootCause(ioe);
      throw nse;
    }
  }
}
