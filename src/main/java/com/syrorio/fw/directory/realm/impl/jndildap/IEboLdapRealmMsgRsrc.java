package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;
import com.netiq.common.i18n.client.GwtMsgKey3Arg;

/**
 * Externalized string resources for the com.syrorio.fw.directory.realm.impl.jndildap package.
 */
public interface IEboLdapRealmMsgRsrc
{
  /** 
   * GWT Resource Bundle Identifier 
  */
  public static GwtBundleId GWT_BUNDLE_ID = new GwtBundleId("com_syrorio_fw_directory_realm_impl_jndildap_EboLdapRealmMsgRsrc");

  /**
   * Internal id that drives the message bundle locale.
   */ 
  public static String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");

  /**
   * Begin message key entries
   */

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str7:{0=the distinguished name on the container being enumerated, 1=whether subcontainers should be returned, 2=whether users should be returned}<br>
   */
  public static GwtMsgKey3Arg STR_GET_DESCENDANTS = new GwtMsgKey3Arg("str7");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str10<br>
   */
  public static GwtMsgKey0Arg STR_GET_DESCENDANTS_NO_RESULTS = new GwtMsgKey0Arg("str10");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str8:{0=the directory context, 1=the query represented as a string}<br>
   */
  public static GwtMsgKey2Arg STR_GET_DESCENDANTS_QUERY = new GwtMsgKey2Arg("str8");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str9:{0=the result}<br>
   */
  public static GwtMsgKey1Arg STR_GET_DESCENDANTS_RESULT = new GwtMsgKey1Arg("str9");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str11:{0=the dn of the container}<br>
   */
  public static GwtMsgKey1Arg STR_GET_REALM_CONTAINER = new GwtMsgKey1Arg("str11");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str12:{0=the dn of the container, 1=the resulting container}<br>
   */
  public static GwtMsgKey2Arg STR_GET_REALM_CONTAINER_RESULT = new GwtMsgKey2Arg("str12");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str2:{0=the root name}<br>
   */
  public static GwtMsgKey1Arg STR_GET_ROOT_CONTAINER_FAILURE = new GwtMsgKey1Arg("str2");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str3:{0=the root dn}<br>
   */
  public static GwtMsgKey1Arg STR_GET_ROOT_CONTAINER_RETURN = new GwtMsgKey1Arg("str3");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str1:{0=the root name}<br>
   */
  public static GwtMsgKey1Arg STR_GET_ROOT_CONTAINER_SUCCESS = new GwtMsgKey1Arg("str1");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * str5:{0=the dn of the container, 1=the dn of the putative ascendant, 2=the result}<br>
   */
  public static GwtMsgKey3Arg STR_IS_DESCENDANT = new GwtMsgKey3Arg("str5");
}
