/*
 * Supplies the Danish texts for the keys inherited from PasswordSyncStatusAdminRsrc, with
 * BUNDLE_LOCALE set to "da". ResourceBundle.getBundle selects it for Danish locales by the _da
 * suffix and makes the base bundle its parent, which answers in English for any key absent here.
 * The private PRIVATE_CONTENTS and CONTENTS hide the base class's fields. getContents is
 * overridden because the inherited version would return the base English table, so inheritance
 * contributes only the key constants.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Object containing the list of readable text constants used within the
Password Synchronization Status Portlet
 */
public class PasswordSyncStatusAdminRsrc_da extends PasswordSyncStatusAdminRsrc
{

	/**
	 * The superclass finishes its static initialization before this class's, so the inherited key
	 * constants are already set when these rows call toString(). The {0} placeholders and doubled
	 * quotes of the two argument patterns must survive translation for the argument to appear.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
	{
		{
			BUNDLE_LOCALE.toString(),
			"da"
		},
		{
			CONFIRM_DELETION.toString(),
			"Er du sikker på, at du vil slette det valgte program?"
		},
		{
			EMPTY_IMAGE_UPLOAD.toString(),
			"Et overført billede er tomt."
		},
		{
			ERROR_ADD_APP.toString(),
			"Der opstod en fejl under forsøget på at tilføje programmet til adgangskodesynkronisering."
		},
		{
			ERROR_APP_EXISTS.toString(),
			"Det angivne program-GUID findes allerede."
		},
		{
			ERROR_CONSTRUCT_BEAN.toString(),
			"Der opstod en undtagelse under oprettelsen af bean"
		},
		{
			ERROR_GETTING_APP_COUNT.toString(),
			"Der opstod en fejl under hentning af konfigurerede programmer."
		},
		{
			ERROR_IMAGE_SIZE.toString(),
			"Grænse på størrelse af programbillede er ugyldig."
		},
		{
			ERROR_IMAGE_TYPE.toString(),
			"Ugyldig programbilledtype."
		},
		{
			ERROR_IMAGE_UPLOAD.toString(),
			"Der opstod en fejl under overførsel af billede. Kontroller, at billedet er gyldigt med den tilladte størrelse og type."
		},
		{
			ERROR_IN_DOVIEW.toString(),
			"Der opstod en undtagelse i portlettens metode doView"
		},
		{
			ERROR_IN_PROCESSACTION.toString(),
			"Der opstod en undtagelse i portlettens metode processAction"
		},
		{
			ERROR_REMOVE_APP.toString(),
			"Der opstod en fejl under forsøg på at fjerne programmet til adgangskodesynkronisering."
		},
		{
			ERROR_UPDATE_SETTINGS.toString(),
			"Der opstod en fejl under forsøg på at gemme indstillingerne."
		},
		{
			ERR_DOUBLE_EXTN_TYPE.toString(),
			"En fil med flere filtypenavne understøttes ikke."
		},
		{
			ERR_INVALID_PARM.toString(),
			"Ugyldig parameter."
		},
		{
			ERR_LOAD_CONFIG_PROP.toString(),
			"Fejl under hukommelsesindlæsning af egenskabskonfiguration til adgangskodesynkronisering."
		},
		{
			ERR_METHOD_ARG_NOT_VALID.toString(),
			"Ugyldig argumentværdi for ''{0}''."
		},
		{
			ERR_METHOD_VAR_NOT_VALID.toString(),
			"Ugyldig variabelværdi for ''{0}''."
		},
		{
			ERR_UPDATE_CONFIG_PROP.toString(),
			"Der opstod en fejl under lagring af en konfigurationsværdi."
		},
		{
			INVALID_DEPENDENT_DRIVER.toString(),
			"Den afhængige driver er ugyldig."
		},
		{
			INVALID_GUID.toString(),
			"Program-DirXML-PasswordSyncStatus-GUID er ugyldig."
		},
		{
			JAVAX_PORTLET_DESCRIPTION.toString(),
			"Portlet til status på adgangskodesynkronisering"
		},
		{
			JAVAX_PORTLET_DISPLAY_NAME.toString(),
			"Status for adgangskodesynkronisering"
		},
		{
			JAVAX_PORTLET_KEYWORDS.toString(),
			"adgangskode, synkronisering, status"
		},
		{
			JAVAX_PORTLET_SHORT_TITLE.toString(),
			"Portlet til status på adgangskodesynk."
		},
		{
			JAVAX_PORTLET_TITLE.toString(),
			"Portlet til status på adgangskodesynk."
		},
		{
			SUCCESSFULLY_ADDED_APP.toString(),
			"Program til adgangskodesynkroniseringer tilføjet."
		},
		{
			SUCCESSFULLY_REMOVED_APP.toString(),
			"Program til synkronisering af adgangskoder er fjernet."
		},
		{
			SUCCESSFULLY_UPDATED_SETTINGS.toString(),
			"Indstillinger er opdateret."
		}
	};

	/**
	 * Both class references name this subclass, so the merge works on the Danish bundle's name and
	 * loader. Copying this block into a new locale bundle without changing them would merge under
	 * the wrong bundle name.
	 */
	private static final Object[][] CONTENTS =
		ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS,
			PasswordSyncStatusAdminRsrc_da.class.getName(),
			PasswordSyncStatusAdminRsrc_da.class.getClassLoader());

	/**
	* Constructor 
	*/
	public PasswordSyncStatusAdminRsrc_da()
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
