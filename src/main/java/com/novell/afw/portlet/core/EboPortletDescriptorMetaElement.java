package com.novell.afw.portlet.core;

import com.novell.afw.portlet.util.EboLocaleHelper;
import com.syrorio.fw.exception.EboRuntimeException;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * This is an abstract base class for elements from a portlet.xml file which
 * support the j2ee supp.dtd.
 * 
 * 
 */
public abstract class EboPortletDescriptorMetaElement implements Serializable
{

   /**
    * Keys of localizedValues; each maps to an inner map from Locale (or null for the default) to a
    * value, except KEY_COLLECTION_CACHE, whose inner map holds the collections built by
    * getMapCollection.
    */
   protected final static String KEY_DESCRIPTION = "description";
   protected final static String KEY_DISPLAYNAME = "displayname";
   protected final static String KEY_COLLECTION_CACHE = "collectionCache";
   private final static String KEY_LOOKUP_SUFFIX = "Lookup";
   
   protected String name;
   /**
    * Created lazily by getTypeMapForKey; stays null until a value is set or a type map is
    * requested.
    */
   protected Map localizedValues;

   /**
    * Get the element's name.
    */  
   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }   
   
   /**
    * Gets the description in the appropriate language according to the supplied locale.
    * This method follows the Portlet Spec rules for determining the language
    * to return.  If the requested locale can not be resolved to an exact match of language,
    * country, and variant then language and country are used without variant.  If this
    * fails to produce a result then just language with no country or variant is tried.
    * If the request still has not resolved to a specified element, and of there was a
    * default element specified (one without an <code>xml:lang</code> attribute), then
    * the default will be used.  <code>null</code> will be returned if there is no 
    * element suitable for the supplied locale.  If no locale is passed in then the 
    * default is used, if there is one.
    * 
    * @param locale the locale to use in picking up the value.
    * @return the description to use or null.
    */
   public String getDescription(Locale locale)
   {
      return getStringForLocale(KEY_DESCRIPTION, locale);
   }
   
   /**
    * Gets the display name in the appropriate language according to the supplied locale.
    * This method follows the Portlet Spec rules for determining the language
    * to return.  If the requested locale can not be resolved to an exact match of language,
    * country, and variant then language and country are used without variant.  If this
    * fails to produce a result then just language with no country or variant is tried.
    * If the request still has not resolved to a specified element, and of there was a
    * default element specified (one without an <code>xml:lang</code> attribute), then
    * the default will be used.  <code>null</code> will be returned if there is no 
    * element suitable for the supplied locale.  If no locale is passed in then the 
    * default is used, if there is one.
    * 
    * @param locale the locale to use in picking up the value.
    * @return the display name to use or null.
    */
   public String getDisplayName(Locale locale)
   {
      return getStringForLocale(KEY_DISPLAYNAME, locale);
   }
   

   public void setDisplayName(Locale locale, String value)
   {
      setStringForLocale(KEY_DISPLAYNAME, locale, value);
   }
   
   public void setDescription(Locale locale, String value)
   {
      setStringForLocale(KEY_DESCRIPTION, locale, value);
   }

   /**
    * Get the locales for which a description has been specified.
    * 
    * @return a collection of the locale keys of the descriptions or <code>null</code>.
    */
   public Collection getSupportedDescriptionLocales()
   {
      return getSpecifiedLocales(KEY_DESCRIPTION);
   }
   
   /**
    * Get the locales for which a display name has been specified.
    * 
    * @return a collection of the locale keys of the display names or <code>null</code>.
    */
   public Collection getSupportedDisplayNameLocales()
   {
      return getSpecifiedLocales(KEY_DISPLAYNAME);
   }
   
   public Collection getCastorDescriptions()
   {
      return getMapCollection(KEY_DESCRIPTION);
   }
   
   public Collection getCastorDisplayNames()
   {
      return getMapCollection(KEY_DISPLAYNAME);
   }
   
   protected Collection getSpecifiedLocales(String key)
   {
      Map map = getTypeMapForKey(key);
      return (map == null) ? null : map.keySet();
   }
   
   protected Collection getMapCollection(String key)
   {
      Map map = getTypeMapForKey(key);
      // Unlike getTypeMapForKey, this reads localizedValues directly; the call above has already
      // created it, so it is non-null here.
      Map cache = (Map)localizedValues.get(KEY_COLLECTION_CACHE);
      if (cache == null)
      {
         cache = new HashMap();
         localizedValues.put(KEY_COLLECTION_CACHE, cache);
      }
      
      // One collection per key is built and reused, so later calls return the same view over the
      // same map.
      Collection result = (Collection)cache.get(key);
      if (result == null)
      {
         result = new EboPortletLocalizedValue.PortletLocalizedValueCollectionMap(map);
         cache.put(key, result);
      }
      return result;  
   }

   /**
    * Resolves the localized value of the given type for the locale,
    * falling back to less specific locales and then to the default value.
    * @param key the value type
    * @param locale the requested locale, or null for the default
    * @return the resolved value or null
    */
   protected String getStringForLocale(String key, Locale locale)
   {
      String result = null;

      // With nothing ever set there is no map to consult and the result is null without creating
      // one.
      if (localizedValues != null)
      {
         Map map = getTypeMapForKey(key);
         Map lookups = getTypeMapForKey(key + KEY_LOOKUP_SUFFIX);
         // An exact hit returns immediately, then a cached result (including null) from an
         // earlier lookup; null as a key matches the default entry.
         if (map.containsKey(locale))
         {
            result = (String)map.get(locale);
         }
         else if (lookups.containsKey(locale))
         {
            result = (String)lookups.get(locale);
         }
         else
         {
            //locale is not null
            if (locale != null)
            {
               /* iterate through all the locales in order of decreasing specificity. */
               List candidates = EboLocaleHelper.getCandidateLocales(locale);
               // Starts at index 1 because the exact locale (index 0) was already missed by
               // containsKey above.
               for (int i = 1, n = candidates.size(); i < n; i++)
               {
                  result = (String)map.get(candidates.get(i));
                  if (result != null)
                  {
                     break;
                  }
               }
            }
            else
            {
               //null locale looks for the default from the descriptor
               result = (String)map.get(null);

               //if default is null, try the default portlet locale
               if (result == null)
               {
                  // Falls back to the JVM default locale; that call caches its own result under
                  // the default locale.
                  result = getStringForLocale(key, Locale.getDefault());
               }                  
            }

            // Reached for a non-null locale with no candidate match; for a null locale this
            // repeats the default lookup and stays null.
            if (result == null)
            {
               //null locale indicates default
               result = (String)map.get(null);
            }
            
            /*
             * Cache the result in the map.
             */
            lookups.put(locale, result);
         }
      }
            
      return result;
   }

   protected void setStringForLocale(String key, Locale locale, String value)
   {
      getTypeMapForKey(key).put(locale, value);
      getTypeMapForKey(key + KEY_LOOKUP_SUFFIX).clear();
   }

   /**
    * Never returns null; both the outer map and the map for the key are created on first use.
    */
   protected Map getTypeMapForKey(String key)
   {
      if (localizedValues == null) 
      {
         localizedValues = new HashMap();
      }
         
      Map result = (Map)localizedValues.get(key);
      if (result == null)
      {
         result = new HashMap();
         localizedValues.put(key, result);
      }
      return result;
   }
   
   public String toString()
   {
      StringBuffer buff = new StringBuffer();
      buff.append(getClass().getName());
      buff.append(":");
      buff.append(name);
      return buff.toString();
   }
   
   public Object clone()
   {
      try
      {
         EboPortletDescriptorMetaElement clone = (EboPortletDescriptorMetaElement)super.clone();
         if (localizedValues != null)
         {
            // Copies the outer map and each inner map so the clone and the original can be written
            // independently; the values themselves are shared.
            clone.localizedValues = new HashMap(localizedValues);
            for (Iterator iter = clone.localizedValues.keySet().iterator(); iter.hasNext();)
            {
               Object key = iter.next();
               Map entry = (Map)clone.localizedValues.get(key);
               // Replacing the value of an existing key is not a structural change, so the keySet
               // iterator stays valid.
               clone.localizedValues.put(key, new HashMap(entry));
            }
            clone.localizedValues.remove(KEY_COLLECTION_CACHE);
         }
         return clone;
      }
      catch (CloneNotSupportedException e)
      {
         throw new EboRuntimeException(e);
      }
   }
}
