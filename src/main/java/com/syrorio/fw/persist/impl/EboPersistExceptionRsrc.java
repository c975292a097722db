/*
 * Supplies the message texts for persistence errors as a ListResourceBundle. Each public constant
 * is a message code, and contents pairs every code it lists with an English text. Callers pass a
 * code as the bundle key, and the matching text is found through getContents. The codes fall into
 * numeric ranges by area: basic operations and LOBs, accessors and factory lookups, properties and
 * keys, query expressions, joins, file and metadata access, and directory access.
 */
package com.syrorio.fw.persist.impl;

import java.util.ListResourceBundle;

public class EboPersistExceptionRsrc extends ListResourceBundle {

    /**
     * Base name that ResourceBundle.getBundle resolves to this class; it equals the fully
     * qualified class name, so any locale variants would be sibling classes whose names add a
     * locale suffix.
     */
    static public String BUNDLE_ID = "com.syrorio.fw.persist.impl.EboPersistExceptionRsrc";

    /**
     * Codes are strings because ListResourceBundle keys are strings; the values only need to be
     * unique within this bundle and need not be ordered or contiguous.
     */
    public static final String ERR_ILLEGAL_INPUT_PARAMETER = "1";
    /**
     * Codes 2 to 5 pair with create, load, store and remove; their texts call the last three
     * retrieve, update and delete.
     */
    public static final String ERR_CREATE_FAILED = "2";
    public static final String ERR_LOAD_FAILED = "3";
    public static final String ERR_STORE_FAILED = "4";
    public static final String ERR_REMOVE_FAILED = "5";
    public static final String ERR_QUERY_FAILED = "6";
    /**
     * Code 7 covers binding property values to a SQL statement.
     */
    public static final String ERR_SET_PROPERTIES_FAILED = "7";
    /**
     * Code 8 is the optimistic-concurrency failure: the data changed after it was read.
     */
    public static final String ERR_ELEMENT_CONCURRENCY = "8";
    public static final String ERR_NO_CONNECTION = "9";
    public static final String ERR_NO_SQL_STATEMENT = "10";
    public static final String ERR_PK_MISSING = "11";
    public static final String ERR_GET_COUNT_FAILED = "12";
    public static final String ERR_LOB_UPDATE_FAILED = "13";
    public static final String ERR_NO_USERTRANS_OBJECT = "14";
    public static final String ERR_NO_USERTRANS_STATUS = "15";
    public static final String ERR_LOB_ROW_IS_NULL = "16";
    public static final String ERR_LOB_ROW_NOT_FOUND = "17";
    /**
     * Despite the ERR_ names around it, this code is informational: the store is skipped because
     * nothing was modified.
     */
    public static final String INFO_STORE_CANCELLED = "18";
    public static final String ERR_TABLE_NAME_MISSING = "19";
    /**
     * Codes 81 and 82 belong to LOB handling and sit here beside the other LOB codes, outside
     * numeric order; 82 is a warning rather than an error.
     */
    public static final String ERR_LOB_REF_NOT_RETRIEVED = "81";
    public static final String WARN_LOB_NOT_TRIMMED = "82";
    /**
     * The twenties cover how elements are accessed and whether they share one persistent store.
     */
    public static final String ERR_ILLEGAL_ELEMENT_ACCESSOR = "21";
    public static final String ERR_MULTIPLE_DATA_STORES = "22";
    public static final String ERR_NO_DATA_ACCESSOR = "23";
    /**
     * Code 31 reports that the factory returned no element instance.
     */
    public static final String ERR_NO_ELEMENT_INSTANCE = "31";
    /**
     * The forties report a property name or index that does not resolve, with the offending value
     * in %1.
     */
    public static final String ERR_PROPERTY_NOT_FOUND = "41";
    public static final String ERR_PROPERTY_INDEX_INVALID = "42";
    /**
     * The fifties report a column name in a key or an order-by list that the element does not
     * know.
     */
    public static final String ERR_EBIKEY_INVALID_COLUMN = "51";
    public static final String ERR_ORDERBY_INVALID_COLUMN = "52";
    /**
     * The sixties concern metadata: a query naming no element types, or a missing meta class.
     */
    public static final String ERR_NO_ELEMENT_TYPE = "61";
    public static final String ERR_NO_ELEMENT_META = "62";
    /**
     * Code 71 names the unsupported function through %1.
     */
    public static final String ERR_FUNCTION_NOT_SUPPORTED = "71";
    /* Query expression errors */
    public static final String ERR_INVALID_EXPRESSION                         = "100";
    /**
     * The hundreds, starting with 100 just above, cover building and running query expressions,
     * from invalid operators and mismatched value types to a null result.
     */
    public static final String ERR_INCOMPATIBLE_EXPRESSIONS                   = "101";
    public static final String ERR_INVALID_OPERATOR                           = "102";
    public static final String ERR_VALUE_TYPE_MISMATCH                        = "103";
    public static final String ERR_INVALID_QUERY_TYPE                         = "104";
    public static final String ERR_QUERY_MISSING                              = "105";
    public static final String ERR_VALUES_MISSING                             = "106";
    public static final String ERR_INVALID_ATTRIBUTE                          = "107";
    public static final String ERR_EXECUTING_QUERY                            = "108";
    /**
     * Code 109 signals an internal failure where a query produced a null result instead of data.
     */
    public static final String ERR_QUERY_RESULT_NULL                          = "109";
    public static final String ERR_CUSTOM_ATTR_NOT_SUPPORTED                  = "110";
    /**
     * Code 111 names the disallowed object type in %1.
     */
    public static final String ERR_INVALID_QUERY_EXPR_OBJECT                  = "111";  
    /* Join errors */
    public static final String ERR_INVALID_JOINTYPE                           = "171";
    /**
     * The 170s, starting with 171 just above, cover joins: join type, column counts, table names
     * or aliases, the primary table and element types that were never added.
     */
    public static final String ERR_JOIN_COLUMNS_MISMATCH                      = "172";
    public static final String ERR_JOIN_SAME_TABLE_NAMES                      = "173";
    public static final String ERR_PRIMARY_TABLE_NOT_SET                      = "174";
    public static final String ERR_COLUMN_METADATA_REQUIRED                   = "175";
    public static final String ERR_ELEMENT_TYPE_UNDEFINED                     = "176";
    /* File Access Errors */
    public static final String ERR_NO_RESOURCE_DIRECTORY                      = "200";
    /**
     * The 200s, from the directory code 200 just above, cover file-based resources: the directory,
     * key name and value, service lookup and parsing.
     */
    public static final String ERR_NO_KEY_NAME                            = "201";
    public static final String ERR_NO_KEY_VALUE                           = "202";
    public static final String ERR_NO_SERVICE                             = "203";
    public static final String ERR_SERVICE_NOT_FOUND                      = "204";
    public static final String ERR_UNABLE_TO_PARSE                        = "205";
    public static final String ERR_UNABLE_TO_PARSE2                       = "206";
    /**
     * The 250s cover element metadata, parsing of XML content, writes to read-only data and user
     * service elements.
     */
    public static final String ERR_INVALID_ELEM_META                          = "250";
    public static final String ERR_UNABLE_TO_PARSE_XML                        = "251";
    public static final String ERR_UNABLE_TO_PARSE_XML2                       = "252";
    /**
     * Code 253 rejects a write to data marked read-only.
     */
    public static final String ERR_ILLEGAL_WRITE_FOR_READONLY                = "253";
    public static final String ERR_PARSE_USER_PORTAL_DESC                     = "254";    
    public static final String ERR_MISSING_USVC_ELEMENT                       = "255"; 
	/* JNDI access errors */
	public static final String ERR_NO_LDAP_CONNECTION = "300";
	/**
	 * The 300s, from the connection code 300 just above, cover LDAP and JNDI access: connection,
	 * property names, attribute modification, loading by key and an object's full DN.
	 */
	public static final String ERR_INVALID_PROPERTY_NAME = "301";
	public static final String ERR_JNDI_MODIFY = "302";
	/**
	 * Unlike its neighbours this name has no ERR_ prefix, yet its text below is an error message.
	 */
	public static final String MISSING_OBJECT_DN = "303";
	public static final String ERR_JNDI_LOAD = "304";

