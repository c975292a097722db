/*
 * Unchecked counterpart of EboException: the same choice of a bundle lookup or a plain message,
 * plus a parent link, but as a RuntimeException so callers need not declare it. The message is
 * rebuilt through the stored EboRsrcBundleMgr on every getMessage call. Every printStackTrace
 * overload hands off to EboException's static helpers whenever a parent is present, so chains that
 * mix checked and unchecked exceptions print with the same header-per-level layout.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

public class EboApplicationException extends RuntimeException implements EbiParentedException
{
   /**
    * Null for the plain-message constructor; both getMessage forms then return the Throwable
    * message instead of building one.
    */
   private EboRsrcBundleMgr   m_rsrcMgr;
   private String   m_msgid;
   private String   m_bdlid;
   /**
    * Stays null when the array constructor gets a null or empty array; the two-argument
    * constructor always fills two entries, either of which may be null.
    */
   private String[] m_args;
   /**
    * Kept here rather than as the standard cause, so getCause() stays null and chains are followed
    * only through getExceptionParent.
    */
   private Throwable  m_parent;

   @Override
  public Throwable getExceptionParent()
   {
      return m_parent;
   }

   @Override
  public String getMessage()
   {
      if(m_rsrcMgr == null) return super.getMessage();
      // Calls the buildMessage form without a locale, whereas EboException always passes one (the
      // default when none is given).
      return m_rsrcMgr.buildMessage(m_bdlid, m_msgid, m_args);
   }

   public String getMessage(Locale locale)
   {
      // Without a resource manager the locale is ignored and the plain message is returned.
      if(m_rsrcMgr == null) return super.getMessage();
      return m_rsrcMgr.buildMessage(m_bdlid, m_msgid, locale, m_args);
   }

   @Override
  public void printStackTrace()
   {
      if(getExceptionParent()!=null) EboException.printStackTrace(this);
      else super.printStackTrace();
   }

   public void printStackTrace(Locale locale)
   {
      // With no parent the locale is ignored and the ordinary trace is printed, whose header text
      // comes from getMessage() without a locale.
      if(getExceptionParent()!=null) EboException.printStackTrace(this, locale);
      else super.printStackTrace();
   }

   @Override
  public void printStackTrace(PrintStream printStream)
   {
      if(getExceptionParent()!=null) EboException.printStackTrace(this, printStream);
      else super.printStackTrace(printStream);
   }

   public void printStackTrace(PrintStream printStream, Locale locale)
   {
      if(getExceptionParent()!=null) EboException.printStackTrace(this, printStream, locale);
      else super.printStackTrace(printStream);
   }

   @Override
  public void printStackTrace(PrintWriter printWriter)
   {
      if(getExceptionParent()!=null) EboException.printStackTrace(this, printWriter);
      else super.printStackTrace(printWriter);
   }

   public void printStackTrace(PrintWriter printWriter, Locale locale)
   {
      if(getExceptionParent()!=null) EboException.printStackTrace(this, printWriter, locale);
      else super.printStackTrace(printWriter);
   }

   public EboApplicationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   {
      // Passes two null arguments, so m_args becomes a two-entry array of nulls rather than null.
      this(parent, rsrcMgr, bdlid, msgid, null, null);
   }

   public EboApplicationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      m_rsrcMgr = rsrcMgr;
      m_bdlid = bdlid;
      m_msgid = msgid;

      m_args = new String[2];
      m_args[0] = arg1;
      m_args[1] = arg2;

      m_parent = parent;
   }

   public EboApplicationException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      m_rsrcMgr = rsrcMgr;
      m_msgid = msgid;
      m_bdlid = bdlid;           

      // Copied into a new array so later changes to the caller's array do not alter the message.
      if(args!=null && args.length>0)
      {
         m_args = new String[args.length];                      
         System.arraycopy(args, 0, m_args, 0, args.length);
      }

      m_parent = parent;
   }
   
   public EboApplicationException(Throwable parent, String msg)
   {
      // The only constructor that sets the Throwable message; the others leave it null, which is
      // what getMessage returns if a null manager was passed.
      super(msg);
      m_parent = parent;
   }     
}
