/*
 * Supplies the package's trace message texts as a ListResourceBundle. Each key constant below is a
 * short "strN" id, and the contents table pairs each of these ids with an English template holding
 * numbered placeholders such as '%1'. getContents hands that table to the ListResourceBundle
 * machinery, which looks texts up by key.
 */
package com.syrorio.fw.server.ldap.realm;

import java.util.ListResourceBundle;

/*******************************************************************************
 * @security This class does not provide security.
 * 
 * @tracing This class does not trace method calls.
 * 
 * @summary This resource bundle class contains trace messages for the
 *          com.syrorio.fw.server.ldap.realm package.
 ******************************************************************************/
public class EboLdapRealmMsgRsrc extends ListResourceBundle
{
	/***************************************************************************
	 * This defines the resource bundle ID to be passed to the EboRuntimeException
	 * constructors.
	 ***************************************************************************/
	static public String BUNDLE_ID = "com.syrorio.fw.server.ldap.realm.EboLdapRealmMsgRsrc";

	// Message Keys
	public static final String STR_GET_ROOT_CONTAINER_SUCCESS = "str1";

	/**
	 * Keys run from "str1" to "str16" with no gaps or repeats. A new key needs both a constant
	 * here and a matching row in contents, or ListResourceBundle throws MissingResourceException
	 * when that key is looked up.
	 */
	public static final String STR_GET_ROOT_CONTAINER_FAILURE = "str2";

	public static final String STR_GET_ROOT_CONTAINER_RETURN = "str3";

	public static final String STR_GET_PARENT_CONTAINER = "str4";

	/**
	 * Its text takes three values: the two names as '%1' and '%2', and the yes/no result as '%3'.
	 */
	public static final String STR_IS_DESCENDANT = "str5";

	/**
	 * Like the descendants key below, its text reports the getSubcontainers and getUsers flags as
	 * '%2' and '%3'.
	 */
	public static final String STR_GET_CHILDREN = "str6";

	public static final String STR_GET_DESCENDANTS = "str7";
	
	/**
	 * Its text shows the search context as '%1' and the query inside square brackets as '%2'.
	 */
	public static final String STR_GET_DESCENDANTS_QUERY = "str8";
	
	public static final String STR_GET_DESCENDANTS_RESULT = "str9";
	
	public static final String STR_GET_DESCENDANTS_NO_RESULTS = "str10";
	
	public static final String STR_GET_REALM_CONTAINER = "str11";
	
	public static final String STR_GET_REALM_CONTAINER_RESULT = "str12";
	
	public static final String STR_GET_ANCESTOR_CONTAINERS = "str13";
	
	/**
	 * The argument order here puts the container first as '%1' and the realm principal second as
	 * '%2', which is the reverse of the other principal-related keys.
	 */
	public static final String STR_FOUND_ANCESTOR = "str14";
	
	public static final String STR_GET_REALM_USER = "str15";
	
	public static final String STR_GET_REALM_USER_RESULT = "str16";

	
	/**
	 * Returns the static contents table itself, not a copy, and ListResourceBundle reads it to
	 * build its key lookup.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	// Message Texts
	static public final Object[][] contents =
	{
		{ STR_GET_ROOT_CONTAINER_SUCCESS, "Found the root container for root name '%1'." },
		{ STR_GET_ROOT_CONTAINER_FAILURE, "Failed to find a container for root name '%1'." },
		{ STR_GET_ROOT_CONTAINER_RETURN, "Retrieved the root container, returning '%1'." },
		{ STR_GET_PARENT_CONTAINER, "Retrieved parent container for '%1': %2." },
		{ STR_IS_DESCENDANT, "Is '%1' a descendant of '%2'? - %3." },
		{ STR_GET_CHILDREN, "Enumerating children of container '%1', getSubcontainers=%2, getUsers=%3." },
		{ STR_GET_DESCENDANTS, "Enumerating descendant objects of container '%1', getSubcontainers=%2, getUsers=%3." },
		{ STR_GET_DESCENDANTS_QUERY, "Executing query to find descendant objects; context='%1', query=[%2]." },
		{ STR_GET_DESCENDANTS_RESULT, "Processed query result: %1." },
		{ STR_GET_DESCENDANTS_NO_RESULTS, "No descendant objects found." },
		{ STR_GET_REALM_CONTAINER, "Getting realm container for fully qualified name '%1'." },
		{ STR_GET_REALM_CONTAINER_RESULT, "Realm container for fully qualified name '%1': %2." },
		{ STR_GET_ANCESTOR_CONTAINERS, "Getting ancestor containers for realm principal '%1'." },
		{ STR_FOUND_ANCESTOR, "Found ancestor container %1 for realm principal '%2'." },
		{ STR_GET_REALM_USER, "Getting realm user for fully qualified name '%1'." },
		{ STR_GET_REALM_USER_RESULT, "Realm user for fully qualified name '%1': %2." },
	};
}
