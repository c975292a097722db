/*
 * Supplies the fixed SQL text and column metadata for the PORTALREGISTRY table to the inherited
 * JDBC element code. Its property keys are the "PORTALREGISTRY.<column>" keys
 * EboPortletRegistrationInfo uses on its memento, with PORTLETID as the primary key and UPDATETIME
 * as the concurrency column. Every getter returns a static constant; the three SQL getters also
 * trace that text through a lazily created logger.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.jdbc.api.EbiPortletRegistrationInfoMeta;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

public class EboPortletRegistrationInfoMeta extends EboElementMeta implements
							EbiPortletRegistrationInfoMeta {

	private transient EbiLog log = null;	// Lazy instantiation. Do not access directly.

	// Table name (against which queries are executed)
	private final static String g_table = "PORTALREGISTRY";

   	// Define the basic "SELECT" statement.
	private final static String g_select =
		"SELECT * from "+ EboPortletRegistrationInfoMeta.g_table;

	// Define the basic "SELECT ALL" statement.  "Same" as the SELECT
	private final static String g_selectAll =
		"SELECT * from "+ EboPortletRegistrationInfoMeta.g_table;

	// Define the "INSERT" statement
	private final static String g_insert =
		"INSERT INTO " + EboPortletRegistrationInfoMeta.g_table +
    " (PORTLETID, PORTLETHANDLE, PRODUCERID, PORTLETNAME, PORTLETTYPE, STATUS, UPDATETIME, UPDATEUSER, ORIGINATOR) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

	// List the primary keys (to write the WHERE clauses)
	private final static String[] g_primaryKeys =    {EboPortletRegistrationInfoMeta.g_table+
													  ".PORTLETID"};

	// List the concurrency columns
	private final static String[] g_concurrencyColumns = { EboPortletRegistrationInfoMeta.g_table+
														   ".UPDATETIME" };

	// List the property meta information.
	private final static String[][] g_propertyMeta = {
		{EboPortletRegistrationInfoMeta.g_table+".PORTLETID",
	     "String"	},
		{EboPortletRegistrationInfoMeta.g_table+".PORTLETHANDLE",
	     "String"	},
		{EboPortletRegistrationInfoMeta.g_table+".PRODUCERID",
	     "String"	},
		{EboPortletRegistrationInfoMeta.g_table+".PORTLETNAME",
	     "String"	},
		{EboPortletRegistrationInfoMeta.g_table+".PORTLETTYPE",
	     "String"	},
		{EboPortletRegistrationInfoMeta.g_table+".STATUS",
	     "Boolean"	},
		{EboPortletRegistrationInfoMeta.g_table+".UPDATETIME",
	     "Timestamp"		},
		{EboPortletRegistrationInfoMeta.g_table+".UPDATEUSER",
	     "String"		},
		{EboPortletRegistrationInfoMeta.g_table+".ORIGINATOR",
	     "Integer"		},
	};

	/**
	 * The nine placeholders bind in column order PORTLETID, PORTLETHANDLE, PRODUCERID,
	 * PORTLETNAME, PORTLETTYPE, STATUS, UPDATETIME, UPDATEUSER, ORIGINATOR, the same order as the
	 * rows of getPropertyMeta.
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
	 * Same text as getDefaultSelectSQLString: every row and column of PORTALREGISTRY, with no
	 * WHERE clause.
	 */
	public String getDefaultSelectAllSQLString() {

		if(this.getLog().isTrace()) {

			this.getLog().trace("getDefaultSelectAllSQLString: "+g_selectAll);
		}
		return g_selectAll;
	}



	/**
	 * Only PORTLETID is listed, so PRODUCERID plays no part in key-based WHERE clauses; the static
	 * array itself is returned, not a copy.
	 */
	public String[] getPrimaryKeys(){

		return g_primaryKeys;
	}

	public String[] getConcurrencyColumns() {

		return g_concurrencyColumns;
	}

	/**
	 * STATUS is declared Boolean here, matching the getBooleanProperty read in
	 * EboPortletRegistrationInfo.isEnabled, and UPDATETIME is declared Timestamp, matching the
	 * cast in getLastModified.
	 */
	public String[][] getPropertyMeta() {

		return g_propertyMeta;
	}

	public String getTableName() {

		return g_table;
	}



	public EboPortletRegistrationInfoMeta() {
	}

	public EboPortletRegistrationInfoMeta(String component_name) {

		super(component_name);
	}

	/**
	 * Keeps one logger per instance for the portlet persistence category, creating it on the first
	 * call and again whenever the transient field is null.
	 */
	protected EbiLog getLog() {

		if (this.log == null) {

		   	this.log = EboLogFactory.getLog(EboLogFactory.PORTLETPERSIST);
		}

		return this.log;
	}

	/**
	 * Output is "EboPortletRegistrationInfoMeta " followed by the base class's own text.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("EboPortletRegistrationInfoMeta ");
		buf.append(super.toString());

		return buf.toString();
	}
}
