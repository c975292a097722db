package com.novell.afw.portlet.core;

import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;
import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;
import com.novell.afw.portlet.api.EbiPortletPreferencePassword;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class EboPortletPreferencesAbstract implements Cloneable, Serializable, EbiPortletPreferences
{
	
	/**
	 * For serializable
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Helper class for Castor
	 */
	protected static final EboCastorHelper CASTOR_HELPER = new EboCastorHelper();
	
	/**
	 * The map of locales to localized preference maps.
	 * <p>
	 * This map contains LinkedHashMaps of preferences, keyed by locale.
	 * The null key is non-localized preferences.
	 */
	protected Map<Locale, Map<String, EbiPortletPreference>> m_localeMap =
		new HashMap<Locale, Map<String, EbiPortletPreference>>();
		
	/**
	 * Whether the localized objects have been linked to their base and display
	 * preferences (done lazily in the read-methods).
	 */
	protected boolean localizedPrefsLinked = false;

	/**
	 * The parent preferences container.
	 */
	protected EbiPortletPreferences readableParentPrefs = null;

	/**
	 * Constructor
	 */
	public EboPortletPreferencesAbstract() 
	{
		this(null);
	}
	
	/**
	 * Full constructor
	 *
	 * @param parent The parent to the preferences
	 */
    public EboPortletPreferencesAbstract(EbiPortletPreferences parent) 
    {
		super();
		
		this.readableParentPrefs = parent;
    }

	/**
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#setParent(com.novell.afw.portlet.api.EbiPortletPreferences)
	 */
	public final synchronized void setParent(EbiPortletPreferences parent) 
	{
		readableParentPrefs = parent;
		localizedPrefsLinked = false;		
	}
	
	/**
	 * Get this preferences container's parent (if any).
	 *
	 * @return The preferences object of the parent, or null if there is none.
	 */
	public final EbiPortletPreferences getParentPreferences() 
	{
		return readableParentPrefs;
	}

	/**
	 * @see EbiPortletPreferences#getPreference(String, Locale)
	 */
	@Override
	public EbiPortletPreference getPreference(String name, Locale locale) 
	{
		// Make sure all the localized preferences are linked when a locale
		// is requested.
		synchronized (this) 
		{
			// Linking happens only for locale-specific reads. Reads with a null locale skip it,
			// which lets linkLocalizedPreference call getPreference(name, null) without
			// re-entering the link step.
			if (locale != null) 
			{
				if (!localizedPrefsLinked) 
				{
					linkLocalizedPrefs();
				}
			}
		}

		EbiPortletPreference pref = null;

		// First try the parent's preferences(if the parent exists!)
		if (readableParentPrefs != null) 
		{
			pref = readableParentPrefs.getPreference(name, locale);
		}

		// Return the parent's preference if it's read-only.
		if (pref != null && pref.isReadOnly())
		{
			return pref;
		}

		// Next try this preference's preferences.
		EbiPortletPreference localPref = (EbiPortletPreference) getPrefMap(locale).get(name);

		if (localPref != null) 
		{
			// If found return it
			return localPref;
		} 
		else 
		{
			// Else return the parent's preference.
			return pref;
		}
	}

	/**
	 * @see EbiPortletPreferences#getAllPreferences(Locale)
	 */
	public List<EbiPortletPreference> getAllPreferences(Locale locale) 
	{
		List<EbiPortletPreference> prefsList = new ArrayList<EbiPortletPreference>(getPreferenceMap(locale).values());

		return Collections.unmodifiableList(prefsList);
	}

	
	/**
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#getPreferenceMap(Locale)
	 */
	@Override
	public Map<String, EbiPortletPreference> getPreferenceMap(Locale locale) 
	{
		// Make sure all the localized preferences are linked when a locale
		// is requested.
		synchronized (this) 
		{
			if (locale != null) 
			{
				if (!localizedPrefsLinked) 
				{
					linkLocalizedPrefs();
				}
			}
		}
		
		Map<String, EbiPortletPreference> prefMap = null;
		
		// Get the local level prefs.
		Map<String, EbiPortletPreference> thisLevelPrefMap = getPrefMap(locale);
		
		// If it has a parent, get the parent's preferences...
		if (readableParentPrefs != null) 
		{
			// First try the parent's preferences
			Map<String, EbiPortletPreference> parentPrefMap = readableParentPrefs.getPreferenceMap(locale);
			
			// Create a temporary map that will combine the local and parent preferences
			prefMap = new LinkedHashMap<String, EbiPortletPreference>(parentPrefMap);
			
			// Now we add all preferences from this level to it.
			for (Map.Entry<String, EbiPortletPreference> entry : thisLevelPrefMap.entrySet())
			{
				String prefName = entry.getKey();
				EbiPortletPreference parentPref = prefMap.get(prefName);
				
				// But we only overwrite the parent preferences if the parent is not read-only
				if (parentPref == null || !parentPref.isReadOnly())
				{
					prefMap.put(prefName, entry.getValue());
				}
			}
		}
		// Otherwise, if it doesn't have a parent, just use the local preferences
		else
		{
			// Without a parent the live local map is wrapped, not copied. The returned view
			// therefore reflects later changes at this level.
			prefMap = thisLevelPrefMap;
		}
		
		return Collections.unmodifiableMap(prefMap);
	}

	/**
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#removePreference(com.novell.afw.portlet.api.EbiPortletPreference)
	 */
	public void removePreference(EbiPortletPreference pref) 
	{
		String key = pref.getName();
		
		// If the preference is for all locales
		if (pref.getLocale() == null) 
		{
			// Remove the preference from each locale's map.
			Collection<Locale> locales = m_localeMap.keySet();
			for (Locale locale : locales) 
			{
				// getPrefMap only finds existing maps here, since the keys come from m_localeMap
				// itself. No map is added during the loop.
				Map<String, EbiPortletPreference> localePrefs = getPrefMap(locale);
				localePrefs.remove(key);
			}
		}
		// Else it's locale specific, and should be removed from one map only.
		else 
		{
			Map<String, EbiPortletPreference> localePrefs = getPrefMap(pref.getLocale());
			localePrefs.remove(key);
		}
	}

	
	
	/**
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#createPreference(java.lang.String, java.lang.String, boolean)
	 */
	public EbiPortletPreference createPreference(String name, String dataType, boolean readOnly) throws EboItemExistenceException 
	{
		EboPortletPreference pref;
		
		if("String".equals(dataType) ) 
		{
			pref = new EboPortletPreference();
		} 
		else if("Boolean".equals(dataType)) 
		{
			pref = new EboPortletPreferenceBoolean();
		} 
		else if("Complex".equals(dataType))
		{
			pref = new EboPortletPreferenceComplex();
		}
		else if("Integer".equals(dataType)) 
		{
			pref = new EboPortletPreferenceInteger();
		} 
		else if("Password".equals(dataType)) 
		{
			pref = new EboPortletPreferencePassword();
		} 
		else if("Select".equals(dataType)) 
		{
			pref = new EboPortletPreferenceSelect();
		} 
		else
		{
			// An unknown or null dataType fails before anything is added.
			throw new EboApplicationException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_BAD_TYPE, 
					dataType);
		}
		pref.setReadOnly(readOnly);
		pref.setName(name);
		// Name and read-only must be set first, because addPreference keys the map by name and
		// checks the parent by name.
		addPreference(pref);
		return pref;
	}

	/**
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#createLocalizedPreference(java.lang.String,
	 *      java.util.Locale)
	 */
	public EbiPortletPreferenceLocalized createLocalizedPreference(String name, Locale locale) 
	throws EboItemExistenceException 
	{
		// Locale must be non-null. A null locale would put the localized object into the
		// non-localized map.
		if (locale == null) 
		{
			throw new IllegalArgumentException("locale == null");
		}

		EboPortletPreferenceLocalized localizedPref = null;

		// The base may come from this level or from the parent chain. The localized wrapper is
		// then built to match the base's data type.
		EbiPortletPreference basePref = getPreference(name, null);

		if (basePref == null) 
		{
			throw new EboItemExistenceException( EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_NON_EXISTENT, 
					name);
		}

		final String dataType = basePref.getDataType();

		if ( "String".equals( dataType  ) ) 
		{
			localizedPref = new EboPortletPreferenceLocalized(basePref);
		} 
		else if ( "Boolean".equals(dataType)) 
		{
			localizedPref = new EboPortletPreferenceBooleanLocalized((EbiPortletPreferenceBoolean) basePref);
		} 
		else if ("Complex".equals(dataType)) 
		{
			localizedPref = new EboPortletPreferenceComplexLocalized((EbiPortletPreferenceComplex) basePref);
		} 
		else if ("Integer".equals(dataType)) 
		{
			localizedPref = new EboPortletPreferenceIntegerLocalized((EbiPortletPreferenceInteger) basePref);
		} 
		else if ("Password".equals(dataType)) 
		{
			localizedPref = new EboPortletPreferencePasswordLocalized((EbiPortletPreferencePassword) basePref);
		} 
		else if ("Select".equals(dataType)) 
		{
			localizedPref = new EboPortletPreferenceSelectLocalized((EbiPortletPreferenceSelect) basePref);
		} 
		else 
		{
			throw new EboApplicationException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_BAD_TYPE, 
					dataType);
		}

		// The locale must be set before addPreference, which picks the target map from
		// pref.getLocale().
		localizedPref.setLocale(locale);

		addPreference(localizedPref);

		return localizedPref;
	}

	/**
	 * Overrides a preference inherited from this preferences container's
	 * parent. Read-only parent preferences can't be overridden. The caller
	 * must be cautious about overriding preferences, and not adversely
	 * overriding the inherited preference's settings, or the portlet may break.
	 * 
	 * @return The preference that overrides the inherited preference.
	 * @param name
	 *            The name of the base preference (must be a preference in this
	 *            object's preference container's parent).
	 * @exception EboItemExistenceException
	 *                Thrown if preference of the same name exists locally, if
	 *                no parent preference exists, or if it is read-only.
	 */
	protected EbiPortletPreference overridePreference(String name) throws EboItemExistenceException 
	{
		// If there is a preference with the same name in this level
		if (getPrefMap(null).containsKey(name))
		{
			throw new EboItemExistenceException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_DUPLICATE, name);
		}

		EbiPortletPreference parentPref = 
			readableParentPrefs == null ? null : readableParentPrefs.getPreference(name, null);

		// If no base preference(in the parents) was found, it's an error
		if (parentPref == null) 
		{
			throw new EboItemExistenceException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_NON_EXISTENT, name);
		}
		// Else if the parent's preference isn't override-able
		else if (parentPref.isReadOnly()) 
		{
			throw new EboItemExistenceException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_NOT_MODIFIABLE, 
					name);
		}
		// Otherwise
		else 
		{
			// Clone the parent's preference
			EboPortletPreferenceAbstract pref;
			try 
			{
				// The clone keeps the parent's name, so it is stored under that name and then
				// shadows the parent's preference in both getPreference and getPreferenceMap.
				pref = ((EboPortletPreferenceAbstract) parentPref.clone());
			} 
			catch (CloneNotSupportedException e) 
			{
				throw new RuntimeException(e);
			}
			// Clear the final flag on the clone
			pref.setFinal(false);
			// Get the local map, and put the new preference in it
			Map<String, EbiPortletPreference> localPrefs =	getPrefMap(null);
			localPrefs.put(pref.getName(), pref);
			
			// Return the answer
			return pref;
		}

	}

	/**
	 * Parent locales come first, followed by this level's new ones, with no duplicates. The null
	 * key is included if present. This assumes the parent is an EboPortletPreferencesAbstract.
	 */
	protected List<Locale> getLocaleList() 
	{
		// If there is no parent, start an empty list
		List<Locale> localeList = 
			readableParentPrefs == null ? new ArrayList<Locale>() : 
				((EboPortletPreferencesAbstract) readableParentPrefs).getLocaleList();

		// Add each new locale
		Collection<Locale> thisLevelLocales = m_localeMap.keySet();
		for (Locale locale : thisLevelLocales) 
		{
			if (!localeList.contains(locale)) 
			{
				localeList.add(locale);
			}
		}

		return localeList;
	}

	
	/**
	 * A preference is inherited if it is not the one stored at this level.
	 * 
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#isPreferenceInherited(com.novell.afw.portlet.api.EbiPortletPreference)
	 */
	public boolean isPreferenceInherited(EbiPortletPreference pref) 
	{
		boolean result = false;
		
		Locale locale = pref.getLocale();
		String name = pref.getName();
		
		// This compares by reference. An equal but distinct object still counts as inherited.
		result = (pref != getPrefMap(locale).get(name));
		
		return (result);
	}

	/**
	 * @see com.novell.afw.portlet.api.EbiPortletPreferences#toXML(boolean)
	 */
	@Override
	public StringBuffer toXML(boolean composite) throws EboUnrecoverableSystemException 
	{
		StringBuffer sb;

		// This level is serialized first. With composite set, the parent chain's XML comes first
		// and this level's XML is appended after it.
		String xml = CASTOR_HELPER.objectToXml(this);
		
		if (composite && (readableParentPrefs != null)) 
		{
			sb = readableParentPrefs.toXML(true);
			sb.append(xml);
		} 
		else 
		{
			sb = new StringBuffer(xml);
		}

		return sb;
	}

	
	protected void addPreference(EbiPortletPreference pref) throws EboItemExistenceException {
		addPreference(pref, null);
	}
	
	/**
	 * Throws if the parent holds a read-only preference of the same name and locale, or if this
	 * level already has one.
	 */
	protected void addPreference(EbiPortletPreference pref, String insertBeforePrefName) throws EboItemExistenceException {
		Locale prefLocale = pref.getLocale();
		String prefName = pref.getName();
		
		Map<String, EbiPortletPreference> thisLevelPrefMap = getPrefMap(prefLocale);
		
		if (readableParentPrefs != null) {
			// The parent's preference must not be read-only.
			EbiPortletPreference parentPref =
					readableParentPrefs.getPreference(prefName, prefLocale);

			if ((parentPref != null) && (parentPref.isReadOnly())) {
				throw new EboItemExistenceException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_NOT_MODIFIABLE,
						prefName);
			}
		}
	
		// Check for a duplicate preference in this preferences container
		if (thisLevelPrefMap.containsKey(prefName) )
		{
			throw new EboItemExistenceException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREFS_DUPLICATE, prefName);
		}

		// Inserting before another preference rebuilds the map in the new order.
		if (insertBeforePrefName == null)
		{
			thisLevelPrefMap.put(prefName, pref);
		}
		else
		{
			// The new preference goes in just before insertBeforePrefName. If that name is absent
			// or null-equivalent, it is appended at the end.
			Map<String, EbiPortletPreference> destMap = new LinkedHashMap<String, EbiPortletPreference>(thisLevelPrefMap.size()+1);
			for (EbiPortletPreference entry : thisLevelPrefMap.values())
			{
				if (entry.getName().equals(insertBeforePrefName))
				{
					destMap.put(prefName, pref);
				}
				destMap.put(entry.getName(), entry);
			}
			if (!destMap.containsKey(prefName))	//this could mean that the insertBeforePrefName wasn't found
			{
				destMap.put(prefName, pref);
			}
			// The old map is replaced in m_localeMap rather than refilled, so the new order is the
			// one that remains stored.
			thisLevelPrefMap.clear();
			thisLevelPrefMap = null;
			m_localeMap.remove(prefLocale);
			m_localeMap.put(prefLocale, destMap);
		}

		// Make sure all the localized preference objects have their base and
		// display preferences linked.
		linkLocalizedPrefs(pref);
	}

	
	/**
	 * Never returns null. A missing locale map, including the null-locale one, is created empty
	 * and stored.
	 */
	protected Map<String, EbiPortletPreference> getPrefMap(Locale locale) 
	{
		Map<String, EbiPortletPreference> prefMap = m_localeMap.get(locale);

		// If there isn't a list for this locale, add it.
		if (prefMap == null) 
		{
			prefMap = new LinkedHashMap<String, EbiPortletPreference>();
			m_localeMap.put(locale, prefMap);
		}

		return prefMap;
	}

	
	protected synchronized void linkLocalizedPrefs() 
	{
		// Runs synchronized, so holding the lock while calling getPreference is fine. Every
		// non-null locale map is assumed to hold only EboPortletPreferenceLocalized entries; the
		// cast below fails otherwise.
		for (Locale locale : new ArrayList<Locale>(m_localeMap.keySet())) 
		{
			// Skip the null keys
			if (locale != null) 
			{
				// Names are collected first and removed after the loop, because removing from
				// localizedPrefMap while iterating its values would throw
				// ConcurrentModificationException.
				ArrayList<String> listToRemove = new ArrayList<String>();

				Map<String, EbiPortletPreference> localizedPrefMap = 
					m_localeMap.get(locale);

				for (EbiPortletPreference localizedPref : localizedPrefMap.values()) 
				{
					if (!linkLocalizedPreference((EboPortletPreferenceLocalized)localizedPref, locale))
					{
						getLogger().debug("Removing prefs name = " + localizedPref.getName() + " for locale = "
								+ locale.getDisplayName() + ", because there is no base preference for it to be lined to");
						listToRemove.add(localizedPref.getName());
					}
				}

				// Remove any non-linkable retained localized preferences
				if (!listToRemove.isEmpty())
				{
					for (int i = 0; i < listToRemove.size(); i++)
					{
						localizedPrefMap.remove(listToRemove.get(i));
					}
				}
			}
		}

		// Set only after every locale has been processed. getPreference and getPreferenceMap check
		// this flag and call back in here only while it is false.
		localizedPrefsLinked = true;
	}

	
	protected synchronized void linkLocalizedPrefs( 
			EbiPortletPreference pref) 
	{
		// When a base preference is added, any localized entries with the same name in other
		// locales are relinked to it.
		if (pref.getLocale() == null) 
		{
			// Iterate over locales
			Collection<Locale> locales = m_localeMap.keySet();
			for (Locale currentLocale : locales) 
			{
				// Skip null key
				if (currentLocale != null) 
				{
					Map<String, EbiPortletPreference> localePrefMap = getPrefMap(currentLocale);
					
					EboPortletPreferenceLocalized localizedPref = (EboPortletPreferenceLocalized) localePrefMap.get(pref.getName());

					if (localizedPref != null) 
					{
						// Try to link this one
						linkLocalizedPreference(localizedPref, currentLocale);
					}
				}
			}
		} 
		// If locale was specified
		else 
		{
			// Check cast
			assert (pref instanceof EboPortletPreferenceLocalized) : 
				"Locale was non null, expected EboPortletPreferenceLocalized";
			
			linkLocalizedPreference( (EboPortletPreferenceLocalized)pref, pref.getLocale());
		}
	}

	
	/**
	 * Returns false only when no non-localized base preference named like localizedPref exists
	 * here or in the parent chain. The caller then drops the localized entry.
	 */
	protected synchronized boolean linkLocalizedPreference( 
			EboPortletPreferenceLocalized localizedPref, Locale locale) 
	{
		boolean result = true;

		String prefName = localizedPref.getName();
		// The lookup uses a null locale, so it never re-enters linkLocalizedPrefs() and cannot
		// recurse.
		EbiPortletPreference basePref = getPreference(prefName, null);

		// If no base was found, this is an error
		if (basePref == null) 
		{
			result = false;
		} 
		// Else if a base was found
		else 
		{
			// Link the one pref to the base
			localizedPref.setBasePreference(basePref);

			// Look for a display and values base preference in the parent.
			EbiPortletPreferences parentPrefs = this.getParentPreferences();

			if (parentPrefs != null) 
			{
				// The parent's entry for a non-null locale is cast to
				// EboPortletPreferenceLocalized. A parent that returns any other type here will
				// throw ClassCastException.
				EboPortletPreferenceLocalized parentLocalized = 
					(EboPortletPreferenceLocalized) parentPrefs.getPreference(prefName, locale);

				// Set the display
				if (parentLocalized != null) 
				{
					localizedPref.setDisplayBasePreference(parentLocalized);

					// Set the values
					if (parentLocalized.isValuesLocalizationSpecified()) 
					{
						localizedPref.setValuesBasePreference(parentLocalized);
					}
					// Check if there are localized allowableValues for an
					// EbiPortletPreferenceSelect
					else if (parentLocalized instanceof EboPortletPreferenceSelectLocalized) 
					{
						// Check for a localized values list
						EboPortletPreferenceSelectLocalized selLocalized = 
							(EboPortletPreferenceSelectLocalized) parentLocalized;

						// The cast below assumes a Select parent always pairs with a Select child.
						// That holds when both were created from the same "Select" base type.
						if (selLocalized.allowableValuesLocalized()) 
						{
							// Set the values info
							EboPortletPreferenceSelectLocalized selLocalizedPref = 
								(EboPortletPreferenceSelectLocalized) localizedPref;

							selLocalizedPref.setCastorAllowableValues(selLocalized.getAllowableValues());
						}
					}
				}
			}
		}

		return result;
	}

	public EbiPortletPreference[] getAllCastorPreferences() 
	{
		List<EbiPortletPreference> prefList = new ArrayList<EbiPortletPreference>();

		// Iterate over the outer map
		for (Map<String, EbiPortletPreference> prefMap : m_localeMap.values()) 
		{
			prefList.addAll( prefMap.values() );
		}

		// The array's runtime type is EboPortletPreferenceAbstract, so every stored preference
		// must be of that type or an ArrayStoreException is thrown.
		EboPortletPreferenceAbstract[] result = prefList.toArray(new EboPortletPreferenceAbstract[prefList.size()]);
		
		
		return result;
	}

	
	/**
	 * This replaces all contents. A null array leaves the container empty. Entries with the same
	 * locale and name overwrite each other, and the last one wins. Linking is left to a later
	 * locale read.
	 */
	public void setAllCastorPreferences(EboPortletPreferenceAbstract[] prefs) {
		m_localeMap.clear();
		localizedPrefsLinked = false;
		
		if (prefs != null) 
		{
			for (int i=0;i<prefs.length;i++)
			{
				getPrefMap( prefs[i].getLocale() ).put(prefs[i].getName(), prefs[i]);
			}
		}
	}

	@Override
	public int hashCode()
	{
		return ( m_localeMap == null ?  -1 : m_localeMap.hashCode() );
	}
	
	@Override
	public boolean equals( Object o )
	{
		boolean result = ( this == o );
		
		if ( !result && ( o != null ) && o.getClass().equals(this.getClass()) )
		{
			result = m_localeMap.equals( ((EboPortletPreferencesAbstract)o).m_localeMap );
		}
		return result;
	}
	
	@Override
	public Object clone()
	{
		try
		{
			// super.clone() would share m_localeMap, so a fresh map of cloned preferences is built
			// here. The parent reference is still copied as it is.
			EboPortletPreferencesAbstract clone = (EboPortletPreferencesAbstract) super.clone();
			
			// Init with new hash maps
			clone.m_localeMap = new HashMap<Locale, Map<String, EbiPortletPreference>>();
			
			// Get the cloned prefs set
			EbiPortletPreference[] allPrefs = this.getAllCastorPreferences();

			EboPortletPreferenceAbstract[] clonedPrefs = 
				new EboPortletPreferenceAbstract[allPrefs.length];
			
			for (int i=0;i<allPrefs.length;i++)
			{
				clonedPrefs[i] = (EboPortletPreferenceAbstract)allPrefs[i].clone();
			}
			clone.setAllCastorPreferences(clonedPrefs);
			
			return clone;
		}
		catch (CloneNotSupportedException cnse)
		{
			throw new RuntimeException(cnse);
		}
	}
	
		
	/**
	 * Utility method to get the logger for this class.
	 * 
	 * @return Logger instance.
	 */
	private static ILogger getLogger() 
	{
		return ( LogManager.getLoggerFactory().getLogger( EboPortletPreferencesAbstract.class ) );
	}

}
