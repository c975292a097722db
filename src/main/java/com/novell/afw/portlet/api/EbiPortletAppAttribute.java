/*
 * Pairs an attribute name with a description chosen per Locale.
 */
package com.novell.afw.portlet.api;

import java.util.Locale;

public interface EbiPortletAppAttribute
{	
	public String getName();

	public String getDescription( Locale a_locale );
}
