/*
 * Supplies the Italian texts of the directory layer's messages. A key and text table is passed
 * once through ResourceBundleHelper during class initialization, and the merged result is cloned
 * out by getContents.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Italian resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_it extends EboLdapDirectoryRsrc
{
	/**
	 * The privilege message holds a {0} placeholder, so its apostrophes are doubled to survive
	 * MessageFormat parsing as single apostrophes; accented vowels are written as Unicode escapes,
	 * and the first row records the code it.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "it" },
	        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "L''utente {0} non dispone dei privilegi sufficienti per completare l''operazione."},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "Le credenziali dell'amministratore memorizzate nella configurazione contengono caratteri che non \u00e8 possibile decifrare e utilizzare."},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "Il server LDAP {0} non \u00e8 disponibile per le richieste. Controllare il server e la connettivit\u00e0 di rete al server."},
            {ERR_LDAP_UNEXPECTED.toString(), "Si \u00e8 verificata un'eccezione imprevista nel livello di directory."},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "Impossibile caricare le informazioni sulle credenziali dell'utente dal database. Verranno utilizzate le informazioni nel file config.xml."}
    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_it.class.getName(), EboLdapDirectoryRsrc_it.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// The clone is shallow: a caller can reorder the array it gets, but changing a row would
		// change CONTENTS too.
		return CONTENTS.clone();
	}
}
