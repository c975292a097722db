/*
 * Holds the WFSUSPENDEDACTIVITIES table name and four column names (ID, PROCESS, RUN, ACTIVITY) as
 * string constants, bare and table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiSuspendedActivitiesInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFSUSPENDEDACTIVITIES";

   // Fields
   public static final String ID = "ID";
   public static final String PROCESS = "PROCESS";
   public static final String RUN = "RUN";		
   public static final String ACTIVITY = "ACTIVITY";

   // Columns
   public static final String SUSPENDEDACTIVITIES_ID = TABLE + "." + ID;
   public static final String SUSPENDEDACTIVITIES_PROCESS = TABLE + "." + PROCESS;
   public static final String SUSPENDEDACTIVITIES_RUN =  TABLE + "." + RUN;			
   public static final String SUSPENDEDACTIVITIES_ACTIVITY =  TABLE + "." + ACTIVITY;

}
