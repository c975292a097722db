/*
 * Client wrapper for a directory iterator held by the server. The constructors ask NetService to
 * create a list or search iterator and keep the int handle it returns; every other method passes
 * that handle and its own arguments to the matching itr call. Results come back through
 * one-element arrays that the service fills and that are read after the call. A SessionException
 * becomes the root cause of a new NSIException, and a RemoteException is converted by
 * NSIExceptionBuilder. A handle of 0 marks an iterator that is already released: destroy sets it
 * and finalize checks it.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.nds.NdsIteratorInfo;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;

public final class NetIterator implements Cloneable
{

   /**
    * Holds the two flags that getInfo reads in a single server call; it does not reflect later
    * changes on the server.
    */
   class Info implements NdsIteratorInfo
   {

      Info(boolean scalable, boolean positionable)
      {
         this.scalable = scalable;
         this.positionable = positionable;
      }

      public boolean isPositionable()
      {
         return positionable;
      }

      public boolean isScalable()
      {
         return scalable;
      }

      boolean scalable;

      boolean positionable;
   }

   public static final int DS_ITR_INVALID = 0;

   public static final int DS_ITR_INVALID_HANDLE = -399;

   public static final int DS_ITR_INVALID_POSITION = -398;

   public static final int DS_ITR_INVALID_SEARCH_DATA = -397;

   public static final int DS_ITR_INVALID_SCOPE = -395;

   public static final int ERR_BOF_HIT = -764;

   public static final int ERR_EOF_HIT = -765;

   /**
    * Delegates to the full constructor with fixed values for the other options, an empty filter
    * and referral, and 0 for both ACL arguments. Only scope, classNameInfo and resultsPerIteration
    * come from the caller.
    */
   public NetIterator(NetService service, String contextName, int scope, boolean classNameInfo, int resultsPerIteration)
      throws NSIException
   {
      this(service, contextName, 1, true, scope, 0, 1, classNameInfo, resultsPerIteration, "", "", 0, 0);
   }

   public NetIterator(NetService service, String containerName, String objectClass, String attrName, int retrieveData, int searchType)
      throws NSIException
   {
      this.service = service;
      try
      {
         // The service writes the new handle into _handle[0]. If it throws, handle keeps its
         // default of 0, so finalize tries to destroy nothing.
         int _handle[] = new int[1];
         service.itrCreateList(containerName, objectClass, attrName, retrieveData, searchType, _handle);
         handle = _handle[0];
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

   /**
    * Every argument goes to itrCreateSearch unchanged and in the same order, so their meanings and
    * accepted ranges are the service's.
    */
   public NetIterator(NetService service, String contextName, int nameType, boolean hasSubTypes, int scope, int ufoSearchFlags, int retrieveData, boolean classNameInfo, int resultsPerIteration, String filter,
      String referral, int retrieveAcl, int retrieveAclData)
      throws NSIException
   {
      this.service = service;
      try
      {
         int _handle[] = new int[1];
         service.itrCreateSearch(contextName, nameType, hasSubTypes, scope, ufoSearchFlags, retrieveData, classNameInfo,
            resultsPerIteration, filter, referral, retrieveAcl, retrieveAclData, _handle);
         handle = _handle[0];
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

   public boolean atEOF() throws NSIException
   {
      try
      {
         return service.itrAtEOF(handle);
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

   public boolean atFirst() throws NSIException
   {
      try
      {
         return service.itrAtFirst(handle);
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

   /**
    * super.clone copies every field, including handle, so the copy would share one server iterator
    * and both objects would destroy it. itrClone creates a second server iterator, and its handle
    * replaces the copied one. If itrClone fails, the half-built copy is never returned.
    */
   public Object clone()
   {
      try
      {
         int _handle[] = new int[1];
         NetIterator newiter = (NetIterator) super.clone();
         service.itrClone(handle, _handle);
         newiter.service = service;
         newiter.handle = _handle[0];
         return newiter;
      }
      catch (CloneNotSupportedException e)
      {
         // Cannot happen while the class implements Cloneable.
         throw new InternalError();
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

   public int count(int countOffset, int countDepth, boolean countTranslators) throws NSIException
   {
      try
      {
         int k[] = new int[1];
         service.itrCount(handle, countOffset, countDepth, countTranslators, k);
         return k[0];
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

   public void destroy() throws NSIException
   {
      try
      {
         // handle is reset to 0 only after itrDestroy succeeds. A failed call therefore keeps the
         // handle, so destroy can be retried and finalize will still try.
         service.itrDestroy(handle);
         handle = 0;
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

   /**
    * Releases the server iterator when the object is collected without destroy having run.
    * Deserialized copies are skipped because their handle belongs to an iterator the original
    * still owns.
    */
   public void finalize()
   {
      try
      {
         if (!isCopy && handle != 0)
         {
            service.itrDestroy(handle);
            handle = 0;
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

   /**
    * Passes the buffer's native handle rather than the NetBuffer, so the service writes entries
    * straight into that buffer; iterhandle is passed as the caller's own object.
    */
   public void getCurrent(NetIterationHandle iterhandle, NetBuffer entries) throws NSIException
   {
      try
      {
         service.itrGetCurrent(handle, iterhandle, entries.getHandle());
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

   public NdsIteratorInfo getInfo() throws NSIException
   {
      // Each array receives one flag from itrGetInfo; the returned Info holds their values as of
      // this call.
      boolean scalable[] = new boolean[1];
      boolean positionable[] = new boolean[1];
      try
      {
         service.itrGetInfo(handle, scalable, positionable);
         return new Info(scalable[0], positionable[0]);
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

   /**
    * Works like getCurrent, with startEntry and numEntries forwarded unchanged.
    */
   public void getNext(int startEntry, int numEntries, NetIterationHandle iterhandle, NetBuffer entries)
      throws NSIException
   {
      try
      {
         service.itrGetNext(handle, startEntry, numEntries, iterhandle, entries.getHandle());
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

   public int getPosition(int positionType) throws NSIException
   {
      try
      {
         int k[] = new int[1];
         service.itrGetPosition(handle, k, positionType);
         return k[0];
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

   public void getPrev(int startEntry, int numEntries, NetIterationHandle iterhandle, NetBuffer entries)
      throws NSIException
   {
      try
      {
         service.itrGetPrev(handle, startEntry, numEntries, iterhandle, entries.getHandle());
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

   /**
    * defaultReadObject restores the fields; marking the result as a copy stops its finalize from
    * destroying an iterator the original still uses.
    */
   private void readObject(java.io.ObjectInputStream in)
      throws java.io.IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      isCopy = true;
   }

   public void setPosition(int positionType, int numEntries)
      throws NSIException
   {
      try
      {
         service.itrSetPosition(handle, positionType, numEntries);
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

   /**
    * Reads the other iterator's handle field directly, so iter must not be null; if iter was
    * destroyed, the handle sent is 0.
    */
   public void setPosition(NetIterator iter, int numEntries)
      throws NSIException
   {
      try
      {
         service.itrSetPositionFromIterator(handle, iter.handle, numEntries);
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

   /**
    * This overload positions by object class and attribute value through itrTypeDown instead of by
    * a count.
    */
   public void setPosition(String objectClass, String attrValue, int position)
      throws NSIException
   {
      try
      {
         service.itrTypeDown(handle, objectClass, attrValue, position);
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

   public int skip(int offset, int depth) throws NSIException
   {
      try
      {
         int skipped[] = new int[1];
         service.itrSkip(handle, offset, depth, skipped);
         return skipped[0];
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

   // set on deserialized copies so that finalize leaves the shared iterator alive
   transient private boolean isCopy;
   
   /**
    * Server-side iterator id; 0 means none, either never created or already destroyed.
    */
   private int handle;

   /**
    * Used for every call; clone gives the copy this same service.
    */
   private NetService service;
}
