package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;

/**
 * Localized view of a complex preference; only the config portlet lookup is added, and it always
 * reads from the base preference.
 */
public final class EboPortletPreferenceComplexLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferenceComplex
{
    static final private long serialVersionUID = -2709225054807848844L;

    /**
     * Constructs a locale-specific version of the given {@link EbiPortletPreferenceComplex}
     * object.
     *
     * @param basePref the non-localized <code>EboPortletPreferenceComplex</code> object.
     */
    public EboPortletPreferenceComplexLocalized (EbiPortletPreferenceComplex basePref)
    {
        super (basePref);

    } /* End EboPortletPreferenceComplexLocalized(EbiPortletPreferenceComplex) */


    /**
     * Used internally when restoring object from archival copy.
     */
    public EboPortletPreferenceComplexLocalized ()
    {
        // Do nothing.
    }


    //
    // EbiPortletPreferenceComplex interface implementation
    //

    public String getConfigPortlet ()
    {
        // The cast assumes basePref implements EbiPortletPreferenceComplex, which holds when the
        // typed constructor set it; after the empty constructor basePref stays null until a base
        // is set.
        return ((EbiPortletPreferenceComplex)basePref).getConfigPortlet();
    }


} /* End EboPortletPreferenceComplexLocalized() */
