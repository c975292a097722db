/*
 * Builds a user's view of preferences as a cached, read-only merged map. Default non-locale
 * preferences come first, the user's locales are laid over them from last to first so earlier
 * locales win, and the user's own preferences are applied on top unless the entry beneath is
 * read-only. The cache is rebuilt lazily by getPreferenceMap and cleared whenever the locales
 * change or a preference is added, overridden or removed. Every lookup and list call reads the
 * merged map, and the locale-taking variants ignore their locale.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.util.SequencedHashMap;
import com.syrorio.fw.exception.EboItemExistenceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * User-level portlet preferences.
 *  
 *  The preference map starts from the default non-locale preferences,
 *  is overlaid with the preferences of the user's locales, and then with
 *  the user's own preferences unless the underlying one is read-only.
 */
public class EboPortletPreferencesUser extends EboPortletPreferencesAbstract
  implements EbiPortletPreferencesUserType
{
  /**
   * Index 0 has the highest priority, because the merge loop applies it last.
   */
  Locale[] userLocales = null;
  /**
   * Cached merged map, where null means it must be rebuilt on the next getPreferenceMap call.
   */
  Map localizedPrefMap = null;
  
public void setUserLocales(Locale[] userLocales) {
  this.userLocales = userLocales;
  // Clearing the cache makes the next read rebuild the map with the new locale order.
  this.localizedPrefMap = null;
}
public boolean isLocalesSet() {
  return userLocales != null;
}

public EbiPortletPreference getPreference(String name) {
    return (EbiPortletPreference)getPreferenceMap().get(name);
}


public List getAllPreferences() {
  return Collections.unmodifiableList(
  		new ArrayList(getPreferenceMap().values()));  
}

// synchronized map
/**
 * @see com.novell.afw.portlet.core.EboPortletPreferencesAbstract#getPreferenceMap()
 */
public Map getPreferenceMap() {
	synchronized(this){
	  if(localizedPrefMap == null) {
  	  Map lprefs = new SequencedHashMap(50);
  	  lprefs.putAll(super.getPreferenceMap(null));
  	  
  	  if(userLocales != null){
  			// Walks backwards so earlier locales overwrite later ones: with locales [fr_CA, fr],
  			// fr is applied first and fr_CA then replaces any name both define.
  			for(int i=(userLocales.length - 1); i >= 0; i--){
  				Map localeMap = super.getPreferenceMap(userLocales[i]);
  				if(localeMap != null) {
  					lprefs.putAll(localeMap);
  				}
  			}
  	  }
  	  
  	  Map userPrefMap = this.getPrefMap(null);	  
  	  Iterator prefIter = userPrefMap.keySet().iterator();
  	  while( prefIter.hasNext()) {
  	  	String key = (String)prefIter.next();
  	  	EbiPortletPreference baseUserPrefType = (EbiPortletPreference)lprefs.get(key);
  	  	// A user entry replaces the merged one unless that one is read-only, and a name missing
  	  	// from the merge is added. For example, a read-only default "color" keeps its default even
  	  	// if the user stored a value.
  	  	if( baseUserPrefType == null || !baseUserPrefType.isReadOnly() ) {
  	  	  lprefs.put(key, userPrefMap.get(key));
  	  	}
  	  } // end-while	  
  	  
  	  // Wrapped as unmodifiable so callers cannot alter the shared cached map.
  	  localizedPrefMap = Collections.unmodifiableMap(lprefs);
	  } // end-if
 	}
	
  	return localizedPrefMap;
}

/* (non-Javadoc)
 * @see com.novell.afw.portlet.core.EboPortletPreferencesAbstract#addPreference(com.novell.afw.portlet.api.EbiPortletPreference, java.lang.String)
 */
protected void addPreference(EbiPortletPreference pref, String nulllocaleMap)
		throws EboItemExistenceException {
 	super.addPreference(pref, nulllocaleMap);
 	// The merged view no longer matches the stored preferences, so the cache is cleared.
 	synchronized(this){
 		this.localizedPrefMap = null;
 	}
  
} // addPreference

public EbiPortletPreference overridePreference(String name)
	 				throws EboItemExistenceException {
	// Read before the base override and before the cache is cleared, so it is the entry from the
	// existing merged view whose description, display name and values are copied.
	EbiPortletPreference localized = getPreference(name);
	EbiPortletPreference pref = super.overridePreference(name);

	pref.setDescription( localized.getDescription() );
	pref.setDisplayName( localized.getDisplayName() );
	pref.setValues( localized.getValues() );
	  
	// Integer preferences also take the range, and Select preferences take a new synchronized list
	// of allowable values instead of sharing the merged entry's list.
	if("Integer".equals(pref.getDataType())){
	  ((EboPortletPreferenceInteger)pref).range = 
		((EbiPortletPreferenceInteger)localized).getRange();
	} 
	else if("Select".equals(pref.getDataType())){
		  ((EboPortletPreferenceSelect)pref).allowableValues = 
			  Collections.synchronizedList(new ArrayList(
					((EbiPortletPreferenceSelect)localized).getAllowableValues()) );
	}
	
  // Clearing the cache makes the user's new override appear in the merged map.
  synchronized(this){
  	this.localizedPrefMap = null;
  }
  
  return(pref);
} // end-overridePreference


public void removePreference(EbiPortletPreference pref){
  super.removePreference(pref);
  synchronized(this){
    this.localizedPrefMap = null;
  }
    
}  // end-removePreference

/**
 * Localized versions of user preferences are not supported; this always
 * throws an UnsupportedOperationException.
 */
public EbiPortletPreferenceLocalized createLocalizedPreference( 
			final String name, final Locale locale)
			throws EboItemExistenceException {
  throw new UnsupportedOperationException(
  		"Can not create localized versions of user preferences!");
}

/**
 * The locale argument is ignored and the result comes from the merged map.
 */
public EbiPortletPreference getPreference(String name, Locale nulllocale) {
  return getPreference(name);
} // end-getPreference


public List getAllPreferences(Locale nulllocale) {
  return getAllPreferences();
} // end-getAllPreferences

/**
 * Ignores the locale -- this always returns the same thing as
 * getPreferenceMap()
 */
public Map getPreferenceMap(Locale nulllocale) {
  return getPreferenceMap();
} // end-getPreferenceMap


public Object clone()
{
		return( (EboPortletPreferencesUser)super.clone() );
} // clone

public EboPortletPreferencesUser() {
} //constructor

/**
 * Locales are set after the parent is attached, and this also leaves the cache empty.
 */
public EboPortletPreferencesUser(EbiPortletPreferences parentPrefs,
								Locale[] userLocales) {
  super(parentPrefs);
	setUserLocales(userLocales);
 } 

} //class EboPortletPreferencesUser
