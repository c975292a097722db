package com.syrorio.fw.security.core;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;
import com.netiq.common.i18n.client.GwtMsgKey3Arg;

/**
 * Declares the keys for the security message bundle: a bundle ID, the locale-tag key, and typed
 * keys whose "str" lookup strings the locale classes use, through toString, as row keys.
 */
public interface IEboSecurityMsgRsrc 
{
   static final GwtBundleId GWT_BUNDLE_ID = new GwtBundleId("com_syrorio_fw_security_core_EboSecurityMsgRsrc");

   static final String BUNDLE_LOCALE = new String ("BUNDLE_LOCALE");

   static final GwtMsgKey2Arg STR_GET_SUBSYSTEM_ADMINID = new GwtMsgKey2Arg("str83");

   static final GwtMsgKey2Arg STR_GET_SUBSYSTEM_ADMINTYPE = new GwtMsgKey2Arg("str82");

   /**
    * The only three-argument key, so every translation may reference {0}, {1} and {2}.
    */
   static final GwtMsgKey3Arg STR_ID_NOT_EXISTS = new GwtMsgKey3Arg("str84");

   static final GwtMsgKey2Arg STR_INVALID_RIGHT = new GwtMsgKey2Arg("str10");

   static final GwtMsgKey1Arg STR_UNPARSABLE_ACL_ENTRY = new GwtMsgKey1Arg("str61");
   
   static final GwtMsgKey1Arg STR_UNPARSABLE_SUBSYSTEM_ENTRY = new GwtMsgKey1Arg("str80");
}
