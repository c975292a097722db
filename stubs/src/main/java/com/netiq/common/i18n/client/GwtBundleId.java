package com.netiq.common.i18n.client;

/*
 * Stand-in for the identity platform's i18n client classes (com.netiq.common.i18n.client), which
 * no registry serves: keys and bundle ids shared with browser code. Only what 003 calls.
 */
public class GwtBundleId
{
  private final String name;

  public GwtBundleId(String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return name;
  }
}
