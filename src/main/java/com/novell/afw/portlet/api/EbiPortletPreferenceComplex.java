/*
 * Preference type whose only extra data is a config portlet string.
 */
package com.novell.afw.portlet.api;

public interface EbiPortletPreferenceComplex extends EbiPortletPreference
{
	String	getConfigPortlet();

}
