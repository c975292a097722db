package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.novell.afw.portlet.api.EbiPortletPreferencesWritable;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.core.EboPortletPreferencesInstance;
import com.novell.afw.portlet.util.EboLocaleHelper;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class stores and manages the configured settings for a registered portlet.  This class
 * follows the model of a set of read-only settings for the originally registered portlet, and
 * zero or more additional levels of settings which may temporarily or permanently override
 * those of the original highest level settings.
 */

public class EboPortletSettings implements EbiPortletSettings, Cloneable, Serializable
{     
    protected static final String bdlid = EboExceptionRsrc.BUNDLE_ID;
    protected static final String bdlid2 = EboMsgRsrc.BUNDLE_ID;
    private transient EboRsrcBundleMgr rsrcMgr;
    
    
    /**
     * This method retrieves the settings parent of this settings.
     *
     * @return           The parent of these settings, or null if none has been set.
     */
    public EbiPortletSettings getParent() {
        return parent;
    }

    
    /**
     * This method sets the settings parent of this settings.
     * This is a way of building up the chain of child portlet settings.  The
     * preferences model of these settings inherits any values not locally
     * specified from the model of the parent.
     * 
     * @param parent     The parent for this portlet instance.  The parent is itself an
     *                   instance of this same type.
     */
    public void setParent(EbiPortletSettings parent)
    {
        this.parent = parent;
        // The parent is cast to EboPortletSettings to reach its model, so any other
        // EbiPortletSettings implementation fails here with a ClassCastException, and a null
        // parent fails with a NullPointerException. The parent field is assigned before the cast,
        // so it stays set even when the cast throws.
        EbiPortletPreferences parentModel = ((EboPortletSettings)this.parent).model;
		// A settings object without a model keeps the parent reference but has no preference chain
		// to link, so values still resolve only locally.
		if (this.model != null)
        	this.model.setParent(parentModel);
    }

    
    /**
     * This method retrieves the maximum timeout setting.
     * 
     * @return       The maximum timeout, or -1 if not set.
     */
    public int getMaxTimeOut() 
    {
    	 String value = getValue("max-timeout");
		 
		 // A stored value that is not a plain integer makes parseInt throw a NumberFormatException
		 // instead of falling back to -1. A value saved as a long above Integer.MAX_VALUE, such as
		 // "3000000000", also fails to parse here.
		 return value == null ? -1 : Integer.parseInt(value);
    }

    
    /**
     * This method sets the maximum timeout setting.
     *
     * @param maxTimeout       The maximum timeout.
     */
    public void setMaxTimeOut(long maxTimeout)
    {
    	// The value is stored as text from a long, while the getter reads it back as an int, so
    	// only values within the int range survive the round trip.
    	setValue("max-timeout", String.valueOf(maxTimeout));
    }

    
    /**
     * This method retrieves the title to be used for the portlet.
     * <p>
     * Use <code>isTitleInherited()</code> to determine whether this
     * getter method returns an explicitly set or an inherited value.

     * @param locale            The locale of interest.
     *
     * @return       The value of the setting.  Null if not set.
     */
    public String getTitle(Locale locale)
    {
		return getValue("title", locale);
    }


    /**
     * This method sets the title to use for the portlet.
     *
     * @param locale            The locale of interest.
     * @param title             The explicit title.
     */
    public void setTitle(Locale locale, String title)
    {
		setValue("title", title, locale);
    }


	/**
	 * This method returns whether the Title property is read only.
	 * Use isTitleInherited() to find out whether the property value is coming
	 * from a parent or set at this level.
	 *
	 * @return  A boolean indicating whether the Title property is read only.
	 */
	public boolean isTitleReadOnly()
	{
		return isValueReadOnly("title");
	}


	/**
	 * This method sets whether the Title property should be read only.
	 * Use resetTitle(Locale) to undo this setting.
	 *
	 * @param isReadOnly  Whether or not the Title property should be read only.
	 */
	public void setTitleReadOnly(boolean isReadOnly)
	{
		setValueReadOnly("title", isReadOnly);
	}


