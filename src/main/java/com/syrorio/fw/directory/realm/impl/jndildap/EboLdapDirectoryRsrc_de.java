/*
 * Holds the German texts for the directory layer's messages as a list resource bundle. The table
 * below is merged once, at class initialization, through ResourceBundleHelper, and getContents
 * returns a copy of the merged result.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * German resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_de extends EboLdapDirectoryRsrc
{
	/**
	 * Each row maps the toString of a constant inherited from EboLdapDirectoryRsrc to its text,
	 * and the first row records the language code; non-ASCII letters are written as Unicode
	 * escapes so the source stays ASCII.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "de" },
	        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "Der Benutzer {0} verf\u00fcgte nicht \u00fcber die erforderlichen Zugriffsrechte zum Abschlie\u00dfen des Vorgangs."},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "Der in der Konfiguration gespeicherte Admin-Berechtigungsnachweis enth\u00e4lt Zeichen, die nicht entschl\u00fcsselt werden k\u00f6nnen. Sie k\u00f6nnen nicht verwendet werden."},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "Der LDAP-Server {0} ist nicht f\u00fcr Anforderungen verf\u00fcgbar. \u00dcberpr\u00fcfen Sie den Server und dessen Netzwerkanbindung."},
            {ERR_LDAP_UNEXPECTED.toString(), "In der Verzeichnisschicht ist eine unerwartete Ausnahme aufgetreten."},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "Die Informationen zum Benutzerberechtigungsnachweis konnten nicht von der DB geladen werden. Es werden die Informationen in config.xml verwendet."}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_de.class.getName(), EboLdapDirectoryRsrc_de.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Only the outer array is copied, so callers may replace rows without touching CONTENTS,
		// but the two-element rows themselves stay shared.
		return CONTENTS.clone();
	}
}
