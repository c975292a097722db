/*
 * Instance-level preferences that, when one preference is overridden, also seed this level's
 * per-locale maps with copies of the parent's localized versions of that name. The base override
 * runs first. Then each non-null locale key in the parent's locale map is visited, and a copy is
 * added only where the parent has the name and this level does not, so localized entries already
 * present here are left as they are. The overridden preference is then linked to its localized
 * versions.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.syrorio.fw.exception.EboItemExistenceException;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Instance-level portlet preferences. Overriding a preference also copies
 * the parent's localized versions of it (as non-final, with localization
 * reset) and links them to the overridden preference.
 */
public class EboPortletPreferencesInstance extends EboPortletPreferencesAbstract
  implements EbiPortletPreferencesInstanceType
{

	/**
 * @see com.novell.afw.portlet.core.EboPortletPreferencesAbstract#overridePreference(String)
 */
public EbiPortletPreference overridePreference(String name) 
							throws EboItemExistenceException {
  EbiPortletPreference pref = super.overridePreference(name);  
  
  // With no readable parent, for example after the no-arg constructor, nothing is copied and only
  // the link step runs.
  if(super.readableParentPrefs != null){
		EboPortletPreferencesAbstract prefAbs = 
		  (EboPortletPreferencesAbstract)super.readableParentPrefs;
  	Iterator iter = prefAbs.localeMap.keySet().iterator();
  	
  	while (iter.hasNext()) {
		Locale key = (Locale)iter.next();
		// A null locale key is skipped, so only locale-specific maps receive copies here.
		if(key != null)
		{
		  Map localizedPrefMap = getPrefMap(key);
		  EbiPortletPreference parentPref = (EbiPortletPreference)
		      (prefAbs.getPrefMap(key).get(name));
		  // The containsKey test keeps an existing localized entry at this level from being
		  // replaced by the parent's.
		  if(parentPref != null 
		  	  && !(localizedPrefMap.containsKey(name)) )
		  {
  	    // The clone is cast to the concrete localized class, so a parent entry of another class
  	    // fails here with a ClassCastException.
  	    EboPortletPreferenceLocalized newPref = (EboPortletPreferenceLocalized)
  	          parentPref.clone();
						// The copy is made non-final and its localization reset before it is
						// stored.
						newPref.setFinal( false );
						newPref.resetLocalization();
						
  	    localizedPrefMap.put(name,newPref);
		  }
		} // end-if
  	} //end-while
  } // end-if
		  
  // Runs after the loop, so the copies just added are already in the locale maps when the
  // preference is linked.
  linkLocalizedPrefs(pref);

  
  return(pref);
} //overridePreference
 
public Object clone()
{
  return( (EboPortletPreferencesInstance)super.clone() );
} // clone

 public EboPortletPreferencesInstance() {
 } //constructor

public EboPortletPreferencesInstance(EbiPortletPreferences parentPrefs) {
  super(parentPrefs);
 } 

} //class EboPortletPreferencesInstance
