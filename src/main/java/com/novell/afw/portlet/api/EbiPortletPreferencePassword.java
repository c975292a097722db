/*
 * Password preference that can set a password, match a candidate and report whether one is set.
 */
package com.novell.afw.portlet.api;

public interface EbiPortletPreferencePassword extends EbiPortletPreference
{
	void	setPassword(String value);

	String	getPassword();

	boolean	isMatch(String value);

	boolean isPasswordSet();
}
