/*
 * Holds the WFUSERSTATE table name and four column names as string constants, bare and
 * table-qualified. The interface does not extend EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiUserStateInfoMeta
{
   public static final String TABLE = "WFUSERSTATE";

   // Fields
   public static final String RUN =  "RUN";
   public static final String ACTIVITY =  "ACTIVITY";		
   /**
    * ADDRESSEE and ADDRESSEETYPE use the same bare names as in WFQUEUE, while USERSTATE_ADDRESSEE
    * is "WFUSERSTATE.ADDRESSEE".
    */
   public static final String ADDRESSEE = "ADDRESSEE";
   public static final String ADDRESSEETYPE = "ADDRESSEETYPE";			

   // Columns
   public static final String USERSTATE_RUN =  TABLE + "." + RUN;
   public static final String USERSTATE_ACTIVITY =  TABLE + "." + ACTIVITY;
   public static final String USERSTATE_ADDRESSEE =  TABLE + "." + ADDRESSEE;
   public static final String USERSTATE_ADDRESSEETYPE =  TABLE + "." + ADDRESSEETYPE;
	
}
