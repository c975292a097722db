/*
 * Supplies German texts for the realm message keys of EboLdapRealmMsgRsrc, chosen by
 * ResourceBundle lookup through the _de suffix.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_de extends EboLdapRealmMsgRsrc
{
	/**
	 * The first row records the tag de, and the others keep the English placeholder indexes. For
	 * example, STR_IS_DESCENDANT formatted with a child, a parent and true puts the child in {0},
	 * the parent in {1} and true in {2}.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "de" },
		{ STR_GET_DESCENDANTS.toString(), "Nachgeordnete Objekte von Container ''{0}'' werden aufgelistet, getSubcontainers={1}, getUsers={2}." },
		{ STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Keine nachgeordneten Objekte gefunden." },
		{ STR_GET_DESCENDANTS_QUERY.toString(), "Abfrage zum Suchen von nachgeordneten Objekten wird ausgef\u00fchrt; Kontext=''{0}'', Abfrage=[{1}]." },
		{ STR_GET_DESCENDANTS_RESULT.toString(), "Verarbeitetes Abfrageergebnis: {0}." },
		{ STR_GET_REALM_CONTAINER.toString(), "Bereichscontainer f\u00fcr vollst\u00e4ndig qualifizierten Namen ''{0}'' wird abgerufen." },
		{ STR_GET_REALM_CONTAINER_RESULT.toString(), "Bereichscontainer f\u00fcr vollst\u00e4ndig qualifizierten Namen ''{0}'': {1}." },
		{ STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Kein Container f\u00fcr Stammnamen ''{0}'' gefunden." },
		{ STR_GET_ROOT_CONTAINER_RETURN.toString(), "Stammcontainer abgerufen, ''{0}'' zur\u00fcckgegeben." },
		{ STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Stammcontainer f\u00fcr Stammname ''{0}'' gefunden." },
		{ STR_IS_DESCENDANT.toString(), "Ist ''{0}'' ein nachgeordnetes Objekt von ''{1}''? - {2}." },
	};
	
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_de.class.getName(), EboLdapRealmMsgRsrc_de.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    // Hands out a copy of the outer array so that no caller can swap rows in the cached
	    // CONTENTS.
	    return CONTENTS.clone();
    }
}
