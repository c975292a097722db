/*
 * Provides the Portuguese texts of the directory layer's messages. The key and text table is
 * merged via ResourceBundleHelper once, during class initialization, and served as a copy by
 * getContents.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Portuguese resources for EboLdapDirectory.
 */
public class EboLdapDirectoryRsrc_pt extends EboLdapDirectoryRsrc
{
	/**
	 * Each row maps the toString of a constant inherited from EboLdapDirectoryRsrc to its text,
	 * and the first row records the code pt; accented letters and the tilde vowels are written as
	 * Unicode escapes to keep the source ASCII.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
	        { BUNDLE_LOCALE.toString(), "pt" },
        
            {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "O usu\u00e1rio {0} n\u00e3o tinha privil\u00e9gio suficiente para concluir a opera\u00e7\u00e3o."},
            {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "As credenciais de administra\u00e7\u00e3o armazenadas na configura\u00e7\u00e3o cont\u00eam caracteres que n\u00e3o podem ser decodificados nem podem ser usados."},
            {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "O servidor ldap {0} n\u00e3o est\u00e1 dispon\u00edvel para solicita\u00e7\u00f5es. Verifique o servidor e a conectividade de rede estabelecida com ele."},
            {ERR_LDAP_UNEXPECTED.toString(), "Exce\u00e7\u00e3o inesperada na camada de diret\u00f3rio."},
            {WARN_USER_NOT_LOAD_FROM_DB.toString(), "N\u00e3o foi poss\u00edvel carregar as informa\u00e7\u00f5es de credencial do usu\u00e1rio do BD; ser\u00e3o usadas as informa\u00e7\u00f5es de config.xml."}
	    
	};

	/**
	 * Merge our contents with the Base class contents.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapDirectoryRsrc_pt.class.getName(), EboLdapDirectoryRsrc_pt.class.getClassLoader());

	/**
	 * Standard method to return the contents.
	 * 
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Only the outer array is duplicated, so callers can rearrange it freely, but the row
		// arrays are still the ones held by CONTENTS.
		return CONTENTS.clone();
	}
}
