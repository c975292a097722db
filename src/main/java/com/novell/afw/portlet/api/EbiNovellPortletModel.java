/*
 * Extends EbiPortletModel with the deployment data of one portlet: its owning application model,
 * preferences, init parameters, cache expiry, locales, titles, keywords, roles, MIME types and
 * modes, registration details and resource bundles. Every method reads data and none sets any.
 * Several take a Locale or MIME type, so their answers depend on the argument.
 */
package com.novell.afw.portlet.api;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.PortletContext;
import javax.portlet.PortletMode;

public interface EbiNovellPortletModel extends EbiPortletModel
{	
	/**
	 * Integer.MIN_VALUE marks an expiration cache that was not given; it cannot clash with zero or
	 * any positive value.
	 */
	public static final int EXPIRATION_CACHE_UNSPECIFIED = Integer.MIN_VALUE;
	
	public EbiPortletAppModel getApplicationModel();
	
	public EbiPortletPreferencesDefaultType getPreferences();

	public Map getInitParams();

	public int getExpirationCache();

	public Collection getSuportedLocales();

	public boolean isLocaleSupported( Locale locale );

	public String getShortTitle( Locale locale );
	
	public String[] getKeywords( Locale locale);

	public Collection getSecurityRoles();

	public String[] getSupportedModes( String mimeType );

	public boolean isModeSupported( String mimeType, String mode );
	
	/**
	 * Declares throws Exception, the broadest checked type, so every caller must catch or rethrow
	 * it even though only a boolean comes back.
	 */
	public boolean isPortletModeAllowed( String[] roles, String[] userRoles, 
									String userMode, PortletMode targetPortletMode ) throws Exception;

	public boolean isSynchronous();

	public int getMaxTimeOut();

	public boolean isHiddenFromUser();

	public boolean isOptionSupported( String option );

	public boolean isAuthenticationRequired();

	public EbiPortletModelAutoRegistration getAutoRegistration();

	public boolean isAutoRegistered();

	public String[] getCategories();

	public String getRegistrationID();

	public boolean isMimeTypeSupported( String mimeType );

	public ResourceBundle getResourceBundle( Locale locale );
	
	public String getResourceBundleName();

	public PortletContext getPortletContext();
}
