/*
 * Converts a network address attribute value between NdsNetAddress and bytes laid out as an int
 * type, an int byte count, then the address bytes. The byte constructor validates the count with
 * checkedLength before allocating. toByte derives the count from the array it writes.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsNetAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetNetAddress extends NdsNetAddress
           implements NetAttributeValue, Serializable
{
   
   protected NetNetAddress( NdsNetAddress netaddr )
   {
      super( netaddr );
   }
   
   protected NetNetAddress( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         type = in.readLoHiInt();
         // The prefix is bounded by checkedLength so a corrupt count cannot request an array
         // larger than the input itself.
         address = new byte[checkedLength( in.readLoHiInt(), b )];
         in.readFully( address );
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
   
   /**
    * Accepts 0 up to b.length inclusive. For example, for a 12-byte b a length of 12 passes, while
    * 13 and -1 throw IOException.
    */
   private static int checkedLength( int length, byte[] b ) throws IOException
   {
      if ( length < 0 || length > b.length )
      {
         throw new IOException( "invalid length: " + length );
      }
      return length;
   }
   
   public byte[] toByte() throws NSIException
   {
      try
      {
         ByteArrayOutputStream buf = new ByteArrayOutputStream();
         EndianOutputStream out = new EndianOutputStream( buf );
         out.writeLoHiInt( type );
         // The count is taken from address.length, so it always matches the bytes written next.
         out.writeLoHiInt( address.length );
         out.write( address );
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
