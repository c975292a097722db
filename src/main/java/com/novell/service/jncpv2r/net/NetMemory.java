/*
 * Wraps a block of native memory identified by an int handle. The constructors either allocate the
 * block through native code or adopt an existing handle, and finalize frees it natively. Every
 * constructor sets validHandle, so this object also frees an adopted handle and thus takes
 * ownership of it.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;

final public class NetMemory implements java.io.Serializable
{

   public NetMemory(int bufsize)
   {
      size = bufsize;
      handle = allocMemory(bufsize);
      validHandle = true;
   }

   public NetMemory(int handleID, int handleSize)
   {
      size = handleSize;
      handle = handleID;
      validHandle = true;
   }

   public NetMemory(byte[] data) throws NSIException
   {
      size = data.length;
      handle = allocByteArray(data);
      validHandle = true;
   }

   private native int allocByteArray(byte[] data);

   private native int allocMemory(int bufsize);

   public void finalize()
   {
      if (validHandle)
         freeMemory(handle);
   }

   private native void freeMemory(int memhandle);

   public native byte[] getByteArray();

   public int getHandle()
   {
      return handle;
   }

   public int getSize()
   {
      return size;
   }

   private int handle;

   private int size;

   private boolean validHandle;
}
