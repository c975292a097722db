package com.novell.afw.portlet.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import javax.portlet.PortletContext;
import javax.portlet.PreferencesValidator;

/**
 * An implementation of the portlet preferences interface used to track model preferences
 * Provides a collection of preferences supported
 */
public interface EbiPortletPreferencesDefaultType extends EbiPortletPreferences
{
   /**
    * Name of the validator class given for the defaults; createValidator builds it using the
    * portlet context.
    */
   String getPreferenceValidator();

   PreferencesValidator createValidator( PortletContext ctx ) throws EboUnrecoverableSystemException;

}
