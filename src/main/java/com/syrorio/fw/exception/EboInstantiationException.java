/*
 * EboFactoryException subtype, and so checked, whose five constructors forward their arguments
 * unchanged; it adds no fields or methods.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboInstantiationException extends EboFactoryException
{
   public EboInstantiationException()
   {
   }

   public EboInstantiationException(String msg)
   {
      super(msg);
   }

   public EboInstantiationException(Exception parent)
   {
      // Accepts only an Exception as parent, matching EboFactoryException.
      super(parent);
   }

   public EboInstantiationException(Exception parent, String msg)
   {
      super(parent, msg);
   }

   public EboInstantiationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      super(parent, rsrcMgr, bdlid, msgid, args);
   }
}
