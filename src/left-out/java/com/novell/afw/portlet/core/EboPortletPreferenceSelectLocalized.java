package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Localized select preference that copies the base allowable list on first edit and edits only
 * that copy, leaving the base untouched.
 */
public final class EboPortletPreferenceSelectLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferenceSelect
{
    private static final long serialVersionUID = 1051604481691342786L;

    //
    // Class fields.
    //

    private List<AllowableValue> allowableValues = null;
    /**
     * True once allowableValues holds a local copy, whether copied from the base or restored by
     * Castor.
     */
    private boolean allowableValuesCopied = false;


    /**
     * Used internally when restoring object from archival copy.
     */
    public EboPortletPreferenceSelectLocalized ()
    {
        // Do nothing.
    }


    /**
     * Constructs a locale-specific version of the given {@link EbiPortletPreferenceSelect}
     * object.
     *
     * @param basePref the non-localized <code>EbiPortletPreferenceSelect</code> object.
     */
    public EboPortletPreferenceSelectLocalized (EbiPortletPreferenceSelect basePref)
    {
        super (basePref);

    } /* End EboPortletPreferenceSelectLocalized(EbiPortletPreferenceSelect) */


    public void setValue ( String value )
    {
        // doFinalCheck runs before super marks values as localized, so a rejected set leaves the
        // flag unchanged.
        doFinalCheck();

        super.setValue(value);
    }


    public void setValues ( String[] values )
    {
        doFinalCheck();

        super.setValues(values);
    }


    //
    // EbiPortletPreferenceSelect interface implementation
    //

    public List<AllowableValue> getAllowableValues ()
    {
        // Requires a local list as well as a flag: values may be localized while options are still
        // inherited from the values base.
        if ((useLocalizedValues || allowableValuesCopied) && allowableValues != null)
            return Collections.unmodifiableList (allowableValues);
        else
            return ((EbiPortletPreferenceSelect)baseValuesPref).getAllowableValues();
    }


    public List<AllowableValue> getCastorAllowableValues ()
    {
        return allowableValues;
    }


    public void setCastorAllowableValues (List<AllowableValue> allowableValues)
    {
        // Wraps the given list without copying, so Castor's list becomes the backing storage.
        this.allowableValues = Collections.synchronizedList (allowableValues);
        // Snapshots the current values into the local field, after which later reads use the local
        // data.
        this.values = getValues();
        allowableValuesCopied = true;
    }


    public void addAllowableValue (String value, String displayValue)
    {
        doFinalCheck();

        // Copy on first write; without it the add would fail on a null list or alter the wrong
        // data.
        if (!allowableValuesCopied)
            initLocalizedAllowableValues();

        AllowableValue allowableValue = new EboPortletPreferenceSelectAllowableValue (value, displayValue);

        allowableValues.add (allowableValue);
    }


    public void addAllowableValue (String value, String displayValue, int insertIndex)
    {
        doFinalCheck();

        if (!allowableValuesCopied)
            initLocalizedAllowableValues();

        AllowableValue allowableValue = new EboPortletPreferenceSelectAllowableValue (value, displayValue);

        allowableValues.add (insertIndex, allowableValue);
    }


    public void replaceAllowableValue (String value, String displayValue, int index)
    {
        doFinalCheck();

        if (!allowableValuesCopied)
            initLocalizedAllowableValues();

        // Add new one.
        allowableValues.add (index, new EboPortletPreferenceSelectAllowableValue (value, displayValue));

        // Remove the old one.
        allowableValues.remove (index + 1);
    }


    /**
     * Removes the allowable value from this preference.  It does not impact the originating
     * portlet preference.
     *
     * @param index index of the value to be removed.
     */
    public void removeAllowableValue ( int index )
    {
        doFinalCheck();

        if (!allowableValuesCopied)
            initLocalizedAllowableValues();

        allowableValues.remove (index);
    }


    /**
     * Indicates whether or not this localized preference's allowable list
     * objects are populated with values for this specific locale.
     *
     * @return <code>true</code> if the allowable value objects are populated with locale-specific
     *         data; <code>false</code>if they reference the non-localized allowable value
     *         object.
     */
    public boolean allowableValuesLocalized ()
    {
        return allowableValuesCopied;
    }


    /**
     * Initializes the {@link #allowableValues} field by loading the contents of
     * the non-localized <code>EbiPortletPreference</code> object.
     */
    private void initLocalizedAllowableValues ()
    {
        // Copies from baseValuesPref, the same source the read path falls back to.
        List<AllowableValue> baseAllowableValues = ((EbiPortletPreferenceSelect)baseValuesPref).getAllowableValues();

        this.allowableValues = Collections.synchronizedList (new ArrayList<AllowableValue>(baseAllowableValues));
        // Values are pinned too, so localized options and the current selection stay consistent.
        this.values = getValues();
        allowableValuesCopied = true;
    }


    /* (non-Javadoc)
     * @see com.novell.afw.portlet.core.EboPortletPreferenceLocalized#resetLocalization()
     */
    public void resetLocalization ()
    {
        super.resetLocalization ();

        // Dropping the copy makes getAllowableValues read from the base again.
        this.allowableValues = null;
        allowableValuesCopied = false;
    }


    public void validate()
        throws EboPortletPreferenceValidationException
    {
        super.validate();

        String[] values = getValues();
        List<AllowableValue> allowableValues = getAllowableValues ();

        if (values != null && values.length > 0) {

            // Construct a dummy object to compare against.
            AllowableValue value = new EboPortletPreferenceSelectAllowableValue (values[0], null);

            // An empty allowable list, local or inherited, disables the membership check.
            if (!allowableValues.isEmpty() && !allowableValues.contains(value)) {
                StringBuffer allowedValues = new StringBuffer ("{");

                for (int i=0; i < allowableValues.size(); i++)
                    allowedValues.append (allowableValues.get (i)).append (i < allowableValues.size() - 1 ? "," : "}");

                throw new EboPortletPreferenceValidationException (
                                getName(), EboPortletCoreExcRsrc.BUNDLE_ID,
                                EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_SELECT, values[0], allowedValues.toString());
            }
        }

    } /* End validate() */


} // class EboPortletPreferenceSelectLocalized
