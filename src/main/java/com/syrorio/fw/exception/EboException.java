/*
 * Checked exception that holds either a plain message or a resource-bundle lookup (manager, bundle
 * id, message id, args), together with an optional parent, and turns chains of exceptions into
 * text. The message is rebuilt through the stored EboRsrcBundleMgr on each getMessage call, so the
 * locale is picked when the text is read, not when the exception is thrown. The static helpers
 * walk the chain through getParentException: getExceptionMessage joins every level's message,
 * getExceptionHTML finds the nearest HTML, and the printStackTrace overloads print one header line
 * per wrapping exception, followed by the innermost exception's own trace.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboMisc;
import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Locale;

/**
 * Base for any EBO exception that expects message internationalization (i18n).
 * Clients can call the simple constructors to create an initial exception.
 * As the thrown exception percolates up the client stack and passes through
 * each layer of the client's application, they can use the rethrow() functions
 * to rethrow the EboException.  This "embeds" the exception into the new
 * thrown exception and these are automatically displayed if the stack trace is
 * printed.  An additional step is to catch the embedded exceptions and use 
 * getHTML() to output it and include this message within the client's 
 * formatting.
**/

public class EboException extends java.lang.Exception implements EbiParentedException, java.io.Serializable
{
   /**
    * Null for the plain-message constructors; getMessage(Locale) then returns the Throwable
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
   private String   m_html; 
   
   /**
    * Public, so outside code can read or replace it; the chain lives only here, and getCause()
    * stays null unless initCause is called.
    */
   public Throwable  m_parent;   
   
   /**
    * Copies the bundle lookup, parent and HTML but not the Throwable message or stack trace; args
    * go into a new array, and when this exception has none the target keeps whatever args it
    * already had.
    */
   public void copyTo(EboException tgtEx)
   {
      tgtEx.m_rsrcMgr = m_rsrcMgr;
      tgtEx.m_msgid = m_msgid;
      tgtEx.m_bdlid = m_bdlid;

      if(m_args!=null && m_args.length>0)
      {
         tgtEx.m_args = new String[m_args.length];                      
         System.arraycopy(m_args, 0, tgtEx.m_args, 0, m_args.length);
      }

      tgtEx.m_parent = m_parent;
      tgtEx.m_html = m_html;
   }
   
   public String getMessage()
   {
      // Throwable's toString and printStackTrace output reach this method too, so their text also
      // follows the default locale.
      return getMessage(Locale.getDefault());
   }
   
   public String getMessage(Locale locale)
   {
      if(m_rsrcMgr == null) return super.getMessage();
      // Built anew on every call, so the caller's locale decides the text.
      return m_rsrcMgr.buildMessage(m_bdlid, m_msgid, locale, m_args);
   }

   public Throwable getExceptionParent()
   {
      return m_parent;
   }
   
   public void setHTML(String html)
   {
      m_html = html;
   }
   
   public String getHTML()
   {
      return m_html;
   }
   
   public void printStackTrace()
   {
      // Passing this selects the static printStackTrace(Throwable), which goes to System.err with
      // the default locale.
      if(getExceptionParent()!=null) printStackTrace(this);
      else super.printStackTrace();
   }

   public void printStackTrace(Locale locale)
   {
      if(getExceptionParent()!=null) printStackTrace(this, locale);
      else
        {
         // With no parent the localized message is printed by hand, because super.printStackTrace
         // would use getMessage() and therefore the default locale.
         String msg = getMessage(locale);

         System.err.println(getClass().getName() + 
                            ((msg != null) ? (": " + msg) : ""));
         // The trace is whatever EboMisc.getStackTrace() returns; this exception is not passed to
         // it.
         System.err.println(EboMisc.getStackTrace());
      }
   }

   public void printStackTrace(PrintStream printStream)
   {
      if(getExceptionParent()!=null) printStackTrace(this, printStream);
      else super.printStackTrace(printStream);
   }

   public void printStackTrace(PrintStream printStream, Locale locale)
   {
      if(getExceptionParent()!=null) printStackTrace(this, printStream, locale);
      else
        {
         String msg = getMessage(locale);

         printStream.println(getClass().getName() + 
                              ((msg != null) ? (": " + msg) : ""));
         printStream.println(EboMisc.getStackTrace());
      }
   }
   
