package com.novell.afw.portlet.api;

import com.syrorio.fw.exception.EboItemExistenceException;

import java.util.Locale;

/**
 * An implementation of the portlet preferences interface used to track instance preferences
 * Provides a collection of preferences that have been defined. There are no deletable entries
 * and any reference to a preferencesImpl is tied to a preference override
 */
public interface EbiPortletPreferencesInstanceType extends EbiPortletPreferencesWritable
{
   /**
    * Creates a localized variant of a named preference; throws if it already exists.
    */
   EbiPortletPreferenceLocalized createLocalizedPreference( String name, Locale locale )
         throws EboItemExistenceException;

}
