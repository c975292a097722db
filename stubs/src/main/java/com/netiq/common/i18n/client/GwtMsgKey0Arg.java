package com.netiq.common.i18n.client;

/*
 * Stand-in for the identity platform's i18n client classes (com.netiq.common.i18n.client), which
 * no registry serves: keys and bundle ids shared with browser code. Only what 003 calls.
 */
public class GwtMsgKey0Arg
{
  private final String key;

  public GwtMsgKey0Arg(String key)
  {
    this.key = key;
  }

  public String toString()
  {
    return key;
  }
}
