/*
 * EboApiException that also carries a boolean, fixed at construction and read back through
 * itemExists().
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboItemExistenceException extends EboApiException
{
   private boolean m_exists;
   
   public boolean itemExists()
   {
      return m_exists;
   }

   public EboItemExistenceException(boolean exists, Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
      m_exists = exists;
   }

   public EboItemExistenceException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      // The only constructor without an exists argument, so itemExists() returns false for
      // exceptions built this way.
      super(parent, rsrcMgr, bdlid, msgid, args);
   }
   
   public EboItemExistenceException(boolean exists, Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   {
      // Passes two null arguments upward, giving a two-entry array of nulls.
      super(parent, rsrcMgr, bdlid, msgid, null, null);
      m_exists = exists;
   }

   public EboItemExistenceException(boolean exists, String msg)
   {
      super(msg);
      m_exists = exists;
   }

   public EboItemExistenceException(boolean exists, Throwable parent, String msg)
   {
      super(parent, msg);
      m_exists = exists;
   }   
}
