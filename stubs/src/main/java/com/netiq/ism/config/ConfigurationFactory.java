package com.netiq.ism.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/*
 * Stand-in for the identity platform's configuration factory (com.netiq.ism.config), which no
 * registry serves. Values come from the system properties, else from ism-configuration.properties
 * on the class path (read once).
 */
public class ConfigurationFactory
{
  private static IConfiguration instance;

  public static synchronized IConfiguration getInstance()
  {
    if (instance == null)
    {
      final Properties file = new Properties();
      try (InputStream in = ConfigurationFactory.class.getClassLoader().getResourceAsStream("ism-configuration.properties"))
      {
        if (in != null)
          file.load(in);
      }
      catch (IOException e)
      {
        // no file values
      }
      instance = new IConfiguration()
      {
        public String getString(String key)
        {
          return System.getProperty(key, file.getProperty(key));
        }

        public Integer getInt(String key, int defaultValue)
        {
          String v = getString(key);
          return v == null || v.trim().length() == 0 ? defaultValue : Integer.valueOf(v.trim());
        }

        public long getLong(String key, long defaultValue)
        {
          String v = getString(key);
          return v == null || v.trim().length() == 0 ? defaultValue : Long.parseLong(v.trim());
        }

        public boolean getBoolean(String key, boolean defaultValue)
        {
          String v = getString(key);
          return v == null || v.trim().length() == 0 ? defaultValue : Boolean.valueOf(v.trim()).booleanValue();
        }
      };
    }
    return instance;
  }
}
