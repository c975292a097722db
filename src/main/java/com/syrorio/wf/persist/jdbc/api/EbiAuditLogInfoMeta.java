/*
 * Holds the WFAUDITLOG table name and four column names (ID, LVL, TEXT, CREATETIME) as string
 * constants, bare and table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiAuditLogInfoMeta
   extends EbiElementMeta
{
   public static final String TABLE = "WFAUDITLOG";

   // Fields
   public static final String ID = "ID";
   public static final String LVL = "LVL";
   public static final String TEXT = "TEXT";
   public static final String CREATETIME = "CREATETIME";	

   // Columns
   public static final String AUDITLOG_ID = TABLE + "." + ID;
   public static final String AUDITLOG_LVL = TABLE + "." + LVL;	
   public static final String AUDITLOG_TEXT = TABLE + "." + TEXT;
   public static final String AUDITLOG_CREATETIME = TABLE + "." + CREATETIME;	

}
