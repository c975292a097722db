/*
 * Simplified Chinese texts for the security messages, as key and text rows returned by
 * getContents. Each text keeps its class or method prefix, then a full-width colon and the
 * translated sentence.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityMsgRsrc_zh_CN extends EboSecurityMsgRsrc
{
   /**
    * Placeholders are indexed, not positional: the STR_ID_NOT_EXISTS text uses {1} and {2} before
    * {0}, so reordering words never requires reordering arguments.
    */
   private static final Object[][] PRIVATE_CONTENTS = 
   {
      {BUNDLE_LOCALE.toString(), "zh_CN"},
      { 
        STR_GET_SUBSYSTEM_ADMINID.toString(), 
        "EboSubsystemMeta"+
        "：子系统 {0} 具有管理员 ID {1}。"
      },
      { 
        STR_GET_SUBSYSTEM_ADMINTYPE.toString(), 
        "EboSubsystemMeta"+
        "：子系统 {0} 具有管理员类型 {1}。"
      },
      { 
        STR_ID_NOT_EXISTS.toString(), 
        "getElementAclForPermission"+
        "：对权限 {1} 和元素类型 {2}，id {0} 不存在。"
      },
      { 
        STR_INVALID_RIGHT.toString(), 
        "userHasAccessRight"+
        "：指定元素类型 {1} 的权限 {0} 无效。"
      },
      { 
        STR_UNPARSABLE_ACL_ENTRY.toString(), 
        "EboAccessRightMeta"+
        "：无法分析元素类型为 {0} 的 ACL 元的属性项。"
      },
      { 
        STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), 
        "EboSubsystemMeta"+
        "：无法分析子系统 {0} 的属性项。"
      }
   };

   /**
    * Filled once, when the class loads, from PRIVATE_CONTENTS plus this class's name and loader.
    */
   private static final Object[][] CONTENTS = 
   ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                            EboSecurityMsgRsrc_zh_CN.class.getName(),
                                            EboSecurityMsgRsrc_zh_CN.class.getClassLoader());
   
   @Override
   public Object[][] getContents()
   {
      // Shallow copy: the outer array is new, the inner rows are the same objects.
      return CONTENTS.clone();
   }

}
