/*
 * Boolean preference read and written as a primitive, with both word and digit string forms given
 * as constants.
 */
package com.novell.afw.portlet.api;

public interface EbiPortletPreferenceBoolean extends EbiPortletPreference
{
	String BOOLEAN_TRUE="true";
	String BOOLEAN_FALSE="false";
	String	BOOLEAN_0 = "0";
	String	BOOLEAN_1 = "1";

	boolean	getBooleanValue();

	void	setBooleanValue(boolean value);

}
