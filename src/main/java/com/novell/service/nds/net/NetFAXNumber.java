/*
 * Converts a fax-number attribute value between NdsFAXNumber and bytes laid out as a telephone
 * number string, an int count, then that many parameter bytes. The byte constructor bounds the
 * count with checkedLength before allocating, and toByte emits the fields in the same order.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsFAXNumber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetFAXNumber extends NdsFAXNumber
           implements NetAttributeValue, Serializable
{
   protected NetFAXNumber( NdsFAXNumber number )
   {
      super( number );
   }
   
   protected NetFAXNumber( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         telephoneNumber = in.readLoHiChars();
         // The same int serves both as bitCount and as the number of parameter bytes to read.
         bitCount = checkedLength( in.readLoHiInt(), b );
         parameters = new byte[bitCount];
         in.readFully( parameters );
      }
      catch ( IOException ioe )
      {
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
   
   /**
    * Rejects a length prefix below zero or above the whole buffer size before it is used to
    * allocate an array. For example, with a 20-byte b a prefix of 25 throws IOException, which the
    * constructor turns into NSIException.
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
         out.writeLoHiChars( telephoneNumber );
         // Writes bitCount, not parameters.length, so the output decodes correctly only while the
         // two agree, as the byte constructor leaves them.
         out.writeLoHiInt( bitCount );
         out.write( parameters );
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
