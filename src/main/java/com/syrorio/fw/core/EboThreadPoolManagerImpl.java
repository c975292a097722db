/*
 * Runs framework tasks on one process-wide pooled executor from the util.concurrent library, held
 * in static fields shared by every instance. init builds the pool once from EbiConfig properties,
 * falling back to defaults when a value is missing or not a number; it has to run before execute,
 * which otherwise throws InterruptedException. shutdown stops the pool, waits for its threads and
 * clears the static reference, after which isAvailable is false and init can build a new pool.
 * Threads come from a factory that replaces a system-classloader context loader with the factory
 * class's own loader.
 */
package com.syrorio.fw.core;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactoryUser;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EboThreadPoolManager;
import com.syrorio.fw.factory.EboFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

final public class EboThreadPoolManagerImpl extends EboThreadPoolManager
{

  private static PooledExecutor pool;
  /**
   * These initial values are replaced in init by parsed or fallback values, which differ
   * (maxThreads falls back to 100, not 20).
   */
  private static int bufferSize = 1;
  private static int maxThreads = 20;
  private static int minThreads = 5;
  private static int initialThreads = 5;
  /**
   * Milliseconds: 5 * 60 * 1000 = 300000, the same five minutes as init's fallback.
   */
  private static int keepAlifeTime = 5 * 60 * 1000;

  // Thread Factory to make sure that the framework classloader is loading the threads.
  private static class NovellThreadFactory
    implements ThreadFactory
  {
    public Thread newThread(Runnable r)
    {
      Thread thread = new Thread(r);
      // Verify if the thread has been loaded with the framework classloader
      // if the classloader is equals to the container/system - classloader
      // use the thread pool manager classload instead.
      if (thread.getContextClassLoader().equals(ClassLoader.getSystemClassLoader()))
      {
        // Uses the loader of the factory class itself.
        thread.setContextClassLoader(getClass().getClassLoader());
      }
      return thread;
    }
  }

  /**
   * Returns defaultValue when the property is absent or not an integer; parseInt throws
   * NumberFormatException for null, and " 8" also yields the default because it is not trimmed.
   */
  private static int parseNumber(EbiConfig config, String numberName, int defaultValue)
  {
    int value;
    try
    {
      value = Integer.parseInt(config.getProperty(numberName));
    }
    catch (NumberFormatException e)
    {
      value = defaultValue;
    }
    catch (NullPointerException e1)
    {
      value = defaultValue;
    }
    return value;
  }

  public void init(Map props)
  {
    // Repeated calls do nothing while a pool exists; the props map is not read.
    if (pool != null)
      return;
    EbiConfig config = EboFactory.getConfig();
    // Without a config no pool is created and isAvailable stays false.
    if (config != null)
    {
      bufferSize = parseNumber(config, "com.syrorio.fw.api.threadpool.buffersize", 10);
      maxThreads = parseNumber(config, "com.syrorio.fw.api.threadpool.maxthreads", 100);
      minThreads = parseNumber(config, "com.syrorio.fw.api.threadpool.minthreads", 10);
      initialThreads = parseNumber(config, "com.syrorio.fw.api.threadpool.initialthreads", 20);
      keepAlifeTime = parseNumber(config, "com.syrorio.fw.api.threadpool.keepalifetime", 300000);
      pool = new PooledExecutor(new BoundedBuffer(bufferSize), maxThreads);
      ((ThreadFactoryUser)pool).setThreadFactory(new NovellThreadFactory());
      pool.setMinimumPoolSize(minThreads);
      pool.setKeepAliveTime(keepAlifeTime);
      // Starts initialThreads threads up front (20 by default) instead of waiting for tasks to
      // arrive.
      pool.createThreads(initialThreads);
      // When the queue of bufferSize tasks is full and no thread can be added, the submitting
      // thread runs the task itself instead of waiting.
      pool.runWhenBlocked();
    }
  }

  public boolean isAvailable()
  {
    if (pool == null)
      return false;
    return true;
  }

  public void execute(Runnable command)
    throws InterruptedException
  {
    // The checked InterruptedException signals an uninitialised pool here, not a real interrupt.
    if (pool == null)
      throw new InterruptedException("ThreadPool is not initialized!");
    pool.execute(command);
  }

  public void interruptAll()
  {
    if (pool != null)
      pool.interruptAll();
  }

  public List shutdown()
  {
    if (pool != null)
    {
      // shutdownNow interrupts running tasks and refuses new ones; the await call then blocks
      // until the worker threads have exited.
      pool.shutdownNow();
      try
      {
        pool.awaitTerminationAfterShutdown();
      }
      catch (InterruptedException e)
      {
        // An interrupted wait is only printed; draining and clearing still happen.
        e.printStackTrace();
      }
      // Returns queued tasks that never ran; pool is cleared, so isTerminatedAfterShutdown()
      // returns true afterwards.
      List remaining = pool.drain();
      pool = null;
      return remaining;
    }
    pool = null;
    return null;
  }

  public boolean isTerminatedAfterShutdown()
  {
    if (pool == null)
      return true;
    return false;
  }

  public void dumpStatistics(Writer writer)
  {
    try
    {
      // Reads the current pool, so init must have created one; the output is a single XML fragment
      // with no line breaks.
      writer.write("<pool-statistics>");
      writer.write("<keepalive-time>" + pool.getKeepAliveTime() + "</keepalive-time>");
      writer.write("<max-portletpool-size>" + pool.getMaximumPoolSize() + "</max-portletpool-size>");
      writer.write("<min-portletpool-size>" + pool.getMinimumPoolSize() + "</min-portletpool-size>");
      writer.write("<current-size>" + pool.getPoolSize() + "</current-size>");
      writer.write("<is-terminated>" + pool.isTerminatedAfterShutdown() + "</is-terminated>");
      writer.write("</pool-statistics>");
      writer.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public void dumpStatistics()
  {
    // The writer wraps System.out and is flushed but not closed, so standard output stays open.
    Writer writer = new OutputStreamWriter(System.out);
    dumpStatistics(writer);
    try
    {
      writer.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
