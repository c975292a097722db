/*
 * Holds column names for the WFPROCESSSTATE table as string constants, bare and table-qualified.
 * EbiProcessStateInfoMeta names the same table but has no ACTIVITY entry.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiProcessRunInfoMeta
{

   /**
    * This has the same value as EbiProcessStateInfoMeta.TABLE. Renaming the table in one interface
    * without the other would point the two interfaces at different tables.
    */
   public static final String TABLE = "WFPROCESSSTATE";

   // Fields   		
   public static final String RUN =  "RUN";		
   public static final String PROCESS = "PROCESS";
   public static final String ACTIVITY = "ACTIVITY";
   public static final String WORKITEM = "WORKITEM";
   public static final String STATUS = "STATUS";
   public static final String STARTTIME = "STARTTIME";
   public static final String ENGINE = "ENGINE";
   
   // Columns
   public static final String PROCESSRUN_RUN =  TABLE + "." + RUN;
   public static final String PROCESSRUN_PROCESS =  TABLE + "." + PROCESS;
   public static final String PROCESSRUN_ACTIVITY =  TABLE + "." + ACTIVITY;
   public static final String PROCESSRUN_WORKITEM =  TABLE + "." + WORKITEM;
   public static final String PROCESSRUN_STATUS =  TABLE + "." + STATUS;
   public static final String PROCESSRUN_STARTTIME =  TABLE + "." + STARTTIME;
   public static final String PROCESSRUN_ENGINE =  TABLE + "." + ENGINE;
	
}
