package com.novell.afw.portlet.api;

import com.syrorio.fw.exception.EboItemExistenceException;

/**
 * An implementation of the portlet preferences interface used to track user and presentationPreferences
 * Provides a collection of preferences that have been defined. There are no deletable entries
 * and any reference to a preferencesImpl is tied to a preference override
 */
public interface EbiPortletPreferencesWritable extends EbiPortletPreferences
{


	/*
	 * Creates a preferencesImpl and associates it with this PortletPreferencesImpl (this will be the owning PortletPreferencesImpl)
	 */
	EbiPortletPreference createPreference(String name, String type, boolean isMultiValued)
			throws EboItemExistenceException;

	/**
	 * Creates a local entry that overrides an inherited preference of the same name; throws if one
	 * already exists.
	 */
	EbiPortletPreference overridePreference(String name)
			throws EboItemExistenceException;

	/**
	 * Removes a local preference, so an inherited one of that name may apply again.
	 */
	void	removePreference(EbiPortletPreference pref);

}
