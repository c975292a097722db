/*
 * Provides the Japanese texts of the directory layer's messages. A key and text table is merged
 * through ResourceBundleHelper once, at class initialization, and getContents hands out a copy of
 * the merged array.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Japanese resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_ja extends EboLdapDirectoryRsrc
{
	/**
	 * The Japanese text is written as Unicode escapes so the source stays ASCII, while {0}, LDAP,
	 * DB and config.xml remain plain characters inside it. The keys are the toString values of the
	 * constants inherited from EboLdapDirectoryRsrc, identical to those used by every other locale
	 * class here.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "ja" },
	        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "\u30e6\u30fc\u30b6 {0} \u306f\u64cd\u4f5c\u3092\u5b8c\u4e86\u3059\u308b\u305f\u3081\u306e\u5341\u5206\u306a\u6a29\u5229\u3092\u6301\u3063\u3066\u3044\u307e\u305b\u3093\u3067\u3057\u305f\u3002"},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "\u74b0\u5883\u8a2d\u5b9a\u306b\u4fdd\u5b58\u3055\u308c\u305f\u7ba1\u7406\u8005\u8cc7\u683c\u60c5\u5831\u306b\u306f\u5fa9\u53f7\u5316\u3067\u304d\u306a\u3044\u6587\u5b57\u304c\u542b\u307e\u308c\u3066\u3044\u308b\u305f\u3081\u3001\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002"},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "LDAP\u30b5\u30fc\u30d0 {0} \u306f\u8981\u6c42\u306b\u5fdc\u7b54\u3057\u3066\u3044\u307e\u305b\u3093\u3002\u30b5\u30fc\u30d0\u3001\u304a\u3088\u3073\u30b5\u30fc\u30d0\u3078\u306e\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u63a5\u7d9a\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
            {ERR_LDAP_UNEXPECTED.toString(), "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u5c64\u3067\u4e88\u671f\u305b\u306c\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "\u30e6\u30fc\u30b6\u8cc7\u683c\u60c5\u5831\u3092DB\u304b\u3089\u30ed\u30fc\u30c9\u3067\u304d\u306a\u304b\u3063\u305f\u305f\u3081\u3001config.xml\u5185\u306e\u60c5\u5831\u304c\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002"}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_ja.class.getName(), EboLdapDirectoryRsrc_ja.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// The clone copies only the outer level: a caller that sets result[0] = null leaves
		// CONTENTS intact, but writing result[0][1] = "x" would alter the shared row seen by every
		// later call.
		return CONTENTS.clone();
	}
}
