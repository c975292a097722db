/*
 * Wraps an NdsTelephoneNumber so it can be built from, and turned back into, the byte form the Net
 * attribute layer uses, with the number held as a single string.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsTelephoneNumber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetTelephoneNumber extends NdsTelephoneNumber
                                      implements NetAttributeValue,
                                      Serializable
{
    
  protected NetTelephoneNumber(NdsTelephoneNumber telephoneNumber)
  {
    super(telephoneNumber);
  }
  
  /**
   * Decodes the number with readLoHiChars; any IOException surfaces as an NSIException carrying it
   * as root cause.
   */
  protected NetTelephoneNumber(byte[] data)
  throws NSIException
  {
    try
    {
      EndianInputStream in = new EndianInputStream(data);
      value = in.readLoHiChars();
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
      // Uses writeLoHiChars, the counterpart of the read in the byte constructor, so the output
      // round-trips through that constructor; failures are wrapped like the decoder's.
      eOut.writeLoHiChars(value);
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
