package com.syrorio.portal.api;

/**
* Interface to get portal default informations
*
*/
public interface EbiPortalDefaultInfo 
	{
	String getDefaultGroupPageName();
	String getDefaultThemeID();
	String getDefaultPortalLayoutID();
	/**
	 * Classic and default layout IDs are returned separately.
	 */
	String getPortalClassicLayoutID();
	}
