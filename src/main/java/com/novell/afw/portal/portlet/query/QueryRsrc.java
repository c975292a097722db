/*
 * Supplies the portlet's display text as a ListResourceBundle: title, short title, description and
 * keywords, a name and description for each preference, and the messages the validator reports.
 * BUNDLE_ID equals this class's fully qualified name, which is the name the validator passes to
 * ResourceBundle.getBundle to load it.
 */
package com.novell.afw.portal.portlet.query;

import java.util.ListResourceBundle;

public class QueryRsrc extends ListResourceBundle {
    /**
     * BUNDLE_ID for the resource bundle
     */
    public static final String BUNDLE_ID =  "com.novell.afw.portal.portlet.query.QueryRsrc";
    
    /**
     * PREF_NAME_TAG for the resource bundle
     */
    private static final String PREF_NAME_TAG =  "javax.portlet.preference.name.";
    
    /**
     * PREF_DESC_TAG for the resource bundle
     */
    private static final String PREF_DESC_TAG =  "javax.portlet.preference.description.";
    
    private static final String SQL_SELECT =  "SQLSELECT";
    
    
    /**
     * Preference keys are built by prefixing the preference name, e.g.
     * "javax.portlet.preference.name." + "jdbcclass" gives
     * "javax.portlet.preference.name.jdbcclass", the key form the portlet API uses for a
     * preference's display name. The portlet container reads the javax.portlet.title, short-title
     * and keywords entries, while the validator reads preference.validator.error.1 and error.2.
     */
    static final Object[][] contents = {
    	{ "javax.portlet.title", "SQL Query" },
		{ "javax.portlet.short-title", "SQL Query" },
		{ "javax.portlet.description", "Execute and displays the results of a SQL database query" },
		{ "javax.portlet.keywords", "SQL, query, jdbc" },

	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_AUTOCONNECT, "Auto Connect"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_AUTOCONNECT, "Use the current Director database connection, you will not have to supply driver, url, user id or password if true"},

	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_JDBCCLASS, "JDBC Class"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_JDBCCLASS, "Class of the JDBC driver provided for the database you want to use (i.e. " +
	    	"driver name for MySQL is com.mysql.jdbc.Driver) . Except for the JDBC-ODBC bridge " +
	    	"driver (jdbcOdbcDriver), this JDBC class must be provided by the vendor of the database you use. " +
	    	"This must also be included in the CLASSPATH, or in the Director WAR's WEB-INF/lib directory. "},
	    	
	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_JDBCCONNECT, "JDBC Connect String"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_JDBCCONNECT, "Database connect string needed to obtain a connection to the database. For MS Access; jdbc:odbc:datasource " +
	    	"(i.e. jdbc:odbc:FPWIND). For the My SQL database; jdbc://ipaddr/databasename (i.e. jdbc:mysql://localhost:63306/expressportal). " +
	    	" Connect strings are available in your database vendors reference guides"},
	    	
	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_USERNAME, "DB User Name"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_USERNAME, "User name to connect to the db.  For MySQL this is typically 'root'"},
	    
	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_PASSWORD, "DB Password"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_PASSWORD, "Password to connect to the db"},

	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_QUERY, "SQL Query"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_QUERY, "SQL query that gets executed"},
	    
	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_USECOLORS, "Use Colors?"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_USECOLORS, "Vary the background color on alternate rows"},
	    
	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_USEBORDERS, "Use Borders?"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_USEBORDERS, "Show Borders"},

	    {PREF_NAME_TAG + QueryPortletConstants.PORTLET_PREF_USEHEADERS, "Use Headers?"},
	    {PREF_DESC_TAG + QueryPortletConstants.PORTLET_PREF_USEHEADERS, "Use of column names as headers"},
	    
	    {SQL_SELECT, "select"},
		{"preference.validator.error.0", " is empty.  Value is required"},
		{"preference.validator.error.1", "Only SELECT statements allowed"},
		{"preference.validator.error.2", "When auto-connect is false, you must specify the following connection parameters: JDBC Class, JDBC Connect String, DB user and DB password"},
	};
    
    /**
     * Returns the static array itself rather than a copy; ListResourceBundle builds its lookup
     * table from these key and value pairs.
     */
    public Object[][] getContents() 
    {
        return contents;
    }    
}
