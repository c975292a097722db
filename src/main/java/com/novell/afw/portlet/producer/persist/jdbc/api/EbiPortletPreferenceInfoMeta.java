/*
 * Names the PORTALPRODUCERREGISTRY table that holds portlet preference rows and its nine columns,
 * each in a bare form and a table-qualified form. The bare names build the SQL text in
 * EboPortletPreferenceInfoMeta. The qualified names serve as property keys on the element's
 * memento, in the metadata arrays, and as key fields in EboProducerPersistManager lookups.
 */
package com.novell.afw.portlet.producer.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiPortletPreferenceInfoMeta extends EbiElementMeta
{
	public static final String PREFERENCES_TABLE						= "PORTALPRODUCERREGISTRY";

	public static final String PORTLETHANDLE							= "PORTLETHANDLE";
	public static final String PORTLETNAME								= "PORTLETNAME";
	public static final String PARENTPORTLETHANDLE						= "PARENTPORTLETHANDLE";
	public static final String PREFERENCES								= "PREFERENCES";
	public static final String PRODUCERID								= "PRODUCERID";
	public static final String CONSUMERID								= "CONSUMERID";
	public static final String UPDATETIME								= "UPDATETIME";
	public static final String UPDATEUSER								= "UPDATEUSER";
	public static final String ORIGINATOR								= "ORIGINATOR";

	/**
	 * Each qualified name is the table, a dot, then the column, for example
	 * PORTALPRODUCERREGISTRY.PORTLETHANDLE; the element's getters and setters and the manager's
	 * keys all use these forms, not the bare ones.
	 */
	public static final String PREFERENCES_PORTLETHANDLE				= PREFERENCES_TABLE + "." + PORTLETHANDLE;
	public static final String PREFERENCES_PORTLETNAME					= PREFERENCES_TABLE + "." + PORTLETNAME;
	public static final String PREFERENCES_PARENTPORTLETHANDLE			= PREFERENCES_TABLE + "." + PARENTPORTLETHANDLE;
	public static final String PREFERENCES_PREFERENCES					= PREFERENCES_TABLE + "." + PREFERENCES;
	public static final String PREFERENCES_PRODUCERID					= PREFERENCES_TABLE + "." + PRODUCERID;
	public static final String PREFERENCES_CONSUMERID					= PREFERENCES_TABLE + "." + CONSUMERID;
	public static final String PREFERENCES_UPDATETIME					= PREFERENCES_TABLE + "." + UPDATETIME;
	public static final String PREFERENCES_UPDATEUSER					= PREFERENCES_TABLE + "." + UPDATEUSER;
	public static final String PREFERENCES_ORIGINATOR					= PREFERENCES_TABLE + "." + ORIGINATOR;
}
