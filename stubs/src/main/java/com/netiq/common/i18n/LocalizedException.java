package com.netiq.common.i18n;

/*
 * Stand-in for the identity platform's i18n library (com.netiq.common.i18n), which no registry
 * serves. Only the members the 003 classes call.
 */
public class LocalizedException extends Exception
{
  private final BundleId bundleId;
  private final MsgKey key;
  private final Object[] args;

  public LocalizedException(BundleId bundleId, MsgKey key, Object... args)
  {
    super(LocalizationHelper.getFormattedString(bundleId, key, null, args));
    this.bundleId = bundleId;
    this.key = key;
    this.args = args;
  }

  public BundleId getBundleId()
  {
    return bundleId;
  }

  public MsgKey getMsgKey()
  {
    return key;
  }

  public Object[] getArgs()
  {
    return args;
  }
}
