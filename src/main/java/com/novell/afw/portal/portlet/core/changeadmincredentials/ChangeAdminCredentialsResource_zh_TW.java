/*
 * Supplies the zh_TW text for the change-admin-credentials portlet as a table of key and value
 * pairs. Each key is the toString of a constant declared on the parent resource class. Each value
 * is a Unicode-escaped string used as a label, title, keyword list or message. At class load the
 * private table is passed to a shared helper together with this class's name and class loader, and
 * the array the helper returns is kept as the bundle contents. Callers reach that stored table
 * only through getContents, which hands out a copy of its outer array.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Reuses the parent's key constants and overrides only getContents. Any key the parent defines has
 * zh_TW text here only if a row for it appears in the table below.
 */
public class ChangeAdminCredentialsResource_zh_TW extends ChangeAdminCredentialsResource {
    /**
     * Each two-element row holds the key string from the parent constant's toString in column 0
     * and the translated value in column 1. The first row records this bundle's own locale,
     * "zh_TW". The rows after it run in order of constant name, so a new key can be slotted in by
     * name. Some values carry numbered placeholders that callers fill by position:
     * MESSAGE_AUTHENTICATION_ERROR uses {0}, {1} and {2}, MESSAGE_NO_AUTHENTICATION uses {0} and
     * {1}, and GUEST_CAN_NOT_BE_ADMIN uses {0}. An edit may move a placeholder within the text but
     * must keep every index it has. MESSAGE_NO_PASSWORD_DATA_ENTERED and
     * STYLE_RES_NO_PASSWORD_DATA_ENTERED hold the same text in separate rows, so changing one
     * leaves the other as it was. The comma after the last row is legal Java and adds no empty
     * row.
     */
    private final static Object PRIVATE_CONTENTS[][] = 
    {
        { ChangeAdminCredentialsResource.BUNDLE_LOCALE.toString(), "zh_TW" },
        { ChangeAdminCredentialsResource.ADMIN_NOT_MODIFIED.toString(), "\u672A\u8F38\u5165\u7BA1\u7406\u54E1\u4F7F\u7528\u8005\u7684\u5BC6\u78BC\uFF0C\u56E0\u6B64\u7BA1\u7406\u54E1\u5C64\u7D1A\u7684 LDAP \u8CC7\u8A0A\u4E26\u672A\u9032\u884C\u4EFB\u4F55\u4FEE\u6539\u3002" },
        { ChangeAdminCredentialsResource.GUEST_CAN_NOT_BE_ADMIN.toString(), "\u8F38\u5165\u7684\u4F7F\u7528\u8005\u540D\u7A31 ({0}) \u64C1\u6709\u67D0\u4E9B\u6B0A\u9650\uFF0C\u53EF\u907F\u514D\u88AB\u6307\u5B9A\u7D66\u8A2A\u5BA2\u5E33\u6236\u3002\u8A2A\u5BA2\u4F7F\u7528\u8005\u5E33\u6236\u4E0D\u80FD\u64C1\u6709\u7BA1\u7406\u54E1\u6B0A\u9650\uFF0C\u4E5F\u4E0D\u80FD\u505A\u70BA\u4EFB\u4F55\u7FA4\u7D44\u7684\u6210\u54E1\u3002\u8ACB\u70BA\u8A2A\u5BA2\u4F7F\u7528\u8005\u5E33\u6236\u6307\u5B9A\u4E00\u500B\u975E\u7BA1\u7406\u54E1\u5E33\u6236\u3002" },
        { ChangeAdminCredentialsResource.GUEST_NOT_MODIFIED.toString(), "\u672A\u8F38\u5165\u8A2A\u5BA2\u4F7F\u7528\u8005\u7684\u5BC6\u78BC\uFF0C\u56E0\u6B64\u8A2A\u5BA2\u5C64\u7D1A\u7684 LDAP \u8CC7\u8A0A\u4E26\u672A\u9032\u884C\u4EFB\u4F55\u4FEE\u6539\u3002" },
        { ChangeAdminCredentialsResource.JAVAX_PORTLET_DESCRIPTION.toString(), "\u5141\u8A31\u7BA1\u7406\u54E1\u4FEE\u6539\u5132\u5B58\u7684\u8EAB\u5206\u8B49\u660E\uFF0C\u4EE5\u9023\u63A5 LDAP \u63D0\u4F9B\u8005" },
        { ChangeAdminCredentialsResource.JAVAX_PORTLET_DISPLAY_NAME.toString(), "\u8B8A\u66F4\u7BA1\u7406\u54E1\u8EAB\u5206\u8B49\u660E" },
        { ChangeAdminCredentialsResource.JAVAX_PORTLET_KEYWORDS.toString(), "LDAP\u3001\u8EAB\u5206\u8B49\u660E\u3001\u7BA1\u7406\u3001\u5DE5\u5177" },
        { ChangeAdminCredentialsResource.JAVAX_PORTLET_SHORT_TITLE.toString(), "\u8B8A\u66F4\u7BA1\u7406\u54E1\u8EAB\u5206\u8B49\u660E" },
        { ChangeAdminCredentialsResource.JAVAX_PORTLET_TITLE.toString(), "\u8B8A\u66F4\u7BA1\u7406\u54E1\u8EAB\u5206\u8B49\u660E" },
        { ChangeAdminCredentialsResource.LDAP_EXCEPTION.toString(), "\u672A\u9810\u671F\u7684 LDAP \u4F8B\u5916" },
        { ChangeAdminCredentialsResource.LOCAL_APPLICATION_LABEL.toString(), "\u672C\u5730" },
        { ChangeAdminCredentialsResource.MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "\u7121\u6CD5\u5411 LDAP \u63D0\u4F9B\u8005\u9A57\u8B49\u7BA1\u7406\u54E1\u4F7F\u7528\u8005\u540D\u7A31\u548C\u5BC6\u78BC\u3002\u4E3B\u6A5F\uFE30{0} \u4F7F\u7528\u8005\uFE30{1} \u8A0A\u606F\uFF1A{2}" },
        { ChangeAdminCredentialsResource.MESSAGE_AUTHENTICATION_ERROR.toString(), "\u7121\u6CD5\u5411 LDAP \u63D0\u4F9B\u8005\u9A57\u8B49\u3002\u4E3B\u6A5F\uFE30{0} \u4F7F\u7528\u8005\uFE30{1} \u8A0A\u606F\uFF1A{2}" },
        { ChangeAdminCredentialsResource.MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "\u7121\u6CD5\u5411 LDAP \u63D0\u4F9B\u8005\u9A57\u8B49\u8A2A\u5BA2\u4F7F\u7528\u8005\u540D\u7A31\u548C\u5BC6\u78BC\u3002\u4E3B\u6A5F\uFE30{0} \u4F7F\u7528\u8005\uFE30{1} \u8A0A\u606F\uFF1A{2}" },
        { ChangeAdminCredentialsResource.MESSAGE_INVALID_PASSWORD.toString(), "\u820A\u5BC6\u78BC\u4E0D\u6B63\u78BA\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_NOT_ADMIN.toString(), "\u4F7F\u7528\u8005 {0} \u4E0D\u662F\u6709\u6548\u7684 LDAP \u7BA1\u7406\u54E1\u4F7F\u7528\u8005\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_NO_AUTHENTICATION.toString(), "\u7121\u6CD5\u5411 LDAP \u63D0\u4F9B\u8005\u9A57\u8B49\u3002\u4E3B\u6A5F\uFE30{0} \u4F7F\u7528 SSL\uFE30{1}" },
        { ChangeAdminCredentialsResource.MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "\u5FC5\u9808\u8F38\u5165\u5BC6\u78BC\u624D\u80FD\u5C0D\u7BA1\u7406\u54E1\u6216\u8A2A\u5BA2\u5E33\u6236\u9032\u884C\u8B8A\u66F4\u3002\u56E0\u70BA\u6C92\u6709\u8F38\u5165\u5BC6\u78BC\uFF0C\u6240\u4EE5\u6C92\u6709\u4EFB\u4F55\u53EF\u63D0\u4EA4\u7684\u9805\u76EE\u3002\u82E5\u8981\u66F4\u65B0\u7BA1\u7406\u54E1\u6216\u8A2A\u5BA2\u5E33\u6236\uFF0C\u8ACB\u8F38\u5165\u5BC6\u78BC\u8CC7\u8A0A\uFF0C\u7136\u5F8C\u6309\u4E00\u4E0B\u300C\u63D0\u4EA4\u300D\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_PASSWORDS_DONTMATCH.toString(), "\u65B0\u5BC6\u78BC\u8207\u78BA\u8A8D\u5BC6\u78BC\u4E0D\u76F8\u7B26\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "\u300C\u7BA1\u7406\u54E1\u5BC6\u78BC\u300D\u548C\u300C\u78BA\u8A8D\u7BA1\u7406\u54E1\u5BC6\u78BC\u300D\u70BA\u5FC5\u8981\u6B04\u4F4D\uFF0C\u7576\u60A8\u5728\u5C0D\u7BA1\u7406\u54E1\u5E33\u6236\u9032\u884C\u8B8A\u66F4\u6642\uFF0C\u9019\u5169\u500B\u6B04\u4F4D\u5FC5\u9808\u76F8\u7B26\u3002\u8ACB\u8F38\u5165\u5BC6\u78BC\u5F8C\u518D\u8A66\u4E00\u6B21\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "\u300C\u8A2A\u5BA2\u5BC6\u78BC\u300D\u548C\u300C\u78BA\u8A8D\u8A2A\u5BA2\u5BC6\u78BC\u300D\u70BA\u5FC5\u8981\u6B04\u4F4D\uFF0C\u7576\u60A8\u5728\u5C0D\u8A2A\u5BA2\u5E33\u6236\u9032\u884C\u8B8A\u66F4\u6642\uFF0C\u9019\u5169\u500B\u6B04\u4F4D\u5FC5\u9808\u76F8\u7B26\u3002\u8ACB\u8F38\u5165\u5BC6\u78BC\u5F8C\u518D\u8A66\u4E00\u6B21\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_SAVED_ADMIN.toString(), "\u7BA1\u7406\u54E1\u5E33\u6236\u7684\u8B8A\u66F4\u5DF2\u7D93\u5132\u5B58\u3002\u60A8\u5FC5\u9808\u91CD\u65B0\u555F\u52D5\u4F3A\u670D\u5668\uFF0C\u9019\u4E9B\u8B8A\u66F4\u624D\u6703\u751F\u6548\u3002" },
        { ChangeAdminCredentialsResource.MESSAGE_SAVED_GUEST.toString(), "\u8A2A\u5BA2\u5E33\u6236\u7684\u8B8A\u66F4\u5DF2\u7D93\u5132\u5B58\u3002\u60A8\u5FC5\u9808\u91CD\u65B0\u555F\u52D5\u4F3A\u670D\u5668\uFF0C\u9019\u4E9B\u8B8A\u66F4\u624D\u6703\u751F\u6548\u3002" },
        { ChangeAdminCredentialsResource.NO.toString(), "\u5426" },
        { ChangeAdminCredentialsResource.STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "\u78BA\u8A8D Identity Vault \u7BA1\u7406\u54E1\u5BC6\u78BC\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_ADMIN_DESC.toString(), "\u6307\u5B9A\u5C07 Identity Manager \u4F7F\u7528\u8005\u61C9\u7528\u7A0B\u5F0F\u9023\u63A5\u81F3 Identity Vault \u6642\u6240\u4F7F\u7528\u7684\u7BA1\u7406\u54E1\u5C64\u7D1A\u4F7F\u7528\u8005 (\u6700\u597D\u4E0D\u8981\u6307\u5B9A\u5DF2\u6307\u5B9A\u70BA\u4F7F\u7528\u8005\u61C9\u7528\u7A0B\u5F0F\u7BA1\u7406\u54E1\u7684\u4F7F\u7528\u8005)\u3002" },
        { ChangeAdminCredentialsResource.STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Identity Vault \u7BA1\u7406\u54E1\u5BC6\u78BC\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_ADMIN_USERNAME.toString(), "Identity Vault \u7BA1\u7406\u54E1\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_ALIAS_HANDLING.toString(), "\u5225\u540D\u8655\u7406\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_ANONYMOUS_USER.toString(), "\u533F\u540D\u4F7F\u7528\u8005\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_AUTHORITY.toString(), "Identity Vault \u4F3A\u670D\u5668\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_AUTH_PATH.toString(), "\u6388\u6B0A\u7D44\u614B\u8DEF\u5F91\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_CERTIFICATE.toString(), "Identity Vault \u8B49\u66F8" },
        { ChangeAdminCredentialsResource.STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Identity Vault \u9023\u7DDA\u8A2D\u5B9A" },
        { ChangeAdminCredentialsResource.STYLE_RES_CONNECTION_TIMEOUT.toString(), "\u9023\u7DDA\u903E\u6642\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_CONTAINER.toString(), "\u5BB9\u5668\u7269\u4EF6" },
        { ChangeAdminCredentialsResource.STYLE_RES_CONTEXT_FACTORY.toString(), "\u4F4D\u7F6E\u51FA\u5EE0\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_DNS.toString(), "Identity Vault DN" },
        { ChangeAdminCredentialsResource.STYLE_RES_DRIVER_SET_ROOT.toString(), "\u9A45\u52D5\u7A0B\u5F0F\u96C6\u6839\u76EE\u9304\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "\u52D5\u614B\u7FA4\u7D44\u7269\u4EF6\u985E\u5225\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_EMAIL.toString(), "\u96FB\u5B50\u90F5\u4EF6\u4F3A\u670D\u5668\u7D44\u614B" },
        { ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "\u901A\u77E5\u7BC4\u672C\u4E3B\u6A5F\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "\u901A\u77E5\u7BC4\u672C\u9023\u63A5\u57E0\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "\u901A\u77E5\u7BC4\u672C\u901A\u8A0A\u5354\u5B9A\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "\u901A\u77E5\u7BC4\u672C\u5B89\u5168\u9023\u63A5\u57E0\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "\u901A\u77E5\u7BC4\u672C\u5B89\u5168\u901A\u8A0A\u5354\u5B9A\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_FALSE.toString(), "False" },
        { ChangeAdminCredentialsResource.STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "\u5FD8\u8A18\u5BC6\u78BC\u9023\u7D50\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "\u5FD8\u8A18\u5BC6\u78BC\u56DE\u50B3\u9023\u7D50\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GROUP_OBJECT.toString(), "\u7FA4\u7D44\u7269\u4EF6\u985E\u5225\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "\u7FA4\u7D44\u5BB9\u5668 DN\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "\u7FA4\u7D44\u5BB9\u5668\u7BC4\u570D (\u5B50\u6A39\u72C0\u7D50\u69CB\uFF0C\u4E00\u500B\u5C64\u7D1A)\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "\u7FA4\u7D44\u6210\u54E1\u8CC7\u683C\u5C6C\u6027\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "\u78BA\u8A8D LDAP \u8A2A\u5BA2\u5BC6\u78BC\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GUEST_DESC1.toString(), "\u8ACB\u6307\u5B9A\u4E00\u500B\u8A2A\u5BA2\u5E33\u6236\uFF0C\u8B93\u8A2A\u5BA2\u5B58\u53D6 Identity Manager \u4F7F\u7528\u8005\u61C9\u7528\u7A0B\u5F0F\u7684\u7279\u5B9A\u5340\u57DF\u3002\u5EFA\u8B70\u60A8\u4E0D\u8981\u5C07\u8A2A\u5BA2\u5E33\u6236\u653E\u5728\u60A8\u5176\u4ED6\u4F7F\u7528\u8005\u6240\u5728\u7684\u5BB9\u5668\u4E2D\u3002" },
        { ChangeAdminCredentialsResource.STYLE_RES_GUEST_DESC2.toString(), "Identity Manager \u4F7F\u7528\u8005\u61C9\u7528\u7A0B\u5F0F\u76EE\u524D\u8A2D\u5B9A\u70BA\u4F7F\u7528\u516C\u7528\u533F\u540D\u5E33\u6236\u3002\u82E5\u8981\u4F7F\u7528\u7279\u5B9A\u8A2A\u5BA2\u5E33\u6236\uFF0C\u8ACB\u4F7F\u7528 configupdate \u516C\u7528\u7A0B\u5F0F\u6307\u5B9A\u8A2A\u5BA2\u5E33\u6236\u3002" },
        { ChangeAdminCredentialsResource.STYLE_RES_GUEST_NEW_PASSWORD.toString(), "LDAP \u8A2A\u5BA2\u5BC6\u78BC\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_GUEST_USERNAME.toString(), "LDAP \u8A2A\u5BA2\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_ICHAIN.toString(), "Access Manager \u8A2D\u5B9A" },
        { ChangeAdminCredentialsResource.STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "\u540C\u6642\u767B\u51FA\u5DF2\u555F\u7528\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_ICS_LOGOUT_PAGE.toString(), "\u540C\u6642\u767B\u51FA\u9801\u9762\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_KEYSTORE_PATH.toString(), "\u91D1\u9470\u5132\u5B58\u5340\u8DEF\u5F91\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_LDAP_IDENTITY.toString(), "Identity Vault \u8A2D\u5B9A" },
        { ChangeAdminCredentialsResource.STYLE_RES_LDAP_READ_ONLY.toString(), "\u552F\u8B80" },
        { ChangeAdminCredentialsResource.STYLE_RES_LDAP_TITLE.toString(), "Identity Vault \u8A2D\u5B9A" },
        { ChangeAdminCredentialsResource.STYLE_RES_LDAP_WRITEABLE.toString(), "\u53EF\u5BEB\u5165" },
        { ChangeAdminCredentialsResource.STYLE_RES_LOGIN_ATTRIBUTE.toString(), "\u767B\u5165\u5C6C\u6027\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "\u5B89\u5168\u7BA1\u7406\u54E1\u9023\u7DDA\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "\u5B89\u5168\u4F7F\u7528\u8005\u9023\u7DDA\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_META_GROUP.toString(), "Identity Vault \u4F7F\u7528\u8005\u7FA4\u7D44" },
        { ChangeAdminCredentialsResource.STYLE_RES_META_IDENTITY.toString(), "Identity Vault \u4F7F\u7528\u8005\u8EAB\u5206" },
        { ChangeAdminCredentialsResource.STYLE_RES_MISC.toString(), "\u5176\u4ED6" },
        { ChangeAdminCredentialsResource.STYLE_RES_NAME.toString(), "\u540D\u7A31\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_NAMING_ATTRIBUTE.toString(), "\u547D\u540D\u5C6C\u6027\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_NAUDIT_CERT.toString(), "NetIQ Sentinel \u6578\u4F4D\u7C3D\u540D\u8B49\u66F8\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_NAUDIT_KEY.toString(), "NetIQ Sentinel \u6578\u4F4D\u7C3D\u540D\u79C1\u5BC6\u91D1\u9470\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "\u7BA1\u7406\u54E1\u5BC6\u78BC\u6B04\u4F4D\u548C\u78BA\u8A8D\u7BA1\u7406\u54E1\u5BC6\u78BC\u6B04\u4F4D\u4E0D\u76F8\u7B26\u3002" },
        { ChangeAdminCredentialsResource.STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "\u8A2A\u5BA2\u5BC6\u78BC\u6B04\u4F4D\u548C\u78BA\u8A8D\u8A2A\u5BA2\u5BC6\u78BC\u6B04\u4F4D\u4E0D\u76F8\u7B26\u3002" },
        { ChangeAdminCredentialsResource.STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "\u5FC5\u9808\u8F38\u5165\u5BC6\u78BC\u624D\u80FD\u5C0D\u7BA1\u7406\u54E1\u6216\u8A2A\u5BA2\u5E33\u6236\u9032\u884C\u8B8A\u66F4\u3002\u56E0\u70BA\u6C92\u6709\u8F38\u5165\u5BC6\u78BC\uFF0C\u6240\u4EE5\u6C92\u6709\u4EFB\u4F55\u53EF\u63D0\u4EA4\u7684\u9805\u76EE\u3002\u82E5\u8981\u66F4\u65B0\u7BA1\u7406\u54E1\u6216\u8A2A\u5BA2\u5E33\u6236\uFF0C\u8ACB\u8F38\u5165\u5BC6\u78BC\u8CC7\u8A0A\uFF0C\u7136\u5F8C\u6309\u4E00\u4E0B\u300C\u63D0\u4EA4\u300D\u3002" },
        { ChangeAdminCredentialsResource.STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "\u6CD5\u898F\u9075\u5FAA\u7BA1\u7406\u54E1\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "\u89D2\u8272\u7BA1\u7406\u54E1\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_OBJECT_ATTRIB.toString(), "\u7269\u4EF6\u5C6C\u6027\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_OCSP.toString(), "OCSP URI\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_PLAIN_PORT.toString(), "LDAP \u9023\u63A5\u57E0\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "\u79C1\u5BC6\u91D1\u9470\u5132\u5B58\u5340\u8DEF\u5F91\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "\u79C1\u5BC6\u91D1\u9470\u5225\u540D\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_PROVISION_ROOT.toString(), "\u4F7F\u7528\u8005\u61C9\u7528\u7A0B\u5F0F\u9A45\u52D5\u7A0B\u5F0F\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_PROV_APP_ADMIN.toString(), "\u4F48\u5EFA\u7BA1\u7406\u54E1\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_PWDMGT.toString(), "\u5BC6\u78BC\u7BA1\u7406" },
        { ChangeAdminCredentialsResource.STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM \u7D44\u614B\u7BA1\u7406\u54E1\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "\u8CC7\u6E90\u5B89\u5168\u6027\u7BA1\u7406\u54E1\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM \u5B89\u5168\u6027\u7BA1\u7406\u54E1\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_REFERRAL.toString(), "\u8F49\u4ECB\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_ROOT_NAME.toString(), "\u6839\u5BB9\u5668 DN\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_SECURE_PORT.toString(), "\u5B89\u5168 LDAP \u9023\u63A5\u57E0\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_SESSION_TIMEOUT.toString(), "\u5DE5\u4F5C\u968E\u6BB5\u903E\u6642 (\u5206\u9418)\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_SMTP_EMAIL_FROM.toString(), "SMTP \u96FB\u5B50\u90F5\u4EF6\u901A\u77E5\u5BC4\u4EF6\u8005\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_SMTP_EMAIL_HOST.toString(), "\u96FB\u5B50\u90F5\u4EF6\u7DB2\u57DF\u540D\u7A31\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_SUBMIT_CONTENTS.toString(), "\u63D0\u4EA4" },
        { ChangeAdminCredentialsResource.STYLE_RES_TITLE.toString(), "Identity Vault \u8A2D\u5B9A" },
        { ChangeAdminCredentialsResource.STYLE_RES_TRUE.toString(), "True" },
        { ChangeAdminCredentialsResource.STYLE_RES_TRUST_STORE_PATH.toString(), "\u53EF\u4FE1\u8B49\u66F8\u5132\u5B58\u5340\u8DEF\u5F91\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_USER_APP_ADMIN.toString(), "\u4F7F\u7528\u8005\u61C9\u7528\u7A0B\u5F0F\u7BA1\u7406\u54E1\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "\u4F7F\u7528\u8005\u6210\u54E1\u8CC7\u683C\u5C6C\u6027\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_USER_OBJECT.toString(), "\u4F7F\u7528\u8005\u7269\u4EF6\u985E\u5225\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_USER_ROOT_CONTAINER.toString(), "\u4F7F\u7528\u8005\u5BB9\u5668 DN\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_USER_SEARCH_SCOPE.toString(), "\u4F7F\u7528\u8005\u5BB9\u5668\u7BC4\u570D (\u5B50\u6A39\u72C0\u7D50\u69CB\uFF0C\u4E00\u500B\u5C64\u7D1A)\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "\u4F7F\u7528\u52D5\u614B\u7FA4\u7D44\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "\u4F7F\u7528\u5916\u90E8\u5BC6\u78BC WAR\uFF1A" },
        { ChangeAdminCredentialsResource.STYLE_RES_USE_PUB_ANON.toString(), "\u4F7F\u7528\u516C\u7528\u533F\u540D\u5E33\u6236\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "\u4F7F\u7528\u8A3B\u518A\u7684\u52D5\u614B\u7FA4\u7D44\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_USE_SSL.toString(), "\u4F7F\u7528 SSL\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_UUID_ATTRIB.toString(), "UUID \u5C6C\u6027\uFE30" },
        { ChangeAdminCredentialsResource.STYLE_RES_UUID_AUX_CLASS.toString(), "UUID \u8F14\u52A9\u985E\u5225\uFF1A" },
        { ChangeAdminCredentialsResource.UNEXP_EXCEPTION.toString(), "\u672A\u9810\u671F\u7684\u4F8B\u5916\u8A2D\u5B9A\u7BA1\u7406\u54E1\u8EAB\u5206\u8B49\u660E" },
        { ChangeAdminCredentialsResource.YES.toString(), "\u662F" },
    };
    
    /**
     * Static fields are initialized in textual order, so PRIVATE_CONTENTS is already built when
     * this line runs. Moving this declaration above it would hand null to the helper instead of
     * the table. The helper receives the private rows plus this class's name and class loader. Its
     * result is computed once per class load and shared by every call to getContents. If the
     * helper throws, the error surfaces as an ExceptionInInitializerError during class
     * initialization. Later attempts to use the class then fail with NoClassDefFoundError rather
     * than retrying the merge.
     */
    private final static Object CONTENTS[][] = 
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS, ChangeAdminCredentialsResource_zh_TW.class.getName(), ChangeAdminCredentialsResource_zh_TW.class.getClassLoader() );

    /**
     * The annotation makes compilation fail if the parent stops declaring a getContents method
     * with this signature. A rename there is therefore caught here instead of silently leaving
     * this method unused.
     */
    @Override
    public Object[][] getContents() {
        // Cloning a two-dimensional array copies only the outer array. Each call allocates a new
        // array of CONTENTS.length references to the same row arrays. A caller that replaces,
        // reorders or nulls out rows in the returned array leaves CONTENTS intact. Writing into
        // one of the inner row arrays, however, changes that row for every later caller as well,
        // because the rows themselves are shared.
        return CONTENTS.clone();
    }
}
