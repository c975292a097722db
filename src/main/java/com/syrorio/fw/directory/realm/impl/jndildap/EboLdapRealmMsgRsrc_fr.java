/*
 * Holds the French patterns for the LDAP realm's message keys, headed by the locale entry "fr".
 * The table is built once during class initialization by handing these rows, the class name and
 * its loader to ResourceBundleHelper.mergeContentsArrays.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_fr
extends EboLdapRealmMsgRsrc
{
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "fr" },
      { STR_GET_DESCENDANTS.toString(), "Énumération des objets descendants du conteneur \'\'{0}\'\', getSubcontainers={1}, getUsers={2}." },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Objets descendants introuvables." },
      { STR_GET_DESCENDANTS_QUERY.toString(), "Exécution de la requête pour trouver des objets descendants ; contexte = \'\'{0}\'\', requête = [{1}]." },
      { STR_GET_DESCENDANTS_RESULT.toString(), "Résultat de la requête traité : {0}." },
      { STR_GET_REALM_CONTAINER.toString(), "Obtention du conteneur du domaine pour le nom complet \'\'{0}\'\'." },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Conteneur du domaine pour le nom complet \'\'{0}\'\' : {1}." },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Conteneur introuvable pour le root \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Conteneur root récupéré, renvoi de \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Conteneur root trouvé pour le root \'\'{0}\'\'." },
      { STR_IS_DESCENDANT.toString(), "\'\'{0}\'\' est-il un descendant de \'\'{1}\'\' ? - {2}." }
   };
   /**
    * Must stay after PRIVATE_CONTENTS because static fields initialize in textual order, so
    * declaring this first would pass null instead of the rows.
    */
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_fr.class.getName(), EboLdapRealmMsgRsrc_fr.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      // Array clone is shallow, so callers may reorder or replace rows without touching CONTENTS,
      // but the inner key/pattern arrays are shared.
      return CONTENTS.clone();
   }
}
