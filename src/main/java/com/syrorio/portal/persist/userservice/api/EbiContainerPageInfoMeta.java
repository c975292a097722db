/*
 * Declares the string constants for container page records plus one security check. Every field is
 * implicitly public, static and final, so these are shared names, not state. The values come in
 * two styles: CamelCase keys such as ContainerPageUUID and lowercase hyphenated names such as
 * display-name.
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
 * Provides constants and method signatures to interact with a container page.
 * 
 */
public interface EbiContainerPageInfoMeta extends EbiUsvcElementMeta {
    /**
     * Many names and values here also appear in the group and shared page interfaces. A class
     * implementing two of them must qualify a field such as PORTAL_ID with its interface name, or
     * the simple name is ambiguous and will not compile.
     */
    public static final String CONTAINER_PAGE_UUID        = "ContainerPageUUID";
    public static final String PORTAL_ID                  = "PortalID";
    public static final String CONTAINER_PAGE_NAME        = "ContainerPageName";
    public static final String DESCRIPTOR                 = "Descriptor";
    public static final String CONTAINER_PAGE             = "ContainerPage";
    public static final String DISPLAY_NAME                = "display-name";
    public static final String DESCRIPTION                = "description";
    public static final String LAYOUT_ID                  = "layout-id";
    public static final String STYLE_ID		          	  = "style-id";
    public static final String PRIORITY		          	  = "priority";
    public static final String DEFAULT_PAGE				  = "default-page";
    public static final String SELECTED_COMPONENTS        = "selected-components";
    public static final String ATTR_ID           = "id";
    public static final String ATTR_INSTANCE_ID  = "instance";
    public static final String CONTAINER_PAGE_TAG         = "portal-container-page";
    /**
     * Holds the same string as the preference type in the group and shared page interfaces.
     */
    public static final String CONTAINER_PREF_ELEM_TYPE   = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
    public static final String PARAM_ELEMENT_TYPE         = "CONTAINERPAGE";
    public static final String PARAM_ELEMENT_ID_DELIMITER = ".";
    public static final String CONTAINER_PAGE_INFO_CACHE_KEY = "ContainerPageInfoCache";
    
    /**
     * The group and shared page interfaces declare this same signature, so one method in a class
     * implementing several of them satisfies all of them.
     */
    boolean checkSecurity(EbiContext pContext,
                          Principal pIdentity,
                          String pAction,
                          EbiFrameworkElement pElement) throws EboUnrecoverableSystemException, EboSecurityException;
}
