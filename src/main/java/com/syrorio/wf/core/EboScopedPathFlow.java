/*
 * Maps scoped paths of the form qualifier/varName[/xPath] onto the workitem of the current process
 * run, reading, writing and removing its documents, plain properties and document properties, and
 * taking or releasing its lock. getQualifier, getVarName and getXPath split the string from
 * getPath into slash-separated segments. setValue, getValue and removeValue then pick a branch by
 * comparing the first segment with the qualifier constants. Whole documents go through the
 * inherited EboScopedPathGetSet accessors, and getValuePrim and setValuePrim read and store a
 * named document. On persistent workitems, writes and removals run under the user's lock, taken
 * through a workitem manager; the property, document property and lock branches log failures
 * instead of throwing them.
 */
package com.syrorio.wf.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathGetSet;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiDocumentManager;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.client.EbiWorkitemManager;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements EbiScopedPath for the Flow scope on top of EboScopedPathGetSet; it has no instance
 * fields of its own, so all the state it acts on lives in the workitem reached through the
 * context.
 */
public class EboScopedPathFlow extends EboScopedPathGetSet implements EbiScopedPath, Serializable
{
   /**
    * Created on first use by getLog; being static, it is shared by all instances and is not
    * written when an instance is serialized.
    */
   private static EbiLog log;
   /**
    * Qualifier names, matched without regard to case against the first path segment by the is...
    * tests below.
    */
   public static String ACTIVITY = "activity";
   public static String LINK = "link";
   public static String PROCESS = "process";
   public static String PROPERTY = "property";
   public static String DOCUMENT = "document";
   public static String DOCUMENTPROPERTY = "documentproperty";
   public static String EXCEPTION = "exception";
   public static String LOCK = "lock";
   public static String UNLOCK = "unlock";
   public static String PERSISTENT = "persistent";

   public String getSyntax()
   {
      // The varName segment names a property or document; the trailing part is a plain property
      // name or, for documentproperty paths, an XPath returned by getXPath.
      return "Flow/[document|property|exception|documentproperty|lock|unlock|persistent]/varName[/xPath|propertyname]";
   }

   /**
    * Creates the logger lazily on the first call and returns the same one afterwards.
    */
   private static EbiLog getLog()
   {
      if (log == null)
      {
         log = EboLogFactory.getLog("EboScopedPath");
      }
      return log;
   }

   /**
    * Each qualifier test compares the first path segment without regard to case, so Property/x and
    * property/x select the same branch; a path with no slash, such as lock, is its own qualifier.
    */
   public boolean isACTIVITY(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(ACTIVITY);
   }

   public boolean isLINK(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(LINK);
   }

   public boolean isPROCESS(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(PROCESS);
   }

   public boolean isPROPERTY(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(PROPERTY);
   }
   
   public boolean isEXCEPTION(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(EXCEPTION);
   }
      
   public boolean isDOCUMENT(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(DOCUMENT);
   }
   
   public boolean isDOCUMENTPROPERTY(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(DOCUMENTPROPERTY);
   }

   public boolean isLOCK(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(LOCK);
   }

   public boolean isUNLOCK(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(UNLOCK);
   }
   
   public boolean isPERSISTENT(EbiContext context)
   {
      return getQualifier(context).equalsIgnoreCase(PERSISTENT);
   }   
   
