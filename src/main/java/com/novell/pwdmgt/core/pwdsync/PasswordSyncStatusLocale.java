package com.novell.pwdmgt.core.pwdsync;

import java.io.Serializable;

/**
 * One display name of a sync application: the language it is in (the "lang" attribute of the
 * application's display name element) and the name shown for it.
 */
public final class PasswordSyncStatusLocale implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Holds the lang attribute as read from the element. An element without one gives an empty
   * string here.
   */
  private String m_value;
  private String m_displayName;

  public String getValue() { return m_value; }
  public void setValue(String value) { m_value = value; }
  public String getDisplayName() { return m_displayName; }
  public void setDisplayName(String displayName) { m_displayName = displayName; }
}
