/*
 * Stores preference values, encrypting the values of preferences marked as encrypted before they
 * go to the datastore and decrypting them when they are read back, on top of the null-placeholder
 * handling it inherits. On the way in, the superclass first turns the placeholder back into null,
 * and only a non-null result is decrypted. On the way out, a non-null encrypted value is encrypted
 * directly, while null or plain values take the superclass path. One static helper serves all
 * instances, and when it cannot be built, values pass through unchanged.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.exception.EboUndecryptableStringException;
import com.novell.afw.portlet.util.EboEncryptionHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
*
* Handles values that are encrypted by encrypting them before sending them out, and
* decrypting them on the way in.
*/
public class EboCastorPreferenceEncryptedValueHandler extends EboCastorPreferenceNullValueHandler {

   /**
    * Null after the static block means encryption is off; both directions then return values
    * unchanged and log a message.
    */
   protected static EboEncryptionHelper encHelper = null;
   static {
      try{
         encHelper = new EboEncryptionHelper();
      } catch (EboUnrecoverableSystemException ex){
         //encryption is not available, turn off encryption
         encHelper = null;
      }
   }

   protected String processValueIn(EbiPortletPreference pref, String val){
      String retval = super.processValueIn(pref,val);
      if (retval != null && pref.isEncrypted()){
         retval = decryptPreferenceValue(retval, pref);
      }
      return retval;
   }

   protected String processValueOut(EbiPortletPreference pref, String val){
      String retval = null;
      if (val != null && pref.isEncrypted()){
         retval = encryptPreferenceValue(val, pref);
      } else {
         retval = super.processValueOut(pref,val);
      }
      return retval;
   }

   /**
    * Static, so it reads the resource manager directly instead of through the instance accessor.
    */
   private static String encryptPreferenceValue(String rawData, EbiPortletPreference pref)
   {
      String retstring = null;
      EboUndecryptableStringException euexcep = null;
      if (encHelper == null)
      {
         if (log.isWarning()){
            String msg = EboRsrcBundleMgr.getResourceBundleManager().buildMessage(bdlMsg,EboMsgRsrc.WARNING_ENCRYPTION_DISABLED);
            log.info(msg);
         }
         retstring = rawData;
      } else {
         retstring = encHelper.encryptString(rawData);
      }
      return retstring;
   }


   private String decryptPreferenceValue(String rawData, EbiPortletPreference pref)
   {
      String retstring = null;
      EboUndecryptableStringException euexcep = null;
      if (encHelper == null)
      {
         if (log.isWarning()){
            String msg = getRscMgr().buildMessage(bdlMsg,EboMsgRsrc.WARNING_ENCRYPTION_DISABLED);
            log.info(msg);
         }
         retstring = rawData;
      } else {
         try{
            retstring = encHelper.decryptString(rawData);
         } catch (EboUndecryptableStringException ex){
            // Keeps the stored text rather than failing the read, and names the preference in the
            // warning.
            retstring = rawData;
            String key = pref.getName();
            if (log.isWarning()){
               String msg = getRscMgr().buildMessage(bdlMsg,EboMsgRsrc.WARNING_BAD_PASSWORD_ENCRYPTION,key,null);
               log.warning(msg);
            }
         }
      }
      return retstring;
   }


}
