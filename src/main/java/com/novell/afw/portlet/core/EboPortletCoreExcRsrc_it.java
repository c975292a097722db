/*
 * Holds the Italian message texts for the portlet core's exception keys, as {key, text} rows. The
 * keys come from inherited constants via toString(), and the texts are patterns whose {0} and {1}
 * placeholders take the values of an error. When the class initializes, PRIVATE_CONTENTS is built
 * and then merged through ResourceBundleHelper.mergeContentsArrays, using this class's name and
 * class loader. That merged table lives in CONTENTS, and getContents returns a copy of it.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Carries no per-instance data; the BUNDLE_LOCALE row stores "it", in step with the _it suffix of
 * the class name.
 */
public class EboPortletCoreExcRsrc_it extends EboPortletCoreExcRsrc
{
    @Override
    public Object[][] getContents()
    {
        // A fresh outer array per call means callers cannot swap rows in the shared CONTENTS. The
        // clone is shallow, so the two-element rows inside are the same objects for all callers.
        return CONTENTS.clone();
    }


    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(), "it" }, 
            { ERR_ADMIN_PERMISSION_REQUIRED.toString(),
                "Per eseguire questa operazione, \u00e8 necessario disporre dell'autorizzazione di protezione per l'elemento di amministrazione del portale." }, 
            { ERR_AUTHENTICATION_REQUIRED.toString(),
                "\u00c8 necessario effettuare l'autenticazione dell'utente alla sessione per poter chiamare questo metodo." }, 
            { ERR_GET_HTTP_SESSION.toString(),
                "Impossibile creare/recuperare una sessione http." }, 
            { ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),
                "Impossibile trovare l''handle ''{0}'' della portlet superiore. \u00c8 possibile che l''archivio dati sia danneggiato." }, 
            { ERR_INVALID_PORTLET_HANDLE.toString(),
                "Impossibile trovare l''handle ''{0}'' della portlet. \u00c8 possibile che l''archivio dati sia danneggiato." }, 
            { ERR_INVALID_RUNTIME_PORTLET.toString(),
                "PortletContainerImpl: impossibile creare l''istanza della portlet ''{0}''." }, 
            { ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),
                "Impossibile trovare il nome della classe per la portlet ''{0}''." }, 
            { ERR_PORTLET_CLASS_NOT_FOUND.toString(),
                "Impossibile caricare la classe ''{0}'' per la portlet ''{1}''." }, 
            { ERR_PORTLET_ILLEGAL_ACCESS.toString(),
                "Accesso non valido alla classe della portlet ''{0}''." }, 
            { ERR_PORTLET_INIT.toString(),
                "Impossibile eseguire il metodo init() per la portlet ''{0}''." }, 
            { ERR_PORTLET_INSTANTIATION.toString(),
                "Impossibile creare l''istanza della classe ''{0}'' per la portlet ''{1}''." }, 
            { ERR_PORTLET_MODEL_NOT_FOUND.toString(),
                "Impossibile trovare il modello portlet per la portlet ''{0}''." }, 
            { ERR_PREFS_BAD_TYPE.toString(),
                "Tipo di preferenza ''{0}'' non valido." }, 
            { ERR_PREFS_DUPLICATE.toString(),
                "La preferenza denominata ''{0}'' esiste gi\u00e0 e non pu\u00f2 essere aggiunta." }, 
            { ERR_PREFS_NON_EXISTENT.toString(),
                "Non esiste alcuna preferenza denominata ''{0}''." }, 
            { ERR_PREFS_NOT_MODIFIABLE.toString(),
                "La preferenza ''{0}'' \u00e8 di sola lettura." }, 
            { ERR_PREF_IS_FINAL.toString(),
                "La preferenza \u00e8 contrassegnata come finale e non pu\u00f2 essere modificata." }, 
            { ERR_PREF_VALIDATION_BOOLEAN.toString(),
                "{0} non \u00e8 un valore booleano. Solo ''true'' e ''false'' sono valori validi." }, 
            { ERR_PREF_VALIDATION_INTEGER.toString(),
                "Il valore {0} non \u00e8 compreso nell''intervallo di valori consentiti di {1}." }, 
            { ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(),
                "Il valore ''{0}'' non \u00e8 un numero valido." }, 
            { ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(),
                "La preferenza ''{0}'' non pu\u00f2 contenere pi\u00f9 di un valore." }, 
            { ERR_PREF_VALIDATION_SELECT.toString(),
                "Il valore {0} non \u00e8 incluso nell''elenco di valori consentiti di {1}." }, 
            { ERR_RESOURCE_NOT_FOUND.toString(),
                "Risorsa richiesta {0} non trovata nel pacchetto di risorse {1}." }, 
            { ERR_RUNTIME_PORTLET.toString(),
                "PortletContainerImpl: impossibile avviare il portlet: ''{0}''. Contattare l''amministratore di sistema." }, 
            {  ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(),  
                "Eccezione {0} creata dal percorso con ambito richiesto per PortletPreference" }, 
            { ERR_VALIDATOR_CLASS_NOT_FOUND.toString(),
                "Impossibile individuare la classe del convalidatore ''{0}'' nel percorso della classe. Tale classe deve essere inclusa in WEB-INF/classi all''interno del file WAR." }, 
            { ERR_VALIDATOR_CREATION_ERROR.toString(),
                "Si \u00e8 verificato un errore durante il tentativo di creare un''istanza della classe ''{0}''. Per ulteriori dettagli, vedere la causa fondamentale." }, 
            { ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),
                "Tipo di classe del convalidatore ''{0}'' non valido. Le classi del convalidatore devono essere di tipo ''{1}''" }, 
            { ERR_WRITE_PERMISSION_REQUIRED.toString(),
                "Per eseguire questa operazione, \u00e8 necessario disporre dell''autorizzazione di scrittura sull''handle della portlet ''{0}''." }, 
            { ERR_XML_MARHSALL.toString(),
                "Errore durante l'esecuzione/annullamento del marshalling dell'oggetto in XML o viceversa." },
            { INIT_ERROR.toString(),
                "Impossibile inizializzare il servizio di framework {0}." }, 
            { MALFORMED_URL.toString(),
                "Formato URL non corretto durante la creazione del modello di portlet" }, 
           { READONLY_EXCEPTION.toString(),
                "Eccezione durante l'impostazione del parametro portlet di sola lettura." },
            { STORE_PARAM_EXCEPTION.toString(),
                "Eccezione durante la memorizzazione del parametro portlet." } };

   
    /**
     * Its position after PRIVATE_CONTENTS is required, since static initializers run top to
     * bottom; moved above, it would hand null to mergeContentsArrays. Only the merged table
     * reaches callers through getContents.
     */
    private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
            EboPortletCoreExcRsrc_it.class.getName(),
            EboPortletCoreExcRsrc_it.class.getClassLoader());
}
