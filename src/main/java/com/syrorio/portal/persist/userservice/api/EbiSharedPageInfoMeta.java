/*
 * Declares the string constants for shared page records and a security check. It repeats the
 * container page entries except the default page, and adds parent page name and hidden entries.
 */
package com.syrorio.portal.persist.userservice.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;

import java.security.Principal;

/**
 * 
 * Provides constants and method signatures to interact with a shared page.
 * 
 */
public interface EbiSharedPageInfoMeta extends EbiUsvcElementMeta {
    public static final String SHARED_PAGE_UUID        = "SharedPageUUID";
    public static final String PORTAL_ID                  = "PortalID";
    public static final String SHARED_PAGE_NAME        = "SharedPageName";
    public static final String DESCRIPTOR                 = "Descriptor";
    public static final String SHARED_PAGE             = "SharedPage";
    /**
     * PARENT_PAGE_NAME and HIDDEN use the lowercase hyphenated style of display-name and the
     * entries below, not the CamelCase style of the record keys above.
     */
    public static final String PARENT_PAGE_NAME = "parent-page-name";
    public static final String HIDDEN = "hidden";
    public static final String DISPLAY_NAME               = "display-name";
    public static final String DESCRIPTION                = "description";
    public static final String LAYOUT_ID                  = "layout-id";
    public static final String STYLE_ID		          	  = "style-id";
    public static final String PRIORITY		          	  = "priority";
    public static final String SELECTED_COMPONENTS        = "selected-components";
    public static final String ATTR_ID           = "id";
    public static final String ATTR_INSTANCE_ID  = "instance";
    public static final String SHARED_PAGE_TAG            = "portal-shared-page";
    /**
     * Same value as the container and group preference types, so all three page interfaces share
     * one preference type string.
     */
    public static final String SHARED_PREF_ELEM_TYPE      = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
    public static final String PARAM_ELEMENT_TYPE         = "SHAREDPAGE";
    public static final String PARAM_ELEMENT_ID_DELIMITER = ".";
    /**
     * Differs from the cache key in each of the other interfaces, so renaming it affects only code
     * that reads this constant.
     */
    public static final String SHARED_PAGE_INFO_CACHE_KEY = "SharedPageInfoCache";
    
    /**
     * Identical to the container and group page signatures, so one implementation can satisfy all
     * three interfaces.
     */
    boolean checkSecurity(EbiContext pContext,
                          Principal pIdentity,
                          String pAction,
                          EbiFrameworkElement pElement) throws EboUnrecoverableSystemException, EboSecurityException;
}
