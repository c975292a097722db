/*
 * Converts a replica pointer attribute value between NdsReplicaPointer and bytes. The layout is
 * the server name, an int replica type, an int replica number and an int count of address hints;
 * each hint then has an int type, an int length and that many address bytes. The byte constructor
 * validates each count and length with checkedLength before allocating and rebuilds each hint as a
 * new NdsNetAddress. toByte walks the hint array in order and writes the same layout from each
 * hint's getters.
 */
package com.novell.service.nds.net;

import com.novell.java.io.EndianInputStream;
import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsReplicaPointer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class NetReplicaPointer extends NdsReplicaPointer
           implements NetAttributeValue, Serializable
{
   
   protected NetReplicaPointer( NdsReplicaPointer rp )
   {
      super( rp );
   }
   
   protected NetReplicaPointer( byte[] b ) throws NSIException
   {
      try
      {
         EndianInputStream in = new EndianInputStream( b );
         serverName = in.readLoHiChars();
         replicaType = in.readLoHiInt();
         replicaNumber = in.readLoHiInt();
         // The hint count is bounded by b.length so a corrupt prefix cannot size the hint array
         // beyond the input.
         int ctr = checkedLength( in.readLoHiInt(), b );
         replicaAddressHint = new NdsNetAddress[ctr];
         for ( int i = 0; i < ctr; i++ )
         {
            int type = in.readLoHiInt();
            // Each hint's address length is checked on its own before allocation. For example,
            // with a 40-byte b a length of 41 throws IOException and the whole decode fails.
            byte[] address = new byte[checkedLength( in.readLoHiInt(), b )];
            in.readFully( address );
            replicaAddressHint[i] = new NdsNetAddress( type, address );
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
    * Accepts 0 through b.length inclusive; any other value throws IOException.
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
         out.writeLoHiChars( serverName );
         out.writeLoHiInt( replicaType );
         out.writeLoHiInt( replicaNumber );
         int ctr = replicaAddressHint.length;
         out.writeLoHiInt( ctr );
         for ( int i = 0; i < ctr; i++ )
         {
            // For each hint it writes the type, then the length from getLength, then the bytes
            // from getAddress, matching the per-hint read loop in the byte constructor.
            out.writeLoHiInt( (int)replicaAddressHint[i].getType() );
            out.writeLoHiInt( (int)replicaAddressHint[i].getLength() );
            out.write( replicaAddressHint[i].getAddress() );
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