    public boolean isAuthenticationRequired()
    {
    	return getBoolValue("auth-required", false);
    }


    public void setAuthenticationRequired(boolean value) 
    {
    	setBoolValue("auth-required", value);
    }


    public boolean isTitlebarEnabled()
    {
    	// Unlike the other boolean settings, the title bar counts as enabled when nothing is
    	// stored anywhere in the chain.
    	return getBoolValue("title-bar-enabled", true);
    }


    public void setTitlebarEnabled(boolean enabled) 
    {
    	setBoolValue("title-bar-enabled", enabled);
    }


    public boolean isHiddenFromUser()
    {
    	// An unset value reads as visible, so a portlet with no explicit setting in its chain is
    	// shown to users.
    	return getBoolValue("hidden-from-user", false);
    }


    public void setHiddenFromUser(boolean hidden)
    {
    	setBoolValue("hidden-from-user", hidden);
    }

    
    public void resetMaxTimeOut() {
        resetValue("max-timeout");
    }

    
    public void resetTitle(Locale locale) {
        resetValue("title", locale);
    }


    public void resetAuthenticationRequired() {
        resetValue("auth-required");
    }

    
    public void resetTitlebarEnabled() {
        resetValue("title-bar-enabled");
    }


    public void resetHiddenFromUser() {
        resetValue("hidden-from-user");
    }

    
    public boolean isMaxTimeOutInherited() {
        return isSettingInherited("max-timeout");
    }
    
    
    public boolean isTitleInherited(Locale locale) {
        return isSettingInherited("title", locale);
    }

    
    public boolean isAuthenticationRequiredInherited() {
        return isSettingInherited("auth-required");
    }

    
    public boolean isTitlebarEnabledInherited() {
        return isSettingInherited("title-bar-enabled");
    }

    
    public boolean isHiddenFromUserInherited() {
        return isSettingInherited("hidden-from-user");
    }


    public void setOption(String optionID, boolean isSupported)
    {
    	// Each option is kept as its own boolean preference named by prefix plus ID; for example,
    	// option "edit" is stored as "supported-option-edit". The other option methods must build
    	// the same name.
    	String settingName = new StringBuffer("supported-option-").append(optionID).toString();
    	setBoolValue(settingName, isSupported);
    }


    public void resetOption(String optionID)
    {
     	String settingName = new StringBuffer("supported-option-").append(optionID).toString();
    	resetValue(settingName);
    }


    public boolean isOptionSupported(String optionID)
    {
    	String settingName = new StringBuffer("supported-option-").append(optionID).toString();
    	return getBoolValue(settingName, false);
    }


    public boolean isOptionInherited(String optionID)
    {
    	String settingName = new StringBuffer("supported-option-").append(optionID).toString();
		EbiPortletPreference settingValue = model.getPreference(settingName, null);
		
		// An option with no preference anywhere counts as inherited, so this answers true both for
		// a value taken from a parent and for no value at all.
		return settingValue == null ? true : model.isPreferenceInherited(settingValue);
    }


    public boolean isOptionSpecified(String optionID)
    {
    	String settingName = new StringBuffer("supported-option-").append(optionID).toString();
		EbiPortletPreference settingValue = model.getPreference(settingName, null);
		
		// A stored "false" still counts as specified. That is what lets an explicit false override
		// showByDefault in getSupportedPortalOptions.
		return settingValue != null;
    }


	/**
	 * This method gets the read-only boolean of the portlet settings.
	 * 
	 * @return		A boolean indicating whether the entire set of portlet settings is read only.
	 */
	public boolean isReadOnly()
	{
		return readOnly;
	}


