/*
 * Declares the resource-bundle identifier and the constant message keys for directory-related
 * error texts. As interface fields they are implicitly public, static and final, so any class can
 * reference them without implementing the interface.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;

public interface IEboDirectoryExceptionRsrc
{
    static final GwtBundleId GWT_BUNDLE_ID = new GwtBundleId("com_syrorio_fw_directory_core_EboDirectoryExceptionRsrc");
    /**
     * Built with new String, so this is a distinct object from the literal "BUNDLE_LOCALE";
     * comparing it to the literal with == gives false, and only equals matches.
     */
    static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");

    static final GwtMsgKey0Arg ERR_DB_ERR = new GwtMsgKey0Arg(
            "ERR_DB_ERR");

    static final GwtMsgKey0Arg ERR_ENCRYTPTION_ERROR = new GwtMsgKey0Arg(
            "ERR_ENCRYTPTION_ERROR");

    static final GwtMsgKey1Arg ERR_FIND_AUTH = new GwtMsgKey1Arg(
            "ERR_FIND_AUTH");

    /**
     * Unlike most keys here, this one and ERR_LDAP_AUTHENTICATION_FAILED are created from a
     * numeric string rather than from their constant name, so a bundle entry must exist under that
     * exact string.
     */
    static final GwtMsgKey2Arg ERR_INVALID_PRINCIPAL = new GwtMsgKey2Arg("5");

    static final GwtMsgKey1Arg ERR_LDAP_ACCESS_DENIED = new GwtMsgKey1Arg(
            "ERR_LDAP_ACCESS_DENIED");

    static final GwtMsgKey2Arg ERR_LDAP_AUTHENTICATION_FAILED = new GwtMsgKey2Arg("83");

    static final GwtMsgKey2Arg ERR_LDAP_NO_PERMISSION = new GwtMsgKey2Arg(
            "ERR_LDAP_NO_PERMISSION");

    static final GwtMsgKey0Arg ERR_LDAP_UNEXPECTED = new GwtMsgKey0Arg(
            "ERR_LDAP_UNEXPECTED");

}
