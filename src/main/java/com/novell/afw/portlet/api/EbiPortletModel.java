/*
 * A read-only view of one portlet's model: its producer, app context, name and class. It also
 * gives locale-dependent texts, MIME types, styles, supported options and a title bar flag.
 */
package com.novell.afw.portlet.api;

import java.util.Collection;
import java.util.Locale;

/**
 * reading portlet.xml and portlet-ext.xml information for a given portlet
 */
public interface EbiPortletModel
{

  /**
   * Key string equal to this interface's fully qualified name.
   */
  String EL_PORTLET_MODEL = "com.novell.afw.portlet.api.EbiPortletModel";

  String getProducerID( );

  String getPortletAppContextName( );

  String getPortletName( );

  String getPortletClassName( );

  String getDescription( Locale locale );

  String getTitle( Locale locale );

  String getDisplayName( Locale locale );

  Collection getSupportedMimeTypes();

  String getPortletContainerType();

  boolean isTitleBarEnabled();

  String getPreviewImage( Locale locale );

  Collection getStyles();

  String[] getSupportedOptions();
}
