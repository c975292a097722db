/*
 * Holds a value of an unrecognized syntax as raw bytes, together with its attribute name and
 * syntax id, and serializes them as name, syntax id, byte count and then the bytes.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsUnknown;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetUnknown extends NdsUnknown
                              implements NetAttributeValue,
                              Serializable
{
    
  protected NetUnknown(NdsUnknown unknown)
  {
    super(unknown);
  }
  
  protected NetUnknown(byte[] data)
  throws NSIException
  {
    try
    {
      EndianInputStream in = new EndianInputStream(data);
      attributeName = in.readLoHiChars();
      syntaxId = in.readLoHiInt();
      // The length field sizes the array before readFully fills it, e.g. a count of 3 reads
      // exactly the next 3 bytes.
      value = new byte[in.readLoHiInt()];
      in.readFully(value);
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
      eOut.writeLoHiChars(attributeName);
      eOut.writeLoHiInt(syntaxId);
      // The byte count comes before the bytes so the decoder knows how many to read; value must be
      // non-null at this point.
      eOut.writeLoHiInt((value.length));
      eOut.write(value);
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
