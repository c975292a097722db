/*
 * Holds the WFACTIVITYSTATE table name and four of its column names as string constants. Each
 * column is given bare under Fields and prefixed with the table name under Columns.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiActivityStateInfoMeta
{
   public static final String TABLE = "WFACTIVITYSTATE";

   // Fields
   public static final String RUN = "RUN";
   public static final String ACTIVITY = "ACTIVITY";
   public static final String NAME = "NAME";
   public static final String STATUS = "STATUS";

   // Columns
   public static final String ACTIVITYSTATE_RUN = TABLE + "." + RUN;
   public static final String ACTIVITYSTATE_ACTIVITY = TABLE + "." + ACTIVITY;
   public static final String ACTIVITYSTATE_NAME = TABLE + "." + NAME;	
   public static final String ACTIVITYSTATE_STATUS = TABLE + "." + STATUS;
   
}
