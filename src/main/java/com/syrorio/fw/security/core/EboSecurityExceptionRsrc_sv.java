/*
 * Supplies Swedish message texts for the security exception keys that this class inherits as
 * constants from EboSecurityExceptionRsrc. A private table pairs each key's toString() value with
 * a pattern. The static initializer then passes that table, with this class's name and class
 * loader, to ResourceBundleHelper.mergeContentsArrays. getContents hands out a copy of the result.
 * The first row tags the table with a locale string, and the remaining rows are error texts whose
 * {n} markers are filled by argument index.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Keys are taken from the inherited constants rather than written as literals, so this table and
 * the other locale tables agree on every key string. The parent class is initialized before this
 * one, so those constants already exist when the tables below are built.
 */
public class EboSecurityExceptionRsrc_sv extends EboSecurityExceptionRsrc
{
	private static final Object[][] PRIVATE_CONTENTS = {
			{ BUNDLE_LOCALE.toString(), "sv" },
			{
					ERR_ACL_PERMINFO_NOT_FOUND.toString(),
					"Det gick inte att hitta beh\u00f6righet f\u00f6r exemplet {0}." },
			{ ERR_ADD.toString(), "Det gick inte att l\u00e4gga till {0}." },
			{
					ERR_BAD_PERM_ID.toString(),
					"Ett ogiltigt anpassat beh\u00f6righets-ID hittades. Det m\u00e5ste vara st\u00f6rre \u00e4n 10." },
			{
					ERR_DELETE_BY_ALT_ID_FAILED.toString(),
					"Det gick inte att ta bort {0} f\u00f6r element-ID {1} och beh\u00f6righets-ID {2}." },
			{
					ERR_DELETE_BY_ID_FAILED.toString(),
					"Det gick inte att ta bort {0} f\u00f6r ID {1}." },
			{ ERR_DELETE_FAILED.toString(), "Det gick inte att ta bort {0}." },
			{
					ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(),
					"Det gick inte att hitta {0} f\u00f6r nyckeln {1}." },
			{
					ERR_ELTYPE_META_MISSING.toString(),
					"Det gick inte att hitta metadata f\u00f6r elementtypen." },
			{
					ERR_FW_ELEMENT_ACCESS.toString(),
					"Beh\u00f6righet saknas f\u00f6r \u00e5tkomst till ramverkselementet: {0} med elementtypen: {1}." },
			{
					ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),
					"Beh\u00f6righet saknas att ta bort ACL:er enligt principalen: {0}." },
			{
					ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(),
					"Beh\u00f6righet saknas att ange begr\u00e4nsad \u00e5tkomst till ramverkselementet: {0} med elementtypen: {1}." },
			{
					ERR_GET_ACL_META.toString(),
					"Ett fel uppstod n\u00e4r metadata f\u00f6r \u00e5tkomstr\u00e4ttighet skulle h\u00e4mtas f\u00f6r elementtypen {0}" },
			{
					ERR_GET_ACL_PERMISSION.toString(),
					"Det gick inte att f\u00e5 beh\u00f6righeten {0} f\u00f6r elementtypen {1}." },
			{
					ERR_GET_ELEMENT_TYPES_META.toString(),
					"Ett fel uppstod n\u00e4r metadata f\u00f6r elementtypen skulle h\u00e4mtas." },
			{ ERR_GET_PERMISSION.toString(), "Det gick inte att f\u00e5 en beh\u00f6righet {0}." },
			{
					ERR_GET_PERMISSION_META.toString(),
					"Ett fel uppstod n\u00e4r metadata f\u00f6r beh\u00f6righet skulle h\u00e4mtas." },
			{
					ERR_ILLEGAL_INPUT_PARAMETER.toString(),
					"Fel: En eller flera ogiltiga indataparametrar togs emot." },
			{
					ERR_ILLEGAL_PERMISSION.toString(),
					"En ogiltig beh\u00f6righet {0} angavs. Den m\u00e5ste definieras i ramverket." },
			{
					ERR_ILLEGAL_WRITE_FOR_READONLY.toString(),
					"Fel: det g\u00e5r inte att modifiera egenskaperna f\u00f6r ett skrivskyddat ramverkselement." },
			{ ERR_INIT.toString(), "Det gick inte att initiera {0}." },
			{
					ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(),
					"Ett ogiltigt anv\u00e4ndarnamn f\u00f6r LDAP-administrat\u00f6ren angavs i konfigurationen: {0}." },
			{
					ERR_INVALID_PRINCIPAL.toString(),
					"En ogiltig principal togs emot: {0}." },
			{
					ERR_INVALID_PRINCIPAL_TYPE.toString(),
					"En ogiltig principaltyp {0} togs emot." },
			{
					ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(),
					"Ett ogiltigt anv\u00e4ndarnamn f\u00f6r logistikadministrat\u00f6ren angavs i konfigurationen: {0}." },
			{
					ERR_INVALID_RIGHT.toString(),
					"\u00c5tkomstbeh\u00f6righeten {0} har inte definierats f\u00f6r elementtypen {1}." },
			{ ERR_INVALID_SUBSYSTEM.toString(), "Ogiltigt undersystem {0}." },
			{
					ERR_IO_ACL_META.toString(),
					"Ett ID-fel uppstod vid parsning av metadata f\u00f6r \u00e5tkomstr\u00e4ttigheter f\u00f6r objekttypen {0}." },
			{
					ERR_IO_ELEMTYPE_META.toString(),
					"Ett I/O-fel uppstod vid parsning av metadata f\u00f6r elementtypen." },
			{
					ERR_IO_PERM_META.toString(),
					"Ett I/O-fel uppstod vid parsning av metadata f\u00f6r beh\u00f6righet." },
			{
					ERR_NULL_NOTALLOWED.toString(),
					"Fel: v\u00e4rdet som ska anges f\u00e5r inte vara null." },
			{
					ERR_PARSING_ACL_META.toString(),
					"Ett parsningsfel uppstod vid parsning av metadata f\u00f6r \u00e5tkomstr\u00e4ttigheter f\u00f6r objekttypen {0}." },
			{
					ERR_PARSING_ELEMTYPE_META.toString(),
					"Ett parsningsfel uppstod vid parsning av metadata f\u00f6r elementtypen." },
			{
					ERR_PARSING_PERM_META.toString(),
					"Ett parsningsfel uppstod vid parsning av metadata f\u00f6r beh\u00f6righet." }, };

	/**
	 * This field must stay below PRIVATE_CONTENTS, because static fields initialize in source
	 * order and moving it above would hand a null table to the merge. The merge runs once per
	 * class load, and its result is shared by every getContents call.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboSecurityExceptionRsrc_sv.class.getName(),
			EboSecurityExceptionRsrc_sv.class.getClassLoader());

	/**
	 * Each call allocates a new outer array, so code that reads the rows may keep or modify the
	 * returned array without affecting later calls.
	 */
	@Override
	public Object[][] getContents()
	{
		// clone() copies only the outer array. A caller can replace or reorder rows in its copy
		// without touching CONTENTS, but the inner {key, text} arrays are still shared with the
		// cached table.
		return CONTENTS.clone();
	}

}
