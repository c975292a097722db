/*
 * Converts an object ACL attribute value between NdsObjectACL and bytes: the protected attribute
 * name, the subject name, then an int of privileges. The byte constructor and toByte must keep
 * this exact field order, since nothing in the bytes marks which string is which.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsObjectACL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetObjectACL extends NdsObjectACL
           implements NetAttributeValue, Serializable
{
   protected NetObjectACL( NdsObjectACL acl )
   {
      super( acl );
   }
   
   protected NetObjectACL( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         // The order is fixed: attribute name first, subject second, privileges last, mirroring
         // toByte.
         protectedAttrName = in.readLoHiChars();
         subjectName = in.readLoHiChars();
         privileges = in.readLoHiInt();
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
         out.writeLoHiChars( protectedAttrName );
         out.writeLoHiChars( subjectName );
         // Privileges come after both strings, as the byte constructor expects.
         out.writeLoHiInt( privileges );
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
