/*
 * Defines a preference whose data type is "Password". isEncrypted always reports true, whatever
 * flag the inherited setter was given.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferencePassword;

public final class EboPortletPreferencePassword extends EboPortletPreference implements EbiPortletPreferencePassword
{

    private static final long serialVersionUID = -8284498249679851429L;

    public String getDataType ()
    {
        return "Password";
    }


    public boolean isEncrypted ()
    {
        return true;
    }


} /* End EboPortletPreferencePassword() */
