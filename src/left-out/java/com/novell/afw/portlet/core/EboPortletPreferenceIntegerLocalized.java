package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

/**
 * Localized integer preference that keeps its own copy of the value and range once localized, and
 * otherwise reads both from the values base preference.
 */
public final class EboPortletPreferenceIntegerLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferenceInteger
{

    /**
     * Used internally when restoring object from archival copy.
     */
    public EboPortletPreferenceIntegerLocalized ()
    {
        // Do nothing.
    }


    static final private long serialVersionUID = 1101145472776180536L;

    /**
     * Constructs a locale-specific version of the given {@link EbiPortletPreferenceInteger}
     * object.
     *
     * @param basePref the non-localized <code>EbiPortletPreferenceInteger</code> object.
     */
    public EboPortletPreferenceIntegerLocalized (EbiPortletPreferenceInteger basePref)
    {
        super (basePref);

    } /* End EboPortletPreferenceIntegerLocalized(EbiPortletPreferenceInteger) */


    private Range range = null;


    //
    // EbiPortletPreferenceInteger interface implementation
    //

    public int getIntValue ()
    {
        String val = getValue();
        try {
            return val == null ? 0 : Integer.parseInt (getValue ());
        } catch (NumberFormatException nfe) {}
        return 0;
    }


    public void setIntValue ( int value )
    {
        setValue (Integer.toString (value));

    } /* End setIntValue (int) */


    /* (non-Javadoc)
     * @see com.novell.afw.portlet.api.EbiPortletPreference#setValue(java.lang.String)
     */
    public void setValue (String value)
    {
        // Copies the base values and range into this object first, so localizing the value does
        // not lose the inherited range.
        doForceUseLocalizedValues();

        super.setValue(value);

    } /* END setValue(String) */


    /* (non-Javadoc)
     * @see com.novell.afw.portlet.api.EbiPortletPreference#setValues(java.lang.String[])
     */
    public void setValues (String[] values)
    {
        doForceUseLocalizedValues();

        super.setValues(values);

    } /* END setValues(String[]) */


    public Range getRange ()
    {
        // Until localization is forced, the range comes live from the base preference, so changes
        // there show through.
        return this.useLocalizedValues ? this.range
                        : ((EbiPortletPreferenceInteger)baseValuesPref).getRange();
    }


    public void clearRange ()
    {
        doFinalCheck ();
        // The check comes before forcing localization, so a rejected call leaves the object still
        // unlocalized.
        doForceUseLocalizedValues();

        range = null;

    } /* End clearRange() */


    public void setRange ( int min, int max )
    {
        doFinalCheck ();
        doForceUseLocalizedValues();

        range = new EboPortletPreferenceIntegerRange (min, max);

    } /* End setRange (int, int) */


    //
    // Methods used by Castor for field name translation.
    //


    public void setCastorRange ( Range range )
    {
        // Restoring a range from the archive marks the object localized and snapshots the current
        // values, taken while reading the base still works through the flag order here.
        this.range = range;
        useLocalizedValues = true;
        values = getValues();

    } /* End setCastorRange (Range) */


    public Range getCastorRange ()
    {
        // Returns null when not localized, so only a locally held range is archived and an
        // inherited one is never written out.
        return this.useLocalizedValues ? this.range : null;

    } /* End getCastorRange() */


    /**
     * Idempotent: copies base values and range only on the first switch to local data; later calls
     * keep local edits.
     */
    private void doForceUseLocalizedValues()
    {
        if (!useLocalizedValues) {
            values = getValues();
            useLocalizedValues = true;
            // The base range object itself is shared, not copied, so later setMin/setMax on it
            // affect both.
            range = baseValuesPref == null ? null : ((EbiPortletPreferenceInteger)baseValuesPref).getRange();
        }
    }

    /* (non-Javadoc)
     * @see com.novell.afw.portlet.core.EboPortletPreferenceLocalized#resetLocalization()
     */
    public void resetLocalization ()
    {
        super.resetLocalization ();

        // Clearing the range makes getRange fall back to the base again, since useLocalizedValues
        // was reset by super.
        this.range = null;
    }


    public void validate ( ) throws EboPortletPreferenceValidationException
    {
        super.validate();

        int intValue = 0;
        String val = getValue();
        Range range = getRange();

        if (val != null) {
            try {
                intValue = Integer.parseInt (val);
            } catch (NumberFormatException nfe) {
                throw new EboPortletPreferenceValidationException (getName(), EboPortletCoreExcRsrc.BUNDLE_ID,
                                EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER, val);
            }

            // If have a range and the int doesn't fall within it, then error.
            if (range != null && (intValue < range.getMin() || intValue > range.getMax()))
                throw new EboPortletPreferenceValidationException (
                                getName(), EboPortletCoreExcRsrc.BUNDLE_ID,
                                EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_INTEGER, "" + intValue, range.getMin() + " - " + range.getMax());
        }

    } /* End validate() */

} /* End EboPortletPreferenceIntegerLocalized() */
