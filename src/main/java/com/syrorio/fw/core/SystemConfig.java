package com.syrorio.fw.core;

import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.factory.EboFactory;

/**
 * The server-wide settings: a system property of the same name wins over the framework's
 * configuration (the subsystems' config.xml).
 */
public class SystemConfig
{
  /**
   * Created eagerly. It holds no state, so sharing it across threads needs no locking.
   */
  private static final SystemConfig INSTANCE = new SystemConfig();

  public static SystemConfig getInstance()
  {
    return INSTANCE;
  }

  public String getGlobalProperty(String key) throws EboDataException
  {
    String value = System.getProperty(key);
    // Only a missing system property falls through to the config, and any set value is returned as
    // is.
    return value != null ? value : EboFactory.getConfig().getProperty(key);
  }
}
