/*
 * Converts an octet-list attribute value between NdsOctetList and bytes. The layout is an int
 * count of entries, then for each entry an int length followed by that many bytes. Every length
 * prefix the byte constructor reads passes through checkedLength before any array is allocated.
 * toByte writes counts and lengths taken from the arrays themselves, so its output matches what
 * the constructor parses.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsOctetList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetOctetList extends NdsOctetList
           implements NetAttributeValue, Serializable
{
   
   protected NetOctetList( NdsOctetList value )
   {
      super( value );
   }
   
   protected NetOctetList( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Bounding the count by b.length keeps a bad prefix from allocating an outer array larger
         // than the input.
         int numOctets = checkedLength( in.readLoHiInt(), b );
         values = new byte[numOctets][];
         for ( int i = 0; i < numOctets; i++ )
         {
            // Each entry's length is checked separately. For example, with a 30-byte b, a count of
            // 2 and entry lengths of 3 and 40, the second entry throws IOException and the whole
            // decode fails.
            byte[] value = new byte[checkedLength( in.readLoHiInt(), b )];
            in.readFully( value );
            values[i] = value;
         }
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
   
   /**
    * Rejects lengths below zero or above b.length by throwing IOException; otherwise it returns
    * the length unchanged.
    */
   private static int checkedLength( int length, byte[] b ) throws IOException
   {
      if ( length < 0 || length > b.length )
      {
         throw new IOException( "invalid length: " + length );
      }
      return length;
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
         int numOctets = values.length;
         out.writeLoHiInt( numOctets );
         for ( int i = 0; i < numOctets; i++ )
         {
            byte[] value = values[i];
            // Each entry is prefixed with its own length so the reader knows where that entry
            // ends.
            out.writeLoHiInt( value.length );
            out.write( value );
         }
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
