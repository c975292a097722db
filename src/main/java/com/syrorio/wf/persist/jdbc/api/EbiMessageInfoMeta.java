/*
 * Holds the WFMESSAGE table name and seven column names as string constants, each bare and
 * prefixed with "WFMESSAGE.". The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiMessageInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFMESSAGE";

   // Fields
   public static final String ID = "ID";			
   /**
    * PROCESS, RUN, ACTIVITY and WORKITEM also appear as bare column names in other tables such as
    * WFPROCESSSTATE. Only the qualified forms below tell them apart when several of these tables
    * meet in one query.
    */
   public static final String PROCESS = "PROCESS";			
   public static final String RUN = "RUN";		
   public static final String ACTIVITY = "ACTIVITY";		
   public static final String WORKITEM = "WORKITEM";
   public static final String ACTIVE = "ACTIVE";			
   public static final String XML = "XML";			

   // Columns		
   public static final String MESSAGE_ID =  TABLE + "." + ID;
   public static final String MESSAGE_PROCESS = TABLE + "." + PROCESS;
   public static final String MESSAGE_RUN = TABLE + "." + RUN;
   public static final String MESSAGE_ACTIVITY = TABLE + "." + ACTIVITY;
   public static final String MESSAGE_WORKITEM =  TABLE + "." + WORKITEM;	
   public static final String MESSAGE_ACTIVE =  TABLE + "." + ACTIVE;	
   public static final String MESSAGE_XML =  TABLE + "." + XML;

}
