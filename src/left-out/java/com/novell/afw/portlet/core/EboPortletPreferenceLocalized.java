package com.novell.afw.portlet.core;

import com.netiq.common.i18n.LocaleConvert;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;

import java.util.Locale;

/**
 * Locale-specific version of {@link EbiPortletPreference} object.
 *
 */

public class EboPortletPreferenceLocalized extends EboPortletPreferenceAbstract implements EbiPortletPreferenceLocalized
{

    static final private long serialVersionUID = 2618959708817167047L;

    //
    // Class fields
    //


    /** The non-localized portlet preference. */
    protected EbiPortletPreference basePref;


    /** Base preference used for retrieving values.  Normally same {@link #basePref}. */
    protected EbiPortletPreference baseValuesPref;


    /** Base preference used for retrieving DisplayName and Description.  Normally same as {@link #basePref}. */
    private EbiPortletPreference m_baseDisplayPref;


    /** Locale supported by this instance. */
    private Locale m_locale = null;


    /** Flag indicating whether or not to use the {@link EboPortletPreferenceAbstract#description} field
        or that of the base preference object. */
    private boolean m_useLocalizedDescription = false;


    /** Flag indicating whether or not to use the {@link EboPortletPreferenceAbstract#displayName} field
        or that of the base preference object. */
    private boolean m_useLocalizedDisplayname = false;


    /** Flag indicating whether or not to use any values stored with this preference object
        or that of the base preference object. */
    protected boolean useLocalizedValues = false;


    /**
     * Constructs a locale-specific version of the given {@link EbiPortletPreference}
     * object.
     *
     * @param basePref the non-localized <code>EbiPortletPreference</code> object.
     */
    public EboPortletPreferenceLocalized (EbiPortletPreference basePref)
    {
        // Throws IllegalArgumentException for a null or already localized base, so localized
        // preferences never wrap one another through this path.
        setBasePreference(basePref);

    } /* End EboPortletPreferenceLocalized(EbiPortletPreference) */

	/**
	 * Constructs an empty EboPortletPreferenceLocalized object.
	 */
	public EboPortletPreferenceLocalized ()
	{
		// Do nothing.
	}



    /**
     * Sets the base preference used for retrieving all non-localized data.
     * <br>This only needs to be called manually if the constructor was not used
     * to set the preference.
     *
     * @param basePref the non-localized {@link EbiPortletPreference}
     * @throws IllegalArgumentException if <code>basePref</code> is <code>null</code> or if
     *                                  already localized.
     */
    protected final void setBasePreference (EbiPortletPreference basePref)
    {
        if (basePref == null)
            throw new IllegalArgumentException ("basePref == null");

        // A base with a locale is itself localized; refusing it keeps basePref a non-localized
        // preference.
        if (basePref.getLocale() != null)
            throw new IllegalArgumentException ("basePref.getLocale() != null" );

        this.basePref = basePref;

        // Set values and display bases.
        this.baseValuesPref = basePref;
        // Values and display bases start as the same object and can be redirected separately
        // through the setters below.
        this.m_baseDisplayPref = basePref;

    } /* End setBasePreference(EbiPortletPreference) */


    /**
     * Sets the base object used for retrieving all non-localized values data.
     * <br>Available for subclasses that need it.
     *
     * @param basePref the non-localized {@link EbiPortletPreference}
     * @throws IllegalArgumentException if <code>basePref</code> is <code>null</code>.
     */
    protected final void setValuesBasePreference (EbiPortletPreference basePref)
    {
        if (basePref == null)
            throw new IllegalArgumentException ("basePref == null");

        this.baseValuesPref = basePref;

    } /* End setValuesBasePreference(EbiPortletPreference) */


    /**
     * Sets the base object used for retrieving all non-localized display data.
     * <br>Available for subclasses that need it.
     *
     * @param basePref the non-localized {@link EbiPortletPreference}
     * @throws IllegalArgumentException if <code>basePref</code> is <code>null</code>.
     */
    protected final void setDisplayBasePreference (EbiPortletPreference basePref)
    {
        if (basePref == null)
            throw new IllegalArgumentException ("basePref == null");

        this.m_baseDisplayPref = basePref;

    } /* End setDisplayBasePreference(EbiPortletPreference) */


    /**
     * Returns this object's non-localized {@link EbiPortletPreference}.
     *
     * @return the non-localized {@link EbiPortletPreference} used by this instance.
     */
    public final EbiPortletPreference getBasePreference ()
    {
        return this.basePref;
    }


    /**
     * Returns the base preference object used to retrieve the preferece's values.
     *
     * @return the non-localized {@link EbiPortletPreference}
     */
    public final EbiPortletPreference getValuesBasePreference ()
    {
        return this.baseValuesPref;
    }


    /**
     * Returns the base preference object used to retrieve the preference's display data.
     *
     * @return the non-localized {@link EbiPortletPreference}
     */
    public final EbiPortletPreference getDisplayBasePreference ()
    {
        return this.m_baseDisplayPref;
    }



    //
    // EbiPortletPreference interface implementation
    //


