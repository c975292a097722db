/*
 * Supplies the Dutch texts of the directory layer's messages as a list resource bundle. The table
 * is merged once through ResourceBundleHelper when the class initializes, and each getContents
 * call returns a copy of the result.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Dutch resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_nl extends EboLdapDirectoryRsrc
{
	/**
	 * The first row records the language code nl, and the other five pair the shared message keys
	 * with Dutch text; {0} marks where a user or server name is inserted.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "nl" },
	        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "De gebruiker {0} beschikt niet over voldoende machtigingen om de bewerking te voltooien."},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "De beheerdersidentificatiegegevens die zijn opgeslagen in de configuratie, bevatten tekens die niet kunnen worden ontsleuteld waardoor ze niet kunnen worden gebruikt."},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "De ldap-server {0} is niet beschikbaar voor verzoeken. Controleer de server en de netwerkverbinding met de server."},
            {ERR_LDAP_UNEXPECTED.toString(), "Er is een onverwachte fout opgetreden in de directorylaag."},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "Kan identificatiegegevens van gebruiker niet laden vanuit DB. De gegevens in config.xml worden gebruikt."}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_nl.class.getName(), EboLdapDirectoryRsrc_nl.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// A shallow copy: the outer array belongs to the caller, but the rows inside it stay
		// shared with CONTENTS.
		return CONTENTS.clone();
	}
}