   /**
    * Dispatches on the qualifier with independent if blocks; because the qualifier is one string,
    * at most one block runs, and property and exception share a block. Property and document
    * property values are written straight to the workitem when no lock is needed or the user
    * already holds it, otherwise under a lock taken and released inside this call.
    */
   public void setValue(EbiContext context, Object value)
   {
      if (isACTIVITY(context))
      {
      }
      if (isLINK(context))
      {
      }
      if (isPROCESS(context))
      {
      }
      if (isDOCUMENT(context))
      {
         // Not inside a try block, so exceptions from the inherited setter reach the caller,
         // unlike the branches below.
         super.setValue(context, value);
      }
      if (isPROPERTY(context) || isEXCEPTION(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               // Exception values are stored like ordinary properties: the value is turned into
               // text with EboScopedPathUtil.asString and recorded with type string.
               EboProperty property = new EboProperty(varName, EboScopedPathUtil.asString(value), "string", false);
               
               // The user ID names the lock owner both in the ownership test and in the lock and
               // unlock calls.
               String user = EboDirectoryHelper.getUserID(context);
               EbiWorkitem wi = getWorkitem(context);
               EbiWorkitemManager wim;

               // Locking applies only to persistent workitems (see isLockRequired). Example: on a
               // non-persistent workitem the property is set directly for any user; on a
               // persistent one already locked by this user it is also set directly, and that
               // existing lock is left in place.
               if (!isLockRequired(context) || wi.isLockedBy(user))
               { // see if lock needed || or is a lock owned by user?
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "property, no lock needed OR is locked by current user (" + user + ")");
                  }
                     wi.setProperty(property);
               }
               else
               { // lock required && not locked by user, so lock away
                  // prepare manager // Make sure we are not locked
                  wim = EboFactory.getWorkitemManager();
                  wim.setWorkitem(wi);
                  if (wim.isLocked())
                  { // someone else is locked
                     // This exception is caught by the catch at the end of the branch, so a lock
                     // held by another user turns the write into a logged no-op rather than a
                     // failure the caller sees.
                     throw new RuntimeException(EboResourceUtil.getString("SPF_001", "Flow"+"." + "property", user));
                  }
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "property, locking (" + user + ")");
                  }
                  // Lock, write and unlock happen in this order so the property is written under
                  // the user's own lock. If setProperty throws, the lock is still released.
                  wim.lock(user);
                  try
                  {
                     // Written through the manager with the user ID, whereas the direct path above
                     // writes on the workitem itself.
                     wim.setProperty(property, user);
                  }
                  finally
                  {
                     wim.unlock(user);
                  }
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "property, unlocking (" + user + ")");
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("Flow." + "property, EboScopedPathFlow " + e);
            }
         }
      }
      if (isDOCUMENTPROPERTY(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               String xPath = this.getXPath(context);
               if (xPath != null)
               {
                  // The cast means a non-String value raises ClassCastException, which the catch
                  // below logs; the property is keyed by both the document name and the XPath.
                  EboProperty property = new EboProperty(varName, xPath, (String)value, "string", false);
                  
                  String user = EboDirectoryHelper.getUserID(context);
                  EbiWorkitem wi = getWorkitem(context);
                  EbiWorkitemManager wim;
   
                  // Same lock rules as the property branch: a direct write when locking is not
                  // needed or already held, otherwise check, lock, write through the manager and
                  // unlock.
                  if (!isLockRequired(context) || wi.isLockedBy(user))
                  { // see if lock needed || or is a lock owned by user?
                     if (getLog().isTrace())
                     {
                        getLog().trace("Flow." + "documentproperty, no lock needed OR is locked by current user (" + user + ")");
                     }
                        wi.setDocumentProperty(property);
                  }
                  else
                  { // lock required && not locked by user, so lock away
                     // prepare manager // Make sure we are not locked
                     wim = EboFactory.getWorkitemManager();
                     wim.setWorkitem(wi);
                     if (wim.isLocked())
                     { // someone else is locked
                        // Caught by the catch below like the property case, so the document
                        // property is simply not written and an error is logged.
                        throw new RuntimeException(EboResourceUtil.getString("SPF_002", "Flow"+"." + "documentproperty", user));
                     }
                     if (getLog().isTrace())
                     {
                        getLog().trace("Flow." + "documentproperty, locking (" + user + ")");
                     }
                     // If setDocumentProperty throws, the lock is still released.
                     wim.lock(user);
                     try
                     {
                        wim.setDocumentProperty(property, user);
                     }
                     finally
                     {
                        wim.unlock(user);
                     }
                     if (getLog().isTrace())
                     {
                        getLog().trace("Flow." + "documentproperty, unlocking (" + user + ")");
                     }
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("Flow." + "documentproperty, EboScopedPathFlow " + e);
            }
         }
      }         
   }
   
   /**
    * A workitem needs locking exactly when it is persistent; each branch in this class that may
    * lock consults this test first.
    */
   private boolean isLockRequired(EbiContext context)
   {
      return this.getWorkitem(context).isPersistent();
   }

   /**
    * Returns the value for the path's qualifier, or null when no branch sets one, when the
    * property or document property is absent, or when a branch fails. Reading the lock and unlock
    * paths has side effects: it acquires or releases the workitem lock and reports the outcome as
    * a Boolean.
    */
   public Object getValue(EbiContext context)
   {
      Object r = null; 
      if (isACTIVITY(context))
      {
      }
      if (isLINK(context))
      {
      }
      if (isPROCESS(context))
      {
      }
      if (isPERSISTENT(context))
      {
         // Reports whether the workitem is persistent, which is also the condition under which
         // locking is enforced.
         r = new Boolean(this.getWorkitem(context).isPersistent());
      }
      if (isDOCUMENT(context))
      {
         r = super.getValue(context);
      }
      // Lock result: true when no lock is needed, when the user already holds it, or when it was
      // free and is now taken; false when another user holds it. A lock taken here stays held
      // after the call and is released by reading the unlock path.
      if (isLOCK(context))
      {
         try
         {
            String user = EboDirectoryHelper.getUserID(context);
            EbiWorkitem wi = getWorkitem(context);
            EbiWorkitemManager wim;

            if (!isLockRequired(context) || wi.isLockedBy(user))
            { // see if lock needed || or is a lock owned by user?
               r = new Boolean(true);
               if (getLog().isTrace())
               {
                  getLog().trace("Flow." + "lock, LOCK ignored, not required, or already locked (" + user + ")");
               }
            }
            else
            { // lock required && not locked by user, so lock away
               // prepare manager // Make sure we are not locked
               wim = EboFactory.getWorkitemManager();
               wim.setWorkitem(wi);
               if (!wim.isLocked())
               { // not locked yet so LOCK
                  wim.lock(user); // lock it away
                  r = new Boolean(true);
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "lock, LOCKED (" + user + ")");
                  }
               }
               else
               {
                  r = new Boolean(false);
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "lock, LOCK failed (" + user + ")");
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("Flow." + "lock, EboScopedPathFlow " + e);
            }
         }
      }
      if (isUNLOCK(context))
      {
         try
         {
            String user = EboDirectoryHelper.getUserID(context);
            EbiWorkitem wi = getWorkitem(context);
            EbiWorkitemManager wim;

            // Unlock result: true when locking is not needed or this user's lock was released;
            // false when the lock is held by someone else or by nobody.
            if (!isLockRequired(context))
            { // see if lock needed 
               r = new Boolean(true);
               if (getLog().isTrace())
               {
                  getLog().trace("Flow." + "unlock, LOCK ignored, not required (" + user + ")");
               }
            }
            else
            { // lock required, so release it if this user holds it
               // prepare manager
               wim = EboFactory.getWorkitemManager();
               wim.setWorkitem(wi);
               // Uses the manager's ownership test, and unlike the lock branch there is no direct
               // path; a user holding the lock always goes through the manager to release it.
               if (wim.isLockedBy(user))
               { // locked by this user so UNLOCK
                  wim.unlock(user);
                  r = new Boolean(true);
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "unlock, UNLOCKED (" + user + ")");
                  }
               }
               else
               {
                  r = new Boolean(false);
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "unlock, UNLOCK failed (" + user + ")");
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("Flow." + "unlock, EboScopedPathFlow " + e);
            }
         }
      }
      if (isPROPERTY(context) || isEXCEPTION(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               // Testing hasProperty first means a missing property leaves r as null without
               // getProperty being called.
               if (getWorkitem(context).hasProperty(varName))
               {
                  r = getWorkitem(context).getProperty(varName).getPropertyValue();
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("EboScopedPathFlow " + e);
            }
         }
      }
      if (isDOCUMENTPROPERTY(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               String xPath = this.getXPath(context);
               if (xPath != null)
               {
                  // The document property is looked up by the pair of document name and XPath; if
                  // absent, r stays null.
                  if (getWorkitem(context).hasDocumentProperty(varName,xPath))
                  {
                     r = getWorkitem(context).getDocumentProperty(varName,xPath).getPropertyValue();
                  }
               }
            }
         }
         catch (Exception e) 
         {
            if (getLog().isError())
            {
               getLog().error("EboScopedPathFlow " + e);
            }
         }
      }      
      return r;

   }

   /**
    * Removes the named document, property or document property. Documents and properties follow
    * the same lock rules as setValue; the document property branch edits the workitem's property
    * element directly and takes no lock.
    */
   public void removeValue(EbiContext context)
   {
      if (isACTIVITY(context))
      {
      }
      if (isLINK(context))
      {
      }
      if (isPROCESS(context))
      {
      }
      if (isDOCUMENT(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               String user = EboDirectoryHelper.getUserID(context);
               EbiWorkitem wi = getWorkitem(context);
               EbiWorkitemManager wim;

               if (!isLockRequired(context) || wi.isLockedBy(user))
               { // see if lock needed? || or is a lock owned by user?
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "document, no lock needed OR is locked by current user (" + user + ")");
                  }
                     wi.removeDocument(varName);
               }
               else
               { // lock required && not locked by user, so lock away
                  // prepare manager
                  wim = EboFactory.getWorkitemManager();
                  wim.setWorkitem(getWorkitem(context)); // Make sure we are not locked
                  if (wim.isLocked())
                  { // someone else is locked
                     throw new RuntimeException(EboResourceUtil.getString("SPF_002", "Flow"+"." + "document", user));
                  }
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "document, locking (" + user + ")");
                  }
                  wim.lock(user);
                  // The lock flag passed here is always true, because this branch is only reached
                  // when a lock is required. If removeDocument throws, the lock is still released.
                  try
                  {
                     // Removal through the manager passes the user ID, so the manager can act
                     // under the lock taken just above.
                     wim.removeDocument(varName, this.isLockRequired(context), user);
                  }
                  finally
                  {
                     wim.unlock(user);
                  }
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "document, unlocking (" + user + ")");
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("EboScopedPathFlow " + e);
            }
         }
      }
      if (isPROPERTY(context) || isEXCEPTION(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               String user = EboDirectoryHelper.getUserID(context);
               EbiWorkitem wi = getWorkitem(context);
               EbiWorkitemManager wim;

               if (!isLockRequired(context) || wi.isLockedBy(user))
               { // see if lock needed? || or is a lock owned by user?
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "property, no lock needed OR is locked by current user (" + user + ")");
                  }

                  wi.removeProperty(varName);
               }
               else
               { // lock required && not locked by user, so lock away
                  // prepare manager
                  wim = EboFactory.getWorkitemManager();
                  // Unlike the other branches, this one checks, locks, removes and unlocks through
                  // the workitem the manager holds, not through manager methods.
                  wim.setWorkitem(getWorkitem(context));
                  // Make sure we are not locked
                  if (wim.getWorkitem().isLocked())
                  { // someone else is locked
                     throw new RuntimeException(EboResourceUtil.getString("SPF_002", "Flow"+"." + "property", user));
                  }
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "property, locking (" + user + ")");
                  }
                  // If removeProperty throws, the lock is still released.
                  wim.getWorkitem().lock(user);
                  try
                  {
                     wim.getWorkitem().removeProperty(varName);
                  }
                  finally
                  {
                     wim.getWorkitem().unlock(user);
                  }
                  if (getLog().isTrace())
                  {
                     getLog().trace("Flow." + "property, unlocking (" + user + ")");
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("Flow."+"property, EboScopedPathFlow " + e);
            }
         }
      }
      if (isDOCUMENTPROPERTY(context))
      {
         try
         {
            String varName = this.getVarName(context);
            if (varName != null)
            {
               String xPath = this.getXPath(context);
               if (xPath != null)
               {
                  EboDirectoryHelper.getUserID(context);
                  EbiWorkitem wi = getWorkitem(context);
                  if (wi.hasDocumentProperty(varName, xPath))
                  {
                     // Document properties of varName are held in an element whose property
                     // elements carry the XPath in their name attribute; the first whose name
                     // equals xPath is removed.
                     Element properties = wi.getDocumentProperties(varName);
                     NodeList list = properties.getElementsByTagName("property");
                     // getElementsByTagName returns a live list, so removing a node shifts the
                     // later items; breaking after the first match keeps the loop off the changed
                     // list. Example: for xPath a/b, the element with name a/b is removed and any
                     // later one with the same name remains.
                     for (int i = 0; i < list.getLength(); i++)
                     {
                        if (xPath.equals(((Element) list.item(i)).getAttribute("name")))
                        {
                           properties.removeChild(list.item(i));
                           break;
                        }
                     }
                  }
               }
            }
         }
         catch (Exception e)
         {
            if (getLog().isError())
            {
               getLog().error("EboScopedPathFlow " + e);
            }
         }
      }
   }

   /**
    * All path parsing below starts from this string; qualifier, varName and XPath are taken from
    * its slash-separated segments.
    */
   public String getPath(EbiContext context)
   {
      return EboScopedPathUtil.getPath(getScopedPath(context));
   }

   /**
    * Returns the text before the first slash, or the whole path when there is none. Example:
    * documentproperty/form/a/b gives documentproperty; persistent gives persistent.
    */
   public String getQualifier(EbiContext context)
   {
      String r = this.getPath(context);
      int i = r.indexOf('/');
      if (i != -1)
      {
         r = r.substring(0, i);
      }
      return r;
   }

   /**
    * Returns the segment after the first slash up to the next slash, or null when the path has no
    * slash. Example: documentproperty/form/a/b gives form (the first slash is at 16, the search
    * resumes at 18 and finds 21); property/count gives count; property/ gives an empty string, not
    * null.
    */
   public String getVarName(EbiContext context)
   {
      String r = this.getPath(context);
      int i = r.indexOf('/');
      if (i != -1)
      {
         int j = r.indexOf('/',i+2);  // variable name is at least one character
         if (j == -1)
         {
            j = r.length();
         }
         r = r.substring(i + 1, j);
      }
      else
      {
         r = null;
      }
      return r;
   }
   
   /**
    * Returns everything after the varName segment and its slash, or null when nothing follows it.
    * It calls getVarName, which must not be null here, so callers test varName first. Example:
    * documentproperty/form/a/b finds form at 17, 17 plus 4 is less than 25, and the result starts
    * at 22, giving a/b; documentproperty/form gives null because 21 is not less than 21.
    */
   public String getXPath(EbiContext context)
   {
      String r = this.getPath(context);
      // The search starts after the first slash so a varName that also occurs in the qualifier is
      // not matched there. Example: in property/pro/x the search for pro begins at 9 and finds it
      // at 9, not at 0.
      int i = r.indexOf(this.getVarName(context), r.indexOf('/') + 1) ;
      if (i != -1 && (this.getVarName(context).length()+i) < this.getPath(context).length() )
      {
         r = r.substring(i+this.getVarName(context).length() + 1);
      }
      else
      {
         r = null;
      }
      return r;
   }

   /**
    * Extracts the same segment as getVarName; for document/invoice the key is invoice, and a path
    * without a slash gives null.
    */
   public String getKey(EbiContext context)
   {
      String r = this.getPath(context);
      int i = r.indexOf('/');

      if (i != -1)
      {
         int j = r.indexOf('/',i+2);
         if (j == -1)
         {
            j = r.length();
         }
         r = r.substring(i + 1, j);
      }
      else
      {
         r = null;
      }
      return r;
   }

   /**
    * Looks up a whole document by name on the workitem, which serves as the document manager;
    * returns null when there is no workitem or the lookup throws.
    */
   protected Object getValuePrim(EbiContext context, Object key)
   {
      try
      {
         EbiDocumentManager dm = getWorkitem(context);
         if (dm != null)
         {
            return dm.getDocument((String) key);
         }
      }
      catch (Exception e)
      {
         if (getLog().isError())
         {
            getLog().error("EboScopedPathFlow " + e);
         }
      }

      return null;
   }

   /**
    * Stores a DOM Document under key on the workitem; a value of any other type raises
    * ClassCastException, which is logged. The document is added or updated directly when locking
    * is not needed or it does not exist yet; an existing document on a persistent workitem is
    * updated through the manager under a document lock.
    */
   protected void setValuePrim(EbiContext context, Object key, Object value)
   {
      try
      {
         String docName = (String) key;
         String user = EboDirectoryHelper.getUserID(context);
         EbiWorkitem wi = getWorkitem(context);
         Document doc = (Document) value;

         // A document that does not exist yet takes this direct path even on a persistent
         // workitem, because the second test lets it bypass the lock path.
         if (!isLockRequired(context) || !wi.hasDocument(docName))
         { // no lock needed, or the document does not exist yet
            if (getLog().isTrace())
            {
                 getLog().trace("Flow."+"prim"+", no lock needed OR is locked by current user (" + user + ")");
            }
            // Chooses update or add by existence; on a persistent workitem only addDocument can
            // run on this path, since an existing document was sent to the lock path.
            if (wi.hasDocument(docName))
            {
               wi.updateDocument(docName, doc);
               if (getLog().isTrace())
               {
                    getLog().trace("Flow." + "prim" + ", updateDocument (" + docName + ")");
               }
            }
            else
            {
               wi.addDocument(docName, doc);
               if (getLog().isTrace())
               {
                    getLog().trace("Flow." + "prim" + ", addDocument (" + docName + ")");
               }
            }
         }
         else
         { // lock required && document exists, so lock away
            // prepare manager
            EbiWorkitemManager wim = EboFactory.getWorkitemManager();
            wim.setWorkitem(wi);

            // Already locked by this user
            if (wim.isDocumentLockedBy(docName, user))
            {
               if (getLog().isTrace())
               {
                     getLog().trace("Flow." + "prim" + ", already locked by user (" + user + ")");
               }
               wim.updateDocument(docName, doc, user);
               if (getLog().isTrace())
               {
                     getLog().trace("Flow." + "prim" + ", updateDocument (" + docName + ")");
               }
            }
            // Make sure we are not locked
            if (wim.isDocumentLocked(docName))
            { // someone else is locked
               // Caught by the outer catch, so the update is skipped and only an error is logged.
               throw new RuntimeException(EboResourceUtil.getString("SPF_003", "Flow"+"." + "prim", user));
            }

            // Lock, update and unlock happen in order under this user's document lock. The
            // document lock is released even if the update throws.
            wim.lockDocument(docName, user);
            try
            {
               if (getLog().isTrace())
               {
                    getLog().trace("Flow." + "prim" + ", locking (" + user + ")");
               }
               wim.updateDocument(docName, doc, user);
               if (getLog().isTrace())
               {
                    getLog().trace("Flow." + "prim" + ", updateDocument (" + docName + ")");
               }
            }
            finally
            {
               wim.unlockDocument(docName, user);
            }
            if (getLog().isTrace())
            {
                 getLog().trace("Flow." + "prim" + ", unlocking (" + user + ")");
            }
         }
      }
      catch (Exception e)
      {
         if (getLog().isError())
         {
              getLog().error("Flow." + "prim" + ", EboScopedPathFlow " + e);
         }
      }
   }
   
   private void updateDoc(String name, Document doc, EbiWorkitemManager wim, String user) throws Exception
   {
      if (wim.hasDocument(name))
      {
         wim.updateDocument(name, doc, user);
      }
      else
      {
         wim.addDocument(name, doc, user);
      }
   }

   public void removeValuePrim(EbiContext context)
   {
   }

   /**
    * Each call fetches the workitem afresh from the process run in the context; nothing is cached
    * on this object.
    */
   private EbiWorkitem getWorkitem(EbiContext context)
   {
      return EboProcessRun.getProcessRun(context).getWorkitem();
   }

   /**
    * Builds an XML description of the paths this scope offers: a directory root carrying the sp
    * namespace and display name Flow, with entries for lock, unlock, persistent, property,
    * exception, documentproperty and document, and under document one entry per workitem document.
    */
   public Node getDefinition(EbiContext context)
   {
      Document doc = EboXmlHelper.getNewDocument();
      Element root = (Element) EboXmlUtil.createDocumentRootNode(doc, "directory", null);
      // The xmlns:sp declaration goes in the XMLNS namespace so the sp prefix is bound on the root
      // before the sp:display attribute uses it.
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:sp", "http://www.novell.com/scopedpath");
      root.setAttributeNS("http://www.novell.com/scopedpath", "sp:display", "Flow");
      root.appendChild(EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.LOCK));
      root.appendChild(EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.UNLOCK));
      root.appendChild(EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.PERSISTENT));
      root.appendChild(EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.PROPERTY));
      
      // The exception entry gets four fixed child entries, EXCEPTION, STACK, CLASS and MESSAGE,
      // nested under it.
      Node e = EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.EXCEPTION);
      root.appendChild(e);
      e.appendChild(EboScopedPathUtil.createDefinitionNode(doc, "EXCEPTION"));
      e.appendChild(EboScopedPathUtil.createDefinitionNode(doc, "STACK"));
      e.appendChild(EboScopedPathUtil.createDefinitionNode(doc, "CLASS"));
      e.appendChild(EboScopedPathUtil.createDefinitionNode(doc, "MESSAGE"));
      
      
      root.appendChild(EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.DOCUMENTPROPERTY));
      
      Node docs = EboScopedPathUtil.createDefinitionNode(doc, EboScopedPathFlow.DOCUMENT);
      root.appendChild(docs);
      try
      {
         // Each document's root element is deep-copied with importNode, because DOM nodes owned by
         // another Document cannot be appended to this one. If reading the documents fails, the
         // error is logged and the definition is returned with the document entries added before
         // the failure.
         for (Iterator i = getWorkitem(context).getDocuments().entrySet().iterator(); i.hasNext();)
         {
            Map.Entry m = (Map.Entry) i.next();
            e = EboScopedPathUtil.createDefinitionNode(doc, (String) m.getKey());
            docs.appendChild(e);
            e.appendChild(doc.importNode(((Document) m.getValue()).getDocumentElement(), true));
         }
      }
      catch (Exception ex)
      {
         if (getLog().isError())
         {
              getLog().error(ex);
         }
      }
      return doc;
   }
}
