package com.novell.afw.portlet.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * 
 * Meta information for Portlet Producer on the PortalProducers table
 * 
 */
public interface EbiPortletProducerInfoMeta extends EbiElementMeta {
    // PRODUCER Table
    /** producer table name */
    public static final String PRODUCERS_TABLE = "PORTALPRODUCERS";
    /** producer id property name */
    public static final String PRODUCERID    = "PRODUCERID";    
    /** producer properties property name */
    public static final String PROPERTIES    = "PROPERTIES";
  	/** updated time property name  */
	public static final String UPDATETIME      = "UPDATETIME";
	/** updated user property name  */
	public static final String UPDATEUSER      = "UPDATEUSER";
	/** originator property name  */
	public static final String ORIGINATOR		= "ORIGINATOR";

    // PRODUCER table
    /** unique producer ID property name*/
    public static final String PRODUCERS_PRODUCERID = "PORTALPRODUCERS.PRODUCERID";
    /** unique producer properties property name*/
    public static final String PRODUCERS_PROPERTIES = "PORTALPRODUCERS.PROPERTIES";
	/** unique producer update time property name*/
	public static final String PRODUCERS_UPDATETIME	= "PORTALPRODUCERS.UPDATETIME";
	/** unique producer creator user property name*/
	public static final String PRODUCERS_UPDATEUSER	= "PORTALPRODUCERS.UPDATEUSER";
	/** unique producer originator property name*/
	public static final String PRODUCERS_ORIGINATOR	= "PORTALPRODUCERS.ORIGINATOR";
}
