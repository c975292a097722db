/*
 * Holds the WFWORKINPROGRESS table name and three column names (RUN, ACTIVITY, WORKITEM) as string
 * constants, bare and table-qualified.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiWorkInProgressInfoMeta
{
   public static final String TABLE = "WFWORKINPROGRESS";

   // Fields
   public static final String RUN = "RUN";
   public static final String ACTIVITY =  "ACTIVITY";			
   public static final String WORKITEM = "WORKITEM";

   // Columns
   public static final String WORKINPROGRESS_RUN =  TABLE + "." + RUN;
   public static final String WORKINPROGRESS_ACTIVITY =  TABLE + "." + ACTIVITY;
   public static final String WORKINPROGRESS_WORKITEM =  TABLE + "." + WORKITEM;	
	
}
