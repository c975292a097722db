/*
 * Supplies the Russian texts for the LDAP directory error and warning keys inherited from
 * EboLdapDirectoryRsrc, as a ListResourceBundle variant that ResourceBundle lookup selects through
 * the _ru suffix of the class name.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapDirectoryRsrc_ru extends EboLdapDirectoryRsrc
{
	/**
	 * Rows pair a key's string form with its translated text, written as literal non-ASCII
	 * characters, so the compiler must read this source in an encoding that can hold them.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "ru" },
		{ ERR_INSUFFICIENT_PRIVLEDGE.toString(), "Полномочия пользователя {0} недостаточны для выполнения операции." },
		{ ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "Административные учетные данные, сохраненные в конфигурации, не могут быть использованы, поскольку содержат символы, не поддающиеся расшифровке." },
		{ ERR_LDAP_SERVER_UNAVAILABLE.toString(), "LDAP-сервер {0} недоступен для запросов. Проверьте сервер и подключение к нему по сети." },
		{ ERR_LDAP_UNEXPECTED.toString(), "Возникло непредвиденное исключение на уровне каталога." },
		{ WARN_USER_NOT_LOAD_FROM_DB.toString(), "Не удалось загрузить из базы данных сведения об учетных данных пользователя, будут использованы данные из файла config.xml." },
	};
	
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapDirectoryRsrc_ru.class.getName(), EboLdapDirectoryRsrc_ru.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    return CONTENTS.clone();
    }
}
