/*
 * Encodes an NdsTypedName as its object name string followed by the level and interval ints, and
 * decodes the same layout back into the fields.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsTypedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetTypedName extends NdsTypedName
                                implements NetAttributeValue,
                                Serializable
{
    
  protected NetTypedName(NdsTypedName typedName)
  {
    super(typedName);
  }
  
  protected NetTypedName(byte[] data)
  throws NSIException
  {
    try
    {
      EndianInputStream in = new EndianInputStream(data);
      // The order name, level, interval must stay in step with toByte, because the bytes hold no
      // markers between fields.
      objectName = in.readLoHiChars();
      level = in.readLoHiInt();
      interval = in.readLoHiInt();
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
      // Writes the fields in the order the byte constructor reads them, so bytes from toByte
      // rebuild the same values; an IOException becomes an NSIException with the cause set.
      eOut.writeLoHiChars(objectName);
      eOut.writeLoHiInt(level);
      eOut.writeLoHiInt(interval);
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
