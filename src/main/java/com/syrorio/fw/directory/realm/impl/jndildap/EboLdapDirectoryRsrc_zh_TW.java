/*
 * Supplies the Traditional Chinese texts for the LDAP directory error and warning keys, found by
 * ResourceBundle lookup through the _zh_TW suffix.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapDirectoryRsrc_zh_TW extends EboLdapDirectoryRsrc
{
	/**
	 * Each {0} keeps the index used in the other languages even where the sentence order differs,
	 * because arguments bind by index, not by position in the text.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "zh_TW" },
		{ ERR_INSUFFICIENT_PRIVLEDGE.toString(), "使用者 {0} 沒有足夠的權限可以完成此操作。" },
		{ ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "組態中儲存的管理身分證明含有無法解密且無法使用的字元。" },
		{ ERR_LDAP_SERVER_UNAVAILABLE.toString(), "申請無法使用 ldap 伺服器 {0}。請檢查伺服器以及伺服器與網路的連線。" },
		{ ERR_LDAP_UNEXPECTED.toString(), "目錄層中發生未預期的例外。" },
		{ WARN_USER_NOT_LOAD_FROM_DB.toString(), "無法從 DB 載入使用者身分證明，將使用 config.xml 中的資訊。" },
	};
	
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapDirectoryRsrc_zh_TW.class.getName(), EboLdapDirectoryRsrc_zh_TW.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    return CONTENTS.clone();
    }
}
