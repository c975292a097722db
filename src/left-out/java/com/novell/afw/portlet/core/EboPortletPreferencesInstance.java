/*
 * Instance-level preferences chained to a parent set. Overriding a preference runs the base
 * override for the default locale first. It then clones each localized variant the parent holds
 * for that name into this level's map for the same locale, unless this level already has one.
 * Finally it links the localized preferences to the new override.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.syrorio.fw.exception.EboItemExistenceException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Instance level portlet preferences, chained to a parent set of preferences.
 * Overriding a preference also copies its localized variants from the parent.
 */
public final class EboPortletPreferencesInstance extends EboPortletPreferencesAbstract implements EbiPortletPreferencesInstanceType
{
   
   private static final long serialVersionUID = -7853713018345701487L;
   
   
   /*** Constructors ***/
   
   public EboPortletPreferencesInstance(EbiPortletPreferences parent) { super(parent);  }
   
   public EboPortletPreferencesInstance() { super(); }
   
   
   /*** Core Methods ***/
   
   @Override
   public EbiPortletPreference overridePreference(String name) throws EboItemExistenceException
   {
     EbiPortletPreference pref = super.overridePreference(name);
      
     if(readableParentPrefs != null) {
        EboPortletPreferencesAbstract parentPrefs = (EboPortletPreferencesAbstract) readableParentPrefs;
        Collection<Locale> locales = parentPrefs.getLocaleList();
        Iterator<Locale> i = locales.iterator();
        while(i.hasNext()) {
           Locale currentLocale = i.next();
           // The null locale is skipped because super.overridePreference has already produced the
           // default-locale override.
           if(currentLocale != null) {
              Map<String,EbiPortletPreference> thisLevelPrefMap = getPrefMap(currentLocale);
              EbiPortletPreference localizedPrefToOverride = parentPrefs.getPreference(name,currentLocale);
              // A localized override that already exists at this level is kept, so calling this
              // again does not discard its edits.
              if((localizedPrefToOverride != null) && !thisLevelPrefMap.containsKey(name)) {
                 EboPortletPreferenceLocalized localizedPref = null;
                 try { 
                    // The cast expects the parent's localized entries to be
                    // EboPortletPreferenceLocalized. A CloneNotSupportedException is rethrown
                    // unchecked.
                    localizedPref = (EboPortletPreferenceLocalized) localizedPrefToOverride.clone();
                 } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                 }
                 // The clone is made non-final and has its localization reset so it can be edited
                 // at this level.
                 localizedPref.setFinal(false);
                 localizedPref.resetLocalization();
                 thisLevelPrefMap.put(name,localizedPref);
              }
           }
        }
     }  
     
     // Linked last, once the localized copies are in place.
     linkLocalizedPrefs(pref);
     
     return pref;
   }
   
   /*** Object Overrides ***/
   
   @Override
   public Object clone() {
      EboPortletPreferencesInstance prefs = (EboPortletPreferencesInstance) super.clone();
      return prefs;
   }
   
}
