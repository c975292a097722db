/*
 * Declares the store behind one portlet application. It lists portlet models and looks them up by
 * handle, and records handles with their producer, consumer and instance IDs. It reads the
 * default, instance and user preference sets for a handle and writes the instance and user sets
 * back. It also builds javax.portlet config and preference objects. Each lookup declares
 * EboUnrecoverableSystemException, and the instance and user preference calls also declare
 * EboSecurityException.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletPreferences;

public interface EbiPortletInfoManager
{

  /**
   * Returns an entity rather than void; the interface does not say whether the result is the same
   * object as the argument.
   */
  EbiPortletEntity updatePortletEntity( EbiPortletEntity entity ) throws
      EboUnrecoverableSystemException;

  /**
   * Stores the handle with the same producer, portlet name, consumer and instance fields that
   * EbiPortletPreferenceInfo carries.
   */
  void storePortletHandle( EbiContext ctx, String portletHandle, String producerID,
                           String portletName, String consumerID, String instanceID )
      throws EboUnrecoverableSystemException;

  /**
   * Returns a raw Collection, so this signature does not fix the element type.
   */
  Collection getPortletModelList() throws
      EboUnrecoverableSystemException;

  EbiPortletAppModel getPortletAppModel() throws
      EboUnrecoverableSystemException;

  EbiNovellPortletModel getPortletModel( String portletHandle ) throws
      EboUnrecoverableSystemException;

  //PortletPreferencesDefaultType
  EbiPortletPreferencesDefaultType getDefaultPortletPreferences( String portletHandle ) throws
      EboUnrecoverableSystemException;

  //PortletPreferencesInstanceType
  EbiPortletPreferencesInstanceType getInstancePortletPreferences( EbiContext ctx, String portletHandle,
                                                                   boolean create ) throws EboSecurityException,
      EboUnrecoverableSystemException;

  /**
   * Form of the instance lookup without the create flag; which flag value it matches is left to
   * the implementation.
   */
  EbiPortletPreferencesInstanceType getInstancePortletPreferences( EbiContext ctx, String portletHandle ) throws
      EboSecurityException, EboUnrecoverableSystemException;

  /**
   * Besides the security and system failures of the read, writing instance preferences can fail
   * validation or throw EboItemExistenceException.
   */
  void storeInstancePortletPreferences( EbiContext ctx, String portletHandle,
                                        EbiPortletPreferencesInstanceType instanceType )
      throws EboPortletPreferenceValidationException,
      EboSecurityException, EboUnrecoverableSystemException, EboItemExistenceException;

  /**
   * Takes the same create flag as the instance lookup, but unlike that lookup it also declares
   * EboItemExistenceException.
   */
  EbiPortletPreferencesUserType getUserPortletPreferences( EbiContext ctx, String portletHandle, boolean create ) throws
      EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;

  EbiPortletPreferencesUserType getUserPortletPreferences( EbiContext ctx, String portletHandle ) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;

  /**
   * Declares validation, system and security failures, but not the EboItemExistenceException that
   * the instance store declares.
   */
  void storeUserPortletPreferences( EbiContext ctx, String portletHandle,
      EbiPortletPreferencesUserType userPrefType ) throws
      EboPortletPreferenceValidationException,
      EboUnrecoverableSystemException, EboSecurityException;

  /**
   * Builds a config from a handle; the overload below takes a model that was already fetched, for
   * example through getPortletModel.
   */
  PortletConfig createPortletConfig( String portletHandle ) throws EboUnrecoverableSystemException;

  PortletConfig createPortletConfig( EbiNovellPortletModel portletModel ) throws EboUnrecoverableSystemException;

  /**
   * Needs both the user EbiContext and a javax.portlet context, plus a resourceTypeID string.
   */
  PortletPreferences createPortletPreferences( EbiContext ctx,
                                               PortletContext portletCtx, String portletHandle, String resourceTypeID )
      throws EboUnrecoverableSystemException;

  /**
   * Declares no exception, so its only output is the boolean.
   */
  boolean isValidPortletApp();

  /**
   * Unlike the model lookups, it declares no checked exception.
   */
  ResourceBundle loadResourceBundle( Locale locale, EbiNovellPortletModel portletModel );

}
