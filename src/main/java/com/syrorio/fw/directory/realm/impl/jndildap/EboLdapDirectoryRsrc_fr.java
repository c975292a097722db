/*
 * Supplies the French texts of the directory layer's messages as a list resource bundle. The table
 * is merged through ResourceBundleHelper once, when the class is initialized, and getContents
 * hands a copy of the result to each caller.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * French resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_fr extends EboLdapDirectoryRsrc
{
	/**
	 * Entries with a {0} placeholder write each apostrophe doubled, which MessageFormat pattern
	 * syntax reads as one literal apostrophe, so keep that doubling when editing those entries;
	 * keys must match the constants used by the other locale classes.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "fr" },
	        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "L''utilisateur {0} ne d\u00e9tient pas les privil\u00e8ges suffisant pour ex\u00e9cuter l''op\u00e9ration."},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "Les r\u00e9f\u00e9rences d'administration enregistr\u00e9es dans la configuration contiennent des caract\u00e8res qui ne peuvent \u00eatre ni d\u00e9cod\u00e9s ni utilis\u00e9s."},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "Le serveur LDAP {0} n''est pas disponible pour les requ\u00eates. V\u00e9rifiez le serveur et la connectivit\u00e9 du r\u00e9seau au serveur."},
            {ERR_LDAP_UNEXPECTED.toString(), "Une exception inattendue s'est produite dans la couche de r\u00e9pertoire."},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "Les informations de r\u00e9f\u00e9rence de l'utilisateur n'ont pas pu \u00eatre charg\u00e9es \u00e0 partir de la base de donn\u00e9es, les informations du fichier config.xml seront utilis\u00e9es."}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_fr.class.getName(), EboLdapDirectoryRsrc_fr.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns a fresh outer array on each call, while the rows inside it remain shared with
		// CONTENTS.
		return CONTENTS.clone();
	}
}
