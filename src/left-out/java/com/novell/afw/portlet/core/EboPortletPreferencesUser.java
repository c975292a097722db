/*
 * Instance- or default-level preferences resolved for one user locale. getPreferenceMap builds a
 * cached map: for each inherited default-locale preference, LocalizedResourceResolver chooses the
 * localized entry to use. Preferences held at this level then replace inherited ones unless the
 * inherited one is read-only. The cache is cleared when the locale changes, when preferences are
 * added, overridden or removed, and in clones. The locale-taking lookups ignore their argument and
 * use the user locale.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.LocalizedResourceResolverException;
import com.netiq.common.i18n.impl.LocalizedResourceResolver;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.soa.common.i18n.LocaleInfo;
import com.syrorio.fw.exception.EboItemExistenceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * User level portlet preferences, resolved for the user's best locale
 * on top of the parent preferences in its chain.
 */
public final class EboPortletPreferencesUser extends EboPortletPreferencesAbstract implements EbiPortletPreferencesUserType 
{
      
   private static final long serialVersionUID = 513829349166745572L;
   
   
   /*** Instance Level Mutable Data ***/
   
   /**
    * The locale capturing the best information based on the user's preference.
    */
   private Locale m_userLocale;
   
   /**
    * Cached preferences resolved for the user's locale; rebuilt when <code>null</code>.
    */
   private Map<String,EbiPortletPreference> m_localizedPrefMap;
   
   
   /*** Core Methods ***/

   @Override
   public void setBestUserLocale(Locale userLocale) { 
      // With assertions off, a null locale fails with a NullPointerException in the equals call
      // below.
      assert (userLocale != null);
      synchronized(this) {
         // Setting the same locale again keeps the cache.
         if(!userLocale.equals(m_userLocale)) {
            m_userLocale = userLocale;
            m_localizedPrefMap = null; // force refresh
         }
      }
   }
   
   public EbiPortletPreference getPreference(String name) { return (EbiPortletPreference) getPreferenceMap().get(name); }
   
   /**
    * Returns a snapshot copy, so later changes to the cache do not show in the list.
    */
   public List<EbiPortletPreference> getAllPreferences() { return Collections.unmodifiableList(new ArrayList<EbiPortletPreference>(getPreferenceMap().values())); }
   
   public Map<String,EbiPortletPreference> getPreferenceMap() {
      
      synchronized(this) {
      
         assert (m_userLocale != null) : "User's locale was not set!";
         
         // Need to go upward. Need the portlet default values for the various prefs, but
         // the localized values.
         if(m_localizedPrefMap == null) {
            
            // Calling super avoids this class's single-argument override, which would call back
            // into this method.
            Map<String,EbiPortletPreference> allParentPrefs = super.getPreferenceMap(null);
            m_localizedPrefMap = new LinkedHashMap<String,EbiPortletPreference>(allParentPrefs.size());
            Iterator<Map.Entry<String,EbiPortletPreference>> i = allParentPrefs.entrySet().iterator();
            
            while(i.hasNext()) {
            	
               final Map.Entry<String,EbiPortletPreference> prefEntry = i.next();
               final String prefName = prefEntry.getKey();
               final EbiPortletPreference localizedPref;
               try {
                  localizedPref = LocalizedResourceResolver.getResource(m_userLocale, 
                                                                        new LocalizedResourceResolver<EbiPortletPreference>(LocaleInfo.getApplicationDefaultLocale()) {
                     
                     @Override
                     protected EbiPortletPreference resolve(Locale localeCode) {
                        // Locale.ROOT maps to the inherited default entry; any other candidate
                        // locale is looked up in the parent chain's map for that locale.
                        return Locale.ROOT.equals(localeCode) ? prefEntry.getValue() : EboPortletPreferencesUser.super.getPreference(prefName,localeCode);
                     }
                     
                  });
                  
                  m_localizedPrefMap.put(prefName,localizedPref);
                  
               } catch(LocalizedResourceResolverException e) {
                  throw new RuntimeException(e);
               }
            }
         }
         
         // Preferences held at this level replace the inherited ones,
         // unless the inherited preference is read-only.
         Map<String,EbiPortletPreference> thisLevelPrefMap = getPrefMap(null);
         // Runs on every call, not only when the cache is rebuilt, so this level's entries are
         // always applied. For example, an inherited read-only "title" keeps the parent's entry,
         // while a writable one is replaced by this level's.
         Iterator<Map.Entry<String,EbiPortletPreference>> i = thisLevelPrefMap.entrySet().iterator();
         // Replace all items at this level where possible
         while(i.hasNext()) {
            Map.Entry<String,EbiPortletPreference> entry = i.next();
            String prefName = entry.getKey();
            EbiPortletPreference parentPref = m_localizedPrefMap.get(prefName);
            if((parentPref == null) || !parentPref.isReadOnly()) {
               m_localizedPrefMap.put(prefName,entry.getValue());
            }
         }
         
         return Collections.unmodifiableMap(m_localizedPrefMap);
         
      }
   }
   
