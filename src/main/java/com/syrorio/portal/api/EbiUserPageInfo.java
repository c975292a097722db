/*
 * Per-user page record that combines EbiUsvcElement with EbiPageLayoutInfo. It adds a page UUID,
 * an owner UUID, an encoded page name, and a descriptor held both as a settable string and as a
 * Document.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

import org.w3c.dom.Document;

public interface EbiUserPageInfo extends EbiUsvcElement, EbiPageLayoutInfo {

  public static String EL_PORTAL_USER_PAGE = "com.syrorio.portal.api.EbiUserPageInfo";
  /**
   * Constant prefix "up_"; nothing here applies it.
   */
  public static String USERPAGE_PREFIX = "up_";
  
  String getEncodedPageName();

  String getUserPageUUID();
  String getUserUUID();

  void setUserUUID(String userUUID);

  Document getUserPage();
  String getUserPageDescriptor();
  void setUserPageDescriptor(String userPageDescriptor);
  
}
