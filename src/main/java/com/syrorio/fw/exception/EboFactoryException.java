/*
 * Checked EboException subtype with five forwarding constructors; the parent-only and
 * parent-with-message forms accept an Exception rather than any Throwable.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboFactoryException extends EboException
{
   public EboFactoryException()
   {
   }
   
   public EboFactoryException(String msg)
   {
      super(msg);
   }

   public EboFactoryException(Exception parent)
   {
      // Leaves the message null and the parent only in m_parent, as EboException(Throwable) does.
      super(parent);
   }
   
   public EboFactoryException(Exception parent, String msg)
   {
      super(parent, msg);
   }

   public EboFactoryException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      super(parent, rsrcMgr, bdlid, msgid, args);
   }     
}
