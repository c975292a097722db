package com.netiq.common.i18n;

/*
 * Stand-in for the identity platform's i18n library (com.netiq.common.i18n), which no registry
 * serves. Only the members the 003 classes call.
 */
public abstract class MsgKey
{
  private final String key;

  protected MsgKey(String key)
  {
    this.key = key;
  }

  /** The key of the text in its bundle. */
  public String toString()
  {
    return key;
  }
}
