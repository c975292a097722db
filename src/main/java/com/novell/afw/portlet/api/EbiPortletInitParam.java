/*
 * Init parameter with a fixed name and value and a description chosen per locale.
 */
package com.novell.afw.portlet.api;

import java.util.Locale;

public interface EbiPortletInitParam
{
   public String getDescription( Locale locale );

   public String getName( );

   public String getValue( );

}
