/*
 * Holds the WFWORK table name and four column names (ID, UPDATETIME, XML, LOCKEDBY) as string
 * constants, bare and table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiWorkInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFWORK";

   // Fields
   public static final String ID = "ID";			
   public static final String UPDATETIME =  "UPDATETIME";
   public static final String XML =  "XML";			
   public static final String LOCKEDBY = "LOCKEDBY";

   // Columns
   public static final String WORK_ID =  TABLE + "." + ID;
   public static final String WORK_UPDATETIME =  TABLE + "." + UPDATETIME;
   public static final String WORK_XML =  TABLE + "." + XML;
   public static final String WORK_LOCKEDBY =  TABLE + "." + LOCKEDBY;		
	
}
