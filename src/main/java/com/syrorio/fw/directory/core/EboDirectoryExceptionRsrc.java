/*
 * Supplies the English message templates for directory errors through the standard ResourceBundle
 * lookup, with BUNDLE_ID holding the class's full name as the base name to pass to
 * ResourceBundle.getBundle. Callers fetch a text by one of the numeric string keys declared here,
 * and ListResourceBundle builds its key-to-text table from the pairs that getContents returns.
 * Each key constant has exactly one pair in the table. Templates mark positional arguments as %1
 * and %2, which the lookup itself leaves in place: getString(ERR_NO_REALM_FOUND) returns "No Such
 * Realm %1" verbatim.
 */
package com.syrorio.fw.directory.core;

import java.util.ListResourceBundle;

/**
 * This class is a ListResourceBundle for an EboDirectoryException.
 * It contains an array of Object arrays mapping keys to error messages.
 *
 */

public class EboDirectoryExceptionRsrc extends ListResourceBundle implements IEboDirectoryExceptionRsrc
{

	/**
	 * The Resource bundle id.
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc";

	/**
	 * Define the error message keys here as Strings.
	 */
	public static final String ERR_NO_READABLE_REALM = "1";
	/**
	 * A new key needs a value no other constant uses and a matching pair in the contents table,
	 * otherwise getString throws MissingResourceException for it.
	 */
	public static final String ERR_NO_WRITEABLE_REALM = "2";
	public static final String ERR_NO_REALM_FOUND = "3";
	public static final String ERR_NESTED_GROUPS_NOT_SUPPORTED = "4";
	public static final String ERR_INVALID_PRINCIPAL = "5";
	public static final String ERR_PARENT_CYCLIC = "6";
    public static final String ERR_REALM_NOT_MATCH = "7";
    public static final String ERR_REALM_CONFIGURATION_INVALID = "8";
	public static final String ERR_ILLEGAL_PARENT = "9";
	public static final String ERR_INVALID_USERID = "10";

	/**
	 * 11 follows directly after the 1 to 10 block of general directory errors, and its template
	 * takes the user name as %1.
	 */
	public static final String ERR_PORTAL_LOGIN_FAILED = "11";

	/**
	 * Keys 21 to 26 cover login, session type and security-provider setup; 25 expects the property
	 * name as %1 and the provider as %2.
	 */
	public static final String ERR_SILVERUSER_LOGIN_FAILED = "21";
	public static final String ERR_EBISESSION_WRONG_TYPE = "22";
	public static final String ERR_HTTPSESSION_UNDEFINED = "23";
	public static final String ERR_HTTPSESSION_NOT_AGISESSION = "24";
	public static final String ERR_MISSING_PROPERTY = "25";
	public static final String ERR_INVALID_SECURITY_PROVIDER = "26";
	/**
	 * The 30s hold the WebLogic texts and 41 the single WebSphere text, matching the comment
	 * markers inside the contents table.
	 */
	public static final String ERR_WEBLOGIC_LOGIN_FAILED = "31";
	public static final String ERR_WEBLOGIC_REALM_UNDEFINED = "32";
	public static final String ERR_WEBLOGIC_REALM_NOT_LISTABLE = "33";
	public static final String ERR_WEBLOGIC_REALM_NOT_MANAGEABLE = "34";
	public static final String ERR_WEBSPHERE_LOGIN_FAILED = "41";
	/**
	 * 51 to 55 are argument-free texts for element state errors, such as a cloned copy whose
	 * timestamp is older than the cached one.
	 */
	public static final String ERR_ILLEGAL_PARAMS = "51";
	public static final String ERR_INVALID_TIMESTAMP = "52";
	public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "53";
	public static final String ERR_NULL_NOTALLOWED = "54";
	public static final String ERR_UUID_ALREADY_GENERATED = "55";
	/**
	 * 61 to 67 cover session and user maintenance; 67 formats as "Failed to add user %1: %2", so a
	 * caller passes both the user and a reason.
	 */
	public static final String ERR_USER_EXISTS_IN_SESSION = "61";
	public static final String ERR_GROUP_NOT_FOUND_ON_DELETE = "62";
	public static final String ERR_USER_NOT_FOUND_ON_DELETE = "63";
	public static final String ERR_FAILED_TO_CHANGE_PWD = "64";
	public static final String ERR_FAILED_TO_LOGOFF_USER = "65";
	public static final String ERR_NO_ANON_REG = "66";
	public static final String ERR_ADD_USER_FAILED = "67";

