/*
 * Supplies the Dutch message text for the security exception keys inherited from
 * EboSecurityExceptionRsrc. It has the same shape as the other locale classes. A private table of
 * {key string, pattern} rows is merged once during static initialization by
 * ResourceBundleHelper.mergeContentsArrays, using this class's name and class loader. getContents
 * returns a copy of that merged array on every call, so all callers read one table that is built
 * only once.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityExceptionRsrc_nl extends EboSecurityExceptionRsrc
{
	/**
	 * Keys are the toString values of constants from the parent class, so a row matches only if
	 * the key text matches exactly. Placeholders are filled by index. For example,
	 * ERR_DELETE_BY_ALT_ID_FAILED with arguments ("ACL", "5", "12") reads "Verwijderen ACL voor
	 * element-id 5 en toestemmings-id 12 mislukt.". In ERR_FW_ELEMENT_ACCESS_BY_PRIN, the doubled
	 * apostrophe in ACL''s prints as ACL's, and ''{0}'' wraps the principal in single quotes.
	 * Adding a new message means adding one row with an existing parent key.
	 */
	private static final Object[][] PRIVATE_CONTENTS = {
		{ BUNDLE_LOCALE.toString(), "nl" },

		{ ERR_ACL_PERMINFO_NOT_FOUND.toString(), "Kan geen toestemming vinden voor voorbeeld {0}." },
		{ ERR_ADD.toString(), "Fout bij toevoegen {0}" },
		{ ERR_BAD_PERM_ID.toString(), "Er is een ongeldige aangepaste toestemmings-id gevonden. Deze moet groter zijn dan 10." },
		{ ERR_DELETE_BY_ALT_ID_FAILED.toString(), "Verwijderen {0} voor element-id {1} en toestemmings-id {2} mislukt." },
		{ ERR_DELETE_BY_ID_FAILED.toString(), "Verwijderen {0} voor id {1} mislukt." },
		{ ERR_DELETE_FAILED.toString(), "Verwijderen {0} mislukt" },
		{ ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(), "Kan geen {0} vinden voor sleutel {1}." },
		{ ERR_ELTYPE_META_MISSING.toString(), "Kan geen elementtypemeta vinden." },
		{ ERR_FW_ELEMENT_ACCESS.toString(), "Geen toestemming om het structuurelement: ''{0}'' te openen met elementtype: ''{1}''." },
		{ ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(), "Geen toestemming om ACL''s te verwijderen op principal: ''{0}''." },
		{ ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(), "Geen toestemming om beperkte toegang in te stellen voor het structuurelement: ''{0}'' met elementtype: ''{1}''." },
		{ ERR_GET_ACL_META.toString(), "Fout bij het ophalen van toegangsrechtmeta voor elementtype {0}" },
		{ ERR_GET_ACL_PERMISSION.toString(), "Fout bij het ophalen van toestemming {0} voor elementtype {1}." },
		{ ERR_GET_ELEMENT_TYPES_META.toString(), "Er is een fout opgetreden bij het ophalen van een elementtypemeta." },
		{ ERR_GET_PERMISSION.toString(), "Fout bij het ophalen van toestemming {0}." },
		{ ERR_GET_PERMISSION_META.toString(), "Er is een fout opgetreden bij het ophalen van de toestemmingsmeta." },
		{ ERR_ILLEGAL_INPUT_PARAMETER.toString(), "Fout: er zijn ongeldige parameters opgehaald." },
		{ ERR_ILLEGAL_PERMISSION.toString(), "Er is een ongeldige toestemming opgegeven {0}. De toestemming moet worden gedefinieerd in de structuur." },
		{ ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "Fout: kan eigenschappen van een structuurelement met het kenmerk Alleen-lezen niet wijzigen." },
		{ ERR_INIT.toString(), "fout bij het initialiseren van {0}." },
		{ ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "Er is een ongeldige naam voor de ldap-beheerder opgegeven in de configuratie: {0}." },
		{ ERR_INVALID_PRINCIPAL.toString(), "Er is een ongeldig principaltype opgehaald: {0}." },
		{ ERR_INVALID_PRINCIPAL_TYPE.toString(), "Er is een ongeldig principaltype {0} opgehaald." },
		{ ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "Er is een ongeldige naam voor de toegangsbeheerder opgegeven in de configuratie: {0}." },
		{ ERR_INVALID_RIGHT.toString(), "Toegangsrecht {0} is niet gedefinieerd voor elementtype {1}." },
		{ ERR_INVALID_SUBSYSTEM.toString(), "Ongeldig subsysteem {0}." },
		{ ERR_IO_ACL_META.toString(), "Er is een I/O-fout opgetreden bij het parseren van toegangsrechtmeta voor objecttype {0}." },
		{ ERR_IO_ELEMTYPE_META.toString(), "Er is een I/O-fout opgetreden bij het ontleden van elementtypemeta." },
		{ ERR_IO_PERM_META.toString(), "Er is een I/O-fout opgetreden bij het ontleden van toestemmingsmeta." },
		{ ERR_NULL_NOTALLOWED.toString(), "Fout: de waarde null mag niet worden ingesteld." },
		{ ERR_PARSING_ACL_META.toString(), "Er is een ontleedfout opgetreden bij het ontleden van toegangsrechtmeta voor objecttype {0}." },
		{ ERR_PARSING_ELEMTYPE_META.toString(), "Er is een ontleedfout opgetreden bij het ontleden van elementtypemeta." },
		{ ERR_PARSING_PERM_META.toString(), "Er is een ontleedfout opgetreden bij het ontleden van toestemmingsmeta." }

	};

	/**
	 * Initialized after PRIVATE_CONTENTS because static fields run top to bottom. Declaring it
	 * earlier would hand the merge a null table. The class name and loader are passed so the
	 * helper can locate related resources for this exact class.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboSecurityExceptionRsrc_nl.class.getName(), EboSecurityExceptionRsrc_nl.class.getClassLoader());

	/**
	 * Provides the key/value rows for this bundle.
	 */
	public Object[][] getContents()
	{
		// clone copies only the outer array. The row arrays inside are shared with CONTENTS, so
		// replacing or reordering entries in the returned array leaves the stored table unchanged.
		return CONTENTS.clone();
	}
}
