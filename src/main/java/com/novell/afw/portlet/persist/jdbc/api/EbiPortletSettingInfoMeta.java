package com.novell.afw.portlet.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Column and table names for the per-portlet settings table. PROPERTIES holds the XML property
 * list described on the settings info interface, and PARENTPORTLETHANDLE points at the handle the
 * settings belong to. Qualified names are the property keys; unqualified names are used in SQL.
 */
public interface EbiPortletSettingInfoMeta extends EbiElementMeta {
    // SETTINGS Table
	
    /** settings table name */
    public static final String SETTINGS_TABLE = "PORTALPORTLETSETTINGS";
    
    /** Handle property name */
    public static final String PORTLETHANDLE    = "PORTLETHANDLE";    
    
    /** PRODUCERID property name */
    public static final String PRODUCERID    = "PRODUCERID";    
    
    /** parent handle property name */
    public static final String PARENTPORTLETHANDLE    = "PARENTPORTLETHANDLE";
    
    /** portlet id property name*/
    public static final String PORTLETID    = "PORTLETID";

    /** settings properties property name */
    public static final String PROPERTIES    = "PROPERTIES";
    
  	/** updated time property name  */
	public static final String UPDATETIME      = "UPDATETIME";    
    
	/** updated user property name  */
	public static final String UPDATEUSER      = "UPDATEUSER";
	
	/** originator property name  */
	public static final String ORIGINATOR		= "ORIGINATOR";

    // Portlet settings table
    /** unique handle property name*/
	public static final String SETTINGS_PORTLETHANDLE = "PORTALPORTLETSETTINGS.PORTLETHANDLE";
    
    /** unique producer property name*/
    public static final String SETTINGS_PRODUCERID = "PORTALPORTLETSETTINGS.PRODUCERID";
    
    /** unique parent handle property name*/
    public static final String SETTINGS_PARENTPORTLETHANDLE = "PORTALPORTLETSETTINGS.PARENTPORTLETHANDLE";
    
    /** unique settings portlet ID property name*/
    public static final String SETTINGS_PORTLETID = "PORTALPORTLETSETTINGS.PORTLETID";
    
    /** unique settings properties property name*/
    public static final String SETTINGS_PROPERTIES = "PORTALPORTLETSETTINGS.PROPERTIES";

	/** unique settings update time property name*/
	public static final String SETTINGS_UPDATETIME	= "PORTALPORTLETSETTINGS.UPDATETIME";

	/** unique settings creator user property name*/
	public static final String SETTINGS_UPDATEUSER	= "PORTALPORTLETSETTINGS.UPDATEUSER";

	/** unique settings originator property name*/
	public static final String SETTINGS_ORIGINATOR	= "PORTALPORTLETSETTINGS.ORIGINATOR";

}
