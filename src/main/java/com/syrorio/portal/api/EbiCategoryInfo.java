/*
 * Describes a portal category by name, type, description and display name; description and display
 * name each also have an overload taking an EbiPortalContext.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

public interface EbiCategoryInfo
extends EbiFrameworkElement
{
    /**
     * The element name used in the Framework metadata repository
     */
    final static String EL_PORTAL_CATEGORY                 = "com.syrorio.portal.api.EbiCategoryInfo";

    public String getCategoryName();

    public String getCategoryDescription();

    public String getCategoryDescription(EbiPortalContext aContext);

    public String getCategoryType();

    public String getCategoryDisplayName();

    public String getCategoryDisplayName(EbiPortalContext aContext);
}
