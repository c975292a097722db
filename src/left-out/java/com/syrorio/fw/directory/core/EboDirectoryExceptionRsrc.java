/*
 * Supplies the default English text for the directory layer's eight error messages as a
 * ListResourceBundle, and defines the shared keys that the locale-specific subclasses reuse. Each
 * message key is a typed constant whose argument count matches the placeholders in its text, and
 * the BUNDLE_LOCALE entry records the bundle's language code. At class initialization the key/text
 * pairs are passed, with this class's name and class loader, to
 * ResourceBundleHelper.mergeContentsArrays, and the result is kept in CONTENTS for getContents to
 * hand out.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.MsgKey2Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

/**
 * 目录异常消息资源包（默认英文）
 */
public class EboDirectoryExceptionRsrc extends ListResourceBundle {
	/**
	 * 资源包的标记ID
	 */
	public static final BundleId BUNDLE_ID = new BundleId(
			EboDirectoryExceptionRsrc.class.getName());

	/**
	 * 资源包语言类型的键
	 */
	public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");
	// 8个消息键

	/**
	 * 访问数据库时遭遇意外异常。
	 */
	public static final MsgKey0Arg ERR_DB_ERR = new MsgKey0Arg("ERR_DB_ERR");
	/** 执行加密/解密时遭遇意外异常。 */
	public static final MsgKey0Arg ERR_ENCRYTPTION_ERROR = new MsgKey0Arg(
			"ERR_ENCRYTPTION_ERROR");
	/** 为属性名称 {0} 访问数据库时遭遇意外异常。 */
	public static final MsgKey1Arg ERR_FIND_AUTH = new MsgKey1Arg(
			"ERR_FIND_AUTH");
	/**
	 * 传入非法的 Principal {0} 或 {1}
	 */
	public static final MsgKey2Arg ERR_INVALID_PRINCIPAL = new MsgKey2Arg("5");

	/**
	 * 用户 ''{0}'' 被拒绝访问该目录或目录对象。
	 */
	public static final MsgKey1Arg ERR_LDAP_ACCESS_DENIED = new MsgKey1Arg(
			"ERR_LDAP_ACCESS_DENIED");
	/** 验证用户 {0} 到 LDAP 主机 {1} 失败。 */
	public static final MsgKey2Arg ERR_LDAP_AUTHENTICATION_FAILED = new MsgKey2Arg(
			"83");
	/**
	 * 用户 ''{0}'' 不允许修改对象 ''{1}''。
	 */
	public static final MsgKey2Arg ERR_LDAP_NO_PERMISSION = new MsgKey2Arg(
			"ERR_LDAP_NO_PERMISSION");
	/**
	 * 目录层中遭遇意外异常。
	 */
	public static final MsgKey0Arg ERR_LDAP_UNEXPECTED = new MsgKey0Arg(
			"ERR_LDAP_UNEXPECTED");
	/** 私有消息数组 */
	private static final Object[][] PRIVATE_CONTENTS = {
			{ EboDirectoryExceptionRsrc.BUNDLE_LOCALE.toString(), "en" },
			{
					EboDirectoryExceptionRsrc.ERR_DB_ERR.toString(),
					"An unexpected exception occurred while accessing database." },
			{
					EboDirectoryExceptionRsrc.ERR_ENCRYTPTION_ERROR.toString(),
					"An unexpected exception occurred while performing encryption/decryption." },
			{
					EboDirectoryExceptionRsrc.ERR_FIND_AUTH.toString(),
					"An unexpected exception occurred while accessing database for property name {0}." },
			{
					EboDirectoryExceptionRsrc.ERR_INVALID_PRINCIPAL.toString(),
					"Invalid principal {0} or {1} passed in" },
			{
					EboDirectoryExceptionRsrc.ERR_LDAP_ACCESS_DENIED.toString(),
					"User ''{0}'' has been denied access to the directory or directory object." },
			{
					EboDirectoryExceptionRsrc.ERR_LDAP_AUTHENTICATION_FAILED
							.toString(),
					"Error: Failed to authenticate user {0} to LDAP host {1}." },
			{
					EboDirectoryExceptionRsrc.ERR_LDAP_NO_PERMISSION.toString(),
					"User ''{0}'' is not allowed to modify object ''{1}''." },
			{
					EboDirectoryExceptionRsrc.ERR_LDAP_UNEXPECTED.toString(),
					"An unexpected exception occurred in the directory layer." } };
	/** 合并后的消息数组 */
	private static final Object[][] CONTENTS = ResourceBundleHelper
			.mergeContentsArrays(
					EboDirectoryExceptionRsrc.PRIVATE_CONTENTS,
					EboDirectoryExceptionRsrc.class.getName(),
					EboDirectoryExceptionRsrc.class.getClassLoader());

	/**
	 * Called by ListResourceBundle when it first needs its lookup table. Each row is a key/text
	 * pair: the key is the toString of a message-key constant, and the text may hold {0} and {1}
	 * placeholders, as ERR_LDAP_NO_PERMISSION does for a user and an object.
	 */
	@Override
	public Object[][] getContents() {
		// clone copies only the outer array, so a caller that replaces rows leaves CONTENTS
		// intact, while the inner two-element rows stay shared.
		return CONTENTS.clone();
	}
}
