/*
 * Supplies the Swedish texts for the same LDAP directory error and warning keys, selected by
 * ResourceBundle lookup through the _sv suffix of the class name.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapDirectoryRsrc_sv extends EboLdapDirectoryRsrc
{
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "sv" },
		{ ERR_INSUFFICIENT_PRIVLEDGE.toString(), "Användaren {0} hade inte tillräcklig behörighet för att kunna slutföra åtgärden." },
		{ ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "Autentiseringsuppgifterna som finns lagrade i konfigurationen innehåller tecken som inte går att dekryptera. Det går inte att använda autentiseringsuppgifterna." },
		{ ERR_LDAP_SERVER_UNAVAILABLE.toString(), "LDAP-servern {0} är inte tillgänglig för beställningar. Kontrollera servern och dess nätverksanslutning." },
		{ ERR_LDAP_UNEXPECTED.toString(), "Ett oväntat undantag inträffade i kataloglagret." },
		{ WARN_USER_NOT_LOAD_FROM_DB.toString(), "Det gick inte att läsa in information om autentiseringsuppgifter från DB. I stället används informationen i config.xml." },
	};
	
	/**
	 * Built once when the class initializes, from PRIVATE_CONTENTS plus this class's name and
	 * class loader, all handed to ResourceBundleHelper.mergeContentsArrays.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapDirectoryRsrc_sv.class.getName(), EboLdapDirectoryRsrc_sv.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    // Array clone copies only the outer array, so callers may reorder or replace rows without
	    // touching CONTENTS.
	    return CONTENTS.clone();
    }
}
