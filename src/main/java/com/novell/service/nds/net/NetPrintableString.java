/*
 * Converts a printable-string attribute value between NdsPrintableString and bytes holding one
 * string. toByte writes it with writeLoHiChars and the byte constructor reads it with
 * readLoHiChars. An IOException in either direction becomes an NSIException with it as root cause.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsPrintableString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetPrintableString extends NdsPrintableString
           implements NetAttributeValue, Serializable
{
   
   protected NetPrintableString( NdsPrintableString value )
   {
      super( value );
   }
   
   protected NetPrintableString( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Only one string is read; trailing bytes in b are ignored.
         value = in.readLoHiChars();
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
   
   public byte[] toByte() throws NSIException
   {
      try
      {
         ByteArrayOutputStream buf = new ByteArrayOutputStream();
         EndianOutputStream out = new EndianOutputStream( buf );
         // The output layout is what the byte constructor reads, so the value round-trips.
         out.writeLoHiChars( value );
         return buf.toByteArray();
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
   
}
