package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The Swedish (sv) version of the
 * com.syrorio.fw.directory.realm.impl.jndildap.IEboLdapRealmMsgRsrc bundle's translations.
 * The ResourceBundleHelper merges additional contents found for this bundle with these entries.
 */
public class EboLdapRealmMsgRsrc_sv extends EboLdapRealmMsgRsrc {

   /**
    * Swedish patterns keyed by message key strings, with the locale row first. These patterns
    * leave arguments unquoted, so no quote escaping is needed. Each {n} index must still match the
    * argument count the key declares.
    */
   private static final Object[][] PRIVATE_CONTENTS = {

      { IEboLdapRealmMsgRsrc.BUNDLE_LOCALE, "sv" },

      //Text for the STR_GET_DESCENDANTS markup text
      { STR_GET_DESCENDANTS.toString(), "Underordnade objekt för enheten {0} räknas upp, getSubcontainers={1}, getUsers={2}." },

      //Text for the STR_GET_DESCENDANTS_NO_RESULTS markup text
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Det gick inte att hitta några underordnade objekt." },

      //Text for the STR_GET_DESCENDANTS_QUERY markup text
      { STR_GET_DESCENDANTS_QUERY.toString(), "En fråga för att hitta underordnade objekt körs: kontext={0}, fråga=[{1}]." },

      //Text for the STR_GET_DESCENDANTS_RESULT markup text
      { STR_GET_DESCENDANTS_RESULT.toString(), "Behandlat frågeresultat: {0}." },

      //Text for the STR_GET_REALM_CONTAINER markup text
      { STR_GET_REALM_CONTAINER.toString(), "Sfärenheten för det fullständiga namnet {0} hämtas." },

      //Text for the STR_GET_REALM_CONTAINER_RESULT markup text
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Sfärenheten för det fullständiga namnet {0}: {1}." },

      //Text for the STR_GET_ROOT_CONTAINER_FAILURE markup text
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Det gick inte att hitta någon enhet för rotnamnet {0}." },

      //Text for the STR_GET_ROOT_CONTAINER_RETURN markup text
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Rotenheten har hämtats, {0} returneras." },

      //Text for the STR_GET_ROOT_CONTAINER_SUCCESS markup text
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Rotenheten för rotnamnet {0} har hittats." },

      //Text for the STR_IS_DESCENDANT markup text
      { STR_IS_DESCENDANT.toString(), "Är {0} underordnat {1}? - {2}." },

   };

   /**
    * Computed once when the class loads. These private entries are combined with whatever the
    * helper finds for this class name and loader.
    */
   private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(
           PRIVATE_CONTENTS,
           EboLdapRealmMsgRsrc_sv.class.getName(),
           EboLdapRealmMsgRsrc_sv.class.getClassLoader());

   /**
    * Only the outer array is cloned, so callers cannot change which rows the cached CONTENTS array
    * holds.
    */
   @Override
   public Object[][] getContents() { return CONTENTS.clone(); }


}
