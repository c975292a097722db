/*
 * Provides the Hebrew texts of the directory layer's messages as a list resource bundle. The table
 * is merged once through ResourceBundleHelper when the class initializes, and getContents returns
 * a copy of that merged array for each request.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Hebrew resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_iw extends EboLdapDirectoryRsrc
{
	/**
	 * iw is the older ISO 639 code for Hebrew, and it matches the class name suffix. The texts are
	 * stored entirely as Unicode escapes so the source stays ASCII; only the {0} placeholders, the
	 * LDAP name and config.xml appear as plain characters, and these must come through any edit
	 * unchanged for argument insertion and consistency with the other locales. Each row's key is
	 * the toString of a constant inherited from EboLdapDirectoryRsrc.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "iw" },
	        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "\u05dc\u05de\u05e9\u05ea\u05de\u05e9 {0} \u05d0\u05d9\u05df \u05de\u05e1\u05e4\u05d9\u05e7 \u05d6\u05db\u05d5\u05d9\u05d5\u05ea \u05dc\u05d4\u05e9\u05dc\u05de\u05ea \u05d4\u05e4\u05e2\u05d5\u05dc\u05d4."},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "\u05d0\u05d9\u05e9\u05d5\u05e8\u05d9 \u05d4\u05e0\u05d9\u05d4\u05d5\u05dc \u05e9\u05de\u05d0\u05d5\u05d7\u05e1\u05e0\u05d9\u05dd \u05d1\u05ea\u05e6\u05d5\u05e8\u05d4 \u05de\u05db\u05d9\u05dc\u05d9\u05dd \u05ea\u05d5\u05d5\u05d9\u05dd \u05e9\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05e4\u05e2\u05e0\u05d7 \u05d5\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05e9\u05ea\u05de\u05e9 \u05d1\u05d4\u05dd."},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "\u05e9\u05e8\u05ea \u05d4-LDAP {0} \u05dc\u05d0 \u05d6\u05de\u05d9\u05df \u05dc\u05d1\u05e7\u05e9\u05d5\u05ea. \u05d1\u05d3\u05d5\u05e7 \u05d0\u05ea \u05e7\u05d9\u05e9\u05d5\u05e8\u05d9\u05d5\u05ea \u05d4\u05e9\u05e8\u05ea \u05d5\u05d4\u05e8\u05e9\u05ea \u05dc\u05e9\u05e8\u05ea."},
            {ERR_LDAP_UNEXPECTED.toString(), "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05d7\u05e8\u05d9\u05d2\u05d4 \u05dc\u05d0 \u05e6\u05e4\u05d5\u05d9\u05d4 \u05d1\u05e9\u05db\u05d1\u05ea \u05d4\u05e1\u05e4\u05e8\u05d9\u05d9\u05d4."},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05d4\u05d9\u05d4 \u05dc\u05d8\u05e2\u05d5\u05df \u05d0\u05ea \u05d0\u05d9\u05e9\u05d5\u05e8 \u05d4\u05de\u05e9\u05ea\u05de\u05e9 \u05de\u05de\u05e1\u05d3 \u05d4\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd. \u05d9\u05d9\u05e2\u05e9\u05d4 \u05e9\u05d9\u05de\u05d5\u05e9 \u05d1\u05de\u05d9\u05d3\u05e2 \u05e9\u05d1-config.xml."}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_iw.class.getName(), EboLdapDirectoryRsrc_iw.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Each call yields a new outer array, but its rows are the same objects held in CONTENTS.
		return CONTENTS.clone();
	}
}
