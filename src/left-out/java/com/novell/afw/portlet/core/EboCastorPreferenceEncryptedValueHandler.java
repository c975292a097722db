/*
 * Adds master-key encryption to the null placeholder handling for preferences flagged as
 * encrypted. Outgoing non-null values are encrypted, and incoming values are first mapped from the
 * placeholder to null and then decrypted. A key manager failure logs a warning and passes the
 * value through unchanged.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.syrorio.fw.util.crypto.KeyManagerException;
import com.syrorio.fw.util.crypto.MasterKeyManager;

import java.io.UnsupportedEncodingException;

/**
 * Encrypt Values on their way out, decrypt on the way in.
 * 
 */
public final class EboCastorPreferenceEncryptedValueHandler extends EboCastorPreferenceNullValueHandler
{
   @Override
   protected String processValueIn(EbiPortletPreference pref, String value)
   {
      // The placeholder must become null before decryption, so it is never handed to the key
      // manager.
      value = super.processValueIn(pref, value);

      if (value != null && pref.isEncrypted()) value = decryptPreferenceValue(value);

      return value;
   }

   @Override
   protected String processValueOut(EbiPortletPreference pref, String value)
   {
      // Encrypted text returns directly; only a null value reaches the parent, which turns it into
      // the placeholder.
      if (value != null && pref.isEncrypted()) return encryptPreferenceValue(value);

      return super.processValueOut(pref, value);
   }

   private static String encryptPreferenceValue(String string)
   {
      if (null == string) return null;

      String result;
      try
      {
         result = MasterKeyManager.getInstance().encrypt(string.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
         throw new IllegalStateException(e);
      }
      catch (KeyManagerException e)
      {
         getLogger().warn(BUNDLE_ID, EboPortletCoreMsgRsrc.WARNING_ENCRYPTION_FAILURE);
         result = string;
      }
      return result;
   }

   private String decryptPreferenceValue(String encString)
   {
      if (null == encString) return null;

      String result;
      try
      {
         byte[] raw = MasterKeyManager.getInstance().decrypt(encString);
         // Decrypted bytes are read as UTF-8, the same encoding used before encryption.
         result = new String(raw, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
         throw new IllegalStateException(e);
      }
      catch (KeyManagerException e)
      {
         getLogger().warn(BUNDLE_ID, EboPortletCoreMsgRsrc.WARNING_ENCRYPTION_FAILURE);
         result = encString;
      }

      return result;
   }
}
