/*
 * Subtype of EboUnrecoverableSystemException with no state of its own; its three constructors
 * forward a parent and a bundle-based message unchanged.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboDataConcurrencyException extends EboUnrecoverableSystemException
{
   public EboDataConcurrencyException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   {
      // Passes null for both arguments to the superclass's two-argument constructor.
      super(parent, rsrcMgr, bdlid, msgid, null, null);
   }

   public EboDataConcurrencyException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
   }

   public EboDataConcurrencyException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      super(parent, rsrcMgr, bdlid, msgid, args);
   }
}
