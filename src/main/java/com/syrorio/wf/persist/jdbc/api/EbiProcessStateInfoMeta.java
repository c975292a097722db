/*
 * Holds the WFPROCESSSTATE table name and six column names as string constants, bare and prefixed
 * with the table name. Unlike several sibling interfaces, it does not extend EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiProcessStateInfoMeta
{
   public static final String TABLE = "WFPROCESSSTATE";

   // Fields
   public static final String RUN = "RUN";		
   public static final String PROCESS = "PROCESS";
   public static final String WORKITEM = "WORKITEM";
   public static final String STATUS = "STATUS";
   public static final String STARTTIME = "STARTTIME";
   public static final String ENGINE = "ENGINE";			

   // Columns
   public static final String PROCESSSTATE_RUN =  TABLE + "." + RUN;
   public static final String PROCESSSTATE_PROCESS =  TABLE + "." + PROCESS;
   public static final String PROCESSSTATE_WORKITEM =  TABLE + "." + WORKITEM;
   public static final String PROCESSSTATE_STATUS =  TABLE + "." + STATUS;
   public static final String PROCESSSTATE_STARTTIME =  TABLE + "." + STARTTIME;
   public static final String PROCESSSTATE_ENGINE =  TABLE + "." + ENGINE;
   
}
