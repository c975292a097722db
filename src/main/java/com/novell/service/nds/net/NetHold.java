/*
 * Converts a hold attribute value between NdsHold and bytes: an object name string followed by an
 * int amount. The byte constructor and toByte use the same field order. Any IOException in either
 * direction is rethrown as an NSIException carrying it as root cause.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsHold;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetHold extends NdsHold
           implements NetAttributeValue, Serializable
{
   protected NetHold( NdsHold hold )
   {
      super( hold );
   }
   
   protected NetHold( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // The name must be read before the amount, matching the write order in toByte.
         objectName = in.readLoHiChars();
         amount = in.readLoHiInt();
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
         out.writeLoHiChars( objectName );
         // The amount goes after the name so the byte constructor can read it back in that order.
         out.writeLoHiInt( amount );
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
