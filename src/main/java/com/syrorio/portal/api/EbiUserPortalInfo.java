/*
 * Per-user portal record as an EbiUsvcElement, holding user UUID, portal ID, theme ID, default
 * page names, a group page name and a descriptor string.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

public interface EbiUserPortalInfo extends EbiUsvcElement {

  public static String EL_PORTAL_USER_PORTAL = "com.syrorio.portal.api.EbiUserPortalInfo";
  /**
   * Named marker value, kept alongside the group page name accessors.
   */
  public static String NO_GROUP_PAGE = "_NO_GROUP_PAGE_";
  
  
  String getUserUUID();
  String getPortalID();
  String getThemeID();
  String getDefaultContainerPageName();
  
  String getDefaultPageName();
  void setDefaultPageName(String pageName);
  /**
   * This overload adds a save flag; the one-argument form takes no such choice.
   */
  void setDefaultPageName(String pageName, boolean save);

  String getGroupPageName();
  /**
   * The default user page and the group page are read separately from getDefaultPageName.
   */
  String getDefaultUserPageName();

  void setUserUUID(String userUUID);
  void setPortalID(String portalID);
  void setThemeID(String themeID);
  void setDefaultUserPageName(String userPageName);
  void setDefaultContainerPageName(String containerPageName);
  void setGroupPageName(String groupPageName);
  
  String getUserPortalDescriptor();
  void setUserPortalDescriptor(String userPortalDescriptor);
  
}
