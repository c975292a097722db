/*
 * Converts an octet-string attribute value between NdsOctetString and bytes laid out as an int
 * length followed by that many bytes. The byte constructor bounds the length with checkedLength
 * before allocating. toByte writes value.length, so the prefix always matches the bytes that
 * follow.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsOctetString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetOctetString extends NdsOctetString
           implements NetAttributeValue, Serializable
{
   protected NetOctetString( NdsOctetString value )
   {
      super( value );
   }
   
   protected NetOctetString( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // The length is checked before allocation so a corrupt prefix cannot request an array
         // bigger than the input.
         value = new byte[checkedLength( in.readLoHiInt(), b )];
         in.readFully( value );
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
   
   /**
    * The valid range is 0 to b.length inclusive. For example, an empty value has a prefix of 0 and
    * yields a zero-length array.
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
         // The prefix comes from the array itself rather than from a stored field.
         out.writeLoHiInt( value.length );
         out.write( value );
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
