package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The Russian (ru) version of the
 * com.syrorio.fw.directory.realm.impl.jndildap.IEboLdapRealmMsgRsrc bundle's translations.
 * The ResourceBundleHelper merges additional contents found for this bundle with these entries.
 */
public class EboLdapRealmMsgRsrc_ru extends EboLdapRealmMsgRsrc {

   /**
    * Russian patterns keyed by the message key strings, with the locale row first. In
    * MessageFormat a doubled single quote ('') prints as one quote, and {0}..{2} must stay within
    * the argument count of each key.
    */
   private static final Object[][] PRIVATE_CONTENTS = {

      { IEboLdapRealmMsgRsrc.BUNDLE_LOCALE, "ru" },

      //Text for the STR_GET_DESCENDANTS markup text
      { STR_GET_DESCENDANTS.toString(), "Перечисление объектов-потомков контейнера ''{0}'', getSubcontainers={1}, getUsers={2}." },

      //Text for the STR_GET_DESCENDANTS_NO_RESULTS markup text
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Объекты-потомки не найдены." },

      //Text for the STR_GET_DESCENDANTS_QUERY markup text
      { STR_GET_DESCENDANTS_QUERY.toString(), "Выполняется запрос на поиск объектов-потомков; контекст=''{0}'', запрос=[{1}]." },

      //Text for the STR_GET_DESCENDANTS_RESULT markup text
      { STR_GET_DESCENDANTS_RESULT.toString(), "Результат обработанного запроса: {0}." },

      //Text for the STR_GET_REALM_CONTAINER markup text
      { STR_GET_REALM_CONTAINER.toString(), "Получение контейнера области для полного имени ''{0}''." },

      //Text for the STR_GET_REALM_CONTAINER_RESULT markup text
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Контейнер области, соответствующий полному имени ''{0}'': {1}." },

      //Text for the STR_GET_ROOT_CONTAINER_FAILURE markup text
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Не удалось найти контейнер для корневого имени ''{0}''." },

      //Text for the STR_GET_ROOT_CONTAINER_RETURN markup text
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Извлечен корневой контейнер, возвращается ''{0}''." },

      //Text for the STR_GET_ROOT_CONTAINER_SUCCESS markup text
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Обнаружен корневой контейнер для корневого имени ''{0}''." },

      //Text for the STR_IS_DESCENDANT markup text
      { STR_IS_DESCENDANT.toString(), "Является ли ''{0}'' потомком ''{1}''?- {2}." },

   };

   /**
    * Merged once during static initialization, using this class's own name and class loader to
    * look up any extra contents.
    */
   private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(
           PRIVATE_CONTENTS,
           EboLdapRealmMsgRsrc_ru.class.getName(),
           EboLdapRealmMsgRsrc_ru.class.getClassLoader());

   /**
    * Hands out a fresh outer array on each call so that the cached CONTENTS array itself cannot be
    * changed by callers.
    */
   @Override
   public Object[][] getContents() { return CONTENTS.clone(); }


}
