/*
 * Mutable link between a portlet ID, its handle and its EbiPortletModel.
 */
package com.novell.afw.portlet.api;

public interface EbiPortletRegistration
{
  String EL_PORTLET_REGISTRATION="com.novell.afw.portlet.api.EbiPortletRegistration";

  String getPortletID();

  void setPortletID( String portletID );

  String getPortletHandle();

  void setPortletHandle( String portletHandle );

  EbiPortletModel getPortletModel();

  void setPortletModel( EbiPortletModel model );


}
