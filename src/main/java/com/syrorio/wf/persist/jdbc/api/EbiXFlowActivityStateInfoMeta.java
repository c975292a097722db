/*
 * Holds the WFXFLOWSTATE table name and three column names (RUN, ACTIVITY, COMPONENT) as string
 * constants, bare and table-qualified.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiXFlowActivityStateInfoMeta
{
   public static final String TABLE = "WFXFLOWSTATE";

   // Fields
   public static final String RUN = "RUN";
   public static final String ACTIVITY =  "ACTIVITY";			
   public static final String COMPONENT = "COMPONENT";

   // Columns
   public static final String XFLOWSTATE_RUN =  TABLE + "." + RUN;
   public static final String XFLOWSTATE_ACTIVITY =  TABLE + "." + ACTIVITY;
   public static final String XFLOWSTATE_COMPONENT =  TABLE + "." + COMPONENT;
}
