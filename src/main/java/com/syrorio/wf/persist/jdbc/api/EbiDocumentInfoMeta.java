/*
 * Holds the WFDOCUMENT table name and five column names (ID, CREATETIME, UPDATETIME, XML,
 * LOCKEDBY) as string constants, bare and table-qualified. The interface extends EbiElementMeta.
 */
package com.syrorio.wf.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiDocumentInfoMeta extends EbiElementMeta
{
   public static final String TABLE = "WFDOCUMENT";

   // Fields
   public static final String ID = "ID";
   public static final String CREATETIME =  "CREATETIME";
   public static final String UPDATETIME =  "UPDATETIME";
   public static final String XML = "XML";			
   public static final String LOCKEDBY = "LOCKEDBY";

   // Columns			
   public static final String DOCUMENT_ID = TABLE + "." + ID;
   public static final String DOCUMENT_CREATETIME = TABLE + "." + CREATETIME;
   public static final String DOCUMENT_UPDATETIME = TABLE + "." + UPDATETIME;
   public static final String DOCUMENT_XML = TABLE + "." + XML;
   public static final String DOCUMENT_LOCKEDBY = TABLE + "." + LOCKEDBY;

}
