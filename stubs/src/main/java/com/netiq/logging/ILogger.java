package com.netiq.logging;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey;

/*
 * Stand-in for the identity platform's logging API (com.netiq.logging), which no registry
 * serves. Only the members the 003 classes call; LogManager hands them on to log4j.
 */
public interface ILogger
{
  boolean isDebugEnabled();

  boolean isTraceEnabled();

  void debug(Object message);

  void debug(Object message, Throwable t);

  void trace(Object message);

  void error(BundleId bundleId, MsgKey key, Object... args);

  void warn(BundleId bundleId, MsgKey key, Object... args);
}