	/**
	 * 71 to 73 report principal lookups and unsupported queries, and each template names the
	 * realm, as %2 for 71 and as %1 for the other two.
	 */
	public static final String ERR_PRINCIPAL_NOT_FOUND = "71";
	public static final String ERR_GROUP_QUERY_NOT_SUPPORTED= "72";
	public static final String ERR_USER_QUERY_NOT_SUPPORTED = "73";
	/**
	 * Keys from 81 relate to LDAP names, privileges and authentication; 83 and 87 both expect the
	 * user as %1 and the host as %2.
	 */
	public static final String ERR_ILLEGAL_NAME = "81";
	public static final String ERR_LDAP_SECURITY = "82";
	public static final String ERR_LDAP_AUTHENTICATION_FAILED = "83";
	public static final String ERR_DELETE_ADMIN = "84";
	public static final String ERR_DYNAMIC_GROUP_NO_CHANGES = "85";
	public static final String ERR_NO_HOST_SPECIFIED = "86";
	public static final String ERR_LDAP_NO_PWD_SPECIFIED = "87";
    /**
     * m_contents describes the contents of this ResourceBundle.
     */
    static final Object[][] m_contents = {

		 {ERR_NO_READABLE_REALM,"Readable Realm Not Defined"},
		 {ERR_NO_WRITEABLE_REALM,"Writeable Realm Not Defined"},
		 {ERR_NO_REALM_FOUND,"No Such Realm %1"},
         {ERR_PORTAL_LOGIN_FAILED,"Portal login failed for user %1"},
		 {ERR_INVALID_PRINCIPAL,"Invalid principal %1 or %2 passed in"},
	 	 {ERR_PARENT_CYCLIC,"Cannot add principal %1 as a member of group %2 since it is already a parent of that group."},
	 	 {ERR_REALM_NOT_MATCH,"Realm %1 of the principal to be added does not match with the realm %2 of the group."},
	 	 {ERR_REALM_CONFIGURATION_INVALID,"The Readable realm %1 and writeable %2 combination is an invalid configuration"},
         {ERR_SILVERUSER_LOGIN_FAILED, "SilverServer login for SilverUser %1 failed"},
         {ERR_EBISESSION_WRONG_TYPE,"EbiSession is not of type EboHttpSession"},
         {ERR_HTTPSESSION_UNDEFINED,"HttpSession does not exist"},
         {ERR_HTTPSESSION_NOT_AGISESSION,"HttpSession is not of type AgiSession"},
		 {ERR_MISSING_PROPERTY,"Missing required property %1 for security provider %2"},
		 {ERR_INVALID_SECURITY_PROVIDER,"%1 is not recognized as a valid security provider"},
	 //WebLogic
	 	{ERR_WEBLOGIC_LOGIN_FAILED,"WebLogic login for user %1 failed"},
		{ERR_WEBLOGIC_REALM_UNDEFINED,"WebLogic realm is not defined"},
		{ERR_WEBLOGIC_REALM_NOT_LISTABLE,"Instance of WebLogic realm is not listable"},
		{ERR_WEBLOGIC_REALM_NOT_MANAGEABLE,"Instance of WebLogic realm is not manageable"},
     //Websphere
	 	{ERR_WEBSPHERE_LOGIN_FAILED,"WebSphere login for user %1 failed"},
	 	{ERR_ILLEGAL_PARAMS,"Got illegal parameter(s)."},
	 	{ERR_INVALID_TIMESTAMP,"The cloned copy's timestamp is older than the cached copy.  Get a new copy and try again!"},
	 	{ERR_ILLEGAL_WRITE_FOR_READONLY,"Error: cannot modify properties of a readonly framework element."},
	 	{ERR_NULL_NOTALLOWED,"Error: null is not allowed for the value to be set."},
		{ERR_UUID_ALREADY_GENERATED,"Error: UUID for this element is already generated."},
		{ERR_USER_EXISTS_IN_SESSION,"Error: A User is already logged into this session."},
		{ERR_GROUP_NOT_FOUND_ON_DELETE,"Error: Group not found during delete operation."},
		{ERR_USER_NOT_FOUND_ON_DELETE,"Error: User not found during delete operation."},
		{ERR_FAILED_TO_CHANGE_PWD,"Error: Failed to change password for user %1"},
		{ERR_NESTED_GROUPS_NOT_SUPPORTED,"Error: Nested groups feature is not supported in this realm %1"},
		{ERR_FAILED_TO_LOGOFF_USER,"Failed to logoff user %1"},
		{ERR_ADD_USER_FAILED,"Failed to add user %1: %2"},
	 	{ERR_PRINCIPAL_NOT_FOUND,"Error: Cannot find Principal %1 from this realm %2."},
	 	{ERR_GROUP_QUERY_NOT_SUPPORTED,"Error: Group queries not supported for realm %1."},
	 	{ERR_USER_QUERY_NOT_SUPPORTED,"Error: User queries not supported for realm %1."},
	 	{ERR_ILLEGAL_PARENT,"Error: Parent group cannot be the group itself."},
	 	{ERR_ILLEGAL_NAME, "Error: Name %1 is not a valid DN."},
	 	{ERR_LDAP_SECURITY,"Error: Insufficient privileges for attempted operation."},
	 	{ERR_NO_ANON_REG,"Error: Anonymous registration no allowed."},
	 	{ERR_LDAP_AUTHENTICATION_FAILED,"Error: Failed to authenticate user %1 to LDAP host %2."},
		{ERR_DELETE_ADMIN,"Error: Not Allowed to delete the administrator user"},
		{ERR_DYNAMIC_GROUP_NO_CHANGES,"Dynamic group '%1': member additions and removals not supported."},
		{ERR_NO_HOST_SPECIFIED,"No host information was provided."},
		{ERR_LDAP_NO_PWD_SPECIFIED,"Failed to authenticate user %1 to LDAP host %2...missing password."},

        {ERR_INVALID_USERID, "User ID %1 contains invalid characters for realm %2"}
    };


	/**
	 * ListResourceBundle mandates this method.
	 */
    protected Object[][] getContents() {
        // Returns the static table itself rather than a copy; ListResourceBundle reads it when it
        // first builds its lookup, and a null key or text in it would make that step throw
        // NullPointerException.
        return m_contents;
    }

}
