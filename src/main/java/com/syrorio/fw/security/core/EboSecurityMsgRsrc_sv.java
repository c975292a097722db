/*
 * Swedish texts for the security messages, kept as rows of key and text served by getContents.
 * Each text starts with the class or method that reports it, followed by the translated sentence.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityMsgRsrc_sv extends EboSecurityMsgRsrc
{
   /**
    * The BUNDLE_LOCALE row must carry "sv". The placeholder numbers {0}, {1} and {2} are argument
    * positions, so a translation may place them in any order, but it must not use an index the
    * key's argument count lacks.
    */
   private static final Object[][] PRIVATE_CONTENTS = 
   {
      {BUNDLE_LOCALE.toString(),"sv"},
      { 
         STR_GET_SUBSYSTEM_ADMINID.toString(), 
         "EboSubsystemMeta"+
         ": undersystemet {0} har administrations-ID {1}."
      },
      { 
         STR_GET_SUBSYSTEM_ADMINTYPE.toString(), 
         "EboSubsystemMeta"+
         ": undersystemet {0} har administrationstypen {1}."
      },
      { 
         STR_ID_NOT_EXISTS.toString(), 
         "getElementAclForPermission"+
         ": ID {0} finns inte för rättigheten {1} och elementtypen {2}."
      },
      { 
         STR_INVALID_RIGHT.toString(), 
         "userHasAccessRight"+
         ": rättigheten {0} är ogiltig för den angivna elementtypen {1}."
      },
      { 
         STR_UNPARSABLE_ACL_ENTRY.toString(), 
         "EboAccessRightMeta"+
         ": det gick inte att parsa en egenskapspost för ACL-metadata för elementtypen: {0}."
      },
      { 
         STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), 
         "EboSubsystemMeta"+
         ": det gick inte att parsa en egenskapspost för undersystemet {0}."
      }
   };

   /**
    * Resolved once at class initialization from the rows above, this class's name and its loader,
    * so later edits to PRIVATE_CONTENTS would not reach CONTENTS.
    */
   private static final Object[][] CONTENTS = 
   ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                            EboSecurityMsgRsrc_sv.class.getName(),
                                            EboSecurityMsgRsrc_sv.class.getClassLoader());
   
   @Override
   public Object[][] getContents()
   {
      // Hands out a new outer array on each call, so no caller can replace rows in the shared
      // table.
      return CONTENTS.clone();
   }

}
