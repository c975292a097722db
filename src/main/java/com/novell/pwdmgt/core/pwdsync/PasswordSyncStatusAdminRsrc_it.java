/*
 * Carries the Italian password sync status administration messages as key and text rows.
 * PRIVATE_CONTENTS holds the local rows. When the class is initialized they are sent with this
 * class's name and loader to ResourceBundleHelper.mergeContentsArrays, and the outcome is fixed in
 * CONTENTS. From then on getContents answers with a copy of that table.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The keys are inherited names from the PasswordSyncStatusAdminRsrc hierarchy; this file adds only
 * the Italian data and the accessor.
 */
public class PasswordSyncStatusAdminRsrc_it  extends PasswordSyncStatusAdminRsrc {

    /**
     * Each row joins a key string, made by calling toString on an inherited constant, with its
     * Italian text. The illegal-value messages each reserve one {0} slot, with doubled apostrophes
     * around it. The last row ends with a comma, which is allowed in array initializers.
     */
    private static final Object[][] PRIVATE_CONTENTS = { { BUNDLE_LOCALE.toString(), "it" }, // Don't
        // localize,
        // leave as
        // "it"
        { CONFIRM_DELETION.toString(), "Cancellare l'applicazione selezionata?" },
        { EMPTY_IMAGE_UPLOAD.toString(), "L'immagine di cui è stato effettuato l'upload è vuota." },
        { ERROR_ADD_APP.toString(), "Errore durante l'aggiunta dell'applicazione di sincronizzazione password." },
        { ERROR_APP_EXISTS.toString(), "Il GUID applicazione specificato è già esistente." },
        { ERROR_CONSTRUCT_BEAN.toString(), "Si è verificata un'eccezione durante la costruzione del bean" },
        { ERROR_GETTING_APP_COUNT.toString(), "Errore durante la ricezione delle applicazioni configurate." },
        { ERROR_IMAGE_SIZE.toString(), "Il limite dimensione immagine applicazione non è valido." },
        { ERROR_IMAGE_TYPE.toString(), "Il tipo immagine applicazione non è valido." },
        { ERROR_IMAGE_UPLOAD.toString(), "Errore durante l'upload dell'immagine, controllare la validità dell'immagine verificando che tipo e dimensione siano consentiti." },
        { ERROR_IN_DOVIEW.toString(), "Eccezione nel metodo doView della portlet" },
        { ERROR_IN_PROCESSACTION.toString(), "Eccezione nel metodo processAction della portlet" },
        { ERROR_REMOVE_APP.toString(), "Errore durante la rimozione dell'applicazione di sincronizzazione password." },
        { ERROR_UPDATE_SETTINGS.toString(), "Si è verificato un errore durante il salvataggio delle impostazioni." },
        { ERR_DOUBLE_EXTN_TYPE.toString(), "File con più estensioni non supportato." },
        { ERR_INVALID_PARM.toString(), "Parametro non valido" },
        { ERR_LOAD_CONFIG_PROP.toString(), "Errore durante il caricamento della configurazione proprietà sincronizzazione password in memoria." },
        { ERR_METHOD_ARG_NOT_VALID.toString(), "Valore di argomento non valido per ''{0}''." },
        { ERR_METHOD_VAR_NOT_VALID.toString(), "Valore di variabile non valido per ''{0}''." },
        { ERR_UPDATE_CONFIG_PROP.toString(), "Errore durante il salvataggio di un valore di configurazione." },
        { INVALID_DEPENDENT_DRIVER.toString(), "Driver dipendente non valido." },
        { INVALID_GUID.toString(), "GUID DirXML-PasswordSyncStatus applicazione non valido." },
        { JAVAX_PORTLET_DESCRIPTION.toString(), "Portlet per la configurazione dello stato di sincronizzazione delle password" },
        { JAVAX_PORTLET_DISPLAY_NAME.toString(), "Stato sincronizzazione password" },
        { JAVAX_PORTLET_KEYWORDS.toString(), "Password, Sinc, Stato" },
        { JAVAX_PORTLET_SHORT_TITLE.toString(), "Portlet stato sinc. password" },
        { JAVAX_PORTLET_TITLE.toString(), "Portlet stato sinc. password" },
        { SUCCESSFULLY_ADDED_APP.toString(), "Applicazione sincronizzazione password aggiunta." },
        { SUCCESSFULLY_REMOVED_APP.toString(), "Applicazione sincronizzazione password rimossa." },
        { SUCCESSFULLY_UPDATED_SETTINGS.toString(), "Aggiornamento delle impostazioni completato." }, };

    /**
     * Must be declared after PRIVATE_CONTENTS. Static fields initialize in source order, and a
     * simple-name forward reference to a later static field does not compile.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
    		PRIVATE_CONTENTS, PasswordSyncStatusAdminRsrc_it.class.getName(),
    		PasswordSyncStatusAdminRsrc_it.class.getClassLoader());

    @Override
    public Object[][] getContents() {
        // Only the outer array is copied. Row changes made by a caller leave CONTENTS intact, but
        // the inner arrays are shared.
        return CONTENTS.clone();
    }

}
