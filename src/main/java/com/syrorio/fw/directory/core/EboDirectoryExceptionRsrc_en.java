/*
 * Holds the English directory exception messages, repeating the default bundle entry for entry, so
 * a lookup for an English locale resolves to this class with BUNDLE_LOCALE set to "en". Its rows
 * are merged at class initialization using this class's name and loader, and getContents returns a
 * copy of that merged table.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * 目录异常消息资源包（英文）
 */
public class EboDirectoryExceptionRsrc_en extends EboDirectoryExceptionRsrc {
	/** 私有消息数组 */
	private static final Object[][] PRIVATE_CONTENTS = {
			{ EboDirectoryExceptionRsrc_en.BUNDLE_LOCALE.toString(), "en" },
			{ EboDirectoryExceptionRsrc_en.ERR_DB_ERR.toString(),
					"An unexpected exception occurred while accessing database." },
			{ EboDirectoryExceptionRsrc_en.ERR_ENCRYTPTION_ERROR.toString(),
					"An unexpected exception occurred while performing encryption/decryption." },
			{
					EboDirectoryExceptionRsrc_en.ERR_FIND_AUTH.toString(),
					"An unexpected exception occurred while accessing database for property name {0}." },
			{ EboDirectoryExceptionRsrc_en.ERR_INVALID_PRINCIPAL.toString(),
					"Invalid principal {0} or {1} passed in" },
			{
					EboDirectoryExceptionRsrc_en.ERR_LDAP_ACCESS_DENIED
							.toString(),
					"User ''{0}'' has been denied access to the directory or directory object." },
			{
					EboDirectoryExceptionRsrc_en.ERR_LDAP_AUTHENTICATION_FAILED
							.toString(),
					"Error: Failed to authenticate user {0} to LDAP host {1}." },
			{
					EboDirectoryExceptionRsrc_en.ERR_LDAP_NO_PERMISSION
							.toString(),
					"User ''{0}'' is not allowed to modify object ''{1}''." },
			{ EboDirectoryExceptionRsrc_en.ERR_LDAP_UNEXPECTED.toString(),
					"An unexpected exception occurred in the directory layer." } };
	/** 合并后的消息数组 */
	private static final Object[][] CONTENTS = ResourceBundleHelper
			.mergeContentsArrays(
					EboDirectoryExceptionRsrc_en.PRIVATE_CONTENTS,
					EboDirectoryExceptionRsrc_en.class.getName(),
					EboDirectoryExceptionRsrc_en.class.getClassLoader());

	/**
	 * Overrides the parent so the table handed to ListResourceBundle comes from this class's
	 * CONTENTS rather than from the default bundle's.
	 */
	@Override
	public Object[][] getContents() {
		// clone keeps callers from swapping rows in the cached table.
		return CONTENTS.clone();
	}
}
