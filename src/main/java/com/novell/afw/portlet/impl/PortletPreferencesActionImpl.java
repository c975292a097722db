/*
 * Stores the user's preferences at the end of an action in three steps that must run in order.
 * First every preference checks its own value, then the validator built from the portlet's default
 * preferences checks the whole set, and only when both pass does the info manager write the user
 * level. Any failure stops the store before anything is written.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.api.EbiContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.portlet.PortletContext;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * The JSR 168 preferences of a portlet during an action: store() checks each preference against
 * its type, runs the portlet's preferences validator and writes the user's preferences through
 * the info manager.
 */
public class PortletPreferencesActionImpl extends PortletPreferencesRenderImpl
{
  private PortletContext m_portletContext;
  private EbiPortletInfoManager m_infoManager;

  public PortletPreferencesActionImpl(EbiContext ebiCtx, PortletContext portletContext, String portletHandle,
                                      EbiPortletPreferencesUserType userLevel, EbiPortletInfoManager infoManager)
  {
    super(ebiCtx, portletHandle, userLevel);
    m_portletContext = portletContext;
    m_infoManager = infoManager;
  }

  public void store() throws IOException, ValidatorException
  {
    try
    {
      // each preference checks its own type (Boolean, Integer and its range, Select's choices)
      List failed = new ArrayList();
      // Every failing key is collected, but only the last failure is kept as the cause; with a and
      // c failing, the keys are [a, c] and the message is c's.
      EboPortletPreferenceValidationException invalid = null;
      for (Enumeration names = getNames(); names.hasMoreElements();)
      {
        String key = (String) names.nextElement();
        try
        {
          getPreference(key).validate();
        }
        catch (EboPortletPreferenceValidationException e)
        {
          failed.add(key);
          invalid = e;
        }
      }
      if (invalid != null)
        throw new ValidatorException(invalid.getMessage(), invalid, failed);
      EbiPortletPreferencesDefaultType defaults = m_infoManager.getDefaultPortletPreferences(m_portletHandle);
      // This step is skipped when there are no default preferences or no validator is declared.
      PreferencesValidator validator = defaults == null ? null : defaults.createValidator(m_portletContext);
      if (validator != null)
        validator.validate(this);
      m_infoManager.storeUserPortletPreferences(m_ebiCtx, m_portletHandle, m_userPrefs);
    }
    catch (ValidatorException e)
    {
      throw e;
    }
    catch (EboPortletPreferenceValidationException e)
    {
      // A validation failure outside the per-preference loop has no known key, so the list of
      // failed keys is empty.
      throw new ValidatorException(e.getMessage(), e, Collections.EMPTY_LIST);
    }
    catch (Exception e)
    {
      // Any other failure, for example while writing, reaches the portlet as an IOException with
      // the original exception as its cause.
      IOException io = new IOException(e.getMessage());
      io.initCause(e);
      throw io;
    }
  }
}