   @Override
   protected void addPreference(EbiPortletPreference pref,String insertBeforePrefName) throws EboItemExistenceException {
      super.addPreference(pref,insertBeforePrefName);
      synchronized(this) {
         // Cleared after the base add so the next read includes the new preference.
         m_localizedPrefMap = null;
      }
   }
   
   @Override
   public EbiPortletPreference overridePreference(String name) throws EboItemExistenceException {
      // Interpret this to mean "override the parent's value at this level"
      EbiPortletPreference localizedPref = getPreference(name);
      // The user-locale-resolved preference is read before the override is created, and its
      // strings and values are copied onto the override so it starts out localized.
      EbiPortletPreference pref = super.overridePreference(name);
      pref.setDescription(localizedPref.getDescription());
      pref.setDisplayName(localizedPref.getDisplayName());
      pref.setValues(localizedPref.getValues());
      // Copies the Integer range, or the Select allowable values, by writing the fields directly.
      // The allowable values go into a new synchronized list, so later edits do not change the
      // source list.
      if("Integer".equals(pref.getDataType())) {
         ((EboPortletPreferenceInteger) pref).range = ((EbiPortletPreferenceInteger) localizedPref).getRange();
      } else if("Select".equals(pref.getDataType())) {
         ((EboPortletPreferenceSelect) pref).allowableValues = 
            Collections.synchronizedList(new ArrayList<EbiPortletPreferenceSelect.AllowableValue>(((EbiPortletPreferenceSelect) localizedPref).getAllowableValues()));
      }
      synchronized(this) {
         m_localizedPrefMap = null;
      }
      return pref;
   }
   
   @Override
   public void removePreference(EbiPortletPreference pref) {
      super.removePreference(pref);
      synchronized(this) {
         m_localizedPrefMap = null;
      }
   }
   
   @Override
   public EbiPortletPreferenceLocalized createLocalizedPreference(String name,Locale locale) {
      // User preferences have no per-locale maps; localization comes from the parent chain.
      throw new UnsupportedOperationException("Method not supported for user preferences.");
   }
   
   /**
    * The locale argument is ignored; the result is always resolved for the user locale.
    */
   @Override
   public EbiPortletPreference getPreference(String name,Locale locale) { return getPreference(name); }
   
   @Override
   public List<EbiPortletPreference> getAllPreferences(Locale locale) { return getAllPreferences(); }
   
   @Override
   public Map<String,EbiPortletPreference> getPreferenceMap(Locale locale) { return getPreferenceMap(); }
   
   /*** Constructors ***/

   /**
    * @param parent the parent preferences
    * @param userLocale the user's best locale
    */
   public EboPortletPreferencesUser(EbiPortletPreferences parent,Locale userLocale) {
      // The locale is set after super(parent) so the first getPreferenceMap call builds the cache
      // for it.
      super(parent);
      setBestUserLocale(userLocale);
   }
   
   /**
    * Leaves the user locale null, so setBestUserLocale must be called before any lookup.
    */
   public EboPortletPreferencesUser() { super(); }
   
   /*** Object Overrides ***/
   
   @Override
   public Object clone() {
      EboPortletPreferencesUser prefs = (EboPortletPreferencesUser) super.clone();
      // Dropping the cache makes the clone build its own map instead of sharing this one.
      prefs.m_localizedPrefMap = null;
      return prefs;
   }
   
}
