package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * 
 * Contains Polish localized strings.
 * 
 * 
 */

public class PasswordSyncStatusAdminRsrc_pl extends PasswordSyncStatusAdminRsrc {

	private static final Object[][] PRIVATE_CONTENTS = { { BUNDLE_LOCALE.toString(), "pl" },

			{ ERROR_ADD_APP.toString(), "Wystąpił błąd podczas próby dodania aplikacji synchronizacji hasła." },
			{ ERROR_REMOVE_APP.toString(), "Wystąpił błąd podczas próby usunięcia aplikacji synchronizacji hasła." },
			{ ERROR_APP_EXISTS.toString(), "Wprowadzony identyfikator GUID aplikacji już istnieje." },
			{ ERROR_GETTING_APP_COUNT.toString(), "Wystąpił błąd podczas pobierania skonfigurowanych aplikacji." },
			{ ERROR_UPDATE_SETTINGS.toString(), "Wystąpił błąd podczas próby zapisania ustawień." },

			{ SUCCESSFULLY_UPDATED_SETTINGS.toString(), "Ustawienia zostały pomyślnie zaktualizowane." },
			{ SUCCESSFULLY_ADDED_APP.toString(), "Aplikacja synchronizacji hasła została dodana pomyślnie." },
			{ SUCCESSFULLY_REMOVED_APP.toString(), "Aplikacja synchronizacji hasła została usunięta pomyślnie" },

			{ INVALID_GUID.toString(), "Identyfikator GUID DirXML-PasswordSyncStatus aplikacji jest nieprawidłowy." },
			{ INVALID_DEPENDENT_DRIVER.toString(), "Sterownik zależny jest nieprawidłowy." },

			{ ERR_DOUBLE_EXTN_TYPE.toString(), "Pliki o wielu rozszerzeniach nie są obsługiwane." },
			{ ERR_INVALID_PARM.toString(), "Nieprawidłowy parametr." },
			{ ERR_UPDATE_CONFIG_PROP.toString(), "Błąd podczas zapisywania wartości konfiguracji." },
			{ ERR_LOAD_CONFIG_PROP.toString(),
					"Błąd podczas ładowania konfiguracji właściwości synchronizacji hasła do pamięci." },
			{ ERR_METHOD_ARG_NOT_VALID.toString(), "Niedozwolona wartość argumentu \u201e{0}\u201d." },
			{ ERR_METHOD_VAR_NOT_VALID.toString(), "Niedozwolona wartość zmiennej \u201e{0}\u201d." },

			{ EMPTY_IMAGE_UPLOAD.toString(), "Przekazany obraz jest pusty." },
			{ ERROR_IMAGE_UPLOAD.toString(),
					"Błąd podczas przekazywania obrazu. Sprawdź, czy obraz ma dozwolony rozmiar i typ." },
			{ ERROR_IMAGE_SIZE.toString(), "Nieprawidłowy limit rozmiaru obrazu aplikacji." },
			{ ERROR_IMAGE_TYPE.toString(), "Nieprawidłowy typ obrazu aplikacji." },

			{ CONFIRM_DELETION.toString(), "Czy na pewno chcesz usunąć wybraną aplikację?" },
			
			{ ERROR_IN_DOVIEW.toString(), "Wystąpił wyjątek w metodzie doView portletu." },
			{ ERROR_CONSTRUCT_BEAN.toString(), "Wystąpił wyjątek podczas tworzenia obiektu bean." },
			{ ERROR_IN_PROCESSACTION.toString(), "Wystąpił wyjątek w metodzie processAction portletu." },
			
			{ JAVAX_PORTLET_TITLE.toString(), "Portlet stanu synchronizacji hasła" },
			{ JAVAX_PORTLET_SHORT_TITLE.toString(), "Portlet stanu synchronizacji hasła" },
			{ JAVAX_PORTLET_KEYWORDS.toString(), "hasło, synchronizacja, stan" },
			{ JAVAX_PORTLET_DESCRIPTION.toString(), "Portlet do konfigurowania opcji stanu synchronizacji hasła" },
			{ JAVAX_PORTLET_DISPLAY_NAME.toString(), "Stan synchronizacji hasła" }, };

	/* === DO NOT EDIT BELOW THIS LINE === */

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
			PasswordSyncStatusAdminRsrc_pl.class.getName(), PasswordSyncStatusAdminRsrc_pl.class.getClassLoader());

	@Override
	public Object[][] getContents() {
		return CONTENTS.clone();
	}
}
