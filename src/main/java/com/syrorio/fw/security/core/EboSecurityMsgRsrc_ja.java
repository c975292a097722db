/*
 * Provides the Japanese security message patterns, keyed by the toString() of inherited constants,
 * with "ja" as the locale row. Japanese places placeholders in a different sentence order, yet
 * each index still names the same argument. In STR_ID_NOT_EXISTS, {0} remains the id, {1} the
 * right and {2} the element type. The table is merged once during class initialization.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the Japanese resource bundle for the security
 * messages.
 */
public class EboSecurityMsgRsrc_ja extends EboSecurityMsgRsrc {

    /**
     * Contents of this bundle.
     */
    private static final Object [][] PRIVATE_CONTENTS = {
	{BUNDLE_LOCALE.toString(), "ja"},
	
	{STR_GET_SUBSYSTEM_ADMINID.toString(), "EboSubsystemMeta: サブシステムに {0} に管理Id {1} があります。"},
	{STR_GET_SUBSYSTEM_ADMINTYPE.toString(), "EboSubsystemMeta: サブシステム {0} に管理タイプ {1} があります。"},
	{STR_ID_NOT_EXISTS.toString(), "getElementAclForPermission: ID {0} が権限 {1} および要素タイプ {2} に対して存在しません。"},
	{STR_INVALID_RIGHT.toString(), "userHasAccessRight: 権利 {0} は指定された要素タイプ {1} に対して無効です。"},
	{STR_UNPARSABLE_ACL_ENTRY.toString(), "EboAccessRightMeta: 要素タイプ: {0} のaclメタのプロパティエントリを解析できませんでした。"},
	{STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(), "EboSubsystemMeta: サブシステム {0} のプロパティエントリを解析できませんでした。"},
    };
    
    /**
     * Merged contents of this bundle.
     */
    private static final Object [][] CONTENTS =
	ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
	    EboSecurityMsgRsrc_ja.class.getName(),
	    EboSecurityMsgRsrc_ja.class.getClassLoader());
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// Returns a new outer array over the same row arrays, built from the table merged at class
	// load.
	return CONTENTS.clone();
    }

}
