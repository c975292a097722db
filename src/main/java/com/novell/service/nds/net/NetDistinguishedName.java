/*
 * Converts a distinguished-name attribute value between NdsDistinguishedName and its wire bytes.
 * One constructor copies an existing value and the other decodes a byte array. toByte writes the
 * inherited value string back with writeLoHiChars, the layout the decoder reads with
 * readLoHiChars, so decoding toByte output restores the same string.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsDistinguishedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetDistinguishedName extends NdsDistinguishedName
           implements NetAttributeValue, Serializable
{
   protected NetDistinguishedName( NdsDistinguishedName name )
   {
      super( name );
   }
   
   protected NetDistinguishedName( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // Only one string is read; any bytes after it in b are left unread and unchecked.
         value = in.readLoHiChars();
      }
      catch ( IOException ioe )
      {
         // The IOException becomes the root cause of an NSIException, so callers handle one
         // checked type for every decode failure.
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
