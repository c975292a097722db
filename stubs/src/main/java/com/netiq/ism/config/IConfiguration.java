package com.netiq.ism.config;

/*
 * Stand-in for the identity platform's configuration API (com.netiq.ism.config), which no
 * registry serves. Only the members the 003 classes call.
 */
public interface IConfiguration
{
  String getString(String key);

  Integer getInt(String key, int defaultValue);

  long getLong(String key, long defaultValue);

  boolean getBoolean(String key, boolean defaultValue);
}
