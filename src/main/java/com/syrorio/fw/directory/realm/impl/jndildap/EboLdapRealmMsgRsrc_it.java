/*
 * Defines the Italian patterns for the LDAP realm's message keys, beginning with the locale entry
 * "it". These rows are merged once at class initialization through
 * ResourceBundleHelper.mergeContentsArrays using the class name and loader, and getContents
 * returns a copy.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_it
extends EboLdapRealmMsgRsrc
{
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "it" },
      { STR_GET_DESCENDANTS.toString(), "Numerazione degli oggetti discendenti del container \'\'{0}\'\', getSubcontainers={1}, getUsers={2} in corso." },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Nessun oggetto discendente trovato." },
      { STR_GET_DESCENDANTS_QUERY.toString(), "Esecuzione dell\'\'interrogazione per l\'\'individuazione degli oggetti discendenti in corso; contesto=\'\'{0}\'\', interrogazione=[{1}]." },
      { STR_GET_DESCENDANTS_RESULT.toString(), "Risultato dell\'\'interrogazione elaborata: {0}." },
      { STR_GET_REALM_CONTAINER.toString(), "Recupero del container del dominio per il nome completo \'\'{0}\'\' in corso." },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Container del dominio per il nome completo \'\'{0}\'\': {1}." },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Impossibile trovare un container per il nome radice \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Container radice recuperato. Valore restituito \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Container radice trovato per il nome radice \'\'{0}\'\'." },
      { STR_IS_DESCENDANT.toString(), "\'\'{0}\'\' è un discendente di \'\'{1}\'\'? - {2}." }
   };
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_it.class.getName(), EboLdapRealmMsgRsrc_it.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      // Each call yields a new outer array over the same rows.
      return CONTENTS.clone();
   }
}