    /**
     * Each row is a code and its text; row order does not matter because ListResourceBundle
     * indexes the rows by key. The %1 and %2 markers are not MessageFormat {0}-style patterns, so
     * whatever fills them must replace these markers itself.
     */
    public static final Object[][] contents = {
        {ERR_ILLEGAL_INPUT_PARAMETER, "Input parameter is null or missing."},
        {ERR_CREATE_FAILED, "Create operation failed."},
        {ERR_LOAD_FAILED, "Retrieve operation failed."},
        {ERR_STORE_FAILED, "Update operation failed."},
        {ERR_REMOVE_FAILED, "Delete operation failed."},
        {ERR_QUERY_FAILED, "Execution failed for query: %1"},
        {ERR_SET_PROPERTIES_FAILED, "Set properties operation failed for SQL statement."},
        {ERR_ELEMENT_CONCURRENCY, "Update operation rejected, data has been modified since retrieval."},
        {ERR_NO_CONNECTION, "Database operation failed; no connection returned from server."},
        {ERR_NO_SQL_STATEMENT, "Database operation failed; no SQL statement provided by caller."},
        {ERR_PK_MISSING, "Database operation failed; primary key value missing or null for column %1."},
        {ERR_GET_COUNT_FAILED, "Get count operation failed."},
        {ERR_LOB_UPDATE_FAILED, "LOB update operation failed for table %1."},
        {ERR_NO_USERTRANS_OBJECT, "%1 - failed to obtain UserTransaction object."},
        {ERR_NO_USERTRANS_STATUS, "%1 - failed to obtain UserTransaction status: %2"},
        {ERR_LOB_ROW_IS_NULL, "%1 - failed to set LOB column. Row retrieval returned null while processing SQL statement %2"},
        {ERR_LOB_ROW_NOT_FOUND, "%1 - failed to set LOB column. Row not found while processing SQL statement %2"},
        {INFO_STORE_CANCELLED, "Update operation cancelled, no data attribute modifications found."},
        {ERR_TABLE_NAME_MISSING, "Update operation cancelled, the table name is missing."},
        {ERR_LOB_REF_NOT_RETRIEVED, "Update operation cancelled, LOB column %1 could not be retrieved for update."},
        {WARN_LOB_NOT_TRIMMED, "Warning: LOB column could not be trimmed on update and may contain excess data."},
        {ERR_ILLEGAL_ELEMENT_ACCESSOR, "Element accessor type is invalid."},
        {ERR_MULTIPLE_DATA_STORES, "Elements are stored in different persistent stores."},
        {ERR_NO_DATA_ACCESSOR, "Failed to obtain data accessor."},
        {ERR_NO_ELEMENT_INSTANCE, "Failed to obtain element instance from factory."},
        {ERR_PROPERTY_NOT_FOUND, "Property name not found: %1"},
        {ERR_PROPERTY_INDEX_INVALID, "Property index invalid: %1"},
        {ERR_EBIKEY_INVALID_COLUMN, "EbiKey contains invalid column name: %1"},
        {ERR_ORDERBY_INVALID_COLUMN, "Order By contains invalid column name: %1"},
        {ERR_NO_ELEMENT_TYPE, "Metadata query must specify element type(s)."},
        {ERR_NO_ELEMENT_META, "Element meta class not provided."},
        {ERR_FUNCTION_NOT_SUPPORTED, "Function %1 is not supported."},
        {ERR_INVALID_EXPRESSION, "Must supply a valid, non-empty expression."},
        {ERR_INCOMPATIBLE_EXPRESSIONS, "Incompatible expressions specified."},
        {ERR_INVALID_QUERY_TYPE, "Invalid query type specified: %1."},
        {ERR_QUERY_MISSING, "Missing query."},
        {ERR_VALUES_MISSING, "Missing values."},
        {ERR_VALUE_TYPE_MISMATCH, "Different value types for first and last value specified."},
        {ERR_INVALID_ATTRIBUTE, "Invalid attribute specified: %1."},
        {ERR_EXECUTING_QUERY, "Failed to get query results for the query: %1"},
        {ERR_QUERY_RESULT_NULL, "System error: query result is null."},
        {ERR_CUSTOM_ATTR_NOT_SUPPORTED, "Error: %1 custom attribute is not a base attribute and cannot be in select or orderby clause of a query."},
        {ERR_INVALID_OPERATOR, "Invalid operator specified."},
        {ERR_INVALID_QUERY_EXPR_OBJECT, "Specified object type %1 not allowed in query expressions."},
        {ERR_INVALID_JOINTYPE, "Invalid join type specified."},
        {ERR_JOIN_SAME_TABLE_NAMES, "Join tables must have different names or aliases."},
        {ERR_JOIN_COLUMNS_MISMATCH, "Join must specify same number of columns."},
        {ERR_PRIMARY_TABLE_NOT_SET, "Primary table must be set before query can be constructed."},
        {ERR_COLUMN_METADATA_REQUIRED, "Client must provide metadata with column name."},
        {ERR_ELEMENT_TYPE_UNDEFINED, "Element type %1 must be added to query before adding its properties."},
        {ERR_NO_RESOURCE_DIRECTORY, "Resource Directory must be specified."},
        {ERR_NO_KEY_NAME, "Key name must be specified."},
        {ERR_NO_KEY_VALUE, "Key value must be specified."},
        {ERR_NO_SERVICE, "The elementMeta has an empty serviceName"},
        {ERR_SERVICE_NOT_FOUND, "Unable to find serviceName: %1"},
        {ERR_UNABLE_TO_PARSE, "Unable to parse file with primaryKey of: %1"},
        {ERR_UNABLE_TO_PARSE2, "Unable to parse file: primaryKey = %1,  contents = %2"},
        {ERR_INVALID_ELEM_META, "Invalid element metadata specified: %1"},
        {ERR_UNABLE_TO_PARSE_XML, "Unable to parse xml of user personalized information or group page info for: %1, contents = %2"},
        {ERR_UNABLE_TO_PARSE_XML2, "Unable to parse xml of user personalized information or group page info for: %1."},
        {ERR_ILLEGAL_WRITE_FOR_READONLY, "Write operation is not allowed for read-only data."},
        {ERR_MISSING_USVC_ELEMENT, "Cannot locate the specified user service element."},
		{ERR_NO_LDAP_CONNECTION, "LDAP connection not available."},
		{ERR_INVALID_PROPERTY_NAME, "Invalid property name specified."},
		{ERR_JNDI_MODIFY, "Error occurred while trying to modify entity's attributes."},
		{ERR_JNDI_LOAD, "Error occurred while trying to load an entity by key name: %1 and key value: %2."},
		{MISSING_OBJECT_DN, "Missing object full dn in the specified memento." }
        
    };

    /**
     * ListResourceBundle calls this to build its lookup table; getObject or getString for a code
     * with no row throws MissingResourceException.
     */
    public Object[][] getContents() {
        return contents;
    }
}
