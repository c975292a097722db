/*
 * Holds the Dutch translations for the password sync status admin messages as key/value rows,
 * keyed by the toString form of constants inherited from PasswordSyncStatusAdminRsrc, with a first
 * row naming the locale as nl. When the class loads, PRIVATE_CONTENTS is built first and then
 * handed, with this class's name and class loader, to ResourceBundleHelper.mergeContentsArrays;
 * the array it returns becomes CONTENTS, which getContents serves. The two texts containing
 * ''{0}'' are patterns: if they are formatted with java.text.MessageFormat, the doubled
 * apostrophes become one literal quote and {0} is replaced by the argument, so an argument of
 * timeout yields 'timeout' in the message.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Contains translatable strings for PasswordSyncStatusAdminRsrc.java.
 */
public class PasswordSyncStatusAdminRsrc_nl extends PasswordSyncStatusAdminRsrc {
    /**
     * Strings private to PasswordSyncStatusAdminRsrc.java.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
            { BUNDLE_LOCALE.toString(), "nl" },
            { CONFIRM_DELETION.toString(),
                    "Weet u zeker dat u de geselecteerde toepassing wilt verwijderen" },
            { EMPTY_IMAGE_UPLOAD.toString(), "De geüploade afbeelding is leeg." },
            {
                    ERROR_ADD_APP.toString(),
                    "Er is een fout opgetreden bij het toevoegen van de toepassing voor wachtwoordsynchronisatie." },
            { ERROR_APP_EXISTS.toString(),
                    "De ingevoerde GUID van de toepassing bestaat al." },
            { ERROR_CONSTRUCT_BEAN.toString(),
                    "Er is een uitzondering opgetreden bij het opbouwen van de bean" },
            {
                    ERROR_GETTING_APP_COUNT.toString(),
                    "Er is een fout opgetreden bij het ophalen van geconfigureerde toepassingen." },
            { ERROR_IMAGE_SIZE.toString(),
                    "Groottelimiet van toepassingsafbeelding is ongeldig." },
            { ERROR_IMAGE_TYPE.toString(),
                    "Type toepassingsafbeelding is ongeldig." },
            {
                    ERROR_IMAGE_UPLOAD.toString(),
                    "Er is een fout opgetreden bij het uploaden van de afbeelding. Controleer of het afbeeldingstype en de grootte zijn toegestaan." },
            {
                    ERROR_IN_DOVIEW.toString(),
                    "Er is een uitzondering opgetreden in de methode doView van de portlet" },
            {
                    ERROR_IN_PROCESSACTION.toString(),
                    "Er is een uitzondering opgetreden in de methode processAction van de portlet" },
            {
                    ERROR_REMOVE_APP.toString(),
                    "Er is een fout opgetreden bij het verwijderen van de toepassing voor wachtwoordsynchronisatie." },
            { ERROR_UPDATE_SETTINGS.toString(),
                    "Er is een fout opgetreden bij het opslaan van de instellingen." },
            { ERR_DOUBLE_EXTN_TYPE.toString(),
                    "Bestand met meervoudige extensie wordt niet ondersteund." },
            { ERR_INVALID_PARM.toString(), "Ongeldige parameter." },
            {
                    ERR_LOAD_CONFIG_PROP.toString(),
                    "Er is een fout opgetreden bij het in het geheugen laden van de configuratie van de wachtwoordsynchronisatie-eigenschappen." },
            { ERR_METHOD_ARG_NOT_VALID.toString(),
                    "Illegale argumentwaarde voor ''{0}''." },
            {
                    ERR_METHOD_VAR_NOT_VALID.toString(),
                    "Waarde van variabele voor ''{0}'' is ongeldig." },
            { ERR_UPDATE_CONFIG_PROP.toString(),
                    "Er is een fout opgetreden bij het opslaan van een configuratiewaarde." },
            { INVALID_DEPENDENT_DRIVER.toString(),
                    "Afhankelijk stuurprogramma is ongeldig." },
            {
                    INVALID_GUID.toString(),
                    "DirXML van toepassing - GUID van wachtwoordsynchronisatiestatus is ongeldig." },
            {
                    JAVAX_PORTLET_DESCRIPTION.toString(),
                    "Portlet voor de configuratie van de synchronisatiestatus van het wachtwoord" },
            { JAVAX_PORTLET_DISPLAY_NAME.toString(),
                    "Wachtwoordsynchronisatiestatus" },
            { JAVAX_PORTLET_KEYWORDS.toString(),
                    "Wachtwoord-synchronisatiestatus" },
            { JAVAX_PORTLET_SHORT_TITLE.toString(),
                    "Portlet voor wachtwoordsynchronisatiestatus" },
            { JAVAX_PORTLET_TITLE.toString(),
                    "Portlet voor wachtwoordsynchronisatiestatus" },
            {
                    SUCCESSFULLY_ADDED_APP.toString(),
                    "Toepassing voor wachtwoordsynchronisatie is toegevoegd." },
            {
                    SUCCESSFULLY_REMOVED_APP.toString(),
                    "Toepassing voor wachtwoordsynchronisatie is verwijderd." },
            { SUCCESSFULLY_UPDATED_SETTINGS.toString(),
                    "De instellingen zijn bijgewerkt." }, };

    /**
     * The resource contents.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper
            .mergeContentsArrays(PRIVATE_CONTENTS,
                    PasswordSyncStatusAdminRsrc_nl.class.getName(),
                    PasswordSyncStatusAdminRsrc_nl.class.getClassLoader());

    /**
     * Reports the merged table instead of the bare PRIVATE_CONTENTS. Because CONTENTS is a static
     * final field computed once at class initialization, every call draws on the same merge result
     * rather than merging again.
     */
    @Override
    public Object[][] getContents() {
        // Returning a clone keeps callers from swapping out rows of the shared static array. The
        // copy is shallow, so each row is the same two-element array held in CONTENTS, and writing
        // into a row would change what later callers see. Returning CONTENTS directly would let
        // one caller's changes to the outer array reach all others.
        return CONTENTS.clone();
    }
}
