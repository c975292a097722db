/*
 * Hands out one shared, reference-counted object per pair of context name and extended attribute
 * name, kept in a two-level Hashtable keyed by context name and then by attribute name.
 * getInstance returns the existing object or creates one, raising its count. releaseInstance
 * lowers the count, and at zero removes the object and then the inner table once it is empty. Both
 * getInstance and decrementCount run under the instances monitor.
 */
package com.novell.service.file.nw.naming;

import java.util.Hashtable;

public class ExtendedAttributeLock
{
   private static Hashtable instances = new Hashtable(5, 0.75f);
   private int count = 0;
   private String contextName;
   private String eaName;

   private ExtendedAttributeLock(String contextName, String eaName)
   {
      this.contextName = contextName;
      this.eaName = eaName;
   }

   /**
    * Once the count reaches zero the object is dropped from the tables, so the next getInstance
    * for the same pair creates a new object with a count of 1.
    */
   void decrementCount()
   {
      synchronized (instances) {
         count--;
         if (count == 0) {
             Hashtable eaHash = (Hashtable)instances.get(contextName);
             eaHash.remove(eaName);
             if (eaHash.isEmpty()) {
                 instances.remove(contextName);
             }
         }
      }
   }

   public static Hashtable getHashtable()
   {
      return instances;
   }

   public static Object getInstance(String contextName, String eaName)
   {
      synchronized (instances) {
         ExtendedAttributeLock eaLock = null;
         Hashtable eaHash = (Hashtable)instances.get(contextName);
         if (eaHash == null) {
             eaHash = new Hashtable(5, 0.75f);
             instances.put(contextName, eaHash);
         }
         else {
             eaLock = (ExtendedAttributeLock)eaHash.get(eaName);
         }

         if (eaLock != null) {
            eaLock.incrementCount();
            return eaLock;
         }

         eaLock = new ExtendedAttributeLock(contextName, eaName);
         eaHash.put(eaName, eaLock);
         eaLock.incrementCount();
         return eaLock;
      }
   }

   void incrementCount()
   {
      count++;
   }

   /**
    * Each getInstance call needs one matching release; the argument must be an object that
    * getInstance returned, or the cast fails.
    */
   public static void releaseInstance(Object instance)
   {
      ((ExtendedAttributeLock)instance).decrementCount();
   }

   public String toString()
   {
      return new StringBuffer("contextName: ").append(contextName).append(" eaName: ").append(
              eaName).append(" count: ").append(count).toString();
   }
}
