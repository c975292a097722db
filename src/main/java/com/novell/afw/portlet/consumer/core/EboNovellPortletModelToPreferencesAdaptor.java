/*
 * Turns a portlet model's settings into portlet preferences, building each entry through the base
 * class's createPreference and createLocalizedPreference. The public constructor runs
 * buildPrefsFromModel once, which adds entries in a fixed order: timeout, three flags, one flag
 * per supported option, the default title, then one title per supported locale.
 */
package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.core.EboPortletPreferencesAbstract;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class EboNovellPortletModelToPreferencesAdaptor extends EboPortletPreferencesAbstract implements EbiPortletPreferences {

	protected void buildPrefsFromModel(EbiNovellPortletModel model) {
		
		addValue("max-timeout", String.valueOf(model.getMaxTimeOut()));
		addBoolValue("auth-required", model.isAuthenticationRequired());
		addBoolValue("hidden-from-user", model.isHiddenFromUser());
		addBoolValue("title-bar-enabled", model.isTitleBarEnabled());		
		String[] supportedOptions = model.getSupportedOptions();
		if (supportedOptions != null) {
			for (int i = 0; i < supportedOptions.length; i++) {
				// An option such as view becomes the preference supported-option-view set to true;
				// options the model does not list get no entry at all rather than false.
				addBoolValue("supported-option-"+supportedOptions[i], true);
			}
		}		
		String title = model.getTitle(null);
		if (title != null) {
			addValue("title", title);
		}
		// Localized titles come after the default one, so the twin check in the three-argument
		// addValue finds the default title when it exists and creates an empty one only when
		// getTitle(null) returned null.
		Collection suportedLocales = model.getSuportedLocales();
		if (suportedLocales != null) {
		    Iterator localeIter = suportedLocales.iterator();
            Locale locale;
		    while (localeIter.hasNext()) {
		        locale = (Locale)localeIter.next();
		        title = model.getTitle(locale);
		        if (title != null) {
		            addValue("title", title, locale);
		        }
		    }
		}
	}
	
    protected void addBoolValue(String name, boolean value) throws EboRuntimeException
    {
        EbiPortletPreferenceBoolean pref;
        try {
            // The cast relies on createPreference returning a boolean preference for type
            // "Boolean"; the checked EboItemExistenceException is rethrown as the unchecked
            // EboRuntimeException.
            pref = (EbiPortletPreferenceBoolean) createPreference(name, "Boolean", false);
            pref.setBooleanValue(value);
        } catch (EboItemExistenceException e) {
            throw new EboRuntimeException(e);
        }
    }
    
	protected void addValue(String name, String value) throws EboRuntimeException
	{
		EbiPortletPreference pref;
		try {
			pref = createPreference(name, "String", false);
			pref.setValue(value);
		} catch (EboItemExistenceException e) {
			throw new EboRuntimeException(e);
		}
	}

	protected void addValue(String name, String value, Locale locale)
	{
		try{
		    EbiPortletPreference pref = null;
		    if (locale == null) { // no locale
                pref = createPreference(name, "String", false);
                // Unlike the two-argument overload, this path also marks the preference
                // single-valued.
                pref.setMultiValued(false);
		    } else {
		        if (getPreference(name, null) == null) { // check for the non-localized twin
		            // When no non-localized preference of this name exists, one is made here with
		            // a null value by recursing through the null-locale branch.
		            addValue(name, null, null);
		        }
		        pref = createLocalizedPreference(name, locale);
		    }
            pref.setValue(value);
		} catch (EboItemExistenceException e) {
			throw new EboRuntimeException(e);
		}
	}	
	    
	protected EboNovellPortletModelToPreferencesAdaptor() {
		super();
	}
	
	/**
	 * A null model fails with NullPointerException at the first getter call.
	 */
	public EboNovellPortletModelToPreferencesAdaptor(EbiNovellPortletModel model) {
		super();
		buildPrefsFromModel(model);
	}
	

}
