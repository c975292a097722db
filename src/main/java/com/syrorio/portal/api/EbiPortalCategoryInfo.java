package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

public interface EbiPortalCategoryInfo extends EbiFrameworkElement {
 
    /**
     * The value is in the com.novell.afw package, not com.syrorio like this interface.
     */
    static public final String EL_PORTAL_CATEGORY_INFO = "com.novell.afw.portal.api.EbiPortalCategoryInfo";

    /**
     * Type and id of the element placed in the category named by getCategoryID.
     */
    public String getElementType();
    public void setElementType(String type);

    public String getElementID();
    public void setElementID(String elementID);

    public String getCategoryID();
    public void setCategoryID(String categoryID);

}
