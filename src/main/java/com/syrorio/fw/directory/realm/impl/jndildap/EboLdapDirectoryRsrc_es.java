/*
 * Provides the Spanish translations of the directory layer's messages. Its key and text table goes
 * through ResourceBundleHelper once, at class initialization, and is then served by getContents.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Spanish resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_es extends EboLdapDirectoryRsrc
{
	/**
	 * The first row names the language code es, and the remaining five reuse the same message keys
	 * as the other locale classes; accented letters are written as Unicode escapes.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "es" },
	        
	        {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "El usuario {0} no cuenta con privilegios suficientes para completar la operaci\u00f3n."},
	        {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "Las credenciales de administraci\u00f3n almacenadas en la configuraci\u00f3n incluyen caracteres que no se pueden descifrar ni utilizar."},
	        {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "El servidor LDAP {0} no est\u00e1 disponible para peticiones. Compruebe el servidor y la conectividad de red con \u00e9l."},
	        {ERR_LDAP_UNEXPECTED.toString(), "Excepci\u00f3n inesperada en el nivel de directorio."},
	        {WARN_USER_NOT_LOAD_FROM_DB.toString(), "No ha sido posible cargar la informaci\u00f3n de credencial de usuario de la base de datos, se utilizar\u00e1 la informaci\u00f3n de config.xml."}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_es.class.getName(), EboLdapDirectoryRsrc_es.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Cloning keeps callers from replacing entries of the CONTENTS array, though the rows they
		// get back are still the very same objects.
		return CONTENTS.clone();
	}
}
