package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;

/**
 * Externalized string resources for the com.syrorio.fw.directory.realm.impl.jndildap package.
 */
public interface IEboLdapDirectoryRsrc
{
  /** 
   * GWT Resource Bundle Identifier 
  */
  public static GwtBundleId GWT_BUNDLE_ID = new GwtBundleId("com_syrorio_fw_directory_realm_impl_jndildap_EboLdapDirectoryRsrc");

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
   * ERR_INSUFFICIENT_PRIVLEDGE:{0=the insufficient privilege}<br>
   */
  public static GwtMsgKey1Arg ERR_INSUFFICIENT_PRIVLEDGE = new GwtMsgKey1Arg("ERR_INSUFFICIENT_PRIVLEDGE");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * ERR_INVALID_ENCRYPTED_ADMIN_INFO<br>
   */
  public static GwtMsgKey0Arg ERR_INVALID_ENCRYPTED_ADMIN_INFO = new GwtMsgKey0Arg("ERR_INVALID_ENCRYPTED_ADMIN_INFO");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * ERR_LDAP_SERVER_UNAVAILABLE:{0=the ldap server}<br>
   */
  public static GwtMsgKey1Arg ERR_LDAP_SERVER_UNAVAILABLE = new GwtMsgKey1Arg("ERR_LDAP_SERVER_UNAVAILABLE");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * ERR_LDAP_UNEXPECTED<br>
   */
  public static GwtMsgKey0Arg ERR_LDAP_UNEXPECTED = new GwtMsgKey0Arg("ERR_LDAP_UNEXPECTED");

  /**
   * Message Key (unique per resource bundle) and Format:<br>
   * <br>
   * WARN_USER_NOT_LOAD_FROM_DB<br>
   */
  public static GwtMsgKey0Arg WARN_USER_NOT_LOAD_FROM_DB = new GwtMsgKey0Arg("WARN_USER_NOT_LOAD_FROM_DB");
}
