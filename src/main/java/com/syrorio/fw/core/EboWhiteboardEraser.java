package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.api.EbiWhiteboardEraser;

import java.io.Serializable;

/**
 * This is the the default implementation of an eraser for EbiWhiteboard data.
 * An EboWhiteboardEraser instance can be attached to an EbiWhiteboard to manage
 * the lifetime of a particular name/value pair inside the whiteboard.
 */
public class EboWhiteboardEraser implements EbiWhiteboardEraser, Runnable, Serializable
{
  private EbiWhiteboard whiteboard;
  private int life;
  private int maxCounter;
  private int currentCounter;
  private String eraserName;
  /**
   * Set true only by run(), so stop() has an effect only once the timer thread is running.
   */
  private boolean running = false;
  private transient Thread thread;

  public EbiWhiteboard getWhiteboard()
  {
    return whiteboard;
  }

  public void setWhiteboard(EbiWhiteboard newWhiteboard)
  {
    whiteboard = newWhiteboard;
  }

  public Thread getThread()
  {
    return thread;
  }

  public void setThread(Thread newThread)
  {
    thread = newThread;
  }

  public boolean getRunning()
  {
    return running;
  }

  public void setRunning(boolean b)
  {
    this.running = b;
  }

  public boolean isRunning()
  {
    return getRunning();
  }

  public void stop()
  {
    if (isRunning())
    {
      // Make sure that eraser has got the stop signal properly
      setRunning(false);
      // Interrupting wakes the sleep in run(); running is already false so run() then exits
      // without erasing.
      getThread().interrupt();
    }
  }

  public String getEraserName()
  {
    return eraserName;
  }

  public void setEraserName(String newEraserName)
  {
    eraserName = newEraserName;
  }

  public int getLife()
  {
    return life;
  }

  public void setLife(int newLife)
  {
    life = newLife;

    // Zero or a negative life means no timer, only the access counter can erase.
    if (life > 0)
    {
      // A timer started by an earlier call is woken and, no longer being the current thread, exits
      // without erasing.
      Thread oldThread = getThread();
      if (oldThread != null)
      {
        oldThread.interrupt();
      }
      // Threads go in the whiteboard's group so removeAllErasers can interrupt them all at once.
      setThread(new Thread(getWhiteboard().getThreadGroup(), this, getEraserName()));
      getThread().start();
    }
  }

  public boolean isCounterExceeded()
  {
    int maxCounter = getMaxCounter();
    // Zero or a negative maxCounter disables counting. Example: maxCounter 3 erases on the third
    // read.
    if (maxCounter > 0)
    {
      return (getCurrentCounter() >= maxCounter);
    }
    return false;
  }

  public int getMaxCounter()
  {
    return maxCounter;
  }

  public void setMaxCounter(int newMaxCounter)
  {
    maxCounter = newMaxCounter;
  }

  public void incrementCurrentCounter()
  {
    setCurrentCounter(getCurrentCounter() + 1);
    if (isCounterExceeded())
    {
      // DEBUG:
      System.out.println(new StringBuffer().append("Eraser ( ").append(toString()).append(" ) activating because maxCounter met").toString());
      erase();
      // erase() already sets running false, so this stop() does not interrupt the timer thread; it
      // wakes on its own and then does nothing.
      stop();
    }
  }

  public int getCurrentCounter()
  {
    return currentCounter;
  }

  public void setCurrentCounter(int newCurrentCounter)
  {
    currentCounter = newCurrentCounter;
  }

  public void run()
  {
    setRunning(true);
    try
    {
      // Life is in milliseconds; toString shows it divided by 1000, in seconds.
      Thread.sleep(getLife());
    }
    catch(Exception ex)
    {
    }
    // Any interruption, including from removeAllErasers, still erases if running was not cleared
    // first.
    if (isRunning() && Thread.currentThread() == getThread())
    {  
      // DEBUG:
      System.out.println(new StringBuffer().append("Eraser ( ").append(toString()).append(" ) activating because life expired").toString());
      erase();
    }
  }

  public void erase()
  {
    setRunning(false);
    // The value is removed before the eraser entry, so the name briefly has an eraser and no
    // value.
    getWhiteboard().removeValue(getEraserName());
    // DEBUG:
    System.out.println(new StringBuffer().append("Eraser ( ").append(toString()).append(" ) removed entry from the whiteboard").toString());
    getWhiteboard().removeEraser(getEraserName());
    // DEBUG:
    System.out.println(new StringBuffer().append("Eraser ( ").append(toString()).append(" ) removed from active erasers").toString());
  }

  public String toString()
  {
    return new StringBuffer().append(getEraserName()).append(" life(").append((getLife() / 1000)).append(") maxCounter(").append(getMaxCounter()).append(") currentCounter(").append(getCurrentCounter()).append(")").toString();
  }

  /**
   * Constructor for EboWhiteboardEraser() class.
   *
   * @param newWhiteboard whiteboard which contains the name/value pair being erased.
   * @param newEraserName name that matches the name in the whiteboard name/value pair that this eraser applies to.
   */
  public EboWhiteboardEraser(EbiWhiteboard newWhiteboard, String newEraserName)
  {
    setWhiteboard(newWhiteboard);
    setEraserName(newEraserName);
  }
}
