/*
 * Unchecked EboApplicationException subtype with no state of its own; each of its four
 * constructors forwards to the matching EboApplicationException constructor.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboIllegalOperationException extends EboApplicationException
{
   public EboIllegalOperationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   {
      // Supplies null for both arguments, so the stored args become a two-entry array of nulls.
      super(parent, rsrcMgr, bdlid, msgid, null, null);
   }

   public EboIllegalOperationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
   }

   public EboIllegalOperationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      super(parent, rsrcMgr, bdlid, msgid, args);
   }

   public EboIllegalOperationException(Throwable parent, String msg)
   {
      super(parent, msg);
   } 
}
