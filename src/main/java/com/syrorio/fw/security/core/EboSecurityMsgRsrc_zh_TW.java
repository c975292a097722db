/*
 * Traditional Chinese texts for the security messages, as key and text rows served through
 * getContents. Each text keeps its class or method prefix ahead of a full-width colon.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityMsgRsrc_zh_TW extends EboSecurityMsgRsrc
{
   /**
    * The locale row carries "zh_TW". The STR_ID_NOT_EXISTS text names {1} and {2} before {0},
    * which works because each placeholder picks its argument by index.
    */
   private static final Object[][] PRIVATE_CONTENTS = 
   {
      {BUNDLE_LOCALE.toString(),"zh_TW"},
      { 
        STR_GET_SUBSYSTEM_ADMINID.toString(), 
        "EboSubsystemMeta"+
        "：子系統 {0} 擁有 admin ID {1}。"
      },
      { 
        STR_GET_SUBSYSTEM_ADMINTYPE.toString(), 
        "EboSubsystemMeta"+
        "：子系統 {0} 擁有 admin 類型 {1}。"
      },
      { 
        STR_ID_NOT_EXISTS.toString(), 
        "getElementAclForPermission"+
        "：權限 {1} 與元素類型 {2} 的 ID {0} 不存在。"
      },
      { 
        STR_INVALID_RIGHT.toString(), 
        "userHasAccessRight"+
        "：權限 {0} 對於指定的項目類型 {1} 來說無效。"
      },
      { 
        STR_UNPARSABLE_ACL_ENTRY.toString(), 
        "EboAccessRightMeta"+
        "：無法剖析元素類型：{0} 之 acl 中繼的內容項目。"
      },
      { 
        STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), 
        "EboSubsystemMeta"+
        "：無法剖析子系統 {0} 的內容項目。"
      }
   };

   /**
    * Computed once at class initialization, by the shared helper, from these rows and this class's
    * name and loader.
    */
   private static final Object[][] CONTENTS = 
   ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                            EboSecurityMsgRsrc_zh_TW.class.getName(),
                                            EboSecurityMsgRsrc_zh_TW.class.getClassLoader());
   
   @Override
   public Object[][] getContents()
   {
      // Callers get a fresh outer array each time but share the row arrays with CONTENTS.
      return CONTENTS.clone();
   }

}
