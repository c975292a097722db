/*
 * Converts an integer attribute value between NdsInteger and a byte array holding a single int.
 * toByte writes it with writeLoHiInt and the byte constructor reads it back with readLoHiInt. I/O
 * failures on both paths surface as NSIException with the IOException as root cause.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsInteger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetInteger extends NdsInteger
           implements NetAttributeValue, Serializable
{
   
   protected NetInteger( NdsInteger value )
   {
      super( value );
   }
   
   protected NetInteger( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Only the first int is read; any extra bytes in b are ignored.
         value = in.readLoHiInt();
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
         
   /**
    *  Transform the attribute into a byte array to be sent over the wire.
    */
   public byte[] toByte() throws NSIException
   {
      try
      {
         ByteArrayOutputStream buf = new ByteArrayOutputStream();
         EndianOutputStream out = new EndianOutputStream( buf );
         // The output is exactly what the byte constructor consumes, so calling toByte and then
         // new NetInteger on the result restores value.
         out.writeLoHiInt( value );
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
