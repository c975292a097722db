/*
 * Per-portlet settings for the timeout, titles per locale, authentication, title bar, the hidden
 * flag and supported options. Most settings come as a set, reset and ...Inherited triple next to
 * getParent(), so a caller can tell a local value from one that is not set here. The title
 * read-only flag has only a getter and setter.
 */
package com.novell.afw.portlet.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Locale;

public interface EbiPortletSettings
{
   public static final String SETTING_TIMEOUT = "max-timeout";
   public static final String SETTING_TITLE = "title";
   public static final String SETTING_AUTH_REQUIRED = "auth-required";
   public static final String SETTING_TITLEBAR_ENABLED = "title-bar-enabled";
   public static final String SETTING_HIDDEN_FROM_USER = "hidden-from-user";
   //options must also be defined in the portal options in order to be supported
   public static final String SETTING_OPTION_EDIT = "edit";
   public static final String SETTING_OPTION_HELP = "help";
   public static final String SETTING_OPTION_REMOVE = "remove";
   public static final String SETTING_OPTION_MINIMIZE = "minimize";
   public static final String SETTING_OPTION_MAXIMIZE = "maximize";
   /**
    * Prefix string for option settings; put in front of SETTING_OPTION_EDIT it would read
    * "supported-option-edit".
    */
   public static final String OPTION = "supported-option-";

   public EbiPortletSettings getParent();

   /**
    * Set as a long but read back as an int, so a timeout above Integer.MAX_VALUE cannot come back
    * unchanged.
    */
   public int getMaxTimeOut();

   public void setMaxTimeOut( long timeOut );

   public void resetMaxTimeOut();

   public boolean isMaxTimeOutInherited();

   /**
    * Title, its reset and its inherited check all take a Locale, while the read-only flag below is
    * one value for every locale.
    */
   public String getTitle( Locale locale );

   public void setTitle( Locale locale, String title );

   public void resetTitle( Locale locale );

   public boolean isTitleInherited( Locale locale );

   public boolean isTitleReadOnly();

   public void setTitleReadOnly( boolean readOnly );

   public boolean isAuthenticationRequired();

   public void setAuthenticationRequired( boolean required );

   public void resetAuthenticationRequired();

   public boolean isAuthenticationRequiredInherited();

   public boolean isTitlebarEnabled();

   public void setTitlebarEnabled( boolean enabled );

   public void resetTitlebarEnabled();

   public boolean isTitlebarEnabledInherited();

   public boolean isHiddenFromUser();

   public void setHiddenFromUser( boolean hidden );

   public void resetHiddenFromUser();

   public boolean isHiddenFromUserInherited();

   /**
    * Options are addressed by name strings such as the SETTING_OPTION_ constants.
    * isOptionSpecified and isOptionSupported are separate queries, so whether an option is set at
    * all is asked apart from whether it is on.
    */
   public void setOption( String option, boolean supported );

   public void resetOption( String option );

   public boolean isOptionSupported( String option );

   public boolean isOptionInherited( String option );

   public boolean isOptionSpecified( String option );

   /**
    * Unlike the other accessors, this one needs the portal context and can fail with
    * EboUnrecoverableSystemException.
    */
   public EbiOptionInfo[] getSupportedPortalOptions( EbiPortalContext portalContext )
         throws EboUnrecoverableSystemException;

   /**
    * Public clone so the settings can be copied through the interface, even though the interface
    * does not extend Cloneable.
    */
   public Object clone();


}
