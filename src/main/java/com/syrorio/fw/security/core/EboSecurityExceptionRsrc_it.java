/*
 * Supplies the Italian message texts for the security exception keys that EboSecurityExceptionRsrc
 * declares. A private static table lists each key, taken from an inherited constant by toString,
 * next to its Italian text. When the class initializes, ResourceBundleHelper.mergeContentsArrays
 * combines that table with this class's name and class loader into CONTENTS. getContents then
 * returns a copy of CONTENTS on each call. No field is written after initialization.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Rows are two-element pairs of key and text. The BUNDLE_LOCALE row carries the code "it" instead
 * of a message. Texts with placeholders double every apostrophe, while those without keep a single
 * one. Formatted as a java.text.MessageFormat pattern with arguments X and Y,
 * ERR_FW_ELEMENT_ACCESS reads "Non si dispone dell'autorizzazione di accesso all'elemento
 * framework: 'X' con tipo di elemento: 'Y'.", since each \'\' pair becomes one apostrophe around
 * the value.
 */
public class EboSecurityExceptionRsrc_it extends EboSecurityExceptionRsrc
{
   // keys and messages

   private static final Object[][] PRIVATE_CONTENTS =
   {
   { BUNDLE_LOCALE.toString(),                                 "it" },
   
   { ERR_ACL_PERMINFO_NOT_FOUND.toString(),                    "Impossibile trovare l''autorizzazione per l''esempio {0}." },
   { ERR_ADD.toString(),                                       "Errore durante l''aggiunta di {0}." },
   { ERR_BAD_PERM_ID.toString(),                               "È stato rilevato un ID di autorizzazione personalizzata non corretto. L'ID deve essere maggiore di 10." },
   { ERR_DELETE_BY_ALT_ID_FAILED.toString(),                   "Impossibile eliminare {0} per l''ID di elemento {1} e l''ID di autorizzazione {2}." },
   { ERR_DELETE_BY_ID_FAILED.toString(),                       "Impossibile eliminare {0} per l''ID {1}." },
   { ERR_DELETE_FAILED.toString(),                             "Cancellazione non riuscita {0}." },
   { ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(),                 "Impossibile trovare {0} per la chiave {1}." },
   { ERR_ELTYPE_META_MISSING.toString(),                       "Impossibile individuare i meta del tipo di elemento." },
   { ERR_FW_ELEMENT_ACCESS.toString(),                         "Non si dispone dell''autorizzazione di accesso all''elemento framework: \'\'{0}\'\' con tipo di elemento: \'\'{1}\'\'." },
   { ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),                 "Non si dispone delle autorizzazioni per rimuovere gli elenchi ACL dall''entità principale: \'\'{0}\'\'." },
   { ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(),              "Non si dispone delle autorizzazioni per impostare l''accesso con restrizioni all''elemento framework: \'\'{0}\'\' con tipo di elemento: \'\'{1}\'\'." },
   { ERR_GET_ACL_META.toString(),                              "Errore durante il recupero dei meta di diritti di accesso per il tipo di elemento {0}" },
   { ERR_GET_ACL_PERMISSION.toString(),                        "Errore durante il recupero di un''autorizzazione {0} per il tipo di elemento {1}." },
   { ERR_GET_ELEMENT_TYPES_META.toString(),                    "Si è verificato un errore durante il recupero dei metadati del tipo di elemento." },
   { ERR_GET_PERMISSION.toString(),                            "Errore durante il recupero di un''autorizzazione {0}." },
   { ERR_GET_PERMISSION_META.toString(),                       "Si è verificato un errore durante il recupero dei metadati per l'autorizzazione." },
   { ERR_ILLEGAL_INPUT_PARAMETER.toString(),                   "Errore: recuperati parametri di input non validi." },
   { ERR_ILLEGAL_PERMISSION.toString(),                        "Specificata un''autorizzazione non valida {0}. Deve essere definita nel framework." },
   { ERR_ILLEGAL_WRITE_FOR_READONLY.toString(),                "Errore: impossibile modificare le proprietà di un elemento framework di sola lettura." },
   { ERR_INIT.toString(),                                      "Errore durante l''inizializzazione di {0}." },
   { ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(),               "Il nome utente dell''amministratore Idap specificato nella configurazione non è valido: {0}." },
   { ERR_INVALID_PRINCIPAL.toString(),                         "Ricevuta un''entità principal: {0}." },
   { ERR_INVALID_PRINCIPAL_TYPE.toString(),                    "Recuperato un tipo di entità {0} non valido." },
   { ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(),              "Il nome utente dell''amministratore di provisioning specificato nella configurazione non è valido: {0}." },
   { ERR_INVALID_RIGHT.toString(),                             "Autorizzazione {0} per i diritti di accesso non definita per il tipo di elemento {1}." },
   { ERR_INVALID_SUBSYSTEM.toString(),                         "Sottosistema non valido {0}." },
   { ERR_IO_ACL_META.toString(),                               "Errore IO durante l''analisi dei meta di diritti di accesso per il tipo di oggetto {0}." },
   { ERR_IO_ELEMTYPE_META.toString(),                          "Errore IO durante l'analisi del meta tipo di elemento." },
   { ERR_IO_PERM_META.toString(),                              "Errore IO durante l'analisi dei meta di autorizzazioni." },
   { ERR_NULL_NOTALLOWED.toString(),                           "Errore: impostazione di un valore nullo non consentita." },
   { ERR_PARSING_ACL_META.toString(),                          "Errore del parser durante l''analisi dei meta di diritti di accesso per il tipo di oggetto {0}." },
   { ERR_PARSING_ELEMTYPE_META.toString(),                     "Errore del parser durante l'analisi del meta tipo di elemento." },
   { ERR_PARSING_PERM_META.toString(),                         "Errore del parser durante l'analisi delle meta di autorizzazioni." },

   };

   /**
    * Computed once, at class initialization, from the local table plus this class's name and class
    * loader. Its position below PRIVATE_CONTENTS matters: static fields initialize in source
    * order, and a simple-name reference to a field declared further down is rejected by the
    * compiler. If the helper throws here, the class fails to initialize rather than failing later
    * in getContents.
    */
   private final static Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboSecurityExceptionRsrc_it.class.getName(), EboSecurityExceptionRsrc_it.class.getClassLoader() );

   /**
    * Overrides the inherited getContents to expose the merged table built above instead of the
    * local rows.
    */
   @Override
   public Object[][] getContents()
   {
      // Copying only the outer array keeps callers from reordering or replacing rows in CONTENTS.
      // The two-element rows inside are still shared between every copy handed out and the cached
      // table.
      return CONTENTS.clone();
   }
}
