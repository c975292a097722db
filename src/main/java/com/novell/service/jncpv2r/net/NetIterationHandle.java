/*
 * Tracks one server-side iteration through an int set with setValue, and closes it through the
 * NetService given at construction. The value -1, equal to NO_MORE_ITERATIONS, means no iteration
 * is open; it is both the starting value and the value closeIteration leaves behind. Session and
 * remote failures are rethrown as NSIException. Copies made by deserialization never close the
 * iteration from finalize.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;

public final class NetIterationHandle implements java.io.Serializable
{

   public static final int NO_MORE_ITERATIONS = -1;

   public NetIterationHandle(NetService service, int operation)
   {
      this.service = service;
      this.operation = operation;
      handle = -1;
   }

   public void closeIteration() throws NSIException
   {
      try
      {
         // The close happens only when a handle is open, so repeated calls do no harm: after the
         // first call handle is -1 and nothing more is sent.
         if (moreIterations())
         {
            service.closeIteration(handle, operation);
            handle = -1;
         }
      }
      catch (SessionException se)
      {
         NSIException ne = new NSIException();

         ne.setRootCause(se);
         throw ne;
      }
      catch (RemoteException re)
      {
         throw NSIExceptionBuilder.build(re);
      }
   }

   public void finalize() throws SessionException
   {
      try
      {
         // Unlike closeIteration, this leaves handle unchanged. isCopy is transient, so it is
         // false on the original and true only on deserialized copies, and only the original
         // closes.
         if (!isCopy && moreIterations())
         {
            service.closeIteration(handle, operation);
         }
      }
      catch (SessionException se)
      {
         NSIException ne = new NSIException();

         ne.setRootCause(se);
         throw ne;
      }
      catch (RemoteException re)
      {
         throw NSIExceptionBuilder.build(re);
      }
   }

   public int getValue()
   {
      return handle;
   }

   public boolean moreIterations()
   {
      return handle != -1;
   }

   private void readObject(java.io.ObjectInputStream in)
      throws java.io.IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      isCopy = true;
   }

   public void setValue(int handle)
   {
      this.handle = handle;
   }

   private int operation;

   private int handle;

   // set on deserialized copies so that finalize leaves the shared iteration open
   transient private boolean isCopy;
   
   private NetService service;
}
