/*
 * Holds the WFSYNCMERGESTATE table name and four column names as string constants, bare and
 * table-qualified. The interface does not extend EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiSyncMergeStateInfoMeta
{
   public static final String TABLE = "WFSYNCMERGESTATE";

   // Fields
   public static final String RUN = "RUN";
   public static final String ACTIVITY =  "ACTIVITY";			
   public static final String RUNNINGCOUNT = "RUNNINGCOUNT";
   public static final String FINALCOUNT = "FINALCOUNT";			

   // Columns
   public static final String SYNCMERGESTATE_RUN =  TABLE + "." + RUN;
   public static final String SYNCMERGESTATE_ACTIVITY =  TABLE + "." + ACTIVITY;
   public static final String SYNCMERGESTATE_RUNNINGCOUNT =  TABLE + "." + RUNNINGCOUNT;
   public static final String SYNCMERGESTATE_FINALCOUNT =  TABLE + "." + FINALCOUNT;		
	
}
