package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferencePassword;

/**
 * Localized password preference; encryption, type and other flags come from the base password
 * preference.
 */
public final class EboPortletPreferencePasswordLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferencePassword
{
    static final private long serialVersionUID = -7378662942013513657L;

    /**
     * Used internally when restoring object from archival copy.
     */
    public EboPortletPreferencePasswordLocalized ()
    {
        // Do nothing.
    }


    /**
     * Constructs a locale-specific version of the given {@link EbiPortletPreferencePassword}
     * object.
     *
     * @param basePref the non-localized <code>EbiPortletPreferencePassword</code> object.
     */
    public EboPortletPreferencePasswordLocalized (EbiPortletPreferencePassword basePref)
    {
        super (basePref);

    } /* End EboPortletPreferencePasswordLocalized(EbiPortletPreferencePassword) */


} /* End EboPortletPreferencePasswordLocalized() */
