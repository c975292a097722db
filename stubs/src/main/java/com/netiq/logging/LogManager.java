package com.netiq.logging;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.LocalizationHelper;
import com.netiq.common.i18n.MsgKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 * Stand-in for the identity platform's log manager (com.netiq.logging), which no registry
 * serves. Loggers hand on to log4j 1.2; localized messages are looked up in their bundle in the
 * default locale, and a trailing Throwable argument is logged as the cause.
 */
public class LogManager
{
  private static final LogManager FACTORY = new LogManager();

  public static LogManager getLoggerFactory()
  {
    return FACTORY;
  }

  public ILogger getLogger(Class cls)
  {
    return new Log4jLogger(Logger.getLogger(cls));
  }

  private static class Log4jLogger implements ILogger
  {
    private final Logger log;

    Log4jLogger(Logger log)
    {
      this.log = log;
    }

    public boolean isDebugEnabled()
    {
      return log.isDebugEnabled();
    }

    public boolean isTraceEnabled()
    {
      return log.isTraceEnabled();
    }

    public void debug(Object message)
    {
      if (message instanceof Throwable)
        log.debug(((Throwable) message).getMessage(), (Throwable) message);
      else
        log.debug(message);
    }

    public void debug(Object message, Throwable t)
    {
      log.debug(message, t);
    }

    public void trace(Object message)
    {
      if (message instanceof Throwable)
        log.trace(((Throwable) message).getMessage(), (Throwable) message);
      else
        log.trace(message);
    }

    public void error(BundleId bundleId, MsgKey key, Object... args)
    {
      localized(Level.ERROR, bundleId, key, args);
    }

    public void warn(BundleId bundleId, MsgKey key, Object... args)
    {
      localized(Level.WARN, bundleId, key, args);
    }

    private void localized(Level level, BundleId bundleId, MsgKey key, Object[] args)
    {
      if (!log.isEnabledFor(level))
        return;
      Throwable cause = null;
      List rest = new ArrayList();
      for (int i = 0; args != null && i < args.length; i++)
      {
        if (i == args.length - 1 && args[i] instanceof Throwable)
          cause = (Throwable) args[i];
        else
          rest.add(args[i]);
      }
      log.log(level, LocalizationHelper.getFormattedString(bundleId, key, null, rest.toArray()), cause);
    }
  }
}
