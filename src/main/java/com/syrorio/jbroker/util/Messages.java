package com.syrorio.jbroker.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up localized messages in the "messages" resource bundle of the
 * package of a given class.
 *
 */
public class Messages
{
  private ResourceBundle      _bundle;
  private final static boolean _isJava2 = JavaVMUtil.isPost11();


  public Messages(Class javaClass)
  {
    String className = javaClass.getName();
    // The bundle name is the package of the class plus ".messages"; a class in the default package
    // makes lastIndexOf return -1 and substring throw.
    String bundleName = className.substring(0,className.lastIndexOf('.')) + ".messages";
    MissingResourceException mre = null;

    try
    { 
      _bundle = ResourceBundle.getBundle(bundleName);
    }
    catch (MissingResourceException e)
    {
      mre = e;
    }

    // If ResourceBundle is null and this is a Java2 system try the getBundle call
    // again with a ClassLoader and Locale

    if (_bundle == null && _isJava2)    
    {
      // The second attempt uses the class loader of the given class, which can find bundles that
      // the plain lookup misses.
      try
      { 
        _bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), 
          javaClass.getClassLoader());
      }
      catch (MissingResourceException e)
      {
        mre = e;
      }
    }

    // If we still don't have a bundle, rethrow the last exception to the caller.
    
    if (_bundle == null)
      throw mre;
  }

  /**
   * Throws MissingResourceException when the key is not in the bundle.
   */
  public String get(String key)
  {
    return _bundle.getString(key);
  }

  public String get(String key, Object arg)
  {
    return MessageFormat.format(get(key), arg);
  }

  public String get(String key, Object arg1, Object arg2)
  {
    return MessageFormat.format(get(key), arg1, arg2);
  }

  public String get(String key, Object arg1, Object arg2, Object arg3)
  {
    return MessageFormat.format(get(key), arg1, arg2, arg3);
  }
}
