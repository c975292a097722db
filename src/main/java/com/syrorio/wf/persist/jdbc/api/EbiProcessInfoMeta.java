/*
 * Holds the WFPROCESS table name and four column names (RUN, PROCESS, NAME, DEFINITION) as string
 * constants, bare and table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiProcessInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFPROCESS";

   // Fields
   public static final String RUN = "RUN";
   public static final String PROCESS = "PROCESS";
   public static final String NAME =  "NAME";
   public static final String DEFINITION = "DEFINITION";

   // Columns
   public static final String PROCESS_RUN = TABLE + "." + RUN;
   /**
    * A column named PROCESS in the WFPROCESS table produces the doubled constant name
    * PROCESS_PROCESS, whose value is "WFPROCESS.PROCESS".
    */
   public static final String PROCESS_PROCESS = TABLE + "." + PROCESS;
   public static final String PROCESS_NAME =  TABLE + "." + NAME;	
   public static final String PROCESS_DEFINITION = TABLE + "." + DEFINITION;

}
