/*
 * Provides the Spanish patterns for the same message keys, starting with the locale entry "es". At
 * class initialization its rows go to ResourceBundleHelper.mergeContentsArrays with this class's
 * name and loader, and getContents returns a copy of the merged table.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_es
extends EboLdapRealmMsgRsrc
{
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "es" },
      { STR_GET_DESCENDANTS.toString(), "Se están enumerando objetos Descendientes del contenedor {0}, getSubcontainers={1}, getUsers={2}." },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "No se han encontrado objetos Descendientes." },
      { STR_GET_DESCENDANTS_QUERY.toString(), "Se está ejecutando la consulta para buscar los objetos Descendientes; contexto={0}, consulta=[{1}]." },
      { STR_GET_DESCENDANTS_RESULT.toString(), "Resultado de consulta procesada: {0}." },
      { STR_GET_REALM_CONTAINER.toString(), "Se está obteniendo el contenedor del dominio para el nombre completo {0}." },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Contenedor del dominio para el nombre completo {0}: {1}." },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "No se encuentra el contenedor del nombre de raíz {0}." },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Se ha recuperado el contenedor raíz, se está devolviendo {0}." },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Se ha encontrado el contenedor raíz del nombre de raíz {0}." },
      { STR_IS_DESCENDANT.toString(), "¿Es {0} descendiente de {1}? - {2}." }
   };
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_es.class.getName(), EboLdapRealmMsgRsrc_es.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      return CONTENTS.clone();
   }
}
