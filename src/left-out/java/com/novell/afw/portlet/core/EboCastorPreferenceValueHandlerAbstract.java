/*
 * Bridges a portlet preference and Castor's field handler calls. getValue reads the preference's
 * value array and converts each element with processValueOut, while setValue converts each
 * incoming element with processValueIn and stores the array on the preference. Subclasses supply
 * the two conversions and may change where values are read from; newInstance and resetValue throw
 * IllegalStateException.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.soa.exolab.castor.mapping.AbstractFieldHandler;

/**
 * Handler for Getting Hold of the Preference and getting/setting its value for Castor
 * 
 */
public abstract class EboCastorPreferenceValueHandlerAbstract extends AbstractFieldHandler
{
   protected final static BundleId BUNDLE_ID = EboPortletCoreMsgRsrc.BUNDLE_ID;

   public Object newInstance(Object target)
   {
      throw new IllegalStateException();
   }

   public void resetValue(Object target)
   {
      throw new IllegalStateException();
   }

   public Object getValue(Object target)
   {
      EbiPortletPreference pref = (EbiPortletPreference) target;
      String[] values = getValuesFromPref(pref);

      if (values != null) for (int i = 0; i < values.length; i++)
      {
         // Values are rewritten in the array returned by getValuesFromPref, not in a copy made
         // here.
         values[i] = processValueOut(pref, values[i]);
      }

      return values;
   }

   public void setValue(Object target, Object value)
   {
      EbiPortletPreference pref = (EbiPortletPreference) target;
      // A null array skips conversion and is stored as null on the preference.
      String[] values = (String[]) value;

      if (values != null)
      {
         for (int i = 0; i < values.length; i++)
         {
            values[i] = processValueIn(pref, values[i]);
         }
      }

      pref.setValues(values);
   }

   protected String[] getValuesFromPref(EbiPortletPreference pref)
   {
      return pref.getValues();
   }

   protected void setValuesForPref(EbiPortletPreference pref, String[] values)
   {
      pref.setValues(values);
   }

   protected abstract String processValueIn(EbiPortletPreference pref, String string);

   protected abstract String processValueOut(EbiPortletPreference pref, String string);

   static protected ILogger getLogger()
   {
      return LogManager.getLoggerFactory().getLogger(EboCastorPreferenceValueHandlerAbstract.class);
   }
}
