/*
 * Converts an NdsTimestamp to and from bytes as three fields in fixed order: the seconds as an
 * int, then the replica number and the event id as shorts.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsTimestamp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetTimestamp extends NdsTimestamp
                                implements NetAttributeValue,
                                Serializable
{
    
  protected NetTimestamp(NdsTimestamp timeStamp)
  {
    super(timeStamp);
  }
  
  protected NetTimestamp(byte[] data)
  throws NSIException
  {
    try
    {
      EndianInputStream in = new EndianInputStream(data);
      // The bytes carry no field tags, so this order of seconds, replica number and event id must
      // match toByte exactly.
      wholeSeconds = in.readLoHiInt();
      replicaNumber = in.readLoHiShort();
      eventId = in.readLoHiShort();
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
      // The (int) cast narrows wholeSeconds for writeLoHiInt and keeps its low 32 bits if the
      // field is wider than int.
      eOut.writeLoHiInt((int)wholeSeconds);
      eOut.writeLoHiShort(replicaNumber);
      eOut.writeLoHiShort(eventId);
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
