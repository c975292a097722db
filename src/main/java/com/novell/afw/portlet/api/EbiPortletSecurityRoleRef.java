/*
 * Security role reference with a name, a link and a description per locale.
 */
package com.novell.afw.portlet.api;

import java.util.Locale;

public interface EbiPortletSecurityRoleRef
{
   public String getDescription(Locale pLocale);

   public String getName();

   public String getLink();


}
