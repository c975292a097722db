/*
 * Declares only string constants for a user's component records. It has PortalID, UserIID and
 * ComponentName keys, plus the same instance tag and id attribute as the component instance
 * interface.
 */
package com.syrorio.portal.persist.userservice.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;

/**
 * 
 * Provides constants to interact with user components.
 * 
 */
public interface EbiUserComponentInfoMeta extends EbiUsvcElementMeta {
    public static final String PORTAL_ID            = "PortalID";
    public static final String USER_IID             = "UserIID";
    public static final String COMPONENT_NAME       = "ComponentName";
    public static final String COMPONENT_INSTANCE_ID   = "ComponentInstanceID";
    public static final String DESCRIPTOR           = "Descriptor";
    public static final String USER_COMPONENT       = "UserComponent";
    public static final String USER_COMPONENT_TAG      = "portal-user-component";
    public static final String COMPONENT_INSTANCE_TAG   = "instance";
    public static final String ATTR_ID           = "id";
    /**
     * Same value as the preference type in the user page and user portal interfaces. It differs
     * from the one shared by the container, group and shared page interfaces.
     */
    public static final String USER_PREF_ELEM_TYPE  = "com.syrorio.fw.api.EbiUserPreferenceInfo";
    /**
     * COMPONENT-SYS is the only element type value across these interfaces that contains a hyphen.
     */
    public static final String PARAM_ELEMENT_TYPE            = "COMPONENT-SYS";
    public static final String PARAM_ELEMENT_ID_DELIMITER    = ".";
    public static final String USER_COMP_INFO_CACHE_KEY      = "UserComponentInfoCache";
}
