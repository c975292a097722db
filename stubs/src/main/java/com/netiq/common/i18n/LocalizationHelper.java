package com.netiq.common.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * Stand-in for the identity platform's i18n library (com.netiq.common.i18n), which no registry
 * serves. Only the members the 003 classes call.
 */
public class LocalizationHelper
{
  public static String getString(ResourceBundle bundle, MsgKey key)
  {
    return bundle.getString(key.toString());
  }

  public static String getString(BundleId bundleId, MsgKey key, Locale locale)
  {
    return getFormattedString(bundleId, key, locale);
  }

  /** The text of the key in the bundle, with {0}, {1}, ... filled from args. */
  public static String getFormattedString(ResourceBundle bundle, MsgKey key, Object... args)
  {
    return format(bundle.getString(key.toString()), bundle.getLocale(), args);
  }

  /** The text of the key in the bundle for the locale (the default locale for null). */
  public static String getFormattedString(BundleId bundleId, MsgKey key, Locale locale, Object... args)
  {
    if (locale == null)
      locale = Locale.getDefault();
    try
    {
      return getFormattedString(ResourceBundle.getBundle(bundleId.getName(), locale), key, args);
    }
    catch (MissingResourceException e)
    {
      return bundleId + ":" + key;
    }
  }

  private static String format(String text, Locale locale, Object... args)
  {
    if (args == null || args.length == 0)
      return new MessageFormat(text, locale == null ? Locale.getDefault() : locale).format(new Object[0]);
    return new MessageFormat(text, locale == null ? Locale.getDefault() : locale).format(args);
  }
}
