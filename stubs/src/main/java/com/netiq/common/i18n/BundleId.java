package com.netiq.common.i18n;

/*
 * Stand-in for the identity platform's i18n library (com.netiq.common.i18n), which no registry
 * serves. Only the members the 003 classes call.
 */
public class BundleId
{
  private final String name;

  public BundleId(String name)
  {
    this.name = name;
  }

  /** The resource bundle's base name. */
  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
