/*
 * Holds the English message texts for the directory layer as a list resource bundle. Its table is
 * merged once, when the class initializes, via ResourceBundleHelper, and then copied out on each
 * getContents call.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * English resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_en extends EboLdapDirectoryRsrc
{
	/**
	 * Keys come from toString on constants inherited from EboLdapDirectoryRsrc, so every locale
	 * class must use the same constants for lookups to line up; {0} marks where one argument is
	 * inserted.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "en" },
	        
	        {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "The user {0} did not have sufficient privilege to complete the operation."},
	        {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "The administration credentials stored in the configuration contain characters that can not be decrypted, and can not be used."},
	        {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "The ldap server {0} is unavailable for requests. Please check the server and network connectivity to the server."},
	        {ERR_LDAP_UNEXPECTED.toString(), "An unexpected exception occurred in the directory layer."},
	        {WARN_USER_NOT_LOAD_FROM_DB.toString(), "User credential info could not be loaded from DB, will use the info in the config.xml."}
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_en.class.getName(), EboLdapDirectoryRsrc_en.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// This is a shallow clone: the returned outer array is new, but the row arrays inside it
		// are the same objects as in CONTENTS.
		return CONTENTS.clone();
	}
}
