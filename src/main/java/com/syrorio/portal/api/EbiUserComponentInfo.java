/*
 * Describes one component as an EbiUsvcElement, keyed by user UUID, portal ID and component name.
 * It holds several instances addressed by instance ID. Each per-instance accessor takes that ID
 * first, so callers can check containsComponentInstance or iterate getComponentInstanceIDs before
 * reading.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

import java.util.Enumeration;

import org.w3c.dom.Document;

public interface EbiUserComponentInfo extends EbiUsvcElement {

  /**
   * Holds the interface's own fully qualified name.
   */
  public static String EL_PORTAL_USER_COMPONENT = "com.syrorio.portal.api.EbiUserComponentInfo";
  
    /**
     * The three state names are plain Strings, and setState also takes a String, so nothing in
     * this interface limits state to these values.
     */
    public static String STATE_NORMAL = "normal";
    public static String STATE_MINIMIZED = "minimized";
    public static String STATE_MAXIMIZED = "maximized";
    /**
     * These fixed parameter names fit the name argument of getParameter and setParameter.
     */
    public static String PARAM_TITLE = "_SYSTEM_PARAM_TITLE_";
    public static String PARAM_MODE = "_SYSTEM_PARAM_MODE_";

  String getUserUUID();
  String getPortalID();
  String getComponentName();

  String[] getComponentInstanceIDs();
  boolean containsComponentInstance(String instanceID);
  String getState(String instanceID);
  String getStyleID(String instanceID);
  String getParameter(String instanceID, String name);
  Enumeration getParameterNames(String instanceID);
  String[] getParameterValues(String instanceID, String name);

  /**
   * The descriptor string has a setter, but its Document form returned by getUserComponentDoc does
   * not.
   */
  String getUserComponentDescriptor();
  Document getUserComponentDoc();

  void setUserUUID(String userUUID);
  void setPortalID(String portalID);
  void setComponentName(String componentName);

  void setStyleID(String instanceID, String styleID);
  void setState(String instanceID, String state);
  void setParameter(String instanceID, String name, String value);
  void removeParameter(String instanceID, String name);
  void removeComponentInstance(String instanceID);

  void setUserComponentDescriptor(String userComponentDescriptor);
  
}
