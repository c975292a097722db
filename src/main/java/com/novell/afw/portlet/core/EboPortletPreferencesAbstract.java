package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;
import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;
import com.novell.afw.portlet.api.EbiPortletPreferencePassword;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.novell.afw.portlet.util.SequencedHashMap;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Per-level preference store: localeMap maps a Locale (null for the base, non-localized set) to an
 * insertion-ordered map of name to preference; lookups overlay this level on readableParentPrefs.
 */
public abstract class EboPortletPreferencesAbstract implements Cloneable, Serializable {
	protected static final EboCastorHelper castorHelper = new EboCastorHelper();
	protected static final EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER);

	static protected final String bdlExcpn = "com.novell.afw.portlet.core.EboExceptionRsrc";
	static protected final String bdlMsg = EboMsgRsrc.BUNDLE_ID;

	static protected final String TAG_NAME_PRREFERENCE = "preference";

	static protected final String TAG_NAME_PRREFERENCES = "portlet-preferences";
	static protected final String TAG_START_PRREFERENCES = "<" + TAG_NAME_PRREFERENCES + ">";
	static protected final String TAG_END_PRREFERENCES = "</" + TAG_NAME_PRREFERENCES + ">";
	static protected final String ATTRIB_INHERITED = "inherited";
	/**
	 * Length of "preference", so attribPos + 1 spans "<preference" and the inherited attribute is
	 * spliced right after the tag name.
	 */
	static protected final int attribPos = TAG_NAME_PRREFERENCE.length();

	//Castor-friendly descriptor members
	protected Map localeMap = new HashMap();

	//non-Castor-friendly descriptor members
	protected boolean localizedPrefsLinked = false;
	protected EbiPortletPreferences readableParentPrefs = null;
	/**
	 * Transient and rebuilt lazily by getRscMgr(), so a deserialized instance starts with null
	 * here.
	 */
	private transient EboRsrcBundleMgr rsrcMgr;
	
	public EboPortletPreferencesAbstract(){
		this(null);
	}
	public EboPortletPreferencesAbstract(EbiPortletPreferences readableParentPrefs){
		this.readableParentPrefs = readableParentPrefs;
	}
	/**
	 * use this inheritance hierarchy to check for pre-existing inherited preferences
	 * this can be changed at any point; localized preferences are relinked on next access.
	 */
	public void setParent(EbiPortletPreferences readableParentPrefs){
		this.readableParentPrefs = readableParentPrefs;
		// Clearing the flag forces linkLocalizedPrefs() on the next localized read, so localized
		// prefs pick up base prefs from the new parent.
		localizedPrefsLinked = false;
	}
	public EbiPortletPreferences getParentPreferences(){
		return readableParentPrefs;
	}

	
	/**
	 * @see EbiPortletPreferences#getPreference(String, Locale)
	 */
	public EbiPortletPreference getPreference(String prefName, Locale prefLocale){
		synchronized (this) {
			// Linking happens lazily on the first localized read; base (null-locale) reads skip
			// it.
			if(prefLocale!=null && !localizedPrefsLinked) linkLocalizedPrefs();			
		}
		EbiPortletPreference inheritedPref = null;
		EbiPortletPreference retPref = null;
		if(readableParentPrefs!=null) inheritedPref = readableParentPrefs.getPreference(prefName, prefLocale);
		// A read-only parent preference always wins, even over a local one of the same name.
		if(inheritedPref!=null && inheritedPref.isReadOnly()) return inheritedPref;
		retPref = (EbiPortletPreference)getPrefMap(prefLocale).get(prefName);
		// A local preference overrides a writable inherited one; with neither present the result
		// is null.
		return retPref==null?inheritedPref:retPref;
	}


	/**
	 * @see EbiPortletPreferences#getAllPreferences(Locale)
	 */
	public List getAllPreferences(Locale locale){
		return Collections.unmodifiableList(new ArrayList(getPreferenceMap(locale).values()));
	}
	/**
	 * @see EbiPortletPreferences#getPreferenceMap(Locale)
	 */
	public Map getPreferenceMap(Locale locale){
        synchronized(this) {
            if(locale!=null && !localizedPrefsLinked) linkLocalizedPrefs();
        }
		Map inheritedPrefMap = null;
		Map prefMap = getPrefMap(locale);
		Map returnMap = null;
		if(readableParentPrefs!=null) {
			inheritedPrefMap = readableParentPrefs.getPreferenceMap(locale);
			// Parent entries come first in order; local entries replace same-named writable ones
			// or are appended, but never replace read-only ones.
			returnMap = new SequencedHashMap(inheritedPrefMap);
			for(Iterator iter = prefMap.keySet().iterator(); iter.hasNext(); ){
				String prefname = (String)iter.next();
				EbiPortletPreference iprf = (EbiPortletPreference)returnMap.get(prefname);
				if(iprf!=null && iprf.isReadOnly()) continue;
				returnMap.put(prefname, prefMap.get(prefname));
			}
		} else {
			// Without a parent the live local map is wrapped read-only, so later local changes
			// show through the returned view.
			returnMap = getPrefMap(locale);
		}
		return Collections.unmodifiableMap(returnMap);
	}
	/**
	 * remove preference from this set. Other disposted hierarchy will not be
	 * altered, of course.
	 */
	public void removePreference(EbiPortletPreference preference){
		String prefname = preference.getName();
		// A base (null-locale) preference is removed under its name from every locale map,
		// localized copies included.
		if(preference.getLocale()==null) {
			for(Iterator iter = localeMap.keySet().iterator(); iter.hasNext(); ){
				Locale locale = (Locale)iter.next();
				getPrefMap(locale).remove(prefname);
			}
		}
		else getPrefMap(preference.getLocale()).remove(prefname);
	}
	/**
	 * @see EboPortletPreferenceAbstract
	 */
	public EbiPortletPreference createPreference(String prefname, String datatype, boolean readOnly) throws EboItemExistenceException {
		EboPortletPreference newpref = null;
		if("String".equals(datatype)) newpref = new EboPortletPreference();
		else if("Boolean".equals(datatype)) newpref = new EboPortletPreferenceBoolean();
		else if("Complex".equals(datatype)) newpref = new EboPortletPreferenceComplex();
		else if("Integer".equals(datatype)) newpref = new EboPortletPreferenceInteger();
		else if("Password".equals(datatype)) newpref = new EboPortletPreferencePassword();
		else if("Select".equals(datatype)) newpref = new EboPortletPreferenceSelect();
		else throw new EboApplicationException(null, getRscMgr(), bdlExcpn, "121", datatype, null);
		((EboPortletPreferenceAbstract)newpref).setReadOnly(readOnly);
		newpref.setName(prefname);
		addPreference(newpref);
		return newpref;
	}
	/**
	 * @see EbiPortletPreferencesEditable#createLocalizedPreference(String, Locale)
	 */
	public EbiPortletPreferenceLocalized createLocalizedPreference(String prefName, Locale locale) throws EboItemExistenceException{
		if(locale==null) throw new IllegalArgumentException("locale == null");
		EboPortletPreferenceLocalized newLocalizedPref = null;
		EbiPortletPreference basePref = null;
		String datatype = null;
		// A localized preference needs a base preference of the same name, local or inherited,
		// whose datatype picks the subclass.
		basePref = getPreference(prefName, null);
		if(basePref==null){
			throw new EboItemExistenceException(false, null, getRscMgr(), bdlExcpn, "122", prefName, null);			
		}
		datatype = basePref.getDataType();
		
		if("String".equals(datatype)) newLocalizedPref = new EboPortletPreferenceLocalized(basePref);
		else if("Boolean".equals(datatype)) newLocalizedPref = new EboPortletPreferenceBooleanLocalized((EbiPortletPreferenceBoolean)basePref);
		else if("Complex".equals(datatype)) newLocalizedPref = new EboPortletPreferenceComplexLocalized((EbiPortletPreferenceComplex)basePref);
		else if("Integer".equals(datatype)) newLocalizedPref = new EboPortletPreferenceIntegerLocalized((EbiPortletPreferenceInteger)basePref);
		else if("Password".equals(datatype)) newLocalizedPref = new EboPortletPreferencePasswordLocalized((EbiPortletPreferencePassword)basePref);
		else if("Select".equals(datatype)) newLocalizedPref = new EboPortletPreferenceSelectLocalized((EbiPortletPreferenceSelect)basePref);
		else throw new EboApplicationException(null, getRscMgr(), bdlExcpn, "121", datatype, null);
		newLocalizedPref.setLocale(locale);
		addPreference(newLocalizedPref);
		return newLocalizedPref;
	}//createLocalizedPreference
	/**
	 * a key part of the overlay implementation.  Prefs found in the readable disposted hierarchy are
	 * overridden at this level.
	 * Performs several checks to ensure the preference is inheritable and not read-only. 
	 * If successful, returns a <b>copy</b> of the inherited preference <i>in this instance data</i>.
	 * This new pref may then be manipulated as required.
	 * @param prefname
	 * @return copy of preference obtained from readable disposted instance data.
	 */
	protected EbiPortletPreference overridePreference(String prefname) throws EboItemExistenceException {
		// Only a name not yet defined locally can be overridden; otherwise it fails with "120".
		if (getPrefMap(null).containsKey(prefname)) throw new EboItemExistenceException(true, null, getRscMgr(), bdlExcpn, "120", prefname, null);
		EbiPortletPreference inheritedPref = readableParentPrefs==null?null:readableParentPrefs.getPreference(prefname, null);
		if(inheritedPref==null) {
			throw new EboItemExistenceException(false, null, getRscMgr(), bdlExcpn, "122", prefname, null);
		}
		if(inheritedPref.isReadOnly()) {
			throw new EboItemExistenceException(true, null, getRscMgr(), bdlExcpn, "123", prefname, null);
		}
		// The clone is stored locally and marked non-final so it can be edited without touching
		// the parent's instance.
		EboPortletPreferenceAbstract ipref = (EboPortletPreferenceAbstract)inheritedPref.clone();
		ipref.setFinal(false);
		getPrefMap(null).put(ipref.getName(), ipref);
		return ipref;
	}//overridePreference
	/**
	 * indicates whether a preference is defined locally in the hierarchy or whether the specified
	 * preference is taken from a readable disposted hierarchy element during aggregation
	 */
	public boolean isPreferenceInherited(EbiPortletPreference pref){
		Locale prefLocale = pref.getLocale();
		String prefName = pref.getName();

		// Compared by identity: true when this exact object is not the one stored locally under
		// its name and locale.
		return (pref != getPrefMap(prefLocale).get(prefName));
	}
	/**
	 * locally defined preferences only will be returned unless includeReadables is
	 * specified.
	 * If a full aggregation-consistent XML snapshot is desired, this method should
	 * be called with true for includeReadables
	 */
	public StringBuffer toXML(boolean includeReadables) throws EboUnrecoverableSystemException {
		StringBuffer ret = null;
		// The local level is serialized in full; with includeReadables the parent chain's XML
		// comes first and this level follows.
		String locXml = castorHelper.objectToXml(this);
		if(!includeReadables || readableParentPrefs==null) ret = new StringBuffer(locXml);
		else {
			ret = readableParentPrefs.toXML(true);
			ret.append(locXml);
		}
		return ret;
	}
	/**
	 * 
	 * @param locale - e.g. updating locale
	 * @return XML of aggregation view for the specified locale, each preference
	 * carrying an inherited attribute
	 * 
	 * @throws EboUnrecoverableSystemException
	 */
	public String getDisplayableXML(Locale locale) throws EboUnrecoverableSystemException {
		StringBuffer ret = new StringBuffer(TAG_START_PRREFERENCES);
		Map prefMap = getPreferenceMap(locale);
		EbiPortletPreference pref = null;
		for(Iterator iter = prefMap.values().iterator(); iter.hasNext(); ){
			pref = (EbiPortletPreference)iter.next();

			boolean isInherited = isPreferenceInherited(pref);

			//the inherited attribute is issued directly after the element tag name
			String prefXML = pref.getDisplayableXML();
			// Expects getDisplayableXML() to start with "<preference"; for "<preference name=...>"
			// the output becomes "<preference inherited="true" name=...>".
			ret.append(prefXML.substring(0, attribPos + 1));
			ret.append(" ").append(ATTRIB_INHERITED).append("=\"").append(isInherited).append("\"");
			ret.append(prefXML.substring(attribPos + 1));
		}
		ret.append(TAG_END_PRREFERENCES);
		return ret.toString();
	}
	/**
	 * calls addPreference(EbiPortletPreference, String), with null insertionPointPrefName
	 */
	protected void addPreference(EbiPortletPreference pref) throws EboItemExistenceException {
		addPreference(pref, null);
	}

	/**
	 * Fails if a preference with the same name exists at this level, or if the
	 * readable hierarchy holds it as read-only.
	 * @param pref	preference to add
	 * @param insertionPointPrefName may be null. If specified, the insertion point must be in the current (not disposted) level, if such a level exists.
	 */
	protected void addPreference(EbiPortletPreference pref, String insertionPointPrefName) throws EboItemExistenceException {
		Locale prefLocale = pref.getLocale();
		String prefname = pref.getName();
		// getPrefMap always creates SequencedHashMap instances, and so does
		// setAllCastorPreferences through it, which keeps this cast valid.
		SequencedHashMap prefMap = (SequencedHashMap)getPrefMap(prefLocale);
		//final preferences can still be added, as long as the readable store is not
		// read-only for the pref
		if(readableParentPrefs!=null) {
			EbiPortletPreference iPref = readableParentPrefs.getPreference(prefname, prefLocale);
			// A read-only parent preference blocks adding one of the same name here, even if
			// nothing local exists yet.
			if(iPref!=null && iPref.isReadOnly()) throw new EboItemExistenceException(true, null, getRscMgr(), bdlExcpn, "123", prefname, null);
		}
		if(prefMap.containsKey(prefname)){
			throw new EboItemExistenceException(true, null, getRscMgr(), bdlExcpn, "120", prefname, null);
		}
		if(insertionPointPrefName!=null) {
			Iterator iter = prefMap.values().iterator();
			Map tmpMap = new SequencedHashMap(prefMap.size()+1);
			EbiPortletPreference tpref = null;
			while(iter.hasNext()){
				tpref = (EbiPortletPreference)iter.next();
				// Puts the new preference just before the insertion point, e.g. order a,b,c with
				// insertion point b gives a,new,b,c.
				if(tpref.getName().equals(insertionPointPrefName)) tmpMap.put(prefname, pref);
				tmpMap.put(tpref.getName(), tpref);
			}
			if(!tmpMap.containsKey(prefname)) tmpMap.put(prefname, pref);//if insertion point does not exist the preference is appended at the end
			prefMap.clear();
			prefMap = null;
			localeMap.remove(prefLocale);
			// The rebuilt map replaces the old one for this locale, so references to the old map
			// stop seeing changes.
			localeMap.put(prefLocale, tmpMap);
		} else prefMap.put(prefname, pref);
		// Adding a base preference relinks any localized preferences of the same name to it;
		// localized additions are skipped there.
		linkLocalizedPrefs(pref);
	}//addPreference

	/**
	 * returns (and auto-creates if necessary) the prefNames map for a given locale. Used in all access/modification 
	 * operations.
	 * Most operations may operate on the entire local set (not disposted)
	 *
	 */
	protected Map getPrefMap(Locale locale){
		// A null locale is a valid key for the base set; an absent map is created and stored, so
		// reads also grow localeMap.
		Map prefMap = (Map)localeMap.get(locale);
		if(prefMap==null) {
			prefMap = new SequencedHashMap();
			localeMap.put(locale, prefMap);
		}
		return prefMap;
	}
	protected synchronized void linkLocalizedPrefs(){
		Map prefMap = null;
		EboPortletPreferenceLocalized lpref = null;
		Locale locale = null;
		for(Iterator iter = new ArrayList(localeMap.keySet()).iterator(); iter.hasNext();){
			locale = (Locale)iter.next();
			if(locale==null) continue;
			prefMap = (Map)localeMap.get(locale);
			List unlinkedNames = new ArrayList();
			for(Iterator iter0 = prefMap.values().iterator(); iter0.hasNext();){
				// Every non-null-locale map is assumed to hold only EboPortletPreferenceLocalized
				// instances.
				lpref = (EboPortletPreferenceLocalized)iter0.next();
				if(!linkLocalizedPreference(lpref, locale)) {
					unlinkedNames.add(lpref.getName());
				}
			}
			//removed after iterating so the map is not modified during iteration
			for(Iterator iter1 = unlinkedNames.iterator(); iter1.hasNext();){
				prefMap.remove(iter1.next());
			}
		}
		// Set only after a full pass; localized preferences with no base preference have been
		// dropped by then.
		localizedPrefsLinked = true;
	}
	protected synchronized void linkLocalizedPrefs(EbiPortletPreference pref){
		EboPortletPreferenceLocalized lpref = null;
		if(pref.getLocale()!=null) return;
		Locale locale = null;
		for(Iterator iter = localeMap.keySet().iterator(); iter.hasNext();){
			locale = (Locale)iter.next();
			if(locale==null) continue;
			lpref = (EboPortletPreferenceLocalized)getPrefMap(locale).get(pref.getName());
			if(lpref==null) continue;
			linkLocalizedPreference(lpref, locale);
		}
	}
	protected synchronized boolean linkLocalizedPreference(EboPortletPreferenceLocalized lpref, Locale locale){
		boolean ret = true;
		String prefName = lpref.getName();
		// Base lookup goes through getPreference, so a base defined only in the parent also
		// counts.
		EbiPortletPreference basePref = getPreference(prefName, null);
		if(basePref==null) ret = false;
		else{
			lpref.setBasePreference(basePref);
			EboPortletPreferenceLocalized displayBasePref = null;
			EbiPortletPreferences parentPrefs = getParentPreferences();
			if(parentPrefs!=null) {
				// The parent's localized preference for the same locale becomes the display base,
				// and the values base too when its values are localized.
				displayBasePref = (EboPortletPreferenceLocalized)parentPrefs.getPreference(prefName, locale);
				if(displayBasePref!=null){
					lpref.setDisplayBasePreference(displayBasePref);
					if(displayBasePref.isValuesLocalizationSpecified())
						lpref.setValuesBasePreference(displayBasePref);
				}
			}
		}
		return ret;
	}//linkLocalizedPreference

	//non-hierarchical access/modification methods used by Castor
	
	/**
	 * @see #getPrefMap(Locale)
	 * @return all internally stored descriptor preferences in a flat hierarchy, does not follow disposted.
	 */
	public EbiPortletPreference[] getAllCastorPreferences(){
		List flatPrefsList = new ArrayList();
		for(Iterator iter = localeMap.values().iterator(); iter.hasNext(); ){
			// Flattens every locale, null included; order across locales follows HashMap
			// iteration.
			flatPrefsList.addAll(((Map)iter.next()).values());
		}
		return (EbiPortletPreference[])flatPrefsList.toArray(new EbiPortletPreference[flatPrefsList.size()]);
	}
	/**
	 * Method used by Castor
	 * all preferences are local - there is no hierarchy 
	 */
	public void setAllCastorPreferences(EbiPortletPreference[] prefs) throws EboItemExistenceException{
		// Replaces all local content; a null array leaves this level empty.
		localeMap.clear();
		localizedPrefsLinked = false;
		if(prefs==null) return;
		for(int i=0; i<prefs.length; i++){
			// Puts directly and skips parent and duplicate checks; a later duplicate name and
			// locale replaces the earlier one.
			getPrefMap(prefs[i].getLocale()).put(prefs[i].getName(), prefs[i]);
		}
	}
	public int hashCode() {
		// Based only on localeMap, matching equals; the parent and link state are ignored.
		return localeMap==null?-1:localeMap.hashCode();
	}
	public boolean equals(Object other) {
		boolean test = this==other;
		if(!test && other!=null && other.getClass().equals(this.getClass())){
			test = this.localeMap.equals(((EboPortletPreferencesAbstract)other).localeMap);
		}
		return test;
	}
	public Object clone(){
		try {
			// The shallow copy shares readableParentPrefs, but each preference is cloned into a
			// fresh localeMap.
			EboPortletPreferencesAbstract copy = (EboPortletPreferencesAbstract)super.clone();
			copy.localeMap = new HashMap();
			EbiPortletPreference[] prefArray = getAllCastorPreferences();
			EbiPortletPreference[] copyPrefArray = new EbiPortletPreference[prefArray.length];
			for(int i=0; i<prefArray.length; i++) {
				copyPrefArray[i] = (EbiPortletPreference)prefArray[i].clone();
			}
			copy.setAllCastorPreferences(copyPrefArray);
			return copy;
		} catch (CloneNotSupportedException cnse) {
			throw new EboApplicationException(cnse, null);
		} catch (EboItemExistenceException iee) {
			throw new EboApplicationException(iee, null);
		}


	}
	
	protected EboRsrcBundleMgr getRscMgr() {
		if (rsrcMgr == null){
			// Created on first use, since the field is transient and null after deserialization.
			rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		return rsrcMgr;
	}
}
