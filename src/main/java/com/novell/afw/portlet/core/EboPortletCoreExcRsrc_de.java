/*
 * German exception messages for the portlet core. A fixed table of key and message rows is built
 * when the class loads, then passed once through ResourceBundleHelper.mergeContentsArrays together
 * with this class's name and class loader. getContents hands the merged result to callers as a new
 * outer array on every call. The keys come from constants inherited from EboPortletCoreExcRsrc,
 * and the English and Spanish tables use the same set of keys.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The key constants in the table, such as ERR_PORTLET_INIT, are used unqualified and none are
 * imported, so they resolve through this class's superclass EboPortletCoreExcRsrc.
 */
public class EboPortletCoreExcRsrc_de
extends EboPortletCoreExcRsrc
{
	/**
	 * Each row is a key and its message. The key is the toString() of an inherited constant, so a
	 * lookup must use that same string form. The first row maps BUNDLE_LOCALE to "de". Under
	 * java.text.MessageFormat rules, {0} and {1} take the arguments in order and a doubled single
	 * quote prints as one quote. So ERR_PORTLET_CLASS_NOT_FOUND with "com.x.Foo" and "bar" gives:
	 * Fehler beim Laden der Klasse 'com.x.Foo' für Portlet 'bar'.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
		new Object[][]
		                {
				{BUNDLE_LOCALE.toString(), "de"},
				{ERR_ADMIN_PERMISSION_REQUIRED.toString(),		"Zur Durchführung dieses Vorgangs sind Schutzberechtigungen für das Portal Admin-Element erforderlich." },
				{ERR_AUTHENTICATION_REQUIRED.toString(),		"Ein Benutzer muss für die Sitzung authentifiziert sein, damit diese Methode aufgerufen werden kann." },
				{ERR_GET_HTTP_SESSION.toString(),			"HTTP-Sitzung konnte nicht erstellt/abgerufen werden." },
				{ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),	"Zugriffsnummer ''{0}'' des übergeordneten Portlets konnte nicht gefunden werden. Dies zeigt, dass die Datenablage eventuell beschädigt ist." },
				{ERR_INVALID_PORTLET_HANDLE.toString(),		"Portlet-Zugriffsnummer ''{0}'' konnte nicht gefunden werden. Dies zeigt, dass die Datenablage eventuell beschädigt ist." },
				{ERR_INVALID_RUNTIME_PORTLET.toString(),		"PortletContainerImpl: Portlet wurde nicht instanziiert: ''{0}''." }, 
				{ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),	"Klassenname für Portlet ''{0}'' wurde nicht gefunden." },
				{ERR_PORTLET_CLASS_NOT_FOUND.toString(),		"Fehler beim Laden der Klasse ''{0}'' für Portlet ''{1}''." },
				{ERR_PORTLET_ILLEGAL_ACCESS.toString(),		"Unzulässiger Zugriff auf Portlet-Klasse ''{0}''." },
				{ERR_PORTLET_INIT.toString(),				"Fehler beim Ausführen der init()-Methode für Portlet ''{0}''." },
				{ERR_PORTLET_INSTANTIATION.toString(),		"Fehler beim Instanziieren der Klasse ''{0}'' für Portlet ''{1}''." },
				{ERR_PORTLET_MODEL_NOT_FOUND.toString(),		"PortletModel für Portlet ''{0}'' wurde nicht gefunden." }, 
				{ERR_PREFS_BAD_TYPE.toString(),				"Der Einstellungstyp ''{0}'' ist ungültig." }, 
				{ERR_PREFS_DUPLICATE.toString(),				"Die Einstellung mit der Bezeichnung ''{0}'' ist bereits vorhanden und kann nicht hinzugefügt werden." }, 
				{ERR_PREFS_NON_EXISTENT.toString(),			"Keine Einstellung mit der Bezeichnung ''{0}'' vorhanden." },  
				{ERR_PREFS_NOT_MODIFIABLE.toString(),		"Die Einstellung ''{0}'' ist schreibgeschützt." }, 
				{ERR_PREF_IS_FINAL.toString(),					"Die Einstellung ist als final gekennzeichnet und kann nicht geändert werden." }, 
				{ERR_PREF_VALIDATION_BOOLEAN.toString(),		"{0} ist kein gültiger boolescher Wert. Nur ''Wahr'' und ''Falsch'' sind gültige Werte." }, 
				{ERR_PREF_VALIDATION_INTEGER.toString(),		"Der Wert {0} liegt außerhalb des zulässigen Bereichs von {1}." }, 
				{ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(), "Der Wert ''{0}'' ist keine gültige Zahl." }, 
				{ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(),	"Die Einstellung ''{0}'' darf nicht mehrere Werte aufweisen." }, 
				{ERR_PREF_VALIDATION_SELECT.toString(),		"Der Wert {0} ist nicht die zulässige Liste von {1}." }, 
				{ERR_RESOURCE_NOT_FOUND.toString(),			"Die angeforderte Ressource {0} wurde nicht in Ressourcen-Bundle {1} gefunden." }, 
				{ERR_RUNTIME_PORTLET.toString(),				"PortletContainerImpl: Fehler beim Ausführen des Portlets: ''{0}''. Bitte wenden Sie sich an Ihren Systemadministrator." }, 
				{ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(),	"Der angeforderte scoedpath für PortletPreferences hat Ausnahme {0} hervorgerufen" }, 
				{ERR_VALIDATOR_CLASS_NOT_FOUND.toString(),		"Die Validator-Klasse ''{0}'' wurde im Klassenpfad nicht gefunden. Sie sollte in den WEB-INF/-Klassen in der WAR-Datei platziert sein." }, 
				{ERR_VALIDATOR_CREATION_ERROR.toString(),		"Fehler beim Versuch, die Klasse ''{0}'' zu instanziieren. Details entnehmen Sie der Hauptursache." }, 
				{ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),		"Die Validator-Klasse ''{0}'' hat nicht den richtigen Typ. Validator-Klassen müssen ''{1}'' implementieren" }, 
				{ERR_WRITE_PERMISSION_REQUIRED.toString(),		"Zur Durchführung dieses Vorgangs sind Schreibberechtigungen für die Portlet-Zugriffsnummer ''{0}'' erforderlich." }, 
				{ERR_XML_MARHSALL.toString(),				"Fehler beim Marshallen/Unmarshallen (Objekt zu XML/XML zu Objekt)." }, 
				{INIT_ERROR.toString(),						"Fehler bei der Initialisierung des {0} Framework-Service." }, 
				{MALFORMED_URL.toString(),					"Ungültige URL beim Erstellen des Portlet-Modells" }, 
				{READONLY_EXCEPTION.toString(),				"Ausnahme beim Versuch, schreibgeschützten Portlet-Parameter zu setzen" }, 
				{STORE_PARAM_EXCEPTION.toString(),			"Ausnahme beim Versuch, Portlet-Parameter zu speichern" }, 
		                };

	/**
	 * This value is computed once, during static initialization, which runs in textual order.
	 * PRIVATE_CONTENTS must therefore stay declared above this field so that it is already built
	 * when it reaches mergeContentsArrays. The name and class loader passed in are this German
	 * class's own.
	 */
	private static final Object[][] CONTENTS =
		ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
				EboPortletCoreExcRsrc_de.class.getName(),
		EboPortletCoreExcRsrc_de.class.getClassLoader() );
    
    
	/**
	 * No merging is redone here. CONTENTS was fixed when the class loaded, so every call returns
	 * the same rows in the same order.
	 */
	public Object[][] getContents()
	{
		// Array clone is shallow. A caller may replace or reorder rows in its copy without
		// changing CONTENTS, but the two-element rows inside are shared with CONTENTS.
		return CONTENTS.clone();
	}
}
