/*
 * Declares only string constants for a user's portal settings: PortalID and UserIID keys, plus
 * hyphenated names for the default theme and the default group, container, plain and user pages.
 */
package com.syrorio.portal.persist.userservice.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;

/**
 * 
 * Provides constants to interact with a user portal.
 * 
 */
public interface EbiUserPortalInfoMeta extends EbiUsvcElementMeta {
    public static final String PORTAL_ID               = "PortalID";
    public static final String USER_IID                = "UserIID";
    public static final String DESCRIPTOR              = "Descriptor";
    /**
     * The field is DEFAULT_THEME but the value is theme-id.
     */
    public static final String DEFAULT_THEME           = "theme-id";
    public static final String DEFAULT_GROUP_PAGE      = "default-group-page";
    public static final String DEFAULT_CONTAINER_PAGE  = "default-container-page";
    /**
     * Holds default-page, the same string as DEFAULT_PAGE in the container page interface.
     */
    public static final String DEFAULT_PAGE            = "default-page";
    public static final String DEFAULT_USER_PAGE       = "default-user-page";
    public static final String USER_PORTAL_TAG         = "portal-user";
    public static final String ATTR_ID                 = "id";
    public static final String USER_PREF_ELEM_TYPE     = "com.syrorio.fw.api.EbiUserPreferenceInfo";
    /**
     * Unlike every other interface here that declares an element type, this one declares no
     * element id delimiter alongside PORTAL.
     */
    public static final String PARAM_ELEMENT_TYPE            = "PORTAL";
    public static final String USER_PORTAL_INFO_CACHE_KEY    = "UserPortalInfoCache";
}