   public void printStackTrace(PrintWriter printWriter)
   {
      if(getExceptionParent()!=null) printStackTrace(this, printWriter);
      else super.printStackTrace(printWriter);
   }
   
   public void printStackTrace(PrintWriter printWriter, Locale locale)
   {
      if(getExceptionParent()!=null) printStackTrace(this, printWriter, locale);
      else
        {
         String msg = getMessage(locale);

         printWriter.println(getClass().getName() + 
                              ((msg != null) ? (": " + msg) : ""));
         printWriter.println(EboMisc.getStackTrace());
      }
   }
   
   /**
    * Always throws, but because it is declared void the compiler still treats code after a call as
    * reachable.
    */
   public static void rethrow(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   throws EboException
   {
      throw new EboException(parent, rsrcMgr, bdlid, msgid, null, null);
   }

   public static void rethrow(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1)
   throws EboException
   {
      // arg2 is null here, so the stored args are arg1 followed by null.
      throw new EboException(parent, rsrcMgr, bdlid, msgid, arg1, null);
   }

   public static void rethrow(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   throws EboException
   {
      throw new EboException(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
   }

   public static String getExceptionMessage(Throwable exception)
   {
      return getExceptionMessage(exception, Locale.getDefault());
   }

   /**
    * Joins the whole chain's messages, outermost first, separated by a blank line; for example an
    * EboException "Save failed" whose parent is an IOException "disk full" gives the two texts
    * with an empty line between.
    */
   public static String getExceptionMessage(Throwable exception, Locale locale)
   {
      EboEditBuffer tmpBuff;

      tmpBuff = new EboEditBuffer();
      appendExceptionMessage(exception, locale, tmpBuff);
      return(tmpBuff.toString());
   }

   public static void printStackTrace(Throwable exception)
   {
      printStackTrace(exception, System.err);
   }
   
   public static void printStackTrace(Throwable exception, Locale locale)
   {
      printStackTrace(exception, System.err, locale);
   }
   
   public static void printStackTrace(Throwable exception, PrintStream printStream)
   {
      doPrintStackTrace(exception, printStream, Locale.getDefault());
   }

   public static void printStackTrace(Throwable exception, PrintStream printStream, Locale locale)
   {
      doPrintStackTrace(exception, printStream, locale);
   }

   public static void printStackTrace(Throwable exception, PrintWriter printWriter)
   {
      doPrintStackTrace(exception, printWriter, Locale.getDefault());
   }
   
   public static void printStackTrace(Throwable exception, PrintWriter printWriter, Locale locale)
   {
      doPrintStackTrace(exception, printWriter, locale);
   }
   
   /**
    * If the exception is an EboException with HTML set, that HTML is returned;
    * otherwise the parent exception chain is searched.
    * @param exception
    * @return the HTML from the EboException if found; otherwise null
   **/
   public static String getExceptionHTML(Throwable exception)
   {
      if(exception instanceof EboException)
     {
         String html = ((EboException)exception).getHTML();
         if(html != null) return(html);
      }

      // Recursing one level per parent means the nearest exception that has HTML hides any HTML
      // set deeper in the chain.
      Throwable parent = getParentException(exception);
      if(parent != null) return(getExceptionHTML(parent));

      return(null);
   }
   
   public static Throwable getParentException(Throwable exception)
   {
      // Checked in this order, so an EbiParentedException that is also an
      // InvocationTargetException or RemoteException reports getExceptionParent();
      // Throwable.getCause() is never consulted, so chains built only from standard causes end
      // here.
      if(exception instanceof EbiParentedException)
         return(((EbiParentedException)exception).getExceptionParent());
         
      if(exception instanceof InvocationTargetException)
         return(((InvocationTargetException)exception).getTargetException());
         
      if(exception instanceof RemoteException)
         return(((RemoteException)exception).detail);
           
      return(null);     
   }

   private static void appendExceptionMessage(Throwable exception, Locale locale, EboEditBuffer tmpBuff)
   {
      Throwable parent = getParentException(exception);
      String msg = getMessage(exception, locale);
      
      if(!EboStringMisc.isEmpty(msg)) tmpBuff.append(msg);
      if(parent != null)
     {
         // The separator follows only non-empty text, so no blank line precedes the first message.
         if(!EboStringMisc.isEmpty(msg)) tmpBuff.append("\n\n");
         
	     appendExceptionMessage(parent, locale, tmpBuff);
      }
   }
        
   private static String getMessage(Throwable exception, Locale locale)
   {
      String msg;
      
      // EbiParentedException types give their locale-specific message; any other Throwable gives
      // getMessage() with no locale.
      if(exception instanceof EbiParentedException)      
         msg = ((EbiParentedException)exception).getMessage(locale);
      else
         msg = exception.getMessage();

      // Falls back to toString(); for example, new IllegalStateException() with no message gives
      // "java.lang.IllegalStateException".
      if(EboStringMisc.isEmpty(msg)) msg = exception.toString();         
      return(msg);
   }
   
   private static void doPrintStackTrace(Throwable exception, PrintStream printStream, Locale locale)
   {
      Throwable parent = getParentException(exception);
                  
      // An exception whose parent the chain walk cannot see prints its full trace as usual.
      if(parent == null) exception.printStackTrace(printStream);
      else
     { 
         String msg = getMessage(exception, locale);
         // A wrapping exception prints only this header line, not its own frames, then hands off
         // to the parent's printStackTrace, which repeats this step when the parent is itself a
         // chained EboException or EboApplicationException.
         printStream.println(exception.getClass().getName() + ((msg != null) ? (": " + msg) : ""));

         parent.printStackTrace(printStream);
      }
   }

   private static void doPrintStackTrace(Throwable exception, PrintWriter printWriter, Locale locale)
   {
      Throwable parent = getParentException(exception);
      
      if(parent == null) exception.printStackTrace(printWriter);
      else
     { 
         String msg = getMessage(exception, locale);
         printWriter.println(exception.getClass().getName() + ((msg != null) ? (": " + msg) : ""));
               
         parent.printStackTrace(printWriter);
      }
   }
   
   public EboException(EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   {
      this(null, rsrcMgr, bdlid, msgid, null, null);
   }
   
   public EboException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      m_rsrcMgr = rsrcMgr;
      m_msgid = msgid;
      m_bdlid = bdlid;

      // Always two entries, even when both arguments are null.
      m_args = new String[2];
      m_args[0] = arg1;
      m_args[1] = arg2;

      m_parent = parent;
   }
   
   public EboException()
   {
   }
   
   public EboException(String msg)
   {
      this(null, msg);
   }

   public EboException(Throwable parent)
   {
      // Uses Exception(), so there is no Throwable message and no manager; getMessage returns
      // null, and the static helpers show toString() instead.
      m_parent = parent;
   }
   
   public EboException(Throwable parent, String msg)
   {
      super(msg);
      m_parent = parent;
   }     

   /**
    * Same result as the (Throwable, String) form with the arguments swapped.
    */
   public EboException(String msg, Throwable parent)
   {
      super(msg);
      m_parent = parent;
   }     

   public EboException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      m_rsrcMgr = rsrcMgr;
      m_msgid = msgid;
      m_bdlid = bdlid;           

      if(args!=null && args.length>0)
      {
         // Copied so later changes to the caller's array do not alter the message; a null or empty
         // array leaves m_args null.
         m_args = new String[args.length];                      
         System.arraycopy(args, 0, m_args, 0, args.length);
      }

      m_parent = parent;
   }     

   /**
    * The later form: the bundle by its id and the message by its key (the key's text).
    */
   public EboException(Throwable parent, BundleId bdlid, Object msgKey, String... args)
   {
      // With no varargs the array is empty, so m_args stays null.
      this(parent, LATER_FORM_MGR, bdlid.getName(), msgKey.toString(), args);
   }

   /**
    * Builds the messages of the later bundles, whose arguments are written {0}, {1}, ... (the
    * older ones write %1, %2, ...).
    */
   static final EboRsrcBundleMgr LATER_FORM_MGR = new EboRsrcBundleMgr()
   {
      public String getMessage(java.util.ResourceBundle rb, String messageKey, String[] args)
      {
         // MessageFormat fills numbered placeholders: the pattern "Cannot open {0}" with the
         // single arg "a.txt" gives "Cannot open a.txt". A single quote starts a quoted section,
         // so a literal apostrophe must be written twice. A missing key makes getString throw
         // MissingResourceException.
         return java.text.MessageFormat.format(rb.getString(messageKey), (Object[]) args);
      }
   };
}
