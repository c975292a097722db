/*
 * Describes how preference elements map onto the PORTALPRODUCERREGISTRY table: the SQL texts, the
 * composite primary key, the concurrency column and each property's type. A persistence layer
 * reads these through the overridden getters, which return the shared static arrays and strings.
 * The SQL getters also trace the text when tracing is on.
 */
package com.novell.afw.portlet.producer.persist.jdbc.impl;

import com.novell.afw.portlet.producer.persist.jdbc.api.EbiPortletPreferenceInfoMeta;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

public class EboPortletPreferenceInfoMeta extends EboElementMeta implements EbiPortletPreferenceInfoMeta {

	/**
	 * Both select strings are identical and carry no WHERE clause, so any row restriction has to
	 * be added by whoever uses them.
	 */
	private static final String g_select = "SELECT * from " + PREFERENCES_TABLE;

	private static final String g_selectAll = "SELECT * from " + PREFERENCES_TABLE;

	/**
	 * Nine columns and nine placeholders, listed in the same order as the rows of g_propertyMeta;
	 * adding a column means updating the column list, the placeholders and that array together.
	 */
	private static final String g_insert =  "INSERT INTO " + PREFERENCES_TABLE + " (" +  
							PORTLETHANDLE + ", " + 
							PRODUCERID + ", " +
							PORTLETNAME + "," +
							PARENTPORTLETHANDLE + ", " +
							CONSUMERID + ", " +  
							PREFERENCES + ", " +
							UPDATETIME + ", " +
							UPDATEUSER + ", " +
							ORIGINATOR + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?)";	
	
	/**
	 * Handle plus producer identifies a row, matching the two key values EboProducerPersistManager
	 * sets for load and remove.
	 */
	private static final String g_primaryKeys[] = {
		PREFERENCES_PORTLETHANDLE,
		PREFERENCES_PRODUCERID
	};
					
	/**
	 * UPDATETIME is the column that setLastModified refreshes before each create and store.
	 */
	private static final String g_concurrencyColumns[] = {		
		PREFERENCES_UPDATETIME
	};
	
	private static final String g_propertyMeta[][] = {
		 { PREFERENCES_PORTLETHANDLE, "String" },		        	     		 		 		 
		 { PREFERENCES_PRODUCERID, "String" },		        	     		 		
		 { PREFERENCES_PORTLETNAME, "String" },		        	     		 
		 { PREFERENCES_PARENTPORTLETHANDLE, "String" },		        	     		 
		 { PREFERENCES_CONSUMERID, "String" },		        	     		 
		 { PREFERENCES_PREFERENCES, "LongVarChar" },
		 { PREFERENCES_UPDATETIME, "Timestamp" },
		 { PREFERENCES_UPDATEUSER, "String" },
		 { PREFERENCES_ORIGINATOR, "Integer" }
	};
	
	private transient EbiLog log = null;
	
	/**
	 * Constructor
	 */
	public EboPortletPreferenceInfoMeta() {
		
		super();
	}
	
	/**
	 * Constructor
	 * @param className
	 */
	public EboPortletPreferenceInfoMeta(String className) {
		
		super(className);
	}
	
	/**
	 * Gets sql insert string
	 */
	public String getInsertSQLString()
	{
		// Checking isTrace first skips building the concatenated message when tracing is off.
		if ( getLog().isTrace() ) {
			getLog().trace("getInsertSQLString: " + g_insert);
		}
		
		return g_insert;
	}
	
	/**
	 * Get default sql selection statement
	 * @return String sql statement 
	 */
	public String getDefaultSelectSQLString() {
		
		if ( getLog().isTrace() ) {
			getLog().trace("getDefaultSelectSQLString: " + g_select);
		}

		return g_select;
	}	
	
	/**
	 * Get default sql select all statement
	 * @return String sql statement 
	 */
	public String getDefaultSelectAllSQLString() {
		
		if ( getLog().isTrace() ) {
			getLog().trace("getDefaultSelectAllSQLString: " + g_selectAll);
		}

		return g_selectAll;
	}

	public String[] getPrimaryKeys() {
		
		return g_primaryKeys;
	}
	
	public String[] getConcurrencyColumns() {
		
		return g_concurrencyColumns;
	}
	
	public String[][] getPropertyMeta()	{
		
		return g_propertyMeta;
	}	
		
	public String getTableName()	{
		
		return PREFERENCES_TABLE;
	}
	
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("EboPortletPreferenceInfoMeta ");
		sb.append(super.toString());
		return sb.toString();
	}	

	/**
	 * Get logger
	 * @return EbiLog
	 */
	protected EbiLog getLog() {
		
		if (log == null) {
			log = EboLogFactory.getLog(EboLogFactory.PORTLETPERSIST);
		}
		
		return log;
	}
}
