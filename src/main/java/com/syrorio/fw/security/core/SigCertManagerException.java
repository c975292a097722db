/*
 * Checked wrapper for the Throwable that made a signing-material loader fail.
 */
package com.syrorio.fw.security.core;

public class SigCertManagerException extends Exception
{
   private static final long serialVersionUID = 5607009698798233799L;

   public SigCertManagerException(Throwable cause)
   {
      super(cause);
   }
}
