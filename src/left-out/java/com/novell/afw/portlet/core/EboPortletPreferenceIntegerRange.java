package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;

import java.io.Serializable;

/**
 * Mutable inclusive integer range; min <= max is documented but not enforced.
 */
public final class EboPortletPreferenceIntegerRange implements EbiPortletPreferenceInteger.Range, Serializable
{

    static final private long serialVersionUID = 1297792008806411865L;

    /** Range minimum. */
    public int min;


    /** Range maximum. */
    public int max;


    /**
     * Public empty constructor.
     */
    public EboPortletPreferenceIntegerRange ()
    {
        // Do nothing.

    } /* End EboPortletPreferenceIntegerRange() */


    /**
     * Public constructor
     *
     * @param min minimum value in the allowable values range.  Must be <= max.
     * @param max maximum value in the allowable values range.  Must be >= min.
     */
    public EboPortletPreferenceIntegerRange ( int min, int max )
    {
        this.min = min;
        this.max = max;

    } /* End EboPortletPreferenceIntegerRange(int, int) */


    /**
     * Sets the minimum value.
     *
     * @param min minimum value.
     */
    public void setMin ( int min )
    {
        this.min = min;

    } /* End setMin (int) */


    public int getMin ()
    {
        return this.min;

    } /* End getMin() */


    /**
     * Sets the maximum value.
     *
     * @param max maximum value.
     */
    public void setMax ( int max )
    {
        this.max = max;

    } /* End setMax (int) */


    public int getMax ()
    {
        return this.max;

    } /* End getMax() */


    public boolean equals ( Object o )
    {
        // Identity short-circuits; otherwise only another EboPortletPreferenceIntegerRange with
        // the same bounds is equal.
        boolean result = this == o;

        if (!result && o instanceof EboPortletPreferenceIntegerRange)
            result = this.min == ((EboPortletPreferenceIntegerRange)o).min && this.max == ((EboPortletPreferenceIntegerRange)o).max;

        return result;

    } /* End equals (Object) */


    public int hashCode ()
    {
        // Equal ranges have equal spans, so the hash is consistent with equals; any two ranges of
        // equal width collide, e.g. 1-5 and 11-15 both give 4.
        return (int)(this.max - this.min);
    }


    public String toString ()
    {
        StringBuffer sb = new StringBuffer (getClass().getName ());

        sb.append (" {min=").append (this.min)
          .append (" max=").append (this.max)
          .append ('}');

        return sb.toString();

    } /* End toString() */


} /* End EboPortletPreferenceIntegerRange() */
