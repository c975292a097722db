/*
 * Holds a single integer-valued preference as its string value. setIntValue stores the decimal
 * text through setValue, and getIntValue parses it back, yielding 0 for a null or unparsable
 * value. An optional inclusive range is held as an EboPortletPreferenceIntegerRange. setRange and
 * clearRange call doFinalCheck before they change it. validate runs the inherited checks first,
 * then requires the value to parse and fall inside the range.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

public final class EboPortletPreferenceInteger extends EboPortletPreference implements EbiPortletPreferenceInteger
{
    static final private long serialVersionUID = 778592708461758863L;

    protected Range range = null;


    //
    // EbiPortletPreferenceInteger interface implementation
    //

    public int getIntValue ()
    {
        String val = getValue();
        try {
            // A null value gives 0, and text such as "abc" is caught below and also gives 0, so
            // callers cannot tell an unset or bad value from a real zero.
            return val == null ? 0 : Integer.parseInt (getValue ());
        } catch (NumberFormatException nfe) {}
        return 0;
    }


    public void setIntValue ( int value )
    {
        setValue (Integer.toString (value));

    } /* End setIntValue (int) */


    public Range getRange ()
    {
        return this.range;
    }


    public void clearRange ()
    {
        // doFinalCheck runs before the range changes, so anything it rejects leaves the old range
        // in place.
        doFinalCheck ();
        range = null;

    } /* End clearRange() */


    public void setRange ( int min, int max )
    {
        doFinalCheck ();
        range = new EboPortletPreferenceIntegerRange (min, max);

    } /* End setRange (int, int) */


    public boolean isMultiValued ()
    {
        return false;
    }


    public void validate ( ) throws EboPortletPreferenceValidationException
    {
        super.validate();

        int intValue = 0;
        String val = getValue();
        Range range = getRange();

        // A null value skips both checks and passes. The range is inclusive: with min 1 and max
        // 10, a value of 10 passes, while 11 fails and reports "11" with "1 - 10".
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


    //
    // EbiPortletPreference interface implementation
    //

    public String getDataType ()
    {
        return "Integer";
    }


    //
    // Methods used by Castor for field name translation.
    //


    public void setCastorRange ( Range range )
    {
        // Unlike setRange, this setter and its getter skip doFinalCheck, so restoring an archived
        // copy can set the field directly.
        this.range = range;

    } /* End setCastorRange (Range) */


    public Range getCastorRange ()
    {
        return this.range;

    } /* End getCastorRange() */


} /* End EboPortletPreferenceInteger() */
