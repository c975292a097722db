/*
 * Supplies the fixed SQL text and column metadata for the PORTALPRODUCERS table to the inherited
 * JDBC element code. The property keys it lists, "PORTALPRODUCERS.<column>", are the keys
 * EboPortletProducerInfo reads and writes in its memento. Every getter returns a static constant,
 * and the three SQL getters also trace that text through a lazily created logger.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.jdbc.api.EbiPortletProducerInfoMeta;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

public class EboPortletProducerInfoMeta extends EboElementMeta implements
							EbiPortletProducerInfoMeta {

	private transient EbiLog log = null;	// Lazy instantiation. Do not access directly.

	// Table name (against which queries are executed)
	private final static String g_table = "PORTALPRODUCERS";

   	// Define the basic "SELECT" statement.
	private final static String g_select =
		"SELECT * from "+ EboPortletProducerInfoMeta.g_table;

	// Define the basic "SELECT ALL" statement.  "Same" as the SELECT
	private final static String g_selectAll =
		"SELECT * from "+ EboPortletProducerInfoMeta.g_table;

	// Define the "INSERT" statement
	private final static String g_insert =
		"INSERT INTO " + EboPortletProducerInfoMeta.g_table +
    	" (PRODUCERID, PROPERTIES, UPDATETIME, UPDATEUSER, ORIGINATOR) values (?, ?, ?, ?, ?)";

	// List the primary keys (to write the WHERE clauses)
	private final static String[] g_primaryKeys =    {EboPortletProducerInfoMeta.g_table+
													  ".PRODUCERID"};

	// List the concurrency columns
	private final static String[] g_concurrencyColumns = { EboPortletProducerInfoMeta.g_table+
														   ".UPDATETIME" };

	// List the property meta information.
	private final static String[][] g_propertyMeta = {
		{EboPortletProducerInfoMeta.g_table+".PRODUCERID",
	     "String"			},
		{EboPortletProducerInfoMeta.g_table+".PROPERTIES",
	     "LongVarChar"	},
		{EboPortletProducerInfoMeta.g_table+".UPDATETIME",
	     "Timestamp"		},
		{EboPortletProducerInfoMeta.g_table+".UPDATEUSER",
	     "String"		},
		{EboPortletProducerInfoMeta.g_table+".ORIGINATOR",
	     "Integer"		},
	};

	/**
	 * The five placeholders bind in column order PRODUCERID, PROPERTIES, UPDATETIME, UPDATEUSER,
	 * ORIGINATOR, the same order as the rows of getPropertyMeta.
	 */
	public String getInsertSQLString() {

		// The isTrace check keeps the message string from being built when tracing is off.
		if(this.getLog().isTrace()) {

			this.getLog().trace("getInsertSQLString: "+g_insert);
		}
		return g_insert;
	}

	public String getDefaultSelectSQLString() {

		if(this.getLog().isTrace()) {

			this.getLog().trace("getDefaultSelectSQLString: "+g_select);
		}
		return g_select;
	}

	/**
	 * Returns the same text as getDefaultSelectSQLString, an unfiltered SELECT * over the whole
	 * table.
	 */
	public String getDefaultSelectAllSQLString() {

		if(this.getLog().isTrace()) {

			this.getLog().trace("getDefaultSelectAllSQLString: "+g_selectAll);
		}
		return g_selectAll;
	}



	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * the keys for every instance.
	 */
	public String[] getPrimaryKeys(){

		return g_primaryKeys;
	}

	public String[] getConcurrencyColumns() {

		return g_concurrencyColumns;
	}

	/**
	 * Each row pairs a memento key with a type name; UPDATETIME is typed Timestamp, matching the
	 * cast in EboPortletProducerInfo.getLastModified, and PROPERTIES is LongVarChar.
	 */
	public String[][] getPropertyMeta() {

		return g_propertyMeta;
	}

	public String getTableName() {

		return g_table;
	}



	public EboPortletProducerInfoMeta() {
	}

	public EboPortletProducerInfoMeta(String component_name) {

		super(component_name);
	}

	/**
	 * Creates the portlet-persistence logger on the first call and reuses it afterwards; the null
	 * test also covers the transient field coming back empty after deserialization.
	 */
	protected EbiLog getLog() {

		if (this.log == null) {

		   	this.log = EboLogFactory.getLog(EboLogFactory.PORTLETPERSIST);
		}

		return this.log;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("EboPortletProducerInfoMeta ");
		buf.append(super.toString());

		return buf.toString();
	}
}
