/*
 * Declares the keys for security exception messages: a bundle ID, a key for the locale tag, and
 * one typed key per message. Each key's class, from GwtMsgKey0Arg to GwtMsgKey3Arg, sets how many
 * arguments its text takes. The string given to the key's constructor is what a bundle row must
 * use, not the constant's name. Some keys use their own name as that string while most use a short
 * numeric string.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;
import com.netiq.common.i18n.client.GwtMsgKey3Arg;

/**
 * EboSecurityException resources
 */
public interface IEboSecurityExceptionRsrc
{
   /**
    * The ID spells the package and bundle class name with underscores in place of dots.
    */
   static final GwtBundleId GWT_BUNDLE_ID = new GwtBundleId("com_syrorio_fw_security_core_EboSecurityExceptionRsrc");
   
   /**
    * new String makes a distinct object, so comparing it with == against another "BUNDLE_LOCALE"
    * literal is false; equals still matches.
    */
   static final String BUNDLE_LOCALE = new String ("BUNDLE_LOCALE");

   /**
    * Keys spelled with their own constant name as the lookup string, like this one, must be
    * matched literally by the bundle rows.
    */
   static final GwtMsgKey1Arg ERR_ACL_PERMINFO_NOT_FOUND = new GwtMsgKey1Arg("ERR_ACL_PERMINFO_NOT_FOUND");

   static final GwtMsgKey1Arg ERR_ADD = new GwtMsgKey1Arg("ERR_ADD");

   /**
    * Numeric lookup strings must each differ from every other key's string. Those used in this
    * interface are all distinct, so check before adding one.
    */
   static final GwtMsgKey0Arg ERR_BAD_PERM_ID = new GwtMsgKey0Arg("54");
   
   /**
    * The only key here that takes three arguments.
    */
   static final GwtMsgKey3Arg ERR_DELETE_BY_ALT_ID_FAILED = new GwtMsgKey3Arg("ERR_DELETE_BY_ALT_ID_FAILED");

   static final GwtMsgKey2Arg ERR_DELETE_BY_ID_FAILED = new GwtMsgKey2Arg("ERR_DELETE_BY_ID_FAILED");

   static final GwtMsgKey1Arg ERR_DELETE_FAILED = new GwtMsgKey1Arg("ERR_DELETE_FAILED");
   
   static final GwtMsgKey2Arg ERR_ELEMENTTYPEMETA_NOT_FOUND = new GwtMsgKey2Arg("ERR_ELEMENTTYPEMETA_NOT_FOUND");
   
   static final GwtMsgKey0Arg ERR_ELTYPE_META_MISSING = new GwtMsgKey0Arg("60");
   
   static final GwtMsgKey2Arg ERR_FW_ELEMENT_ACCESS = new GwtMsgKey2Arg("17");
   
   static final GwtMsgKey1Arg ERR_FW_ELEMENT_ACCESS_BY_PRIN = new GwtMsgKey1Arg("24");

   static final GwtMsgKey2Arg ERR_FW_ELEMENT_RESTRICTED_ACCESS = new GwtMsgKey2Arg("23");

   static final GwtMsgKey1Arg ERR_GET_ACL_META = new GwtMsgKey1Arg("19");

   static final GwtMsgKey2Arg ERR_GET_ACL_PERMISSION = new GwtMsgKey2Arg("41");

   static final GwtMsgKey0Arg ERR_GET_ELEMENT_TYPES_META = new GwtMsgKey0Arg("14");

   static final GwtMsgKey1Arg ERR_GET_PERMISSION = new GwtMsgKey1Arg("50");

   static final GwtMsgKey0Arg ERR_GET_PERMISSION_META = new GwtMsgKey0Arg("11");

   static final GwtMsgKey0Arg ERR_ILLEGAL_INPUT_PARAMETER = new GwtMsgKey0Arg("1");

   static final GwtMsgKey1Arg ERR_ILLEGAL_PERMISSION = new GwtMsgKey1Arg("15");

   static final GwtMsgKey0Arg ERR_ILLEGAL_WRITE_FOR_READONLY = new GwtMsgKey0Arg("3");

   /**
    * Another name-spelled key: the constant order here is alphabetical, so the key style varies
    * from line to line.
    */
   static final GwtMsgKey1Arg ERR_INIT = new GwtMsgKey1Arg("ERR_INIT");

   static final GwtMsgKey1Arg ERR_INVALID_LOCKSMITH_PRINCIPAL = new GwtMsgKey1Arg("25");

   static final GwtMsgKey1Arg ERR_INVALID_PRINCIPAL = new GwtMsgKey1Arg("21");

   static final GwtMsgKey1Arg ERR_INVALID_PRINCIPAL_TYPE = new GwtMsgKey1Arg("30");

   static final GwtMsgKey1Arg ERR_INVALID_PROV_ADMIN_PRINCIPAL = new GwtMsgKey1Arg("27");

   static final GwtMsgKey2Arg ERR_INVALID_RIGHT = new GwtMsgKey2Arg("10");
   
   static final GwtMsgKey1Arg ERR_INVALID_SUBSYSTEM = new GwtMsgKey1Arg("61");

   static final GwtMsgKey1Arg ERR_IO_ACL_META = new GwtMsgKey1Arg("43");

   static final GwtMsgKey0Arg ERR_IO_ELEMTYPE_META = new GwtMsgKey0Arg("66");


   static final GwtMsgKey0Arg ERR_IO_PERM_META = new GwtMsgKey0Arg("52");


   static final GwtMsgKey0Arg ERR_NULL_NOTALLOWED = new GwtMsgKey0Arg("4");

   static final GwtMsgKey1Arg ERR_PARSING_ACL_META = new GwtMsgKey1Arg("42");

   static final GwtMsgKey0Arg ERR_PARSING_ELEMTYPE_META = new GwtMsgKey0Arg("65");

   static final GwtMsgKey0Arg ERR_PARSING_PERM_META = new GwtMsgKey0Arg("51");

}
