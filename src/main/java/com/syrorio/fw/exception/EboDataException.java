/*
 * EboApiException that also carries a row key, a one-character command code and a source object.
 * These are filled in through setters after construction and read back by whatever code catches
 * the exception.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboDataException extends EboApiException
{
   /**
    * No constructor sets these three fields: the key and source start null and the command code
    * starts as the char value zero until the matching setter runs, so a thrower must call the
    * setters before throwing.
    */
   private String m_rowKey;
   private char   m_commandCode;
   private Object m_source;

   public void setRowKey(String rowKey)
   {
      m_rowKey = rowKey;
   }

   public String getRowKey()
   {
      return(m_rowKey);
   }
   
   public void setCommandCode(char c)
   {
      m_commandCode = c;
   }
   
   public char getCommandCode()
   {
      return(m_commandCode);
   }
   
   public void setSource(Object source)
   {
      m_source = source;
   }
   
   public Object getSource()
   {
      return(m_source);
   }
   
   public EboDataException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid)
   {
      super(parent, rsrcMgr, bdlid, msgid, null, null);
   }

   public EboDataException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String arg1, String arg2)
   {
      super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
   }

   public EboDataException(Throwable parent, EboRsrcBundleMgr rsrcMgr, String bdlid, String msgid, String args[])
   {
      super(parent, rsrcMgr, bdlid, msgid, args);
   }   
}
