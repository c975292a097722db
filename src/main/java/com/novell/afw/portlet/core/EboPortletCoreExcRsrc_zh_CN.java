/*
 * Supplies the Simplified Chinese text for the same portlet core error message keys, with the
 * bundle locale row set to "zh_CN". Its static table is passed to
 * ResourceBundleHelper.mergeContentsArrays along with this class's name and class loader, and the
 * result is stored once in CONTENTS. getContents then returns a shallow copy of that stored array
 * on each call.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Simplified Chinese variant of the parent resource class; it differs from the Swedish one only in
 * its table and locale value.
 */
public class EboPortletCoreExcRsrc_zh_CN extends EboPortletCoreExcRsrc {

    /**
     * The Chinese wording moves some placeholders: the class-not-found and instantiation messages
     * put {1} (the portlet) before {0} (the class). The number inside each marker, not its
     * position in the text, chooses the argument, so these keys still take their arguments in the
     * same order as the Swedish table. Several messages quote the placeholder in full-width
     * quotation marks, which stay part of the literal text.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        {
            BUNDLE_LOCALE.toString(), "zh_CN"
        },
        {
            ERR_ADMIN_PERMISSION_REQUIRED.toString(), "执行此操作需要对门户管理元素拥有保护许可权限。"
        },
        {
            ERR_AUTHENTICATION_REQUIRED.toString(), "必须对会话鉴定用户后才能调用此方法。"
        },
        {
            ERR_GET_HTTP_SESSION.toString(), "未能创建/获取 HTTP 会话。"
        },
        {
            ERR_INVALID_PARENT_PORTLET_HANDLE.toString(), "找不到父 Portlet 句柄“{0}”。这表示数据存储可能已毁坏。"
        },
        {
            ERR_INVALID_PORTLET_HANDLE.toString(), "找不到 Portlet 句柄“{0}”。这表示数据存储可能已毁坏。"
        },
        {
            ERR_INVALID_RUNTIME_PORTLET.toString(), "PortletContainerImpl：无法实例化 Portlet：“{0}”。"
        },
        {
            ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(), "未找到 Portlet“{0}”的 ClassName。"
        },
        {
            ERR_PORTLET_CLASS_NOT_FOUND.toString(), "未能为 Portlet“{1}”装载类“{0}”。"
        },
        {
            ERR_PORTLET_ILLEGAL_ACCESS.toString(), "非法访问 Portlet 类“{0}”。"
        },
        {
            ERR_PORTLET_INIT.toString(), "未能运行 Portlet“{0}”的 init() 方法。"
        },
        {
            ERR_PORTLET_INSTANTIATION.toString(), "未能为 Portlet“{1}”实例化类“{0}”。"
        },
        {
            ERR_PORTLET_MODEL_NOT_FOUND.toString(), "未能找到 Portlet“{0}”的 PortletModel。"
        },
        {
            ERR_PREFS_BAD_TYPE.toString(), "自选设置类型“{0}”无效。"
        },
        {
            ERR_PREFS_DUPLICATE.toString(), "名为“{0}”的自选设置已经存在，因此不能添加。"
        },
        {
            ERR_PREFS_NON_EXISTENT.toString(), "不存在名为“{0}”的自选设置。"
        },
        {
            ERR_PREFS_NOT_MODIFIABLE.toString(), "自选设置“{0}”是只读的。"
        },
        {
            ERR_PREF_IS_FINAL.toString(), "自选设置已被标记为最终，因此不能更改。"
        },
        {
            ERR_PREF_VALIDATION_BOOLEAN.toString(),
                "{0} 为无效的布尔值。只有“true”和“false”才是有效的值。"
        },
        {
            ERR_PREF_VALIDATION_INTEGER.toString(),
                "值 {0} 在允许的范围 {1} 之外。"
        },
        {
            ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(),
                "值“{0}”不是有效的编号。"
        },
        {
            ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(),
                "不允许自选设置“{0}”有多个值。"
        },
        {
            ERR_PREF_VALIDATION_SELECT.toString(),
                "值 {0} 不在允许的 {1} 列表中。"
        },
        {
            ERR_RESOURCE_NOT_FOUND.toString(),
                "{1} 资源绑定包中找不到请求的资源 {0}。"
        },
        {
            ERR_RUNTIME_PORTLET.toString(), "PortletContainerImpl: 未能运行 Portlet：“{0}”。请联系系统管理员。"
        },
        {
            ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), "为 PortletPreferences 请求的带范围的路径已创建异常 {0}"
        },
        {
            ERR_VALIDATOR_CLASS_NOT_FOUND.toString(), "在类路径中找不到验证器类“{0}”。它应该放在 War 内的 WEB-INF/类中。"
        },
        {
            ERR_VALIDATOR_CREATION_ERROR.toString(), "试图将类“{0}”实例化时出错。请查看根本原因以了解更多细节。"
        },
        {
            ERR_VALIDATOR_NOT_PROPER_TYPE.toString(), "验证器类“{0}”的类型不正确。验证器类必须实现“{1}”"
        },
        {
            ERR_WRITE_PERMISSION_REQUIRED.toString(), "执行此操作需要对 Portlet 句柄“{0}”拥有写许可权限。"
        },
        {
            ERR_XML_MARHSALL.toString(), "将对象 marshall 至 XML 或将 XML unmarshall 至对象时发生错误。"
        },
        {
            INIT_ERROR.toString(), "未能初始化 {0} 框架服务。"
        },
        {
            MALFORMED_URL.toString(), "创建 Portlet 模型时遇到了格式错误的 URL"
        },
        {
            READONLY_EXCEPTION.toString(), "尝试设置只读 Portlet 参数时发生异常。"
        },
        {
            STORE_PARAM_EXCEPTION.toString(), "尝试储存 Portlet 参数时发生异常。"
        }
    };

    /**
     * The static initialisation order constraint also applies here: CONTENTS depends on
     * PRIVATE_CONTENTS being assigned first. The name and class loader passed are this class's
     * own, so the merge is done for the zh_CN variant.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                                        EboPortletCoreExcRsrc_zh_CN.
                                                                                            class.getName(),
                                                                                        EboPortletCoreExcRsrc_zh_CN.
                                                                                            class.getClassLoader());


    /**
     * Hands out the merged table instead of the private one, so the returned rows are whatever
     * mergeContentsArrays produced.
     */
    @Override
    public Object[][] getContents() {
        // Each call copies only the outer array. Replacing a row in the result leaves CONTENTS
        // unchanged, but writing into one of the inner rows changes the row that CONTENTS shares.
        return CONTENTS.clone();
    }
}
