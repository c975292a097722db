/*
 * Describes one component instance as an EbiUsvcElement. It carries an instance ID, a style ID, a
 * state and named parameters, each with a matching getter and setter. It also links back to the
 * owning EbiUserComponentInfo and to a DOM Element.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

import java.util.Enumeration;

import org.w3c.dom.Element;

public interface EbiUserCompInstanceInfo extends EbiUsvcElement {
  /**
   * Holds the interface's own fully qualified name.
   */
  public static String EL_PORTAL_USER_COMPONENT_INSTANCE = "com.syrorio.portal.api.EbiUserCompInstanceInfo";

  String getComponentInstanceID();
  String getStyleID();
  String getState();
  String getParameter(String paramname);
  Enumeration getParameterNames();
  /**
   * One parameter name can carry several values here, while getParameter returns a single String.
   */
  String[] getParameterValues(String paramname);
  EbiUserComponentInfo getAssociateUserComponentInfo();
  Element getUserComponentInstance();

  void setComponentInstanceID(String instanceID);
  void setStyleID(String styleID);
  void setState(String state);
  void setParameter(String paramname, String paramvalue);
  void removeParameter(String paramname);

  void setAssociatedUserComponentInfo(EbiUserComponentInfo uci);
  void setUserComponentInstance(Element uci);
}
