/*
 * Preference whose values, display name and description can each be localized on their own. Each
 * has its own flag, and each is reachable through a base preference.
 */
package com.novell.afw.portlet.api;

/**
 * An interface for accessing localized PortletPreferencesImpl
 */
public interface EbiPortletPreferenceLocalized extends EbiPortletPreference
{

   EbiPortletPreference getBasePreference();

   EbiPortletPreference getValuesBasePreference();

   EbiPortletPreference getDisplayBasePreference();

   void	resetLocalization();

   boolean	isValuesLocalized();

   boolean isDisplayNameLocalized();

   boolean isDescriptionLocalized();

   boolean	isLocalized();

}
