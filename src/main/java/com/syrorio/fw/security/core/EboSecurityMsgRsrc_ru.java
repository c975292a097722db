/*
 * Russian texts for the security messages, as rows of key and text that a resource bundle reads
 * through getContents. Each text starts with a class or method name, then the translated sentence
 * with numbered placeholders.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityMsgRsrc_ru extends EboSecurityMsgRsrc
{
   /**
    * The first row tags the bundle locale. Each later row pairs a key's toString with its text,
    * and the placeholders follow the key's type: STR_ID_NOT_EXISTS is a GwtMsgKey3Arg and its text
    * uses {0} to {2}.
    */
   private static final Object[][] PRIVATE_CONTENTS = 
   {
      {BUNDLE_LOCALE.toString(),"ru"},
      { 
        STR_GET_SUBSYSTEM_ADMINID.toString(), 
        "EboSubsystemMeta"+
        ": подсистема {0} имеет административный ID {1}."
      },
      { 
        STR_GET_SUBSYSTEM_ADMINTYPE.toString(), 
        "EboSubsystemMeta"+
        ": подсистема {0} имеет административный тип {1}."
      },
      { 
        STR_ID_NOT_EXISTS.toString(), 
        "getElementAclForPermission"+
        ": код {0} не существует для права {1} и типа элемента {2}."
      },
      { 
        STR_INVALID_RIGHT.toString(), 
        "userHasAccessRight"+
        ": право {0} недопустимо для указанного типа элемента {1}."
      },
      { 
        STR_UNPARSABLE_ACL_ENTRY.toString(), 
        "EboAccessRightMeta"+
        ": не удается разобрать запись свойства метаданных для списка ACL типа элемента: {0}."
      },
      { 
        STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), 
        "EboSubsystemMeta"+
        ": не удается разобрать запись свойства для подсистемы {0}."
      }
   };

   /**
    * Computed once, when the class initializes, by ResourceBundleHelper.mergeContentsArrays from
    * these rows, this class's name and its class loader.
    */
   private static final Object[][] CONTENTS = 
   ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                            EboSecurityMsgRsrc_ru.class.getName(),
                                            EboSecurityMsgRsrc_ru.class.getClassLoader());
   
   @Override
   public Object[][] getContents()
   {
      // clone copies only the outer array, so callers can reorder or drop rows without touching
      // CONTENTS, but each row array is still shared.
      return CONTENTS.clone();
   }

}
