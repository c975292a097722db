/*
 * Holds the WFENGINESTATE table name and five column names as string constants, bare and prefixed
 * with the table name. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiEngineStateInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFENGINESTATE";

   // Fields
   public static final String ID = "ID"; 		
   public static final String CREATETIME = "CREATETIME";
   public static final String UPDATETIME = "UPDATETIME";		
   /**
    * STATUS and STATE are separate columns: ENGINESTATE_STATUS is "WFENGINESTATE.STATUS" and
    * ENGINESTATE_STATE is "WFENGINESTATE.STATE". Swapping them names the wrong column.
    */
   public static final String STATUS = "STATUS";
   public static final String STATE = "STATE";

   // Columns
   public static final String ENGINESTATE_ID =  TABLE + "." + ID;
   public static final String ENGINESTATE_CREATETIME =  TABLE + "." + CREATETIME;
   public static final String ENGINESTATE_UPDATETIME = TABLE + "." + UPDATETIME;
   public static final String ENGINESTATE_STATUS =  TABLE + "." + STATUS;
   public static final String ENGINESTATE_STATE = TABLE + "." + STATE;

}
