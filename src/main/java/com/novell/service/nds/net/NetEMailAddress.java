/*
 * Converts an e-mail address attribute value between NdsEMailAddress and bytes. The byte
 * constructor reads an int type followed by the address string, and toByte writes the same two
 * fields in the same order; the two stay symmetric only while that field order matches.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsEMailAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetEMailAddress extends NdsEMailAddress
           implements NetAttributeValue, Serializable
{
   
   protected NetEMailAddress( NdsEMailAddress addr )
   {
      super( addr );
   }
   
   protected NetEMailAddress( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Type precedes address in the bytes; swapping these reads would misparse every value
         // toByte produces.
         type = in.readLoHiInt();
         address = in.readLoHiChars();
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
         out.writeLoHiInt( type );
         out.writeLoHiChars( address );
         return buf.toByteArray();
      }
      catch ( IOException ioe )
      {
         // Encoding failures are reported as NSIException with the IOException attached as root
         // cause, the same as decoding.
         NSIException nsie = new NSIException();
         nsie.setRootCause( ioe );
         throw nsie;
      }
   }
}
