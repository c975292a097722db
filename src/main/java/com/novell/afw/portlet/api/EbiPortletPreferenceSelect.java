/*
 * Preference limited to an ordered list of value and display pairs, edited by index.
 */
package com.novell.afw.portlet.api;

import java.util.List;

public interface EbiPortletPreferenceSelect extends EbiPortletPreference
{
	List getAllowableValues();

	void addAllowableValue(String value, String displayValue);

	/**
	 * Both this insert and removeAllowableValue declare IndexOutOfBoundsException for a bad index;
	 * replaceAllowableValue declares nothing.
	 */
	void addAllowableValue(String value, String displayValue, int index) throws IndexOutOfBoundsException;

	void removeAllowableValue(int index) throws IndexOutOfBoundsException;

	void replaceAllowableValue(String value, String displayValue, int index);



	public interface AllowableValue
   {
      String getValue();
      String getDisplayValue();



   }

}
