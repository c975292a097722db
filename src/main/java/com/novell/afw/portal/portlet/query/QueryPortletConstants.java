/*
 * Holds the preference keys, the defaults used when a preference is unset, and the element and
 * attribute names of the query XML, shared by the portlet, its validator and its resource bundle.
 */
package com.novell.afw.portal.portlet.query;

public class QueryPortletConstants {

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private QueryPortletConstants() {}

    /**
     * Init parameter read once in init to switch on console debug output.
     */
    public static final String INIT_PREF_PARM = "debug";

	public final static String PORTLET_PREF_AUTOCONNECT = "autoconnect";
	public final static String PORTLET_PREF_PORTLET_ID = "portletid";

	public final static String PORTLET_PREF_JDBCCLASS = "jdbcclass";
	public final static String PORTLET_PREF_JDBCCONNECT = "jdbcconnect";
	public final static String PORTLET_PREF_USERNAME = "username";
	public final static String PORTLET_PREF_PASSWORD = "password";
	public final static String PORTLET_PREF_QUERY = "query";
	public final static String PORTLET_PREF_USECOLORS= "usecolors";
	public final static String PORTLET_PREF_USEBORDERS = "useborders";
	public final static String PORTLET_PREF_USEHEADERS = "useheaders";

	
	/**
	 * Defaults are strings because preference values are strings; "true" is parsed by the portlet
	 * and the validator.
	 */
	public final static String DEFAULT_AUTOCONNECT = "true";
	public final static String DEFAULT_JDBCCLASS = "com.mysql.jdbc.Driver";
	public final static String DEFAULT_JDBCCONNECT = "jdbc:mysql://localhost:3306/director";
	public final static String DEFAULT_USERNAME = "root";
	public final static String DEFAULT_PASSWORD = "<db-password>";
	public final static String DEFAULT_QUERY = "select lastname from phonelist";
	public final static String DEFAULT_USECOLORS= "true";
	public final static String DEFAULT_USEBORDERS = "true";
	public final static String DEFAULT_USEHEADERS = "true";
	
	public final static String XML_ROOTNODE = "QueryOutput";
	public final static String XML_PORTLETID = "GI_ID";
	public final static String XML_BORDERS = "useBorders";
	public final static String XML_HEADERS = "useHeaders";
	public final static String XML_COLORS = "useColors";
	
	/**
	 * ROW serves both the header row and each data row; HEADING or DATA children tell them apart,
	 * and NAME holds the text in both.
	 */
	public final static String XML_ROW = "ROW";
	public final static String XML_ROW_HEADING = "HEADING";
	public final static String XML_ROW_DATA = "DATA";
	public final static String XML_ROW_NAME = "NAME";
	
	public final static String XML_ALTERNATECOLORID = "AlternateColor";
	
	/**
	 * DBError wraps a Message both for an empty result and for a failure.
	 */
	public final static String XML_DBERROR = "DBError";
	public final static String XML_ERRORMSG = "Message";

}
