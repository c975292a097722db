/*
 * Converts a postal address attribute value between NdsPostalAddress and bytes made of exactly six
 * consecutive strings. The byte constructor fills the inherited value array slot by slot, and
 * toByte writes the same six slots in index order.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsPostalAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetPostalAddress extends NdsPostalAddress
           implements NetAttributeValue, Serializable
{
   
   protected NetPostalAddress( NdsPostalAddress addr )
   {
      super( addr );
   }
   
   protected NetPostalAddress( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Exactly six strings are read with no count prefix. The inherited value array must
         // already exist with at least six slots; otherwise a runtime exception escapes, since
         // only IOException is caught.
         for ( int i = 0 ; i < 6; i++ )
         {
            value[i] = in.readLoHiChars();
         }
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
         // Always writes six entries, matching the reader, so value must have at least six
         // elements.
         for ( int i = 0; i < 6; i++ )
         {
            out.writeLoHiChars( value[i] );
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
