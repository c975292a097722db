/*
 * Supplies the Simplified Chinese texts for the LDAP directory error and warning keys, found by
 * ResourceBundle lookup through the _zh_CN suffix.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapDirectoryRsrc_zh_CN extends EboLdapDirectoryRsrc
{
	/**
	 * The locale row holds the same tag as the class suffix, with language and country joined by
	 * an underscore.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "zh_CN" },
		{ ERR_INSUFFICIENT_PRIVLEDGE.toString(), "用户 {0} 没有足够特权完成操作。" },
		{ ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "存储在配置中的管理身份凭证包含无法解密的字符，无法使用它。" },
		{ ERR_LDAP_SERVER_UNAVAILABLE.toString(), "LDAP 服务器 {0} 不可用于请求。请检查服务器和到服务器的网络连接性。" },
		{ ERR_LDAP_UNEXPECTED.toString(), "目录层中发生意外的异常。" },
		{ WARN_USER_NOT_LOAD_FROM_DB.toString(), "无法从数据库装载用户身份凭证信息，将使用 config.xml 中的信息。" },
	};
	
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapDirectoryRsrc_zh_CN.class.getName(), EboLdapDirectoryRsrc_zh_CN.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    return CONTENTS.clone();
    }
}
