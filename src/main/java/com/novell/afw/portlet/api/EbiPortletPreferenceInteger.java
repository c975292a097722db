/*
 * Integer preference with a min/max range that can be set, read and cleared.
 */
package com.novell.afw.portlet.api;

public interface EbiPortletPreferenceInteger extends EbiPortletPreference
{
   int		getIntValue();

   void		setIntValue(int value);

   public interface Range
   {
      int getMin();
      int getMax();
   }

   Range getRange();

   void		clearRange();

   void		setRange(int min, int max);

}
