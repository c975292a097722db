package com.syrorio.jbroker.util;

import java.util.Properties;

/**
 * Used by utility classes to wrap the <code>java.lang.System.getProperties()</code>
 * method.
 *
 * Usage: replace <code>java.lang.System.getProperties();</code> with:
 *
 * <pre>
 * Properties properties = SystemProperties.getSysProps();
 * </pre>
 *
 */
public class SystemProperties
{
  public static Properties getSysProps()
  {
    // Returns the live system properties, not a copy.
    return System.getProperties();
  }
}
