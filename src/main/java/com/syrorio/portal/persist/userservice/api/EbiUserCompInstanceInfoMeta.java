/*
 * Declares only string constants for a user component instance and no methods. It mixes CamelCase
 * keys with lowercase tag and attribute names.
 */
package com.syrorio.portal.persist.userservice.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;

/**
 * 
 * Provides constants to interact with a user component instance.
 * 
 */
public interface EbiUserCompInstanceInfoMeta extends EbiUsvcElementMeta {
    public static final String COMPONENT_INSTANCE_ID = "ComponentInstanceID";
    public static final String DESCRIPTOR            = "Descriptor";
    public static final String USER_COMP_INSTANCE    = "UserCompInstance";
    public static final String STYLE_ID          	 = "style-id";
    /**
     * The field is named STATE but its value is window-state, so code that matches on the string
     * must use the value.
     */
    public static final String STATE                 = "window-state";
    public static final String PARAMS                = "params";
    /**
     * The value instance equals COMPONENT_INSTANCE_TAG in the user component interface and
     * ATTR_INSTANCE_ID in the page interfaces.
     */
    public static final String COMPONENT_INSTANCE_TAG   = "instance";
    public static final String PARAM_TAG 			 = "param"; 
    public static final String NAME_TAG 			 = "name";
    public static final String VALUE_TAG 			 = "value";
    public static final String ATTR_ID           = "id";
}
