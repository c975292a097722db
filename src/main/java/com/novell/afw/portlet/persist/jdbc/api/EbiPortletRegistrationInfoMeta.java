package com.novell.afw.portlet.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Column and table names for the portlet registry table. The unqualified names are column names
 * for SQL text, and the names qualified with PORTALREGISTRY serve as property keys. STATUS backs
 * the enabled/disabled state exposed through isEnabled and enable on the registration info.
 */
public interface EbiPortletRegistrationInfoMeta extends EbiElementMeta {
    // REGISTRY Table
    /** registry table name */
    public static final String REGISTRY_TABLE = "PORTALREGISTRY";
    

    /** ID property name*/
    public static final String PORTLETID        = "PORTLETID";

    /** portlet handle property name*/
    public static final String PORTLETHANDLE    = "PORTLETHANDLE";
    
    /** producer id property name*/
    public static final String PRODUCERID    = "PRODUCERID";
    
    /** portlet name property name*/
    public static final String PORTLETNAME    = "PORTLETNAME";
    
    /**  portlet type property name*/
    public static final String PORTLETTYPE      = "PORTLETTYPE";
    
    /**  portlet status property name*/
    public static final String STATUS         = "STATUS";
    
    /**  portlet update time property name  */
    public static final String UPDATETIME      = "UPDATETIME";
    
    /**  portlet update user property name  */
    public static final String UPDATEUSER      = "UPDATEUSER";
    
    /**  portlet originator property name  */
    public static final String ORIGINATOR      = "ORIGINATOR";

    // REGISTRY Portlet table
    /** unique portlet ID property name*/
    public static final String REGISTRY_PORTLETID = "PORTALREGISTRY.PORTLETID";
    
    /** unique portlet handle property name*/
    public static final String REGISTRY_PORTLETHANDLE = "PORTALREGISTRY.PORTLETHANDLE";
    
    /** unique portlet producer ID property name*/
    public static final String REGISTRY_PRODUCERID = "PORTALREGISTRY.PRODUCERID";
    
    /** unique portlet name property name*/
    public static final String REGISTRY_PORTLETNAME = "PORTALREGISTRY.PORTLETNAME";
    
    /** unique portlet type property name*/
    public static final String REGISTRY_PORTLETTYPE = "PORTALREGISTRY.PORTLETTYPE";
    
    /** unique portlet status property name*/
    public static final String REGISTRY_STATUS = "PORTALREGISTRY.STATUS";
    
    /** unique portlet update time property name*/
    public static final String REGISTRY_UPDATETIME = "PORTALREGISTRY.UPDATETIME";
    
    /** unique portlet creator user property name*/
    public static final String REGISTRY_UPDATEUSER = "PORTALREGISTRY.UPDATEUSER";

    /** unique portlet originator property name*/
    public static final String REGISTRY_ORIGINATOR = "PORTALREGISTRY.ORIGINATOR";

}
