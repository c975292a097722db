/*
 * Holds the WFQUEUE table name and nine column names as string constants, each bare and prefixed
 * with "WFQUEUE.". The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiQueueInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFQUEUE";

   // Fields
   public static final String ID = "ID";			
   public static final String QUEUETIME = "QUEUETIME";
   public static final String EXPIRATIONTIME = "EXPIRATIONTIME";	
   /**
    * Two constant names differ from their column text: MESSAGE holds "MESSAGEID" and WORKITEM
    * holds "WORKITEMID". SQL built from them therefore uses the ID-suffixed columns.
    */
   public static final String MESSAGE = "MESSAGEID";
   public static final String WORKITEM = "WORKITEMID";
   public static final String ADDRESSEE = "ADDRESSEE";
   public static final String ADDRESSEETYPE = "ADDRESSEETYPE";	
   public static final String TRUSTED = "TRUSTED";	
   public static final String CLAIMED = "CLAIMED";			

   // Columns		
   public static final String QUEUE_ID =  TABLE + "." + ID;
   public static final String QUEUE_QUEUETIME  =  TABLE + "." + QUEUETIME;
   public static final String QUEUE_EXPIRATIONTIME  = TABLE + "." + EXPIRATIONTIME;
   /**
    * QUEUE_MESSAGE evaluates to "WFQUEUE.MESSAGEID", not "WFQUEUE.MESSAGE".
    */
   public static final String QUEUE_MESSAGE =  TABLE + "." + MESSAGE;				
   public static final String QUEUE_WORKITEM =  TABLE + "." + WORKITEM;
   public static final String QUEUE_ADDRESSEE =  TABLE + "." + ADDRESSEE;				
   public static final String QUEUE_ADDRESSEETYPE =  TABLE + "." + ADDRESSEETYPE;
   public static final String QUEUE_TRUSTED =  TABLE + "." + TRUSTED;
   public static final String QUEUE_CLAIMED =  TABLE + "." + CLAIMED;
	
}
