/*
 * Supplies English texts for persistence trace and debug messages as a ListResourceBundle, keyed
 * by the string codes declared as constants. The texts describe SQL statements, memento contents
 * and property changes, and JNDI searches, loads and stores, with %1 to %4 marking where values
 * go.
 */
package com.syrorio.fw.persist.impl;

import java.util.ListResourceBundle;

public class EboPersistRsrc extends ListResourceBundle {

    /**
     * Base name that ResourceBundle.getBundle resolves to this class; it matches the class name.
     */
    static public String BUNDLE_ID = "com.syrorio.fw.persist.impl.EboPersistRsrc";

    /**
     * These codes reuse numbers from EboPersistExceptionRsrc; they do not clash because each
     * bundle is loaded separately under its own base name.
     */
    public static final String INPUT_PROPERTY_INDEX = "1";
    public static final String METHOD_TRACE = "2";
    public static final String SQL_STRING_IS = "3";
    public static final String MEMENTO_CONTENT = "4";
    /**
     * Codes 5 and 11 to 14 label the SQL for update, insert, select, delete and find.
     */
    public static final String UPDATE_SQL = "5";
    public static final String ROWS_UPDATED = "6";
    public static final String STMT_KEY_VALUE = "7";
    public static final String ELEMENT_TYPE = "8";
    public static final String SELECTED_PROPERTIES = "9";
    public static final String SET_PROPERTYVALUE = "10";
    public static final String INSERT_SQL = "11";
    public static final String SELECT_SQL = "12";
    public static final String DELETE_SQL = "13";
    public static final String FIND_SQL = "14";
    public static final String SET_STMT_OPTIONS = "15";
    public static final String EXECUTE_QUERY = "16";
    public static final String EXECUTE_UPDATE = "17";
    /**
     * Code 18 takes two arguments: what was requested and where it was requested from.
     */
    public static final String EMPTY_RESOURCE = "18";
	/**
	 * Codes 19 onward describe directory searches and memento edits; code 20 takes four arguments.
	 */
	public static final String FIND_LDAP_SEARCH = "19";
	public static final String JNDI_LOAD_PARAMS = "20";
	public static final String ADD_PROPERTY = "21";
	public static final String MODIFY_PROPERTY = "22";
	public static final String REMOVE_PROPERTY = "23";
	public static final String JNDI_SEARCH_PARAMS = "24";
	public static final String JNDI_EMPTY_RESULTS = "25";
	public static final String JNDI_EMPTY_ATTRIBUTES = "26";
	public static final String JNDI_NO_UPDATE = "27";
	public static final String JNDI_OBJECT_FULL_DN = "28";


    /**
     * Every declared code has a row here, in declaration order; the markers use the %n form rather
     * than MessageFormat's {0}.
     */
    public static final Object[][] contents = {
        {INPUT_PROPERTY_INDEX, "Input property index is: %1"},
        {METHOD_TRACE, "In Method: %1"},
        {SQL_STRING_IS, "SQL string is: %1"},
        {MEMENTO_CONTENT, "Memento from %1 : %2"},
        {UPDATE_SQL, "Update SQL: %1"},
        {ROWS_UPDATED, "Rows updated count: %1"},
        {STMT_KEY_VALUE, "Set String to statement: key - %1 value - %2"},
        {ELEMENT_TYPE, "Element type for %1 is %2"},
        {SELECTED_PROPERTIES, "%1 index %2 is: %3"},
        {SET_PROPERTYVALUE, "setPropertyValue: index: %1 propName: %2 propValue %3"},
        {INSERT_SQL, "Insert SQL: %1"},
        {SELECT_SQL, "Select SQL: %1"},
        {DELETE_SQL, "Delete SQL: %1"},
        {FIND_SQL, "Find SQL: %1"},
        {SET_STMT_OPTIONS, "Set statement option %1 to %2"},
        {EXECUTE_QUERY, "ExecuteQuery: %1"},
        {EXECUTE_UPDATE, "ExecuteUpdate: %1"},
        {EMPTY_RESOURCE, "No data returned for: %1 from: %2"},
		{FIND_LDAP_SEARCH, "Find LDAP Search: %1"},
		{JNDI_LOAD_PARAMS, "Jndi load: element type: %1, base dn: %2, key name: %3, key value: %4"},
		{ADD_PROPERTY, "Add a property in a memento: name: %1, value: %2"},
		{MODIFY_PROPERTY, "Modify a property in a memento: name: %1, new value: %2"},
		{REMOVE_PROPERTY, "Remove a property in a memento: name %1"},
		{JNDI_SEARCH_PARAMS, "Jndi search: element type: %1, base dn: %2, filter: %3, scope: %4."},
		{JNDI_EMPTY_RESULTS, "Jndi search: no results found from the search."},
		{JNDI_EMPTY_ATTRIBUTES, "Jndi search: no attributes from entity found from the search."},
		{JNDI_NO_UPDATE, "Jndi store: no changes made in the memento."},
		{JNDI_OBJECT_FULL_DN, "Jndi store: object full dn is: %1."}
    };

    /**
     * Called by ListResourceBundle to build its key table; the shared static array is returned as
     * is.
     */
    public Object[][] getContents() {
        return contents;
    }
}
