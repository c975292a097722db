/*
 * Holds the raw bytes of a listing reply and decodes them on demand. getEntries opens an
 * EndianInputStream over the array and reads a leading count with readLoHiInt. Each nextElement
 * then builds one NetEntryInfo from that same stream, so entries must be taken in order. Each call
 * to getEntries starts again from the first byte.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.io.EndianInputStream;
import com.novell.service.jncp.NSIException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class NetListBuffer implements java.io.Serializable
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
            return new NetEntryInfo(eisEntries, true);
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

   public NetListBuffer()
   {
      buffer = new byte[4096];
   }

   public NetListBuffer(int bufsize)
   {
      buffer = new byte[bufsize];
   }

   /**
    * Copies all of src's bytes to offset 0. System.arraycopy throws IndexOutOfBoundsException if
    * this buffer is shorter than src, and bytes past src's length stay as they were.
    */
   public void copy(NetListBuffer src)
   {
      System.arraycopy(src.buffer, 0, buffer, 0, src.buffer.length);
   }

   byte[] getBuffer()
   {
      return buffer;
   }

   public Enumeration getEntries() throws NSIException
   {
      return new EntryEnumerator();
   }

   private byte buffer[];
}
