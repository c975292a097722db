package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;

/**
 * Implementation for shared elements
 *
 */

public abstract class EboSharedElementMeta extends com.syrorio.fw.persist.userservice.impl.EboUsvcElementMeta implements EbiUsvcElementMeta {
  /**
   * Exceptions raised by this class resolve their message keys against the persistence exception
   * bundle.
   */
  private final static String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

  /**
   * A factory failure is rethrown unchecked, so callers see an EboRuntimeException rather than one
   * of the declared checked exceptions.
   */
  protected EbiDelegate getDelegate() {
    EbiDelegate delegate = null;
    try {
      delegate = EboFactory.getUserPreferenceDelegate();
    }
    catch (EboFactoryException e) {
      throw new EboRuntimeException(e, "");
    }
    return delegate;
  }

  /**
   * Create and store a shared element user service in delegate indicated in EbiUsvcElementMeta. The element
   * being persisted should not persist in the user service programmatically.
   *
   * @param context The current request Context
   * @param userServiceElement The new user service element to be created.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   */
  public void createUserServiceElement(EbiContext context, EbiFrameworkElement userServiceElement)
                               throws EboUnrecoverableSystemException, EboSecurityException {

    // Both arguments are type-checked before any cast, so a wrong type or a null gives
    // ERR_ILLEGAL_PARAMS instead of a ClassCastException.
    if (!(context instanceof EbiPortalContext) || !(userServiceElement instanceof EbiUserPreferenceInfo)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiUserPreferenceInfo userPreferenceInfo = (EbiUserPreferenceInfo) userServiceElement;
    EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate)getDelegate();
    delegate.addUserPreference(context, userPreferenceInfo);
  }

  /**
   * Store the properties of a user service element.
   *
   * @param context The current request Context
   * @param userServiceElement The user service element to be stored.
   * @exception EboUnrecoverableSystemException EboSystemException
   * @exception EboSecurityException EboSystemException
   */
  public void storeUserServiceElement(EbiContext context, EbiFrameworkElement userServiceElement)
                              throws EboUnrecoverableSystemException, EboSecurityException {

    // The context and the element are checked separately, and both failures report the same
    // ERR_ILLEGAL_PARAMS key.
    if (!(context instanceof EbiPortalContext)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }

    if ((userServiceElement == null) || !(userServiceElement instanceof EbiUserPreferenceInfo)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, EboPersistExceptionRsrc.ERR_ILLEGAL_PARAMS);
    }
    EbiPortalContext pcontext = (EbiPortalContext)context;
    EbiUserPreferenceInfo userPreferenceInfo = (EbiUserPreferenceInfo) userServiceElement;
    EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate)getDelegate();
    delegate.modifyUserPreference(context, userPreferenceInfo);
  }
}
