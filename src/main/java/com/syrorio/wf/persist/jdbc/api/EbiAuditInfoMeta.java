/*
 * Holds the WFAUDIT table name and six column names as string constants, each given bare and as
 * "WFAUDIT.<column>". The interface also extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiAuditInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFAUDIT";

   // Fields
   public static final String ID = "ID";
   public static final String CREATETIME = "CREATETIME";
   public static final String PROCESS = "PROCESS";
   public static final String RUN = "RUN";
   public static final String ACTIVITY = "ACTIVITY";
   public static final String XML = "XML";

   // Columns
   public static final String AUDIT_ID = TABLE + "." + ID;
   public static final String AUDIT_CREATETIME = TABLE + "." + CREATETIME;
   public static final String AUDIT_PROCESS = TABLE + "." + PROCESS;
   public static final String AUDIT_RUN = TABLE + "." + RUN;
   public static final String AUDIT_ACTIVITY = TABLE + "." + ACTIVITY;
   public static final String AUDIT_XML = TABLE + "." + XML;

}
