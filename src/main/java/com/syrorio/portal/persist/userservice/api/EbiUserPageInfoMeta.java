/*
 * Declares only string constants for a user's pages and no checkSecurity method. It mirrors the
 * group page constants, with a UserIID key where the group interface has a page UUID, and adds a
 * portal tag.
 */
package com.syrorio.portal.persist.userservice.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;

/**
 * 
 * Provides constants to interact with user page info.
 * 
 */
public interface EbiUserPageInfoMeta extends EbiUsvcElementMeta {
    public static final String PORTAL_ID              = "PortalID";
    public static final String USER_IID               = "UserIID";
    public static final String USER_PAGE_NAME         = "UserPageName";
    public static final String DESCRIPTOR             = "Descriptor";
    public static final String USER_PAGE              = "UserPage";
    public static final String DISPLAY_NAME           = "display-name";
    public static final String DESCRIPTION            = "description";
    public static final String LAYOUT_ID              = "layout-id";
    public static final String SELECTED_COMPONENTS    = "selected-components";
    public static final String ATTR_ID                = "id";
    public static final String ATTR_INSTANCE_ID       = "instance";
    public static final String USER_PAGE_TAG          = "portal-user-page";
    /**
     * The value is portal, while the user portal interface uses portal-user as its tag, so the two
     * are not interchangeable.
     */
    public static final String PORTAL_TAG             = "portal";
    public static final String USER_PREF_ELEM_TYPE    = "com.syrorio.fw.api.EbiUserPreferenceInfo";
    public static final String PARAM_ELEMENT_TYPE         = "USERPAGE";
    public static final String PARAM_ELEMENT_ID_DELIMITER = ".";
    /**
     * Distinct from every other cache key across these interfaces.
     */
    public static final String USER_PAGE_INFO_CACHE_KEY   = "UserPageInfoCache";
}
