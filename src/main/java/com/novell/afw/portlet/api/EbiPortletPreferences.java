package com.novell.afw.portlet.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A PortletPreferencesImpl is an interface extending PortletPreference (note singular vs Plural) to
 * present access to the involved preferences
 *
 */
public interface EbiPortletPreferences extends Cloneable
{


	/**
	 * Preferences form a parent chain; lookups may inherit entries from the parent.
	 */
	EbiPortletPreferences getParentPreferences();

	void	setParent(EbiPortletPreferences parent);

	/*
	 * Produces a PortletPreferencesType as defined in the WSRP schema in XML format. This will
	 * only produce the preferences directly related to the given preferencesType. It will include
	 * all display metadata
	 */
	StringBuffer	toXML(boolean includeValidators) throws EboUnrecoverableSystemException;

	/*
	 * Produces a PortletPreferencesType as defined in the WSRP schema in XML format with all TAGs
	 * retained to ensure contents are valid XML but filling in the localized display metadata
	 * etc to make it displayable formatted. Does take into account the pseudo locale ranges & inheritance
	 */
	String	getDisplayableXML(Locale locale) throws EboUnrecoverableSystemException;

	/*
	 * Returns the specified preferencesImpl name if available at the given
	 * locale (if provided)
	 */
	EbiPortletPreference		getPreference(String name, Locale locale);

	/*
	 * Takes into account locale or session info and allows for inheritance
	 */
	List				getAllPreferences(Locale locale);

	/*
	 * Takes into account locale or session info and allows for inheritance
	 */
	Map				getPreferenceMap(Locale locale);

	/*
	 * Returns true if the given portlet preference is inherited (and not redefined locally)
	 */
	boolean		isPreferenceInherited(EbiPortletPreference pref);

	/**
	 * Clone is public here, unlike Object's protected clone.
	 */
	Object	clone();

}
