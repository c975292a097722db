/*
 * Converts an interval attribute value between NdsInterval and bytes. The encoded form is one int,
 * read by the byte constructor and written by toByte with the matching readLoHiInt and
 * writeLoHiInt pair.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsInterval;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetInterval extends NdsInterval
           implements NetAttributeValue, Serializable
{
   protected NetInterval( NdsInterval interval )
   {
      super( interval );
   }
   
   protected NetInterval( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Bytes beyond the first int in b are neither read nor checked.
         value = in.readLoHiInt();
      }
      catch ( IOException ioe )
      {
         // Decoding errors reach callers only as NSIException, with the original IOException kept
         // as root cause.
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
         // Uses the same single-int layout the byte constructor reads, so the value round-trips
         // unchanged.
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
