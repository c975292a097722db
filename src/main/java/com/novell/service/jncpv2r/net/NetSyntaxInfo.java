package com.novell.service.jncpv2r.net;

import java.io.Serializable;

/**
 * NetSyntaxInfo is a wrapper class for information pertinent to a specific
 * Directory Services syntax type. NetSyntaxInfo objects are returned from
 * various NetService methods.
 */
public final class NetSyntaxInfo implements Serializable
{
    
   /**
    * Largest schema name length, counted in characters.
    */
   public static final int MAX_SCHEMA_NAME_CHARS = 32;
   /**
    * Byte size of a schema name at two bytes per character plus two terminator bytes: 32*2 + 2 =
    * 66.
    */
   public static final int MAX_SCHEMA_NAME_BYTES = MAX_SCHEMA_NAME_CHARS*2 + 2;
   
   private int ID;
   private int flags;
   String defStr;

   
   /**
    * ID and flags default to 0, and defStr starts as an empty string, not null.
    */
   public NetSyntaxInfo()
   {
      
      defStr = new String();
   }
   
   
   /**
    * Construct a new NetSyntaxInfo object.
    * 
    * @param   ID              The syntax ID.
    * @param   flags           The syntax flags.
    * @param   defStr          The definition string.
    */
   public NetSyntaxInfo(int ID, int flags, String defStr)
   {
      this.ID = ID;
      this.flags = flags;
      this.defStr = defStr;
   }
   

   /**
    * Shallow copy. Strings are immutable, so sharing defStr with source is harmless. A null source
    * throws NullPointerException.
    */
   public void copy(NetSyntaxInfo source)
   {
      this.ID = source.ID;
      this.flags = source.flags;
      this.defStr = source.defStr;
   }
   

   /**
    * Get the definition string for this NetSyntaxInfo object.
    *
    * @return  The definition string for the NetSyntaxInfo object.
    */
   public String getDefStr()
   {
      return defStr;
   }


   /**
    * Get the flags for this NetSyntaxInfo object.
    *
    * @return  The flags  for the NetSyntaxInfo object.
    */
   public int getFlags()
   {
      return flags;
   }


   /**
    * Get the ID for this NetSyntaxInfo object.
    *
    * @return  The ID for the NetSyntaxInfo object.
    */
   public int getID()
   {
      return ID;
   }

   
   /**
    * Set the definition string for this NetSyntaxInfo object.
    *
    * @param   defStr          The definition string for the NetSyntaxInfo object.
    */
   protected void setDefStr(String defStr)
   {
      this.defStr = defStr;
   }
   
   
   /**
    * Builds an immutable String from the char array, so later changes to the array do not affect
    * this object.
    */
   protected void setDefStr(char[] defStr)
   {
      this.defStr = new StringBuffer().append(defStr).toString();
   }


    /**
    * Set the flags for this NetSyntaxInfo object.
    *
    * @param flags The flags for the NetSyntaxInfo object.
    */
   protected void setFlags(int flags)
   {
      this.flags = flags;
   }
   

   /**
    * Set the ID for this NetSyntaxInfo object.
    *
    * @param ID The ID for the NetSyntaxInfo object.
    */
   protected void setID(int ID)
   {
      this.ID = ID;
   }
}
