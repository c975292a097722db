/*
 * Gives a per-Locale display name, a user data constraint, and a String array of portlets.
 */
package com.novell.afw.portlet.api;

import java.util.Locale;

public interface EbiPortletAppSecurityConstraint
{	
	public String getDisplayName( Locale a_locale );

	public EbiPortletAppUserDataConstraint getUserDataConstraint();

	public String[] getPortlets();
}
