/*
 * Value holder for an object's flags, subordinate count, modification time, base class name and
 * management-root mark, read through the NdsObjectInfo getters. Values come from the four-argument
 * constructor, from copy, or from the protected setters; only setManagementRoot is public.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.nds.NdsObjectInfo;

public final class NetObjectInfo implements NdsObjectInfo, java.io.Serializable
{

   /**
    * The three ints stay 0 and the base class is an empty string rather than null, so a default
    * object returns "" from getBaseClass.
    */
   public NetObjectInfo()
   {
      _managementRoot = false;
      _baseClass = "";
   }

   public NetObjectInfo(int objectFlags, int subordinateCount, int modificationTime, String baseClass)
   {
      _managementRoot = false;
      _objectFlags = objectFlags;
      _subordinateCount = subordinateCount;
      _modificationTime = modificationTime;
      _baseClass = baseClass;
   }

   /**
    * Copies four fields. _managementRoot keeps this object's own value, and _baseClass ends up as
    * the same String instance as in src, which cannot change because Strings are immutable.
    */
   public void copy(NetObjectInfo src)
   {
      _objectFlags = src._objectFlags;
      _subordinateCount = src._subordinateCount;
      _modificationTime = src._modificationTime;
      _baseClass = src._baseClass;
   }

   public String getBaseClass()
   {
      return _baseClass;
   }

   public int getModificationTime()
   {
      return _modificationTime;
   }

   public int getObjectFlags()
   {
      return _objectFlags;
   }

   public int getSubordinateCount()
   {
      return _subordinateCount;
   }

   public boolean isManagementRoot()
   {
      return _managementRoot;
   }

   protected void setBaseClass(String baseClass)
   {
      _baseClass = baseClass;
   }

   public void setManagementRoot(boolean root)
   {
      _managementRoot = root;
   }

   protected void setModificationTime(int modificationTime)
   {
      _modificationTime = modificationTime;
   }

   protected void setObjectFlags(int objectFlags)
   {
      _objectFlags = objectFlags;
   }

   protected void setSubordinateCount(int subordinateCount)
   {
      _subordinateCount = subordinateCount;
   }

   private int _objectFlags;

   private int _subordinateCount;

   private int _modificationTime;

   private String _baseClass;

   private boolean _managementRoot;
}
