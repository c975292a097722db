package com.novell.afw.portlet.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Column and table names for the portlet instance table, which is PORTALPORTLETHANDLES despite the
 * "INSTANCES" prefix on the constants. The unqualified names are used to build SQL, while the
 * table-qualified names are the property keys the memento is read and written with; both sets must
 * stay in step with the database schema.
 */
public interface EbiPortletInstanceInfoMeta extends EbiElementMeta {
    // INSTANCES Table
    /** instance table name */
    public static final String INSTANCES_TABLE = "PORTALPORTLETHANDLES";
    /** instance iid property name */
    public static final String PORTLETIID    = "PORTLETIID";    
    /** instance handle property name */
    public static final String PORTLETHANDLE    = "PORTLETHANDLE";
    /** instance id property name*/
    public static final String PORTLETID        = "PORTLETID";
    /** instance producer id property name*/
    public static final String PRODUCERID       = "PRODUCERID";
    /** producer type property name  */
    public static final String PORTLETTYPE      = "PORTLETTYPE";
    /** updated time property name  */
    public static final String UPDATETIME      = "UPDATETIME";
    /** updated user property name  */
    public static final String UPDATEUSER      = "UPDATEUSER";
    /** originator property name  */
    public static final String ORIGINATOR      = "ORIGINATOR";

    // INSTANCES table
    /** unique instance iid property name*/
    public static final String INSTANCES_PORTLETIID = "PORTALPORTLETHANDLES.PORTLETIID";
    /** unique instance handle property name*/
    public static final String INSTANCES_PORTLETHANDLE = "PORTALPORTLETHANDLES.PORTLETHANDLE";
    /** unique instance ID property name*/
    public static final String INSTANCES_PORTLETID = "PORTALPORTLETHANDLES.PORTLETID";
    /** unique instance producer ID property name*/
    public static final String INSTANCES_PRODUCERID = "PORTALPORTLETHANDLES.PRODUCERID";
    /** unique instance producer type property name*/
    public static final String INSTANCES_PORTLETTYPE = "PORTALPORTLETHANDLES.PORTLETTYPE";
    /** unique instance update time property name*/
    public static final String INSTANCES_UPDATETIME = "PORTALPORTLETHANDLES.UPDATETIME";
    /** unique instance creator user property name*/
    public static final String INSTANCES_UPDATEUSER = "PORTALPORTLETHANDLES.UPDATEUSER";
	/** unique instance originator property name*/
	public static final String INSTANCES_ORIGINATOR = "PORTALPORTLETHANDLES.ORIGINATOR";
}
