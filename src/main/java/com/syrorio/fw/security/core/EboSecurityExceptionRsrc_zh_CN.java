/*
 * Supplies Simplified Chinese message texts for the same security exception keys as the other
 * locale table. It takes the inherited key constants, pairs each key string with a translated
 * pattern in a private table, and merges that table once at class initialization through
 * ResourceBundleHelper.mergeContentsArrays. getContents returns a copy of the merged rows on each
 * call. Apart from the locale row, each value is a pattern whose numbered markers are replaced by
 * caller arguments.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Both locale tables list the same keys in the same alphabetical order, which makes it easy to
 * compare them row by row when a key is added or renamed in the parent.
 */
public class EboSecurityExceptionRsrc_zh_CN extends EboSecurityExceptionRsrc
{
	private static final Object[][] PRIVATE_CONTENTS = {
			{ BUNDLE_LOCALE.toString(), "zh_CN" },
			{
					ERR_ACL_PERMINFO_NOT_FOUND.toString(),
					"\u627e\u4e0d\u5230\u793a\u4f8b {0} \u7684\u6743\u9650\u3002" },
			{ ERR_ADD.toString(), "\u6dfb\u52a0 {0} \u65f6\u51fa\u9519\u3002" },
			{
					ERR_BAD_PERM_ID.toString(),
					"\u53d1\u73b0\u4e86\u65e0\u6548\u7684\u81ea\u5b9a\u4e49\u6743\u9650 ID\uff0c\u5b83\u5fc5\u987b\u5927\u4e8e 10\u3002" },
			{
					ERR_DELETE_BY_ALT_ID_FAILED.toString(),
					"\u672a\u80fd\u5220\u9664\u5143\u7d20 ID {1} \u548c\u6743\u9650 ID {2} \u7684 {0}\u3002" },
			{
					ERR_DELETE_BY_ID_FAILED.toString(),
					"\u672a\u80fd\u5220\u9664 ID {1} \u7684 {0}\u3002" },
			{
					ERR_DELETE_FAILED.toString(),
					"\u672a\u80fd\u5220\u9664 {0}\u3002" },
			{
					ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(),
					"\u627e\u4e0d\u5230\u952e {1} \u7684 {0}\u3002" },
			{
					ERR_ELTYPE_META_MISSING.toString(),
					"\u627e\u4e0d\u5230\u5143\u7d20\u7c7b\u578b\u5143\u6570\u636e\u3002" },
			{
					ERR_FW_ELEMENT_ACCESS.toString(),
					"\u65e0\u6743\u8bbf\u95ee\u5143\u7d20\u7c7b\u578b\u4e3a\u201c{1}\u201d\u7684\u6846\u67b6\u5143\u7d20\u201c{0}\u201d\u3002" },
			{
					ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),
					"\u65e0\u6743\u6309\u4e3b\u4f53\u201c{0}\u201d\u5220\u9664 ACL\u3002" },
			{
					ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(),
					"\u65e0\u6743\u8bbe\u7f6e\u5143\u7d20\u7c7b\u578b\u4e3a\u201c{1}\u201d\u7684\u6846\u67b6\u5143\u7d20\u201c{0}\u201d\u7684\u53d7\u9650\u8bbf\u95ee\u3002" },
			{
					ERR_GET_ACL_META.toString(),
					"\u83b7\u53d6\u5143\u7d20\u7c7b\u578b {0} \u7684\u8bbf\u95ee\u6743\u9650\u5143\u6570\u636e\u65f6\u51fa\u9519" },
			{
					ERR_GET_ACL_PERMISSION.toString(),
					"\u83b7\u53d6\u5143\u7d20\u7c7b\u578b {1} \u7684\u6743\u9650 {0} \u65f6\u51fa\u9519\u3002" },
			{
					ERR_GET_ELEMENT_TYPES_META.toString(),
					"\u83b7\u53d6\u5143\u7d20\u7c7b\u578b\u5143\u65f6\u51fa\u9519\u3002" },
			{
					ERR_GET_PERMISSION.toString(),
					"\u83b7\u53d6\u6743\u9650 {0} \u65f6\u51fa\u9519\u3002" },
			{
					ERR_GET_PERMISSION_META.toString(),
					"\u83b7\u53d6\u8bb8\u53ef\u6743\u9650\u5143\u65f6\u51fa\u9519\u3002" },
			{
					ERR_ILLEGAL_INPUT_PARAMETER.toString(),
					"\u9519\u8bef\uff1a\u83b7\u53d6\u4e86\u975e\u6cd5\u7684\u8f93\u5165\u53c2\u6570\u3002" },
			{
					ERR_ILLEGAL_PERMISSION.toString(),
					"\u63d0\u4f9b\u4e86\u975e\u6cd5\u8bb8\u53ef\u6743\u9650 {0}\u3002\u8be5\u8bb8\u53ef\u6743\u9650\u5fc5\u987b\u5728\u6846\u67b6\u4e2d\u5b9a\u4e49\u3002" },
			{
					ERR_ILLEGAL_WRITE_FOR_READONLY.toString(),
					"\u9519\u8bef\uff1a\u65e0\u6cd5\u4fee\u6539\u53ea\u8bfb\u6846\u67b6\u5143\u7d20\u7684\u5c5e\u6027\u3002" },
			{ ERR_INIT.toString(), "\u521d\u59cb\u5316 {0} \u65f6\u51fa\u9519\u3002" },
			{
					ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(),
					"\u5728\u914d\u7f6e\u4e2d\u6307\u5b9a\u4e86\u65e0\u6548\u7684 LDAP \u7ba1\u7406\u5458\u7528\u6237\u540d\uff1a{0}\u3002" },
			{
					ERR_INVALID_PRINCIPAL.toString(),
					"\u53d6\u5f97\u4e86\u65e0\u6548\u7684\u4e3b\u4f53\uff1a{0}\u3002" },
			{
					ERR_INVALID_PRINCIPAL_TYPE.toString(),
					"\u5f97\u5230\u65e0\u6548\u4e3b\u4f53\u7c7b\u578b {0}\u3002" },
			{
					ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(),
					"\u5728\u914d\u7f6e\u4e2d\u6307\u5b9a\u4e86\u65e0\u6548\u7684\u4f9b\u5e94\u7ba1\u7406\u5458\u7528\u6237\u540d\uff1a{0}\u3002" },
			{
					ERR_INVALID_RIGHT.toString(),
					"\u672a\u5b9a\u4e49\u5143\u7d20\u7c7b\u578b {1} \u7684\u8bbf\u95ee\u6743\u9650\u8bb8\u53ef {0}\u3002" },
			{
					ERR_INVALID_SUBSYSTEM.toString(),
					"\u65e0\u6548\u7684\u5b50\u7cfb\u7edf {0}\u3002" },
			{
					ERR_IO_ACL_META.toString(),
					"\u5206\u6790\u5bf9\u8c61\u7c7b\u578b {0} \u7684\u8bbf\u95ee\u6743\u9650\u5143\u6570\u636e\u65f6\u53d1\u751f IO \u9519\u8bef\u3002" },
			{
					ERR_IO_ELEMTYPE_META.toString(),
					"\u5206\u6790\u5143\u7d20\u7c7b\u578b\u5143\u6570\u636e\u65f6\u53d1\u751f IO \u9519\u8bef\u3002" },
			{
					ERR_IO_PERM_META.toString(),
					"\u5206\u6790\u6743\u9650\u5143\u6570\u636e\u65f6\u53d1\u751f IO \u9519\u8bef\u3002" },
			{
					ERR_NULL_NOTALLOWED.toString(),
					"\u9519\u8bef\uff1a\u8981\u8bbe\u7f6e\u7684\u503c\u4e0d\u5141\u8bb8\u4e3a\u7a7a\u3002" },
			{
					ERR_PARSING_ACL_META.toString(),
					"\u5206\u6790\u5bf9\u8c61\u7c7b\u578b {0} \u7684\u8bbf\u95ee\u6743\u9650\u5143\u6570\u636e\u65f6\uff0c\u5206\u6790\u7a0b\u5e8f\u51fa\u9519\u3002" },
			{
					ERR_PARSING_ELEMTYPE_META.toString(),
					"\u5206\u6790\u5143\u7d20\u7c7b\u578b\u5143\u6570\u636e\u65f6\u5206\u6790\u7a0b\u5e8f\u51fa\u9519\u3002" },
			{
					ERR_PARSING_PERM_META.toString(),
					"\u5206\u6790\u6743\u9650\u5143\u6570\u636e\u65f6\u5206\u6790\u7a0b\u5e8f\u51fa\u9519\u3002" }, };

	/**
	 * This field is declared after PRIVATE_CONTENTS on purpose. Static initializers run top to
	 * bottom, so swapping the two fields would pass null into the merge. This class's own name and
	 * class loader go in alongside the local rows, and the merged array is computed once and then
	 * reused.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboSecurityExceptionRsrc_zh_CN.class.getName(),
			EboSecurityExceptionRsrc_zh_CN.class.getClassLoader());

	/**
	 * Each call builds a new outer array, so callers never share the array object they receive
	 * with one another.
	 */
	@Override
	public Object[][] getContents()
	{
		// clone() on an Object[][] is shallow: the returned outer array is new, but each
		// two-element row inside it is the same object held by CONTENTS. Writing into a row
		// changes what every later caller sees.
		return CONTENTS.clone();
	}

}
