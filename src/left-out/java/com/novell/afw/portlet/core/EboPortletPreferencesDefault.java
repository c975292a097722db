/*
 * Loads the default portlet preferences, creates their validator and applies localized strings to
 * them. createValidator loads the configured validator class by name through the thread context
 * class loader. addPreferenceLocalizations first applies the default bundle to the null-locale
 * preferences. Then, for each other locale, it rebuilds that locale's map from the updated
 * defaults and overlays that locale's bundle, so strings a locale does not override keep their
 * default-bundle text. Bundle keys are routed by four prefixes. Each change clears the
 * preference's final flag first, and every preference of the locale is set final again once its
 * bundle has been read.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.LocalizationHelper;
import com.netiq.common.i18n.MsgKey0Arg;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.portlet.PreferencesValidator;

/**
 * Default implementation of {@link EbiPortletPreferencesDefaultType
 * EbiPortletPreferencesDefault}.
 */
public final class EboPortletPreferencesDefault extends EboPortletPreferencesAbstract 
                                               implements EbiPortletPreferencesDefaultType
{
   
   private static final long serialVersionUID = 2623524100570026603L;
   
   /**
    * After the display and description prefixes, the rest of the key is taken whole as the
    * preference name.
    */
   private static final String KEY_DISPLAY_PREFIX = "javax.portlet.preference.name.";
   private static final String KEY_DESCRIPTION_PREFIX = "javax.portlet.preference.description.";
   /**
    * For value keys the preference name ends at the first dot after the prefix:
    * "javax.portlet.preference.value.color.red" gives preference "color" and value "red". Choice
    * keys split at the last dot instead, so there the preference name may itself contain dots.
    */
   private static final String KEY_VALUE_PREFIX = "javax.portlet.preference.value.";
   private static final String KEY_ALLOWABLE_VALUE_PREFIX = "javax.portlet.preference.choice.";
   

   /*** Data Members ***/

   String m_prefValidator = null;



   /*** Core Methods ***/

   /* (non-Javadoc)
    * @see com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType#getPreferenceValidator()
    */
   public String getPreferenceValidator() { return m_prefValidator; }

   /**
    * Returns null when no validator class name is set; otherwise it builds a new instance on each
    * call. Each reflective failure is wrapped in an EboUnrecoverableSystemException with its own
    * message key and the class name.
    */
   public PreferencesValidator createValidator() throws EboUnrecoverableSystemException
   {
      PreferencesValidator validator = null;
      if (m_prefValidator != null)
      {
         try
         {
            // Resolving through the context class loader finds classes visible to the calling
            // thread's application, which the defining loader of this class may not see.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // The true argument runs static initializers. newInstance needs an accessible
            // no-argument constructor; without one, the InstantiationException or
            // IllegalAccessException handlers below apply.
            validator = (PreferencesValidator) Class.forName(m_prefValidator, true, cl)
                                                    .newInstance();
         }
         catch (ClassNotFoundException cnfe)
         {
            throw new EboUnrecoverableSystemException(cnfe,
                                                      EboPortletCoreExcRsrc.BUNDLE_ID,
                                                      EboPortletCoreExcRsrc.ERR_VALIDATOR_CLASS_NOT_FOUND,
                                                      m_prefValidator);
         }
         catch (InstantiationException ie)
         {
            throw new EboUnrecoverableSystemException(ie,
                                                      EboPortletCoreExcRsrc.BUNDLE_ID,
                                                      EboPortletCoreExcRsrc.ERR_VALIDATOR_CREATION_ERROR,
                                                      m_prefValidator);
         }
         catch (IllegalAccessException ile)
         {
            throw new EboUnrecoverableSystemException(ile,
                                                      EboPortletCoreExcRsrc.BUNDLE_ID,
                                                      EboPortletCoreExcRsrc.ERR_VALIDATOR_CREATION_ERROR,
                                                      m_prefValidator);
         }
         catch (ClassCastException cce)
         {
            // Thrown by the cast when the loaded class does not implement PreferencesValidator;
            // the message names both the loaded class and the expected interface.
            throw new EboUnrecoverableSystemException(cce,
                                                      EboPortletCoreExcRsrc.BUNDLE_ID,
                                                      EboPortletCoreExcRsrc.ERR_VALIDATOR_NOT_PROPER_TYPE,
                                                      m_prefValidator,
                                                      PreferencesValidator.class.getName());
         }
      }
      return validator;
   } 
   
   /**
    * Only stores the name; an unknown or unsuitable class is not detected until createValidator
    * runs.
    */
   public void setCastorPreferenceValidator(String prefValidator) { m_prefValidator = prefValidator; }
   
   
   /**
    * Applies the localizations found in the given bundles to the preferences.
    * The default bundle is expected under the <code>null</code> key or under
    * <code>Locale.ROOT</code>; it is applied to the default preferences.  For every
    * other bundle a localized copy of the preferences is created and then updated
    * from that bundle.
    * 
    * @param localeBundles the bundles keyed by locale
    * 
    * @throws EboUnrecoverableSystemException if unable to create the localized preferences.
    */
   protected synchronized void addPreferenceLocalizations(Map<Locale, ResourceBundle> localeBundles) throws EboUnrecoverableSystemException {
      
      // Grab the default Bundle set.
      // This must be present for correct internationalization behavior.
      ResourceBundle defaultBundle = localeBundles.get(null);
      // A Locale.ROOT bundle becomes the default only when no bundle is under the null key. It is
      // removed in both cases so the loop below never handles it as a locale. This changes the
      // caller's map.
      if(localeBundles.containsKey(Locale.ROOT)) {
         if(defaultBundle == null) {
            defaultBundle = localeBundles.get(Locale.ROOT);
            localeBundles.put(null, defaultBundle);
         }
         localeBundles.remove(Locale.ROOT);
      }
      // Checked only when assertions are enabled; with them off, a missing default bundle fails
      // with a NullPointerException at bundle.getKeys().
      assert (defaultBundle != null) : "No Default Bundle Found! - Expected default bundle under null key or Locale.ROOT";
      
      // The default bundle updates the default (null locale) preferences
      addPreferenceLocalizationsForBundle(null,defaultBundle);
      // After this, the caller's map keeps only the locale-specific bundles.
      localeBundles.remove(null);
      
      for( Map.Entry<Locale,ResourceBundle> entry : localeBundles.entrySet()) {
         
         Locale locale = entry.getKey();
         // A bundle whose own getLocale() is ROOT holds no strings of its own for this locale, so
         // no localized copy is built for it.
         ResourceBundle bundle = entry.getValue();
         
         // Already dealt with ROOT, which is represented by null.
         if(!Locale.ROOT.equals(bundle.getLocale())) {
            
            // The methodology is to create a complete copy of the default prefs,
            // after having updated them using the default bundle, then correct as required
            // for any possible overridden strings.
            createLocalizedPreferencesForBundle(locale);
            // The copy must exist before the overlay, because getPreference(name, locale) in the
            // next step finds its targets in that locale's map.
            addPreferenceLocalizationsForBundle(locale,bundle);
         }  
      }
   }
   
   /**
    * Reads every key the bundle exposes, including keys from parent bundles, and sends each key to
    * one branch by its prefix. Preferences are looked up at the given locale, and names with no
    * preference there are ignored. A value is written only when it differs from the current one.
    */
   private void addPreferenceLocalizationsForBundle(Locale locale, ResourceBundle bundle) {
      
      Enumeration<String> keys = bundle.getKeys();
      while(keys.hasMoreElements()) {
         String key = keys.nextElement();
         
         if(key.startsWith(KEY_DISPLAY_PREFIX)) {
            // Replace Display Name
            String prefName = key.substring(KEY_DISPLAY_PREFIX.length());
            EbiPortletPreference pref = getPreference(prefName,locale);
            if(pref != null) {
               String value = getBundleString(bundle,key);
               if((value != null) && !value.equals(pref.getDisplayName())) {
                  ((EboPortletPreferenceAbstract) pref).setFinal(false);
                  pref.setDisplayName(value);
               }
            }

         } else if (key.startsWith(KEY_DESCRIPTION_PREFIX)) {
            // Replace Description Name
            String prefName = key.substring(KEY_DESCRIPTION_PREFIX.length());
            EbiPortletPreference pref = getPreference(prefName,locale);
            if(pref != null) {
               String value = getBundleString(bundle,key);
               if((value != null) && !value.equals(pref.getDescription())) {
                  ((EboPortletPreferenceAbstract) pref).setFinal(false);
                  pref.setDescription(value);
               }
            }
         } else if (key.startsWith(KEY_VALUE_PREFIX)) {
            // Replace Display Value
            EbiPortletPreference pref = null; 
            // Gets the pref id first
            int lastDot = key.indexOf('.',KEY_VALUE_PREFIX.length());
            // Skips keys with no dot after the prefix (indexOf gives -1) and keys whose name would
            // be empty, such as "javax.portlet.preference.value..x".
            if(lastDot > KEY_VALUE_PREFIX.length()) {
               String prefName = key.substring(KEY_VALUE_PREFIX.length(),lastDot);
               pref = getPreference(prefName,locale);
            }
            // Now find value name index
            if(pref != null) {
               // Everything after that dot is the value name, so it may contain further dots.
               String valueName = key.substring(lastDot+1);
               String value = getBundleString(bundle,key);
               // Now set up for potential replacement
               String[] prefValues = pref.getValues();
               if((prefValues != null) && (value != null) && (valueName != null)) {
                  for(int j=0;j < prefValues.length;j++) {
                     if(valueName.equals(prefValues[j]) && !value.equals(prefValues[j])) {
                        // Every entry equal to the value name is replaced in the array from
                        // getValues, and the whole array is then written back through setValues.
                        prefValues[j] = value;
                        ((EboPortletPreferenceAbstract) pref).setFinal(false);
                        pref.setValues(prefValues);
                     }
                  }
               }
            }
         } else if (key.startsWith(KEY_ALLOWABLE_VALUE_PREFIX)) {
            // At this point we are dealing with the Allowable values for a Select 
            // portlet preference.
            EbiPortletPreference pref = null; 
            // Gets the pref id first
            int lastDot = key.lastIndexOf('.');
            // With lastIndexOf, "javax.portlet.preference.choice.a.b.x" gives preference "a.b" and
            // value "x".
            if(lastDot > KEY_ALLOWABLE_VALUE_PREFIX.length()) {
               String prefName = key.substring(KEY_ALLOWABLE_VALUE_PREFIX.length(),lastDot);
               pref = getPreference(prefName,locale);
            }
            // Now find value name index
            if((pref != null) && "Select".equals(pref.getDataType())) {
               EbiPortletPreferenceSelect selectPref = (EbiPortletPreferenceSelect) pref;
               String valueName = key.substring(lastDot+1);
               String value = getBundleString(bundle,key);
               List<EbiPortletPreferenceSelect.AllowableValue> allowableValues = selectPref.getAllowableValues();
               // Now set up for potential replacement
               if((valueName != null) && (value != null) && !allowableValues.isEmpty()) {
                  for(int j=0;j < allowableValues.size();j++) {
                     EbiPortletPreferenceSelect.AllowableValue allowableValue = allowableValues.get(j);
                     // The bundle key is matched against the stored choice value, but compared
                     // with its display value, so only the displayed text changes. The index j
                     // tells replaceAllowableValue which entry to update.
                     if(valueName.equals(allowableValue.getValue()) && !value.equals(allowableValue.getDisplayValue())) {
                        ((EboPortletPreferenceAbstract) pref).setFinal(false);
                        selectPref.replaceAllowableValue(valueName,value,j);
                     }
                  }
               }
            }
            
         }
      }
      // Marks every preference of the locale final, including those that no key touched.
      markPrefsAsFinal(locale);
      
   }
   
   /**
    * Clears the locale's map, then fills it with one createLocalizedPreference result per name in
    * the default map, in the default map's order. An EboItemExistenceException stops the loop and
    * leaves the map partly filled.
    */
   private void createLocalizedPreferencesForBundle(Locale bundleLocale) throws EboUnrecoverableSystemException {
      
      Iterator<String> i = getPrefMap(null).keySet().iterator();
      Map<String,EbiPortletPreference> prefMap = getPrefMap(bundleLocale);
      prefMap.clear();
      try {
         while(i.hasNext()) {
            String prefName = i.next();
            prefMap.put(prefName,createLocalizedPreference(prefName,bundleLocale));
         }
      } catch(EboItemExistenceException iee) {
         throw new EboUnrecoverableSystemException(iee);
      }
      
   }
   
   private void markPrefsAsFinal(Locale locale) {
      
      Collection<EbiPortletPreference> prefList = getPrefMap(locale).values();
      Iterator<EbiPortletPreference> i = prefList.iterator();
      
      while(i.hasNext()) {
         EbiPortletPreference pref = i.next();
         ((EboPortletPreferenceAbstract) pref).setFinal(true);
      }
      
   }
   
   /**
    * Turns a missing key into null, which every caller treats as "leave unchanged".
    */
   private String getBundleString(ResourceBundle bundle, String key) {
      String value;
      try {
         value = LocalizationHelper.getString(bundle, new MsgKey0Arg(key));
      } catch(MissingResourceException mre) {
         value = null;
      }
      return value;
   }
   
}
