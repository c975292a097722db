/*
 * Pairs a stored select value with optional display text. The display text falls back to the
 * stored value when none is set. Equality and hash code use the stored value alone, so list
 * lookups such as validate's contains match on value only. The public fields and empty constructor
 * let Castor fill instances during deserialization.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;

import java.io.Serializable;

public final class EboPortletPreferenceSelectAllowableValue implements EbiPortletPreferenceSelect.AllowableValue, Serializable
{
    static final private long serialVersionUID = 7639956576405453721L;

    /** Actual value of the <code>AllowableValue</code> object. */
    public String value;

    /** Display value of the <code>AllowableValue</code> object. */
    public String displayValue;


    /**
     * Public constructor.
     */
    public EboPortletPreferenceSelectAllowableValue (String value, String displayValue)
    {
        this.value = value;
        this.displayValue = displayValue;
    }


    /**
     * Public constructor used by Castor for deserialization.
     */
    public EboPortletPreferenceSelectAllowableValue ()
    {
        // Empty constructor.
    }


    public String getValue ()
    {
        return value;
    }


    public void setValue ( String value )
    {
        this.value = value;
    }


    public String getDisplayValue ()
    {
        // For ("en", null) the display value is "en"; for ("en", "English") it is "English".
        return displayValue == null ? value : displayValue;
    }


    public void setDisplayValue ( String displayValue )
    {
        this.displayValue = displayValue;
    }


    public boolean equals ( Object o )
    {
        boolean result = this == o;

        // displayValue is ignored, so ("en", "English") equals ("en", null). Only this exact class
        // matches, and the comparison calls equals on the argument's value.
        if (!result && o instanceof EboPortletPreferenceSelectAllowableValue)
            result = ((EboPortletPreferenceSelectAllowableValue)o).value.equals (this.value);

        return result;
    }


    public int hashCode ()
    {
        // This stays consistent with equals because both use only value, so equal entries hash
        // alike.
        return this.value.hashCode();
    }


    public String toString ()
    {
        StringBuffer sb = new StringBuffer (getClass().getName ());

        // The display field is printed raw here, so a missing display text shows as null rather
        // than falling back to the value.
        sb.append (" {value=").append (this.value)
          .append (" displayValue=").append (this.displayValue)
          .append ('}');

        return sb.toString();
    }


} /* End EboPortletPreferenceSelectAllowableValue() */
