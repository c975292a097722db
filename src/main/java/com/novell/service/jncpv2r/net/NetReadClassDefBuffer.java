/*
 * Holds the bytes of a class-definition reply along with the request flags, and turns them into
 * NetClassInfo objects on demand. getEntries reads a leading count with readLoHiInt from a new
 * EndianInputStream over the current array. Each nextElement then builds one NetClassInfo from
 * that same stream using the flags, so entries must be consumed in order. Every getEntries call
 * starts again from the first byte.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.io.EndianInputStream;
import com.novell.service.jncp.NSIException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class NetReadClassDefBuffer implements java.io.Serializable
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
            // The outer type field is read at each call, so a setType made mid-enumeration applies
            // to the entries still to come.
            return new NetClassInfo(eisEntries, type);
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

   /**
    * Same as the three-argument constructor with a 4096-byte array.
    */
   public NetReadClassDefBuffer(NetService service, int flags)
   {
      type = flags;
      buffer = new byte[4096];
   }

   public NetReadClassDefBuffer(NetService service, int flags, int size)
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

   /**
    * Replaces the array only for enumerators created afterwards; one already created keeps reading
    * the stream it opened earlier.
    */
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