    public final String getDisplayName ()
    {
        // Falls back to the local field when no display base exists, which is the case for objects
        // built with the empty constructor.
        return m_useLocalizedDisplayname || this.m_baseDisplayPref == null
            ? super.getDisplayName() : this.m_baseDisplayPref.getDisplayName();
    }


    public final void setDisplayName ( String displayName )
    {
        // Any set, even to null, pins the local value and hides the base display name until
        // resetLocalization.
        m_useLocalizedDisplayname = true;

        super.setDisplayName(displayName);
    }


    public final String getDescription ()
    {
        return m_useLocalizedDescription || this.m_baseDisplayPref == null
            ? super.getDescription() : this.m_baseDisplayPref.getDescription();
    }


    public final void setDescription ( String description )
    {
        m_useLocalizedDescription = true;

        super.setDescription(description);
    }


    public final String getValue ()
    {
        // Null baseValuesPref means a standalone restored object, so local values are used
        // regardless of the flag.
        return useLocalizedValues || this.baseValuesPref == null
            ? super.getValue() : this.baseValuesPref.getValue();
    }


    public void setValue (String value)
    {
        // Flag first, so the value is treated as local even if the base later changes.
        useLocalizedValues = true;
        super.setValue(value);
    }


    public final String[] getValues ()
    {
        return useLocalizedValues || this.baseValuesPref == null
            ? super.getValues() : this.baseValuesPref.getValues();
    }


    public void setValues (String[] values)
    {
        useLocalizedValues = true;
        super.setValues(values);
    }


    public final Locale getLocale ()
    {
        return m_locale;
    }


    public final void setLocale ( Locale locale )
    {
        m_locale = locale;
    }


    //
    // EbiPortletPreferenceLocalized methods
    //


    public final String getName ()
    {
        return basePref == null ? super.getName() : basePref.getName();
    }


    public final boolean isEncrypted ()
    {
        return basePref == null ? super.isEncrypted() : basePref.isEncrypted();
    }


    public final void setEncrypted ( boolean encrypted )
    {
        // Ignored when a base exists, because isEncrypted always reports the base's setting in
        // that case.
        if (basePref == null)
            super.setEncrypted (encrypted);
    }


    public void resetLocalization ()
    {
        // Clears the flags and local fields together so every getter falls back to the base and
        // stale local data is not archived.
        useLocalizedValues = false;
        m_useLocalizedDescription = false;
        m_useLocalizedDisplayname = false;

        values = null;
        description = null;
        displayName = null;
    }


    public final boolean isValuesLocalized ()
    {
        return useLocalizedValues;
    }


    protected final boolean isValuesLocalizationSpecified ()
    {
        boolean result = useLocalizedValues;

        // Walks a chain of localized bases so localization specified at any level counts; the cast
        // assumes every localized base is an EboPortletPreferenceLocalized.
        if (!result && baseValuesPref instanceof EbiPortletPreferenceLocalized)
            result = ((EboPortletPreferenceLocalized)baseValuesPref).isValuesLocalizationSpecified();

        return result;
    }


    public final boolean isDisplayNameLocalized ()
    {
        return m_useLocalizedDisplayname;
    }


    public final boolean isDescriptionLocalized ()
    {
        return m_useLocalizedDescription;
    }


    public final boolean isLocalized ()
    {
        return m_useLocalizedDescription || m_useLocalizedDisplayname || useLocalizedValues;
    }


    //
    // EbiPortletPreference interface method implementations
    //


    public final String getDataType ()
    {
        // These delegate to basePref without a null check, so they need a base to have been set.
        return basePref.getDataType();
    }


    public final boolean isReadOnly ()
    {
        return basePref.isReadOnly();
    }


    public final void setReadOnly ( boolean readonly )
    {
        // Setters here modify the shared base preference, affecting every localization of it.
        basePref.setReadOnly (readonly);
    }


    public final boolean isRequired ()
    {
        return basePref.isRequired();
    }


    public final void setRequired ( boolean required )
    {
        basePref.setRequired (required);
    }


    public final boolean isMultiValued ()
    {
        return basePref.isMultiValued();
    }


    public final void setMultiValued ( boolean multiValued )
    {
        basePref.setMultiValued (multiValued);
    }


    public final boolean isHiddenFromUser ()
    {
        return basePref.isHiddenFromUser();
    }


    public final void setHiddenFromUser ( boolean hidden )
    {
        basePref.setHiddenFromUser (hidden);
    }


    //
    // Methods used by Castor for field name translation.
    //


    public final void setCastorLocale (String locale)
    {
        if (locale != null)
            m_locale = LocaleConvert.getLocaleFromCode(locale);
        else
            m_locale = null;
    }


    public final String getCastorLocale ()
    {
        // Null locale is archived as null and restored as null by setCastorLocale.
        return m_locale == null ? null : m_locale.toString();
    }


    public final String getCastorDisplayName ()
    {
        // These Castor getters return null when not localized, so only overrides are archived,
        // never inherited base data.
        return m_useLocalizedDisplayname ? super.getDisplayName() : null;
    }


    public final String getCastorDescription ()
    {
        return m_useLocalizedDescription ? super.getDescription() : null;
    }


    public final String[] getCastorValues ()
    {
        return useLocalizedValues ? super.getValues() : null;
    }


} /* End EboPortletPreferenceLocalized() */
