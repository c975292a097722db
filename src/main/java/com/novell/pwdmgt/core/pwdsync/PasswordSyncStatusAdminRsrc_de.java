/*
 * Supplies the German texts for the keys defined in PasswordSyncStatusAdminRsrc, with
 * BUNDLE_LOCALE set to "de". ResourceBundle.getBundle picks this class for German locales through
 * its _de suffix and chains the English base bundle behind it for keys not listed here. It keeps
 * its own private PRIVATE_CONTENTS and CONTENTS and overrides getContents. Without that override,
 * the inherited method would read the base class's CONTENTS, and every German lookup would return
 * English text.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Object containing the list of readable text constants used within the
Password Synchronization Status Portlet
 */
public class PasswordSyncStatusAdminRsrc_de extends PasswordSyncStatusAdminRsrc
{

	/**
	 * The rows use the key constants inherited from the superclass, whose static initializer has
	 * already run. Keeping the same set of keys as the base table means no German lookup falls
	 * back to English. Each ''{0}'' pattern keeps one placeholder for the single argument that
	 * MsgKey1Arg carries.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
	{
		{
			BUNDLE_LOCALE.toString(),
			"de"
		},
		{
			CONFIRM_DELETION.toString(),
			"Sind Sie sicher, dass Sie die ausgewählte Anwendung löschen möchten?"
		},
		{
			EMPTY_IMAGE_UPLOAD.toString(),
			"Hochgeladenes Bild ist leer."
		},
		{
			ERROR_ADD_APP.toString(),
			"Fehler bei dem Versuch, die Passwortsynchronisierungsanwendung hinzuzufügen."
		},
		{
			ERROR_APP_EXISTS.toString(),
			"Die eingegebene Anwendungs-GUID ist bereits vorhanden."
		},
		{
			ERROR_CONSTRUCT_BEAN.toString(),
			"Ausnahme beim Bauen des Beans"
		},
		{
			ERROR_GETTING_APP_COUNT.toString(),
			"Beim Abrufen der konfigurierten Anwendungen ist ein Fehler aufgetreten."
		},
		{
			ERROR_IMAGE_SIZE.toString(),
			"Größenbeschränkung des Anwendungsbilds ist ungültig."
		},
		{
			ERROR_IMAGE_TYPE.toString(),
			"Typ des Anwendungsbilds ist ungültig."
		},
		{
			ERROR_IMAGE_UPLOAD.toString(),
			"Fehler beim Hochladen des Bilds. Prüfen Sie, ob das Bild gültig ist (Größe und Typ im zulässigen Bereich)."
		},
		{
			ERROR_IN_DOVIEW.toString(),
			"Ausnahme bei doView-Methode des Portlets"
		},
		{
			ERROR_IN_PROCESSACTION.toString(),
			"Ausnahme bei processAction-Methode des Portlets"
		},
		{
			ERROR_REMOVE_APP.toString(),
			"Fehler bei dem Versuch, die Passwortsynchronisierungsanwendung zu entfernen."
		},
		{
			ERROR_UPDATE_SETTINGS.toString(),
			"Fehler bei dem Versuch, die Einstellungen zu speichern."
		},
		{
			ERR_DOUBLE_EXTN_TYPE.toString(),
			"Datei mit mehreren Erweiterungen wird nicht unterstützt."
		},
		{
			ERR_INVALID_PARM.toString(),
			"Ungültiger Parameter"
		},
		{
			ERR_LOAD_CONFIG_PROP.toString(),
			"Fehler beim Laden der Eigenschaftskonfiguration für die Passwortsynchronisierung in den Arbeitsspeicher."
		},
		{
			ERR_METHOD_ARG_NOT_VALID.toString(),
			"Unzulässiger Argumentwert für ''{0}''."
		},
		{
			ERR_METHOD_VAR_NOT_VALID.toString(),
			"Unzulässiger Variablenwert für ''{0}''."
		},
		{
			ERR_UPDATE_CONFIG_PROP.toString(),
			"Fehler beim Speichern eines Konfigurationswerts."
		},
		{
			INVALID_DEPENDENT_DRIVER.toString(),
			"Abhängiger Treiber ist ungültig."
		},
		{
			INVALID_GUID.toString(),
			"Anwendungs-DirXML-PasswordSyncStatus-GUID ist ungültig."
		},
		{
			JAVAX_PORTLET_DESCRIPTION.toString(),
			"Portlet für die Passwortsynchronisierungsstatus-Konfiguration"
		},
		{
			JAVAX_PORTLET_DISPLAY_NAME.toString(),
			"Passwortsynchronisierungsstatus"
		},
		{
			JAVAX_PORTLET_KEYWORDS.toString(),
			"Passwort, Synchronisierung, Status"
		},
		{
			JAVAX_PORTLET_SHORT_TITLE.toString(),
			"Portlet für den Passwortsynchronisierungsstatus"
		},
		{
			JAVAX_PORTLET_TITLE.toString(),
			"Portlet für den Passwortsynchronisierungsstatus"
		},
		{
			SUCCESSFULLY_ADDED_APP.toString(),
			"Die Passwortsynchronisierungsanwendung wurde erfolgreich hinzugefügt."
		},
		{
			SUCCESSFULLY_REMOVED_APP.toString(),
			"Die Passwortsynchronisierungsanwendung wurde erfolgreich entfernt."
		},
		{
			SUCCESSFULLY_UPDATED_SETTINGS.toString(),
			"Einstellungen wurden erfolgreich aktualisiert."
		}
	};

	/**
	 * Evaluated once, when this class initializes, and only after PRIVATE_CONTENTS above it.
	 * Passing this subclass's own name and class loader, not the base class's, keeps the merge
	 * tied to the German bundle. getContents then serves copies of this result.
	 */
	private static final Object[][] CONTENTS =
		ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS,
			PasswordSyncStatusAdminRsrc_de.class.getName(),
			PasswordSyncStatusAdminRsrc_de.class.getClassLoader());

	/**
	* Constructor 
	*/
	public PasswordSyncStatusAdminRsrc_de()
	{
	}

	/**
	* Returns the contents of this <code>ListResourceBundle</code>.
	* <p>
	* @return The contents of this <code>ListResourceBundle</code>.
	*/
	public Object[][] getContents() {
		// Always return a shallow copy of the internal table.
		return CONTENTS.clone();
	}
}
