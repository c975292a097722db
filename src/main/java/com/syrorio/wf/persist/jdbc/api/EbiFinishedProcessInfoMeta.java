/*
 * Holds the WFFINISHEDPROCESS table name and five column names (ID, RUN, ENGINE, STATE,
 * ORIGINATOR) as string constants, bare and table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiFinishedProcessInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFFINISHEDPROCESS";

   // Fields
   public static final String ID = "ID";
   public static final String RUN =  "RUN";
   public static final String ENGINE =  "ENGINE";
   public static final String STATE = "STATE";			
   public static final String ORIGINATOR = "ORIGINATOR";

   // Columns			
   public static final String FINISHEDPROCESS_ID = TABLE + "." + ID;
   public static final String FINISHEDPROCESS_RUN = TABLE + "." + RUN;
   public static final String FINISHEDPROCESS_ENGINE =  TABLE + "." + ENGINE;
   public static final String FINISHEDPROCESS_STATE =  TABLE + "." + STATE;
   public static final String FINISHEDPROCESS_ORIGINATOR =  TABLE + "." + ORIGINATOR;

}
