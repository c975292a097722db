/*
 * Describes how portlet instance elements map to the PORTALPORTLETHANDLES table for the JDBC
 * persistence layer. It supplies the fixed SQL strings, the primary key, the concurrency column
 * and the per-column type list. Each of these is a static constant built once from the column
 * names in EbiPortletInstanceInfoMeta. The SQL getters trace the string they return when trace
 * logging is on.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import com.novell.afw.portlet.persist.jdbc.api.EbiPortletInstanceInfoMeta;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

/**
 * Meta implementation for portlet instance info handles persistence... 
 * 
 */
public class EboPortletInstanceInfoMeta extends EboElementMeta implements EbiPortletInstanceInfoMeta
{
        /**
         * Both select strings are the same unfiltered query over the whole table. Any WHERE clause
         * must come from the caller.
         */
        private final static String g_select = "SELECT * from "+EboPortletInstanceInfoMeta.INSTANCES_TABLE;
        private final static String g_selectAll = "SELECT * from "+INSTANCES_TABLE;
        /**
         * There are eight placeholders in this column order, so values must be bound in the same
         * order: instance ID, handle, portlet ID, producer, type, update time, update user,
         * originator.
         */
        private final static String g_insert = "INSERT INTO "+INSTANCES_TABLE+
                                               " ("+
                                               PORTLETIID+
                                               ", "+PORTLETHANDLE+
                                               ", "+PORTLETID+
                                               ", "+PRODUCERID+
                                               ", "+PORTLETTYPE+
                                               ", "+UPDATETIME+
                                               ", "+UPDATEUSER+
                                               ", "+ORIGINATOR+
                                               ") values (?, ?, ?, ?, ?, ?, ?, ?)";
        // primary keys
        private final static String[] g_primaryKeys = new String[] {INSTANCES_PORTLETIID};
        
        /**
         * UPDATETIME is the column setLastModified stamps, listed here as the value compared for
         * concurrency.
         */
        private final static String[] g_concurrencyColumns = new String[] {INSTANCES_UPDATETIME};
        
        /**
         * Pairs each qualified column with a type name. ORIGINATOR is declared "Integer" while
         * every other column is "String" or "Timestamp".
         */
        private final static String[][] g_propertyMeta = 
        {
			// property     type
            // Instances table
			{INSTANCES_PORTLETIID, "String"},
			{INSTANCES_PORTLETHANDLE, "String"},
			{INSTANCES_PORTLETID, "String"},
			{INSTANCES_PRODUCERID, "String"},
			{INSTANCES_PORTLETTYPE, "String"},
			{INSTANCES_UPDATETIME, "Timestamp"},
			{INSTANCES_UPDATEUSER, "String"},
			{INSTANCES_ORIGINATOR, "Integer"}
        };

		/**
		 * Transient and created on first use by getLog, so a deserialized instance still gets a
		 * logger.
		 */
		private transient EbiLog log = null;
		
		public EboPortletInstanceInfoMeta() {
            super();
        }

    public EboPortletInstanceInfoMeta(String name) {
        super(name);
    }
    public String getInsertSQLString() {
        // The isTrace guard skips building the message string when tracing is off.
        if (getLog().isTrace()) {
			getLog().trace("getInsertSQLString: " + g_insert);
        }
        return g_insert;
    }
    public String getDefaultSelectSQLString() {
        if (getLog().isTrace()) {
			getLog().trace("getDefaultSelectSQLString: " + g_select);
        }
        return g_select;
    }
    public String getDefaultSelectAllSQLString() {
        if (getLog().isTrace()) {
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
    public String[][] getPropertyMeta() {
        return g_propertyMeta;
    }
    public String getTableName() {
        return INSTANCES_TABLE;
    }
	public String toString() {
		return new StringBuffer("EboPortletInstanceInfoMeta ").append(super.toString()).toString();
	}
	protected EbiLog getLog() {
		if (log == null) log = EboLogFactory.getLog(EboLogFactory.PORTLETPERSIST);
		return log;
	}
}
