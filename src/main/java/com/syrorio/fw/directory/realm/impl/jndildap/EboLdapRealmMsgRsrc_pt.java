package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The Portuguese (pt) version of the
 * com.syrorio.fw.directory.realm.impl.jndildap.IEboLdapRealmMsgRsrc bundle's translations.
 * The ResourceBundleHelper merges additional contents found for this bundle with these entries.
 */
public class EboLdapRealmMsgRsrc_pt extends EboLdapRealmMsgRsrc {

   /**
    * Each row pairs a message key string with its Portuguese pattern. The first row records the
    * bundle locale under the BUNDLE_LOCALE id. Patterns are MessageFormat text, so a doubled quote
    * prints one quote and {n} takes the argument at that index. The arguments follow the key's
    * declared arity, for example three for STR_GET_DESCENDANTS.
    */
   private static final Object[][] PRIVATE_CONTENTS = {

      { IEboLdapRealmMsgRsrc.BUNDLE_LOCALE, "pt" },

      //Text for the STR_GET_DESCENDANTS markup text
      { STR_GET_DESCENDANTS.toString(), "Enumerando os objetos descendentes do container \''{0}\'', getSubcontainers={1}, getUsers={2}." },

      //Text for the STR_GET_DESCENDANTS_NO_RESULTS markup text
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Nenhum objeto descendente encontrado." },

      //Text for the STR_GET_DESCENDANTS_QUERY markup text
      { STR_GET_DESCENDANTS_QUERY.toString(), "Executando a consulta para encontrar objetos descendentes; contexto=\''{0}\'', consulta=[{1}]." },

      //Text for the STR_GET_DESCENDANTS_RESULT markup text
      { STR_GET_DESCENDANTS_RESULT.toString(), "Resultado da consulta processado: {0}." },

      //Text for the STR_GET_REALM_CONTAINER markup text
      { STR_GET_REALM_CONTAINER.toString(), "Obtendo container de domínio para o nome completo \''{0}\''." },

      //Text for the STR_GET_REALM_CONTAINER_RESULT markup text
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Container de domínio para o nome completo \''{0}\'': {1}." },

      //Text for the STR_GET_ROOT_CONTAINER_FAILURE markup text
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Falha ao encontrar container para nome raiz \''{0}\''." },

      //Text for the STR_GET_ROOT_CONTAINER_RETURN markup text
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Container raiz recuperado; retornando \''{0}\''." },

      //Text for the STR_GET_ROOT_CONTAINER_SUCCESS markup text
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Container raiz encontrado para nome raiz \''{0}\''." },

      //Text for the STR_IS_DESCENDANT markup text
      { STR_IS_DESCENDANT.toString(), "\''{0}\'' é descendente de \''{1}\''? - {2}." },

   };

   /**
    * Built once at class load, with these entries passed to the helper as the base for any extra
    * contents found under this class name and loader.
    */
   private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(
           PRIVATE_CONTENTS,
           EboLdapRealmMsgRsrc_pt.class.getName(),
           EboLdapRealmMsgRsrc_pt.class.getClassLoader());

   /**
    * Returns a copy of the outer array, so callers cannot reorder or replace the shared rows.
    */
   @Override
   public Object[][] getContents() { return CONTENTS.clone(); }


}
