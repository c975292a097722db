/*
 * Holds the WFWORKITEM table name and three column names as string constants, bare and
 * table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiWorkitemInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFWORKITEM";

   // Fields
   public static final String ID = "ID";			
   public static final String NAME = "NAME";			
   /**
    * WORKID is a column of WFWORKITEM, and WORKITEM_WORKID is "WFWORKITEM.WORKID".
    */
   public static final String WORKID = "WORKID";

   // Columns
   public static final String WORKITEM_ID =  TABLE + "." + ID;
   public static final String WORKITEM_NAME =  TABLE + "." + NAME;
   public static final String WORKITEM_WORKID =  TABLE + "." + WORKID;

}
