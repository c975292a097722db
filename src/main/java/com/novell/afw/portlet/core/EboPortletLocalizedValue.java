/*
 * Holds one localized value and its locale code as a bean, and lets a map keyed by Locale be used
 * as a collection of such beans. getLocale parses the code once and caches the Locale in a map
 * shared by all instances. PortletLocalizedValueCollectionMap turns each bean into an entry of its
 * Locale and value.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.util.EboLocaleHelper;
import com.novell.afw.portlet.util.EboMapBackedCollection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *
 * This is helper beand to make castor nice about the localized values found in the portlet.xml.
 * 
 */
public class EboPortletLocalizedValue
{
   /**
    * Shared across all instances and threads, so it is synchronized; entries are never removed.
    */
   private static final Map localeMap = Collections.synchronizedMap(new HashMap());
   
   protected String localeCode;
   protected String value;

   public String getLocaleCode()
   {
      return localeCode;
   }
   
   public void setLocaleCode(String code)
   {
      this.localeCode = code;
   }   

   public String getValue()
   {
      return value;
   }
   
   public void setValue(String value)
   {
      this.value = value;
   }
   
   public Locale getLocale()
   {
      Locale locale = (Locale)localeMap.get(localeCode);
      // A null code returns null without parsing; a code that parses to null is stored but parsed
      // again on each call.
      if ((locale == null) && (localeCode != null))
      {
         locale = EboLocaleHelper.getLocaleFromCode(localeCode);
         localeMap.put(localeCode, locale);   
      }        
      return locale;
   }
   
   public String toString()
   {
      return (new StringBuffer("value=")).append(value).append(" langcode=").append(localeCode).toString();
   }
   
   public static class PortletLocalizedValueCollectionMap extends EboMapBackedCollection
   {
      public PortletLocalizedValueCollectionMap(Map map)
      {
         super(map);
      }
      
      /**
       * @see com.novell.afw.portlet.util.EboMapBackedCollection#genEntryForObject(Object)
       */
      public Entry genEntryForObject(Object obj)
      {
         EboPortletLocalizedValue plv = (EboPortletLocalizedValue)obj;
         // getLocale is used so the shared Locale cache applies.
         return new Entry(plv.getLocale(), plv.value);
      }
   }
}
