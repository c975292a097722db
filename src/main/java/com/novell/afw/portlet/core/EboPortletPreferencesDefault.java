/*
 * Keeps the default preferences of a portlet descriptor, applies resource-bundle localizations to
 * them and builds the descriptor's validator. addPreferenceLocalizations handles each bundle in
 * turn: for a non-blank locale it first rebuilds that locale's localized copies of every base
 * preference. It then matches each key by prefix to change a display name, description, value or
 * select choice, clearing the final flag before each change. After each bundle, every preference
 * of that locale is marked final again. createValidator loads the class named by prefValidator
 * through a resource class loader for the portlet context and instantiates it.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.novell.afw.portlet.util.EboLocaleHelper;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.resource.factory.EboFactory;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.portlet.PortletContext;
import javax.portlet.PreferencesValidator;

public class EboPortletPreferencesDefault extends EboPortletPreferencesAbstract implements EbiPortletPreferencesDefaultType {
	//localizable accessor key prefixes
	static protected final String KEY_DISPLAY_PREFIX = "javax.portlet.preference.name.";
	static protected final String KEY_DESCRIPTION_PREFIX = "javax.portlet.preference.description.";
	static protected final String KEY_VALUE_PREFIX = "javax.portlet.preference.value.";
	static protected final String KEY_ALLOWABLE_VALUE_PREFIX = "javax.portlet.preference.choice.";	

	//Castor-friendly descriptor members
	String prefValidator = null;

	/**
	 * Filled lazily on the first ClassCastException in createValidator, and used only to name the
	 * expected interface in that error.
	 */
	private static Class preferencesValidatorClass;

	public String getPreferenceValidator(){
		return prefValidator;
	}

	/**
	 * Creates a PreferencesValidator for this descriptor.
	 *
	 * Using ResourceClassLoader for the context and parent classloader, class init attempted with current thread's
	 * contextclassloader as parent of EboResourceClassLoader   
	 *
	 * @param portletContext required for class loads
	 * @return PreferencesValidator based on the prefvalidator if present
	 */
	public PreferencesValidator createValidator(PortletContext portletContext) throws EboUnrecoverableSystemException{
		PreferencesValidator prefValidatorObj = null;
		try {
			// With no class name set, the method returns null and never touches the portlet
			// context.
			if(prefValidator != null) {
				EboResourceClassLoader rcl =
					EboResourceClassLoader.getClassLoader(EboFactory.getResourceSetForContext(portletContext.getPortletContextName()).getName(),
							Thread.currentThread().getContextClassLoader());
				// Loading initializes the class inside the resource loader; failures map to
				// message key 130 for a missing class, 131 for instantiation or access errors and
				// 132 when the object is not a PreferencesValidator.
				Class prefValidatorClass = Class.forName(prefValidator, true, rcl);
				prefValidatorObj = (PreferencesValidator)prefValidatorClass.newInstance();
			}
		} catch (ClassNotFoundException cnfe) {
			throw new EboUnrecoverableSystemException(cnfe,
				getRscMgr(), bdlExcpn, "130", prefValidator, null);
		} catch (InstantiationException ie) {
			throw new EboUnrecoverableSystemException(ie,
				getRscMgr(), bdlExcpn, "131", prefValidator, null);
		} catch (IllegalAccessException iae) {
			throw new EboUnrecoverableSystemException(iae,
				getRscMgr(), bdlExcpn, "131", prefValidator, null);
		} catch (ClassCastException cce) {
			if (preferencesValidatorClass == null) {
				preferencesValidatorClass = loadClass("javax.portlet.PreferencesValidator");
			}
			throw new EboUnrecoverableSystemException(cce,
				getRscMgr(), bdlExcpn, "132", 
							prefValidator, preferencesValidatorClass.getName());
		}
		return prefValidatorObj;
	}
	
	/** for castor impl exclusively */
	public void setCastorPreferenceValidator(String fqcn){
		prefValidator = fqcn;
	}

	/**
	 * Add resource bundle(s) for preference names, descriptions, values or value names (value choice)
	 * @param rbs Resource bundles to use for localization
	 */
	protected synchronized void addPreferenceLocalizations(ResourceBundle[] rbs){
		ResourceBundle rb = null;
		EbiPortletPreference pref = null;
		for(int i=0; i<rbs.length; i++) {
			rb = rbs[i];
			String key = null;
			// A bundle whose locale equals BLANK_LOCALE updates the non-localized (null locale)
			// preferences directly, so no localized copies are built for it.
			Locale locale = EboLocaleHelper.BLANK_LOCALE.equals(rb.getLocale())?null:rb.getLocale();
			// The locale's map is cleared and rebuilt here, so a later bundle for the same locale
			// replaces whatever an earlier one set.
			if(locale != null) createLocalizedPreferencesForBundle(locale);
			for(Enumeration keys = rb.getKeys(); keys.hasMoreElements();){
				key = (String)keys.nextElement();
				if(key.startsWith(KEY_DISPLAY_PREFIX)){
					// The key text after the prefix is the preference name, e.g.
					// "javax.portlet.preference.name.color" looks up "color".
					pref = getPreference(key.substring(KEY_DISPLAY_PREFIX.length()), locale);
					if(pref != null){
						String val = getBundleString(rb, key);
						// A missing or unchanged text leaves the preference and its final flag
						// untouched.
						if(val != null && !val.equals(pref.getDisplayName())) {
							((EboPortletPreferenceAbstract)pref).setFinal(false);
							pref.setDisplayName(val);
						}
					}
				} else if(key.startsWith(KEY_DESCRIPTION_PREFIX)){
					pref = getPreference(key.substring(KEY_DESCRIPTION_PREFIX.length()), locale);
					if(pref != null){
						String val = getBundleString(rb, key);
						if(val != null && !val.equals(pref.getDescription())) {
							((EboPortletPreferenceAbstract)pref).setFinal(false);
							pref.setDescription(val);
						}
					}
				} else if(key.startsWith(KEY_VALUE_PREFIX)){
					int valLastPeriod = -1;
					pref = null;
					// The key is split at its last period, e.g.
					// "javax.portlet.preference.value.color.red" gives preference "color" and
					// value "red"; the check needs at least one name character, otherwise pref
					// stays null and the key is skipped.
					if((valLastPeriod = key.lastIndexOf('.')) > KEY_VALUE_PREFIX.length()){
						pref = getPreference(key.substring(KEY_VALUE_PREFIX.length(), valLastPeriod), locale);
					}
					if(pref != null){
						String value = key.substring(valLastPeriod + 1);
						String valMsg = getBundleString(rb, key);
						String[] prefVals = pref.getValues();
						if(prefVals != null &&  valMsg != null && value != null){
							for(int k=0; k<prefVals.length; k++){ 
								if (value.equals(prefVals[k]) && !valMsg.equals(prefVals[k])) {
									// Every slot equal to the raw value is replaced in the
									// returned array, which is then written back with setValues.
									prefVals[k] = valMsg;
									((EboPortletPreferenceAbstract)pref).setFinal(false);
									pref.setValues(prefVals);
								}
							}
						}
					}
				} else if(key.startsWith(KEY_ALLOWABLE_VALUE_PREFIX)){
					int valLastPeriod = -1;
					pref = null;
					if((valLastPeriod = key.lastIndexOf('.')) > KEY_ALLOWABLE_VALUE_PREFIX.length()){
						pref = getPreference(key.substring(KEY_ALLOWABLE_VALUE_PREFIX.length(), valLastPeriod), locale);
					}
					// Choice keys apply only to Select preferences; any other type is ignored.
					if(pref != null && "Select".equals(pref.getDataType())){
						EbiPortletPreferenceSelect spref = (EbiPortletPreferenceSelect)pref;
						String value = key.substring(valLastPeriod + 1);
						String valMsg = getBundleString(rb, key);
						List allowableValueList = spref.getAllowableValues();
						if(value != null &&  valMsg != null && !allowableValueList.isEmpty()){
							for(int k=0; k<allowableValueList.size(); k++){ 
								if (value.equals(((EbiPortletPreferenceSelect.AllowableValue)allowableValueList.get(k)).getValue())) {
									((EboPortletPreferenceAbstract)pref).setFinal(false);
									// The index k of the matching entry tells
									// replaceAllowableValue which choice to relabel.
									spref.replaceAllowableValue(value, valMsg, k);
								}
							}
						}
					}
				}
			}//key enumeration
			// Marks all preferences of the locale final, including those no key changed.
			markPrefsAsFinal(locale);
		}
	}

	private void createLocalizedPreferencesForBundle(Locale locale) {
		Iterator nonLocalizedPreferences = getPrefMap(null).keySet().iterator();
		Map localizedPrefsMap = getPrefMap(locale);
		localizedPrefsMap.clear();
		try {
			while (nonLocalizedPreferences.hasNext()) {
				String prefName = (String) nonLocalizedPreferences.next();
				// createLocalizedPreference already stores the new preference in this map through
				// addPreference, so this put writes the same object again.
				localizedPrefsMap.put(prefName, createLocalizedPreference(prefName, locale));
			}
		} catch (EboItemExistenceException shouldNeverHappen) {
			// Reached if addPreference refuses, e.g. when the parent holds the preference as
			// read-only for this locale.
			throw new EboRuntimeException(shouldNeverHappen);
		}
	}

	private void markPrefsAsFinal(Locale locale) {
		for(Iterator prefsIter = getPrefMap(locale).values().iterator(); prefsIter.hasNext(); ){
			((EboPortletPreferenceAbstract)prefsIter.next()).setFinal(true);
		}
	}
	
	protected String getBundleString(ResourceBundle rb, String key){
		String ret = null;
		// A missing key yields null, which every caller treats as no change.
		try {ret = rb.getString(key);} 
		catch (MissingResourceException mre){}
		return ret;
	}
	
	/**
	 * loads a class by name, reporting a missing class as NoClassDefFoundError
	 */
	static Class loadClass(String className){
		Class ret = null;
		try {
			// Resolved with the class loader of this class, not the resource loader used for
			// validators.
			ret = Class.forName(className);
		} catch (ClassNotFoundException cnf){
			throw new NoClassDefFoundError(cnf.getMessage());
		}
		return ret;
	}
}
