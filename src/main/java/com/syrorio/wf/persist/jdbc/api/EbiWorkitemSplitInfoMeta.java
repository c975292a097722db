/*
 * Holds the WFWORKITEMSPLIT table name and its two column names, WORKITEM and ORIGINAL, bare and
 * table-qualified.
 */
package com.syrorio.wf.persist.jdbc.api;

public interface EbiWorkitemSplitInfoMeta
{
   public static final String TABLE = "WFWORKITEMSPLIT";

   // Fields
   public static final String WORKITEM = "WORKITEM";			
   public static final String ORIGINAL = "ORIGINAL";

   // Columns	
   public static final String WORKITEMSPLIT_WORKITEM =  TABLE + "." + WORKITEM;
   public static final String WORKITEMSPLIT_ORIGINAL =  TABLE + "." + ORIGINAL;	
}
