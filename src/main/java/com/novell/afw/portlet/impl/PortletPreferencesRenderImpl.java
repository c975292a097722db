package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.syrorio.fw.api.EbiContext;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.PortletPreferences;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

/**
 * The JSR 168 preferences of a portlet during render: a view of the user's preferences, which
 * inherit the instance and default ones. Values may be changed for the rest of the request but
 * not stored.
 */
public class PortletPreferencesRenderImpl implements PortletPreferences
{
  protected EbiContext m_ebiCtx;
  protected String m_portletHandle;
  protected EbiPortletPreferencesUserType m_userPrefs;

  public PortletPreferencesRenderImpl(EbiContext ebiCtx, String portletHandle, EbiPortletPreferencesUserType userLevel)
  {
    m_ebiCtx = ebiCtx;
    m_portletHandle = portletHandle;
    m_userPrefs = userLevel;
  }

  public void setEbiContext(EbiContext ebiCtx)
  {
    m_ebiCtx = ebiCtx;
  }

  public EbiContext getEbiContext()
  {
    return m_ebiCtx;
  }

  protected EbiPortletPreference getPreference(String key)
  {
    if (key == null)
      throw new IllegalArgumentException("key may not be null");
    // Null means the key is unknown; callers treat it as absent.
    return m_userPrefs.getPreference(key);
  }

  public boolean isReadOnly(String key)
  {
    EbiPortletPreference pref = getPreference(key);
    // Unknown keys are not read-only, so they can be created by setValue.
    return pref != null && pref.isReadOnly();
  }

  public String getValue(String key, String def)
  {
    EbiPortletPreference pref = getPreference(key);
    if (pref == null)
      return def;
    String value = pref.getValue(m_ebiCtx);
    // A preference whose value is null also yields the default.
    return value == null ? def : value;
  }

  public String[] getValues(String key, String[] def)
  {
    EbiPortletPreference pref = getPreference(key);
    if (pref == null)
      return def;
    String[] values = pref.getValues(m_ebiCtx);
    return values == null ? def : values;
  }

  public void setValue(String key, String value) throws ReadOnlyException
  {
    writablePreference(key).setValue(value);
  }

  public void setValues(String key, String[] values) throws ReadOnlyException
  {
    writablePreference(key).setValues(values);
  }

  /**
   * The user's own copy of a preference, made on first change: an inherited preference is
   * overridden at the user level, an unknown one is created there as a String preference.
   */
  protected EbiPortletPreference writablePreference(String key) throws ReadOnlyException
  {
    EbiPortletPreference pref = getPreference(key);
    // Read-only is checked before any copy is made, so a read-only preference is never overridden.
    if (pref != null && pref.isReadOnly())
      throw new ReadOnlyException(key);
    try
    {
      if (pref == null)
        return m_userPrefs.createPreference(key, EbiPortletPreference.TYPE_STRING, false);
      // An inherited preference is overridden at the user level, so the change doesn't touch the
      // instance or default level.
      if (((EbiPortletPreferences) m_userPrefs).isPreferenceInherited(pref))
        return m_userPrefs.overridePreference(key);
      return pref;
    }
    catch (Exception e)
    {
      // Any failure is reported as ReadOnlyException, the only checked exception setValue and
      // setValues may throw.
      throw new ReadOnlyException(e.getMessage(), e);
    }
  }

  public Enumeration getNames()
  {
    return Collections.enumeration(m_userPrefs.getPreferenceMap().keySet());
  }

  public Map getMap()
  {
    Map map = new LinkedHashMap();
    for (Iterator it = m_userPrefs.getPreferenceMap().values().iterator(); it.hasNext();)
    {
      EbiPortletPreference pref = (EbiPortletPreference) it.next();
      map.put(pref.getName(), pref.getValues(m_ebiCtx));
    }
    // A snapshot built now; later changes to preferences don't show in it.
    return Collections.unmodifiableMap(map);
  }

  /**
   * Drops the user's own value, so the instance or default value shows again.
   */
  public void reset(String key) throws ReadOnlyException
  {
    EbiPortletPreference pref = getPreference(key);
    // An unknown key has nothing to reset and gives no error.
    if (pref == null)
      return;
    if (pref.isReadOnly())
      throw new ReadOnlyException(key);
    // An inherited preference has no user-level value to drop, so it stays as it is.
    if (!((EbiPortletPreferences) m_userPrefs).isPreferenceInherited(pref))
      m_userPrefs.removePreference(pref);
  }

  public void store() throws IOException, ValidatorException
  {
    // Render preferences can be changed for the request but never persisted.
    throw new IllegalStateException("store() may not be called during render");
  }
}
