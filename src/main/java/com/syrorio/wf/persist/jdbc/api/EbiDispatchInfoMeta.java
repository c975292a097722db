/*
 * Holds the WFDISPATCH table name and five column names as string constants, each bare and
 * prefixed with "WFDISPATCH.". The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiDispatchInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFDISPATCH";

   // Fields
   public static final String ID = "ID";			
   /**
    * Here the constant name and the column text differ: MESSAGE holds "MESSAGEOBJ", so
    * DISPATCH_MESSAGE is "WFDISPATCH.MESSAGEOBJ" and not "WFDISPATCH.MESSAGE".
    */
   public static final String MESSAGE = "MESSAGEOBJ";
   public static final String EXPIRATION = "EXPIRATION";
   public static final String CREATION = "CREATION";
   public static final String QUEUE = "QUEUE";			

   // Columns
   public static final String DISPATCH_ID = TABLE + "." + ID;
   public static final String DISPATCH_MESSAGE = TABLE + "." + MESSAGE;
   public static final String DISPATCH_EXPIRATION = TABLE + "." + EXPIRATION;
   public static final String DISPATCH_CREATION = TABLE + "." + CREATION;
   public static final String DISPATCH_QUEUE = TABLE + "." + QUEUE;

}
