package com.novell.afw.portlet.core;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;

/**
 * Message keys for portlet core informational and warning texts.
 */
public interface IEboPortletCoreMsgRsrc {

  static final GwtBundleId GWT_BUNDLE_ID =
      new GwtBundleId("com_novell_afw_portlet_core_EboPortletCoreMsgRsrc");

  /**
   * Key name under which the bundle's locale entry is stored.
   */
  static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");

//ignore
  public static final GwtMsgKey0Arg WARNING_ENCRYPTION_FAILURE = new GwtMsgKey0Arg("99");
  
//ignore
  public static final GwtMsgKey0Arg MSG_PORTLET_APPLICATION_INACTIVE = new GwtMsgKey0Arg("7");

  /**
   * Default text returned when a value of a multi-valued preference cannot be found. The first
   * argument is the preference path, the second is the preference name.
   */
  public static final GwtMsgKey2Arg WARNING_PREF_VALUE_NOT_FOUND = new GwtMsgKey2Arg("252");

}
