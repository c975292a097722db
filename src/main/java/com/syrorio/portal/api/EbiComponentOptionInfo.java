package com.syrorio.portal.api;

/**
 * This interface represents a component option
 */
public interface EbiComponentOptionInfo
extends EbiOptionInfo
{
    /**
     * Names of XML elements and attributes in the option definitions.
     */
    public static final String XML_ATTR_OPTION_ID                 = "id";

    public static final String XML_ELEMENT_COMP_OPTION            = "option";
    
    public static final String XML_ELEMENT_ROLE_MAP               = "option-role-map";
    
    public static final String XML_ELEMENT_ROLE_NAME              = "role-name";
    
    /**
     * The lookup string for the EbiComponentOptionInfo element passed through the
     * EbiFrameworkElement methods.
     */
    static final String EL_COMPONENT_OPTION                 = "com.syrorio.portal.api.EbiComponentOptionInfo";
    
    /**
     * Role names that are mapped to this option for the given context.
     */
    public String[] getRoles(EbiPortalContext aContext);
}
