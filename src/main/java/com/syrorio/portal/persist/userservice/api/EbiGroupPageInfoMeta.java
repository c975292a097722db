/*
 * Declares the string constants for group page records and a security check. It follows the
 * container page pattern but has no style-id, priority or default page entries.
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
 * Provides constants and method signatures to interact with a group page info.
 * 
 */
public interface EbiGroupPageInfoMeta extends EbiUsvcElementMeta {
    public static final String GROUP_PAGE_UUID        = "GroupPageUUID";
    public static final String PORTAL_ID                  = "PortalID";
    public static final String GROUP_PAGE_NAME        = "GroupPageName";
    public static final String DESCRIPTOR                  = "Descriptor";
    public static final String GROUP_PAGE              = "GroupPage";
    public static final String DISPLAY_NAME                = "display-name";
    public static final String DESCRIPTION                = "description";
    public static final String LAYOUT_ID                  = "layout-id";
    public static final String SELECTED_COMPONENTS        = "selected-components";
    public static final String ATTR_ID           = "id";
    public static final String ATTR_INSTANCE_ID  = "instance";
    public static final String GROUP_PAGE_TAG           = "portal-group-page";
    public static final String GROUP_PREF_ELEM_TYPE     = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
    /**
     * The element type is GROUPPAGE here and differs in every other interface that declares one
     * (CONTAINERPAGE, SHAREDPAGE, USERPAGE, COMPONENT-SYS, PORTAL). The dot delimiter is declared
     * beside it.
     */
    public static final String PARAM_ELEMENT_TYPE         = "GROUPPAGE";
    public static final String PARAM_ELEMENT_ID_DELIMITER = ".";
    public static final String GROUP_PAGE_INFO_CACHE_KEY = "GroupPageInfoCache";
    
    /**
     * Has the same parameters, boolean result and declared exceptions as the container and shared
     * page versions. Callers must handle both a false result and a thrown EboSecurityException.
     */
    boolean checkSecurity(EbiContext pContext,
                          Principal pIdentity,
                          String pAction,
                          EbiFrameworkElement pElement) throws EboUnrecoverableSystemException, EboSecurityException;
}
