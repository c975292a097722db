/*
 * Converts a path attribute value between NdsPath and bytes: an int name-space type, the volume
 * name string, then the path string. Both directions share this order. An IOException in either
 * direction is rethrown as NSIException with it as root cause.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsPath;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetPath extends NdsPath
           implements NetAttributeValue, Serializable
{
   
   protected NetPath( NdsPath path )
   {
      super( path );
   }
   
   protected NetPath( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // The int precedes both strings. The volume name must be read before the path because the
         // two strings are told apart only by position.
         nameSpaceType = in.readLoHiInt();
         volumeName = in.readLoHiChars();
         path = in.readLoHiChars();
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
         // Fields are written in the same order the byte constructor reads them.
         out.writeLoHiInt( nameSpaceType );
         out.writeLoHiChars( volumeName );
         out.writeLoHiChars( path );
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
