/*
 * Supplies Danish texts for the realm message keys declared in EboLdapRealmMsgRsrc, chosen by
 * ResourceBundle lookup through the _da suffix. Every row keeps the placeholder indexes of the
 * English text, so the same arguments fill it.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_da extends EboLdapRealmMsgRsrc
{
	/**
	 * Non-ASCII letters are written as Java Unicode escapes, which the compiler turns into
	 * characters before parsing, so this source reads the same under any ASCII-compatible
	 * encoding.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "da" },
		{ STR_GET_DESCENDANTS.toString(), "Opt\u00e6ller underordnede objekter til beholderen ''{0}'', getSubcontainers={1}, getUsers={2}." },
		{ STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Der blev ikke fundet nogen underordnede objekter." },
		{ STR_GET_DESCENDANTS_QUERY.toString(), "Udf\u00f8rer foresp\u00f8rgsel for at finde de underordnede objekter. Kontekst=''{0}'', foresp\u00f8rgsel=[{1}]." },
		{ STR_GET_DESCENDANTS_RESULT.toString(), "Behandlede foresp\u00f8rgselsresultat: {0}." },
		{ STR_GET_REALM_CONTAINER.toString(), "Henter realm-beholderen for det fulde navn ''{0}''." },
		{ STR_GET_REALM_CONTAINER_RESULT.toString(), "Realm-beholder for det fulde navn ''{0}'': {1}." },
		{ STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Der blev ikke fundet en beholder til rodnavnet ''{0}''." },
		{ STR_GET_ROOT_CONTAINER_RETURN.toString(), "Hentede rodbeholderen, returnerer ''{0}''." },
		{ STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Rodbeholderen for rodnavnet ''{0}'' blev fundet." },
		{ STR_IS_DESCENDANT.toString(), "Er ''{0}'' underordnet til ''{1}''? - {2}." },
	};
	
	/**
	 * Merged through the same helper call as the base bundle, but with this subclass's own name
	 * and class loader.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_da.class.getName(), EboLdapRealmMsgRsrc_da.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    return CONTENTS.clone();
    }
}
