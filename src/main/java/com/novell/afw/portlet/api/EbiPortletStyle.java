/*
 * Named portlet style with a display name per locale, a data definition and user agents looked up
 * by device name.
 */
package com.novell.afw.portlet.api;

import java.util.Collection;
import java.util.Locale;

public interface EbiPortletStyle
{
  Collection getUserAgents();
  EbiPortletUserAgent getUserAgent( String deviceName );
  String getName();
  String getDisplayName( Locale locale );
  String getDataDefinition();
}