	/**
	 * This method sets the read-only boolean for the portlet settings.
	 * When set, none of the settings can be changed or reset.
	 *
	 * @param readOnly		Whether or not the entire set of portlet settings should be read only.
	 */
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}


	//// PROTECTED MEMBER METHODS ////

    protected void resetValue(String name)
    {
    	resetValue(name, null);
    }


    protected void resetValue(String name, Locale locale)
    {
		// Adaptor-backed settings have no writable model, and the read-only flag blocks resets as
		// well as writes.
		if (writableModel == null || readOnly) {	// Must be writable.
			throw new EboUnsupportedOperationException(null, getRscMgr(), bdlid, "23");
		}

		EbiPortletPreferencesWritable writableRootPrefs = (EbiPortletPreferencesWritable)writableModel;
		// The lookup goes through the combined model, so it may return a preference that belongs
		// to a parent model. Removal is still asked of this level's writable model.
		EbiPortletPreference preference = ((EbiPortletPreferences)writableModel).getPreference(name, locale);

		if (preference != null) {
			writableRootPrefs.removePreference(preference);
			preference = null;
		}
    }


    protected void setValue(String name, String value)
		throws EboRuntimeException
    {
		if (writableModel == null || readOnly) {	// Must be writable.
			throw new EboUnsupportedOperationException(null, getRscMgr(), bdlid, "23");
		}

		// Only the non-localized entry is looked up and created here, whatever locale variants
		// exist.
		EbiPortletPreference preference = model.getPreference(name, null);

		// An inherited preference belongs to a parent model, so a new local one is created to
		// shadow it and the parent's value is left untouched.
		if (preference == null || model.isPreferenceInherited(preference)) {
			try {
				preference = ((EbiPortletPreferencesWritable)writableModel).createPreference(name, "String", false);
			} catch (EboItemExistenceException e) {
				throw new EboRuntimeException(e);
			}
		}

		preference.setValue(value);
    }


	/**
	 * This method is a shortcut for checking a value in the settings hierarchy
	 * without a locale.
	 *
	 * @param name		The name of the value
	 *
	 * @return          A boolean indicating whether the value of interest is inherited from a parent or not.
	 */
	protected boolean isSettingInherited(String name)
	{
		return isSettingInherited(name, null);
	}


	/**
	 * This method looks for a given Novell Preferences setting and returns a boolean
	 * indicating whether the property was inherited from a parent model.
	 *
	 * @param name		The name of the setting to retrieve.
	 * @param locale	The Locale of interest, or null if getting a default setting.
	 *
	 * @return          A boolean indicating whether the value of interest is inherited from a parent or not.
	 */
	protected boolean isSettingInherited(String name, Locale locale)
	{
		EbiPortletPreference preference = null;

		if (locale != null) {
			List candidateLocales = EboLocaleHelper.getCandidateLocales(locale);

			// Candidate locales are tried in the order EboLocaleHelper returns them, and the first
			// match stops the loop. If no localized entry is found, the code falls back to the
			// unlocalized one.
			for (int i=0, size=candidateLocales.size(); i < size && preference == null; i++) {
				Locale tmpLocale = (Locale)candidateLocales.get(i);

				preference = model.getPreference(name, tmpLocale);
			}
		}

		if (preference == null) {
			preference = model.getPreference(name, null);
		}

		// A setting that does not exist anywhere reports false here, unlike isOptionInherited,
		// which reports true.
		return preference == null ? false : model.isPreferenceInherited(preference);
	}


    protected String getValue(String name)
    {
    	return getValue(name, null);
    }


	/**
	 * This method sets a value into the settings hierarchy.
	 *
	 * @param name			The name of the value to be set.
	 * @param value			The value to set.
	 * @param locale		The locale of interest, or null for the default value.
	 */
    protected void setValue(String name, String value, Locale locale)
		throws EboRuntimeException, EboUnsupportedOperationException
    {
		if (writableModel == null || readOnly) {	// Must be writable.
			throw new EboUnsupportedOperationException(null, getRscMgr(), bdlid, "23");
		}

		// Only the exact locale is checked, without candidate fallback, so setting "en_US" creates
		// an entry of its own even when "en" already exists.
		EbiPortletPreference preference = model.getPreference(name, locale);

		if (preference == null || model.isPreferenceInherited(preference)) {
			// Currently defaulted; we need to create a new one.

			if (locale == null) {
				try {
					preference = ((EbiPortletPreferencesWritable)writableModel).createPreference(name, "String", false);
				} catch (EboItemExistenceException e) {
					throw new EboRuntimeException(e);
				}
			} else {
				// React to transition to localized setting
				EbiPortletPreference defaultPreference = model.getPreference(name, null);

				// A localized value needs a default entry under the same name, so a null default
				// is created first. That nested call goes through the same writability check and
				// may throw EboRuntimeException.
				if (defaultPreference == null) {
					setValue(name, null);
				}

				try {
					preference = (EbiPortletPreference)writableModel.createLocalizedPreference(name, locale);
				} catch (EboItemExistenceException e) {
					throw new EboRuntimeException(e);
				}
			}
		}

		preference.setValue(value);
    }


	/**
	 * This method gets the locale-specific value of the name from the settings hierarchy.
	 *
	 * @param name			The name of the value.
	 * @param locale		The default locale, or null if the default.
	 *
	 * @return              The locale-specific value of interest.
	 */
    protected String getValue(String name, Locale locale)
    {
		// This lookup must stay in step with isSettingInherited so that the value returned and its
		// inherited flag describe the same preference.
		EbiPortletPreference preference = null;

		if (locale != null) {
			List candidateLocales = EboLocaleHelper.getCandidateLocales(locale);

			for (int i=0, size=candidateLocales.size(); i < size && preference == null; i++) {
				Locale tmpLocale = (Locale)candidateLocales.get(i);

				preference = model.getPreference(name, tmpLocale);
			}
		}

		if (preference == null) {
			preference = model.getPreference(name, null);
		}

		return preference == null ? null : preference.getValue();
    }


    protected void setBoolValue(String name, boolean value)
		throws EboRuntimeException
    {
    	setValue(name, String.valueOf(value));
    }


    protected boolean getBoolValue(String name, boolean defaultValue)
    {
    	String settingValue = getValue(name);

    	// Any stored text other than a case-insensitive "true" reads as false, not as the default.
    	return settingValue == null ? defaultValue : Boolean.valueOf(settingValue).booleanValue();
    }


	/**
	 * This method sets whether the setting value of interest should be read only.
	 * Use resetValue(...) to undo this setting.
	 *
	 * @param name			The name of the setting.
	 * @param isReadOnly	Whether or not the setting value should be read only.
	 */
	protected void setValueReadOnly(String name, boolean isReadOnly)
	{
		// Only an existing non-localized entry is marked, so this quietly does nothing when the
		// setting is unset. Unlike setValue, it ignores both the read-only flag and the absence of
		// a writable model, and it may mark a parent's preference.
		EbiPortletPreference settingValue = model.getPreference(name, null);

		if (settingValue != null) {
			settingValue.setReadOnly(isReadOnly);
		}
	}


	/**
	 * This method returns whether the value of interest is read only.
	 * Use isSettingInherited() to find out whether the value is coming
	 * from a parent or set at this level.
	 */
	protected boolean isValueReadOnly(String name)
	{
		EbiPortletPreference settingValue = model.getPreference(name, null);

		return settingValue == null ? false : settingValue.isReadOnly();
	}


    /**
     * return the preferences model of these settings
     *
     * @return the preferences model.
     */
    public EbiPortletPreferences getCastorPortletPreferences()
    {
    	return model;
    }


    /**
     * initialize these settings with a preferences model
     *
     * @param model the preferences model.
     */
    public void setCastorPortletPreferences(EbiPortletPreferences model)
    {
    	this.model = model;
    	
		// A model that is not an instance type leaves the previous writableModel in place, so
		// writes would go to the old model while reads use the new one.
		if (this.model instanceof EbiPortletPreferencesInstanceType) {
    		this.writableModel = (EbiPortletPreferencesInstanceType)this.model;
		}
    }


    public String getPortletHandle()
    {
		return portletHandle;
    }


    public void setPortletHandle(String handle)
    {
		portletHandle = handle;
    }


	/**
	 * This method gets the portlet options available for this portal which are
	 * exposed by these settings.  The result is cached in the session.
	 */
	public EbiOptionInfo[] getSupportedPortalOptions(EbiPortalContext context)
		throws EboUnrecoverableSystemException
	{
		EbiOptionInfo[] ret = null;

		// The session cache key includes the portlet handle, so different portlets cache their
		// option lists separately. A null handle produces a key ending in "null".
		String cacheKey = getOptionCacheKey(portletHandle);
		EbiCacheHolder cacheHolder = (EbiCacheHolder)((EbiContext)context).getEbiSession();
		ret = (EbiOptionInfo[])cacheHolder.getObjectInCache(cacheKey);

		if (ret == null) {
			try {
				EbiOptionInfo[] allOptionList = EboFactory.getOptionManager(context).getOptionInfoList(context);

                // The initial capacity is only a size hint. The list grows as needed if more than
                // half the options are exposed.
                List optionList = new ArrayList(allOptionList.length / 2);

                for (int i=0; i<allOptionList.length; i++) {
                    // The option is exposed if it is supported in the local settings.
                    // For a given option which is not explicitly mentioned one way or the
                    // other in the settings, that option will be exposed to the end user if
                    // the option manager leaves it as visible by default.
                    String optionID = allOptionList[i].getOptionID();

                    // An explicit local "true" always exposes the option and an explicit "false"
                    // always hides it. The option's own default applies only when no preference
                    // exists in the chain.
                    boolean isExposed = isOptionSupported(optionID) ||
                        (!isOptionSpecified(optionID) &&
                            allOptionList[i].showByDefault(context));

                    // Add only the supported options to the reduced list
                    if (isExposed) {
                        optionList.add(allOptionList[i]);
                    }
                }

                ret = (EbiOptionInfo[])optionList.toArray(new EbiOptionInfo[optionList.size()]);
			} catch (EboFactoryException e) {
				throw new EboUnrecoverableSystemException(e, null);
			}

			// An empty result array is still cached, so the option manager is not asked again
			// until the session cache is flushed.
			cacheHolder.putObjectInCache(cacheKey, ret);
		}

		return ret;
	}



	protected EbiLog getLog()
	{
		if (log == null) {
			log = EboLogFactory.getLog(EboLogFactory.PORTLETREGISTRY);
		}

		return log;
	}


    public boolean equals(Object obj)
    {
        boolean objIsDifferent = false;

        // shortcut compare object ids if possible
        if ( this == obj )
        {
            return true;
        }
        
        // only other settings objects can be equal
        if ( !(obj instanceof EboPortletSettings) )
        {
            return false;
        }
        
        EboPortletSettings objInfo = (EboPortletSettings) obj;
    
        // compare the preference models
        objIsDifferent = ( this.model != null ) ? !this.model.equals(objInfo.model) : ( objInfo.model != null );
        if ( objIsDifferent )
        {
            return false;
        }

        // compare the parent settings
        objIsDifferent = ( this.parent != null ) ? !this.parent.equals(objInfo.parent) : ( objInfo.parent != null );
        if ( objIsDifferent )
        {
            return false;
        }


        // compare my portlethandle
        objIsDifferent = ( this.portletHandle != null ) ? !this.portletHandle.equals(objInfo.portletHandle) : ( objInfo.portletHandle != null );
        if ( objIsDifferent )
        {
            return false;
        }

        return true;
    }

	
    public int hashCode()
    {
        final int PRIME = 29;
				
        // This hashes the same three fields that equals compares, so equal objects get equal
        // hashes. Integer overflow simply wraps around.
        int result = PRIME * (PRIME * ((this.model != null)       ? this.model.hashCode() : 0) + 
                     ((this.parent != null)       ? this.parent.hashCode() : 0)) + 
                     ((this.portletHandle != null) ? this.portletHandle.hashCode() : 0);
			
        return result;
    }
   
    /**
     * clones the settings
     */
    public Object clone()
    {
        try
        {
            // The shallow copy shares the parent, the log and the read-only flag with the
            // original.
            EboPortletSettings shallowCopy = (EboPortletSettings)super.clone();
            
            // give the copy its own writable preferences model
            if (writableModel != null) {
				// The copy gets its own writable model so that edits to the clone do not reach the
				// cached original. An adaptor-backed model is not writable, so it is left shared.
				shallowCopy.writableModel = (EbiPortletPreferencesInstanceType)((EbiPortletPreferences)writableModel).clone();
				shallowCopy.model = shallowCopy.writableModel;
            }
            
            return shallowCopy;
        }
        catch(CloneNotSupportedException cloneNotSupported)
        {
            throw new EboApplicationException( cloneNotSupported, null );
        }
    }

    public static void flushSessionCachedOptions(String portletHandle)
    {
    	String cacheKey = null;

    	if (portletHandle == null) {
	    	// We need to clear all options for all portlets
	    	cacheKey = SETTINGS_OPTIONS_CACHE_KEY;
	    } else {
			cacheKey = getOptionCacheKey(portletHandle);
	    }

		try {
			// This clears the cache across all sessions held by the session manager, not just the
			// current one.
			com.syrorio.fw.factory.EboFactory.getSessionManager().clearSessionCaches(cacheKey, true);
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, e.getMessage());
		}
    }


	/////////////////////////////////////////////////////////
	//                                                     //
	//           PRIVATE DATA MEMBER METHODS               //
	//                                                     //
	/////////////////////////////////////////////////////////
	
	private static String getOptionCacheKey(String portletHandle)
	{
		// A handle is appended directly to the prefix, so handles that start with another handle's
		// text produce keys that start alike too.
		return new StringBuffer(SETTINGS_OPTIONS_CACHE_KEY).append(portletHandle).toString();
	}


	/**
	 * This method grabs the ResourceBundleManager.
	 */
	protected EboRsrcBundleMgr getRscMgr()
	{
		if (rsrcMgr == null) {
			rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}

		return rsrcMgr;
	}

	
	//////////////////////////////////////////
	//                                      //
	//           CONSTRUCTORS               //
	//                                      //
	//////////////////////////////////////////
	
	public EboPortletSettings()
	{
		EboPortletPreferencesInstance newMemModel = new EboPortletPreferencesInstance();
		writableModel = newMemModel;
		// Both fields point to the same in-memory instance, so local writes are also what reads
		// see.
		model = newMemModel;
	}

	public EboPortletSettings(EbiPortletSettings parent)
	{
		// The no-argument constructor runs first so that setParent finds a model to link.
		this();
		setParent(parent);
	}

	public EboPortletSettings(EbiNovellPortletModel portlet)
	{
		// Settings built from the registered portlet model have no writable model, so every set
		// and reset throws. This forms the read-only top of the chain.
		model = new EboNovellPortletModelToPreferencesAdaptor(portlet);
		writableModel = null;
	}

	protected EboPortletSettings(EbiPortletPreferences prefs)
	{
		model = prefs;
		// The writable model is kept only when the given preferences support writing; otherwise
		// the settings are read-only.
		writableModel = (model instanceof EbiPortletPreferencesInstanceType) ? (EbiPortletPreferencesInstanceType)model : null;
	}



	/////////////////////////////////////////////////////////
	//                                                     //
	//           PRIVATE DATA MEMBER DECLARATIONS          //
	//                                                     //
	/////////////////////////////////////////////////////////

	private final static String SETTINGS_OPTIONS_CACHE_KEY = new StringBuffer(EboPortletSettings.class.getName()).append(":OptionCache:").toString();
	private EbiLog log = null;

    protected EbiPortletPreferences model = null;
    protected EbiPortletPreferencesInstanceType writableModel = null;

    protected EbiPortletSettings parent = null;
    private boolean readOnly = false;
    protected String portletHandle  = null;

}

; // class EboPortletSettings
