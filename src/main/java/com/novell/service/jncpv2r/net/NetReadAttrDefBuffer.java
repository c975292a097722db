/*
 * Holds the bytes of an attribute-definition reply together with the flags it was requested with,
 * and decodes them on demand. getEntries opens an EndianInputStream over the current array and
 * reads a leading count with readLoHiInt. Each nextElement passes the shared stream and the flags
 * to a new NetAttrInfo, so entries must be read in order.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.io.EndianInputStream;
import com.novell.service.jncp.NSIException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class NetReadAttrDefBuffer implements java.io.Serializable
{

   class EntryEnumerator implements Enumeration
   {

      public boolean hasMoreElements()
      {
         if (entriesLeft == 0)
            return false;
         return true;
      }

      public Object nextElement()
      {
         if (!hasMoreElements())
         {
            throw new NoSuchElementException();
         }
         else
         {
            entriesLeft--;
            // type is read from the outer object on every call, so setType during an enumeration
            // gives later entries the new flags; setBuffer does not affect a stream that is
            // already open.
            return new NetAttrInfo(eisEntries, type);
         }
      }

      private int entriesLeft;

      private EndianInputStream eisEntries;

      protected EntryEnumerator() throws NSIException
      {
         try
         {
            eisEntries = new EndianInputStream(buffer);
            entriesLeft = eisEntries.readLoHiInt();
         }
         catch (java.io.IOException ioe)
         {
            throw new NSIException();
         }
      }
   }

   public NetReadAttrDefBuffer(NetService service, int flags)
   {
      // The default array size is 4096 bytes.
      this(service, flags, 4096);
   }

   public NetReadAttrDefBuffer(NetService service, int flags, int size)
   {
      type = flags;
      buffer = new byte[size];
   }

   byte[] getBuffer()
   {
      return buffer;
   }

   public Enumeration getEntries() throws NSIException
   {
      return new EntryEnumerator();
   }

   int getType()
   {
      return type;
   }

   void setBuffer(byte[] bytes)
   {
      buffer = bytes;
   }

   void setType(int flags)
   {
      type = flags;
   }

   private byte buffer[];
   private int type;
}
