/*
 * Supplies Swedish text for the same message keys as the Russian table, built and exposed the same
 * way. A private table of key/text pairs is handed, with this class's name and class loader, to
 * ResourceBundleHelper.mergeContentsArrays once at class load. getContents returns a copy of the
 * merged result.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

public class PasswordSyncStatusAdminRsrc_sv extends PasswordSyncStatusAdminRsrc {

	/**
	 * Each row pairs a key string with its Swedish text, and the first row maps BUNDLE_LOCALE to
	 * "sv". Unlike the Russian table, the {0} placeholders here are bare. A MessageFormat pattern
	 * would therefore insert the argument without surrounding apostrophes, so the two locales
	 * render the same message differently.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
		{
		{PasswordSyncStatusAdminRsrc_sv.BUNDLE_LOCALE.toString(), "sv"},
		{PasswordSyncStatusAdminRsrc_sv.CONFIRM_DELETION.toString(), "Vill du ta bort det angivna programmet"},
		{PasswordSyncStatusAdminRsrc_sv.EMPTY_IMAGE_UPLOAD.toString(), "Den skickade bilden är tom."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_ADD_APP.toString(), "Det uppstod ett fel när programmet för lösenordssynkronisering skulle läggas till."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_APP_EXISTS.toString(), "Det angivna program-GUID-värdet finns redan."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_CONSTRUCT_BEAN.toString(), "Ett undantag inträffade vid konstruktion av bönan"},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_GETTING_APP_COUNT.toString(), "Ett fel uppstod när konfigurerade program skulle hämtas."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_IMAGE_SIZE.toString(), "Storleksbegränsningen för programavbildningen är ogiltig."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_IMAGE_TYPE.toString(), "Programavbildningens typ är ogiltig."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_IMAGE_UPLOAD.toString(), "Ett fel inträffade vid bildöverföring, kontrollera att bilden är giltig med tillåten storlek och typ."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_IN_DOVIEW.toString(), "Ett undantag inträffade i portletens doView-metod"},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_IN_PROCESSACTION.toString(), "Ett undantag inträffade i portletens processAction-metod"},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_REMOVE_APP.toString(), "Det uppstod ett fel när programmet för lösenordssynkronisering skulle tas bort."},
		{PasswordSyncStatusAdminRsrc_sv.ERROR_UPDATE_SETTINGS.toString(), "Ett fel inträffade när inställningarna skulle sparas."},
		{PasswordSyncStatusAdminRsrc_sv.ERR_DOUBLE_EXTN_TYPE.toString(), "Stöd saknas för fil med flera tillägg"},
		{PasswordSyncStatusAdminRsrc_sv.ERR_INVALID_PARM.toString(), "Ogiltig parameter"},
		{PasswordSyncStatusAdminRsrc_sv.ERR_LOAD_CONFIG_PROP.toString(), "Det uppstod ett fel när egenskapskonfigurationen för lösenordssynkronisering skulle läsas in i minnet."},
		{PasswordSyncStatusAdminRsrc_sv.ERR_METHOD_ARG_NOT_VALID.toString(), "Otillåtet argumentvärde för {0}."},
		{PasswordSyncStatusAdminRsrc_sv.ERR_METHOD_VAR_NOT_VALID.toString(), "Otillåtet variabelvärde för {0}."},
		{PasswordSyncStatusAdminRsrc_sv.ERR_UPDATE_CONFIG_PROP.toString(), "Det uppstod ett fel när konfigurationsvärdet skulle läggas till."},
		{PasswordSyncStatusAdminRsrc_sv.INVALID_DEPENDENT_DRIVER.toString(), "Den beroende drivrutinen är ogiltig."},
		{PasswordSyncStatusAdminRsrc_sv.INVALID_GUID.toString(), "GUID för programmets DirXML-PasswordSyncStatus är ogiltig."},
		{PasswordSyncStatusAdminRsrc_sv.JAVAX_PORTLET_DESCRIPTION.toString(), "Portlet för konfigurering av lösenordssynkroniseringsstatus"},
		{PasswordSyncStatusAdminRsrc_sv.JAVAX_PORTLET_DISPLAY_NAME.toString(), "Synkroniseringsstatus för lösenord"},
		{PasswordSyncStatusAdminRsrc_sv.JAVAX_PORTLET_KEYWORDS.toString(), "Synkroniseringsstatus för lösenord"},
		{PasswordSyncStatusAdminRsrc_sv.JAVAX_PORTLET_SHORT_TITLE.toString(), "Lösenordssynkstatus, portlet"},
		{PasswordSyncStatusAdminRsrc_sv.JAVAX_PORTLET_TITLE.toString(), "Lösenordssynkstatus, portlet"},
		{PasswordSyncStatusAdminRsrc_sv.SUCCESSFULLY_ADDED_APP.toString(), "Programmet för lösenordssynkronisering har lagts till."},
		{PasswordSyncStatusAdminRsrc_sv.SUCCESSFULLY_REMOVED_APP.toString(), "Programmet för lösenordssynkronisering har tagits bort."},
		{PasswordSyncStatusAdminRsrc_sv.SUCCESSFULLY_UPDATED_SETTINGS.toString(), "Inställningarna har uppdaterats."}
		};
	
	/**
	 * Must stay after PRIVATE_CONTENTS because static initializers run top to bottom; otherwise
	 * the helper would be given null. Computed once per class load, so every getContents call
	 * reuses this single merged array. A failure here leaves the class unusable and surfaces as
	 * ExceptionInInitializerError.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
			PasswordSyncStatusAdminRsrc_sv.class.getName(),
			PasswordSyncStatusAdminRsrc_sv.class.getClassLoader());

	@Override
	public Object[][] getContents() {
		// The copy is shallow. The outer array is new on every call, so callers cannot swap rows
		// in CONTENTS. The two-element rows themselves are shared, so writing into one would alter
		// the stored data.
		return CONTENTS.clone();
	}

}
