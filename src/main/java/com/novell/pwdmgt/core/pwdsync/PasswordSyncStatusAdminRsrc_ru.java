/*
 * Supplies the Russian text for a set of message keys covering password-synchronization
 * application management, image uploads, settings saves and portlet titles. A private table pairs
 * each key string with its translation. When the class loads, that table is passed with this
 * class's name and class loader to ResourceBundleHelper.mergeContentsArrays, and the result is
 * kept in CONTENTS. getContents then hands out a copy of that merged table on each call.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Only the entry table and its accessor are defined here. The key constants named in the table are
 * reached through the inherited type, so each key string is whatever that constant's toString
 * returns.
 */
public class PasswordSyncStatusAdminRsrc_ru extends PasswordSyncStatusAdminRsrc {

    /**
     * Each row is a two-element pair of key string and Russian text, and the first row maps
     * BUNDLE_LOCALE to "ru". Two messages wrap the {0} placeholder in doubled apostrophes. Under
     * java.text.MessageFormat rules each pair prints as one literal apostrophe, so formatting
     * ERR_METHOD_ARG_NOT_VALID with the argument name would show it as 'name'.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
            { PasswordSyncStatusAdminRsrc_ru.BUNDLE_LOCALE.toString(), "ru" },
            { PasswordSyncStatusAdminRsrc_ru.CONFIRM_DELETION.toString(),
                    "Действительно удалить выбранное приложение?" },
            { PasswordSyncStatusAdminRsrc_ru.EMPTY_IMAGE_UPLOAD.toString(), "Передано пустое изображение." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_ADD_APP.toString(),
                    "Ошибка при попытке добавить приложение синхронизации пароля." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_APP_EXISTS.toString(),
                    "Введенный GUID приложения уже существует." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_CONSTRUCT_BEAN.toString(),
                    "Исключение при создании bean-компонента" },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_GETTING_APP_COUNT.toString(),
                    "Ошибка при получении сконфигурированных приложений." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_IMAGE_SIZE.toString(),
                    "Предел размера образа приложения недопустим." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_IMAGE_TYPE.toString(),
                    "Тип образа приложения недопустим." },
            {
                    PasswordSyncStatusAdminRsrc_ru.ERROR_IMAGE_UPLOAD.toString(),
                    "При отправке изображения произошла ошибка, убедитесь, что изображение имеет допустимый размер и тип." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_IN_DOVIEW.toString(),
                    "Исключение в методе doView портлета" },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_IN_PROCESSACTION.toString(),
                    "Исключение в методе processAction портлета" },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_REMOVE_APP.toString(),
                    "Ошибка при попытке удалить приложение синхронизации пароля." },
            { PasswordSyncStatusAdminRsrc_ru.ERROR_UPDATE_SETTINGS.toString(),
                    "Ошибка при попытке сохранения настроек." },
            { PasswordSyncStatusAdminRsrc_ru.ERR_DOUBLE_EXTN_TYPE.toString(),
                    "Файлы с несколькими расширениями не поддерживаются." },
            { PasswordSyncStatusAdminRsrc_ru.ERR_INVALID_PARM.toString(), "Неверный параметр." },
            { PasswordSyncStatusAdminRsrc_ru.ERR_LOAD_CONFIG_PROP.toString(),
                    "Ошибка при загрузке конфигурации свойства синхронизации пароля в память." },
            { PasswordSyncStatusAdminRsrc_ru.ERR_METHOD_ARG_NOT_VALID.toString(),
                    "Недопустимое значение аргумента для ''{0}''." },
            { PasswordSyncStatusAdminRsrc_ru.ERR_METHOD_VAR_NOT_VALID.toString(),
                    "Недопустимое значение переменной для ''{0}''." },
            { PasswordSyncStatusAdminRsrc_ru.ERR_UPDATE_CONFIG_PROP.toString(),
                    "Ошибка при сохранении значения конфигурации." },
            { PasswordSyncStatusAdminRsrc_ru.INVALID_DEPENDENT_DRIVER.toString(),
                    "Недопустимый зависимый драйвер." },
            {
                    PasswordSyncStatusAdminRsrc_ru.INVALID_GUID.toString(),
                    "Идентификатор GUID приложения DirXML-PasswordSyncStatus недопустим." },
            {
                    PasswordSyncStatusAdminRsrc_ru.JAVAX_PORTLET_DESCRIPTION.toString(),
                    "Конфигурация портлета для состояния синхронизации паролей" },
            {
                    PasswordSyncStatusAdminRsrc_ru.JAVAX_PORTLET_DISPLAY_NAME.toString(),
                    "Состояние синхронизации паролей" },
            { PasswordSyncStatusAdminRsrc_ru.JAVAX_PORTLET_KEYWORDS.toString(),
                    "Пароль, синхронизация, состояние" },
            { PasswordSyncStatusAdminRsrc_ru.JAVAX_PORTLET_SHORT_TITLE.toString(),
                    "Портлет состояния синхронизации пароля" },
            {
                    PasswordSyncStatusAdminRsrc_ru.JAVAX_PORTLET_TITLE.toString(),
                    "Портлет состояния синхронизации пароля" },
            {
                    PasswordSyncStatusAdminRsrc_ru.SUCCESSFULLY_ADDED_APP.toString(),
                    "Приложение синхронизации пароля было успешно добавлено" },
            {
                    PasswordSyncStatusAdminRsrc_ru.SUCCESSFULLY_REMOVED_APP.toString(),
                    "Приложение синхронизации пароля успешно удалено." },
            {
                    PasswordSyncStatusAdminRsrc_ru.SUCCESSFULLY_UPDATED_SETTINGS.toString(),
                    "Параметры успешно обновлены." }, };

    /**
     * Static fields initialize in textual order, so this line must stay below PRIVATE_CONTENTS;
     * placed above it, the helper would receive null. The merge runs once, at class
     * initialization. Any exception it throws surfaces as ExceptionInInitializerError when the
     * class is first used, not later at lookup time.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
            PasswordSyncStatusAdminRsrc_ru.class.getName(), PasswordSyncStatusAdminRsrc_ru.class.getClassLoader());

    @Override
    public Object[][] getContents() {
        // clone copies only the outer array. Callers get their own list of rows to reorder or
        // replace, but the inner key/value rows are still the same objects held by CONTENTS.
        return CONTENTS.clone();
    }


}
