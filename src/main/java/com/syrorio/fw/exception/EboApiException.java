/*
 * Checked EboException subtype that adds no state; each constructor passes its arguments straight
 * to the matching EboException constructor.
 */
package com.syrorio.fw.exception;

import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboApiException extends EboException
{
   public EboApiException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
   }

   public EboApiException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String[] args)
   {
      super(parent, rsrcMgr, bdlid, msgid, args);
   }

   public EboApiException(String msg)
   {
      super(msg);
   }

   public EboApiException(Throwable parent, String msg)
   {
      super(parent, msg);
   }

   /**
    * Reaches EboException's BundleId constructor, which stores the bundle's name, the key's
    * toString() and LATER_FORM_MGR as the manager; a null bdlid or msgKey throws
    * NullPointerException there.
    */
   public EboApiException(Throwable parent, BundleId bdlid, Object msgKey, String... args)
   {
      super(parent, bdlid, msgKey, args);
   }
}
